package com.galdarix.hailifang.http.request.projectmanageri.edit.project.info;

import com.galdarix.hailifang.http.model.projectmanager.JoinUserInfo;

/**
 * One user who joined a requirement, as sent with a project edit.
 */
public class RequirementJoinUserInfo extends JoinUserInfo {
}
