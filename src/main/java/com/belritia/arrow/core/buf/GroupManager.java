/*
 * Refreshes group names and icons stored in session rows. For each GroupInfo it queries the
 * SessionInfo rows whose groupid matches and writes each one back.
 */
package com.belritia.arrow.core.buf;

import android.content.Context;

import com.belritia.arrow.core.bean.SessionInfo;
import com.belritia.arrow.core.message.GroupInfo;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupManager {
    public static GroupManager inst = null;

    public GroupManager() {

    }

    /**
     * Creates the shared instance on the first call and returns that same instance afterwards.
     */
    public static GroupManager instance() {
        if (GroupManager.inst == null) {
            GroupManager inst = new GroupManager();
            GroupManager.inst = inst;
        }
        return GroupManager.inst;
    }

    public void updateGroupInfo(Context context, List<GroupInfo> groupInfos) {
        try {
            Dao<SessionInfo, Integer> sessionDao =
                    DatabaseHelper.getHelper(context).getSessionDao();
            for (GroupInfo groupInfo : groupInfos) {
                Map<String, Object> param = new HashMap<String, Object>();
                param.put("groupid", groupInfo.getGroupId());
                // An empty result moves on to the next group; each matching session gets its own
                // update call.
                List<SessionInfo> r = sessionDao.queryForFieldValues(param);
                for (SessionInfo session : r) {
                    session.setGroupIcon(groupInfo.getGroupIcon());
                    session.setGroupName(groupInfo.getGroupName());
                    sessionDao.update(session);
                }
            }
        } catch (SQLException e) {
            // The first SQLException ends the loop, so later groups stay unchanged, and the error
            // is only printed.
            e.printStackTrace();
        }
    }

}
