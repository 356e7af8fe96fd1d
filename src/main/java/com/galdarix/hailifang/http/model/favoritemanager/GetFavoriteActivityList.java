/*
 * Holds one favorited activity: title, image string, address and int start and end times, each
 * exposed through lower-case accessors that store values unchecked.
 */
package com.galdarix.hailifang.http.model.favoritemanager;

public class GetFavoriteActivityList {
    private String title;
    private String event_img;
    private String address;
    /**
     * starttime and endtime are int and default to 0; nothing checks that endtime comes after
     * starttime.
     */
    private int starttime;
    private int endtime;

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
        return starttime;
    }

    public void setstarttime(int value) {
        starttime = value;
    }

    public int getendtime() {
        return endtime;
    }

    public void setendtime(int value) {
        endtime = value;
    }

}
