/*
 * An immutable song record that Logic.readAll builds from one line of songs.txt; all four values
 * are fixed at construction.
 */
package com.syvonia.erge_base_common.bean;

public class ErgeBean implements IErgeBean {
	/**
	 * A fixed serial version, because the bean travels inside an Intent as a Serializable extra.
	 */
	private static final long serialVersionUID = 1L;

	private final String key;
	private final String displayName;
	private final String videoUrl;
	private final String localPath;

	public ErgeBean(String key, String displayName, String videoUrl,
			String localPath) {
		this.key = key;
		this.displayName = displayName;
		this.videoUrl = videoUrl;
		this.localPath = localPath;
	}

	@Override
	public String getKey() {
		return key;
	}

	@Override
	public String getDisplayName() {
		return displayName;
	}

	@Override
	public String getVideoUrl() {
		return videoUrl;
	}

	@Override
	public String getLocalPath() {
		return localPath;
	}
}
