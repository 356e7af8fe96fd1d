package com.galdarix.hailifang.utils;

import android.content.Context;
import android.widget.TextView;

import com.belritia.arrow.core.message.MessageFormat;
import com.belritia.arrow.utils.StringUtil;
import com.galdarix.hailifang.R;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Calendar;

/**
 * The app's string helpers; isEmpty comes from the IM library's StringUtil.
 */
public class StringUtils extends StringUtil {

	/** 11 digits starting with 1 */
	public static boolean isMobileNum(String mobile) {
		return mobile != null && mobile.matches("^1[3-9]\\d{9}$");
	}

	/** true when the password holds anything besides digits, letters and underscore */
	public static boolean isSpePwd(String pwd) {
		return !pwd.matches("^\\w+$");
	}

	/** e.g. 512B, 1.50KB, 2.31MB */
	public static String getFormatSize(long size) {
		DecimalFormat df = new DecimalFormat("#.00");
		if (size < 1024) {
			return size + "B";
		} else if (size < 1024 * 1024) {
			return df.format((double) size / 1024) + "KB";
		} else if (size < 1024 * 1024 * 1024) {
			return df.format((double) size / (1024 * 1024)) + "MB";
		}
		return df.format((double) size / (1024 * 1024 * 1024)) + "GB";
	}

	/** the formatted size of the file at the path */
	public static String getFileLength(String fileAbsPath) {
		return getFormatSize(new File(fileAbsPath).length());
	}

	/** project state: 1 概念, 2 研发中, 3 已上市, 4 已盈利, else 全部 */
	public static String getStateText(int projectStatus) {
		switch (projectStatus) {
		case 1:
			return "概念";
		case 2:
			return "研发中";
		case 3:
			return "已上市";
		case 4:
			return "已盈利";
		default:
			return "全部";
		}
	}

	/** project review status: 0 草稿, 1 审核中, 5 已发布, else 未通过 */
	public static String getStatusText(int status) {
		switch (status) {
		case 0:
			return "草稿";
		case 1:
			return "审核中";
		case 5:
			return "已发布";
		default:
			return "未通过";
		}
	}

	/** team member status: 1 已确认, else 待确认 (in gray) */
	public static String getTeamStatusText(int status, TextView textView, Context context) {
		if (status == 1) {
			textView.setTextColor(context.getResources().getColor(R.color.project_blue));
			return "已确认";
		}
		textView.setTextColor(context.getResources().getColor(R.color.gray));
		return "待确认";
	}

	/** what a session or a long-pressed message shows for a non-text message */
	public static String getMessageFormatText(MessageFormat format) {
		if (format == null) {
			return "";
		}
		switch (format) {
		case IMAGE:
			return "[图片]";
		case AUDIO:
			return "[语音]";
		case VEDIO:
			return "[视频]";
		case FILE:
			return "[文件]";
		case NOTIFYCATION:
			return "[通知]";
		default:
			return "";
		}
	}

	/** HH:mm for today, MM-dd for this year, else yyyy-MM-dd */
	public static String getListTime(long time) {
		Calendar now = Calendar.getInstance();
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(time);
		String pattern;
		if (c.get(Calendar.YEAR) != now.get(Calendar.YEAR)) {
			pattern = "yyyy-MM-dd";
		} else if (c.get(Calendar.DAY_OF_YEAR) != now.get(Calendar.DAY_OF_YEAR)) {
			pattern = "MM-dd";
		} else {
			pattern = "HH:mm";
		}
		return DateUtils.getDate(time, pattern);
	}

	/** 138****1234 */
	public static String getCoverMobile(String mobile) {
		return mobile.substring(0, 3) + "****" + mobile.substring(7);
	}

	public static boolean isChinese(char c) {
		return c >= 0x4e00 && c <= 0x9fa5;
	}

	/** whether the first character is an English letter */
	public static boolean isEnglishLetter(String s) {
		char c = s.charAt(0);
		return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z');
	}
}
