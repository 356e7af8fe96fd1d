/*
 * Shows the profile of one person, who is one of three kinds picked by partnerType: 1 (创业者), 2
 * (投资人) or 3 (资源方). The viewer can vote on or add tags, read and post comments, add the person as
 * a friend, open a chat, open their dynamics and share the profile. initView reads the person's
 * ids from the Intent, preferring a serialized PersonDetailBean, and starts the loader that
 * matches partnerType. Each loader posts its result to handler with what 1, 2 or 3. handler fills
 * the views and the shared fields isFriend, name, personAvatar and gridList, which later clicks
 * read. Tag and comment actions change local state only after the server answers with code 1.
 */
package com.galdarix.hailifang.module.resources;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belritia.arrow.core.bean.ResultOfSearchUserResBean;
import com.belritia.arrow.core.buf.SessionManager;
import com.galdarix.hailifang.AppConfig;
import com.galdarix.hailifang.R;
import com.galdarix.hailifang.base.ActManager;
import com.galdarix.hailifang.base.BaseActivity;
import com.galdarix.hailifang.http.HttpConfig;
import com.galdarix.hailifang.http.HttpListener;
import com.galdarix.hailifang.http.HttpProcessor;
import com.galdarix.hailifang.http.model.PairData;
import com.galdarix.hailifang.http.model.usermanager.AddPartnerTagRequest;
import com.galdarix.hailifang.http.model.usermanager.AddPartnerTagResult;
import com.galdarix.hailifang.http.model.partnermanager.GetPartnerInfo;
import com.galdarix.hailifang.http.model.usermanager.TagInfo;
import com.galdarix.hailifang.http.request.investormanageri.GetInvestorInfoRequest;
import com.galdarix.hailifang.http.request.investormanageri.GetInvestorInfosResult;
import com.galdarix.hailifang.http.request.investormanageri.GetInvestorInfosResult.GetInvestorInfos;
import com.galdarix.hailifang.http.request.usermanageri.GetPartnerInfoRequest;
import com.galdarix.hailifang.http.request.usermanageri.GetPartnerInfoResult;
import com.galdarix.hailifang.http.request.usermanageri.GetResourceUserInfoResult;
import com.galdarix.hailifang.http.request.usermanageri.GetResourceUserInfoResult.GetResourceUserInfo;
import com.galdarix.hailifang.http.request.usermanageri.GetResourceUserRequest;
import com.galdarix.hailifang.http.request.usermanageri.UpDatePartnerTagRequest;
import com.galdarix.hailifang.http.request.usermanageri.UpDatePartnerTagResult;
import com.galdarix.hailifang.http.request.usermanageri.comment.CommnetUserRequest;
import com.galdarix.hailifang.http.request.usermanageri.comment.CommnetUserResult;
import com.galdarix.hailifang.http.request.usermanageri.comment.GetUserComListRequest;
import com.galdarix.hailifang.http.request.usermanageri.comment.GetUserComListResult;
import com.galdarix.hailifang.module.dynamic.MethodModule.BeanToJsonUtils;
import com.galdarix.hailifang.module.dynamic.bean.DynamicPersonBean;
import com.galdarix.hailifang.module.dynamic.bean.DynamicShareBean;
import com.galdarix.hailifang.module.dynamic.state.release.manage.DynamicSendShareAct;
import com.galdarix.hailifang.module.dynamic.util.DynamicHexStrUtils;
import com.galdarix.hailifang.module.message.chat.ArrowChatBean;
import com.galdarix.hailifang.module.message.chat.ArrowChatIntent;
import com.galdarix.hailifang.module.message.chat.MessageChatAct;
import com.galdarix.hailifang.module.message.friend.AddFriendRefusContentAct;
import com.galdarix.hailifang.module.mine.dynamic.MineDynamicAct;
import com.galdarix.hailifang.module.resources.comment.UserCommentAct;
import com.galdarix.hailifang.module.resources.comment.UserCommentAdapter;
import com.galdarix.hailifang.module.resources.comment.UserCommentBean;
import com.galdarix.hailifang.module.resources.partner.MyGridView;
import com.galdarix.hailifang.module.resources.utils.UpdateLocalDataUtils;
import com.galdarix.hailifang.utils.DensityUtils;
import com.galdarix.hailifang.utils.DisplayUtils;
import com.galdarix.hailifang.utils.LogUtils;
import com.galdarix.hailifang.utils.StringUtils;
import com.galdarix.hailifang.utils.ToastUtil;
import com.galdarix.hailifang.view.CustomDialog;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 人脉详情
 */
public class ResPersonDetailAct extends BaseActivity {

	/**
	 * Each field is bound by ViewInject to the view with the same id. initView and the listener
	 * use these views, so the binding must be done before initView runs.
	 */
	@ViewInject(R.id.addLabelTxt) private TextView addLabelTxt;
	@ViewInject(R.id.personDynamic) private RelativeLayout personDynamic;
	@ViewInject(R.id.beFriendTxt) private TextView beFriendTxt;
	@ViewInject(R.id.listview) private ListView listview;
	@ViewInject(R.id.gridView) private MyGridView gridview;
	@ViewInject(R.id.checkTxt) private TextView checkTxt;
	@ViewInject(R.id.commentTxt) private TextView commentTxt;
	@ViewInject(R.id.parnterImg) private ImageView parnterImg;
	@ViewInject(R.id.statusImg) private ImageView statusImg;
	@ViewInject(R.id.parnterNameTxt) private TextView parnterNameTxt;
	@ViewInject(R.id.partnerInfoTxt) private TextView partnerInfoTxt;
	@ViewInject(R.id.locationTxt) private TextView locationTxt;
	@ViewInject(R.id.influenceValueTxt) private TextView influenceValueTxt;
	/**
	 * What investFieldTxt and investMoneyTxt mean depends on partnerType. Their labels, FieldTxt
	 * and moneyTxt, are set to match in initView.
	 */
	@ViewInject(R.id.investFieldTxt) private TextView investFieldTxt;
	@ViewInject(R.id.moneyTxt) private TextView moneyTxt;
	@ViewInject(R.id.investMoneyTxt) private TextView investMoneyTxt;
	@ViewInject(R.id.emailTxt) private TextView emailTxt;
	@ViewInject(R.id.showConditionTxt) private TextView showConditionTxt;
	@ViewInject(R.id.organStatusTxt) private TextView organStatusTxt;
	@ViewInject(R.id.contactTaTxt) private TextView contactTaTxt;
	@ViewInject(R.id.abstractTxt) private TextView abstractTxt;
	@ViewInject(R.id.parnterStatusTxt) private TextView parnterStatusTxt;
	@ViewInject(R.id.FieldTxt) private TextView FieldTxt;
	@ViewInject(R.id.shareTxt) private TextView shareTxt;

	/**
	 * A new dialog is created on every add-label click. Both the cancel and add buttons in its
	 * content dismiss it.
	 */
	private CustomDialog dialog;
	/**
	 * Lives inside the inflated label view. It is read when the add button is pressed and again in
	 * the add-tag success callback, so it must not be cleared before that response arrives.
	 */
	private EditText labelInput;
	private UserCommentAdapter commentAdapter;
	/**
	 * Mirrors the comment list shown by commentAdapter. It is replaced by the server page in
	 * getCommentData, then grown and trimmed locally by setComment after a post succeeds.
	 */
	private List<UserCommentBean> localBean;

	/**
	 * numTxt and describeTxt are overwritten by every getView call and every grid click, so they
	 * only ever point at the last row touched.
	 */
	private TextView numTxt, cannelTxt, addText, describeTxt;
	private MyAdapter adapter;
	/**
	 * Inflated once in initView and reused as the content of each new label dialog. Because of
	 * that reuse, it has to be detached from its previous parent before it is attached again.
	 */
	private View view;
	/**
	 * The same list object is handed to MyAdapter. Any change here followed by
	 * notifyDataSetChanged redraws the tag grid.
	 */
	private List<TagInfo> gridList;
	/**
	 * Starts as -1 when the Intent has no personId extra. A PersonDetailBean extra overrides it.
	 */
	private int personId;
	private List<TagInfo> tags;
	/**
	 * Only the object matching partnerType is ever filled: info for 1, getInvestorInfos for 2,
	 * resourceBean for 3. The share click checks that object for null before reading it.
	 */
	private GetPartnerInfo info;
	private GetInvestorInfos getInvestorInfos;
	private GetResourceUserInfo resourceBean;
	/**
	 * Set only when the loaded real name is non-null. startChat reads it, so it stays null until a
	 * load succeeds.
	 */
	private String name;
	private String userName;
	private int partnerType;
	/**
	 * Comes only from the PersonDetailBean. It is used for sharing, not for the friend request.
	 */
	private int personChatId;
	/**
	 * The chat id returned by the server. It stays 0 until a loader succeeds, and the add-friend
	 * click treats 0 as "chat not enabled".
	 */
	private int friendChatId;
	private boolean isFriend;
	/**
	 * Holds the raw avatar path from the server. Image views get the full URL built by
	 * HttpConfig.getFullUrlPath instead.
	 */
	private String personAvatar;
	/**
	 * UserBean is an inner class, so it needs an enclosing ResultOfSearchUserResBean instance to
	 * be created. Its fields are filled only inside startChat.
	 */
	private ResultOfSearchUserResBean.UserBean userBean = new ResultOfSearchUserResBean().new UserBean();

	/**
	 * Created with no Looper argument, so it is bound to the thread that builds the activity.
	 * Loader callbacks post here, so every view update runs on that thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			// Partner profile. Plain fields come from the Bundle, while friend status, mobile,
			// tags and roles are read from msg.obj.
			switch (msg.what) {
			case 1:
				Bundle data = msg.getData();
				GetPartnerInfo infos = (GetPartnerInfo) msg.obj;
				investMoneyTxt.setText(data.getString("currentState"));
				investFieldTxt.setText(data.getString("workModel"));
				organStatusTxt.setText("创业者");
				isFriend = infos.isFriend();
				emailTxt.setText(data.getString("email") + "");
				// The mobile number is shown only when the viewer is a friend. Otherwise a
				// placeholder text is shown.
				if (infos.isFriend()) {
					showConditionTxt.setText(infos.getMobile());
				} else {
					showConditionTxt.setText("仅为好友可见");
				}

				locationTxt.setText(data.getString("cityName"));
				influenceValueTxt.setText(data.getInt("muscle") + "");
				partnerInfoTxt.setText(data.getString("companyName") + " " + data.getString("position"));
				parnterNameTxt.setText(data.getString("realName"));
				if (data.getString("realName") != null) {
					name = data.getString("realName");
				}
				tags = infos.getTags();
				// Tags are appended to gridList rather than replacing it, then the grid is told to
				// redraw.
				if (tags != null) {
					gridList.addAll(tags);
					adapter.notifyDataSetChanged();
				}
				List<PairData<Integer, String>> role = infos.getPartnerRole();
				String roleString = "";
				// Joins role names with commas, then drops the trailing comma. Example: "A" and
				// "B" give "A,B," and then "A,B". A null or empty list leaves the text empty.
				if (role != null && role.size() > 0) {
					for (PairData<Integer, String> pairData : role) {
						roleString = roleString + pairData.getData() + ",";
					}
					String tempRole = roleString.substring(0, roleString.length() - 1);
					parnterStatusTxt.setText(tempRole);
				} else {
					parnterStatusTxt.setText(roleString);
				}
				// The full URL is used for display only. The raw path is what is kept for chat and
				// share.
				String imgurl = HttpConfig.getFullUrlPath(data.getString("avatar"));
				personAvatar = data.getString("avatar");
				DisplayUtils.setImageViewContent(CTX, parnterImg, imgurl, R.drawable.common_default_header);
				abstractTxt.setText(data.getString("infoString"));
				// The VIP icon is only ever set here, never reset to a non-VIP image.
				if (data.getBoolean("isVip")) {
					statusImg.setImageResource(R.drawable.mine_status);
				}
				// Disables the add-friend button for friends. For non-friends it enables the
				// button and leaves its text unchanged.
				setAddFriendDisplay(infos.isFriend());
				break;
			case 2:
				// Investor profile. Every value comes from the result object itself.
				GetInvestorInfos info = (GetInvestorInfos) msg.obj;
				String imgurls = HttpConfig.getFullUrlPath(info.getAvatar());
				DisplayUtils.setImageViewContent(CTX, parnterImg, imgurls, R.drawable.common_default_header);
				personAvatar = info.getAvatar();
				String tempString = "";
				tags = info.getTags();
				isFriend = info.isFriend();
				if (tags != null) {
					gridList.addAll(tags);
					adapter.notifyDataSetChanged();
				}
				// Direction types are joined with commas the same way as partner roles. When the
				// list is empty, investFieldTxt keeps whatever text it already had.
				if (info.getDirection_type() != null && info.getDirection_type().size() > 0) {
					for (int i = 0; i < info.getDirection_type().size(); i++) {
						tempString = tempString + info.getDirection_type().get(i).getDirectionType() + ",";
					}
					String tempTxt = tempString.substring(0, tempString.length() - 1);
					investFieldTxt.setText(tempTxt);
				}
				organStatusTxt.setText("投资人");
				investMoneyTxt.setText(info.getHaiVcLevelName());
				emailTxt.setText(info.getEmail());
				if (info.isFriend()) {
					showConditionTxt.setText(info.getMobile());
				} else {
					showConditionTxt.setText("仅为好友可见");
				}
				influenceValueTxt.setText(info.getMuscle() + "");
				partnerInfoTxt.setText(info.getCompanyName() + " " + info.getPosition());
				locationTxt.setText(info.getCity());
				parnterNameTxt.setText(info.getRealName());
				if (info.getRealName() != null) {
					name = info.getRealName();
				}
				abstractTxt.setText(info.getInfo());
				if (info.isVip()) {
					statusImg.setImageResource(R.drawable.mine_status);
				}
				setAddFriendDisplay(info.isFriend());
				break;
			case 3:
				// Stored in the field so the share click can read the resource-side profile later.
				resourceBean = (GetResourceUserInfo) msg.obj;
				personAvatar = resourceBean.getAvatar();
				String imgurles = HttpConfig.getFullUrlPath(resourceBean.getAvatar());
				organStatusTxt.setText("资源方");
				tags = resourceBean.getTags();
				if (tags != null) {
					gridList.addAll(tags);
					adapter.notifyDataSetChanged();
				}
				DisplayUtils.setImageViewContent(CTX, parnterImg, imgurles, R.drawable.common_default_header);
				investFieldTxt.setText(resourceBean.getResourceTypeInfo());
				investMoneyTxt.setText(resourceBean.getResource_description());
				emailTxt.setText(resourceBean.getEmail());
				if (resourceBean.isFriend()) {
					showConditionTxt.setText(resourceBean.getMobile());
				} else {
					showConditionTxt.setText("仅为好友可见");
				}
				locationTxt.setText(resourceBean.getCity());
				influenceValueTxt.setText(resourceBean.getMuscle() + "");
				partnerInfoTxt.setText(resourceBean.getCompanyName() + " " + resourceBean.getPosition());
				parnterNameTxt.setText(resourceBean.getRealName());
				if (resourceBean.getRealName() != null) {
					name = resourceBean.getRealName();
				}
				abstractTxt.setText(resourceBean.getInfo());
				if (resourceBean.isVip()) {
					statusImg.setImageResource(R.drawable.mine_status);
				}
				setAddFriendDisplay(resourceBean.isFriend());
				isFriend = resourceBean.isFriend();
				break;
			default:
				break;

			}
			super.handleMessage(msg);
		}
	};
	/**
	 * True when the viewed person is the logged-in user. It caps tags at 10, both when adding and
	 * in the adapter's count.
	 */
	private boolean isSelf = false;
	/**
	 * One listener serves every clickable view, including the buttons inside the label dialog.
	 * getCommentData may detach it from checkTxt, and a successful comment attaches it again.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.cannelTxt:
				dialog.dismiss();
				break;
			case R.id.addTxt:

				// The 10-tag limit applies only when viewing your own profile. Example: with 10
				// tags, the click shows a toast and closes the dialog without sending a request.
				if (isSelf) {
					if (gridList.size() >= 10) {
						ToastUtil.showLong(CTX, "标签已达到上限");
						dialog.dismiss();
						break;
					}
				}
				addLabelData(labelInput.getText().toString());
				dialog.dismiss();
				break;
			case R.id.addLabelTxt:
				dialog = new CustomDialog(CTX, R.style.dialog);
				Window dialogWindow = dialog.getWindow();
				WindowManager.LayoutParams params = dialogWindow.getAttributes();
				int width = getWindowManager().getDefaultDisplay().getWidth();
				// Integer division runs first, so a 1000-pixel screen gives 1000 / 3 = 333, times
				// 2 = 666.
				params.width = width / 3 * 2;
				// A View can have only one parent. The reused label view must be removed from the
				// previous dialog before setContentView adds it again, or adding it throws.
				ViewGroup group = (ViewGroup) view.getParent();
				if (group != null) {
					group.removeView(view);
				}
				dialogWindow.setGravity(Gravity.CENTER);

				final InputMethodManager imm = (InputMethodManager) CTX.getSystemService(Context.INPUT_METHOD_SERVICE);
				// Clears the previous entry so each dialog opens empty.
				labelInput.setText("");

				dialog.setOnShowListener(new DialogInterface.OnShowListener() {

					@Override
					public void onShow(DialogInterface dialog) {
						// Waits 30 ms after the dialog shows, then toggles the soft keyboard once
						// on a daemon Timer thread; the task cancels its own timer.
						final Timer timer = new Timer(true);
						TimerTask task = new TimerTask() {
							public void run() {
								timer.cancel();
								InputMethodManager inputManager = (InputMethodManager) CTX.getSystemService(Context.INPUT_METHOD_SERVICE);
								inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
							}
						};
						timer.schedule(task, 30);

					}
				});
				dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

					@Override
					public void onDismiss(DialogInterface dialog) {
						// Hides the keyboard using the label field's window token so it does not
						// stay up after the dialog closes.
						imm.hideSoftInputFromWindow(labelInput.getWindowToken(), 0);

					}
				});
				dialog.setContentView(view, params);
				dialog.show();
				break;

			case R.id.commentTxt:
				showReplyInputDialog();
				break;
			case R.id.checkTxt:
				// Opens the full comment screen with the person id and current friend status. This
				// only works while the listener is attached, which needs at least one comment.
				int personUserId = personId;
				boolean friend = isFriend;
				Intent intent = new Intent(CTX, UserCommentAct.class);
				intent.putExtra("personUserId", personUserId);
				intent.putExtra("isFriend", friend);
				startActivity(intent);

				break;
			case R.id.contactTaTxt:
				// Finishes any open chat screen first, then opens a fresh one and closes this
				// profile.
				ActManager.finishActivity(MessageChatAct.class);
				startChat();
				finish();
				break;
			//点击动态
			case R.id.personDynamic:
				Intent i = new Intent();
				i.putExtra("ActType", "ResAct");
				i.putExtra("personId", personId);
				i.setClass(CTX, MineDynamicAct.class);
				startActivity(i);
				break;
			case R.id.beFriendTxt:
				// A 0 here means no loader has set a chat id, or the server returned 0.
				if (friendChatId == 0) {
					ToastUtil.showShort(CTX, "该用户尚未开通聊天功能!");
					break;
				}
				Intent iis = new Intent(CTX, AddFriendRefusContentAct.class);
				iis.putExtra(AddFriendRefusContentAct.IS_ADD_FRIEND, true);
				iis.putExtra("Target_ID", friendChatId);
				startActivity(iis);
				break;
			case R.id.shareTxt:
				// Builds the card for a type-4 share. The ids are always set; the other fields
				// depend on which profile loaded.
				DynamicPersonBean sharePersonBean = new DynamicPersonBean();
				sharePersonBean.setPersonId(personId);
				sharePersonBean.setPersonType(partnerType);
				sharePersonBean.setPersonChatId(personChatId);
				// Stops silently when the profile for this partnerType has not loaded yet. A
				// partnerType outside 1–3 passes this check and shares only the ids.
				if ((partnerType == 1 && info == null) || (partnerType == 2 && getInvestorInfos == null) || (partnerType == 3 && resourceBean == null)) {
					break;
				}
				switch (partnerType) {
				case 1:
					sharePersonBean.setPersonAvatar(info.getAvatar());
					sharePersonBean.setPersonName(info.getRealName());
					sharePersonBean.setPersonInfluence(info.getMuscle());
					sharePersonBean.setPersonIntro(info.getCompanyName() + " " + info.getPosition());
					List<PairData<Integer, String>> role = info.getPartnerRole();
					String roleString = "";
					// Only partners get a domain, built from their roles joined with commas like
					// in handler case 1. Investors and resource users get none.
					if (role != null && role.size() > 0) {
						for (PairData<Integer, String> pairData : role) {
							roleString = roleString + pairData.getData() + ",";
						}
						String tempRole = roleString.substring(0, roleString.length() - 1);
						sharePersonBean.setPersonDomain(tempRole);
					}
					break;
				case 2:
					sharePersonBean.setPersonAvatar(getInvestorInfos.getAvatar());
					sharePersonBean.setPersonName(getInvestorInfos.getRealName());
					sharePersonBean.setPersonInfluence(getInvestorInfos.getMuscle());
					sharePersonBean.setPersonIntro(getInvestorInfos.getCompanyName() + " " + getInvestorInfos.getPosition());
					break;
				case 3:
					sharePersonBean.setPersonAvatar(resourceBean.getAvatar());
					sharePersonBean.setPersonName(resourceBean.getRealName());
					sharePersonBean.setPersonInfluence(resourceBean.getMuscle());
					sharePersonBean.setPersonIntro(resourceBean.getCompanyName() + " " + resourceBean.getPosition());
					break;
				}
				DynamicShareBean shareBean = new DynamicShareBean();
				shareBean.setShareType(4);
				shareBean.setUserName(userName);
				shareBean.setSharePersonBean(sharePersonBean);
				// The share bean is turned into JSON with BeanToJsonUtils and passed as a string
				// extra to the share-posting screen.
				String content = new BeanToJsonUtils(shareBean).toString();
				Intent intents = new Intent();
				intents.putExtra("ActType", "shareperson");
				intents.putExtra("sharecontent", content);
				intents.setClass(CTX, DynamicSendShareAct.class);
				startActivity(intents);
				break;
			}
		}
	};
	private EditText replyedEditText;
	private CustomDialog replyInputDialog;

	@Override
	protected int getContentViewID() {
		// requestWindowFeature only takes effect before any content is set. That is why it runs in
		// this hook, which supplies the layout id.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		return R.layout.resource_person_detail_data_act;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		Intent intent = getIntent();
		setActionTitle("个人资料");
		commentAdapter = new UserCommentAdapter(CTX);
		localBean = new ArrayList<UserCommentBean>();
		listview.setAdapter(commentAdapter);
		personId = intent.getIntExtra("personId", -1);
		partnerType = intent.getIntExtra("partnerType", -1);
		userName = new AppConfig().getUserName(CTX);
		PersonDetailBean bean = getPersonDetailBean();
		// With no PersonDetailBean, an error is logged and the plain int extras are used, which
		// default to -1.
		if (bean == null) {
			LogUtils.e("ResPersonDetailAct.class", "传递参数错误，请使用 " + PersonDetailBean.class.getName());
		} else {
			partnerType = bean.getPersonType();
			personId = bean.getPersonUserId();
			personChatId = bean.getPersonChatId();
		}
		// Compares with the user id stored by AppConfig to detect the user's own profile.
		if (personId == new AppConfig().getUserId(CTX)) {
			isSelf = true;
		}
		gridList = new ArrayList<TagInfo>();
		adapter = new MyAdapter(gridList);
		gridview.setAdapter(adapter);
		// Three cases depending on whether the viewer already voted (isAdd) and on the count. If
		// voted and the count is 1, the tag is removed. If voted and the count is more than 1, the
		// count goes down by one. If not voted, the count goes up by one. Example: count 3 and
		// voted gives 2 and not voted.
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				numTxt = (TextView) view.findViewById(R.id.numTxt);
				if (gridList.get(position).isAdd() && gridList.get(position).getTagCount() == 1) {
					removeMethod(position, false);
				} else if (gridList.get(position).isAdd() && gridList.get(position).getTagCount() > 1) {
					delMethod(position, false);
				} else if (!gridList.get(position).isAdd()) {
					addMethod(position, true);
				}
			}
		});
		// partnerType sets the two field labels and picks the loader. Any other value loads no
		// profile.
		switch (partnerType) {
		case 1:
			FieldTxt.setText("创业心态:");
			moneyTxt.setText("目前状态:");
			getPartnerInfoData();
			break;
		case 2:
			FieldTxt.setText("投资领域:");
			moneyTxt.setText("投资额度:");
			getInvestorInfoData();
			break;
		case 3:
			FieldTxt.setText("资源类型:");
			moneyTxt.setText("资源简介:");
			getResoureData();
			break;

		}
		// Inflated here once. The add-label click reuses this same view as dialog content every
		// time.
		view = View.inflate(CTX, R.layout.resource_give_person_add_label_act, null);
		cannelTxt = (TextView) view.findViewById(R.id.cannelTxt);
		addText = (TextView) view.findViewById(R.id.addTxt);
		labelInput = (EditText) view.findViewById(R.id.labelInput);
		cannelTxt.setOnClickListener(listener);
		addText.setOnClickListener(listener);
		personDynamic.setOnClickListener(listener);
		addLabelTxt.setOnClickListener(listener);
		shareTxt.setOnClickListener(listener);
		contactTaTxt.setOnClickListener(listener);
		beFriendTxt.setOnClickListener(listener);
		commentTxt.setOnClickListener(listener);
		checkTxt.setOnClickListener(listener);
		getCommentData();
	}

	/**
	 * Asks for page index 0 with page size 5 of comments for personId, and fills the preview list.
	 */
	private void getCommentData() {
		showProgressDialog();
		int personId = this.personId;
		GetUserComListRequest r = new GetUserComListRequest();
		r.setPageIndex(0);
		r.setPageSize(5);
		r.setUserId(personId);
		HttpProcessor.execute(CTX, "http://server.example:8007/Interface", r, GetUserComListResult.class, new HttpListener<GetUserComListResult>() {

			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(GetUserComListResult bean) {
				// The empty check runs before the code check. A null or empty list shows the grey
				// "no comments" state and removes the click handler from checkTxt, whatever the
				// code is.
				if (bean.getDatas() == null || bean.getDatas().size() == 0) {
					checkTxt.setText("暂无评论");
					checkTxt.setTextColor(Color.parseColor("#707070"));
					checkTxt.setOnClickListener(null);
					dismissProgressDialog();
					return;
				}
				if (bean.getCode() == 1) {

					// Replaces localBean with the server list, which setComment then edits in
					// place.
					localBean = bean.getDatas();
					commentAdapter.setData(bean.getDatas());

					dismissProgressDialog();

				}
			}

			@Override
			public void onFailure(HttpException e, String msg) {
				dismissProgressDialog();

			}
		});

	}

	/**
	 * The reply dialog is built only on the first call and kept in replyInputDialog. Later calls
	 * just show it again, keeping any text left in it.
	 */
	private void showReplyInputDialog() {
		if (replyInputDialog == null) {
			// Passing a throwaway LinearLayout as root makes inflate attach the layout to it and
			// return that LinearLayout. So v is the wrapper, and the layout's own root params are
			// kept.
			View v = LayoutInflater.from(CTX).inflate(R.layout.dialog_reply, new LinearLayout(CTX));
			replyedEditText = (EditText) v.findViewById(R.id.dialogInput);
			Button sendReplyBtn = (Button) v.findViewById(R.id.sendReplyBtn);
			replyInputDialog = new CustomDialog(CTX, R.style.dialog);

			replyInputDialog.setContentView(v);
			Window dialogWindow = replyInputDialog.getWindow();
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			// Sits at the bottom of the screen at full screen width.
			dialogWindow.setGravity(Gravity.BOTTOM);
			int width = DensityUtils.getScreenWith(CTX);
			lp.width = width; // 宽高可设置具体大小
			lp.alpha = 1.0f;
			dialogWindow.setAttributes(lp);
			final InputMethodManager imm = (InputMethodManager) CTX.getSystemService(Context.INPUT_METHOD_SERVICE);

			replyInputDialog.setOnShowListener(new DialogInterface.OnShowListener() {

				@Override
				public void onShow(DialogInterface dialog) {
					//通知Handler弹出软键盘
					final Timer timer = new Timer(true);
					TimerTask task = new TimerTask() {
						@Override
						public void run() {
							timer.cancel();
							android.os.Message message = new android.os.Message();
							message.what = 1;
							handler2.sendMessage(message);
						}
					};
					timer.schedule(task, 50);
				}
			});
			replyInputDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface dialogInterface) {
					imm.hideSoftInputFromWindow(replyedEditText.getWindowToken(), 0);
				}
			});

			replyedEditText.addTextChangedListener(new TextWatcher() {

				public void onTextChanged(CharSequence s, int start, int before, int count) {
					// Uses the highlighted send background only while there is text.
					if (s.length() > 0) {
						sendReplyBtn.setBackgroundResource(R.drawable.input_send_btn_shape_h);
					} else {
						sendReplyBtn.setBackgroundResource(R.drawable.input_send_btn_shape);
					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
				}
			});

			class replyOnclick implements View.OnClickListener {

				@Override
				public void onClick(View v) {
					// Text that StringUtils.isEmpty treats as empty is not sent. The dialog is
					// dismissed either way.
					if (!StringUtils.isEmpty(replyedEditText.getText().toString())) {
						executeComment();
					}
					replyInputDialog.dismiss();
				}

			}
			replyOnclick click = new replyOnclick();
			sendReplyBtn.setOnClickListener(click);
		}
		replyInputDialog.show();
	}

	/**
	 * Adds the user's new comment to the local list without reloading, keeping at most 5 entries.
	 * Example: with 5 entries, index 4 is removed, the new one is added and the count stays 5. It
	 * reads replyedEditText, so it must run before that field is cleared.
	 */
	private void setComment() {
		if (localBean.size() == 5) {
			localBean.remove(4);
		}
		UserCommentBean comments = new UserCommentBean();
		// The avatar and name come from the local AppConfig, not from the server.
		comments.setAvatar(new AppConfig().getAvatar(CTX));
		comments.setRealName(new AppConfig().getUserName(CTX));
		comments.setCommentContent(replyedEditText.getText().toString());
		// The comment time is in seconds, from currentTimeMillis divided by 1000.
		comments.setCommentTime(System.currentTimeMillis() / 1000);
		localBean.add(comments);
		// result is the same list object as localBean, so both utility calls work on one list
		// before it goes to the adapter.
		List<UserCommentBean> result = localBean;
		UpdateLocalDataUtils.updateProjectComData(result);
		UpdateLocalDataUtils.sortProjectComData(localBean, false);
		commentAdapter.setData(localBean);

	}

	//调用接口提交服务器
	private void executeComment() {
		showProgressDialog();
		String content = DynamicHexStrUtils.encode(replyedEditText.getText().toString().getBytes());
		PersonDetailBean bean = getPersonDetailBean();
		int targetId = bean != null ? bean.getPersonUserId() : personId;
		CommnetUserRequest r = new CommnetUserRequest();
		r.setTargetId(targetId);
		r.setFriend(isFriend);
		r.setContent(content);
		HttpProcessor.execute(CTX, "http://server.example:8007/Interface", r, CommnetUserResult.class, new HttpListener<CommnetUserResult>() {

			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(CommnetUserResult bean) {
				if (bean.getCode() == 1) {
					ToastUtil.showShort(CTX, " 评论成功！");
					// setComment has to run before the text is cleared below, because it copies
					// the comment text from the input.
					setComment();
					// A comment now exists, so the "view all" link gets its text, color and
					// listener back, undoing the empty state from getCommentData.
					checkTxt.setText("查看全部评论");
					checkTxt.setTextColor(Color.parseColor("#56D0FF"));
					checkTxt.setOnClickListener(listener);
					replyedEditText.setText("");
					replyInputDialog.dismiss();

				} else {
					ToastUtil.showShort(CTX, "评论失败，请重新尝试！");

				}
				dismissProgressDialog();

			}

			@Override
			public void onFailure(HttpException e, String msg) {
				ToastUtil.showShort(CTX, "评论失败，请重新尝试！");
				dismissProgressDialog();

			}
		});

	}

	/**
	 * Only the friend case changes the button text. The non-friend case only turns the button back
	 * on.
	 */
	private void setAddFriendDisplay(boolean friend) {
		if (friend == true) {
			beFriendTxt.setEnabled(false);
			beFriendTxt.setText("已为好友");
		} else {
			beFriendTxt.setEnabled(true);
		}

	}

	//开始聊天
	private void startChat() {
		userBean.setUserId(personId);
		userBean.setUserName(name);
		userBean.setUserIcon(personAvatar);
		int targetID = userBean.getUserId();
		String targetName = userBean.getUserName();
		String targetIcon = userBean.getUserIcon();
		String chatSessionId = SessionManager.instance().getChatSessionId(chatId, targetID, false);

		ArrowChatBean bean = new ArrowChatBean(true);
		bean.setTargetId(targetID);
		bean.setTargetName(targetName);
		bean.setTargetIcon(targetIcon);
		bean.setSessionId(chatSessionId);
		ArrowChatIntent chatIntent = new ArrowChatIntent(CTX, MessageChatAct.class, bean);
		startActivity(chatIntent.getIntent());

	}

	//加载创业圈人脉
	private void getPartnerInfoData() {
		showProgressDialog();
		GetPartnerInfoRequest r = new GetPartnerInfoRequest();
		PersonDetailBean bean = getPersonDetailBean();
		if (bean != null) {
			r.setVisitorChatId(bean.getPersonChatId());
			r.setChatId(chatId);
			r.setVisitorUserId(bean.getPersonUserId());
		} else {
			r.setVisitorChatId(getIntent().getIntExtra("personChatId", 0));
			r.setChatId(chatId);
			r.setVisitorUserId(personId);
		}

		HttpProcessor.execute(CTX, "http://server.example:8007/Interface", r, GetPartnerInfoResult.class, new HttpListener<GetPartnerInfoResult>() {

			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(GetPartnerInfoResult bean) {
				if (bean.getCode() == 1) {
					info = bean.getData();
					friendChatId = info.getChatId();
					String cityName = info.getCity();
					String email = info.getEmail();
					String infoString = info.getInfo();
					int muscle = info.getMuscle();
					String realName = info.getRealName();
					String avatar = info.getAvatar();
					int userType = info.getUserType();
					String mobile = info.getMobile();
					String companyName = info.getCompanyName();
					info.getPartnerRole();
					String position = info.getPosition();
					String workModel = info.getWorkModel();
					String currentState = info.getCurrentState();
					// handler case 1 reads these Bundle keys back by the same names. A key renamed
					// here must be renamed there too.
					Message msg = Message.obtain();
					Bundle bundle = new Bundle();
					bundle.putString("companyName", companyName);
					bundle.putBoolean("isVip", info.isVip());
					bundle.putString("position", position);
					bundle.putString("email", email);
					bundle.putString("infoString", infoString);
					bundle.putString("realName", realName);
					bundle.putString("avatar", avatar);
					bundle.putString("mobile", mobile);
					bundle.putString("cityName", cityName);
					bundle.putString("workModel", workModel);
					bundle.putString("currentState", currentState);
					bundle.putInt("muscle", muscle);
					bundle.putInt("userType", userType);
					msg.setData(bundle);
					msg.obj = info;
					msg.what = 1;
					handler.sendMessage(msg);
				}

				dismissProgressDialog();

			}

			@Override
			public void onFailure(HttpException e, String msg) {
				dismissProgressDialog();
			}
		});

	}

	//加载投资人
	private void getInvestorInfoData() {
		showProgressDialog();
		GetInvestorInfoRequest r = new GetInvestorInfoRequest();
		PersonDetailBean bean = getPersonDetailBean();
		if (bean != null) {
			r.setChatId(chatId);
			r.setVisitorUserId(bean.getPersonUserId());
			r.setVisitorChatId(bean.getPersonChatId());
		} else {
			r.setVisitorChatId(getIntent().getIntExtra("personChatId", 0));
			r.setVisitorUserId(personId);
			r.setChatId(chatId);
		}
		HttpProcessor.execute(CTX, "http://server.example:8007/Interface", r, GetInvestorInfosResult.class, new HttpListener<GetInvestorInfosResult>() {

			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(GetInvestorInfosResult bean) {
				if (bean.getCode() == 1) {
					getInvestorInfos = bean.getData();
					friendChatId = getInvestorInfos.getChatId();
					getInvestorInfos.getAvatar();
					getInvestorInfos.getCity();
					getInvestorInfos.getDirection_type();
					getInvestorInfos.getEmail();
					getInvestorInfos.getIdCardPic();
					getInvestorInfos.getInfo();
					getInvestorInfos.getMuscle();
					getInvestorInfos.getRealName();
					Message msg = Message.obtain();
					msg.obj = getInvestorInfos;
					msg.what = 2;
					handler.sendMessage(msg);
				}
				dismissProgressDialog();

			}

			@Override
			public void onFailure(HttpException e, String msg) {

				dismissProgressDialog();

			}
		});

	}

	//加载资源方
	public void getResoureData() {
		showProgressDialog();
		GetResourceUserRequest r = new GetResourceUserRequest();
		PersonDetailBean bean = getPersonDetailBean();
		if (bean != null) {
			r.setChatId(chatId);
			r.setVisitorChatId(bean.getPersonChatId());
			r.setVisitorUserId(bean.getPersonUserId());
		} else {
			r.setVisitorChatId(getIntent().getIntExtra("personChatId", 0));
			r.setVisitorUserId(personId);
			r.setChatId(chatId);
		}
		HttpProcessor.execute(CTX, "http://server.example:8007/Interface", r, GetResourceUserInfoResult.class, new HttpListener<GetResourceUserInfoResult>() {

			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(GetResourceUserInfoResult bean) {
				if (bean.getCode() == 1) {
					GetResourceUserInfo data = bean.getData();
					if (data != null) {
						friendChatId = data.getChatId();

						Message msg = Message.obtain();
						msg.obj = data;
						msg.what = 3;
						handler.sendMessage(msg);
					}

				}
				dismissProgressDialog();

			}

			@Override
			public void onFailure(HttpException e, String msg) {
				dismissProgressDialog();
			}
		});
	}

	/**
	 * Reads the serialized PersonDetailBean extra again on each call, giving null when the Intent
	 * has none.
	 */
	private PersonDetailBean getPersonDetailBean() {
		PersonDetailBean personDetailBean = (PersonDetailBean) getIntent().getSerializableExtra("PersonDetailBean");
		return personDetailBean;
	}

	/**
	 * Rejects a name that exactly matches an existing tag, using case-sensitive String.equals.
	 * Otherwise it asks the server to add the tag to personId.
	 */
	private void addLabelData(String s) {
		for (TagInfo t : gridList) {
			if (t.getTagName().equals(s)) {
				ToastUtil.showLong(CTX, "标签名已存在");
				return;
			}
		}
		AddPartnerTagRequest r = new AddPartnerTagRequest();
		r.setBeAddUserId(personId);
		r.setTagName(s);
		HttpProcessor.execute(CTX, "http://server.example:8007/Interface", r, AddPartnerTagResult.class, new HttpListener<AddPartnerTagResult>() {

			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(AddPartnerTagResult bean) {
				if (bean.getCode() == 1) {
					// On success, adds a new tag with count 1, marked as voted by the viewer, and
					// with the tag id returned by the server.
					TagInfo info = new TagInfo();
					info.setTagName(labelInput.getText().toString());
					info.setTagCount(1);
					gridList.add(info);
					gridList.get(gridList.size() - 1).setAdd(true);
					gridList.get(gridList.size() - 1).setTagId(bean.getTagId());
					adapter.notifyDataSetChanged();
				} else {
					ToastUtil.showShort(CTX, "添加失败请检查网络!");
				}
				dismissProgressDialog();

			}

			@Override
			public void onFailure(HttpException e, String msg) {

				dismissProgressDialog();
			}
		});

	}

	/**
	 * Takes back the viewer's vote on the tag at position (the caller passes false). On code 1 the
	 * count drops by one and isAdd becomes false.
	 */
	private void delMethod(final int position, boolean status) {
		UpDatePartnerTagRequest r = new UpDatePartnerTagRequest();
		r.setOldTagId(gridList.get(position).getTagId());
		r.setAddOrDel(status);
		r.setBeAddUserId(personId);
		HttpProcessor.execute(CTX, "http://server.example:8007/Interface", r, UpDatePartnerTagResult.class, new HttpListener<UpDatePartnerTagResult>() {

			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(UpDatePartnerTagResult bean) {
				if (bean.getCode() == 1) {
					gridList.get(position).setTagCount(gridList.get(position).getTagCount() - 1);
					adapter.notifyDataSetChanged();
					gridList.get(position).setAdd(false);
				} else {
					ToastUtil.showShort(CTX, "添加失败请检查网络!");
				}
				dismissProgressDialog();

			}

			@Override
			public void onFailure(HttpException e, String msg) {
				dismissProgressDialog();

			}
		});
	}

	/**
	 * Adds the viewer's vote to an existing tag (the caller passes true). On code 1 the count
	 * rises by one and isAdd becomes true.
	 */
	private void addMethod(final int position, boolean status) {
		UpDatePartnerTagRequest r = new UpDatePartnerTagRequest();
		r.setOldTagId(gridList.get(position).getTagId());
		r.setAddOrDel(status);
		r.setBeAddUserId(personId);
		HttpProcessor.execute(CTX, "http://server.example:8007/Interface", r, UpDatePartnerTagResult.class, new HttpListener<UpDatePartnerTagResult>() {

			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(UpDatePartnerTagResult bean) {
				if (bean.getCode() == 1) {
					gridList.get(position).setTagCount(gridList.get(position).getTagCount() + 1);
					adapter.notifyDataSetChanged();
					gridList.get(position).setAdd(true);
				} else {
					ToastUtil.showShort(CTX, "添加失败请检查网络!");
				}
				dismissProgressDialog();

			}

			@Override
			public void onFailure(HttpException e, String msg) {
				dismissProgressDialog();
			}
		});
	}

	/**
	 * Uses the same update request as delMethod. On code 1 the whole tag is removed from the grid,
	 * because the viewer's vote was its last one.
	 */
	private void removeMethod(int position, boolean status) {
		UpDatePartnerTagRequest r = new UpDatePartnerTagRequest();
		r.setOldTagId(gridList.get(position).getTagId());
		r.setAddOrDel(status);
		r.setBeAddUserId(personId);
		HttpProcessor.execute(CTX, "http://server.example:8007/Interface", r, UpDatePartnerTagResult.class, new HttpListener<UpDatePartnerTagResult>() {

			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(UpDatePartnerTagResult bean) {
				if (bean.getCode() == 1) {
					gridList.remove(position);
					adapter.notifyDataSetChanged();
				} else {
					ToastUtil.showShort(CTX, "添加失败请检查网络!");
				}
				dismissProgressDialog();

			}

			@Override
			public void onFailure(HttpException e, String msg) {
				dismissProgressDialog();
			}
		});
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		getCommentData();
	}

	/**
	 * Handles the message posted by the reply dialog's timer and toggles the soft keyboard on this
	 * handler's thread.
	 */
	private Handler handler2 = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				InputMethodManager inputManager = (InputMethodManager) CTX.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				break;
			default:
				break;
			}
		};

	};

	/**
	 * Shares the gridList object, so changes made by the activity show up after
	 * notifyDataSetChanged.
	 */
	public class MyAdapter extends BaseAdapter {
		private List<TagInfo> viewlist;

		public MyAdapter(List<TagInfo> lists) {
			this.viewlist = lists;
		}

		@Override
		public int getCount() {
			if (isSelf) {
				if (viewlist.size() > 10) {
					return 10;
				}
			}
			return viewlist.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = View.inflate(CTX, R.layout.res_add_label_item, null);
			describeTxt = (TextView) view.findViewById(R.id.describeTxt);
			describeTxt.setText(viewlist.get(position).getTagName());
			numTxt = (TextView) view.findViewById(R.id.numTxt);
			numTxt.setText(viewlist.get(position).getTagCount() + "");
			return view;
		}
	}
}
