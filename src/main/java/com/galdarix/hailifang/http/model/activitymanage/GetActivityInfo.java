/*
 * Carries the details of one activity as plain fields: text, a start and end time held as long
 * values, an image string, a boolean flag and an int isJoin. Most fields have two sets of
 * accessors, one camel-cased and one all lower-case, and each pair reads and writes the same
 * private field, so a value set through either form is returned by both. No method validates or
 * converts anything; the class only stores what it is given.
 */
package com.galdarix.hailifang.http.model.activitymanage;

public class GetActivityInfo {
    private String title;
    private String introduction;
    /**
     * startTime and endTime are long, so they hold any 64-bit value; nothing here enforces a unit
     * or that endTime comes after startTime.
     */
    private long startTime;
    private long endTime;
    private String address;

    private String event_img;
    private String contents;
    private boolean isCanBaoMing;
    /**
     * isJoin is an int, not a boolean; the class gives no meaning to any particular number and
     * stores whatever it is given.
     */
    private int isJoin;

    public int getIsJoin() {
        return isJoin;
    }

    public void setIsJoin(int isJoin) {
        this.isJoin = isJoin;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getEvent_img() {
        return event_img;
    }

    public void setEvent_img(String event_img) {
        this.event_img = event_img;
    }

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public boolean isCanBaoMing() {
        return isCanBaoMing;
    }

    public void setCanBaoMing(boolean canBaoMing) {
        isCanBaoMing = canBaoMing;
    }

    /**
     * The lower-case accessors from here on share their fields with the camel-cased ones above;
     * for example, settitle("A") followed by getTitle() returns "A".
     */
    public String gettitle() {
        return title;
    }

    public void settitle(String value) {
        title = value;
    }

    public String getintroduction() {
        return introduction;
    }

    public void setintroduction(String value) {
        introduction = value;
    }

    public long getstarttime() {
        return startTime;
    }

    public void setstarttime(long value) {
        startTime = value;
    }

    public long getendtime() {
        return endTime;
    }

    public void setendtime(long value) {
        endTime = value;
    }

    public String getaddress() {
        return address;
    }

    public void setaddress(String value) {
        address = value;
    }

    public String getevent_img() {
        return event_img;
    }

    public void setevent_img(String value) {
        event_img = value;
    }

    public String getcontents() {
        return contents;
    }

    public void setcontents(String value) {
        contents = value;
    }

}
