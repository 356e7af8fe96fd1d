/*
 * Shows the detail page of one 求抱抱 post, whose id arrives in the launching intent. getData fetches
 * the post into dynamicBean, and handler message 0 renders the header, body, likes and replies
 * from it. dynamicBean is the shared state that every render method reads; the like, reply-delete
 * and favorite callbacks change it in place and then re-render the affected part. isChange records
 * whether likes or replies changed. On the way out, goBack uses it to tell DynamicBaoBaoFrag to
 * update its copy; deleting the post notifies that fragment instead.
 */
package com.galdarix.hailifang.module.dynamic.bao.detail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import com.google.gson.Gson;
import com.galdarix.hailifang.AppConfig;
import com.galdarix.hailifang.R;
import com.galdarix.hailifang.base.ActManager;
import com.galdarix.hailifang.base.BaseActivity;
import com.galdarix.hailifang.base.listener.IRefreshDataListener;
import com.galdarix.hailifang.base.listener.IRefreshDataWithParamsListener;
import com.galdarix.hailifang.bean.BaseResponse;
import com.galdarix.hailifang.http.FavoriteProcessor;
import com.galdarix.hailifang.http.HttpConfig;
import com.galdarix.hailifang.http.HttpListener;
import com.galdarix.hailifang.http.HttpProcessor;
import com.galdarix.hailifang.http.request.favoritemanageri.FavoriteItemRequest;
import com.galdarix.hailifang.http.request.incubatormanageri.GetIncubatorInfoResult;
import com.galdarix.hailifang.module.dynamic.MethodModule.ApprovalLinearLayout;
import com.galdarix.hailifang.module.dynamic.MethodModule.DeleteDynamicReplyUtils;
import com.galdarix.hailifang.module.dynamic.MethodModule.DeleteDynamicReplyUtils.DeleteReplyListener;
import com.galdarix.hailifang.module.dynamic.MethodModule.DeleteDynamicUtils;
import com.galdarix.hailifang.module.dynamic.MethodModule.DeleteDynamicUtils.DeleteDyanmicListener;
import com.galdarix.hailifang.module.dynamic.MethodModule.DynamicReplyDialogUtils;
import com.galdarix.hailifang.module.dynamic.MethodModule.LinkMovementClickMethod;
import com.galdarix.hailifang.module.dynamic.MethodModule.RelaAddPicUtils;
import com.galdarix.hailifang.module.dynamic.MethodModule.ShareToBeanMethod;
import com.galdarix.hailifang.module.dynamic.MethodModule.UpdateLocalDataUtils;
import com.galdarix.hailifang.module.dynamic.bao.DynamicBaoBaoFrag;
import com.galdarix.hailifang.module.dynamic.bean.ApprovalBeanRequest;
import com.galdarix.hailifang.module.dynamic.bean.DynamicAgreeInfo;
import com.galdarix.hailifang.module.dynamic.bean.DynamicBeanDetailResult;
import com.galdarix.hailifang.module.dynamic.bean.DynamicBeanRequest;
import com.galdarix.hailifang.module.dynamic.bean.DynamicBeanResult;
import com.galdarix.hailifang.module.dynamic.bean.DynamicCommentInfo;
import com.galdarix.hailifang.module.dynamic.bean.DynamicDeleteReplyRequest;
import com.galdarix.hailifang.module.dynamic.bean.DynamicNormalTalkBean;
import com.galdarix.hailifang.module.dynamic.bean.DynamicReplyDialogBean;
import com.galdarix.hailifang.module.dynamic.bean.UserInfo;
import com.galdarix.hailifang.module.dynamic.state.release.manage.DynamicSendShareAct;
import com.galdarix.hailifang.module.dynamic.util.DynamicHexStrUtils;
import com.galdarix.hailifang.module.mine.collect.MineCollectAct;
import com.galdarix.hailifang.utils.ApprovalReplyUtils;
import com.galdarix.hailifang.utils.DateUtils;
import com.galdarix.hailifang.utils.StringUtils;
import com.galdarix.hailifang.utils.ToastUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

//求抱抱详情
public class DynamicBaobaoDetailAct extends BaseActivity implements OnClickListener, DeleteDyanmicListener, DeleteReplyListener{

	@ViewInject(R.id.talkContentTxt) TextView talkContentTxt;
	@ViewInject(R.id.userPicRela) RelativeLayout userPicRela;
	@ViewInject(R.id.userLinear) LinearLayout userLinear;
	@ViewInject(R.id.alllinear) LinearLayout alllinear;
	@ViewInject(R.id.createTimeTxt) TextView createTimeTxt;
	@ViewInject(R.id.approvalIamg) ImageView approvalIamg;//点赞图标
	@ViewInject(R.id.approvalNameTxt) TextView approvalNameTxt;//点赞人名
	@ViewInject(R.id.approvalCountTxt) TextView approvalCountTxt;//点赞总数
	@ViewInject(R.id.replyCountTxt) TextView replyCountTxt;//评论人数
	@ViewInject(R.id.approvalBtn) ApprovalLinearLayout approvalBtn;//点赞
	@ViewInject(R.id.replyAllLinear) LinearLayout replyAllLinear;
	@ViewInject(R.id.lastLinear) LinearLayout lastLinear;//只要点赞或者评论有其中一个就显示
	@ViewInject(R.id.approvalLinear) LinearLayout approvalLinear;//点赞布局
	@ViewInject(R.id.replyLinear) LinearLayout replyLinear;//评论布局
	@ViewInject(R.id.replyBtn) LinearLayout replyBtn;//评论
	@ViewInject(R.id.shareBtn) LinearLayout shareBtn;//分享
	
	/**
	 * Set by handler message 3 and by a successful like or unlike. goBack reads it to decide
	 * whether the list fragment must update this post.
	 */
	private boolean isChange = false;
	/**
	 * Taken from the "dynamicid" extra, which defaults to 0. It is used for the detail request and
	 * for deleting the post; later calls use dynamicBean.getDynamicId() instead.
	 */
	private int DynamicId;//动态id
	/**
	 * The current user's identity, filled by getIdName. UserId is compared with the post owner and
	 * with each liker to decide delete rights and the like state.
	 */
	private int UserId;
	private String UserName;
	private int UserType;
	private String avatar;
	private boolean isCollectionFrom = false;	/** 是否是从收藏处跳转 */
	/**
	 * Sent back to MineCollectAct when a favorite is removed from a page opened from the favorites
	 * list, so that list can update the clicked row.
	 */
	private int collectionPosition = 0;			/** 收藏中列表点击项的位移 */
	/**
	 * The single model for this page. It starts as an empty result until the detail response
	 * replaces it, and later callbacks edit its lists in place.
	 */
	private DynamicBeanResult dynamicBean = new DynamicBeanResult();
	
	@Override
	protected int getContentViewID() {
		// Android only accepts requestWindowFeature before the content view is added, so it is
		// called here, where the layout id is supplied.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		return R.layout.dynamic_baobao_details;
	}
	
	@Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setActionTitle("求抱抱详情");
		Intent intent = getIntent();
        DynamicId = intent.getIntExtra("dynamicid", 0);
        isChange = intent.getBooleanExtra("isChange", false);
        isCollectionFrom = intent.getBooleanExtra("isCollectionFrom", false);		//是否是从收藏页跳转
        collectionPosition = intent.getIntExtra("collectionPosition", 0);			//收藏点击项的位移
		// A long press anywhere on the post may offer deletion; longlistener decides whether the
		// current user may delete it.
		alllinear.setOnLongClickListener(longlistener);
		replyBtn.setOnClickListener(this);
		shareBtn.setOnClickListener(this);
		approvalBtn.setOnClickListener(new ApprovalOnClick());
		// getIdName runs before the asynchronous getData, so UserId is already set when the
		// response is rendered and compared.
		getIdName();
		getData();
	}
	
	private void getIdName(){
		AppConfig appConfig = new AppConfig();
	  	UserId = appConfig.getUserId(CTX);
		UserName = appConfig.getUserName(CTX);
		UserType = appConfig.getUserType(CTX);
		avatar = appConfig.getAvatar(CTX);
	}
	
	/**
	 * Requests the post by DynamicId. Code 1 with data posts message 0 for a full render, and code
	 * 2018 shows the deleted notice. Any other code, and any failure, leaves the page unfilled.
	 */
	private void getData(){
		DynamicBeanRequest bean = new DynamicBeanRequest();
		bean.setDynamicId(DynamicId);
		HttpProcessor.execute(CTX, "http://api.example:8007/Interface",bean, DynamicBeanDetailResult.class, new HttpListener<DynamicBeanDetailResult>() {

			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(DynamicBeanDetailResult bean) {
				if(bean.getCode() == 1){
					dynamicBean = bean.getData();
					if(dynamicBean != null){
						// Rendering goes through the handler, which was created with the activity
						// on the main thread, so the view updates run there whatever thread
						// delivers the callback.
						Message message = new Message();
						message.what = 0;
						handler.sendMessage(message);
						}
				}else if (bean.getCode() == 2018){
					ToastUtil.showShort(CTX, "这条求抱抱已经被删除！");
					}
			}

			@Override
			public void onFailure(HttpException exception, String errorMsg) {
			}
		});
	}
	

	/** 长按监听事件 **/
	private OnLongClickListener longlistener = new OnLongClickListener() {
		@Override
		public boolean onLongClick(View v) {
			// Deletion is allowed only for the post's owner or when AppConfig reports a manager.
			// Otherwise the long press does nothing visible.
			boolean canDel = false;
			if(UserId == dynamicBean.getUserId() || (new AppConfig().getIsManager(CTX))){
				canDel = true;
			}else{
				canDel = false;
			}
			if(canDel){
				// This activity is registered as the listener, so deleteDyanmic is called back
				// once the delete flow completes.
				new DeleteDynamicUtils(CTX, DynamicId,dynamicBean.getUserId()).setDyanmicListener(DynamicBaobaoDetailAct.this);
			}
			// Returning true consumes the long press, so no click fires after it.
			return true;
		}
	};
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				setHeadViewData();
				setContentData();
				// setApproval hides lastLinear when there are no likes, so it must run before
				// setReplyDisplay. With 0 likes and 2 comments, setApproval hides the bar and
				// setReplyDisplay shows it again.
				setApproval();
				setReplyDisplay();
				break;
			case 1:
				InputMethodManager imm = (InputMethodManager) CTX.getSystemService(Activity.INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				break;
			case 3:
				isChange = true;
				setApproval();
				setReplyDisplay();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
	
	/**
	 * Rebuilds the reply list on every call: one TextView row per comment, each with its own
	 * long-press delete listener. A changed comment list therefore only needs this method called
	 * again.
	 */
	private void setReplyDisplay(){
			LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			// Old rows are cleared first, so repeated calls after a like or delete don't stack
			// duplicate rows.
			replyLinear.removeAllViews();
			if(dynamicBean.getComments() != null && dynamicBean.getComments().size()>0){
				lastLinear.setVisibility(View.VISIBLE);
				replyAllLinear.setVisibility(View.VISIBLE);
				replyLinear.setVisibility(View.VISIBLE);
				// replyComapre runs on the list before the loop, so any change it makes to the
				// list decides what is displayed.
				UpdateLocalDataUtils.replyComapre(dynamicBean.getComments());
				int textposition = 0;
				for(DynamicCommentInfo comment:dynamicBean.getComments()){
					LinearLayout ll = new LinearLayout(CTX);
					ll.setOrientation(LinearLayout.VERTICAL);
					ll.setLayoutParams(params);
					ll.layout(3, 3, 3, 3);
					TextView replyText = new TextView(CTX);
					int mark = 0;
					// mark 2 marks a reply aimed at a specific user (a non-zero target id), and
					// mark 1 a plain reply to the post. AddReply receives the mark to choose the
					// text format.
					if(comment.getBeCommentedUserId() != 0){
						mark = 2;
					}else if(comment.getBeCommentedUserId() == 0){
						mark = 1;
					}
					// The rename changes the comment object inside dynamicBean, so the owner's
					// comments keep the 楼主 label in later renders too.
					if(comment.getUserId() == dynamicBean.getUserId()){
						comment.setUserName("楼主");
					}
					UserInfo userInfo = new UserInfo(comment.getUserId(), comment.getUserName(), comment.getUserType(), comment.getChatId(), comment.getAvatar());
					// Built per row with the commenter as target and this handler, and handed to
					// AddReply together with the comment.
					DynamicReplyDialogBean bean = new DynamicReplyDialogBean(2, CTX, 2, userInfo, dynamicBean, handler);
					replyText.setText(ApprovalReplyUtils.AddReply(2, mark, comment, CTX, bean,dynamicBean.getUserId()));
					// The custom movement method makes the link spans in the reply text respond to
					// taps. The row is made non-focusable.
					replyText.setMovementMethod(LinkMovementClickMethod.getInstance_2());
					replyText.setFocusable(false);
					replyText.setTextSize(14);
					replyText.setLayoutParams(params);
					replyText.setBackgroundDrawable(CTX.getResources().getDrawable(R.drawable.dynamic_listview_item_sel));
					DynamicDeleteReplyRequest request = new DynamicDeleteReplyRequest();
					// textposition moves in step with the for-each, so the delete request
					// describes the same comment as the row. It carries the comment id, the
					// commenter and the post owner for the delete flow.
					request.setCommentId(dynamicBean.getComments().get(textposition).getCommentId());
					request.setCommentUserId(dynamicBean.getComments().get(textposition).getUserId());
					request.setDynamicUserId(dynamicBean.getUserId());
					replyText.setOnLongClickListener(new ReplyOnLongClick(dynamicBean.getDynamicId(),request));
					ll.addView(replyText);
					replyLinear.addView(ll);
					textposition++;
				}
			}else{
				replyLinear.setVisibility(View.GONE);
				replyAllLinear.setVisibility(View.GONE);
			}
			// With no comments the count shows an empty string rather than "0".
			if(dynamicBean.getComments() != null && dynamicBean.getComments().size()>0){
				replyCountTxt.setText(dynamicBean.getComments().size()+"");
			}else{
				replyCountTxt.setText("");
			}
	}

	/**
	 * Captures the post id and the delete request when the row is rendered. A long press opens the
	 * reply-delete flow, and deleteReply is called back afterwards.
	 */
	class ReplyOnLongClick implements OnLongClickListener{
		private int dynamicId;
		private DynamicDeleteReplyRequest request;
		public  ReplyOnLongClick(int dynamicId,DynamicDeleteReplyRequest request){
			this.dynamicId = dynamicId;
			this.request = request;
		}
		@Override
		public boolean onLongClick(View v) {
			new DeleteDynamicReplyUtils(CTX,request,dynamicId).setDeleteReplyListener(DynamicBaobaoDetailAct.this);
			return true;
		}
		
	}
	
	
	/**
	 * Toggles the current user's like on the post. canApproval blocks repeat taps while a request
	 * is pending, and is reset on success or failure.
	 */
	class ApprovalOnClick implements OnClickListener {
		private int position;
		private boolean canApproval = true;

		public void setPosition(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.approvalBtn://点赞
				if (!canApproval) {
					break;
				}
				// ishas becomes true once the current user is found among the likers, and the scan
				// stops at the first match.
				boolean ishas = false;
					if (dynamicBean.getAgrees() != null) {
						int size = dynamicBean.getAgrees().size();
						if (size >= 1) {
							for (int i = 0; i < size; i++) {
								if (UserId == dynamicBean.getAgrees().get(i).getUserId()) {
									ishas = true;
									break;
								} else {
									ishas = false;
								}
							}
						}
					}
					boolean alreadyApproved = ishas;
					ApprovalBeanRequest bean = new ApprovalBeanRequest();
					bean.setDynamicId(dynamicBean.getDynamicId());
					bean.setUserId(UserId);
					// Sends the opposite of the current state: a user already in the likers list
					// sends false (unlike), any other user sends true.
					bean.setAgreeType(!ishas);
					bean.setChatId(chatId);
					bean.setBeUserId(dynamicBean.getUserId());
					bean.setHiddenName(true);
					bean.setAvatar(avatar);
					bean.setUserName(UserName);
					// beChatId is only filled when liking someone else's post.
					if(UserId != dynamicBean.getUserId()){
						bean.setBeChatId(dynamicBean.getChatId());
					}
					
					// The direction is captured now, so the response handler knows whether a like
					// or an unlike was requested.
					OnAgreeRequestListner listner = this.new OnAgreeRequestListner(alreadyApproved);

					// Cleared before the request starts, so a second tap before the response
					// breaks out at the canApproval check.
					canApproval = false;
					HttpProcessor.execute(CTX, "http://api.example:8007/Interface", bean,
							BaseResponse.class, listner);
					break;
			}
		}

		public class OnAgreeRequestListner implements
				HttpListener<BaseResponse> {

			private boolean alreadyApproved;

			public OnAgreeRequestListner(boolean alreadyApproved) {
				this.alreadyApproved = alreadyApproved;
			}

			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(BaseResponse bean) {
				// Re-enabled first, whatever the result code.
				canApproval = true;
				if (bean.getCode() == 1) {
					isChange = true;
					// For an unlike, the current user's entries are removed from the local likers
					// list and both sections are redrawn. For a like, a new entry is appended and
					// only the likes section is redrawn.
					if (alreadyApproved) {
						// 取消点赞
						for (int i = 0; i < dynamicBean.getAgrees().size(); i++) {
							if (UserId == dynamicBean.getAgrees().get(i)
									.getUserId()) {
								dynamicBean.getAgrees().remove(i);
							}
						}
						setApproval();
						setReplyDisplay();
					} else {
						// 点赞
						DynamicAgreeInfo agree = new DynamicAgreeInfo();
						agree.setUserId(UserId);
						agree.setUserName(UserName);
						agree.setUserType(UserType);
						// A post with no likers yet has a null list, so a new list is created to
						// hold the first entry.
						if (dynamicBean.getAgrees() != null) {
							dynamicBean.getAgrees().add(agree);
						} else {
							List<DynamicAgreeInfo> approvalUserList = new ArrayList<DynamicAgreeInfo>();
							dynamicBean.setAgrees(approvalUserList);
							dynamicBean.getAgrees().add(agree);
						}
						setApproval();
					}
				}
			}

			@Override
			public void onFailure(HttpException exception, String errorMsg) {
				canApproval = true;
			}
		}
	}

	/**设置点赞视图**/
	private void setApproval(){
		// Shows liker names as tappable spans and the like count, or hides the likes section and
		// the shared bar when nobody liked. The icon is highlighted only if the current user is a
		// liker.
		if(dynamicBean.getAgrees() != null && dynamicBean.getAgrees().size()>0){
			lastLinear.setVisibility(View.VISIBLE);
			approvalLinear.setVisibility(View.VISIBLE);
			approvalNameTxt.setText(ApprovalReplyUtils.AddApprovalUser(2, dynamicBean.getAgrees(), CTX), BufferType.SPANNABLE);
			approvalNameTxt.setMovementMethod(LinkMovementMethod.getInstance());
			approvalCountTxt.setText(dynamicBean.getAgrees().size()+"");
			int size = dynamicBean.getAgrees().size();//点赞人数
			approvalCountTxt.setText(size+"");
			// Each non-matching liker sets the plain icon, and the first match sets the
			// highlighted icon and returns. With likers [A, me], the first pass sets plain and the
			// second sets highlighted.
			for (int i = 0; i < size; i++) {
				if(UserId == dynamicBean.getAgrees().get(i).getUserId()){
					approvalIamg.setImageResource(R.drawable.dynamic_approva_btn_h);
					return;
				}else{
					approvalIamg.setImageResource(R.drawable.dynamic_approva_btn);
				}
			}
		}else{
			approvalCountTxt.setText("");
			approvalIamg.setImageResource(R.drawable.dynamic_approva_btn);
			lastLinear.setVisibility(View.GONE);
			approvalLinear.setVisibility(View.GONE);
		}
	}
	
	
	private void setHeadViewData(){
		// A createTime of 0 is treated as missing, and the timestamp text is left as it was.
		if(dynamicBean.getCreateTime() != 0){
			createTimeTxt.setText(DateUtils.getRealDate(dynamicBean.getCreateTime()));
		}
		// The favorite icon on the top bar mirrors isCollection 0 or 1; any other value leaves the
		// icon unchanged.
		if (dynamicBean.getIsCollection() == 0) {
			topBar.setRightBackground(R.drawable.niotify_collection);
		}else if (dynamicBean.getIsCollection() == 1){
			topBar.setRightBackground(R.drawable.niotify_collection_h);
		}
	}
	

	private void setContentData() {
		// Only type 1 is rendered. Its content is a JSON string parsed into DynamicNormalTalkBean,
		// which holds the words and an array of images.
		int contentType = dynamicBean.getDynamicType();
		// 只处理文本类型
		switch (contentType) {
		case 1:
			DynamicNormalTalkBean normalTalkBean = new Gson().fromJson(dynamicBean.getDynamicContent(), DynamicNormalTalkBean.class);
			if (!StringUtils.isEmpty(normalTalkBean.getTalkWords())) {
				userLinear.setVisibility(View.VISIBLE);
				talkContentTxt.setVisibility(View.VISIBLE);
				String content = null;
				if (normalTalkBean.getIsTranscoding() == 1) {
					// When isTranscoding is 1 the words are stored Base64-encoded, so they are
					// decoded and turned into a String with the platform default charset.
					byte[] bt = DynamicHexStrUtils.decodeBase64(normalTalkBean.getTalkWords());
					content = new String(bt);
				} else {
					content = normalTalkBean.getTalkWords();
				}
				talkContentTxt.setText(content);
			}else{
				talkContentTxt.setVisibility(View.GONE);
			}
			if(!(normalTalkBean.getTalkImage() ==null || normalTalkBean.getTalkImage().length==0)){
				userLinear.setVisibility(View.VISIBLE);
				userPicRela.setVisibility(View.VISIBLE);
				String[] talkImages = normalTalkBean.getTalkImage();
				List<String> pics = new ArrayList<String>();
				for (int i = 0; i < talkImages.length; i++) {
					String img = talkImages[i];
					// A path beginning with "file" is expanded to a full URL by HttpConfig. Any
					// other value, including null, is added unchanged.
					if (img != null && img.indexOf("file") == 0) {
						img = HttpConfig.getFullUrlPath(img);
					}
					pics.add(img);
				}
				new RelaAddPicUtils(CTX, 3, userPicRela, pics);
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onRightClick(View v) {
		super.onRightClick(v);
		if (dynamicBean.getIsCollection() == 0) {
			FavoriteItemRequest request = new FavoriteItemRequest();
			request.setfavorite_source_id(dynamicBean.getDynamicId());
			request.setfavorite_type(FavoriteProcessor.FAVOURITE_DYNAMIC);
			if (dynamicBean.getDynamicType() == 1) {
				DynamicNormalTalkBean normalTalkBean = new Gson().fromJson(dynamicBean.getDynamicContent(),
						DynamicNormalTalkBean.class);
				if (!StringUtils.isEmpty(normalTalkBean.getTalkWords())) {
					// The stored favorite text is the "【求抱抱】" prefix and the plain words, with a
					// fixed placeholder when there are no words. The whole text is then encoded
					// with DynamicHexStrUtils before sending.
					request.setFavoriteSourceContent("【求抱抱】" + (normalTalkBean.getIsTranscoding() == 1
							? new String(DynamicHexStrUtils.decodeBase64(normalTalkBean.getTalkWords())) : normalTalkBean.getTalkWords()));
				} else {
					request.setFavoriteSourceContent("【求抱抱】点击求抱抱详情...");
				}
			}
			// content is null only when the post isn't type 1, since both type-1 branches set it.
			String content = request.getFavoriteSourceContent();
			if (content == null) {
				content = "【求抱抱】点击求抱抱详情...";
			}
			content = DynamicHexStrUtils.encode(content.getBytes());
			request.setFavoriteSourceContent(content);
			
			HttpProcessor.execute(CTX, "http://api.example:8007/Interface", request, GetIncubatorInfoResult.class,
					new HttpListener<GetIncubatorInfoResult>() {

						@Override
						public void onStart() {
						}

						@Override
						public void onSuccess(GetIncubatorInfoResult bean) {
							// On code 1 the local flag becomes 1, so the next tap removes the
							// favorite. Other codes and failures change nothing.
							if (bean.getCode() == 1) {
								topBar.setRightBackground(R.drawable.niotify_collection_h);
								dynamicBean.setIsCollection(1);
								ToastUtil.showLong(CTX, "收藏成功");
							}
						}

						@Override
						public void onFailure(HttpException exception, String errorMsg) {
						}
					});
		} else if (dynamicBean.getIsCollection() == 1) {
			FavoriteProcessor.delFavourite(CTX, new AppConfig().getUserId(CTX), FavoriteProcessor.FAVOURITE_DYNAMIC,
					dynamicBean.getDynamicId(), new FavoriteProcessor.FavoriteListener() {
						@Override
						public void OnResult(boolean result, String msg) {
							if (result) {
								topBar.setRightBackground(R.drawable.niotify_collection);
								dynamicBean.setIsCollection(0);
								// The favorites list is refreshed either way. When this page was
								// opened from that list, the clicked position is also sent back
								// and the page closes.
								ActManager.refreshSpecifiedActOrFrag(MineCollectAct.class, IRefreshDataListener.class,
										"refreshData");
								dismissProgressDialog();
								if (isCollectionFrom) {
									ActManager.refreshSpecifiedActOrFrag(MineCollectAct.class, IRefreshDataWithParamsListener.class,
											"refreshDataWithParams", collectionPosition);
									finish();
								}
								ToastUtil.showLong(CTX, "取消收藏成功");
							} else {
								ToastUtil.showLong(CTX, "取消收藏失败");
							}
						}
					});
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.replyBtn:
			UserInfo userInfo = new UserInfo(dynamicBean.getUserId(), dynamicBean.getUserName(), dynamicBean.getUserType(), dynamicBean.getChatId(),dynamicBean.getAvatar());
			DynamicReplyDialogBean bean = new DynamicReplyDialogBean(2, CTX, 1, userInfo, dynamicBean, handler);
			new DynamicReplyDialogUtils(bean);
			break;
		case R.id.shareBtn:
			ShareToBeanMethod shareToBeanMethod = new ShareToBeanMethod(2, true, dynamicBean);
			String content = shareToBeanMethod.getData();
			Intent intent =  new Intent();
			intent.putExtra("ActType", "sharedynamic");
			intent.putExtra("sharecontent", content);
			intent.setClass(CTX, DynamicSendShareAct.class);
			startActivity(intent);
			break;
		}
	}

	@Override
	public void onLeftClick(View v) {
		goBack();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b = false;
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
				goBack();
				b = true;
		} else {
			b = super.onKeyDown(keyCode, event);
		}
		return b;
	}
	
	/**
	 * Shared by the top-bar back button and the back key. When likes or replies changed, it sends
	 * DynamicBaoBaoFrag an "update_baobao" message with the post id as a string before closing.
	 */
	private void goBack() {
		if (isChange) {
			ActManager.refreshSpecifiedActOrFrag(DynamicBaoBaoFrag.class,
					IRefreshDataWithParamsListener.class,
					"refreshDataWithParams", "update_baobao",dynamicBean.getDynamicId()+"");
		}
		finish();
	}

	@Override
	public void deleteDyanmic(int dynamicId) {
		ActManager.refreshSpecifiedActOrFrag(DynamicBaoBaoFrag.class,
				IRefreshDataWithParamsListener.class,
				"refreshDataWithParams", "delete_dynamic",dynamicBean.getDynamicId()+"");
		finish();
	}
	@Override
	public void deleteReply(int dynamicId, int commentId) {
		ActManager.refreshSpecifiedActOrFrag(DynamicBaoBaoFrag.class,
				IRefreshDataWithParamsListener.class,
				"refreshDataWithParams", "delete_dynamic_reply",dynamicId+"",commentId+"");
		DeleteLocalReply(dynamicId, commentId);
	}

	
	/**
	 * Callbacks for another post return early with no redraw or toast. Otherwise the first comment
	 * with a matching id is removed. Both sections are redrawn, because lastLinear depends on
	 * likes and replies together.
	 */
	private void DeleteLocalReply(int dynamicId,int commentId){
		if(dynamicId == dynamicBean.getDynamicId()){
			for(int j = 0 ;j<dynamicBean.getComments().size() ; j++){
				if(commentId == dynamicBean.getComments().get(j).getCommentId()){
					dynamicBean.getComments().remove(j);
					break;
				}
			}
		}else{
			return;
		}
		//数据发生改变就重新刷新页面
		setApproval();
		setReplyDisplay();
		ToastUtil.showShort(CTX, "删除评论成功");
	}
	
}
