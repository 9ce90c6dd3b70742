/*
 * Builds the song list from an asset file and keeps a SQLite table of which songs' videos have
 * been downloaded, and where. readAll takes each song's download address from the path string
 * resource plus key.mp4, and its local path from a folder named after the package on external
 * storage. save, delete and getFilepath work on that table by song key. Each application context
 * has one instance, which owns the database helper.
 */
package com.syvonia.erge_base_common.logic;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import com.syvonia.erge_base_common.R;
import com.syvonia.erge_base_common.bean.DownBean;
import com.syvonia.erge_base_common.bean.ErgeBean;
import com.syvonia.erge_base_common.bean.IErgeBean;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * The song list, read from assets/songs.txt (one line a song: key, a tab, name), and the record
 * of downloaded videos, one row a song key.
 */
public class Logic {
	private static final String SONGS = "songs.txt";
	private static final String TABLE = "down";

	private static Logic instance;

	private final Context context;
	private final SQLiteOpenHelper db;

	private Logic(Context context) {
		this.context = context;
		// The database is opened lazily by the first getWritableDatabase or getReadableDatabase
		// call, which runs onCreate once to create the table.
		db = new SQLiteOpenHelper(context, "erge.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase database) {
				// ordernum is the primary key, so each song key has at most one row.
				database.execSQL("CREATE TABLE " + TABLE
						+ " (ordernum TEXT PRIMARY KEY, filepath TEXT, visible INTEGER)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase database, int oldVersion,
					int newVersion) {
			}
		};
	}

	public static synchronized Logic getInstance(Context context) {
		// one Logic per application, whose database it opens
		if (instance == null || instance.context != context.getApplicationContext()) {
			instance = new Logic(context.getApplicationContext());
		}
		return instance;
	}

	public List<IErgeBean> readAll(Context context) {
		// For key 002 the video address is this string followed by 002.mp4, so the string must end
		// where a file name can follow.
		String base = context.getString(R.string.path);
		File folder = new File(Environment.getExternalStorageDirectory(),
				context.getPackageName());
		List<IErgeBean> list = new ArrayList<IErgeBean>();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					context.getAssets().open(SONGS), "UTF-8"));
			try {
				String line;
				while ((line = reader.readLine()) != null) {
					// The limit of 2 keeps any further tabs inside the name; a line without a tab
					// is skipped.
					String[] parts = line.split("\t", 2);
					if (parts.length == 2) {
						String file = parts[0] + ".mp4";
						list.add(new ErgeBean(parts[0], parts[1], base + file,
								new File(folder, file).getPath()));
					}
				}
			} finally {
				reader.close();
			}
		} catch (IOException e) {
			// A missing or unreadable asset comes out as an unchecked exception, not as an empty
			// list.
			throw new IllegalStateException("cannot read " + SONGS, e);
		}
		return list;
	}

	public void save(DownBean bean) {
		ContentValues values = new ContentValues();
		values.put("ordernum", bean.getOrdernum());
		values.put("filepath", bean.getFilepath());
		values.put("visible", bean.getVisible());
		// CONFLICT_REPLACE turns a second save for the same key into an overwrite of that key's
		// row.
		db.getWritableDatabase().insertWithOnConflict(TABLE, null, values,
				SQLiteDatabase.CONFLICT_REPLACE);
	}

	public void delete(String key) {
		db.getWritableDatabase().delete(TABLE, "ordernum = ?",
				new String[] { key });
	}

	/** The recorded file of the song's video, or an empty string when it has none. */
	public String getFilepath(IErgeBean bean) {
		Cursor cursor = db.getReadableDatabase().query(TABLE,
				new String[] { "filepath" }, "ordernum = ?",
				new String[] { bean.getKey() }, null, null, null);
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : "";
		} finally {
			cursor.close();
		}
	}
}
