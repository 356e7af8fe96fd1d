/*
 * Shows a bottom share sheet for a project post and sends the chosen share either to an in-app
 * composer screen or to WeChat, WeChat Moments, QQ or QZone through ShareSDK. Creating an instance
 * builds and shows the dialog at once. A single BtnClick listener holds the JSON content string,
 * serves every button and dispatches on the clicked view id. Each click parses the content into a
 * DynamicShareBean and takes its project bean, whose name, intro, logo and id fill the platform
 * share parameters. Platform results go to the caller's PlatformActionListener, and every handled
 * button ends by dismissing the dialog.
 */
package com.galdarix.hailifang.module.dynamic.MethodModule;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.google.gson.Gson;
import com.galdarix.hailifang.R;
import com.galdarix.hailifang.module.dynamic.bean.DynamicProjectBean;
import com.galdarix.hailifang.module.dynamic.bean.DynamicShareBean;
import com.galdarix.hailifang.module.dynamic.state.release.manage.DynamicSendShareAct;
import com.galdarix.hailifang.utils.DensityUtils;
import com.galdarix.hailifang.view.CustomDialog;

public class ShareDialogUtils {
	private Context context;
	private CustomDialog sharedDialog;
	/**
	 * Attached to each ShareSDK platform just before share(), so the caller receives the callbacks
	 * for WeChat, Moments, QQ and QZone shares; the in-app, Weibo and cancel paths never use it.
	 */
	protected PlatformActionListener paListener;

	/**
	 * content must be JSON that Gson can map onto DynamicShareBean with a project bean inside,
	 * because every click parses it; the dialog is already showing when the constructor returns.
	 */
	public ShareDialogUtils(Context context, String content,
			PlatformActionListener paListener) {
		super();
		this.context = context;

		this.paListener = paListener;
		showSharedDialog(content);
	}

	private void showSharedDialog(String content) {
		// The dialog is built at most once per instance; a repeated call would only show it again,
		// keeping the listener and content from the first build.
		if (sharedDialog == null) {
			// With a non-null root, inflate attaches the layout to that new LinearLayout and
			// returns it, so share_view is the wrapper and the findViewById calls search inside
			// it.
			View share_view = LayoutInflater.from(context).inflate(
					R.layout.dialog_share, new LinearLayout(context));
			sharedDialog = new CustomDialog(context, R.style.sharedialog);
			sharedDialog.setContentView(share_view);
			ImageView hlfBtn = (ImageView) share_view
					.findViewById(R.id.hlf_share_image);
			ImageView weChatBtn = (ImageView) share_view
					.findViewById(R.id.wechat_share_image);
			ImageView QQBtn = (ImageView) share_view
					.findViewById(R.id.QQ_share_image);
			ImageView QzneBtn = (ImageView) share_view
					.findViewById(R.id.Qzne_share_image);
			ImageView SinaBtn = (ImageView) share_view
					.findViewById(R.id.Sina_share_image);
			ImageView weChatCommentBtn = (ImageView) share_view
					.findViewById(R.id.wechatmoments_share_image);
			Button shareCancleBtn = (Button) share_view
					.findViewById(R.id.sharecanclebtn);

			// One listener instance serves all seven buttons; it keeps the raw JSON string and
			// parses it anew on every click.
			BtnClick listerner = new BtnClick(content);

			weChatCommentBtn.setOnClickListener(listerner);
			weChatBtn.setOnClickListener(listerner);
			hlfBtn.setOnClickListener(listerner);
			QQBtn.setOnClickListener(listerner);
			QzneBtn.setOnClickListener(listerner);
			SinaBtn.setOnClickListener(listerner);
			shareCancleBtn.setOnClickListener(listerner);

			// Anchors the sheet to the bottom-left and sets its width to the full screen width
			// from DensityUtils, with height following the content, so it spans the bottom edge.
			sharedDialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.LEFT);
			sharedDialog.getWindow().setLayout(
					DensityUtils.getScreenWith(context),
					LayoutParams.WRAP_CONTENT);
			sharedDialog.setCanceledOnTouchOutside(true);
		}
		sharedDialog.show();
	}

	class BtnClick implements View.OnClickListener {
		private String content;

		public BtnClick(String content) {
			super();
			this.content = content;
		}

		@Override
		public void onClick(View v) {
			// Parsing happens before the switch, so even the cancel button parses content;
			// shareProjectBean supplies every field that is sent to the external platforms.
			DynamicShareBean shareBean = new Gson().fromJson(content,
					DynamicShareBean.class);
			DynamicProjectBean projectBean = new DynamicProjectBean();
			DynamicProjectBean shareProjectBean = shareBean
					.getShareProjectBean();
			switch (v.getId()) {
			// Passes the unparsed JSON string and the mode "shareproject" to DynamicSendShareAct,
			// which receives the whole share rather than single fields; context must be able to
			// start an activity.
			case R.id.hlf_share_image:// 分享项目到合伙人
				Intent intent = new Intent();
				intent.putExtra("ActType", "shareproject");
				intent.putExtra("sharecontent", content);
				intent.setClass(context, DynamicSendShareAct.class);
				context.startActivity(intent);
				sharedDialog.dismiss();
				break;
			case R.id.wechat_share_image:// 分享项目到微信好友
				Platform.ShareParams wechat = new Platform.ShareParams();
				wechat.setTitle(shareProjectBean.getProjectName()); // 标题
				wechat.setText(shareProjectBean.getProjectIntro()); // 内容
				wechat.setImageUrl(shareProjectBean.getProjectLogo());// 图片
				// The link is the fixed detail path plus the project id, e.g. id 42 gives
				// .../project/detail/id/42, and it is the page the webpage share opens.
				wechat.setUrl("http://www.sharesite.example/project/detail/id/"
						+ shareProjectBean.getProjectId());
				// shareType表示要分享的类型。
				// Platform.SHARE_TEXT(文本)，
				// Platform.SHARE_IMAGE(图片)，
				// Platform.SHARE_WEBPAGE(网页)，
				// Platform.SHARE_MUSIC(音乐)，
				// Platform.SHARE_VIDEO(视频)，
				wechat.setShareType(Platform.SHARE_WEBPAGE);
				// The platform is looked up on each click, and paListener is attached before
				// share() so its callbacks cover this share.
				Platform weixin = ShareSDK.getPlatform(context, Wechat.NAME);

				weixin.setPlatformActionListener(paListener);
				// 执行分享
				weixin.share(wechat);
				sharedDialog.dismiss();
				break;
			// Sends the same fields as the WeChat friend case, as a webpage, to the Moments
			// platform; the share type is set after the listener here, which is fine because both
			// come before share().
			case R.id.wechatmoments_share_image:// 分享项目到微信朋友圈
				Platform.ShareParams wechatMoments = new Platform.ShareParams();
				wechatMoments.setTitle(shareProjectBean.getProjectName());
				wechatMoments.setText(shareProjectBean.getProjectIntro());
				wechatMoments.setUrl("http://www.sharesite.example/project/detail/id/"
						+ shareProjectBean.getProjectId());
				wechatMoments.setImageUrl(shareProjectBean.getProjectLogo());
				Platform wechatmoments = ShareSDK.getPlatform(context,
						WechatMoments.NAME);

				wechatmoments.setPlatformActionListener(paListener);
				wechatMoments.setShareType(Platform.SHARE_WEBPAGE);
				wechatmoments.share(wechatMoments);
				sharedDialog.dismiss();
				break;
			case R.id.QQ_share_image:// 分享项目到qq好友
				Platform.ShareParams qqsp = new Platform.ShareParams();
				// title标题，在印象笔记、邮箱、信息、微信、人人网和QQ空间使用
				qqsp.setTitle(shareProjectBean.getProjectName());
				qqsp.setTitleUrl("http://www.sharesite.example/project/detail/id/"
						+ shareProjectBean.getProjectId()); // 网友点进链接后，可以看到分享的详情
				// text是分享文本，所有平台都需要这个字段
				qqsp.setText(shareProjectBean.getProjectIntro());
				// 分享网络图片
				qqsp.setImageUrl(shareProjectBean.getProjectLogo());
				// 在使用QQ分享是，我们将第三方应用名称以setSite方法传入，会在消息分享面板中站点处显示
				qqsp.setSite(shareProjectBean.getProjectName());
				// 站点链接
				qqsp.setSiteUrl("http://www.sharesite.example/project/detail/id/"
						+ shareProjectBean.getProjectId());

				// QQ and QZone are looked up by string name rather than a NAME constant, and both
				// carry the link through titleUrl and siteUrl rather than setUrl.
				Platform qq = ShareSDK.getPlatform(context, "QQ");
				qq.setPlatformActionListener(paListener);
				// 执行分享
				qq.share(qqsp);
				sharedDialog.dismiss();
				break;
			case R.id.Qzne_share_image:// 分享项目到qq空间
				Platform.ShareParams sp = new Platform.ShareParams();
				// title标题，在印象笔记、邮箱、信息、微信、人人网和QQ空间使用
				sp.setTitle(shareProjectBean.getProjectName());
				sp.setTitleUrl("http://www.sharesite.example/project/detail/id/"
						+ shareProjectBean.getProjectId()); // 网友点进链接后，可以看到分享的详情
				// text是分享文本，所有平台都需要这个字段
				sp.setText(shareProjectBean.getProjectIntro());
				sp.setImageUrl(shareProjectBean.getProjectLogo());
				sp.setSite(shareProjectBean.getProjectName());
				// 站点链接
				sp.setSiteUrl("http://www.sharesite.example/project/detail/id/"
						+ shareProjectBean.getProjectId());
				Platform qzone = ShareSDK.getPlatform(context, "QZone");
				qzone.setPlatformActionListener(paListener);
				qzone.share(sp);
				sharedDialog.dismiss();
				break;
			// Only closes the sheet; no Weibo share is sent.
			case R.id.Sina_share_image:// 分享项目到新浪微博
				sharedDialog.dismiss();
				break;
			case R.id.sharecanclebtn:// 分享取消按钮
				sharedDialog.dismiss();
				break;
			default:
				break;
			}
		}

		/**
		 * Returns the class name of the top activity in the first task that
		 * ActivityManager.getRunningTasks(1) reports.
		 */
		private String getRunningActivityName() {
			String runningActivity = ((ActivityManager.RunningTaskInfo) ((ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE))
					.getRunningTasks(1).get(0)).topActivity.getClassName();
			return runningActivity;
		}
	}

}
