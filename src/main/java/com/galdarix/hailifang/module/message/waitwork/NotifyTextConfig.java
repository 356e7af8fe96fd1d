/*
 * Holds the fixed texts shown for project-team notifications and maps a custom notification type
 * to its action text.
 */
package com.galdarix.hailifang.module.message.waitwork;

public class NotifyTextConfig {
    
    public static final String PROJECT_TITLE_TEXT = "项目名称：";
    
    public static final String INVITE_TO_BE_TEAM_MEMBER_TEXT = "请求加您为项目团队成员";
    
    public static final String AGREE_PROJECT_MEMBER_INVITE = "已经同意了您的邀请";
    
    public static final String DISAGREE_PROJECT_MEMBER_INVITE = "已经拒绝了您的邀请";
    
    // custom type: 1 agreed, 2 refused, 0 invitation
    public static String getActionContent(int customType) {
        String actionContent = null;
        if (customType == 1) {
            actionContent = AGREE_PROJECT_MEMBER_INVITE;
        } else if (customType == 2) {
            actionContent = DISAGREE_PROJECT_MEMBER_INVITE;
        } else if (customType == 0) {
            actionContent = INVITE_TO_BE_TEAM_MEMBER_TEXT;
        }
        return actionContent;

    }
}
