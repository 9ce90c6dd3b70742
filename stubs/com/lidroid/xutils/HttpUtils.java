/*
 * Stand-in for xUtils 2's HttpUtils, which no registry here serves: only download(), as the
 * project calls it. A real HTTP GET on a background thread into the target file, each callback
 * on the main thread. With autoResume and a partial target file it asks for the rest with a Range
 * header and appends where the server answers 206 Partial Content; with autoRename the finished
 * file takes the name that the server's Content-Disposition gives.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {
	private static final int TIMEOUT = 15000;

	private final Handler main = new Handler(Looper.getMainLooper());

	public HttpHandler<File> download(final String url, final String target,
			final boolean autoResume, final boolean autoRename,
			final RequestCallBack<File> callBack) {
		final File file = new File(target);
		final HttpHandler<File> handler = new HttpHandler<File>(file);
		// Each download gets a new daemon thread here, unlike xUtils, which runs its tasks on a
		// thread pool.
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				transfer(handler, url, file, autoResume, autoRename, callBack);
			}
		}, "download " + url);
		thread.setDaemon(true);
		thread.start();
		return handler;
	}

	private void transfer(final HttpHandler<File> handler, String url, File file,
			boolean autoResume, boolean autoRename, final RequestCallBack<File> callBack) {
		main.post(new Runnable() {
			@Override
			public void run() {
				callBack.onStart();
			}
		});
		try {
			file.getParentFile().mkdirs();
			long have = autoResume && file.exists() ? file.length() : 0;
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			if (have > 0) {
				connection.setRequestProperty("Range", "bytes=" + have + "-");
			}
			int code = connection.getResponseCode();
			if (code >= 300) {
				throw new IOException("HTTP " + code + " " + connection.getResponseMessage());
			}
			boolean append = code == HttpURLConnection.HTTP_PARTIAL;
			long current = append ? have : 0;
			long length = connection.getContentLengthLong();
			long total = length < 0 ? -1 : current + length;
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(file, append);
			try {
				byte[] buffer = new byte[8192];
				int read;
				// what arrives after a pause or cancel is not written
				while ((read = in.read(buffer)) != -1
						&& handler.getState() == HttpHandler.RUNNING) {
					out.write(buffer, 0, read);
					current += read;
					// onLoading is posted after every buffer read. xUtils instead holds progress
					// reports to the callback's rate.
					loading(callBack, total, current);
				}
			} finally {
				out.close();
				in.close();
			}
			// When pause or cancel got in first, finish() fails and no callback follows. After a
			// cancel, xUtils would call onCancelled.
			if (handler.finish()) {
				String name = autoRename ? fileName(connection
						.getHeaderField("Content-Disposition")) : null;
				if (name != null && file.renameTo(new File(file.getParentFile(), name))) {
					file = new File(file.getParentFile(), name);
				}
				final ResponseInfo<File> info = new ResponseInfo<File>(file);
				main.post(new Runnable() {
					@Override
					public void run() {
						callBack.onSuccess(info);
					}
				});
			}
		} catch (final IOException e) {
			if (handler.finish()) {
				main.post(new Runnable() {
					@Override
					public void run() {
						callBack.onFailure(new HttpException(e.getMessage(), e), e.getMessage());
					}
				});
			}
		} finally {
			// a file that a cancelled transfer still wrote to is dropped
			if (handler.getState() == HttpHandler.CANCELLED) {
				file.delete();
			}
		}
	}

	private void loading(final RequestCallBack<File> callBack, final long total,
			final long current) {
		main.post(new Runnable() {
			@Override
			public void run() {
				callBack.onLoading(total, current, false);
			}
		});
	}

	private static String fileName(String disposition) {
		int at = disposition == null ? -1 : disposition.indexOf("filename=");
		return at < 0 ? null : new File(disposition.substring(at + 9).replace("\"", "")
				.trim()).getName();
	}
}
