/*
 * Collects every editable project field into one request whose command is fixed in the
 * constructor. A caller fills the scalar fields and the directions, members, images and xuqius
 * lists through setters before sending it. Nothing here validates or fills in values: unset int
 * fields go out as 0, and unset strings and lists stay null.
 */
package com.galdarix.hailifang.http.request.projectmanageri;

import com.belritia.httprequest.RequestBase;
import com.galdarix.hailifang.http.model.projectmanager.GetProjectImages;
import com.galdarix.hailifang.http.request.projectmanageri.edit.project.info.ProjectRequireMentInfo;
import com.galdarix.hailifang.http.request.projectmanageri.edit.project.info.ProjectTeamMemberRequest;

import java.util.List;

public class EditProjectRequest extends RequestBase {
	/**
	 * status and projectStatus are separate ints with separate accessors; setting one never
	 * changes the other.
	 */
	private int status;
	private String avatar;
	private String userName;
	/**
	 * Kept as an int with no range check; it stays 0 if setquanxian is never called.
	 */
	private int quanxian;
	/**
	 * city and province are plain int codes, so an unset location reads as 0 for both, not null.
	 */
	private int city;
	private int province;
	private String projectTitle;
	private String description;
	private String shortBlurb;
	private String projectSource;
	private int projectId;
	private String thumb;
	/**
	 * Holds direction ids as boxed Integers; the setter stores the caller's list reference, so
	 * later changes to that list show here.
	 */
	private List<Integer> directions;
	/**
	 * Member, image and xuqius lists are null until set; code that iterates them must allow for
	 * that.
	 */
	private List<ProjectTeamMemberRequest> members;
	private List<GetProjectImages> images;
	private List<ProjectRequireMentInfo> xuqius;
	/**
	 * Second status value, independent of status above; both default to 0.
	 */
	private int projectStatus;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * Accessor names here are spelled with a lower-case property part (getprojectTitle, setcity),
	 * unlike getStatus, and callers must use them exactly as written.
	 */
	public String getprojectTitle() {
		return projectTitle;
	}
	public void setprojectTitle(String value) {
		this.projectTitle = value;
	}
	public int getprovince() {
		return province;
	}
	public void setprovince(int value) {
		this.province = value;
	}
	public int getcity() {
		return city;
	}
	public void setcity(int value) {
		this.city = value;
	}
	public String getdescription() {
		return description;
	}
	
	public void setdescription(String value) {
		this.description = value;
	}
	public String getprojectSource() {
		return projectSource;
	}
	
	public void setprojectSource(String value) {
		this.projectSource = value;
	}
	public int getprojectId() {
		return projectId;
	}
	
	public void setprojectId(int value) {
		this.projectId = value;
	}
	public String getthumb() {
		return thumb;
	}
	
	public void setthumb(String value) {
		this.thumb = value;
	}
	public String getshortBlurb() {
		return shortBlurb;
	}
	
	public void setshortBlurb(String value) {
		this.shortBlurb = value;
	}
	public int getquanxian() {
		return quanxian;
	}
	
	public void setquanxian(int value) {
		this.quanxian = value;
	}
	public List<Integer> getdirections() {
		return directions;
	}
	
	public void setdirections(List<Integer> directions) {
		this.directions = directions;
	}
	public List<ProjectTeamMemberRequest> getMembers() {
		return members;
	}

	public void setMembers(List<ProjectTeamMemberRequest> members) {
		this.members = members;
	}
	public List<GetProjectImages> getimages() {
		return images;
	}
	
	public void setimages(List<GetProjectImages> images) {
		this.images = images;
	}
	public List<ProjectRequireMentInfo> getxuqius() {
		return xuqius;
	}
	
	public void setxuqius(List<ProjectRequireMentInfo> xuqius) {
		this.xuqius = xuqius;
	}

	public int getProjectStatus() {
		return projectStatus;
	}

	public void setProjectStatus(int projectStatus) {
		this.projectStatus = projectStatus;
	}

	/**
	 * Every new instance carries the command PROJECTMANAGER_ADDPROJECT; no setter here changes it.
	 */
	public EditProjectRequest() {
		setCommand("PROJECTMANAGER_ADDPROJECT");
	}

}
