/*
 * Feeds an XListView with demand-type dynamics. Each row shows the author header, a demand
 * sentence parsed from the item's JSON content, the users who liked it and up to five replies. The
 * shared state is the list field: updateData merges new items into it, and getView binds one row
 * at a time. Before calling setHeadViewData, setContentData, setApproval and setReplyDisplay in
 * that order, getView stores the row's comments and likes in replyList and approvalUserList, which
 * the later two helpers read. Click and long-press listeners look items up in list by a stored
 * position or item and call notifyDataSetChanged after local edits. A like tap sends a request
 * whose success toggles the current user in the item's like list.
 */
package com.galdarix.hailifang.module.dynamic.demand;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.method.LinkMovementMethod;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galdarix.hailifang.AppConfig;
import com.galdarix.hailifang.R;
import com.galdarix.hailifang.bean.BaseResponse;
import com.galdarix.hailifang.http.HttpConfig;
import com.galdarix.hailifang.http.HttpListener;
import com.galdarix.hailifang.http.HttpProcessor;
import com.galdarix.hailifang.module.dynamic.MethodModule.ApprovalLinearLayout;
import com.galdarix.hailifang.module.dynamic.MethodModule.DeleteDynamicReplyUtils;
import com.galdarix.hailifang.module.dynamic.MethodModule.DynamicListReplyDialogUtils;
import com.galdarix.hailifang.module.dynamic.MethodModule.LinkMovementClickMethod;
import com.galdarix.hailifang.module.dynamic.MethodModule.ShareToBeanMethod;
import com.galdarix.hailifang.module.dynamic.MethodModule.UpdateLocalDataUtils;
import com.galdarix.hailifang.module.dynamic.bean.ApprovalBeanRequest;
import com.galdarix.hailifang.module.dynamic.bean.DynamicAgreeInfo;
import com.galdarix.hailifang.module.dynamic.bean.DynamicBeanResult;
import com.galdarix.hailifang.module.dynamic.bean.DynamicCommentInfo;
import com.galdarix.hailifang.module.dynamic.bean.DynamicDeamndBean;
import com.galdarix.hailifang.module.dynamic.bean.DynamicDeleteReplyRequest;
import com.galdarix.hailifang.module.dynamic.bean.DynamicReplyDialogListBean;
import com.galdarix.hailifang.module.dynamic.bean.UserInfo;
import com.galdarix.hailifang.module.dynamic.state.release.manage.DynamicSendShareAct;
import com.galdarix.hailifang.module.resources.PersonDetailBean;
import com.galdarix.hailifang.module.resources.PersonDetailIntent;
import com.galdarix.hailifang.support.xlistview.XListView;
import com.galdarix.hailifang.utils.ApprovalReplyUtils;
import com.galdarix.hailifang.utils.DateUtils;
import com.galdarix.hailifang.utils.DisplayUtils;
import com.galdarix.hailifang.utils.DynamicPicViewPagerDialogUtils;
import com.galdarix.hailifang.utils.StringUtils;
import com.galdarix.hailifang.view.MarkImageView;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Row ids are list positions, so getItemId values shift whenever updateData, deleteData or
 * cleanData changes the list.
 */
public class DemandListViewAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Backing list for every row. updateData refills this same instance instead of replacing it,
	 * so the reference passed into DynamicReplyDialogListBean keeps pointing at the live data.
	 */
	private List<DynamicBeanResult> list = new ArrayList<DynamicBeanResult>();
	/**
	 * Per-row scratch value set in getView for the row being bound and read by setReplyDisplay; it
	 * only holds meaningful data during a getView call.
	 */
	private List<DynamicCommentInfo> replyList = new ArrayList<DynamicCommentInfo>();
	/**
	 * Per-row scratch value set in getView and read by setApproval, in the same way replyList is
	 * read by setReplyDisplay.
	 */
	private List<DynamicAgreeInfo> approvalUserList = new ArrayList<DynamicAgreeInfo>();
	
	
	boolean isApproval = false;
	private int itemHeight = 0;
	private int inputLinearHeight = 0;
	private int inputHeight = 0;
	private int ScreenHeight = 0;
	private int nowPosition = 0;
	private int touchHeight = 0;
	/**
	 * Read once from AppConfig in the constructor. UserId is compared with like entries to show
	 * the liked state and is sent, with chatId, avatar and UserName, in like requests.
	 */
	private int UserId, userType,chatId;
	private String UserName,avatar;

	private XListView xlv;
	private LinearLayout containsLinear;
	private DynamicDemandFrag dynamicDemandFrag;
	/**
	 * Bound to the looper of the thread that creates the adapter. What 1 toggles the soft keyboard
	 * and what 3 refreshes the list; the handler is passed into reply dialog beans so they can
	 * post these codes.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				InputMethodManager inputMgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                // toggleSoftInput flips the keyboard's current state, so a message 1 shows the
                // keyboard if it is hidden.
                inputMgr.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
				break;
			case 3:
				notifyDataSetChanged();
				break;
			}
			super.handleMessage(msg);
		}
	};
	public DemandListViewAdapter(Context context, XListView dynamicstatelv ,LinearLayout containsLinear,DynamicDemandFrag dynamicDemandFrag) {
		this.context = context;
		this.xlv = dynamicstatelv;
		this.containsLinear = containsLinear;
		this.dynamicDemandFrag = dynamicDemandFrag;
		this.UserId = new AppConfig().getUserId(context);
		this.UserName = new AppConfig().getUserName(context);
		this.userType = new AppConfig().getUserType(context);
		this.chatId = new AppConfig().getChatId(context);
		this.avatar = new AppConfig().getAvatar(context);
	}

	/**
	 * Returns null for a position past the end, whereas getItem would throw for the same position.
	 */
	public DynamicBeanResult getData(int position){
		if(list == null || list.size() <= position){
			return null;
		}
		return list.get(position);
	}
	/**
	 * 清空数据列表
	 * */
	public void cleanData() {
		// Does not call notifyDataSetChanged, so the caller must refresh the list view.
		if (list != null) {
			list.clear();
		}
	}

	/**
	 * 删除数据列表
	 * */
	public void deleteData(int dynamicId) {
		if (list != null) {

			for (int i = 0; i < list.size(); i++) {

				// Only the first item with a matching dynamicId is removed, and the view refreshes
				// right away.
				if (dynamicId == list.get(i).getDynamicId()) {
					list.remove(i);
					notifyDataSetChanged();
					break;
				}
			}
		}
	}
	
	/**
	 * 删除回复
	 * */
	public void deleteReply(int dynamicId, int commentId) {
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {

				if (dynamicId == list.get(i).getDynamicId()) {
					DynamicBeanResult bean = list.get(i);
					// Assumes the matching item's comments list is non-null; a null list throws
					// here.
					for (int j = 0; j < bean.getComments().size(); j++) {
						if (commentId == bean.getComments().get(j)
								.getCommentId()) {
							bean.getComments().remove(j);
							notifyDataSetChanged();
							break;
						}
					}
					// Stops after the first dynamic with this id, whether or not the comment was
					// found in it.
					break;
				}
			}
		}
	}

	@SuppressLint("UseSparseArrays")
	public void updateData(List<DynamicBeanResult> data) {
		
		// Keyed by dynamicId, so each id appears once. An existing item wins over an incoming one
		// with the same id. For example, if list holds ids 5 and 7 and data holds 7 and 9, the
		// result has the old 5 and 7 plus the new 9.
		SparseArray<DynamicBeanResult> tmp = new SparseArray<DynamicBeanResult>() ;
		for(DynamicBeanResult i:list){
			tmp.put(i.getDynamicId(), i);
		}
		for(DynamicBeanResult i:data){
			if( tmp.get(i.getDynamicId()) == null ){
				tmp.put(i.getDynamicId(), i);
			}
		}
		// The merged items come out of SparseArray in ascending id order and are then reordered by
		// the sort below; no refresh is triggered here.
		list.clear();
		int nsize = tmp.size();
		for(int i = 0 ; i < nsize; i++) {  
			DynamicBeanResult t = tmp.valueAt(i);
			list.add(t);
		}
		
		Collections.sort(list,new Comparator<DynamicBeanResult>() {
			@Override
			public int compare(DynamicBeanResult d1, DynamicBeanResult d2) {
				Long id1 = d1.getCreateTime();
				Long id2 = d2.getCreateTime();
				// Reversed comparison puts the newest first: createTime 200 sorts before 100.
				return id2.compareTo(id1);
			}
		});

	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public DynamicBeanResult getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		ViewHolder holder;
		OnClick listener ;
		ImageOnClick imaglistener;
		ApprovalOnClick approvallistener;
		// New row: inflate the layout, cache the child views in a ViewHolder and create the
		// listeners that are stored on the row.
		if (convertView == null) {
			holder = new ViewHolder();
			imaglistener = new ImageOnClick();
			approvallistener = new ApprovalOnClick();
			convertView = LayoutInflater.from(context).inflate(R.layout.dynamic_demand_listview_item,viewGroup, false);
			holder.isVipImage = (ImageView) convertView.findViewById(R.id.isVipImage);
			holder.userIconImage = (ImageView) convertView.findViewById(R.id.userIconImage);
			holder.userNameTxt = (TextView) convertView.findViewById(R.id.userNameTxt);
			holder.userStatusTxt = (TextView) convertView.findViewById(R.id.userStatusTxt);
			holder.userLinear = (LinearLayout) convertView.findViewById(R.id.userLinear);
			holder.talkContentTxt = (TextView) convertView.findViewById(R.id.talkContentTxt);
			holder.userPicRela = (RelativeLayout) convertView.findViewById(R.id.userPicRela);
			holder.createTimeTxt = (TextView) convertView.findViewById(R.id.createTimeTxt);
			holder.approvalBtn = (ApprovalLinearLayout) convertView.findViewById(R.id.approvalBtn);
			holder.approvalIamg = (ImageView) convertView.findViewById(R.id.approvalIamg);
			holder.approvalCountTxt = (TextView) convertView.findViewById(R.id.approvalCountTxt);
			holder.replyBtn = (LinearLayout) convertView.findViewById(R.id.replyBtn);
			holder.replyCountTxt = (TextView) convertView.findViewById(R.id.replyCountTxt);
			holder.shareBtn = (LinearLayout) convertView.findViewById(R.id.shareBtn);
			holder.lastLinear = (LinearLayout) convertView.findViewById(R.id.lastLinear);
			holder.approvalLinear = (LinearLayout) convertView.findViewById(R.id.approvalLinear);
			holder.approvalNameTxt = (TextView) convertView.findViewById(R.id.approvalNameTxt);
			holder.replyAllLinear = (LinearLayout) convertView.findViewById(R.id.replyAllLinear);
			holder.replyLinear = (LinearLayout) convertView.findViewById(R.id.replyLinear);
			
			listener = new OnClick();
			listener.setPosition(holder, position);
			
			holder.replyBtn.setOnClickListener(listener);
			holder.shareBtn.setOnClickListener(listener);
			holder.userNameTxt.setOnClickListener(listener);
			holder.userIconImage.setOnClickListener(listener);
			
			// Listeners are stored as view tags keyed by child view ids: OnClick under
			// approvalBtn's id, ImageOnClick under shareBtn's id and ApprovalOnClick under
			// replyBtn's id. The recycled branch reads them back with the same keys, so the two
			// sets of keys must match.
			convertView.setTag(holder.approvalBtn.getId(), listener);
			convertView.setTag(holder.shareBtn.getId(), imaglistener);
			convertView.setTag(holder.replyBtn.getId(), approvallistener);
			convertView.setTag(holder);
		} else {
			// Recycled row: the holder and the listeners stored on it are reused instead of being
			// created again.
			holder = (ViewHolder) convertView.getTag();
			listener = (OnClick) convertView.getTag(holder.approvalBtn.getId()); 
			imaglistener = (ImageOnClick) convertView.getTag(holder.shareBtn.getId()); 
			ApprovalOnClick tag = (ApprovalOnClick) convertView.getTag(holder.replyBtn.getId()); 
		}
		// Re-pointing the reused OnClick at the current position makes taps on a recycled row act
		// on the item it now shows.
		listener.setPosition(holder, position);
		// The comment list is handed to UpdateLocalDataUtils.replyComapre before any reply views
		// are built, so any reordering it does is what the row displays.
		replyList = list.get(position).getComments();
		if (replyList != null && replyList.size() > 0) {
			UpdateLocalDataUtils.replyComapre(replyList);
		}
		approvalUserList = list.get(position).getAgrees();
		// A recycled row may still hold picture views from another item, so the container is
		// emptied first.
		holder.userPicRela.removeAllViews();
		// Any exception while binding is printed, and the row is returned with only the parts set
		// before the failure.
		try {
			setHeadViewData(holder,position);
			setContentData(holder, imaglistener, position);
			setApproval(holder, position);
			setReplyDisplay(holder, position);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return convertView;
	}

	/**
	 * 设置动态的内容
	 * 
	 * @param holder
	 * @param imaglistener
	 * @param position
	 */
	private void setContentData(ViewHolder holder, ImageOnClick imaglistener, int position) {
		DynamicDeamndBean demandBean ;
		String content;
		int contentType = list.get(position).getDynamicType();
		// Only dynamicType 2 fills talkContentTxt; for any other type the text view keeps whatever
		// the recycled row last showed.
		switch (contentType) {
		case 2://需求
			// Gson parses the JSON content; a malformed string throws, which getView's catch
			// absorbs.
			demandBean = new Gson().fromJson(list.get(position).getDynamicContent(), DynamicDeamndBean.class);
			holder.talkContentTxt.setVisibility(View.VISIBLE);
			content = "我在“"+demandBean.getProjectName()+"”项目里发出"+demandBean.getDemandName()+"需求，邀请您来查看";
			holder.talkContentTxt.setText(
					ApprovalReplyUtils.AddDemand(list.get(position).getDynamicId(),content, context, demandBean));
			// Without LinkMovementMethod, the clickable spans produced by AddDemand would not
			// respond to taps.
			holder.talkContentTxt.setMovementMethod(LinkMovementMethod.getInstance());
			break;
		}
	}

	/**
	 * 设置头像，昵称，时间
	 * 
	 * @param holder
	 * @param position
	 */
	private void setHeadViewData(ViewHolder holder, int position) {
		/*
		 * 设置头像
		 */
		String img;
		// The default image is set first so a recycled row does not show the previous author's
		// avatar while the new one loads.
		holder.userIconImage.setImageResource(R.drawable.main_tab_mine_h);
		holder.userIconImage.setTag(list.get(position).getAvatar());
		if (list.get(position).getAvatar() == holder.userIconImage.getTag()) {
			img = HttpConfig.getFullUrlPath(list.get(position).getAvatar());
			DisplayUtils.setImageViewContent(context, holder.userIconImage,
					img, R.drawable.common_default_header);
		}
		/*
		 * 设置昵称
		 */
		holder.userNameTxt.setText(list.get(position).getUserName());
		if(list.get(position).isVip()){
			holder.isVipImage.setVisibility(View.VISIBLE);
		}else{
			holder.isVipImage.setVisibility(View.GONE);
		}
		
		/*
		 * 设置用户信息（企业信息，职位）
		 */
		if (StringUtils.isEmpty(list.get(position).getCompanyName()) && StringUtils.isEmpty(list.get(position).getPosition())) {
			holder.userStatusTxt.setVisibility(View.GONE);
		} else {
			holder.userStatusTxt.setVisibility(View.VISIBLE);
			holder.userStatusTxt.setText(list.get(position).getCompanyName()
					+ list.get(position).getPosition());
			holder.userStatusTxt.setTextColor(Color.argb(140, 140, 140, 140));
		}
		/*
		 * 设置创建时间
		 */
		if (list.get(position).getCreateTime() != 0) {
			holder.createTimeTxt.setText(DateUtils.getRealDate(list.get(position).getCreateTime()));
		}
		/*
		 * 设置赞的人数
		 */
		if(list.get(position).getAgrees() != null){
			holder.approvalCountTxt
					.setText(list.get(position).getAgrees().size() + "");
		}else{
			holder.approvalCountTxt.setText("");
		}
		/*
		 * 显示已赞过的图标
		 */
		ApprovalOnClick approvallistener_1 = new ApprovalOnClick();
		approvallistener_1.setPosition(position);
		boolean ishas = false;
		// Final count text: the like count when there is at least one like, otherwise empty. For
		// example, 3 likes show "3", and zero or null likes show "".
		if(list.get(position).getAgrees() != null){
			int size = list.get(position).getAgrees().size();
			if (size >= 1) {
				holder.approvalCountTxt.setText(size + "");
				for (int i = 0; i < size; i++) {
					// If any like entry has the current UserId, the highlighted icon is shown.
					if (UserId == list.get(position).getAgrees().get(i).getUserId()) {
						ishas = true;
					}
				}
			}
			if(size == 0){
				holder.approvalCountTxt.setText("");
			}
		}else{
			holder.approvalCountTxt.setText("");
		}
		if(ishas){
			holder.approvalIamg.setImageResource(R.drawable.dynamic_approva_btn_h);
		}else{
			holder.approvalIamg.setImageResource(R.drawable.dynamic_approva_btn);
		}

		holder.approvalBtn.setOnClickListener(approvallistener_1);
		/**
		 * 设置回复动态的个数
		 */
		if (list.get(position).getComments() != null && list.get(position).getComments().size() > 0) {
			holder.replyCountTxt.setText(list.get(position).getComments().size() + "");
		} else {
			holder.replyCountTxt.setText("");
		}
	}

	/**
	 * 设置赞的内容
	 * 
	 * @param holder
	 * @param position
	 */
	private void setApproval(ViewHolder holder, int position) {
		// lastLinear is shown when there are likes and hidden otherwise. setReplyDisplay runs
		// afterwards and shows it again when there are replies, so the order of these two calls
		// decides its final visibility.
		if(approvalUserList != null && approvalUserList.size() > 0){
			holder.lastLinear.setVisibility(View.VISIBLE);
			holder.approvalLinear.setVisibility(View.VISIBLE);
			// AddApprovalUser builds a spannable list of the liking users' names; the movement
			// method lets those spans receive taps.
			holder.approvalNameTxt.setText(ApprovalReplyUtils.AddApprovalUser(1, approvalUserList, context),TextView.BufferType.SPANNABLE);
			holder.approvalNameTxt.setMovementMethod(LinkMovementMethod.getInstance());
		}else{
			holder.lastLinear.setVisibility(View.GONE);
			holder.approvalLinear.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置回复动态的内容
	 * 
	 * @param holder
	 * @param position
	 */
	private void setReplyDisplay(ViewHolder holder, int position) {
		// One LayoutParams object is shared by every reply container and reply text built below.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		holder.replyLinear.removeAllViews();
		if(replyList != null && replyList.size() > 0){
			holder.lastLinear.setVisibility(View.VISIBLE);
			holder.replyAllLinear.setVisibility(View.VISIBLE);
			holder.replyLinear.setVisibility(View.VISIBLE);

			// textposition counts replies. Indices 0 to 4 each get a reply line, index 5 gets a
			// single "view all comments" line and later replies are not shown. For example, 8
			// replies give 5 lines plus the extra line; exactly 5 replies give no extra line.
			int textposition = 0;
			for (DynamicCommentInfo r : replyList) {
				LinearLayout ll = new LinearLayout(context);
				ll.setOrientation(LinearLayout.VERTICAL);
				ll.setLayoutParams(params);
				ll.layout(3, 3, 3, 3);
				if (textposition < 5) {
					TextView replyText = new TextView(context);
					
					int markId = 0;
					// markId 2 marks a reply aimed at another user and 1 a direct reply to the
					// dynamic; AddReply uses it to format the text.
					if (r.getBeCommentedUserId() != 0) {
						markId = 2;
					} else if (r.getBeCommentedUserId() == 0) {
						markId = 1;
					}
					UserInfo userInfo = new UserInfo(r.getUserId(), r.getUserName(), r.getUserType(), r.getChatId(), r.getAvatar());
					// Mode 2 carries the replier's user info, the row position, the full list and
					// the handler, so a tap inside the reply text can open a reply to that
					// replier.
					DynamicReplyDialogListBean bean = new DynamicReplyDialogListBean(context,position,2,userInfo, list, handler);
					replyText.setText(ApprovalReplyUtils.AddReply(markId, r, context, bean));
					replyText.setMovementMethod(LinkMovementClickMethod.getInstance_2());
					// Keeping the reply text unfocusable stops it from taking focus away from the
					// list row while it stays clickable.
					replyText.setFocusable(false);
					replyText.setClickable(true);
					replyText.setTextSize(14);
					replyText.setLayoutParams(params);
					replyText.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.dynamic_listview_item_sel));
					DynamicDeleteReplyRequest request = new DynamicDeleteReplyRequest();
					// The delete request is built from the comment at the same index in the item's
					// comment list, which is the list being iterated as replyList.
					request.setCommentId(list.get(position).getComments().get(textposition).getCommentId());
					request.setCommentUserId(list.get(position).getComments().get(textposition).getUserId());
					request.setDynamicUserId(list.get(position).getUserId());
					replyText.setOnLongClickListener(new ReplyOnLongClick(list.get(position).getDynamicId(),request));
					ll.addView(replyText);
					holder.replyLinear.addView(ll);
				} else if (textposition == 5) {
					TextView tv = new TextView(context);
					tv.setTextSize(14);
					tv.setTextColor(context.getResources().getColor(
							R.color.dynamic_name_blue));
					tv.setText("查看全部评论");
					ll.addView(tv);
					holder.replyLinear.addView(ll);
				}
				textposition++;
			}
		}else{
			holder.replyLinear.setVisibility(View.GONE);
			holder.replyAllLinear.setVisibility(View.GONE);
		}
	}

	/**
	 * Caches child views of one inflated row so recycled rows skip findViewById.
	 */
	private class ViewHolder {
		private ImageView isVipImage,userIconImage,approvalIamg;
		private TextView userNameTxt,userStatusTxt,talkContentTxt,createTimeTxt,approvalCountTxt,approvalNameTxt,replyCountTxt;
		private LinearLayout lastLinear,userLinear,approvalLinear,replyAllLinear,replyLinear,replyBtn,shareBtn;
		private RelativeLayout userPicRela;
		private ApprovalLinearLayout approvalBtn;
	}

	/**
	 * Handles share, reply and profile taps for one row, using the holder and position set at each
	 * bind.
	 */
	private class OnClick implements View.OnClickListener {
		private int position;
		private ViewHolder holder;

		public void setPosition(ViewHolder holder ,int position) {
			this.position = position;
			this.holder = holder;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.shareBtn:
				// ShareToBeanMethod turns the item into a share string, which is passed with
				// ActType "sharedynamic" to the share activity.
				String content = new ShareToBeanMethod(1,true,list.get(position)).getData();
				Intent intent = new Intent();
				intent.putExtra("ActType", "sharedynamic");
				intent.putExtra("sharecontent",content);
				intent.setClass(context, DynamicSendShareAct.class);
				context.startActivity(intent);
				break;
			case R.id.replyBtn:
				UserInfo userInfo = new UserInfo(list.get(position).getUserId(),list.get(position).getUserName(),list.get(position).getUserType(), list.get(position).getChatId(), list.get(position).getAvatar());
				// Mode 1 targets the dynamic's author. The dialog object is not kept; only its
				// construction runs here.
				DynamicReplyDialogListBean bean = new DynamicReplyDialogListBean(context, position, 1,userInfo, list, handler);
				DynamicListReplyDialogUtils dialog = new DynamicListReplyDialogUtils(bean);
				break;
			case R.id.userIconImage:
				intentActivity();
				break;
			case R.id.userNameTxt:
				intentActivity();
				break;
			}
		}
		/**
		 * Opens the author's profile using chatId, user type and userId from the item at the
		 * current position.
		 */
		private void intentActivity(){
			PersonDetailBean bean = new PersonDetailBean();
			bean.setPersonChatId(list.get(position).getChatId());
			bean.setPersonType(list.get(position).getUserType());
			bean.setPersonUserId(list.get(position).getUserId());
			new PersonDetailIntent(context,bean).executeSkip(false);
		}
	}
	/**
	 * 点击图片
	 */
	class ImageOnClick implements View.OnClickListener {
		private List<String> pics;
		public void setPosition(List<String> pics ,int position) {
			this.pics = pics;
		}

		@Override
		public void onClick(View view) {
			int position = ((MarkImageView) view).getPosition();
			DynamicPicViewPagerDialogUtils.createDialog(context, pics, position,1);
			

		}
	}
	
	/**
	 * 点击赞 
	 */
	class ApprovalOnClick implements View.OnClickListener {
		private int position;
		private boolean isActivated;
		
		public void setPosition(int position) {
			this.position = position;
		}
		public void setIsActivated(boolean isActivated) {
			this.isActivated = isActivated;
		}
		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.approvalBtn:
				//判断是否赞过
				boolean ishas = false;
				// Scans the like entries for the current UserId to decide whether this tap adds or
				// removes a like.
				if(list.get(position).getAgrees() != null){
					int size = list.get(position).getAgrees().size();
					if (size >= 1) {
						for (int i = 0; i < size; i++) {
							if (UserId == list.get(position).getAgrees().get(i).getUserId()) {
								ishas = true;
								break;
							}
						}
					}
				}
				final boolean hadApproved = ishas;
				//设置值开始联网
				ApprovalBeanRequest bean = new ApprovalBeanRequest();
				bean.setDynamicId(list.get(position).getDynamicId());
				bean.setUserId(UserId);
				// agreeType is the inverse of the current state: true asks to add a like and false
				// to remove it.
				bean.setAgreeType(!ishas);
				bean.setChatId(chatId);
				bean.setAvatar(avatar);
				bean.setUserName(UserName);
				bean.setBeUserId(list.get(position).getUserId());
				//是否屏蔽自己的名字
				bean.setHiddenName(false);
				// beChatId is set only when the dynamic belongs to someone else.
				if(UserId != list.get(position).getUserId()){
					bean.setBeChatId(list.get(position).getChatId());
				}
				HttpListener<BaseResponse> l = new OnAgreeRequestListner(hadApproved);
				HttpProcessor.execute(context,
						"http://api.example:8007/Interface", bean, BaseResponse.class, l);
				break;
			}
		}
		
		/**
		 * 点赞返回数据
		 */
		public class OnAgreeRequestListner implements HttpListener<BaseResponse>{
			private boolean hadApproved;
			// The dynamic that was tapped, held so a later list refresh cannot redirect the result.
			private final DynamicBeanResult item = list.get(position);
			public OnAgreeRequestListner(boolean hadApproved){
				this.hadApproved = hadApproved;
			}
			
			@Override
			public void onStart() {}

			@Override
			public void onSuccess(BaseResponse bean) {
				// Only code 1 changes local data; the refresh below runs on every successful
				// response.
				if(bean.getCode() == 1){
					//如果以前没有赞过
					if(!hadApproved){
						DynamicAgreeInfo agree = new DynamicAgreeInfo();
						agree.setUserId(UserId);
						agree.setUserName(UserName);
						agree.setUserType(userType);
						// A null or empty like list is replaced with a new list holding only the
						// current user's entry.
						if(item.getAgrees() != null && item.getAgrees().size() > 0){
							item.getAgrees().add(agree);
						}else{
							List<DynamicAgreeInfo> ag = new ArrayList<DynamicAgreeInfo>();
							ag.add(agree);
							item.setAgrees(ag);
						}
					}else{
						// Removes like entries whose userId equals the current UserId.
						for(int i =0; i < item.getAgrees().size() ;i++){
							if(UserId == item.getAgrees().get(i).getUserId()){
								item.getAgrees().remove(i);
							}
						}
					}
				}
				notifyDataSetChanged();
			}

			@Override
			public void onFailure(HttpException e, String msg) {
				
			}
			
		}
	}
	/**
	 * 长按回复监听
	 */
	class ReplyOnLongClick implements View.OnLongClickListener {
		private int dynamicId;
		private DynamicDeleteReplyRequest request;

		public ReplyOnLongClick(int dynamicId,DynamicDeleteReplyRequest request) {
			this.dynamicId = dynamicId;
			this.request = request;
		}

		@Override
		public boolean onLongClick(View arg0) {
			DeleteDynamicReplyUtils delete = new DeleteDynamicReplyUtils(context,request,dynamicId);
			delete.setDeleteReplyListener(dynamicDemandFrag);
			// Returning true consumes the long press, so no click is delivered after it.
			return true;
		}

	}
	

}
