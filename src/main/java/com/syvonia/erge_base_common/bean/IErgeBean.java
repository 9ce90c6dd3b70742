/*
 * A read-only view of a song whose key also names its cover image, its video file and its download
 * record.
 */
package com.syvonia.erge_base_common.bean;

import java.io.Serializable;

/**
 * One song of the list: MainActivity hands it to PlayActivity as a Serializable extra.
 */
public interface IErgeBean extends Serializable {

	String getKey();

	String getDisplayName();

	/** The address the song's video is downloaded from. */
	String getVideoUrl();

	/** Where the downloaded video is kept on external storage. */
	String getLocalPath();
}
