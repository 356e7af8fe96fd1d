/*
 * One image folder: its name, a count and its image entries.
 */
package com.galdarix.hailifang.module.message.chat.album;

import java.util.List;

/**
 * 相册文件夹实体类
 */
public class ImageBucket {
	public int count = 0;
	public String bucketName;
	public List<ImageBean> imageList;
}
