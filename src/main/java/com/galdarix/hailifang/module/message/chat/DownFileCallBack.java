/*
 * Downloads a received file message to a local path with xUtils HttpUtils and mirrors progress and
 * outcome in the chat row's ViewHolder. The constructor takes the source URL and holder from the
 * FileChatBean, and downLoad starts the transfer. Its callbacks show the progress layout, update
 * the byte count and bar, and on success mark the bean downloaded and store that state through
 * MessageManager under the bean's chat info id. setHolder swaps the row that receives these
 * updates.
 */
package com.galdarix.hailifang.module.message.chat;

import android.content.Context;
import android.view.View;

import com.belritia.arrow.core.buf.MessageManager;
import com.galdarix.hailifang.module.message.chat.bean.FileChatBean;
import com.galdarix.hailifang.utils.StringUtils;
import com.galdarix.hailifang.utils.ToastUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

public class DownFileCallBack
{
	private MessageChatAdapter.ViewHolder	holder;
	/**
	 * Keeps the first positive total reported; the percentage itself is computed from each
	 * callback's own total.
	 */
	private long								totalSize	= -1;
	// 上下文
	private Context							context		= null;
	// 下载文件的绝对路径
	private String							saveFileAbsolutePath;
	// 下载文件的网络路径
	private String							sourceFileUrl;

	private FileChatBean bean;
	
	/**
	 * 构造函数
	 * 
	 * @param context
	 *            当前指向
	 * @param bean
	 *            要下载的文件消息
	 * @param saveFileAbsolutePath
	 *            下载文件的绝对路径
	 */
	public DownFileCallBack(Context context, FileChatBean bean, String saveFileAbsolutePath)
	{
		// On a null context or empty path every field stays unset, and downLoad then returns
		// without starting anything because the path is still empty.
		if (context == null || StringUtils.isEmpty(saveFileAbsolutePath))
		{
			return;
		}
		this.context = context;
		this.saveFileAbsolutePath = saveFileAbsolutePath;
		this.bean = bean;
		sourceFileUrl = bean.getFileUrl();
		holder = bean.getHolder();
	}

	public void downLoad(){
		if (StringUtils.isEmpty(saveFileAbsolutePath))
		{
			return;
		}
		HttpUtils http = new HttpUtils();
		http.download(sourceFileUrl, saveFileAbsolutePath, false, true, new RequestCallBack<File>()
		{

			@Override
			public void onStart()
			{
				super.onStart();
				holder.receiveProgLayout.setVisibility(View.VISIBLE);
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading)
			{
				super.onLoading(total, current, isUploading);
				// Only download-direction progress events touch the row.
				if (!isUploading)
				{
					if (totalSize <= 0)
					{
						totalSize = total;
					}
					int progress = getProgressValue(current, total);
					System.out.println("下载文件进度-->>  " + progress);
					holder.receiveFileSize.setText(StringUtils.getFormatSize(current));
					holder.receive_file_prog.setProgress(progress);
				}
			}

			@Override
			public void onSuccess(ResponseInfo<File> responseInfo)
			{
				holder.receiveProgLayout.setVisibility(View.GONE);
				// Only status 200 counts as success; any other code reaching onSuccess shows an
				// error toast and leaves the bean not downloaded.
				if (responseInfo.statusCode == 200)
				{
					holder.receiveFileSize.setText(bean.getFileLength());
					holder.receiveFileText.setText("已下载");
					bean.setDownLoaded(true);
					MessageManager.instance().setDownLoadedStatus(context, bean.getChatInfoId(), true);
				}
				else
				{
					ToastUtil.showShort(context, "下载文件出错");
				}
			}

			@Override
			public void onFailure(HttpException error, String msg)
			{
				holder.receiveProgLayout.setVisibility(View.GONE);
				ToastUtil.showLong(context, "下载失败!");
				System.out.println("下载失败! error\n" + error.getExceptionCode() + "\n" + msg);
			}

		});
	}
	
	/**
	 * Lets the transfer report into a different row, for example after the list binds the message
	 * to a new holder; later callbacks use whichever holder was set last.
	 */
	public void setHolder(MessageChatAdapter.ViewHolder holder) {
		this.holder = holder;
	}
	
	/**
	 * 通过当前的下载个数和总个数，计算百分比
	 * 
	 * @param current
	 * @return
	 */
	private int getProgressValue(long current, long total)
	{
		// Percentage from bytes, capped at 100; a total that is not positive gives 0. Example: 512 of 2048 gives
		// 25, and 3000 of 2000 gives 150, which shows as 100.
		if (total <= 0)
		{
			return 0;
		}
		return ((int) (current * 100 / total) < 100) ? (int) (current * 100 / total) : 100;
	}
}
