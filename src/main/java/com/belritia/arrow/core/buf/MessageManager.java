/*
 * Stores and reads chat messages (ChatInfo rows) through the ORMLite chat DAO that DatabaseHelper
 * returns, keyed by a chat session id: myId plus "g" plus groupId for groups, or myId plus "s"
 * plus the other user's id for one-to-one chats, so user 12 in group 7 gets "12g7". Writers stamp
 * that session id before inserting, and LogMessage and the per-message deletes also keep
 * SessionManager's session entries in step. Readers page through a session by the millis column,
 * re-sort results oldest first, and mark loaded incoming @ messages as downloaded, the flag the
 * unread-@ counters test. Database methods catch SQLException and print it instead of throwing,
 * falling back to a default such as 0, false, an empty list or null.
 */
package com.belritia.arrow.core.buf;

import android.content.Context;

import com.belritia.arrow.core.bean.ChatInfo;
import com.belritia.arrow.core.message.MessageFormat;
import com.belritia.arrow.im.common.log.ArrowImLog;
import com.belritia.arrow.utils.StringUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.PreparedUpdate;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageManager {
	/**
	 * Single shared instance, created on the first instance() call; the private constructor leaves
	 * instance() as the only way to get one.
	 */
	private static MessageManager inst = null;

	public static MessageManager instance() {
		if (inst == null) {
			inst = new MessageManager();
		}
		return inst;
	}

	private MessageManager() {
		super();
	}

	/**
	 * Removes every stored message of the group session myId+"g"+groupId and returns the row count
	 * from the delete; SessionManager's session entry is not touched here.
	 */
	public int deleteGroupMessage(Context ctx, int myId, int groupId) {
		String chatSessionId = myId + "g" + groupId;
		return deleteChatByChatSessionId(ctx, chatSessionId);
	}

	/**
	 * Same as deleteGroupMessage but for the one-to-one session myId+"s"+targetId.
	 */
	public int deleteSingleMessages(Context ctx, int myId, int targetId) {
		String chatSessionId = myId + "s" + targetId;
		return deleteChatByChatSessionId(ctx, chatSessionId);
	}

	/**
	 * 获取未读的聊天记录数
	 * @param ctx
	 * @param myId 当前登录者ID
	 * @param chatSessionId 会话ID，为null时不按会话过滤
	 * @return
	 */
	public int loadUnReadChatNum(Context ctx, int myId, String chatSessionId) {
		// The where clause is built as myId AND [chatSessionId AND] IsComing=1 AND isReaded=false,
		// so only received, unread rows count; the optional session filter brings its own trailing
		// and() so the chain stays well formed when it is skipped.
		int num = 0;
		try {
			Dao<ChatInfo, Integer> chatDao = DatabaseHelper.getHelper(ctx)
					.getChatDao();
			QueryBuilder<ChatInfo, Integer> queryBuilder = chatDao
					.queryBuilder();
			Where<ChatInfo, Integer> where = queryBuilder.where();
			where.eq("myId", myId);
			where.and();
			if (chatSessionId != null) {
				where.eq("chatSessionId", chatSessionId);
				where.and();
			}
			where.eq("IsComing", 1);
			where.and();
			where.eq("isReaded", false);
			PreparedQuery<ChatInfo> preparedQuery = queryBuilder.prepare();
			List<ChatInfo> chatInfoList = chatDao.query(preparedQuery);
			// The count comes from loading the matching rows and taking the list size, not from a
			// SQL COUNT; on SQLException the result falls back to 0.
			num = chatInfoList.size();
			ArrowImLog.i("MessageManager loadUnReadChatNum", "num-->>  " + num);
		} catch (SQLException e) {
			ArrowImLog.e("database error", e.toString());
			e.printStackTrace();
			num = 0;
		}
		return num;
	}

	private int deleteChatByChatSessionId(Context ctx, String chatSessionId) {
		int dNum = 0;
		try {
			Dao<ChatInfo, Integer> chatDao = DatabaseHelper.getHelper(ctx)
					.getChatDao();
			QueryBuilder<ChatInfo, Integer> queryBuilder = chatDao
					.queryBuilder();
			Where<ChatInfo, Integer> where = queryBuilder.where();
			where.eq("chatSessionId", chatSessionId);
			PreparedQuery<ChatInfo> preparedQuery = queryBuilder.prepare();
			// Rows are first loaded and then deleted as a collection, so the returned number is
			// what the DAO reports for that collection delete, 0 when the session has no rows.
			List<ChatInfo> chatInfoList = chatDao.query(preparedQuery);
			dNum = chatDao.delete(chatInfoList);
			ArrowImLog.i(getClass().getSimpleName()
					+ " deleteChatByChatSessionId", "返回值-->> " + dNum);
		} catch (SQLException e) {
			ArrowImLog.e("database error", e.toString());
			e.printStackTrace();
			dNum = 0;
		}
		return dNum;
	}

	/**
	 * 记录群聊信息
	 * @param ctx
	 * @param messageId
	 *            消息ID
	 * @param groupId
	 *            群ID
	 * @param sourceId
	 *            发消息者信息
	 * @param targetId
	 *            接收消息者信息
	 * @param isComming
	 * @param sourceName
	 * @param sourceIcon
	 * @param groupName
	 * @param groupIcon
	 * @param contentJsonStr
	 * @param messageType
	 * @param dateTime
	 * @param chatCordReceiveTime
	 */
	public void LogGroupMessage(Context ctx, long messageId,
			int groupId, int sourceId, final int targetId,
			boolean isComming, String sourceName, String sourceIcon,
			String groupName, String groupIcon, String contentJsonStr,
			MessageFormat messageType, long dateTime, long chatCordReceiveTime) {
		// Builds a ChatInfo from the raw group-message fields and hands it to LogMessage, which
		// derives the session id and updates the session list.
		ChatInfo chatInfo = new ChatInfo();
		MessageManager ginst = MessageManager.instance();
		// myId is always the local user: for an outgoing message that is the sender, for an
		// incoming one the receiver, and targetId becomes the other party. E.g. sourceId 5 sends
		// to targetId 9 with isComming true, so myId=9 and targetId=5.
		if (!isComming) {
			chatInfo.setMyId(sourceId);
			chatInfo.setTargetId(targetId);
		} else {
			chatInfo.setMyId(targetId);
			chatInfo.setTargetId(sourceId);
		}
		chatInfo.setIsComing(isComming);
		chatInfo.setGroupId(groupId);
		chatInfo.setGroupName(groupName);
		chatInfo.setGroupIcon(groupIcon);
		chatInfo.setMessageId(messageId);
		chatInfo.setDateTime(new Date(dateTime));
		chatInfo.setMillis(chatCordReceiveTime);
		chatInfo.setContent(contentJsonStr);
		chatInfo.setMessageType(messageType);
		ginst.LogMessage(ctx, chatInfo); // 保存消息
	}

	/**
	 * 保存消息
	 * @param ctx
	 * @param chatInfo
	 * @return 
	 */
	public int LogMessage(Context ctx, ChatInfo chatInfo) {
		int num = 0;
		try {
			Dao<ChatInfo, Integer> chatDao = DatabaseHelper.getHelper(ctx)
					.getChatDao();
			String chatSessionId;
			// A positive groupId selects the group key, otherwise the single-chat key; e.g. myId
			// 9, groupId 0, targetId 5 gives "9s5".
			if (chatInfo.getGroupId() > 0) {
				chatSessionId = chatInfo.getMyId() + "g"
						+ chatInfo.getGroupId();
			} else {
				chatSessionId = chatInfo.getMyId() + "s"
						+ chatInfo.getTargetId();
			}
			chatInfo.setChatSessionId(chatSessionId);
			// Inserts without checking for an existing row with the same MessageId (saveMessage
			// does that check), then passes the stored row to SessionManager so the session entry
			// reflects the new message.
			num = chatDao.create(chatInfo);
			SessionManager.instance().setSession(ctx, chatInfo, null);
			return num;
		} catch (SQLException e) {
			ArrowImLog.e("database error", e.toString());
			e.printStackTrace();
			return 0;
		}
	}

	/**
	 * Inserts the message only when no row with its MessageId exists yet, so a repeated delivery
	 * is stored once; returns 0 for a duplicate or a failed insert, and unlike LogMessage it does
	 * not update SessionManager.
	 */
	public int saveMessage(Context ctx, ChatInfo chatInfo) {
		int num = 0;
		// The duplicate check runs before the try block and swallows its own errors; a failed
		// check yields false, so the insert is still attempted.
		boolean isExit = checkReceiveMsgExist(ctx, chatInfo.getMessageId());
		try {
			if (!isExit) {
				Dao<ChatInfo, Integer> chatDao = DatabaseHelper.getHelper(ctx)
						.getChatDao();
				String chatSessionId;
				if (chatInfo.getGroupId() > 0) {
					chatSessionId = chatInfo.getMyId() + "g"
							+ chatInfo.getGroupId();
				} else {
					chatSessionId = chatInfo.getMyId() + "s"
							+ chatInfo.getTargetId();
				}
				chatInfo.setChatSessionId(chatSessionId);
				num = chatDao.create(chatInfo);
			}
		} catch (SQLException e) {
			ArrowImLog.e("database error", e.toString());
			e.printStackTrace();
		}
		return num;
	}

	public int setMessageStatus(Context ctx, long chatId, boolean isReaded) {
		int result = 0;
		try {
			Dao<ChatInfo, Integer> chatDao = DatabaseHelper.getHelper(ctx)
					.getChatDao();
			Map<String, Object> fields = new HashMap<String, Object>();
			fields.put("chatId", chatId);
			// Rows are looked up by the chatId column; when several match, the last one in the
			// returned list is the one whose read flag is changed and written back with a full-row
			// update.
			List<ChatInfo> list = chatDao.queryForFieldValues(fields);
			if (list.size() == 0) {
				return 0;
			}
			ChatInfo chatInfo = list.get(list.size() - 1);
			chatInfo.setReaded(isReaded);
			result = chatDao.update(chatInfo);
			ArrowImLog.i(getClass().getSimpleName() + " setMessageStatus",
					"返回值-->> " + result);
		} catch (SQLException e) {
			e.printStackTrace();
			result = 0;
		}
		return result;
	}

	// 设置音频消息的下载状态
	public int setAudioMessageStatus(Context ctx, long messageId,
			boolean isDownLoaded) {
		int result = 0;
		try {
			Dao<ChatInfo, Integer> chatDao = DatabaseHelper.getHelper(ctx)
					.getChatDao();
			Map<String, Object> fields = new HashMap<String, Object>();
			fields.put("chatId", messageId);
			// Despite the parameter name, the value is matched against the chatId column, the same
			// lookup setMessageStatus uses; only the last matching row gets its downloaded flag
			// updated.
			List<ChatInfo> list = chatDao.queryForFieldValues(fields);
			if (list.size() == 0) {
				return 0;
			}
			ChatInfo chatInfo = list.get(list.size() - 1);
			chatInfo.setDownLoaded(isDownLoaded);
			result = chatDao.update(chatInfo);
			ArrowImLog.i(getClass().getSimpleName()
					+ " setAudioMessageStatus", "返回值-->> " + result);
		} catch (SQLException e) {
			e.printStackTrace();
			result = 0;
		}
		return result;
	}

	/**
	 * 设置文件消息的下载状态
	 * @param ctx
	 * @param messageId
	 * @param isDownLoaded
	 * @return
	 */
	public int setFileMessageStatus(Context ctx, long messageId,
			boolean isDownLoaded) {
		int result = 0;
		try {
			Dao<ChatInfo, Integer> chatDao = DatabaseHelper.getHelper(ctx)
					.getChatDao();
			// Issues a single UPDATE ... SET isDownLoaded WHERE chatId = ? without reading rows
			// first, so every row with that chatId changes and the result is the number of rows
			// updated (0 when none match).
			UpdateBuilder<ChatInfo, Integer> updateBuilder = chatDao
					.updateBuilder();
			Where<ChatInfo, Integer> where = updateBuilder.where();
			where.eq("chatId", messageId);
			updateBuilder.updateColumnValue("isDownLoaded", isDownLoaded);
			PreparedUpdate<ChatInfo> preparedUpdate = updateBuilder.prepare();
			result = chatDao.update(preparedUpdate);
			ArrowImLog.i(getClass().getSimpleName()
					+ " setFileMessageStatus", "返回值-->> " + result);
		} catch (SQLException e) {
			e.printStackTrace();
			result = 0;
		}
		return result;
	}

	public int setDownLoadedStatus(Context ctx, long chatId, boolean isDownLoaded)
	{
		int result = 0;
		try {
			Dao<ChatInfo, Integer> chatDao = DatabaseHelper.getHelper(ctx)
					.getChatDao();
			UpdateBuilder<ChatInfo, Integer> updateBuilder = chatDao
					.updateBuilder();
			// One value is matched against either the chatId or the MessageId column, so a row is
			// updated whether the caller holds its local chat id or its message id.
			Where<ChatInfo, Integer> where = updateBuilder.where();
			where.eq("chatId", chatId);
			where.or();
			where.eq("MessageId", chatId);
			updateBuilder.updateColumnValue("isDownLoaded", isDownLoaded);
			PreparedUpdate<ChatInfo> preparedUpdate = updateBuilder.prepare();
			result = chatDao.update(preparedUpdate);
			ArrowImLog.i(getClass().getSimpleName()
					+ " setDownLoadedStatus", "返回值-->> " + result);
		} catch (SQLException e) {
			e.printStackTrace();
			result = 0;
		}
		return result;
	}

	public void setSessionChatStatus(Context ctx, int myId,
			String sessionChatId, boolean isReaded) {
		int result = 0;
		try {
			Dao<ChatInfo, Integer> chatDao = DatabaseHelper.getHelper(ctx)
					.getChatDao();
			UpdateBuilder<ChatInfo, Integer> queryBuilder = chatDao
					.updateBuilder();
			// Filters myid, session, incoming rows, and rows whose isReaded is the opposite of the
			// target value, so only rows that actually change are updated and the logged count
			// equals the number flipped.
			Where<ChatInfo, Integer> where = queryBuilder.where();
			where.eq("myid", myId);
			where.and();
			where.eq("chatSessionId", sessionChatId);
			where.and();
			where.eq("isComing", 1);
			where.and();
			where.eq("isReaded", !isReaded);
			queryBuilder.updateColumnValue("isReaded", isReaded);
			PreparedUpdate<ChatInfo> preparedQuery = queryBuilder.prepare();
			result = chatDao.update(preparedQuery);
			ArrowImLog.i(getClass().getSimpleName()
					+ " setSessionChatStatus", "返回值-->> " + result);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public int setSendMessageStatusAndTime(Context ctx, long messageId,
			long Id, int sendMessageStatus, long dateTime) {
		int result = 0;
		try {
			Dao<ChatInfo, Integer> chatDao = DatabaseHelper.getHelper(ctx)
					.getChatDao();
			Map<String, Object> fields = new HashMap<String, Object>();
			fields.put("chatId", messageId);
			// Looks up the row by chatId and, like setMessageStatus, rewrites the last match with
			// a full-row update.
			List<ChatInfo> list = chatDao.queryForFieldValues(fields);
			if (list.size() == 0) {
				return 0;
			}
			ChatInfo chatInfo = list.get(list.size() - 1);
			chatInfo.setSendMessageStatus(sendMessageStatus);
			// A positive Id replaces the stored messageId; zero or negative leaves it unchanged.
			if (Id > 0) {// 重设消息ID
				chatInfo.setMessageId(Id);
			}
			// A positive dateTime resets both the Date field and millis, and millis is the column
			// the paging queries sort and filter on, so it moves the message's place in the
			// history.
			if (dateTime > 0) {
				chatInfo.setDateTime(new Date(dateTime));// 重设时间
				chatInfo.setMillis(dateTime);
			}
			result = chatDao.update(chatInfo);
			ArrowImLog.i(getClass().getSimpleName()
					+ " setSendMessageStatusAndTime", "返回值-->> " + result);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * check if the message has been recieved
	 * @param ctx
	 * @param MessageId
	 * @return
	 */
	public boolean checkReceiveMsgExist(Context ctx, long MessageId) {
		Dao<ChatInfo, Integer> chatDao;
		boolean isExit = false;
		try {
			chatDao = DatabaseHelper.getHelper(ctx).getChatDao();
			QueryBuilder<ChatInfo, Integer> queryBuilder = chatDao
					.queryBuilder();
			Where<ChatInfo, Integer> where = queryBuilder.where();
			where.eq("MessageId", MessageId);
			PreparedQuery<ChatInfo> preparedQuery = queryBuilder.prepare();
			// Returns true when any row carries this MessageId in any session; false when none do
			// or when the query fails.
			List<ChatInfo> chatList = chatDao.query(preparedQuery);
			if (chatList.size() > 0) {
				isExit = true;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return isExit;
	}

	public boolean checkSendMsgExist(Context ctx, int myId, long chatId) {
		Dao<ChatInfo, Integer> chatDao;
		boolean isExit = false;
		try {
			chatDao = DatabaseHelper.getHelper(ctx).getChatDao();
			Map<String, Object> fields = new HashMap<String, Object>();
			fields.put("chatId", chatId);
			fields.put("myid", myId);
			// Both chatId and myid must match for the message to count as present.
			List<ChatInfo> list = chatDao.queryForFieldValues(fields);
			if (list.size() > 0) {
				isExit = true;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return isExit;
	}

	// 根据chatSessionId查询消息：size<=0时查询messageId之前的消息，否则查询之后的消息
	private List<ChatInfo> loadMessages(Context ctx,
			String chatSessionId, String key, long messageId, long size,
			boolean asc, boolean isLastRecord) {
		// messageId is compared against the millis column, so it works as a time cursor. With size
		// <= 0 the query returns up to |size| rows older than the cursor; with size > 0 it returns
		// up to size rows newer than it (or equal to it when isLastRecord is true). Both paths end
		// sorted by millis ascending.
		List<ChatInfo> list = new ArrayList<ChatInfo>();
		try {
			Dao<ChatInfo, Integer> chatDao = DatabaseHelper.getHelper(ctx)
					.getChatDao();
			QueryBuilder<ChatInfo, Integer> queryBuilder = chatDao
					.queryBuilder();
			// This first prepared query is never run; each branch re-prepares after adding its
			// conditions and ordering.
			PreparedQuery<ChatInfo> preparedQuery = queryBuilder.prepare();
			Where<ChatInfo, Integer> where = queryBuilder.where();
			where.like("chatSessionId", chatSessionId);
			if (key != null) {
				where.and();
				where.like("content", "%" + key + "%");
			}
			if (size <= 0) {
				where.and();
				where.lt("millis", messageId);
				// Newest-first ordering plus the limit picks the |size| messages just before the
				// cursor; e.g. size -20 and cursor T returns the 20 latest rows with millis < T,
				// re-sorted below to read oldest first.
				queryBuilder.orderBy("millis", false);
				queryBuilder.limit(Math.abs(size));
				preparedQuery = queryBuilder.prepare();
				List<ChatInfo> chatInfoList = chatDao.query(preparedQuery);
				if (chatInfoList.size() <= 0) {
					return list;
				}
				for (ChatInfo chat : chatInfoList) {
					// Incoming @ messages that are not yet downloaded get the flag set in memory
					// and in the table, so once a page containing them is loaded they stop
					// counting in getUnReadAtMeMessageCount.
					if (chat.getIsComing()) {
						if (!chat.isDownLoaded()) {
							if (chat.getMessageType() == MessageFormat.AT) {
								chat.setDownLoaded(true);
								setFileMessageStatus(ctx, chat.getChatId(), true);
							}
						}
					}
				}

				ComparatorChatTime comparatorChat = new ComparatorChatTime();
				Collections.sort(chatInfoList, comparatorChat);
				return chatInfoList;
			}
			// The limit here is applied before the ordering, but both go into the same prepared
			// statement, so their order does not matter.
			queryBuilder.limit(size);
			where.and();
			if (isLastRecord) {
				where.ge("millis", messageId);//加上该消息
			} else {
				where.gt("millis", messageId);
			}
			// asc is inverted: asc false sorts ascending, so the limit keeps the size rows just
			// after the cursor; asc true sorts descending, so it keeps the newest size rows after
			// the cursor. Either set is then re-sorted ascending.
			queryBuilder.orderBy("millis", !asc);
			preparedQuery = queryBuilder.prepare();
			list = chatDao.query(preparedQuery);
			for (ChatInfo chat : list) {
				if (chat.getIsComing()) {
					if (!chat.isDownLoaded()) {
						if (chat.getMessageType() == MessageFormat.AT) {
							chat.setDownLoaded(true);
							setFileMessageStatus(ctx, chat.getChatId(), true);
						}
					}
				}
			}
			ComparatorChatTime comparatorChat = new ComparatorChatTime();
			Collections.sort(list, comparatorChat);

		} catch (SQLException e) {
			ArrowImLog.e("database error", e.toString());
			e.printStackTrace();
		}
		return list;
	}

	public List<ChatInfo> getGTRecordTimeMessages(Context ctx,
			String chatSessionId, long recordTime) {
		// A non-positive recordTime returns an empty list without querying.
		List<ChatInfo> list = new ArrayList<ChatInfo>();
		if (recordTime <= 0) {
			return list;
		}
		try {
			Dao<ChatInfo, Integer> chatDao = DatabaseHelper.getHelper(ctx)
					.getChatDao();
			QueryBuilder<ChatInfo, Integer> queryBuilder = chatDao
					.queryBuilder();
			Where<ChatInfo, Integer> where = queryBuilder.where();
			where.eq("chatSessionId", chatSessionId);
			where.and();
			where.ge("millis", recordTime);
			queryBuilder.orderBy("millis", false);
			PreparedQuery<ChatInfo> preparedQuery = queryBuilder.prepare();
			list = chatDao.query(preparedQuery);
			for (ChatInfo chat : list) {
				if (chat.getIsComing()) {
					if (!chat.isDownLoaded()) {
						if (chat.getMessageType() == MessageFormat.AT) {
							chat.setDownLoaded(true);
							setFileMessageStatus(ctx, chat.getChatId(), true);
						}
					}
				}
			}

			ComparatorChatTime comparatorChat = new ComparatorChatTime();
			Collections.sort(list, comparatorChat);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 获取@自己的未读消息数
	 */
	public int getUnReadAtMeMessageCount(Context context, int myId,
			String chatSessionId) {
		int at = 0;
		List<ChatInfo> list = new ArrayList<ChatInfo>();
		try {
			// Here "unread" means isDownLoaded is still false, which the loading methods clear for
			// incoming @ messages.
			ArrayList<MessageFormat> Types = new ArrayList<MessageFormat>();
			Types.add(MessageFormat.AT);
			Dao<ChatInfo, Integer> chatDao = DatabaseHelper.getHelper(context)
					.getChatDao();
			QueryBuilder<ChatInfo, Integer> queryBuilder = chatDao
					.queryBuilder();
			Where<ChatInfo, Integer> where2 = queryBuilder.where();
			where2.eq("chatSessionId", chatSessionId);
			where2.and();
			where2.eq("IsComing", 1);
			where2.and();
			where2.in("MessageType", Types);
			where2.and();
			where2.eq("isDownLoaded", false);
			where2.and();
			// The LIKE on myId only narrows the rows in SQL; isAtMe below decides whether each
			// candidate really targets this user, e.g. myId 12 would also match content holding
			// 112 or 120.
			where2.like("content", "%" + myId + "%");
			PreparedQuery<ChatInfo> preparedQuery2 = queryBuilder.prepare();
			List<ChatInfo> chatInfoList = chatDao.query(preparedQuery2);
			for (ChatInfo chat : chatInfoList) {
				if (isAtMe(chat, myId)) {
					at++;
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return at;
	}

	public ChatInfo loadLastChatInfo(Context ctx, String chatSessionId) {
		// A null or empty session id is logged and returns null without touching the database.
		if (StringUtil.isEmpty(chatSessionId)) {
			ArrowImLog.e(getClass().getSimpleName() + "loadLastChatInfo",
					"chatSessionId不能为空");
			return null;
		}
		List<ChatInfo> list = new ArrayList<ChatInfo>();
		try {
			Dao<ChatInfo, Integer> chatDao = DatabaseHelper.getHelper(ctx)
					.getChatDao();
			QueryBuilder<ChatInfo, Integer> queryBuilder = chatDao
					.queryBuilder();
			// This builder and its prepared query are discarded; a fresh builder is created on the
			// next line.
			PreparedQuery<ChatInfo> preparedQuery = queryBuilder.prepare();
			
			queryBuilder = chatDao.queryBuilder();
			Where<ChatInfo, Integer> where = queryBuilder
					.where();
			where.eq("chatSessionId", chatSessionId);
			// Highest chatId first with a limit of 1 yields the row with the largest chatId in the
			// session, not necessarily the one with the greatest millis.
			queryBuilder.orderBy("chatId", false);
			queryBuilder.limit(1L);
			preparedQuery = queryBuilder.prepare();
			list = chatDao.query(preparedQuery);
			if (list.size() > 0) {
				return list.get(0);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Pages a one-to-one session with asc false, i.e. for size > 0 the oldest size messages after
	 * the cursor; see loadMessages for the cursor and size rules.
	 */
	public List<ChatInfo> LoadMessage(Context ctx, int myId, int fromId,
			String key, long messageId, long size, boolean isLastRecord) {
		String chatSessionId = myId + "s" + fromId;
		return loadMessages(ctx, chatSessionId, key, messageId, size,
				false, isLastRecord);
	}
	
	/**
	 * Same as LoadMessage but with asc true, so for size > 0 it keeps the newest size messages
	 * after the cursor.
	 */
	public List<ChatInfo> LoadMessageWithLastRecord(Context ctx, int myId, int fromId,
			String key, long messageId, long size, boolean isLastRecord) {
		String chatSessionId = myId + "s" + fromId;
		return loadMessages(ctx, chatSessionId, key, messageId, size,
				true, isLastRecord);
	}

	/* ============查询通知消息============ */

	public List<ChatInfo> loadNotification(Context ctx, int myId,
			int fromId, String key, long messageId, long size, boolean isLastRecord) {
		// Pages the one-to-one session but only rows whose MessageType is NOTIFYCATION, with asc
		// true.
		String chatSessionId = myId + "s" + fromId;
		return loadNotification(ctx, chatSessionId, key, messageId,
				size, true, MessageFormat.NOTIFYCATION, isLastRecord);
	}

	/**
	 * Follows loadMessages' cursor and size rules with an extra MessageType filter when type is
	 * non-null.
	 */
	private List<ChatInfo> loadNotification(Context ctx,
			String chatSessionId, String key, long messageId, long size,
			boolean asc, MessageFormat type, boolean isLastRecord) {
		List<ChatInfo> list = new ArrayList<ChatInfo>();
		try {
			Dao<ChatInfo, Integer> chatDao = DatabaseHelper.getHelper(ctx)
					.getChatDao();
			QueryBuilder<ChatInfo, Integer> queryBuilder = chatDao
					.queryBuilder();
			PreparedQuery<ChatInfo> preparedQuery = queryBuilder.prepare();
			Where<ChatInfo, Integer> where = queryBuilder.where();
			where.like("chatSessionId", chatSessionId);
			if (type != null) {
				where.and();
				where.eq("MessageType", type);
			}

			if (key != null) {
				where.and();
				where.like("content", "%" + key + "%");
			}
			// Unlike loadMessages, this older-page branch returns the rows without the @-message
			// downloaded marking.
			if (size <= 0) {
				where.and();
				where.lt("millis", messageId);
				queryBuilder.orderBy("millis", false);
				queryBuilder.limit(Math.abs(size));
				preparedQuery = queryBuilder.prepare();
				List<ChatInfo> chatInfoList = chatDao.query(preparedQuery);
				if (chatInfoList.size() <= 0) {
					return list;
				}

				ComparatorChatTime comparatorChat = new ComparatorChatTime();
				Collections.sort(chatInfoList, comparatorChat);
				return chatInfoList;
			}
			queryBuilder.limit(size);
			where.and();
			if (isLastRecord) {
				where.ge("millis", messageId);//加上该消息
			} else {
				where.gt("millis", messageId);
			}
			queryBuilder.orderBy("millis", !asc);
			preparedQuery = queryBuilder.prepare();
			list = chatDao.query(preparedQuery);
			// This branch runs the same @-message marking pass as loadMessages before the
			// ascending sort.
			for (ChatInfo chat : list) {
				if (chat.getIsComing()) {
					if (!chat.isDownLoaded()) {
						if (chat.getMessageType() == MessageFormat.AT) {
							chat.setDownLoaded(true);
							setFileMessageStatus(ctx, chat.getChatId(), true);
						}
					}
				}
			}

			ComparatorChatTime comparatorChat = new ComparatorChatTime();
			Collections.sort(list, comparatorChat);

		} catch (SQLException e) {
			ArrowImLog.e("database error", e.toString());
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Group-session counterpart of LoadMessage, using the key myId+"g"+groupId with asc false.
	 */
	public List<ChatInfo> LoadMessageByGroupId(Context ctx, int myId,
			int groupId, String key, long messageId, long size, boolean isLastRecord) {
		String chatSessionId = myId + "g" + groupId;
		return loadMessages(ctx, chatSessionId, key, messageId, size,
				false, isLastRecord);
	}
	
	/**
	 * Group-session counterpart of LoadMessageWithLastRecord, with asc true.
	 */
	public List<ChatInfo> LoadMessageByGroupIdWithLast(Context ctx, int myId,
			int groupId, String key, long messageId, long size, boolean isLastRecord) {
		String chatSessionId = myId + "g" + groupId;
		return loadMessages(ctx, chatSessionId, key, messageId, size,
				true, isLastRecord);
	}

	/**
	 * 删除群消息，会话中没有消息时同时删除会话
	 * @param ctx
	 * @param myId
	 * @param groupId
	 * @param chatId
	 * @param isComingMessage
	 * @return
	 */
	public int deleteGroupMessageWithMessageId(Context ctx, int myId,
			int groupId, long chatId, boolean isComingMessage) {
		String chatSessionId = myId + "g" + groupId;
		// The delete must run before the count so SessionManager sees the remaining rows: an
		// emptied session is deleted, otherwise it is refreshed from the session id with no
		// ChatInfo passed.
		int num = deleteMessageWithMessageId(ctx, chatSessionId, chatId,
				isComingMessage);
		if (SessionManager.instance().getSessionChatInfoCount(ctx,
				chatSessionId) == 0) {
			SessionManager.instance().deleteSession(ctx, chatSessionId);
		} else {
			SessionManager.instance().setSession(ctx, null, chatSessionId);
		}
		ArrowImLog.i(getClass().getSimpleName()
				+ " deleteGroupMessageWithMessageId", "返回值-->> " + num);
		return num;
	}
	

	public int deleteSingleMessageWithMessageId(Context ctx, int myId,
			int fromId, long chatId, boolean isComingMessage) {
		// One-to-one counterpart of deleteGroupMessageWithMessageId with the same
		// delete-then-refresh order.
		String chatSessionId = myId + "s" + fromId;
		int num = deleteMessageWithMessageId(ctx, chatSessionId, chatId, 
				isComingMessage);
		if (SessionManager.instance().getSessionChatInfoCount(ctx,
				chatSessionId) == 0) {
			SessionManager.instance().deleteSession(ctx, chatSessionId);
		} else {
			SessionManager.instance().setSession(ctx, null, chatSessionId);
		}
		ArrowImLog.i(getClass().getSimpleName()
				+ " deleteMessageWithMessageId", "  返回值-->> " + num);
		return num;
	}

	private int deleteMessageWithMessageId(Context ctx,
			String chatSessionId, long Id, boolean isComingMessage) {
		int result = 0;
		// An id of 0 is treated as absent and deletes nothing.
		if (Id == 0) {
			return result;
		}
		try {
			Dao<ChatInfo, Integer> chatDao = DatabaseHelper.getHelper(ctx)
					.getChatDao();
			QueryBuilder<ChatInfo, Integer> queryBuilder = chatDao
					.queryBuilder();
			Where<ChatInfo, Integer> where = queryBuilder.where();
			// Outgoing messages are matched by ChatId and incoming ones by MessageId, both
			// restricted to the given session so an id from another chat cannot be removed.
			if (!isComingMessage) {
				where.eq("ChatId", Id);
				where.and().eq("chatSessionId",
								chatSessionId);
			} else {
				where.eq("MessageId", Id);
				where.and().eq("chatSessionId",
								chatSessionId);
			}
			PreparedQuery<ChatInfo> preparedQuery2 = queryBuilder.prepare();
			List<ChatInfo> chatInfoList = chatDao.query(preparedQuery2);
			result = chatDao.delete(chatInfoList);
		} catch (SQLException e) {
			ArrowImLog.e("database error", e.toString());
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * 查询群里自己发出的@消息以及@自己的消息列表
	 * @param ctx
	 * @param myId
	 * @param groupId
	 * @return
	 */
	public List<ChatInfo> getAtMessageList(Context ctx ,int myId,
     int groupId ){
		// Merges this user's outgoing @ messages in the group with the received ones that name
		// this user, read or not, and returns them newest first; stays null if the first query
		// fails.
		List<ChatInfo> list = null;
		try {
			Dao<ChatInfo, Integer> chatDao = DatabaseHelper.getHelper(ctx)
					.getChatDao();
			QueryBuilder<ChatInfo, Integer> queryBuilderChatInfo = chatDao
					.queryBuilder();
			ArrayList<MessageFormat> Types = new ArrayList<MessageFormat>();
			Types.add(MessageFormat.AT);

			String sessionNotification = myId + "g" + groupId;

			Where<ChatInfo, Integer> where = queryBuilderChatInfo.where();
			where.eq("chatSessionId", sessionNotification);
			where.and();
			where.in("MessageType", Types);
			where.and();
			where.eq("IsComing", 0);
			queryBuilderChatInfo.orderBy("millis", false);

		      list = queryBuilderChatInfo.query();
		      //获取被@到的列表
		      List<ChatInfo> atMeList = getAtMeMessageList(ctx, myId, groupId, false);
		      // getAtMeMessageList already filtered its rows through isAtMe; the merged list is
		      // then re-sorted by millis descending.
		      list.addAll(atMeList);
		      ComparatorAtChatTime comparatorAtChatTime = new ComparatorAtChatTime();
		      Collections.sort(list, comparatorAtChatTime);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		    return list;
	}
	
	/**
	 * 查询数据库中所有被@给该用户的消息列表。俗话说就是，在群里【谁谁@你】
	 * @param ctx
	 * @param myId
	 * @param groupId
	 * @return
	 */
	public List<ChatInfo> getAtMeMessageList(Context ctx, int myId,
			int groupId, boolean isOnlyUnReadMsg) {
		// Returns incoming @ messages in the group whose beAtIds contain myId, oldest first; when
		// isOnlyUnReadMsg is true only rows with isDownLoaded false are kept. Stays null if the
		// query fails.
		List<ChatInfo> list = null;
		try {
			Dao<ChatInfo, Integer> chatDao = DatabaseHelper.getHelper(ctx)
					.getChatDao();
			QueryBuilder<ChatInfo, Integer> queryBuilderChatInfo = chatDao
					.queryBuilder();
			ArrayList<MessageFormat> Types = new ArrayList<MessageFormat>();
			Types.add(MessageFormat.AT);

			String sessionNotification = myId + "g" + groupId;

			// This where() call and its builder are discarded; the builder is replaced on the next
			// line.
			queryBuilderChatInfo.where();
			queryBuilderChatInfo = chatDao.queryBuilder();
			Where<ChatInfo, Integer> where = queryBuilderChatInfo
					 .where();
			where.eq("chatSessionId", sessionNotification);
			where.and();
			where.in("MessageType", Types);
			where.and();
			where.eq("IsComing", 1);
			where.and();
			where.like("content", "%" + myId + "%");// 消息内容包含该人
			if(isOnlyUnReadMsg){
				where.and();
				where.eq("isDownLoaded", false);
			}
			queryBuilderChatInfo.orderBy("millis", true);

			list = queryBuilderChatInfo.query();
			// Walks backwards so removing an element does not shift the indices still to be
			// checked.
			for (int i = list.size() - 1; i >= 0; i--) {
				if (!isAtMe(list.get(i), myId)) {
					list.remove(i);
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Whether the @ message's beAtIds hold myId. The content LIKE also matches other ids and text
	 * that only contain its digits.
	 */
	private static boolean isAtMe(ChatInfo chat, int myId) {
		// The content must parse as a JSON object with a beAtIds array of integers; content that
		// does not parse, lacks the key or has no matching entry yields false.
		try {
			JSONArray ids = new JSONObject(chat.getContent()).getJSONArray("beAtIds");
			for (int i = 0; i < ids.length(); i++) {
				if (ids.getInt(i) == myId) {
					return true;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * Orders by millis descending, newest first; used for the merged @ list.
	 */
	public class ComparatorAtChatTime implements Comparator<ChatInfo> {

		@Override
		public int compare(ChatInfo lhs, ChatInfo rhs) {
			Long t = rhs.getMillis();
			return t.compareTo(lhs.getMillis());
		}
	}
	
	/**
	 * Orders by millis ascending, oldest first; every paging method sorts its result with it
	 * before returning.
	 */
	public class ComparatorChatTime implements Comparator<ChatInfo> {

		@Override
		public int compare(ChatInfo lhs, ChatInfo rhs) {
			Long t = lhs.getMillis();
			return t.compareTo(rhs.getMillis());
		}

	}
	/**
	 * Orders by chatId ascending, i.e. by insertion id rather than by time.
	 */
	public class ComparatorChatID implements Comparator<ChatInfo> {

		@Override
		public int compare(ChatInfo lhs, ChatInfo rhs) {
			Long t = lhs.getChatId();
			return t.compareTo(rhs.getChatId());
		}

	}

}
