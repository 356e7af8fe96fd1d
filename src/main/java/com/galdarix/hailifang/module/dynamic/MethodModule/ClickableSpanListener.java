/*
 * A clickable text span whose click action and text styling both branch on ClickType, which the
 * caller sets along with the data that type needs. onClick opens a person page, a dynamic detail
 * screen or a project-demand screen, creates a reply dialog helper, or shows a toast.
 * updateDrawState colours the span blue, black or the default link colour and removes the
 * underline for every type. The context must be set before the span is drawn or clicked for the
 * types that use it, since both methods read it without a check.
 */
package com.galdarix.hailifang.module.dynamic.MethodModule;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.galdarix.hailifang.AppConfig;
import com.galdarix.hailifang.R;
import com.galdarix.hailifang.module.ProjectConfig;
import com.galdarix.hailifang.module.dynamic.bean.DynamicDeamndBean;
import com.galdarix.hailifang.module.dynamic.bean.DynamicReplyDialogBean;
import com.galdarix.hailifang.module.dynamic.bean.DynamicReplyDialogListBean;
import com.galdarix.hailifang.module.dynamic.state.detail.share.DynamicDetailsAct;
import com.galdarix.hailifang.module.project.detail.ProjectDemandDetialAct;
import com.galdarix.hailifang.module.resources.PersonDetailBean;
import com.galdarix.hailifang.module.resources.PersonDetailIntent;
import com.galdarix.hailifang.utils.ToastUtil;

/**
 * 
  * ClassName: ClickableSpanListener
  * @Description: 
	SpanString的点击事件类
	ClickType=0;点击默认无反应
	ClickType=1;点击昵称，跳转至用户个人信息页面
	ClickType=2;点击转发内容，跳转至动态详情界面
	ClickType=3;点击内容，大V跳转至项目需求详情界面
	ClickType=4;点击内容，弹出动态列表的评论对话框
	ClickType=5;点击内容，弹出动态详情的评论对话框
	ClickType=6;点击匿名用户，提示资料未公开
 */
public class ClickableSpanListener extends ClickableSpan {
	private Context context;
	
	private String demand;
	
	/**
	 * Values 0 to 6 are handled; any other value does nothing on click and keeps the default link
	 * colour when drawn.
	 */
	private int ClickType;

	private int dynamicId;
	private int userId;
	private String userName;
	private int userType;
	/**
	 * Passed with userId and userType into a PersonDetailBean for type 1.
	 */
	private int ChatId;
	private DynamicReplyDialogBean dynamicShowBean;
	private DynamicReplyDialogListBean listShowBean;
	/**
	 * Read only by type 3; it must be set with setDemandBean before a VIP user clicks, because its
	 * getters are called without a null check.
	 */
	private DynamicDeamndBean demandBean;

	public void setDemandBean(DynamicDeamndBean demandBean) {
		this.demandBean = demandBean;
	}

	public int getClickType() {
		return ClickType;
	}

	public void setClickType(int clickType) {
		ClickType = clickType;
	}

	public int getDynamicId() {
		return dynamicId;
	}

	public void setDynamicId(int dynamicId) {
		this.dynamicId = dynamicId;
	}

	public String getDemand() {
		return demand;
	}

	public void setDemand(String demand) {
		this.demand = demand;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public int getUserType() {
		return userType;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}

	public DynamicReplyDialogBean getDynamicShowBean() {
		return dynamicShowBean;
	}

	public void setDynamicShowBean(DynamicReplyDialogBean dynamicShowBean) {
		this.dynamicShowBean = dynamicShowBean;
	}

	
	public int getChatId() {
		return ChatId;
	}

	public void setChatId(int chatId) {
		ChatId = chatId;
	}

	@Override
	public void onClick(View widget) {
		// One Intent is created for every click, but only types 2 and 3 fill and launch it.
		Intent intent=new Intent();
		switch (getClickType()) {
		case 0:// 无点击事件
			break;
		case 1:// 跳转到个人信息资料
			PersonDetailBean bean=new PersonDetailBean();
			bean.setPersonChatId(getChatId());
			bean.setPersonType(getUserType());
			bean.setPersonUserId(getUserId());
			// PersonDetailIntent does the navigation, using the bean built from chatId, userType
			// and userId.
			new PersonDetailIntent(context, bean).executeSkip(false);
			break;
		case 2:// 跳转至动态详情界面
			intent.putExtra("dynamicid", getDynamicId());
			intent.setClass(context, DynamicDetailsAct.class);
			context.startActivity(intent);
			break;
		case 3:// 大V跳转至项目需求详情页
			// VIP status is read from AppConfig on each click rather than kept in the span, so a
			// change applies from the next click.
			boolean isvip = new AppConfig().getIsVip(context);
			if (isvip) {
				// The extras carry the requirement id, project name and project id from
				// demandBean, plus havaName set to true.
				intent.putExtra("havaName", true);
				intent.putExtra("requirementId", demandBean.getRequirementId());
				intent.putExtra("projectName", demandBean.getProjectName());
				intent.putExtra(ProjectConfig.PROJECT_ID_KEY, demandBean.getProjectId());
				intent.setClass(context, ProjectDemandDetialAct.class);
				context.startActivity(intent);
			} else {
				ToastUtil.showShort(context, "只有大V才可以点击哦！");
			}
			break;
		case 4:// 弹出动态列表评论对话框
			// The helper is created and not kept; type 4 takes the bean given to setShowBean, type
			// 5 the one given to setDynamicShowBean.
			new DynamicListReplyDialogUtils(listShowBean);
			break;
		case 5:// 弹出动态详情评论对话框
			new DynamicReplyDialogUtils(dynamicShowBean);
			break;
		case 6:// 运用吐司提示
			ToastUtil.showShort(context, "匿名用户资料未公开！");
			break;
		}
	}

	public DynamicReplyDialogListBean getShowBean() {
		return listShowBean;
	}

	public void setShowBean(DynamicReplyDialogListBean showBean) {
		listShowBean = showBean;
	}

	// 更改span文字的颜色并去掉下划线
	@Override
	public void updateDrawState(TextPaint ds) {
		// super applies the link colour and underline first, so the colour and underline set below
		// override them.
		super.updateDrawState(ds);
		switch (getClickType()) {
		case 0:
			break;
		case 1:
			// Types 1 and 6 use the dynamic_name_blue resource, types 2, 4 and 5 use black, and
			// types 0, 3 and any other keep the link colour from super.
			ds.setColor(context.getResources().getColor(
					R.color.dynamic_name_blue));
			break;
		case 2:
			ds.setColor(Color.BLACK);
			break;
		case 4:
			ds.setColor(Color.BLACK);
			break;
		case 5:
			ds.setColor(Color.BLACK);
			break;
		case 6:
			ds.setColor(context.getResources().getColor(
					R.color.dynamic_name_blue));
			break;
		default:
			break;
		}

		// Runs after the switch for every type, so no span drawn by this class is underlined.
		ds.setUnderlineText(false);
	}
}
