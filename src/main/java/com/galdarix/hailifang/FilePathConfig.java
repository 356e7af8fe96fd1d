/*
 * Lays out the app's folders under an HLF directory on external storage, with the image, file,
 * audio and video caches each split into send and receive subfolders. getList gathers the paths in
 * a fixed order with the root first. creatCachePath makes any folder that is missing, and
 * deleteCachePath removes every listed folder except the root through FileUtils.delete. The static
 * paths are computed once from SDCardUtils.getSDPath when the class loads.
 */
package com.galdarix.hailifang;

import com.galdarix.hailifang.utils.FileUtils;
import com.galdarix.hailifang.utils.SDCardUtils;

import java.io.File;
import java.util.ArrayList;

public class FilePathConfig {
	/**
	 * This instance field is built for each object after the static paths exist, so it may use
	 * rootPath even though rootPath is declared below; getList does not include it.
	 */
	public String AudioPath = rootPath + "/" + "audioCache";
	// 应用在SD卡的根目录
	public final static String rootPath = SDCardUtils.getSDPath() + "/" + "HLF";
	// 应用更新APK缓存文件夹
	public static String updatePath = rootPath + "/" + "updatePath";
	// 用户头像缓存文件夹
	public final static String headCache = rootPath + "/" + "headCache";
	// 用户会话背景缓存文件夹
	public final static String chatbg = rootPath + "/" + "chatbg";

	// 保存的图片缓存文件夹
	public final static String saveImgCache = rootPath + "/" + "saveImgCache";

	// 图片缓存文件夹
	private final static String imagecache = rootPath + "/" + "imageCache";
	// 发送的图片缓存文件夹
	public final static String sendImgCache = imagecache + "/" + "sendImgCache";
	// 接收的图片缓存文件夹
	public final static String receiveImgCache = imagecache + "/" + "receiveImgCache";

	// 文件缓存文件夹
	private final static String fileCachePath = rootPath + "/" + "fileCache";
	// 发送文件缓存文件夹
	public final static String sendFile = fileCachePath + "/" + "sendFile";
	// 接收文件缓存文件夹
	public final static String receiveFile = fileCachePath + "/" + "receiveFile";

	// 音频缓存文件夹
	private final static String audioCachePath = rootPath + "/" + "audioCache";
	// 发送音频缓存文件夹
	public final static String sendAudio = audioCachePath + "/" + "sendAudio";
	// 接受音频文件缓存文件夹
	public final static String receiveAudio = audioCachePath + "/" + "receiveAudio";

	// 视频缓存文件夹
	private final static String videoCachePath = rootPath + "/" + "videoCache";
	// 发送视频缓存文件夹
	public final static String sendVideo = videoCachePath + "/" + "sendVideo";
	// 接受视频文件缓存文件夹
	public final static String receiveVideo = videoCachePath + "/" + "receiveVideo";

	/**
	 * The root is added first and each parent comes before its children; deleteCachePath depends
	 * on index 0 being the root.
	 */
	public static ArrayList<String> getList() {
		ArrayList<String> list = new ArrayList<String>();
		list.add(rootPath);
		list.add(chatbg);
		list.add(updatePath);
		list.add(headCache);
		list.add(imagecache);
		list.add(saveImgCache);
		list.add(sendImgCache);
		list.add(receiveImgCache);
		
		list.add(fileCachePath);
		list.add(sendFile);
		list.add(receiveFile);
		
		list.add(audioCachePath);
		list.add(sendAudio);
		list.add(receiveAudio);

		list.add(videoCachePath);
		list.add(sendVideo);
		list.add(receiveVideo);

		return list;
	}

	/**
	 * mkdirs also creates missing parents, so each path is made whatever its place in the list.
	 */
	public static void creatCachePath() {
		ArrayList<String> list = getList();
		for (String string : list) {
			File file = new File(string);
			if (!file.exists()) {
				file.mkdirs();
			}
		}
	}

	// 删除全部缓存文件,不删除根目录
	public static void deleteCachePath() {
		ArrayList<String> list = getList();
		// Dropping index 0 keeps the HLF root folder. The list is built fresh on each call, so
		// this removal never affects getList's later results.
		list.remove(0);
		for (String string : list) {
			File file = new File(string);
			// A path that is already gone is skipped rather than passed to FileUtils.delete.
			if (file.exists()) {
				FileUtils.delete(file);
			}
		}

	}
}
