/*
 * Hands out one shared raw SQLiteDatabase for the file parrot.db under external storage, reopening
 * it from time to time. On first use, or when the file is new, it recreates the ChatInfo and
 * SessionInfo tables. All state is static and shared by every caller: the handle, an operation
 * counter and the last-use time in seconds. The method returns null if opening or setup throws.
 */
package com.belritia.arrow.core.buf;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.belritia.arrow.utils.SharePrefUtil;

import java.io.File;

public class DBConnection {

	private static SQLiteDatabase db = null;
	/**
	 * Holds seconds since the epoch, narrowed to int when stored.
	 */
	static int lastOperator = 0;
	static int operatCount = 0;

	public static SQLiteDatabase getConnection(Context context) {
		SQLiteDatabase p = null;
		String path = Environment.getExternalStorageDirectory().getPath() + "/parrot" + ".db";
		try {
			// Reopens when more than 100 operations are counted, when 30 s have passed since
			// lastOperator (stored in seconds), or when no handle exists yet.
			long now = System.currentTimeMillis() / 1000;
			// With lastOperator at 1000 and now at 1031, 31 > 30 forces a reopen. In a fast burst,
			// the 102nd call after an open sees operatCount 101 and also reopens.
			if (operatCount > 100 || now - lastOperator > 30 || db == null) {

				if (db != null) {
					try {
						db.close();
					} catch (Exception e) {

					}
				}
				// Checked before opening, because openOrCreateDatabase creates the file and would
				// hide that it was new.
				boolean fresh = !new File(path).exists();
				db = context.openOrCreateDatabase(path, Context.MODE_APPEND, null);
				operatCount = 0;
				// The "initeddb" preference makes the drop-and-create run only once, unless the
				// database file is new. Afterwards the existing tables and their rows are kept.
				boolean initedb = SharePrefUtil.getBoolean(context, "initeddb", false);
				if (!initedb || fresh) {
					String sql;
					sql = "DROP TABLE IF EXISTS \"ChatInfo\";";
					db.execSQL(sql);
					sql = "CREATE TABLE \"ChatInfo\" (\"ChatId\" integer NOT NULL PRIMARY KEY AUTOINCREMENT,\"ChatSessionId\" text,\"MessageId\" bigint,\"MyId\" int DEFAULT 0," +
							" \"MyName\" text,\"MyIcon\" text,\"TargetId\" int DEFAULT 0,\"TargetName\" text,\"TargetIcon\" text," +
							" \"GroupId\" int DEFAULT 0,\"GroupIcon\" text,\"GroupName\" text,\"MessageFormat\" integer,\"MessageContent\" text,\"IsComing\" integer DEFAULT 0,\"DateTime\" text);";
					db.execSQL(sql);
					sql = "DROP TABLE IF EXISTS \"SessionInfo\"";
					db.execSQL(sql);
					sql = "CREATE TABLE \"SessionInfo\" (\"SessionId\" integer NOT NULL PRIMARY KEY AUTOINCREMENT,\"ChatSessionId\" text,\"MessageId\" long DEFAULT 0," +
							"\"MyId\" int DEFAULT 0," +
							" \"MyName\" text,\"MyIcon\" text,\"TargetId\" int DEFAULT 0,\"TargetName\" text,\"TargetIcon\" text," +
							" \"GroupId\" int DEFAULT 0,\"GroupIcon\" text,\"GroupName\" text,\"MessageFormat\" integer,\"MessageContent\" text,\"IsComing\" integer DEFAULT 0,\"DateTime\" text);";
					db.execSQL(sql);
					sql = "DROP TABLE IF EXISTS \"NotifyInfo\"";
					db.execSQL(sql);
					SharePrefUtil.saveBoolean(context, "initeddb", true);
				}
			}
			operatCount++;
			lastOperator = (int) now;
			p = db;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return p;
	}

}
