package com.syvonia.erge_base_common.bean;

public class ErgeBean implements IErgeBean {
	private static final long serialVersionUID = 1L;

	private final String key;
	private final String displayName;
	private final String viderUrl;
	private final String localPath;

	public ErgeBean(String key, String displayName, String viderUrl,
			String localPath) {
		this.key = key;
		this.displayName = displayName;
		this.viderUrl = viderUrl;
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
	public String getViderUrl() {
		return viderUrl;
	}

	@Override
	public String getLocalPath() {
		return localPath;
	}
}
