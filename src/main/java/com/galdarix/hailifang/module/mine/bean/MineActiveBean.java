/*
 * Holds one activity entry for display: its image, name, location hint, time text and
 * finished-reminder text, plus a numeric end time and an activity id.
 */
package com.galdarix.hailifang.module.mine.bean;

//我的活动实体类
public class MineActiveBean {
	
	public long getEndTime() {
		return endTime;
	}
	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}
	public int getActiviteId() {
		return activiteId;
	}
	public void setActiviteId(int activiteId) {
		this.activiteId = activiteId;
	}
	public String getFinishTxt() {
		return finishTxt;
	}
	public void setFinishTxt(String finishTxt) {
		this.finishTxt = finishTxt;
	}
	/**
	 * Neither constructor sets endTime or activiteId, so both stay at 0 until their setters run.
	 */
	private long endTime;
	private int activiteId;
//	活动结束的提醒文字
	private String finishTxt;
//	活动的logo
	private String activeImg;
//	活动的详情
	private String activeName;
//	活动的地点提示
	private String locationValue;
//	活动的时间
	private String timeValue;
	
	
	
	public String getActiveImg() {
		return activeImg;
	}
	public void setActiveImg(String activeImg) {
		this.activeImg = activeImg;
	}
	public String getActiveName() {
		return activeName;
	}
	public void setActiveName(String activeName) {
		this.activeName = activeName;
	}
	public String getLocationValue() {
		return locationValue;
	}
	public void setLocationValue(String locationValue) {
		this.locationValue = locationValue;
	}
	public String getTimeValue() {
		return timeValue;
	}
	public void setTimeValue(String timeValue) {
		this.timeValue = timeValue;
	}
	
	
	/**
	 * Fills only the five display strings, in this order: image, name, location, time, finish
	 * text.
	 */
	public MineActiveBean(String activeImg,String activeName,String locationValue,String timeValue,String finishTxt) {
		this.activeImg = activeImg;
		this.activeName = activeName;
		this.locationValue = locationValue;
		this.timeValue = timeValue;
		this.finishTxt = finishTxt;
	}
	/**
	 * Leaves every string field null and both numeric fields at 0, so callers must fill it through
	 * the setters.
	 */
	public MineActiveBean() {
		
	}
}
