package com.galdarix.hailifang.module.message.chat.album;

import java.io.Serializable;

/**
 * 相册中的一张图片: its file, its thumbnail file (may be null) and whether it is picked.
 */
public class ImageBean implements Serializable {
	private static final long serialVersionUID = 1L;

	public String imagePath;
	public String thumbnailPath;
	public boolean isSelected = false;

	public String getImagePath() {
		return imagePath;
	}

	public boolean isSelected() {
		return isSelected;
	}
}
