package com.belritia.arrow.core.buf;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.belritia.arrow.core.bean.ChatInfo;
import com.belritia.arrow.core.bean.NotifyInfo;
import com.belritia.arrow.core.bean.SessionInfo;
import com.belritia.arrow.im.common.log.ArrowImLog;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * ORMLite helper for arrowim.db with the ChatInfo, SessionInfo and NotifyInfo tables. Each DAO is
 * created on first request and then cached.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

	// name of the database file
	private static final String DATABASE_NAME = "arrowim.db";
	// any time you make changes to your database objects, you may have to increase the database version
	private static final int DATABASE_VERSION = 141;
	/**
	 * This is cached after the first getHelper call. From then on the context passed in is not
	 * used.
	 */
	private static DatabaseHelper databaseHelper = null;

	private Dao<ChatInfo, Integer> chatDao = null;
	private Dao<SessionInfo, Integer> sessionDao = null;
	private Dao<NotifyInfo, Integer> notifyDao = null;

	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * This is called when the database is first created. Creates the tables that store the data.
	 */
	@Override
	public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
		// Tables are created in this order. The first SQLException stops the rest and is only
		// logged, so the later tables can be missing.
		try {
			TableUtils.createTable(connectionSource, ChatInfo.class);
			TableUtils.createTable(connectionSource, SessionInfo.class);
			TableUtils.createTable(connectionSource, NotifyInfo.class);

		} catch (SQLException e) {
			ArrowImLog.e(DatabaseHelper.class.getName(), "Unable to create datbases" + e);
		}
	}

	/**
	 * This is called when the database version is higher than the stored one. Drops all tables and
	 * recreates them, discarding the existing data.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
		try {
			// With ignoreErrors set to true, dropping an absent table does not throw. Any version
			// change discards all stored chats, sessions and notifications.
			TableUtils.dropTable(connectionSource, ChatInfo.class, true);
			TableUtils.dropTable(connectionSource, SessionInfo.class, true);
			TableUtils.dropTable(connectionSource, NotifyInfo.class, true);
			onCreate(db, connectionSource);
		} catch (SQLException e) {
			ArrowImLog.e(DatabaseHelper.class.getName(), "Unable to upgrade database from version " + oldVersion + " to new "
					+ newVersion + e);
		}
	}

	/**
	 * Created on first call and reused afterwards. A failure throws SQLException and leaves the
	 * cache empty, so the next call retries.
	 */
	public Dao<ChatInfo, Integer> getChatDao() throws SQLException {
		if (chatDao == null) {
			chatDao = getDao(ChatInfo.class);
		}
		return chatDao;
	}

	public Dao<SessionInfo, Integer> getSessionDao() throws SQLException {
		if (sessionDao == null) {
			sessionDao = getDao(SessionInfo.class);
		}
		return sessionDao;
	}

	public Dao<NotifyInfo, Integer> getNotifyDao() throws SQLException {
		if (notifyDao == null) {
			notifyDao = getDao(NotifyInfo.class);
		}
		return notifyDao;
	}

	public static DatabaseHelper getHelper(Context context) {
		if (databaseHelper == null) {
			databaseHelper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
		}
		return databaseHelper;
	}

}
