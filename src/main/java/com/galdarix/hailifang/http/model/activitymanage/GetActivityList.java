/*
 * Holds one entry of an activity listing: an id, title, image string, address, int start and end
 * times and a boolean flag, each behind a getter and setter with no checks.
 */
package com.galdarix.hailifang.http.model.activitymanage;

public class GetActivityList {
	private int activityId;
    private String title;
    private String event_img;
    private String address;
    /**
     * startTime and endTime are int here, so values above 2147483647 cannot be stored, unlike the
     * long times in GetActivityInfo.
     */
    private int startTime;
    private int endTime;
    private boolean isCanBaoMing;

    public int getActivityId() {
        return activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public boolean isCanBaoMing() {
        return isCanBaoMing;
    }

    public void setCanBaoMing(boolean canBaoMing) {
        isCanBaoMing = canBaoMing;
    }

    public String gettitle() {
        return title;
    }

    public void settitle(String value) {
        title = value;
    }

    public String getevent_img() {
        return event_img;
    }

    public void setevent_img(String value) {
        event_img = value;
    }

    public String getaddress() {
        return address;
    }

    public void setaddress(String value) {
        address = value;
    }

    public int getstarttime() {
        return startTime;
    }

    public void setstarttime(int value) {
        startTime = value;
    }

    public int getendtime() {
        return endTime;
    }

    public void setendtime(int value) {
        endTime = value;
    }

}
