/*
 * Receives xUtils upload events for a sent file message and mirrors them in the row's ViewHolder.
 * setFileChatBean must be called before the request starts, because every callback reads the
 * holder taken from that bean. Progress updates the bar, byte count and percentage text. On
 * success the response body is parsed as the message id and stored in the bean; on failure the row
 * shows "失败", the sending flag is cleared and a toast appears.
 */
package com.galdarix.hailifang.module.message.chat;

import android.content.Context;
import android.view.View;

import com.galdarix.hailifang.module.message.chat.bean.FileChatBean;
import com.galdarix.hailifang.utils.StringUtils;
import com.galdarix.hailifang.utils.ToastUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

public class UploadFileCallBack extends RequestCallBack<String>
{
	private com.galdarix.hailifang.module.message.chat.MessageChatAdapter.ViewHolder	holder;
	private FileChatBean													fileChatBean;

	/** 文件总长度 */
	private long															totalSize	= -1;
	// 上下文
	private Context															context		= null;
	
	public UploadFileCallBack(Context context) {
		this.context = context;
	}
	public FileChatBean getFileChatBean()
	{
		return fileChatBean;
	}

	public void setFileChatBean(FileChatBean fileChatBean)
	{
		this.fileChatBean = fileChatBean;
		holder = this.fileChatBean.getHolder();
	}

	@Override
	public void onStart()
	{
		super.onStart();
		holder.sendFileLayout.setVisibility(View.VISIBLE);
		holder.sendProgLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onFailure(HttpException error, String msg)
	{
		holder.sendProgLayout.setVisibility(View.GONE);
		holder.sendFileLayout.setVisibility(View.VISIBLE);
		// Replaces the partial byte count left by onLoading with the file's full length text.
		holder.sendFileSize.setText(fileChatBean.getFileLength());
		holder.sendFileText.setText("失败");
		fileChatBean.setSending(false);
		boolean b = context instanceof MessageChatAct;
		ToastUtil.showShort(context, "上传失败");
		System.out.println("上传失败 " + error.getExceptionCode());
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo)
	{
		
		long messageId = 0;
		try
		{
			// A result that is not numeric is handled as a failed upload.
			messageId = Long.parseLong(responseInfo.result);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// The parse error is wrapped so the row goes through the same failure display as a
			// network error, with the raw body passed as the message.
			onFailure(new HttpException(e), responseInfo.result);
			return;
		}
		fileChatBean.setMessageId(messageId);
		holder.sendProgLayout.setVisibility(View.GONE);
		holder.sendFileSize.setText(fileChatBean.getFileLength());
		holder.sendFileText.setText("已发送");
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading)
	{
		super.onLoading(total, current, isUploading);
		// Unlike the download callback, isUploading is not checked here, so every progress event
		// updates the row.
		if (totalSize <= 0)
		{
			totalSize = total;
		}
		int progress = getProgressValue(current, total);
		holder.send_file_prog.setProgress(progress);
		holder.sendFileSize.setText(StringUtils.getFormatSize(current));
		holder.sendFileText.setText(progress + "%");
		System.out.println("当前进度-->>>> " + progress + "%");
	}

	/**
	 * 通过当前的下载个数和总个数，计算百分比
	 * 
	 * @param current
	 * @return
	 */
	private int getProgressValue(long current, long total)
	{
		// Example: 512 of 2048 gives 25, and 2500 of 2000 gives 125, which the cap turns into 100.
		return ((int) (current * 100 / total) < 100) ? (int) (current * 100 / total) : 100;
	}

}
