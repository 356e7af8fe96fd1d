/*
 * Holds one favorited partner's user id, info text, int muscle value, user name, avatar string and
 * a list of role strings, the same shape as GetFavoriteInvestorList but with PartnerRole in place
 * of VcDirection.
 */
package com.galdarix.hailifang.http.model.favoritemanager;

import java.util.List;

public class GetFavoritePartnerList {
    private int user_id;
    private String info;
    private int muscle;
    private String UserName;
    private String avatar;
    /**
     * setPartnerRole keeps the caller's list reference without copying, so changes to that list
     * show through getPartnerRole.
     */
    private List<String> PartnerRole;

    public int getuser_id() {
        return user_id;
    }

    public void setuser_id(int value) {
        user_id = value;
    }

    public String getinfo() {
        return info;
    }

    public void setinfo(String value) {
        info = value;
    }

    public int getmuscle() {
        return muscle;
    }

    public void setmuscle(int value) {
        muscle = value;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String value) {
        UserName = value;
    }

    public String getavatar() {
        return avatar;
    }

    public void setavatar(String value) {
        avatar = value;
    }

    public List<String> getPartnerRole() {
        return PartnerRole;
    }

    public void setPartnerRole(List<String> value) {
        PartnerRole = value;
    }

}
