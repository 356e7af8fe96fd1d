/*
 * Defines a fixed directory tree under /sdcard/im for chat backgrounds, avatars, saved images, and
 * sent and received images, files, audio and video. Each sub-folder path is built by string
 * concatenation from the root or from a private per-media parent, so changing ImRootFileCachePath
 * moves every path with it. The constants are plain strings and do not touch the disk. Only
 * creatCachePath creates the folders, so code writing into these paths depends on it having run
 * first.
 */
package com.belritia.arrow.core.config;

import java.io.File;
import java.util.ArrayList;

/**
 * 文件存放路径配置类
 */
public class ArrowIMFileCachePathConfig {
    /**
     * 根缓存文件的路径
     */
    public static final String ImRootFileCachePath = "/sdcard/im";
    /**
     * 系统聊天背景图片的路径
     */
    public static final String chatbg = ImRootFileCachePath + "/chatbg";
    /**
     * 头像存放路径
     */
    public static final String headCache =  ImRootFileCachePath + "/headCache";
    /**
     * 图片缓存文件夹
     */
    private static final String imagecache =  ImRootFileCachePath + "/imageCache";
    /**
     * 保存图片到本地的路径
     */
    public static final String saveImgCache =  ImRootFileCachePath + "/saveImgCache";
    /**
     * 发送出去的图片
     */
    public static final String sendImgCache = imagecache + "/sendImgcache";
    /**
     * 接收到的图片
     */
    public static final String receiveImgCache = imagecache + "/receiveImgcache";
    /**
     * 文件缓存文件夹
     */
    private static final String fileCachePath =  ImRootFileCachePath + "/fileCache";
    /**
     * 发送的文件存放位置
     */
    public static final String sendFile = fileCachePath + "/sendFile";
    /**
     * 接收到文件存放位置
     */
    public static final String receiveFile = fileCachePath + "/receiveFile";

    /**
     * 音频缓存文件夹
     */
    private static final String audioCachePath =   ImRootFileCachePath + "/audioCache";
    /**
     * 发送的音频存放位置
     */
    public static final String sendAudio = audioCachePath + "/sendAudio";
    /**
     * 接收到音频存放位置
     */
    public static final String receiveAudio = audioCachePath + "/receiveAudio";

    /**
     * 视频缓存文件夹
     */
    private static final String videoCachePath =   ImRootFileCachePath + "/videoCache";
    /**
     * 发送的视频存放位置
     */
    public static final String sendVideo = videoCachePath + "/sendVideo";
    /**
     * 接收到视频存放位置
     */
    public static final String receiveVideo = videoCachePath + "/receiveVideo";

    /**
     * 创建文件目录
     */
    public static void creatCachePath() {
        // Parents are listed before their children, for example imagecache ahead of sendImgCache.
        // The private parent folders are included, so every folder named in this file is covered
        // by one list.
        ArrayList<String> list = new ArrayList<String>();
        list.add(ImRootFileCachePath);
        list.add(chatbg);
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

        // The result of mkdirs is not checked, so the method returns normally whether or not each
        // folder could be made.
        for (String path : list) {
            File file = new File(path);
            // Existing folders are skipped, so a repeated call finds every path present and
            // creates nothing.
            if (!file.exists())
                file.mkdirs();
        }
    }
}
