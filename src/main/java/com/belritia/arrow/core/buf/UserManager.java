package com.belritia.arrow.core.buf;

import android.content.Context;

import com.belritia.arrow.core.bean.SessionInfo;
import com.belritia.arrow.core.message.UserInfo;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserManager
{
    private static UserManager inst = null;

    /**
     * Created on first call and kept for the process; there is no locking around the check.
     */
    public static UserManager instance()
    {
        if (null == inst)
        {
            inst = new UserManager();
        }
        return inst;
    }
    
    /**
     * 更新所有正在聊天的用户信息
     * @param context
     * @param users
     */
    public void updateUserInfo(Context context, List<UserInfo> users)
    {
        try
        {
            Dao<SessionInfo, Integer> dao = DatabaseHelper.getHelper(context).getSessionDao();
            for (UserInfo userInfo : users)
            {
                // User id 0 is skipped so it does not match rows by that id.
                if (userInfo.getUserId() == 0)
                {
                    continue;
                }
                Map<String, Object> param = new HashMap<String, Object>();
                param.put("targetid", userInfo.getUserId());
                List<SessionInfo> sessionInfos = dao.queryForFieldValues(param);
                for (SessionInfo sessionInfo : sessionInfos)
                {
                    sessionInfo.setTargetIcon(userInfo.getUserIcon());
                    sessionInfo.setTargetName(userInfo.getUserName());
                    dao.update(sessionInfo);
                }
            }
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }
    }
}
