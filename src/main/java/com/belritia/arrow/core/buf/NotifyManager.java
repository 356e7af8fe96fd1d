/*
 * Stores and reads notification rows for a logged-in user through the ORMLite DAO from
 * DatabaseHelper, sorting notification types into a group set and a friend set for listing, unread
 * counting and bulk mark-as-read. Before rows are returned, their stored notifyData bytes are
 * turned back into a message through MessageFactory. Single-row reads, updates and deletes look
 * rows up by the "id" column. Each method catches SQLException itself, so callers get an empty
 * list, null or zero instead of an exception. Handling a notification is passed to a new
 * NotifyProcessor, which calls back into this singleton to load the row and update it.
 */
package com.belritia.arrow.core.buf;

import android.content.Context;

import com.belritia.arrow.core.MessageFactory;
import com.belritia.arrow.core.bean.NotifyInfo;
import com.belritia.arrow.core.bean.NotifyStatus;
import com.belritia.arrow.core.bean.NotifyType;
import com.belritia.arrow.core.httprequest.ArrowHttpProcessListener;
import com.belritia.arrow.im.common.log.ArrowImLog;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lazily created singleton with no state of its own, so every method works only from its arguments
 * and the database.
 */
public class NotifyManager {

	private NotifyManager() {
	}

	public static NotifyManager instance() {
		// The instance is built on the first call and the same one is returned on every later
		// call.
		if (inst == null) {
			inst = new NotifyManager();
		}
		return inst;
	}

	/**
	 * 获取通知列表
	 * 
	 * @param notifyType
	 *            1 代表群通知 2 代表好友通知
	 * @param isNeedSetReaded
	 *            是否需要设置为已读
	 */
	public List<NotifyInfo> loadNotifies(Context context, int loginId,
			int notifyType, boolean isNeedSetReaded) {
		try {
			Dao<NotifyInfo, Integer> notifyDao = this.getNotifyDao(context);
			QueryBuilder<NotifyInfo, Integer> notifyBulder = notifyDao
					.queryBuilder();
			Where<NotifyInfo, Integer> notifyWhere = notifyBulder.where();
			List<NotifyType> notifyTypeList = new ArrayList<NotifyType>();
			if (notifyType == 1) {

				// Marking the rows read happens before the query runs, so the rows returned
				// already carry isRead true.
				if (isNeedSetReaded) {
					// 将群通知设置为已读
					this.updateGroupNotifyToReaded(context, loginId);
				}

				notifyTypeList.add(NotifyType.ADDGROUP_MEMBER_ADMIN);
				notifyTypeList.add(NotifyType.ADDGROUP_MEMBER_USER);
				notifyTypeList.add(NotifyType.DELETEGROUP_MEMBER_ADMIN);
				notifyTypeList.add(NotifyType.DELETEGROUP_MEMBER_USER);
				notifyTypeList.add(NotifyType.RESULTOF_ADDGROUP_MEMBER_ADMIN);
				notifyTypeList.add(NotifyType.RESULTOF_ADDGROUP_MEMBER_USER);
				notifyTypeList.add(NotifyType.DELETE_GROUP);
				// 群信息修改的通知
				notifyTypeList.add(NotifyType.MODIFY_GROUP_INFO_NOTIFY_ALL_GROUP_MEMBERS);

			} else if (notifyType == 2) {
				if (isNeedSetReaded) {
					// 将好友通知设置为已读
					this.setUnReadFriendNotifyToReaded(context, loginId);
				}
				notifyTypeList.add(NotifyType.ADDFRIEND);
				notifyTypeList.add(NotifyType.RESOUTOF_ADDFRIEND);
				notifyTypeList.add(NotifyType.CUSTOM_NOTIFY);
			}
			// Keeps rows of the chosen types whose userId equals loginId; for a notifyType other
			// than 1 or 2 the type list stays empty.
			notifyWhere.in("notifyType", notifyTypeList);
			notifyWhere.and();
			notifyWhere.eq("userId", loginId);

			// Passing false sorts descending, so the newest datetime comes first.
			notifyBulder.orderBy("datetime", false);
			List<NotifyInfo> notifyList = notifyDao.query(notifyBulder
					.prepare());
			// Rebuilds each row's message from its notifyData bytes; NotifyProcessor relies on
			// getMessage to pick a handler.
			for (NotifyInfo notifyInfo : notifyList) {
				notifyInfo.setMessage(MessageFactory
						.createFromBytes(notifyInfo.getNotifyData()));
			}
			return notifyList;
		} catch (SQLException e) {
			ArrowImLog.e("database error", e.toString());
			e.printStackTrace();
		}
		// Reached only after an SQLException, so callers get an empty list rather than null.
		return new ArrayList<NotifyInfo>();
	}

	/**
	 * 获取未读的所有的（好友，群，等）通知数量
	 */
	public long getUnReadAllNotifyCount(Context context, int loginId) {
		long num = 0;
		try {
			Dao<NotifyInfo, Integer> notifyDao = this.getNotifyDao(context);
			QueryBuilder<NotifyInfo, Integer> notifyBulder = notifyDao
					.queryBuilder();
			// Count mode turns the prepared query into a COUNT, which countOf then reads as a
			// single number.
			notifyBulder.setCountOf(true);
			// 构造查询条件
			Where<NotifyInfo, Integer> notifyWhere = notifyBulder.where();
			// Covers the eight group types plus ADDFRIEND and RESOUTOF_ADDFRIEND; CUSTOM_NOTIFY,
			// which getUnReadFriendNotifyCount does count, is not in this list.
			List<NotifyType> notifyTypeList = new ArrayList<NotifyType>();
			notifyTypeList.add(NotifyType.ADDGROUP_MEMBER_ADMIN);
			notifyTypeList.add(NotifyType.ADDGROUP_MEMBER_USER);
			notifyTypeList.add(NotifyType.DELETEGROUP_MEMBER_ADMIN);
			notifyTypeList.add(NotifyType.DELETEGROUP_MEMBER_USER);
			notifyTypeList.add(NotifyType.RESULTOF_ADDGROUP_MEMBER_ADMIN);
			notifyTypeList.add(NotifyType.RESULTOF_ADDGROUP_MEMBER_USER);
			notifyTypeList.add(NotifyType.DELETE_GROUP);
			notifyTypeList.add(NotifyType.ADDFRIEND);
			notifyTypeList.add(NotifyType.RESOUTOF_ADDFRIEND);

			// 群信息修改的通知
			notifyTypeList.add(NotifyType.MODIFY_GROUP_INFO_NOTIFY_ALL_GROUP_MEMBERS);

			notifyWhere.in("notifyType", notifyTypeList);
			notifyWhere.and();
			notifyWhere.eq("isRead", false);
			notifyWhere.and();
			notifyWhere.eq("userId", loginId);
			num = notifyDao.countOf(notifyBulder.prepare());
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// Stays 0 after an SQLException, the same value returned when nothing is unread.
		return num;
	}

	/**
	 * 获取未读的群通知数量
	 */
	public long getUnReadGroupNotifyCount(Context context, int loginId) {
		long num = 0;
		try {
			Dao<NotifyInfo, Integer> notifyDao = this.getNotifyDao(context);
			QueryBuilder<NotifyInfo, Integer> notifyBulder = notifyDao
					.queryBuilder();
			// 设置查询结果仅仅返回 count
			notifyBulder.setCountOf(true);
			// 构造查询条件
			Where<NotifyInfo, Integer> notifyWhere = notifyBulder.where();
			// Same eight group types as loadNotifies with notifyType 1 and as
			// updateGroupNotifyToReaded; keep these lists alike so this count matches what gets
			// marked read.
			List<NotifyType> notifyTypeList = new ArrayList<NotifyType>();
			notifyTypeList.add(NotifyType.ADDGROUP_MEMBER_ADMIN);
			notifyTypeList.add(NotifyType.ADDGROUP_MEMBER_USER);
			notifyTypeList.add(NotifyType.DELETEGROUP_MEMBER_ADMIN);
			notifyTypeList.add(NotifyType.DELETEGROUP_MEMBER_USER);
			notifyTypeList.add(NotifyType.RESULTOF_ADDGROUP_MEMBER_ADMIN);
			notifyTypeList.add(NotifyType.RESULTOF_ADDGROUP_MEMBER_USER);
			notifyTypeList.add(NotifyType.DELETE_GROUP);

			// 群信息修改的通知
			notifyTypeList.add(NotifyType.MODIFY_GROUP_INFO_NOTIFY_ALL_GROUP_MEMBERS);

			notifyWhere.in("notifyType", notifyTypeList);
			notifyWhere.and();
			notifyWhere.eq("isRead", false);
			notifyWhere.and();
			notifyWhere.eq("userId", loginId);
			num = notifyDao.countOf(notifyBulder.prepare());
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return num;
	}

	/**
	 * 获取未读的好友通知数量
	 */
	public long getUnReadFriendNotifyCount(Context context, int loginId) {
		long num = 0;
		try {
			Dao<NotifyInfo, Integer> notifyDao = this.getNotifyDao(context);
			QueryBuilder<NotifyInfo, Integer> notifyBulder = notifyDao
					.queryBuilder();
			notifyBulder.setCountOf(true);
			// 构造查询条件
			Where<NotifyInfo, Integer> notifyWhere = notifyBulder.where();
			// Same three types as loadNotifies with notifyType 2 and as
			// setUnReadFriendNotifyToReaded.
			List<NotifyType> notifyTypeList = new ArrayList<NotifyType>();
			notifyTypeList.add(NotifyType.ADDFRIEND);
			notifyTypeList.add(NotifyType.RESOUTOF_ADDFRIEND);
			notifyTypeList.add(NotifyType.CUSTOM_NOTIFY);

			notifyWhere.in("notifyType", notifyTypeList);
			notifyWhere.and();
			notifyWhere.eq("isRead", false);
			notifyWhere.and();
			notifyWhere.eq("userId", loginId);
			num = notifyDao.countOf(notifyBulder.prepare());
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return num;
	}

	/**
	 * 将群通知设置为已读
	 */
	public int updateGroupNotifyToReaded(Context context, int loginId) {
		int result = 0;
		try {
			// The DAO comes straight from DatabaseHelper, so an SQLException while getting it
			// lands in this method's catch and result stays 0.
			Dao<NotifyInfo, Integer> notifyDao = DatabaseHelper.getHelper(
					context).getNotifyDao();
			UpdateBuilder<NotifyInfo, Integer> notifyUpdate = notifyDao
					.updateBuilder();
			Where<NotifyInfo, Integer> notifyWhere = notifyUpdate
					.where();
			List<NotifyType> notifyTypeList = new ArrayList<NotifyType>();

			notifyTypeList.add(NotifyType.ADDGROUP_MEMBER_ADMIN);
			notifyTypeList.add(NotifyType.ADDGROUP_MEMBER_USER);
			notifyTypeList.add(NotifyType.DELETEGROUP_MEMBER_ADMIN);
			notifyTypeList.add(NotifyType.DELETEGROUP_MEMBER_USER);
			notifyTypeList.add(NotifyType.RESULTOF_ADDGROUP_MEMBER_ADMIN);
			notifyTypeList.add(NotifyType.RESULTOF_ADDGROUP_MEMBER_USER);
			notifyTypeList.add(NotifyType.DELETE_GROUP);

			// 群信息修改的通知
			notifyTypeList.add(NotifyType.MODIFY_GROUP_INFO_NOTIFY_ALL_GROUP_MEMBERS);
			
			
			notifyWhere.in("notifyType", notifyTypeList);
			notifyWhere.and();
			notifyWhere.eq("isRead", false);
			notifyWhere.and();
			notifyWhere.eq("userId", loginId);
			// A single UPDATE sets isRead on every matching row; for example, three unread group
			// notices give a result of 3, and an immediate second call gives 0 because the isRead
			// false filter no longer matches.
			notifyUpdate.updateColumnValue("isRead", true);
			result = notifyDao.update(notifyUpdate.prepare());
			ArrowImLog.i(this.getClass().getSimpleName()
					+ "updateGroupNotifyToReaded", "返回值-->> " + result);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 将好友通知设置为已读
	 */
	public int setUnReadFriendNotifyToReaded(Context context, int loginId) {
		int result = 0;
		try {
			Dao<NotifyInfo, Integer> notifyDao = DatabaseHelper.getHelper(
					context).getNotifyDao();
			UpdateBuilder<NotifyInfo, Integer> notifyUpdate = notifyDao
					.updateBuilder();
			Where<NotifyInfo, Integer> notifyWhere = notifyUpdate
					.where();
			List<NotifyType> notifyTypeList = new ArrayList<NotifyType>();
			notifyTypeList.add(NotifyType.ADDFRIEND);
			notifyTypeList.add(NotifyType.RESOUTOF_ADDFRIEND);
			notifyTypeList.add(NotifyType.CUSTOM_NOTIFY);
			notifyWhere.in("notifyType", notifyTypeList);
			notifyWhere.and();
			notifyWhere.eq("isRead", false);
			notifyWhere.and();
			notifyWhere.eq("userId", loginId);
			notifyUpdate.updateColumnValue("isRead", true);
			result = notifyDao.update(notifyUpdate.prepare());
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 通过id查询notify
	 */
	public NotifyInfo loadNotifyById(Context context, String id) {
		// The String id is matched against the "id" column, and only the first matching row is
		// used.
		try {
			Dao<NotifyInfo, Integer> notifyDao = getNotifyDao(context);
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("id", id);
			List<NotifyInfo> notifyNodeList = notifyDao
					.queryForFieldValues(params);
			// When no row matches, the method returns null, and NotifyProcessor checks for that
			// before doing anything.
			if (notifyNodeList.size() > 0) {
				NotifyInfo notify = notifyNodeList.get(0);
				notify.setMessage(MessageFactory.createFromBytes(notify.getNotifyData()));
				return notify;
			}

		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 更新指定id的通知的已读状态和处理状态，参数为null时不修改对应字段
	 */
	public int upDateNotify(Context context, String id, Boolean isRead,
			NotifyStatus status) {
		// Loads the row first and changes only the fields whose arguments are non-null; it returns
		// 0 when no row has the id or when an SQLException occurs.
		int result = 0;
		try {
			Dao<NotifyInfo, Integer> notifyDao = getNotifyDao(context);
			Map<String, Object> idEqualMap = new HashMap<String, Object>();
			idEqualMap.put("id", id);
			List<NotifyInfo> targetNotify = notifyDao
					.queryForFieldValues(idEqualMap);
			if (targetNotify.size() == 0) {
				return 0;
			}
			NotifyInfo notifyInfo = targetNotify.get(0);
			if (isRead != null) {
				notifyInfo.setIsRead(isRead);
			}
			if (status != null) {
				notifyInfo.setStatu(status);
			}
			// Writes the whole loaded object back, so columns not passed in keep their stored
			// values.
			result = notifyDao.update(notifyInfo);
			ArrowImLog.i(this.getClass().getSimpleName() + " upDateNotify",
					"返回值-->> " + result);
		} catch (SQLException e) {
			ArrowImLog.e("database error", e.toString());
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 插入一条通知
	 */
	public int insertNotify(Context context, NotifyInfo notifyInfo) {
		int result = 0;
		try {
			Dao<NotifyInfo, Integer> notifyDao = getNotifyDao(context);
			// The result is the number of rows inserted, and it stays 0 if create throws.
			result = notifyDao.create(notifyInfo);
			ArrowImLog.i(this.getClass().getSimpleName() + " insertNotify",
					"返回值-->> " + result);
		} catch (SQLException e) {
			ArrowImLog.e("database error", e.toString());
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 删除指定id的通知
	 */
	public int deleteNotify(Context context, String id) {
		int result = 0;
		try {
			Dao<NotifyInfo, Integer> notifyDao = getNotifyDao(context);
			DeleteBuilder<NotifyInfo, Integer> db = notifyDao
					.deleteBuilder();
			// Deletes every row whose id matches, and the result is the number of rows removed.
			db.where().eq("id", id);
			result = notifyDao.delete(db.prepare());
			ArrowImLog.i(this.getClass().getSimpleName() + " deleteNotify",
					"返回值-->> " + result);
		} catch (SQLException e) {
			ArrowImLog.e("database error", e.toString());
			e.printStackTrace();
			ArrowImLog.i(this.getClass().getSimpleName() + " deleteNotify",
					"返回值-->> 0");
			result = 0;
		}
		return result;
	}

	/**
	 * 获取通知Dao
	 */
	private Dao<NotifyInfo, Integer> getNotifyDao(Context context) {
		// Stays null when DatabaseHelper throws an SQLException.
		Dao<NotifyInfo, Integer> notifyDao = null;
		try {
			notifyDao = DatabaseHelper.getHelper(context).getNotifyDao();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return notifyDao;
	}

	/**
	 * 处理某条通知
	 */
	public void processNotify(Context context, String id, NotifyStatus statu,
			String content, ArrowHttpProcessListener callBack) {
		// A new processor is made for each call; its HTTP request is sent asynchronously, so this
		// method returns before callBack runs.
		NotifyProcessor notifyProcessor = new NotifyProcessor();
		notifyProcessor.processNotify(context, id, statu, content, callBack);
	}

	private static NotifyManager inst = null;

}
