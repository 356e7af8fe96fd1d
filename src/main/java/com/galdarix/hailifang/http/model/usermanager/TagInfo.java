package com.galdarix.hailifang.http.model.usermanager;

/**
 * A tag put on a person's profile: its name, how many people gave it, and whether the viewer is
 * one of them (isAdd).
 */
public class TagInfo {
	private int tagId;
	private String tagName;
	private int tagCount;
	private boolean isAdd;

	public int getTagId() {
		return tagId;
	}

	public void setTagId(int tagId) {
		this.tagId = tagId;
	}

	public String getTagName() {
		return tagName;
	}

	public void setTagName(String tagName) {
		this.tagName = tagName;
	}

	public int getTagCount() {
		return tagCount;
	}

	public void setTagCount(int tagCount) {
		this.tagCount = tagCount;
	}

	public boolean isAdd() {
		return isAdd;
	}

	public void setAdd(boolean isAdd) {
		this.isAdd = isAdd;
	}
}
