package com.belritia.arrow.core.buf;

import android.content.Context;

import com.belritia.arrow.core.bean.ChatInfo;
import com.belritia.arrow.core.bean.SessionInfo;
import com.belritia.arrow.core.message.MessageFormat;
import com.belritia.arrow.im.common.log.ArrowImLog;
import com.belritia.arrow.utils.StringUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class SessionManager
{

    private static SessionManager inst = null;

    /**
     * Created on first call and kept for the process; there is no locking around the check.
     */
    public static SessionManager instance()
    {
        if (null == inst)
        {
            inst = new SessionManager();
        }
        return inst;
    }

    private SessionManager()
    {
    };

    /**
     * 查询消息会话
     */
    public List<SessionInfo> LoadMessageSessions(Context context, int myId)
    {
        List<SessionInfo> sessions = new ArrayList<SessionInfo>();
        try
        {
            Dao<SessionInfo, Integer> sessionInfoDao = DatabaseHelper
                    .getHelper(context).getSessionDao();
            QueryBuilder<SessionInfo, Integer> queryBuilder = sessionInfoDao
                    .queryBuilder();
            queryBuilder.where().eq("myid", myId);
            queryBuilder.orderBy("DateTime", false);
            PreparedQuery<SessionInfo> preparedQuery = queryBuilder.prepare();
            sessions = sessionInfoDao.query(preparedQuery);

            for (SessionInfo session : sessions)
            {
                int num = MessageManager.instance().loadUnReadChatNum(context,
                        myId, session.getChatSessionId());
                session.setUnReadCount(num);
            }
        }
        catch (SQLException e)
        {
            ArrowImLog.e("database error", e.toString());
            e.printStackTrace();
            ArrowImLog.e(this.getClass().getSimpleName()+ "LoadMessageSessions","查询出错");
        }
        return sessions;
    }

    /**
     * 统计此会话是否存在
     * 
     * @param context
     * @param myId
     * @param targetId
     * @param isGroup
     * @return
     */
    public long getSessionNum(Context context, int myId, int targetId,
            boolean isGroup)
    {
        String chatSessionId = getChatSessionId(myId, targetId, isGroup);
        long len = 0;
        try
        {
            Dao<SessionInfo, Integer> sessionInfoDao = DatabaseHelper
                    .getHelper(context).getSessionDao();
            QueryBuilder<SessionInfo, Integer> builder = sessionInfoDao
                    .queryBuilder();
            builder = sessionInfoDao.queryBuilder();
            // countOf needs the builder in count mode. A plain select here would not return a row
            // count.
            builder.setCountOf(true);
            builder.where().eq("chatSessionId", chatSessionId);
            PreparedQuery<SessionInfo> preparedQuery = builder.prepare();
            len = sessionInfoDao.countOf(preparedQuery);

        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }

        return len;
    }

    /**
     * 插入会话
     * 
     * @param myId
     *            自己id
     * @param targetId
     *            目标id
     * @param targetName
     *            目标名字
     * @param targetIcon
     *            目标头像
     * @param isGroup
     *            是否群
     */
    public int insertSession(Context context, int myId, int targetId,
            String targetName, String targetIcon, boolean isGroup)
    {
        int isSuccess = 0;
        String chatSessionId = getChatSessionId(myId, targetId, isGroup);
        try
        {
            Dao<SessionInfo, Integer> sessionInfoDao = DatabaseHelper
                    .getHelper(context).getSessionDao();
            SessionInfo sessionInfo = new SessionInfo();
            sessionInfo.setChatSessionId(chatSessionId);
            sessionInfo.setTargetId(targetId);
            sessionInfo.setMyId(myId);
            sessionInfo.setTargetName(targetName);
            sessionInfo.setTargetIcon(targetIcon);

            isSuccess = sessionInfoDao.create(sessionInfo);
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }
        return isSuccess;
    }

    /**
     * 为新建的单聊创建一条历史消息
     * 
     * @param context
     * @param myId
     * @param targetId
     * @param targetName
     * @param targetIcon
     */
    public void insertFirstSingleChatSession(Context context, int myId,
            int targetId, String targetName, String targetIcon)
    {
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setContent("我们已经是好友了，开始聊天吧");
        chatInfo.setMyId(myId);
        chatInfo.setTargetId(targetId);
        chatInfo.setMessageType(MessageFormat.TEXT);
        chatInfo.setIsComing(true);
        chatInfo.setTargetIcon(targetIcon);
        chatInfo.setTargetName(targetName);
        SessionManager.instance().updateSessionInfo(context, chatInfo);
    }

    /**
     * 为新建的群聊创建一条历史消息
     * 
     * @param context
     * @param groupId
     */
    public void insertFirstGroupChatSession(Context context, int myId,
            int groupId, String groupName, String groupIcon)
    {
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setContent("您已成功建立了群:" + groupName + "，" + "开始聊天吧");
        chatInfo.setMyId(myId);
        chatInfo.setMessageType(MessageFormat.TEXT);
        chatInfo.setIsComing(true);
        chatInfo.setGroupId(groupId);
        chatInfo.setGroupIcon(groupIcon);
        chatInfo.setGroupName(groupName);
        SessionManager.instance().updateSessionInfo(context, chatInfo);
    }

    /**
     * 删除一条好友会话
     * 
     * @param context
     * @param myId
     * @param targetId
     * @return
     */
    public int deleteSingleChatSession(Context context, int myId, int targetId)
    {
        // Built by hand in the same "myId s targetId" form as getChatSessionId. If that format
        // changes, this line must change with it, or the delete will match no row.
        String sessionId = String.valueOf(myId) + "s" + String.valueOf(targetId);
        return delteSessionByChatSessionId(context, sessionId);
    }

    /**
     * 删除一条群会话
     * 
     * @param context
     * @param myId
     * @param groupId
     * @return
     */
    public int deleteGroupChatSession(Context context, int myId, int groupId)
    {
        // Same hand-built form as getChatSessionId, here with "g" for groups.
        String sessionId = String.valueOf(myId) + "g" + String.valueOf(groupId);
        return delteSessionByChatSessionId(context, sessionId);
    }

    /**
     * 从数据库中删除某个会话
     * 
     * @param context
     * @param chatSessionId
     *            聊天的会话id
     * @return 成功删除的会话条数，0为删除失败
     */
    public int deleteSession(Context context, String chatSessionId)
    {
        int result = 0;
        try
        {
            Dao<SessionInfo, Integer> sessionInfoDao = DatabaseHelper
                    .getHelper(context).getSessionDao();
            QueryBuilder<SessionInfo, Integer> queryBuilder = sessionInfoDao
                    .queryBuilder();
            queryBuilder.where()
                    .eq("chatSessionId", chatSessionId);
            PreparedQuery<SessionInfo> preparedQuery = queryBuilder.prepare();
            List<SessionInfo> sessionDel = sessionInfoDao.query(preparedQuery);
            result = sessionInfoDao.delete(sessionDel);
            ArrowImLog.i(this.getClass().getSimpleName()+ " deleteSession", "返回值-->> "+ sessionDel);
        }
        catch (SQLException e)
        {
            ArrowImLog.e("database error", e.toString());
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 根据chatSessionId从数据库中删除会话
     * 
     * @param context
     * @param chatSessionId
     * 
     * @return 成功删除的会话条数，0为删除失败
     */
    public int delteSessionByChatSessionId(Context context,
            String chatSessionId)
    {
        int flag = 0;
        try
        {

            Dao<SessionInfo, Integer> sessionInfoDao = DatabaseHelper
                    .getHelper(context).getSessionDao();
            QueryBuilder<SessionInfo, Integer> queryBuilder = sessionInfoDao
                    .queryBuilder();
            queryBuilder.where()
                    .eq("chatSessionId", chatSessionId);
            PreparedQuery<SessionInfo> preparedQuery = queryBuilder.prepare();
            List<SessionInfo> sessionDel = sessionInfoDao.query(preparedQuery);
            flag = sessionInfoDao.delete(sessionDel);
            ArrowImLog.i(this.getClass().getSimpleName(), "删除会话返回值-->> " + flag);
        }
        catch (SQLException e)
        {
            ArrowImLog.e("database error", e.toString());
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * userID参数是我的id
     * 
     * @param userID
     * @param targetId
     * @param isGroup
     * @return
     */
    public String getChatSessionId(int userID, int targetId, boolean isGroup)
    {
        String result = "";
        if (isGroup)
        {
            result = String.valueOf(userID) + "g" + String.valueOf(targetId);
        }
        else
        {
            result = String.valueOf(userID) + "s" + String.valueOf(targetId);
        }
        return result;
    }

    /**
     * 更新聊天会话信息
     */
    public void setSession(Dao<SessionInfo, Integer> sessionDao,
            ChatInfo chatInfo)
    {
        String chatSessionId = "";
        if (chatInfo.getGroupId() > 0)
        {
            // 群聊
            chatSessionId = String.valueOf(chatInfo.getMyId()) + "g"
                    + String.valueOf(chatInfo.getGroupId());
        }
        else
        {
            chatSessionId = String.valueOf(chatInfo.getMyId()) + "s"
                    + String.valueOf(chatInfo.getTargetId());
        }
        try
        {
            sessionDao.queryBuilder();
            QueryBuilder<SessionInfo, Integer> queryBuilder = sessionDao
                    .queryBuilder();

            queryBuilder.where()
                    .eq("chatSessionId", chatSessionId);
            // Newest first, so index 0 is the row kept and refreshed below.
            queryBuilder.orderBy("DateTime", false);
            PreparedQuery<SessionInfo> preparedQuery = queryBuilder
                    .prepare();
            List<SessionInfo> sessionInfo = sessionDao.query(preparedQuery);
            // 删除重复会话
            HashSet<String> sessionIdSet = new HashSet<String>();
            List<Integer> delId = new ArrayList<Integer>();
            // All rows already share one chatSessionId. The first, newest one goes into the set
            // and every later one is queued for deletion, leaving a single row per conversation.
            for (SessionInfo session : sessionInfo)
            {
                if (sessionIdSet.contains(session.getChatSessionId()))
                {
                    delId.add(session.getSessionId());
                }
                else
                {
                    sessionIdSet.add(session.getChatSessionId());
                }
            }

            for (int id : delId)
            {
                sessionDao.deleteById(id);
            }

            // The list still holds the deleted copies, but only index 0, which is never deleted,
            // is used.
            if (sessionInfo.size() != 0)
            {
                SessionInfo session = sessionInfo.get(0);
                session.setTargetId(chatInfo.getTargetId());
                if (session.getGroupId() != 0)
                {
                    session.setGroupId(chatInfo.getGroupId());
                    if (chatInfo.getIsComing() == false)
                    {
                        session.setTargetName(null);
                    }
                }

                // A message older than the stored row leaves that row unwritten and ends here. The
                // duplicates are already gone by this point.
                if (session.getDateTime().getTime() > chatInfo.getDateTime()
                        .getTime())
                {
                    return;
                }
                // Null icon or name on the message keeps the stored value, so messages without
                // profile data do not blank the session.
                if (chatInfo.getTargetIcon() != null)
                {
                    session.setTargetIcon(chatInfo.getTargetIcon());
                }
                if (chatInfo.getTargetName() != null)
                {
                    session.setTargetName(chatInfo.getTargetName());
                }
                session.setDateTime(chatInfo.getDateTime());
                session.setContent(chatInfo.getContent());
                session.setMessageType(chatInfo.getMessageType());
                session.setIsComing(chatInfo.getIsComing());
                // Every newer message marks the session unread again.
                session.setReaded(false);
                session.setSessionChatId(chatInfo.getChatId());
                if (chatInfo.getGroupIcon() != null)
                {
                    session.setGroupIcon(chatInfo.getGroupIcon());
                }
                if (chatInfo.getGroupName() != null)
                {
                    session.setGroupName(chatInfo.getGroupName());
                }
                sessionDao.update(session);
            }
            else
            {
                SessionInfo session = new SessionInfo(chatInfo);
                session.setChatSessionId(chatSessionId);
                sessionDao.create(session);
            }
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Null or empty chatSessionId is derived from chatInfo, the same way as the DAO overload. An
     * existing row is not filled from chatInfo. It is refreshed from the last chat stored under
     * this id, and when there is none, nothing is written and 0 is returned. Otherwise returns the
     * created or updated row count.
     */
    public int setSession(Context context, ChatInfo chatInfo,
            String chatSessionId)
    {
        int result = 0;
        if (StringUtil.isEmpty(chatSessionId))
        {
            if (chatInfo.getGroupId() > 0)
            {
                // 群聊
                chatSessionId = String.valueOf(chatInfo.getMyId()) + "g"
                        + String.valueOf(chatInfo.getGroupId());
            }
            else
            {
                chatSessionId = String.valueOf(chatInfo.getMyId()) + "s"
                        + String.valueOf(chatInfo.getTargetId());
            }
        }

        try
        {
            Dao<SessionInfo, Integer> sessionInfoDao = DatabaseHelper
                    .getHelper(context).getSessionDao();
            sessionInfoDao.queryBuilder();
            QueryBuilder<SessionInfo, Integer> queryBuilder = sessionInfoDao
                    .queryBuilder();

            queryBuilder.where()
                    .eq("chatSessionId", chatSessionId);
            queryBuilder.orderBy("DateTime", false);
            PreparedQuery<SessionInfo> preparedQuery = queryBuilder
                    .prepare();
            List<SessionInfo> sessionInfo = sessionInfoDao
                    .query(preparedQuery);
            if (sessionInfo.size() == 0)
            {
                SessionInfo session = new SessionInfo(chatInfo);
                session.setChatSessionId(chatSessionId);
                result = sessionInfoDao.create(session);
            }
            else
            {
                SessionInfo session = sessionInfo.get(0);
                ChatInfo chatInfo2 = MessageManager.instance()
                        .loadLastChatInfo(context, chatSessionId);
                if (chatInfo2 != null)
                {
                    session.setAttribute(chatInfo2);
                    result = sessionInfoDao.update(session);
                }
            }
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }
        return result;

    }

    /**
     * Loads all matching chat rows just to count them, so cost grows with the length of the
     * conversation. Returns 0 on a database error.
     */
    public long getSessionChatInfoCount(Context context, String chatSessionId)
    {
        long count = 0;
        try
        {
            Dao<ChatInfo, Integer> chatInfoDao = DatabaseHelper
                    .getHelper(context).getChatDao();
            Map<String, Object> paramMap = new HashMap<String, Object>();
            paramMap.put("chatSessionId", chatSessionId);
            List<ChatInfo> chatInfos = chatInfoDao
                    .queryForFieldValues(paramMap);
            count = chatInfos.size();
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * sql更新会话
     * 
     * @param context
     * @param chatInfo
     */
    public void updateSessionInfo(Context context, ChatInfo chatInfo)
    {
        setSession(context, chatInfo, null);
    }

    /**
     * Rewrites name and icon on every session row of this group, for every owner myId. Returns the
     * number of rows changed, 0 on a database error.
     */
    public int updateGroupSessionInfo(Context context, int groupId,
            String newName, String newGroupIcon, String newIntro)
    {
        int result = 0;
        try
        {
            Dao<SessionInfo, Integer> sessionInfoDao = DatabaseHelper
                    .getHelper(context).getSessionDao();
            UpdateBuilder<SessionInfo, Integer> builder = sessionInfoDao
                    .updateBuilder();
            Where<SessionInfo, Integer> where = builder.where();
            where.eq("GroupId", groupId);
            builder.updateColumnValue("GroupName", newName);
            builder.updateColumnValue("GroupIcon", newGroupIcon);
            result = sessionInfoDao.update(builder.prepare());
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }
        return result;
    }
    
    /**
     * 查询会话列表未读取消息数
     * 
     * @param context
     * @param myId
     * @return
     */
    public int loadMessageSessionsUnReadNum(Context context, int myId)
    {

        // Passes null instead of a session id, unlike the per-session call in LoadMessageSessions.
        int length = MessageManager.instance().loadUnReadChatNum(context, myId,
                null);
        return length;
    }

    /**
     * 根据groupId查找聊天会话
     * 
     * @param context
     * @param groupId
     * @return
     */
    public SessionInfo getSessionInfoByGroupId(Context context, int groupId)
    {
        try
        {
            Dao<SessionInfo, Integer> dao = DatabaseHelper.getHelper(context)
                    .getSessionDao();
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("groupid", groupId);
            List<SessionInfo> sessionLst = dao.queryForFieldValues(params);
            if (sessionLst.size() > 0)
            {
                return sessionLst.get(0);
            }
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 修改聊天会话的读取状态
     * 
     * @param myId
     * @param chatSessionId
     */
    public int updateSessionReadedStatus(Context context, int myId,
            String chatSessionId, boolean isReaded)
    {
        int result = 0;
        try
        {
            Dao<SessionInfo, Integer> dao = DatabaseHelper.getHelper(context).getSessionDao();
            UpdateBuilder<SessionInfo, Integer> ub = dao.updateBuilder();
            Where<SessionInfo, Integer> where = ub.where();
            where.eq("myId", myId);
            where.and();
            where.eq("ChatSessionId", chatSessionId);
            ub.updateColumnValue("isReaded", isReaded);
            result = dao.update(ub.prepare());
            // The chats' read flag is only changed after the session update has run without an
            // exception.
            MessageManager.instance().setSessionChatStatus(context, myId, chatSessionId,
                            isReaded);
            ArrowImLog.i(this.getClass().getSimpleName()+" updateSessionReadedStatus","返回值-->> "+result);
        }
        catch (SQLException e)
        {
            ArrowImLog.e("database error", e.toString());
            e.printStackTrace();
        }
        return result;
    }
    
    /**
     * 删除消息会话
     * 
     * @param context
     * @param myId
     * @param sessionId
     * @return 删除聊天记录的条数
     */
    public int deleteSessionAndAllChat(Context context, int myId, int sessionId,
            boolean isGroupChat)
    {
        MessageManager msgManager = MessageManager.instance();
        int result = 0;
        
        if (isGroupChat)
        {
            deleteGroupChatSession(context, myId, sessionId);
            result = msgManager.deleteGroupMessage(context, myId, sessionId);
        }
        else
        {
            deleteSingleChatSession(context, myId, sessionId);
            result = msgManager.deleteSingleMessages(context, myId, sessionId);
        }
        ArrowImLog.i(this.getClass().getSimpleName() + " deleteSessionAndAllChat", "返回值-->> " + result);
        
        return result;
    }
    
    /**
     * 删除所属会话的一条聊天记录
     * 
     * @param context
     * @param chatSessionId
     * @param sessionChatId
     * @param isSend
     */

    public int deleteChatInfoInSession(Context context, String chatSessionId,
            long sessionChatId, boolean isSend)
    {
        int result = 0;
        try
        {
            Dao<SessionInfo, Integer> dao = DatabaseHelper
                    .getHelper(context).getSessionDao();
            // 根据sessionChatId查找聊天会话
            QueryBuilder<SessionInfo, Integer> queryBuilder = dao
                    .queryBuilder();
            Where<SessionInfo, Integer> where = queryBuilder.where();
            where.eq("ChatSessionId", chatSessionId);
            where.and();
            where.eq("sessionChatId", sessionChatId);
            PreparedQuery<SessionInfo> preparedQuery = queryBuilder.prepare();
            List<SessionInfo> sessions = dao.query(preparedQuery);
            // 删除会话
            result = dao.delete(sessions);
            
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }
        
        return result;
    }

    /**
     * Acts only when the removal names me as the target. The session and chats with sourceId, the
     * other side, are then deleted. Otherwise returns 0.
     */
    public int whenRemovedFriendDeleteSession(Context context, int myId,
            int targetId, int sourceId)
    {
        int result = 0;
        boolean isDeleteSelf = false;
        if (myId == targetId)
        {
            isDeleteSelf = true;
        }
        if (isDeleteSelf)
        {
            int deleteId = sourceId;
            result = SessionManager.instance().deleteSessionAndAllChat(
                    context,
                    myId,
                    deleteId,
                    false);
        }
        return result;
    }

    /**
     * 收到被移出群的协议消息，判断是自己退出还是被请出，并删除相关的会话
     * 
     * @param context
     * @param requestType
     * @param myId
     * @param sourceId
     * @param groupId
     * @return
     */
    public int whenRemovedGroupDeleteSession(Context context, int requestType,
            int myId, int sourceId, int groupId)
    {
        int result = 0;
        switch (requestType)
        {
        // Request type 2 keeps the session and its chats.
        case 2:
            // 类型为2时不删除会话
            break;

        default:
            // 如果非2（其他常量），并且操作人等于被操作人时，此时为自己退出群
            if (myId == sourceId)
            {
                int deleteId = groupId;
                result = SessionManager.instance()
                        .deleteSessionAndAllChat(context, myId, deleteId, true);
            }
            break;
        }

        return result;
    }

    /**
     * isMineId chooses the match column: MyId for my own profile, TargetId for a contact. Every
     * matching session row is rewritten. Returns true even when no row matches, and false only on
     * a database error.
     */
    public boolean updateUserInfo(Context context, int userId,
            boolean isMineId, String icon, String name)
    {
        try
        {
            Dao<SessionInfo, Integer> dao = DatabaseHelper.getHelper(context)
                    .getSessionDao();
            UpdateBuilder<SessionInfo, Integer> ub = dao.updateBuilder();
            Where<SessionInfo, Integer> where = ub.where();
            if (!isMineId)
            {
                where.eq("TargetId", userId);
                ub.updateColumnValue("TargetName", name);
                ub.updateColumnValue("TargetIcon", icon);
            }
            else
            {
                where.eq("MyId", userId);
                ub.updateColumnValue("MyIcon", icon);
                ub.updateColumnValue("MyName", name);
            }
            int result = dao.update(ub.prepare());
            ArrowImLog.i(this.getClass().getSimpleName() + " updateUserInfo",
                    "返回值-->> " + result);
            return true;
        }
        catch (SQLException e)
        {
            ArrowImLog.e("database error", e.toString());
            e.printStackTrace();
        }
        return false;
    }
}
