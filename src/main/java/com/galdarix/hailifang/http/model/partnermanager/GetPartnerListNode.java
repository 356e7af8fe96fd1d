/*
 * Holds one row of a partner list: the user's ids, a creation time, display fields, role names, a
 * VIP flag and company details. Each member is a plain getter or setter. Several accessor names
 * differ from the fields they touch, so the name a caller sees is not the field name.
 */
package com.galdarix.hailifang.http.model.partnermanager;

import java.util.List;

public class GetPartnerListNode {
    private long createTime;

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    private int user_id;

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    private int muscle;

    public int getMuscle() {
        return muscle;
    }

    public void setMuscle(int muscle) {
        this.muscle = muscle;
    }

    private String userName;

    /**
     * getrealname and setrealname read and write userName.
     */
    public String getrealname() {
        return userName;
    }

    public void setrealname(String value) {
        this.userName = value;
    }

    private List<String> partnerRole;

    /**
     * getPartnerTypeName returns the partnerRole list itself, so any change a caller makes to it
     * shows in this object.
     */
    public List<String> getPartnerTypeName() {
        return partnerRole;
    }

    public void setPartnerTypeName(List<String> value) {
        this.partnerRole = value;
    }

    private String info;

    /**
     * getTag and setTag read and write the info field.
     */
    public String getTag() {
        return info;
    }

    public void setTag(String value) {
        this.info = value;
    }

    private String avatar;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String value) {
        this.avatar = value;
    }

    private boolean isVip;

    /**
     * isVip and setVip follow the boolean getter form, so bean tools see a property named vip.
     */
    public boolean isVip() {
        return isVip;
    }

    public void setVip(boolean isVip) {
        this.isVip = isVip;
    }

    /**
     * An int stored and returned unchanged; this class gives its values no meaning.
     */
    private int taixs;
    public int getTaixs() {
        return taixs;
    }

    public void setTaixs(int taixs) {
        this.taixs = taixs;
    }

    private int chatId;
    public int getChatId() {
        return chatId;
    }

    public void setChatId(int chatId) {
        this.chatId = chatId;
    }
    private int userType;
    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
    private String companyName;
    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }
    private String position;

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
