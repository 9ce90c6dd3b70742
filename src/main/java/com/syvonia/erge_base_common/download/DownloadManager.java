/*
 * A process-wide registry of the downloads under way, keyed by song key, so that a later screen
 * can find, reuse or cancel a download started earlier.
 */
package com.syvonia.erge_base_common.download;

import com.lidroid.xutils.HttpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the HttpUtils of each song key whose download is under way.
 */
public class DownloadManager {
	private static final DownloadManager INSTANCE = new DownloadManager();

	/**
	 * A plain HashMap; every access goes through the synchronized methods, so calls from different
	 * threads see one consistent map.
	 */
	private final Map<String, HttpUtils> downloads = new HashMap<String, HttpUtils>();

	public static DownloadManager getInstance() {
		return INSTANCE;
	}

	public synchronized boolean exists(String key) {
		return downloads.containsKey(key);
	}

	public synchronized HttpUtils get(String key) {
		return downloads.get(key);
	}

	public synchronized void add(String key, HttpUtils http) {
		// A second add for the same key replaces the earlier HttpUtils.
		downloads.put(key, http);
	}

	public synchronized void remove(String key) {
		downloads.remove(key);
	}
}
