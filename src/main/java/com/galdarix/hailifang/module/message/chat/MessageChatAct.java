/*
 * Runs one chat conversation, single or group as the intent's ArrowChatBean says. Stored records
 * are loaded into list and shown by MessageChatAdapter, and text, @, image, photo, voice, file and
 * video messages are sent through ArrowClient. An outgoing bean enters list and sendMessageList
 * with its sending flag set. A socket response in processMessageResponse or a MessageTask timeout
 * later settles it on the main thread through messageHandler, and an HttpCallBack failure drops it
 * from pending. Incoming messages arrive through the MessageReceiver registered in initBroadCast
 * and are kept only when they match chatId and targetId. InputWatcher tracks @mentions, so
 * deleting a mention's text also drops that user.
 */
package com.galdarix.hailifang.module.message.chat;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.util.LongSparseArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belritia.arrow.core.ArrowClient;
import com.belritia.arrow.core.ArrowIMFriendListener;
import com.belritia.arrow.core.ArrowIMGroupListener;
import com.belritia.arrow.core.ArrowIMMessageListener;
import com.belritia.arrow.core.MessageReceiver;
import com.belritia.arrow.core.ReceiverNotRegisterException;
import com.belritia.arrow.core.bean.ChatInfo;
import com.belritia.arrow.core.buf.MessageManager;
import com.belritia.arrow.core.buf.SessionManager;
import com.belritia.arrow.core.httprequest.ArrowIMConfig;
import com.belritia.arrow.core.httprequest.ArrowNetChatRecordListener;
import com.belritia.arrow.core.message.AddFriendsRequest;
import com.belritia.arrow.core.message.AddFriendsResponse;
import com.belritia.arrow.core.message.AddGroupMemberRequest;
import com.belritia.arrow.core.message.AllowOrDisallowInvitedToGroupRequest;
import com.belritia.arrow.core.message.AllowOrDisallowInvitedToGroupResponse;
import com.belritia.arrow.core.message.AllowOrDisallowUserAddedToGroupRequest;
import com.belritia.arrow.core.message.AllowOrDisallowUserAddedToGroupResponse;
import com.belritia.arrow.core.message.ArrowRequest;
import com.belritia.arrow.core.message.ArrowResponse;
import com.belritia.arrow.core.message.DeleteFriendsRequest;
import com.belritia.arrow.core.message.DeleteGroupMemberRequest;
import com.belritia.arrow.core.message.DeleteGroupRequest;
import com.belritia.arrow.core.message.GetGroupInfoResponse;
import com.belritia.arrow.core.message.GroupInfo;
import com.belritia.arrow.core.message.MessageFormat;
import com.belritia.arrow.core.message.ModifyGroupInfoRequest;
import com.belritia.arrow.core.message.OtherMessageRequest;
import com.belritia.arrow.core.message.ResultOfAddFriendsRequest;
import com.belritia.arrow.core.message.ResultOfAddFriendsResponse;
import com.belritia.arrow.core.message.SendGroupMessageRequest;
import com.belritia.arrow.core.message.SendGroupMessageResponse;
import com.belritia.arrow.core.message.SendMessageRequest;
import com.belritia.arrow.core.message.SendMessageResponse;
import com.belritia.arrow.core.message.UserInfo;
import com.galdarix.hailifang.AppConfig;
import com.galdarix.hailifang.FilePathConfig;
import com.galdarix.hailifang.GlobalConfig;
import com.galdarix.hailifang.MainAct;
import com.galdarix.hailifang.R;
import com.galdarix.hailifang.base.ActManager;
import com.galdarix.hailifang.base.BaseActivity;
import com.galdarix.hailifang.base.listener.IRefreshDataListener;
import com.galdarix.hailifang.bean.CommonUserBean;
import com.galdarix.hailifang.module.message.chat.album.AlbumPhotoAct;
import com.galdarix.hailifang.module.message.chat.bean.AtChatBean;
import com.galdarix.hailifang.module.message.chat.bean.AudioChatBean;
import com.galdarix.hailifang.module.message.chat.bean.BaseChatBean;
import com.galdarix.hailifang.module.message.chat.bean.ChatBeanFactory;
import com.galdarix.hailifang.module.message.chat.bean.FileChatBean;
import com.galdarix.hailifang.module.message.chat.bean.ImageChatBean;
import com.galdarix.hailifang.module.message.chat.bean.TextChatBean;
import com.galdarix.hailifang.module.message.chat.file.ChooseFileTypeAct;
import com.galdarix.hailifang.module.message.chat.photo.TakePhotoSuccessAct;
import com.galdarix.hailifang.module.message.chat.video.MediaVideoBean;
import com.galdarix.hailifang.module.message.chat.video.VideoRecorder;
import com.galdarix.hailifang.support.pullview.MMPullDownView;
import com.galdarix.hailifang.support.pullview.OnListViewBottomListener;
import com.galdarix.hailifang.support.pullview.OnListViewTopListener;
import com.galdarix.hailifang.support.pullview.OnRefreshAdapterDataListener;
import com.galdarix.hailifang.utils.FileUtils;
import com.galdarix.hailifang.utils.SDCardUtils;
import com.galdarix.hailifang.utils.StringUtils;
import com.galdarix.hailifang.utils.ToastUtil;
import com.galdarix.hailifang.utils.media.audio.AudioPlayer;
import com.galdarix.hailifang.utils.media.audio.AudioRecorder;
import com.galdarix.hailifang.utils.open.IntentOpenFile;
import com.galdarix.hailifang.view.CommonListDialog;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 聊天界面
 * 
 */
public class MessageChatAct extends BaseActivity implements View.OnClickListener, ArrowIMMessageListener,
		ArrowIMGroupListener, ArrowIMFriendListener, EmojiconGridFragment.OnEmojiconClickedListener,
		EmojiconsFragment.OnEmojiconBackspaceClickedListener, MessageChatAdapter.IUploadFileProg,
		MessageChatAdapter.IChatAdapterListener {

	private InputMethodManager imm;
	private LinearLayout voice_rcd_hint_rcding;

	private RelativeLayout chat_long_dialog; // 长按发送布局

	private LinearLayout emojicons_linear; // 表情布局面板

	private LinearLayout linear_chatmenu; // 相册等布局

	private EditText input_editText; // 输入框
	private Button send_btn, add_btn; // 发送、增加

	private TextView long_press_call; // 长按通话
	private Button pop_long_call_btn; // 说话模式键盘模式转化按钮
	private AudioRecorder audioRecorder;
	private View record_popup;
	private ImageView volume;
	private ImageView dialog_main_img;

	/**
	 * Wall-clock bounds of the current voice recording in milliseconds; their difference, divided
	 * by 1000, becomes the whole-second length sent with the audio.
	 */
	private long startVoiceT, endVoiceT;
	/**
	 * File name of the current recording, built from startVoiceT plus ".amr". On release it is
	 * reused to locate or delete the file under FilePathConfig.sendAudio.
	 */
	private String voiceName;
	private RelativeLayout input_text_and_send_Rela; // 输入框筐
	/**
	 * Set only from the intent in initIntentData. getIsSingle() picks every single-chat versus
	 * group-chat branch below, and getSessionId() keys the session read status.
	 */
	private ArrowChatBean arrowChatBean;// 会话信息
	private int targetId;
	private String targetName, targetIcon;
	private String userName, userIcon;
	private FrameLayout bottom_frame;
	private TextView img_face; // 表情按钮
	private TextView txt_pic; // 相册按钮
	private TextView txt_camera; // 拍照按钮
	private TextView txt_file; // 文件按钮
	private TextView txt_video; // 视频按钮

	@ViewInject(R.id.listview)
	private ListView listView;
	private MMPullDownView pull_down_view; // 下拉状态view
	private TextView dialog_main_text;
	/**
	 * Random JPG name chosen before the camera starts. onActivityResult rebuilds the photo path
	 * from it, because the capture result carries no path of its own.
	 */
	private String localTempImageFileName;

	private ArrayList<String> picList;
	private String picUri;
	/**
	 * Display states for setChatDialogDisplay; the values only need to be distinct, and 3 is not
	 * used.
	 */
	private final int PREPARE_RERECODE = 0;
	private final int ON_RECODING = 1;
	private final int COMPLETEED_RECODING = 2;
	private final int TOOSHORT_RECODING = 4;
	/**
	 * Backing list for the adapter, kept in display order with the oldest record at index 0; each
	 * refresh passes the whole list to adapter.setList.
	 */
	private List<BaseChatBean> list = new ArrayList<BaseChatBean>();
	private MessageChatAdapter adapter;
	/**
	 * True while the "too short" hint is on screen, which stops the delayed recording hint from
	 * reappearing over it; it is cleared 500 ms later.
	 */
	private boolean isShosrt = false;
	/**
	 * Whether the add menu panel counts as open; add_btn flips it and the other menu actions reset
	 * it.
	 */
	private boolean menuShow = false;
	/**
	 * Recording gesture state for onTouchEvent: 1 means idle and ready for a press, 2 means a
	 * recording is running and waiting for release.
	 */
	private int flag = 1;
	private Handler mHandler = new Handler();
	private UIHelp help = new UIHelp(this);
	private static final int POLL_INTERVAL = 300; // 音量轮询间隔(毫秒)
	private MessageReceiver receiver;
	/**
	 * When the first network batch arrives, its last record sets the session and this flag is
	 * cleared, so later batches leave the session alone.
	 */
	private boolean isFirstLoadNetRecord = true;// 判断是否第一次获取服务器聊天记录
	/**
	 * Send time of the record used as the anchor for the next local page load. It is 0 at start,
	 * then the first or last loaded bean's millis.
	 */
	private long startRecordTime = 0l; // 记录每次获取聊天记录的需要开始时间
	private int loadChatItemSize = 0; // 每次加载的聊天记录的条数
	/**
	 * Dialog labels and ids are paired by index, so the two arrays must keep the same length.
	 */
	private String[] dialogText = { "删除" };
	private int[] dialogId = { R.id.dialog_ok };
	private CommonListDialog commonListDialog;
	/**
	 * Users mentioned in the pending @ message, one entry per user id; sendAtMsg turns them into
	 * the beAtIds array.
	 */
	private ArrayList<CommonUserBean> atMessageList; // 已@的用户
	private InputWatcher inputWatcher = new InputWatcher();
	/**
	 * Called with the user picked in the member dialog built in onGetGroupInfoResponse.
	 */
	private IAtMessageListener atMessageListener = new IAtMessageListener() {

		@Override
		public void sendAtMessage(CommonUserBean userBean) {
			if (userBean != null) {
				if (atMessageList == null) {
					atMessageList = new ArrayList<CommonUserBean>();
				}
				// A linear scan by user id keeps atMessageList free of duplicates.
				boolean exist = false;
				for (CommonUserBean u : atMessageList) {
					if (u.getUserId() == userBean.getUserId()) {
						exist = true;
						break;
					}
				}
				if (!exist) {
					atMessageList.add(userBean);
					String userName = userBean.getUserName();
					if (!StringUtils.isEmpty(userName)) {
						// The trailing space ends the mention. setInputAtTextDisplay records the
						// range from the '@' already typed at the end of the box to the end of
						// this text.
						String currentText = userName + " ";
						inputWatcher.setInputAtTextDisplay(false, userBean.getUserId(), currentText);
					}
				} else {
					// 删除掉输入框最后一个字符
					String inputText = input_editText.getText().toString();
					inputText = inputText.substring(0, inputText.length() - 1);
					// The watcher is detached while the text is replaced, so onTextChanged does
					// not treat the shortened text as a deletion and drop mentions.
					input_editText.removeTextChangedListener(inputWatcher);
					input_editText.setText(inputText);
					input_editText.addTextChangedListener(inputWatcher);
					String userName = userBean.getUserName();
					userName = userName + " ";
					// With true as its first argument setInputAtTextDisplay changes nothing, so
					// picking an already mentioned user only removes the typed '@'.
					inputWatcher.setInputAtTextDisplay(true, userBean.getUserId(), userName);
				}
			}
			System.out.println(userBean.toString());
		}
	};

	@Override
	protected int getContentViewID() {
		return R.layout.message_chat_act;
	}

	/**
	 * Order matters here. The timer map and pending list exist before anything can be sent, the
	 * adapter exists before the first load calls adapter.setList, and the input bar attaches the
	 * InputWatcher only after any default text is placed.
	 */
	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		// 默认隐藏软键盘
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		initIntentData();
		messageTimerArray = new LongSparseArray<MessageTask>();
		sendMessageList = new ArrayList<BaseChatBean>();
		// Page size for every later pull-to-refresh load; the first load below reads the same
		// setting directly.
		loadChatItemSize = GlobalConfig.getChatRecordPageSize(CTX);
		imm = (InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE);
		// 设置title
		setActionTitle(targetName);
		initListView();
		initAdapter();
		initInputBarView();
		// A zero anchor starts the first page load. setLoadChatRecordSelection then finds no bean
		// with time 0 and selects the last row.
		startRecordTime = 0l;
		loadLocalChatRecord(GlobalConfig.getChatRecordPageSize(CTX));
		notifyDataAndSetEnd();
		initBroadCast();
		// 更新session的已读状态
		refreshMessageAndSession();

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Registers one MessageReceiver with this activity in its three listener slots, so message,
	 * group and friend callbacks arrive here; onDestroy unregisters it.
	 */
	public void initBroadCast() {
		// The null check keeps repeated calls from registering a second receiver.
		if (receiver == null) {
			ArrowIMConfig config = new ArrowIMConfig(this);
			receiver = new MessageReceiver(config.getAppId(), config.getUserId(), config.getUserPassword(), null, this,
					this, this);
			ArrowClient.registerListener(this, receiver);
		}
	}

	/**
	 * Target fields are filled only when the bean carries a non-empty session id; otherwise
	 * targetId stays 0 and the names stay null.
	 */
	private void initIntentData() {
		arrowChatBean = (ArrowChatBean) getIntent().getSerializableExtra("arrow_chat_bean");
		if (arrowChatBean != null && !StringUtils.isEmpty(arrowChatBean.getSessionId())) {
			targetId = arrowChatBean.getTargetId();
			targetName = arrowChatBean.getTargetName();
			targetIcon = arrowChatBean.getTargetIcon();
			AppConfig config = new AppConfig();
			userIcon = config.getAvatar(CTX);
			userName = config.getUserName(CTX);
		}
	}

	/**
	 * Sets up both the top and bottom views of the pull view. Top refresh stays allowed until a
	 * load comes back empty, and mOnListViewTopListener decides when the list counts as scrolled
	 * to the top.
	 */
	public void initListView() {
		listView.setKeepScreenOn(true);
		listView.setOnItemLongClickListener(itemLongListener);
		pull_down_view = (MMPullDownView) findViewById(R.id.chatting_pull_down_view);
		pull_down_view.setTopViewInitialize(true);
		pull_down_view.setBottomViewInitialize(true);
		pull_down_view.setIsCloseTopAllowRefersh(false);
		pull_down_view.setHasbottomViewWithoutscroll(true);
		pull_down_view.setOnRefreshAdapterDataListener(mOnRefreshAdapterDataListener);
		pull_down_view.setOnListViewTopListener(mOnListViewTopListener);
	}

	/**
	 * 停止滚动且列表在顶部时触发下拉
	 */
	private AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {

		// When scrolling stops and that child's top edge is at 0, the pull view starts its top
		// scroll.
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				View topView = listView.getChildAt(listView.getFirstVisiblePosition());
				if (topView != null && topView.getTop() == 0) {
					pull_down_view.startTopScroll();
				}
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		}
	};

	private void initInputBarView() {
		initFootView();
		initMenuView();
		initAudioView();
	}

	/**
	 * The adapter gets this activity as its upload sink and as IChatAdapterListener, so resend and
	 * file upload requests come back to reSendMessage and upLoadFileRefreshProgress.
	 */
	private void initAdapter() {
		adapter =  new MessageChatAdapter(CTX, this);
		adapter.setChatAdapterListener(this);
		// Single or group mode is fixed here for the adapter's lifetime.
		adapter.setIsSingle(arrowChatBean.getIsSingle());
		listView.setAdapter(adapter);
	}

	private void initFootView() {
		bottom_frame = (FrameLayout) findViewById(R.id.bottom_frame);
		input_text_and_send_Rela = (RelativeLayout) findViewById(R.id.input_text_and_send_Rela);
		send_btn = (Button) findViewById(R.id.send_btn);
		add_btn = (Button) findViewById(R.id.add_btn);
		long_press_call = (TextView) findViewById(R.id.long_press_call);
		pop_long_call_btn = (Button) findViewById(R.id.pop_long_call_btn);
		input_editText = (EditText) findViewById(R.id.input_editText);
		// The default content is placed before the watcher is attached below, so send_btn must be
		// enabled by hand and no @ handling runs for this text.
		if (arrowChatBean != null && !StringUtils.isEmpty(arrowChatBean.getDefaultContent())) {
			input_editText.setText(arrowChatBean.getDefaultContent());
			send_btn.setEnabled(true);
			input_editText.setSelection(arrowChatBean.getDefaultContent().length());
		}
		input_editText.addTextChangedListener(inputWatcher);
		// A press closes the bottom panel so it does not share the screen with the keyboard.
		// Returning false lets the EditText still take focus and place the cursor.
		input_editText.setOnTouchListener(new View.OnTouchListener() {

			@SuppressLint("ClickableViewAccessibility")
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					setBottomDetailViewDisplay(false);
				}
				return false;
			}
		});
		// 发送
		send_btn.setOnClickListener(this);
		// 添加
		add_btn.setOnClickListener(this);
		// 按住说话
		pop_long_call_btn.setOnClickListener(this);
		// Returns false, so this listener consumes nothing; recording gestures are handled in the
		// activity's onTouchEvent.
		long_press_call.setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
	}

	private void initMenuView() {
		emojicons_linear = (LinearLayout) findViewById(R.id.linear_emojicons);
		linear_chatmenu = (LinearLayout) findViewById(R.id.linear_chatmenu);
		// 表情按钮
		img_face = (TextView) findViewById(R.id.img_face);
		// 图片
		txt_pic = (TextView) findViewById(R.id.txt_pic);
		// 拍照
		txt_camera = (TextView) findViewById(R.id.txt_camera);
		// 文件
		txt_file = (TextView) findViewById(R.id.txt_file);
		// 视频
		txt_video = (TextView) findViewById(R.id.txt_video);
		// 表情
		img_face.setOnClickListener(this);
		// 相册
		txt_pic.setOnClickListener(this);
		// 拍摄
		txt_camera.setOnClickListener(this);
		// 文件
		txt_file.setOnClickListener(this);
		// 视频
		txt_video.setOnClickListener(this);
	}

	/**
	 * Only view references and the recorder are created here; recording starts in start(), called
	 * from onTouchEvent.
	 */
	private void initAudioView() {
		record_popup = findViewById(R.id.record_popup);
		// 音量
		volume = (ImageView) findViewById(R.id.volume);
		dialog_main_img = (ImageView) findViewById(R.id.dialog_main_img);
		chat_long_dialog = (RelativeLayout) findViewById(R.id.chat_long_dialog);
		dialog_main_text = (TextView) findViewById(R.id.dialog_main_text);
		voice_rcd_hint_rcding = (LinearLayout) findViewById(R.id.voice_rcd_hint_rcding);
		// 音频资源
		audioRecorder = new AudioRecorder();
	}

	/**
	 * Loads one page of stored records anchored at startRecordTime and prepends them to list. A
	 * failure is printed and leaves list unchanged.
	 */
	private void loadLocalChatRecord(int size) {
		List<ChatInfo> result = getLocalChatRecord(size);
		try {
			result.size();
			convertLocalChatRecord(result);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void convertLocalChatRecord(List<ChatInfo> result) {
		list.addAll(0, getConvertBean(result));
		setLoadChatRecordSelection();
	}

	/**
	 * Picks the single-chat or group query from arrowChatBean. Any exception yields an empty list,
	 * so callers see nothing loaded rather than an error.
	 */
	private List<ChatInfo> getLocalChatRecord(int size) {
		List<ChatInfo> chatList = new ArrayList<ChatInfo>();
		try {
			MessageManager m = MessageManager.instance();
			if (arrowChatBean.getIsSingle()) {
				chatList = m.LoadMessageWithLastRecord(CTX, chatId, targetId, null, startRecordTime, size, false);
			} else {
				chatList = m.LoadMessageByGroupIdWithLast(CTX, chatId, targetId, null, startRecordTime, size, false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return chatList;
	}

	/**
	 * Requests a page of group history anchored at startRecordTime. The records come back through
	 * arrowNetChatRecordListener, which saves them and calls convertNetChatRecord; single chats
	 * make no request.
	 */
	private void loadNetGroupChatRecord(int size) {
		if (!arrowChatBean.getIsSingle()) {
			ArrowClient.getGroupHistoryChatRecord(CTX, chatId, arrowChatBean.getTargetId(),
					arrowChatBean.getTargetName(), arrowChatBean.getTargetIcon(), startRecordTime, 1, loadChatItemSize,
					arrowNetChatRecordListener);
		}
	}

	/**
	 * A non-empty batch is prepended and the view kept on the anchor row; a null or empty batch
	 * closes the top refresh.
	 */
	private void convertNetChatRecord(List<ChatInfo> historyList) {
		if (historyList != null && historyList.size() > 0) {
			list.addAll(0, getConvertBean(historyList));
			setLoadChatRecordSelection();
		} else {
			pull_down_view.setIsCloseTopAllowRefersh(true);
		}
	}

	/**
	 * Loads records around positionRecordTime. A negative size counts as a top load and its
	 * results are inserted at the head, while a positive size appends them.
	 */
	private void loadLocalPositionChatRecord(int size) {
		List<ChatInfo> result = new ArrayList<ChatInfo>();// 转换的对象
		try {
			MessageManager m = MessageManager.instance();
			result = m.LoadMessageByGroupId(CTX, chatId, targetId, null, positionRecordTime, size,
					isFirstLoadPositionChatRecord);
			convertLocalPositionChatRecord(result, size < 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * In the insert branch the view stays on the row the user was reading: after the prepend, the
	 * loop finds the bean whose millis equal positionRecordTime. Example: 15 beans prepended ahead
	 * of the anchor give selection 16, so row 15 is selected.
	 */
	private void convertLocalPositionChatRecord(List<ChatInfo> result, boolean isInsert) {
		if (result != null && result.size() > 0) {
			List<BaseChatBean> beans = new ArrayList<BaseChatBean>();
			beans = getConvertBean(result);
			if (isInsert) {
				int selection = 0;
				list.addAll(0, beans);
				for (BaseChatBean b : list) {
					selection++;
					if (b.getMillis() == positionRecordTime) {
						break;
					}
				}
				// Transcript mode is turned off so the ListView does not jump to the bottom when
				// the data changes.
				listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
				adapter.setList(list);
				listView.setSelection(selection - 1);
			} else {
				list.addAll(beans);
				adapter.setList(list);
			}
			// Only the first positioned load scrolls to the top; the flag stops it on later loads.
			if (isFirstLoadPositionChatRecord) {
				setListViewPositionToTop();
				isFirstLoadPositionChatRecord = false;
			}
		} else {
			// An empty result ends refreshing in the requested direction: a head load closes the
			// top refresh, and a tail load sets the bottom view flag.
			if (isInsert) {
				pull_down_view.setIsCloseTopAllowRefersh(true);
			} else {
				pull_down_view.setHasbottomViewWithoutscroll(true);
			}
		}
	}

	/**
	 * Keeps the user's place after a prepend by selecting the bean whose send time equals
	 * startRecordTime. Example: 20 older beans prepended ahead of the anchor give selection 21, so
	 * row 20 is selected. With no match, as on the first load with time 0, the counter ends at
	 * list.size() and the last row is selected.
	 */
	private void setLoadChatRecordSelection() {
		int selection = 0;
		for (BaseChatBean b : list) {
			selection++;
			if (b.getSendTime().getTime() == startRecordTime) {
				break;
			}
		}
		listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
		adapter.setList(list);
		listView.setSelection(selection - 1);
	}

	/**
	 * Posted so the selection applies after the ListView has laid out the new data.
	 */
	private void setListViewPositionToTop() {
		listView.post(new Runnable() {
			@Override
			public void run() {
				listView.setSelection(0);
			}
		});
	}

	/**
	 * ChatBeanFactory may return null for a record, and such records are dropped, so the result
	 * can be shorter than the input. A null input gives an empty list.
	 */
	private List<BaseChatBean> getConvertBean(List<ChatInfo> chatList) {
		List<BaseChatBean> beans = new ArrayList<BaseChatBean>();
		if (chatList != null) {
			for (ChatInfo r : chatList) {
				BaseChatBean bean = ChatBeanFactory.createMessage(CTX, r);
				if (bean != null) {
					beans.add(bean);
				}

			}
			return beans;
		}
		return beans;
	}

	/**
	 * Switches the bottom area between text input, voice mode, the add menu and the emoji panel.
	 * It also launches pickers, whose results come back to onActivityResult by result code.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pop_long_call_btn:
			// Entering voice mode marks the menu closed. Leaving it shows the input row and the
			// keyboard, because both arguments are !showLongCall after the toggle.
			if (!showLongCall) {
				menuShow = false;
			}
			showLongCall = !showLongCall;
			setInputAndSendBtnDisplay(v, !showLongCall, showLongCall ? false : true);
			setBottomDetailViewDisplay(false);
			setBottomAllDimenseDisplay(false, false);
			break;
		case R.id.add_btn:
			// The panel opens when menuShow is false and closes when it is true; menuShow then
			// flips to match.
			setBottomDetailViewDisplay(menuShow ? false : true);
			setInputAndSendBtnDisplay(v, true, false);
			setBottomAllDimenseDisplay(true, false);
			menuShow = menuShow ? false : true;
			break;
		case R.id.send_btn:
			// Any pending mention turns the send into an @ message. The mention ranges and the
			// list are cleared afterwards, even when sendAtMsg sent nothing.
			if (atMessageList != null && atMessageList.size() > 0) {
				sendAtMsg();
				inputWatcher.clearAtArray();
			} else {
				sendTextMsg();
			}
			break;
		case R.id.img_face:
			setBottomDetailViewDisplay(true);
			setBottomAllDimenseDisplay(false, true);
			setInputAndSendBtnDisplay(v, true, false);
			menuShow = true;
			break;
		case R.id.txt_pic:// 发送图片
			// 777 is both the request code and the result code that onActivityResult switches on
			// for the album picker.
			Intent intentPic = new Intent(CTX, AlbumPhotoAct.class);
			intentPic.putExtra("chooseImageKey", 777);
			startActivityForResult(intentPic, 777);
			setBottomDetailViewDisplay(false);
			setBottomAllDimenseDisplay(true, false);
			menuShow = false;
			break;
		case R.id.txt_video:// 录制视频
			// Video recording needs a camera. Without one only a toast is shown, and menuShow is
			// still reset.
			if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
				Intent intent_video = new Intent(CTX, VideoRecorder.class);
				startActivityForResult(intent_video, VideoRecorder.RECORD_VIDEO_CODE);
				setBottomDetailViewDisplay(false);
			} else {
				ToastUtil.showShort(this, "摄像头不可用，无法录制!");
			}
			menuShow = false;
			break;
		case R.id.txt_file:// 文件
			// The file picker opens only when SDCardUtils reports the card usable.
			if (SDCardUtils.IsCanUseSdCard()) {
				Intent intent_file = new Intent(CTX, ChooseFileTypeAct.class);
				startActivityForResult(intent_file, ChooseFileTypeAct.CHOOSE_FILE_CODE);
				setBottomDetailViewDisplay(false);
				setBottomAllDimenseDisplay(true, false);
				menuShow = false;
			} else {
				ToastUtil.showShort(CTX, "SD卡不可用，请检查!");
			}
			break;
		case R.id.txt_camera:
			// The name is chosen before callCamera, because callCamera builds the output file from
			// it.
			localTempImageFileName = FileUtils.getRandomJPG();
			callCamera();
			setBottomDetailViewDisplay(false);
			setBottomAllDimenseDisplay(true, false);
			menuShow = false;
			break;
		}
	}

	/**
	 * Creates the send image cache folder if needed and has the camera write the full image to a
	 * file in it. The capture returns as request 7001 in onActivityResult.
	 */
	private void callCamera() {
		File file = new File(FilePathConfig.sendImgCache);
		if (!file.exists()) {
			file.mkdirs();
		}
		File file1 = new File(FilePathConfig.sendImgCache, localTempImageFileName);
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file1));
		startActivityForResult(intent, 7001);
	}

	/**
	 * 设置输入框以及文字显示
	 */
	private void setEditTextAndSoftShow() {
		// Focuses the input and toggles the soft keyboard; toggleSoftInput flips the current state
		// rather than forcing it open.
		if (imm != null && input_editText != null) {
			input_editText.requestFocus();
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * 是否显示emoji cation 相册等详细界面
	 * 
	 * @param visible
	 */
	private void setBottomDetailViewDisplay(boolean visible) {
		// bottom_frame holds both the menu panel and the emoji panel, so hiding it hides whichever
		// is active.
		if (bottom_frame != null) {
			if (visible) {
				bottom_frame.setVisibility(View.VISIBLE);
			} else {
				bottom_frame.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 设置输入框以及声音按钮显示
	 * 
	 */
	private void setInputAndSendBtnDisplay(View v, boolean showInput, boolean isShowSoft) {
		// Text mode shows the input row and a mic icon on the toggle button; voice mode shows the
		// press-to-talk bar and a keyboard icon.
		if (showInput) {
			input_text_and_send_Rela.setVisibility(RelativeLayout.VISIBLE);
			long_press_call.setVisibility(RelativeLayout.GONE);
			pop_long_call_btn.setBackgroundResource(R.drawable.message_chat_inputbar_mic);
		} else {
			input_text_and_send_Rela.setVisibility(RelativeLayout.GONE);
			long_press_call.setVisibility(RelativeLayout.VISIBLE);
			pop_long_call_btn.setBackgroundResource(R.drawable.message_chat_inputbar_keybord);
		}
		/**
		 * 处理软键盘显示或者隐藏
		 */
		if (isShowSoft) {
			setEditTextAndSoftShow();
		} else {
			// Hides the keyboard using the window token of the clicked view.
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}

	/**
	 * 是否显示聊天扩展界面：包括表情、相册、拍照等内容
	 */
	private void setBottomAllDimenseDisplay(boolean dimense, boolean emoji) {
		// Each panel in bottom_frame has its own flag, so passing true for both shows both.
		if (dimense) {
			linear_chatmenu.setVisibility(RelativeLayout.VISIBLE);
		} else {
			linear_chatmenu.setVisibility(RelativeLayout.GONE);
		}
		if (emoji) {
			emojicons_linear.setVisibility(RelativeLayout.VISIBLE);
		} else {
			emojicons_linear.setVisibility(RelativeLayout.GONE);
		}

	}

	/**
	 * Picker results are dispatched on resultCode, not requestCode, so each picker must return its
	 * own code as the result. The camera and preview steps check requestCode together with
	 * RESULT_OK.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result code of 2 for request 1 is passed on to this activity's caller, and the chat
		// closes.
		if (requestCode == 1 && resultCode == 2) {
			setResult(resultCode);
			finish();
		}
		if (data != null) {
			Bundle bundle = data.getExtras();
			if (bundle != null) {
				switch (resultCode) {
				case 777:// 多选图片
					sendPic(bundle);
					break;
				case ChooseFileTypeAct.CHOOSE_FILE_CODE:
					ArrayList<String> fileList = data.getStringArrayListExtra("fileList");
					sendMutipleFile(fileList, MessageFormat.FILE);
					break;
				case VideoRecorder.RECORD_VIDEO_CODE:// 视频为单选模式，上传的文件路径
					// Video returns a single MediaVideoBean under "videoList" and is sent as one
					// file.
					MediaVideoBean mediaVideoBean = (MediaVideoBean) data.getSerializableExtra("videoList");
					sendFile(mediaVideoBean.getFileAbsPath(), MessageFormat.VEDIO);
					break;
				default:
					break;
				}
			}
		}
		// Request 7 is the preview screen; its RESULT_OK sends the photo, whose path is rebuilt
		// from localTempImageFileName.
		if (requestCode == 7 && resultCode == RESULT_OK) {
			String fileAbs = FilePathConfig.sendImgCache + "/" + localTempImageFileName;
			sendTakePhoto(fileAbs);
		}
		// The captured photo first goes to the preview screen, and it is sent only when the
		// preview also returns RESULT_OK on request 7.
		if (requestCode == 7001 && resultCode == RESULT_OK) {
			String fileAbs = FilePathConfig.sendImgCache + "/" + localTempImageFileName;
			Intent intent = new Intent(MessageChatAct.this, TakePhotoSuccessAct.class);
			intent.putExtra("path", fileAbs);
			startActivityForResult(intent, 7);
		}
	}

	/**
	 * 正在发送中的消息
	 */
	private List<BaseChatBean> sendMessageList;

	/**
	 * 第一次执行只做标记，再次执行时视为发送超时
	 */
	private class MessageTask extends TimerTask {
		private BaseChatBean baseChatBean;
		/**
		 * Starts false. The first run, at delay 0, only sets it, so the failure message goes out
		 * on the second run, 60 seconds later.
		 */
		private boolean isFirst = false;

		public void setBaseChatBean(BaseChatBean baseChatBean) {
			this.baseChatBean = baseChatBean;
		}

		/**
		 * With the 60000 ms period set in executTimerTask, a message that gets no response is
		 * marked failed one minute after it is scheduled. The task runs on the Timer thread, so it
		 * reports through messageHandler and does not touch views. After a failure run it resets,
		 * so a task that is not cancelled reports again two periods later.
		 */
		public void run() {
			if (isFirst) {
				baseChatBean.setSending(false);
				Message message = messageHandler.obtainMessage();
				message.what = MESSAGE_FAILE;
				message.obj = baseChatBean;
				messageHandler.sendMessage(message);
				isFirst = false;
			} else {
				isFirst = true;
			}
		}
	}

	/**
	 * Maps chat info ids to their timeout tasks, so a response or a failure can cancel the
	 * matching task.
	 */
	private LongSparseArray<MessageTask> messageTimerArray;

	private Timer messageTimer;

	/**
	 * 删除定时器，messageId 为 -100 时取消全部定时器
	 * 
	 * @param messageId
	 */
	private synchronized void removeTimerArrayAndCancel(long messageId) {
		// A known id has its task cancelled and removed. The -100 case then cancels every
		// remaining task but leaves the entries in the map.
		if (messageTimerArray.indexOfKey(messageId) >= 0) {
			messageTimerArray.get(messageId).cancel();
			messageTimerArray.remove(messageId);
		}
		if (messageId == -100) {
			int size = messageTimerArray.size();
			for (int i = 0; i < size; i++) {
				long key = messageTimerArray.keyAt(i);
				messageTimerArray.get(key).cancel();
			}
			return;
		}
	}

	/**
	 * 开始定时器
	 * 
	 * @param baseChatBean
	 */
	public void executTimerTask(BaseChatBean baseChatBean) {
		if (baseChatBean != null) {
			// The daemon Timer is created on first use and shared by all tasks; onDestroy cancels
			// it.
			if (messageTimer == null) {
				messageTimer = new Timer(true);
			}
			MessageTask messageTask = new MessageTask();
			messageTask.setBaseChatBean(baseChatBean);
			// New TEXT and AT beans are added to list and sendMessageList here, because their send
			// methods do not add them. New image, audio and file beans were added before sending.
			// A resent bean already has its row, so it only rejoins sendMessageList.
			if (!baseChatBean.isResending()) {
				MessageFormat format = baseChatBean.getMessageFormat();
				if (format == MessageFormat.TEXT || format == MessageFormat.AT) {
					addSendMessageToAdapter(baseChatBean);
				}
			} else {
				sendMessageList.add(baseChatBean);
			}
			// Keyed by chat info id, so the bean's id must be set before this call; a later put
			// with the same id replaces the stored task.
			messageTimerArray.put(baseChatBean.getChatInfoId(), messageTask);
			// Delay 0 and period 60000 ms give the two-run timeout described in MessageTask.
			messageTimer.schedule(messageTask, 0, 60000L);
		}
	}

	/**
	 * 内部比较器
	 */
	public class ComparatorChatInfo implements Comparator<BaseChatBean> {

		/**
		 * Ascending by millis, so after a sort older messages come first, matching the
		 * oldest-first order of list.
		 */
		public int compare(BaseChatBean c1, BaseChatBean c2) {
			Long first = c1.getMillis();
			return first.compareTo(c2.getMillis());
		}

	};

	/**
	 * 从发送中列表移除消息
	 */
	public synchronized void removeSendMessageList(BaseChatBean bean) {
		// The guards make a second removal of the same bean a no-op, since both messageHandler and
		// HttpCallBack may remove it.
		if (bean != null && sendMessageList != null && sendMessageList.size() != 0 && sendMessageList.contains(bean)) {
			sendMessageList.remove(bean);
		}
	}

	/**
	 * 重新排序
	 * 
	 * @param bean
	 */
	public synchronized void sortAdapterList(BaseChatBean bean) {
		// Sorts the whole list, not only this bean, and only while the bean is still displayed.
		if (bean != null && list.contains(bean)) {
			ComparatorChatInfo comparator = new ComparatorChatInfo();
			Collections.sort(list, comparator);
		}
	}

	/**
	 * 添加消息到adapter
	 * 
	 * @param bean
	 */
	private synchronized void addSendMessageToAdapter(BaseChatBean bean) {
		// Marks the bean as sending, records it as pending, appends its row and scrolls to the
		// end. All of this happens before the network call, so the row appears even if the send
		// throws.
		if (bean != null) {
			bean.setSending(true);
			sendMessageList.add(bean);
			list.add(bean);
			notifyDataAndSetEnd();
		}
	}

	/**
	 * FileChatBean rows reach ArrowClient here. The content is the path, the byte length and the
	 * name joined by "###", for example "/sdcard/a.pdf###20480###a.pdf". A first send stores the
	 * returned id on the bean; a resend reuses the id the bean already has.
	 */
	@Override
	public void upLoadFileRefreshProgress(FileChatBean bean) {
		// Each upload gets a new callback that replaces the field, so each upload reports against
		// its own bean.
		uploadFileCallBack = new UploadFileCallBack(CTX);
		uploadFileCallBack.setFileChatBean(bean);
		String sendContent = bean.getFileAbsolutePath() + "###" + bean.getFileLongLength() + "###" + bean.getFileName();
		long sendTime = System.currentTimeMillis();
		try {
			if (!bean.isResending()) {
				long id = 0;
				if (arrowChatBean.getIsSingle()) {
					// 单聊
					id = ArrowClient.sendByteMessage(CTX, chatId, targetId, targetName, targetIcon, sendTime,
							bean.getMessageFormat(), sendContent, uploadFileCallBack);
				} else {
					// 群聊
					id = ArrowClient.sendGroupByteMessage(CTX, chatId, targetId, targetName, targetIcon, sendTime,
							bean.getMessageFormat(), sendContent, uploadFileCallBack);
				}
				bean.setChatInfoId(id);
			} else {
				ArrowClient.reSendByteMessage(CTX, chatId, targetId, !arrowChatBean.getIsSingle(), bean.getChatInfoId(),
						sendContent, bean.getMessageFormat(), sendTime, uploadFileCallBack);
			}
		} catch (ReceiverNotRegisterException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 发送文本消息
	 */
	private void sendTextMsg() {
		String contString = input_editText.getText().toString();
		// Empty input sends nothing; text that is only whitespace is still sent as typed.
		if (contString.length() > 0) {
			TextChatBean bean = new TextChatBean();
			bean.setMessageFormat(MessageFormat.TEXT);
			bean.setUserName(userName);
			bean.setComing(false);
			bean.setTargetName(targetName);
			bean.setUserIcon(userIcon);
			bean.setContent(contString);
			long id;
			try {
				// The send time is taken once and passed to ArrowClient. On success,
				// processMessageResponse replaces the bean's millis with the server time.
				long millis = System.currentTimeMillis();
				if (arrowChatBean.getIsSingle()) {
					// The returned id is the local chat info id that later matches the
					// SendMessageResponse. The button is disabled and the input cleared only if
					// this call does not throw.
					id = ArrowClient.sendMessage(this, chatId, targetId, targetName, targetIcon, millis, contString);
					System.out.println("单聊 返回值--> " + (id != 0));
					send_btn.setEnabled(false);
					clearInputText();
					bean.setChatInfoId(id);
					// executTimerTask adds this new text bean to the list and starts its timeout.
					executTimerTask(bean);
				} else {
					id = ArrowClient.sendGroupMessage(this, chatId, targetId, targetName, targetIcon, millis,
							contString);
					send_btn.setEnabled(false);
					clearInputText();
					bean.setChatInfoId(id);
					executTimerTask(bean);
				}
			} catch (ReceiverNotRegisterException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 发送@消息，内容格式：{"content":"文本","beAtIds":[用户id,...]}
	 */
	private void sendAtMsg() {
		String inputString = input_editText.getText().toString();
		// 去除前后空格
		inputString = inputString.trim();
		JSONObject jObj = null;
		try {
			// Example: input " hi @Ann " with Ann's id 42 gives {"content":"hi
			// @Ann","beAtIds":[42]}.
			JSONArray array = new JSONArray();
			for (CommonUserBean c : atMessageList) {
				array.put(c.getUserId());
			}
			jObj = new JSONObject();
			jObj.put("content", inputString);
			jObj.put("beAtIds", array);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		String sendContent = jObj.toString();
		if (sendContent.length() > 0) {
			AtChatBean bean = new AtChatBean();
			bean.setMessageFormat(MessageFormat.AT);
			bean.setUserName(userName);
			bean.setComing(false);
			bean.setTargetName(targetName);
			bean.setUserIcon(userIcon);
			bean.setContent(sendContent);
			long id = 0;
			try {
				long millis = System.currentTimeMillis();
				// @ messages are sent only in group chats; in a single chat nothing is sent and
				// the input keeps its text.
				if (!arrowChatBean.getIsSingle()) {
					id = ArrowClient.sendGroupAtMessage(CTX, chatId, targetId, targetName, targetIcon, millis,
							sendContent);
					send_btn.setEnabled(false);
					clearInputText();
					bean.setChatInfoId(id);
					executTimerTask(bean);
				}
			} catch (ReceiverNotRegisterException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 清空输入框内容
	 */
	private void clearInputText() {
		// Detaching the watcher keeps the clear from counting as a deletion that would touch
		// mentions; the callers disable send_btn themselves.
		input_editText.removeTextChangedListener(inputWatcher);
		input_editText.setText("");
		input_editText.addTextChangedListener(inputWatcher);
	}

	/**
	 * Each path from the album picker becomes its own image message. The row is added before the
	 * send, and HttpCallBack later starts its timeout or drops it from pending.
	 */
	private void sendPic(Bundle bundle) {
		if (bundle != null) {
			// The list is kept in picList, and picUri ends up holding the last path handled.
			picList = bundle.getStringArrayList("imageList");
			if (picList != null && picList.size() >= 0) {
				for (String picEntity : picList) {
					ImageChatBean bean = new ImageChatBean();
					picUri = picEntity;
					bean.setMessageFormat(MessageFormat.IMAGE);
					bean.setContent(picUri);
					bean.setComing(false);
					bean.setTargetName(targetName);
					bean.setUserName(userName);
					bean.setUserIcon(userIcon);
					HttpCallBack callBack = new HttpCallBack();
					callBack.setBaseChatBean(bean);
					addSendMessageToAdapter(bean);
					long id = 0;
					try {
						if (arrowChatBean.getIsSingle()) {
							// 单聊
							id = ArrowClient.sendByteMessage(CTX, chatId, targetId, targetName, targetIcon,
									System.currentTimeMillis(), MessageFormat.IMAGE, picUri, callBack);
							bean.setChatInfoId(id);
						} else {
							// 群聊
							id = ArrowClient.sendGroupByteMessage(CTX, chatId, targetId, targetName, targetIcon,
									System.currentTimeMillis(), MessageFormat.IMAGE, picUri, callBack);
							bean.setChatInfoId(id);
						}
					} catch (ReceiverNotRegisterException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * 发送拍照
	 * 
	 * @param sendPhotoAbs
	 */
	private void sendTakePhoto(String sendPhotoAbs) {
		if (!StringUtils.isEmpty(sendPhotoAbs)) {
			executeSendImage(chatId, targetId, sendPhotoAbs, arrowChatBean.getIsSingle());
		}
	}

	/**
	 * The userId parameter receives chatId from sendTakePhoto. The photo path is stored in
	 * imageUrl, not content, and is sent as the byte message body.
	 */
	private void executeSendImage(int userId, int targetId, String photo, boolean isSingle) {
		ImageChatBean bean = new ImageChatBean();
		bean.setMessageFormat(MessageFormat.IMAGE);
		bean.setImageUrl(photo);
		bean.setComing(false);
		bean.setTargetName(targetName);
		bean.setUserName(userName);
		bean.setUserIcon(userIcon);
		addSendMessageToAdapter(bean);
		HttpCallBack callBack = new HttpCallBack();
		callBack.setBaseChatBean(bean);
		try {
			if (isSingle) {
				long id = ArrowClient.sendByteMessage(CTX, userId, targetId, targetName, targetIcon,
						System.currentTimeMillis(), MessageFormat.IMAGE, bean.getImageUrl(), callBack);
				bean.setChatInfoId(id);
			} else {
				long id = ArrowClient.sendGroupByteMessage(CTX, userId, targetId, targetName, targetIcon,
						System.currentTimeMillis(), MessageFormat.IMAGE, bean.getImageUrl(), callBack);
				bean.setChatInfoId(id);

			}
		} catch (ReceiverNotRegisterException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Wraps one path in a list for sendMutipleFile; an empty path returns false.
	 */
	private boolean sendFile(String fileAbs, MessageFormat format) {
		boolean sent = false;
		if (StringUtils.isEmpty(fileAbs)) {
			return sent;
		}
		ArrayList<String> list = new ArrayList<String>();
		list.add(fileAbs);
		sent = sendMutipleFile(list, format);
		return sent;
	}

	/**
	 * Calls no ArrowClient method itself; the rows it adds are sent in upLoadFileRefreshProgress.
	 * A missing file stops the loop with a toast and returns false, and rows already added for
	 * earlier paths stay.
	 */
	private boolean sendMutipleFile(ArrayList<String> fileAbs, MessageFormat format) {
		boolean sent = false;
		if (fileAbs != null && fileAbs.size() > 0) {
			for (String s : fileAbs) {
				File file = new File(s);
				if (!file.exists()) {
					ToastUtil.showLong(this, "文件不存在!");
					return sent;
				}
				FileChatBean bean = new FileChatBean();
				bean.setMessageFormat(format);
				bean.setFileAbsolutePath(s);
				bean.setFileName(file.getName());
				// The raw byte count goes into the upload content; the formatted size is only for
				// display.
				long fileLen = file.length();
				bean.setFileLongLength(fileLen);
				bean.setFileLength(StringUtils.getFormatSize(fileLen));
				bean.setComing(false);
				bean.setUserId(chatId);
				bean.setTargetId(targetId);
				bean.setTargetName(targetName);
				bean.setUserName(userName);
				bean.setUserIcon(userIcon);
				bean.setReaded(true);
				// 将数据添加到adapter
				addSendMessageToAdapter(bean);
			}
			sent = true;
		} 
		return sent;
	}

	/**
	 * Marks the bean as resending, a flag that executTimerTask, upLoadFileRefreshProgress and
	 * messageHandler all read, and sends again under the bean's existing chat info id. Text
	 * restarts its timeout at once; image and audio wait for HttpCallBack.onSuccess. Other
	 * formats, including AT and files, reach default and send nothing here.
	 */
	protected void reSendMessage(BaseChatBean bean) {
		if (bean != null) {
			bean.setResending(true);
			boolean isGroup = arrowChatBean.getIsSingle() ? false : true;
			MessageFormat format = bean.getMessageFormat();
			HttpCallBack callBack = new HttpCallBack();
			long sendTime = System.currentTimeMillis();
			try {
				switch (format) {
				case TEXT:
					TextChatBean chatBean = (TextChatBean) bean;
					ArrowClient.reSendMessage(CTX, chatBean.getChatInfoId(), chatId, targetId, isGroup,
							chatBean.getContent(), sendTime);
					executTimerTask(chatBean);
					break;
				case IMAGE:
					ImageChatBean imageBean = (ImageChatBean) bean;
					callBack.setBaseChatBean(imageBean);
					ArrowClient.reSendByteMessage(CTX, chatId, targetId, isGroup, imageBean.getChatInfoId(),
							imageBean.getImageUrl(), imageBean.getMessageFormat(), sendTime, callBack);
					break;
				case AUDIO:
					AudioChatBean audioBean = (AudioChatBean) bean;
					callBack.setBaseChatBean(bean);
					// The audio resend content has the same form as the first send: path and
					// seconds joined by "###".
					String path = audioBean.getAudioName() + "###" + audioBean.getAudioLenth();
					ArrowClient.reSendByteMessage(CTX, chatId, targetId, isGroup, audioBean.getChatInfoId(), path,
							audioBean.getMessageFormat(), sendTime, callBack);
					break;
				default:
					break;
				}
			} catch (ReceiverNotRegisterException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Anchor time for positioned local loads. It stays 0 until a refresh sets it, and while it is
	 * 0 no load runs.
	 */
	private long positionRecordTime = 0l;// 获取本地聊天记录的开始时间
	/**
	 * A top pull loads from the first bean's time with a negative size; a bottom pull loads from
	 * the last bean's time with a positive size. Example: page size 20 and a first bean at millis
	 * 5000 give startRecordTime 5000 and size -20. With an empty list the previous anchor is kept.
	 */
	private OnRefreshAdapterDataListener mOnRefreshAdapterDataListener = new OnRefreshAdapterDataListener() {
		@Override
		public void refreshData(boolean isTop) {
			int size = loadChatItemSize;
			// isLoadPositionChatRecord selects the positioned path, which uses positionRecordTime
			// instead of startRecordTime.
			if (!isLoadPositionChatRecord) {
				if (isTop) {
					size = -size;
					if (list.size() > 0) {
						startRecordTime = list.get(0).getMillis();
					}
				} else {
					if (list.size() > 0) {
						startRecordTime = list.get(list.size() - 1).getMillis();
					}
				}
				List<ChatInfo> chatList = getLocalChatRecord(size);
				convertLocalChatRecord(chatList);
			} else {
				if (isTop) {
					size = -size;
					if (list.size() > 0) {
						positionRecordTime = list.get(0).getMillis();
					}
				} else {
					if (list.size() > 0) {
						positionRecordTime = list.get(list.size() - 1).getSendTime().getTime();
					}
				}
				if (positionRecordTime > 0l) {
					loadLocalPositionChatRecord(size);
				}
			}
			// Re-reads the unread @-me count after each refresh.
			setAtMenuDisplay();
		}
	};

	private OnListViewBottomListener mOnListViewBottomListener = new OnListViewBottomListener() {

		@Override
		public boolean getIsListViewToBottom() {
			// The list counts as at the bottom when its last child ends within the list's height
			// and the last visible position is the adapter's final item.
			View bottomListView = listView.getChildAt(listView.getChildCount() - 1);
			if (bottomListView.getBottom() <= listView.getHeight()
					&& listView.getLastVisiblePosition() == listView.getAdapter().getCount()-1) {
				return true;
			} 
			return false;
		}
	};;

	private OnListViewTopListener mOnListViewTopListener = new OnListViewTopListener() {
		@Override
		public boolean getIsListViewToTop() {
			// The list counts as at the top when that child's top edge is at 0; a null child gives
			// false.
			View topListView = listView.getChildAt(listView.getFirstVisiblePosition());
			if (topListView != null && topListView.getTop() == 0) {
				return true;
			}
			return false;
		}
	};
	private AdapterView.OnItemLongClickListener itemLongListener = new AdapterView.OnItemLongClickListener() {

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
			// The delete dialog is built once and reused. Its title is a text message's content
			// or, for other formats, a label from StringUtils. The position is stored on the
			// dialog so dialogListener can find the bean, and returning false leaves the long
			// click unconsumed.
			if (commonListDialog == null) {
				commonListDialog = new CommonListDialog(CTX, dialogId, dialogText, dialogListener);
				commonListDialog.setCanceledOnTouchOutside(true);
			}
			String text;
			BaseChatBean bean = list.get(position);
			if (list.get(position).getMessageFormat() == MessageFormat.TEXT) {
				TextChatBean b = (TextChatBean) bean;
				text = b.getContent();
			} else {
				text = StringUtils.getMessageFormatText(bean.getMessageFormat());
			}
			commonListDialog.setTitleText(text);
			commonListDialog.setPosition(position);
			commonListDialog.showDialog();
			return false;
		}
	};

	private android.view.View.OnClickListener dialogListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int position = commonListDialog.getPosition();
			switch (v.getId()) {
			case R.id.dialog_ok:
				long id;
				BaseChatBean bean = list.get(position);
				// Received messages are deleted by their message id and sent ones by their chat
				// info id, with isComing passed along. A result above 0 removes the row; otherwise
				// the row stays and the dialog still closes.
				if (bean.isComing()) {
					id = bean.getMessageId(); // 接收收到的消息id
				} else {
					id = bean.getChatInfoId();
				}
				int code = 1;
				if (arrowChatBean.getIsSingle()) {
					code = MessageManager.instance().deleteSingleMessageWithMessageId(CTX, chatId, targetId, id,
							bean.isComing());
				} else {
					code = MessageManager.instance().deleteGroupMessageWithMessageId(CTX, chatId, targetId, id,
							bean.isComing());
				}
				if (code > 0) {
					list.remove(position);
					adapter.setList(list);
				}
				commonListDialog.dismissDialog();
				break;
			case R.id.dialog_cancel:
				commonListDialog.dismissDialog();
				break;
			}
		}
	};

	private ArrowNetChatRecordListener arrowNetChatRecordListener = new ArrowNetChatRecordListener() {
		@Override
		public void onSuccess(List<ChatInfo> chatList) {
			// Each record is saved locally first, with audio records marked downloaded. On the
			// first batch only, the last record also sets the session. The batch is then prepended
			// through convertNetChatRecord, which closes top refresh for a null or empty batch;
			// onStart and onFailure do nothing.
			if (chatList != null) {
				int len = chatList.size();
				for (int i = 0; i < len; i++) {
					ChatInfo chatInfo = chatList.get(i);
					if (chatInfo.getMessageType() == MessageFormat.AUDIO) {
						chatInfo.setDownLoaded(true);
					}
					MessageManager.instance().saveMessage(CTX, chatInfo);
					if (i == len - 1) {
						if (isFirstLoadNetRecord) {
							isFirstLoadNetRecord = false;
							SessionManager.instance().setSession(CTX, chatInfo, null);
						}
					}
				}
			}
			convertNetChatRecord(chatList);
		}

		@Override
		public void onStart() {

		}

		@Override
		public void onFailure(HttpException e, String msg) {

		}
	};
	private boolean isFirstLoadPositionChatRecord = true;
	private boolean isLoadPositionChatRecord = false;

	/**
	 * Queries MessageManager for this session's unread @ messages; the count is not stored here.
	 */
	private void setAtMenuDisplay() {
		MessageManager.instance().getUnReadAtMeMessageCount(CTX, chatId, arrowChatBean.getSessionId());
	}

	@Override
	public void onRightClick(View v) {
	}

	/**
	 * True while voice mode is active; onTouchEvent handles recording gestures only then.
	 */
	private boolean showLongCall = false;

	/**
	 * The three chat menu ids are consumed with no action; other items go to the base class.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem menu) {
		switch (menu.getItemId()) {
		case R.id.menu_setting: // 单聊设置
			break;
		case R.id.group_chat_menu_setting: // 群聊设置
			break;
		case R.id.group_chat_at: // 各种at
			break;
		default:
			return super.onOptionsItemSelected(menu);
		}
		return true;
	}

	/**
	 * messageHandler acts only on these two message.what codes; any other code, including 0, is
	 * ignored.
	 */
	private final int MESSAGE_SUCCESS = 200;
	private final int MESSAGE_FAILE = -1;

	/**
	 * Created with the activity on the main thread, so Timer tasks and socket callbacks post here
	 * to update beans and the list on the UI thread.
	 */
	private Handler messageHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			if (msg.obj instanceof BaseChatBean) {
				BaseChatBean bean = (BaseChatBean) msg.obj;
				long messageId = bean.getChatInfoId();
				String showMessage = null;
				bean.setSending(false);
				if (msg.what == MESSAGE_SUCCESS) {
					showMessage = "发送成功  " + messageId;
				} else if (msg.what == MESSAGE_FAILE) {
					showMessage = "发送失败  " + messageId;
				} else {
					return false;
				}
				// Acts only while this bean is still pending. A bean whose row was removed still
				// leaves the pending list and has its timer cancelled here.
				if (sendMessageList.contains(bean)) {
					removeSendMessageList(bean);
					removeTimerArrayAndCancel(messageId);
					if (bean.isResending()) {
						bean.setResending(false);
						// A success replaces millis with the server time, so a resent message is
						// re-sorted by millis to move from its old slot to its new send time. A
						// failure leaves millis unset, so the row stays where it is.
						if (msg.what == MESSAGE_SUCCESS) {
							sortAdapterList(bean);
						}
					}
					notifyDataAndSetEnd();
				}
				return true;
			}
			return false;
		}
	});

	/**
	 * Marks this session read and asks MainAct to call refreshData on its IRefreshDataListener. It
	 * runs at start and after each accepted incoming message.
	 */
	private void refreshMessageAndSession() {
		SessionManager.instance().updateSessionReadedStatus(CTX, chatId, arrowChatBean.getSessionId(), true);
		ActManager.refreshSpecifiedActOrFrag(MainAct.class, IRefreshDataListener.class, "refreshData");
	}

	/**
	 * Only positive ids are updated.
	 */
	private void processOnReceiveAtMessage(long messageId) {
		if (messageId > 0l) {
			MessageManager.instance().setDownLoadedStatus(CTX, messageId, true);
		}
	}

	/**
	 * 对于语音变成已经下载过的状态
	 */
	@Override
	public void upDateAudioChatState(long chatId, int position, boolean isDetailDownLoaded) {
		// The chatId parameter shadows the field here. It is the id passed to setDownLoadedStatus,
		// and a value of 0 or below is ignored.
		if (chatId > 0l) {
			MessageManager.instance().setDownLoadedStatus(CTX, chatId, isDetailDownLoaded);
		}
	}

	@Override
	public void openLocalFile(String fileAbsPath) {
		// An empty path or a missing file shows a toast. An exception from starting the viewer,
		// such as no app for the file type, is caught and also shown as a toast.
		if (StringUtils.isEmpty(fileAbsPath)) {
			ToastUtil.showShort(CTX, "参数出错!");
		} else {
			File file = new File(fileAbsPath);
			if (file.exists()) {
				try {
					startActivity(IntentOpenFile.openFile(file.getAbsolutePath()));
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtil.showShort(CTX, "您的手机上没有安装打开此类文档的软件");
				}
			} else {
				ToastUtil.showShort(CTX, "文件不存在!");
			}
		}
	}

	@Override
	public void onSendMessageResponse(SendMessageResponse response) {
		processMessageResponse(response, false);

	}

	@Override
	public void onSendGroupMessageResponse(SendGroupMessageResponse response) {
		processMessageResponse(response, true);
	}

	/**
	 * Matches a send response to a pending bean by chat info id and posts the outcome to
	 * messageHandler. Result 0 stores the server time as send time and millis, stores the message
	 * id and posts MESSAGE_SUCCESS. Result 1 shows a toast and posts MESSAGE_FAILE. Any other
	 * result leaves code 0, which the handler ignores, so the bean waits for its timeout; with no
	 * matching bean nothing is posted.
	 */
	private synchronized void processMessageResponse(ArrowResponse response, boolean isGroup) {
		if (response != null) {
			long responseMessageId = 0l;
			long second = -1;
			int result = -1;
			boolean isGroupMsg = false;
			if (!isGroup) {
				SendMessageResponse r = (SendMessageResponse) response;
				responseMessageId = r.getSendMessageRequestId();
				result = r.getResult();
				second = r.getDateTime();
			} else {
				if (response instanceof SendGroupMessageResponse) {
					SendGroupMessageResponse gResponse = (SendGroupMessageResponse) response;
					responseMessageId = gResponse.getSendMessageRequestId();
					result = gResponse.getResult();
					second = gResponse.getDateTime();
					isGroupMsg = true;
				}
			}
			for (BaseChatBean b : sendMessageList) {
				if (b.getChatInfoId() == responseMessageId) {
					int code = 0;
					Message message = messageHandler.obtainMessage();
					if (result == 0) {
						// The server time is used for both the Date and millis, so sorting by
						// millis follows server time.
						b.setSendTime(new Date(second));
						b.setMillis(second);
						b.setSendMessageStatus(1);
						b.setMessageId(responseMessageId);
						b.setSending(false);
						code = MESSAGE_SUCCESS;
					} else if (result == 1) {
						if (isGroupMsg) {
							ToastUtil.showShort(CTX, "发送群消息失败!");
						} else {
							ToastUtil.showShort(CTX, "发送消息失败!");
						}
						code = MESSAGE_FAILE;
					}
					message.obj = b;
					message.what = code;
					messageHandler.sendMessage(message);
					// Stops at the first bean with the matching chat info id.
					break;
				}
			}
		}
	}

	@Override
	public void onReceiveMessage(SendMessageRequest request) {
		// Accepts a message in either direction between chatId and targetId. Example: with chatId
		// 5 and targetId 9, user 5 from source 9 and user 9 from source 5 are both shown; anything
		// else is ignored.
		if ((request.getUserId() == chatId && request.getSourceId() == targetId)
				|| (request.getUserId() == targetId && request.getSourceId() == chatId)) {
			processOnReceiveMessage(request);
			refreshMessageAndSession();
		}
	}

	/**
	 * A null bean from the factory is skipped in addReceiveMessage.
	 */
	private synchronized void processOnReceiveMessage(ArrowRequest request) {
		BaseChatBean bean = ChatBeanFactory.createMessage(this, request);
		addReceiveMessage(bean);
	}

	@Override
	public void onReceiveGroupMessage(SendGroupMessageRequest request) {
		// Group messages match when targetId is the group id and chatId is either the user or the
		// source. AT messages also have their download status set.
		if ((request.getUserId() == chatId && request.getGroupId() == targetId)
				|| (request.getSourceId() == chatId && request.getGroupId() == targetId)) {
			processOnReceiveMessage(request);
			if (request.getMessageFormat() == MessageFormat.AT) {
				processOnReceiveAtMessage(request.getMessageId());
			}
			refreshMessageAndSession();
		}
	}

	@Override
	public void onReceiveOtherMessage(OtherMessageRequest request) {
	}

	private synchronized void addReceiveMessage(BaseChatBean bean) {
		if (bean != null) {
			list.add(bean);
			notifyDataAndSetEnd();
		}

	}

	/**
	 * Pushes the whole list into the adapter and posts a selection past the last row, so after
	 * layout the view ends at the newest message.
	 */
	public synchronized void notifyDataAndSetEnd() {
		adapter.setList(list);
		listView.post(new Runnable() {
			@Override
			public void run() {
				listView.setSelection(adapter.getCount());
			}
		});
	}

	/**
	 * Any touch that reaches the activity hides the keyboard. In voice mode, a press below and to
	 * the right of long_press_call's top-left corner starts recording. A release inside
	 * chat_long_dialog cancels the recording and deletes the file, and any other release sends it.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 当点击空白时，隐藏输入法键盘
		View view = getCurrentFocus();
		if (view != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
		// Without external storage all gesture handling is skipped.
		if (!Environment.getExternalStorageDirectory().exists()) {
			return false;
		}
		if (showLongCall) {
			int[] location = new int[2];
			long_press_call.getLocationInWindow(location); // 获取在当前窗口内的绝对坐标
			int long_press_Y = location[1];
			int long_press_X = location[0];

			int[] del_location = new int[2];
			chat_long_dialog.getLocationInWindow(del_location);
			final int del_Y = del_location[1];
			final int del_X = del_location[0];
			// flag == 1 keeps a second press from starting another recording while one is running.
			if (event.getAction() == MotionEvent.ACTION_DOWN && flag == 1) {
				if (!Environment.getExternalStorageDirectory().exists()) {
					Toast.makeText(this, "SD卡不可用", Toast.LENGTH_LONG).show();
					return false;
				}
				if (event.getY() > long_press_Y && event.getX() > long_press_X) { // 判断手势按下的位置是否是语音录制按钮的范围内
					setChatDialogDisplay(ON_RECODING);// 改变提示view的状态为正在录音
					record_popup.setVisibility(View.VISIBLE); // 显示提示view
					// 延迟显示录音提示框
					mHandler.postDelayed(new Runnable() {

						@Override
						public void run() {
							if (!isShosrt) {
								voice_rcd_hint_rcding.setVisibility(View.VISIBLE);
							}
						}
					}, 300);

					// The start time names the file, for example 1234.amr, and later gives the
					// recording length.
					startVoiceT = System.currentTimeMillis();
					voiceName = startVoiceT + ".amr";
					start(voiceName);
					flag = 2;
				}
			}

			if (event.getAction() == MotionEvent.ACTION_UP && flag == 2) { // 松开手势时执行录制完成
				setChatDialogDisplay(PREPARE_RERECODE);

				// A release inside the dialog's window rectangle is a cancel: recording stops, the
				// file is deleted and nothing is sent.
				if (event.getY() >= del_Y && event.getY() <= del_Y + chat_long_dialog.getHeight()
						&& event.getX() >= del_X && event.getX() <= del_X + chat_long_dialog.getWidth()) {
					stop();
					flag = 1;
					File file = new File(FilePathConfig.sendAudio + "/" + voiceName);
					if (file.exists()) {
						file.delete();
					}
					record_popup.setVisibility(View.GONE);
				} else {
					stop();
					endVoiceT = System.currentTimeMillis();
					flag = 1;
					// Whole seconds, truncated: 1.8 s gives 1 and is sent, while 0.9 s gives 0 and
					// shows the too-short hint for 500 ms instead.
					int time = (int) ((endVoiceT - startVoiceT) / 1000);
					if (time < 1) {
						isShosrt = true;
						// 更改录音状态
						setChatDialogDisplay(TOOSHORT_RECODING);
						// 延迟隐藏控件
						mHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								record_popup.setVisibility(View.GONE);
								isShosrt = false;
							}
						}, 500);
						// Returning here skips both the send and the base class handler.
						return false;
					}
					AudioChatBean bean = new AudioChatBean();
					bean.setTargetName(targetName);
					bean.setUserName(userName);
					bean.setComing(false);
					bean.setMessageFormat(MessageFormat.AUDIO);
					bean.setAudioLenth(String.valueOf(time)); // 音频长度
					bean.setAudioName(FilePathConfig.sendAudio + "/" + voiceName);// 音频文件名
					bean.setUserIcon(userIcon);
					record_popup.setVisibility(View.GONE);
					long id;
					// The content is the path and the whole-second length joined by "###", the
					// same form reSendMessage rebuilds.
					String audioPath = bean.getAudioName() + "###" + time;
					// The row is added before sending; HttpCallBack then starts the timeout or
					// drops the bean from pending.
					addSendMessageToAdapter(bean);
					HttpCallBack callBack = new HttpCallBack();
					callBack.setBaseChatBean(bean);
					try {
						if (arrowChatBean.getIsSingle()) {
							// 单聊
							id = ArrowClient.sendByteMessage(CTX, chatId, targetId, targetName, targetIcon,
									System.currentTimeMillis(), MessageFormat.AUDIO, audioPath, callBack);
							bean.setChatInfoId(id);
						} else {
							// 群聊
							id = ArrowClient.sendGroupByteMessage(CTX, chatId, targetId, targetName, targetIcon,
									System.currentTimeMillis(), MessageFormat.AUDIO, audioPath, callBack);
							bean.setChatInfoId(id);
						}
					} catch (ReceiverNotRegisterException e) {
						e.printStackTrace();
					}
				}
			}

			// When the finger is above the button and inside the dialog, the hint switches to the
			// cancel state. This check runs for every action, not only moves.
			if (event.getY() < long_press_Y && event.getY() >= del_Y && event.getY() <= del_Y + chat_long_dialog.getHeight()
					&& event.getX() >= del_X && event.getX() <= del_X + chat_long_dialog.getWidth()) {
				setChatDialogDisplay(COMPLETEED_RECODING);
			}

		}
		return super.onTouchEvent(event);
	}

	private void setChatDialogDisplay(int code) {
		switch (code) {
		case PREPARE_RERECODE:
			volume.setVisibility(View.VISIBLE);
			dialog_main_img.setBackgroundResource(R.drawable.message_dialog_chatting_long_mic);
			setLongBtnDisplay(0);
			break;

		case ON_RECODING:// 开始录音
			volume.setVisibility(View.VISIBLE);
			dialog_main_text.setTextColor(Color.WHITE);
			dialog_main_text.setText("手指上划，取消发送");
			dialog_main_img.setBackgroundResource(R.drawable.message_dialog_chatting_long_mic);
			setLongBtnDisplay(1);
			break;

		case COMPLETEED_RECODING:// 取消录音
			dialog_main_text.setTextColor(Color.RED);
			dialog_main_text.setText("滑动至此，取消发送");
			volume.setVisibility(View.GONE);
			dialog_main_img.setBackgroundResource(R.drawable.message_chatting_dialog_speaking_delete);

			break;

		case TOOSHORT_RECODING:
			volume.setVisibility(View.GONE);
			record_popup.setVisibility(View.VISIBLE);
			dialog_main_text.setTextColor(Color.RED);
			dialog_main_text.setText("时间太短!");
			dialog_main_img.setBackgroundResource(R.drawable.message_chatting_dialog_speaking_too_short);
			break;
		}
	}

	/**
	 * 0 is the idle press-to-talk look, 1 the recording look.
	 */
	private void setLongBtnDisplay(int code) {
		switch (code) {
		case 0:
			long_press_call.setText("按住说话");
			long_press_call.setTextColor(Color.parseColor("#969696"));
			long_press_call.setBackgroundResource(R.drawable.message_chat_inputbar_input_bg);
			break;
		case 1:
			long_press_call.setText("松开取消发送");
			long_press_call.setTextColor(Color.parseColor("#ffffff"));
			long_press_call.setBackgroundResource(R.drawable.message_chat_inputbar_long_press_h);
			break;
		}
	}

	/**
	 * Starts recording under the given name and begins polling the volume every POLL_INTERVAL ms
	 * until stop() removes the poll.
	 */
	private void start(String name) {
		audioRecorder.start(name);
		mHandler.postDelayed(mPollTask, POLL_INTERVAL);
	}

	private UploadFileCallBack uploadFileCallBack = new UploadFileCallBack(this);// 上传的文件

	/**
	 * Tracks one byte upload for one bean. On failure it clears the sending flag and removes the
	 * bean from pending without any timeout. On success it parses the response body as the message
	 * id, falling back to 0 for a non-number, and starts the timeout so the socket response or the
	 * timer settles the bean.
	 */
	private class HttpCallBack extends RequestCallBack<String> {
		private BaseChatBean baseChatBean;// 发送的消息

		public void setBaseChatBean(BaseChatBean baseChatBean) {
			this.baseChatBean = baseChatBean;
		}

		@Override
		public void onStart() {
			super.onStart();
		}

		@Override
		public void onFailure(HttpException exception, String msg) {
			baseChatBean.setSending(false);
			removeSendMessageList(baseChatBean);
			notifyDataAndSetEnd();
		}

		@Override
		public void onSuccess(ResponseInfo<String> info) {
			if (baseChatBean != null) {
				long messageId = 0l;
					try {
						messageId = Long.parseLong(info.result);
					} catch (Exception e) {
					}
				baseChatBean.setMessageId(messageId);
				executTimerTask(baseChatBean);
			}
		}

		@Override
		public void onLoading(long total, long current, boolean isUploading) {
			super.onLoading(total, current, isUploading);
		}
	}

	private Runnable mSleepTask = new Runnable() {
		public void run() {
			stop();
		}
	};

	/**
	 * Reposts itself every POLL_INTERVAL ms, feeding the recorder's amplitude to the volume image
	 * until stop() removes it.
	 */
	private Runnable mPollTask = new Runnable() {
		public void run() {
			double amp = audioRecorder.getAmplitude();
			help.updateDisplay(amp, volume);

			mHandler.postDelayed(mPollTask, POLL_INTERVAL);
		}
	};

	/**
	 * The callbacks are removed before the recorder stops, so no poll reads a stopped recorder.
	 */
	private void stop() {
		mHandler.removeCallbacks(mSleepTask);
		mHandler.removeCallbacks(mPollTask);
		audioRecorder.stop();
	}

	/**
	 * Unregisters the receiver so no callbacks reach a finished activity, cancels every timeout
	 * task and the shared Timer, and releases the shared audio player.
	 */
	@Override
	protected void onDestroy() {
		if (receiver != null) {
			ArrowClient.unRegisteListener(CTX, receiver);
		}
		removeTimerArrayAndCancel(-100);
		if (messageTimer != null) {
			messageTimer.cancel();
			// A cancelled Timer cannot schedule again, so the field is cleared.
			messageTimer = null;
		}
		AudioPlayer.getInstance().destroyMediaPlayer();
		super.onDestroy();
	}

	@Override
	public void onEmojiconClicked(Emojicon emojicon) {
		EmojiconsFragment.input(input_editText, emojicon);
	}

	@Override
	public void onEmojiconBackspaceClicked(View v) {
		EmojiconsFragment.backspace(input_editText);
	}

	@Override
	public void onResultOfAddFriendsRequest(ResultOfAddFriendsRequest request) {
	}

	@Override
	public void onResultOfAddFriendsResponse(ResultOfAddFriendsResponse response) {
	}

	@Override
	public void onAddFriendsRequest(AddFriendsRequest request) {
	}

	@Override
	public void onAddFriendsResponse(AddFriendsResponse response) {
	}

	@Override
	public void onAddGroupMembersRequest(AddGroupMemberRequest request) {
	}

	@Override
	public void onAllowOrDisallowInvitedToGroupRequest(AllowOrDisallowInvitedToGroupRequest request) {
	}

	@Override
	public void onAllowOrDisallowInvitedToGroupResponse(AllowOrDisallowInvitedToGroupResponse response) {
	}

	@Override
	public void onAllowOrDisallowUserAddedToGroupRequest(AllowOrDisallowUserAddedToGroupRequest request) {
	}

	@Override
	public void onAllowOrDisallowUserAddedToGroupResponse(AllowOrDisallowUserAddedToGroupResponse response) {
	}

	/**
	 * Request type 1 that names chatId as the target in this group closes the chat; other types
	 * are ignored.
	 */
	@Override
	public void onDeleteGroupMemberRequest(DeleteGroupMemberRequest request) {
		switch (request.getRequestType()) {
		case 1:
			if (request.getTargetId() == chatId && request.getGroupId() == targetId) {
				// 被群主移除群组
				finish();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onGetGroupInfoResponse(GetGroupInfoResponse response) {
		// The members of this group other than the user, to pick the one the typed '@' names.
		for (GroupInfo group : response.getGroups()) {
			if (group.getGroupId() == targetId) {
				final List<CommonUserBean> members = new ArrayList<CommonUserBean>();
				List<String> names = new ArrayList<String>();
				for (UserInfo member : group.getMembers()) {
					if (member.getUserId() != chatId) {
						members.add(new CommonUserBean(member.getUserId(), member.getUserName()));
						names.add(member.getUserName());
					}
				}
				// Names are added in the same order as members, so the clicked index picks the
				// matching user.
				new AlertDialog.Builder(CTX).setTitle("选择提醒的人")
						.setItems(names.toArray(new String[0]), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								atMessageListener.sendAtMessage(members.get(which));
							}
						}).show();
			}
		}
	}

	@Override
	public void onDeleteFriendRequest(DeleteFriendsRequest request) {
		// Closes the chat when the request names chatId as target and targetId as source.
		if (request.getTargetId() == chatId && request.getSourceId() == targetId) {
			// 被朋友删除
			finish();
		}
	}

	@Override
	public void onDeleteGroupRequest(DeleteGroupRequest request) {
		if (request.getGroupId() == targetId) {
			// 被群主删除群组
			finish();
		}
	}

	@Override
	public void onModifyGroupInfoNotifyAllGroupMembers(ModifyGroupInfoRequest request) {

	}

	/**
	 * Adapter callback; the position is not used.
	 */
	@Override
	public void reSendMessage(int position, BaseChatBean bean) {
		reSendMessage(bean);
	}

	/**
	 * 输入框监听，记录@用户在输入框中的位置，删除时同步移除@用户
	 */
	private class InputWatcher implements TextWatcher {
		/**
		 * Each mention's range in the text is stored by user id in array, and lastIndex is the end
		 * of the most recent mention. Deletions are found by comparing the text length before and
		 * after a change, in group chats only.
		 */
		private int changeLen;
		private int lastIndex;
		private int startLen;
		private boolean deletingHasAt = false;
		private SparseArray<Integer[]> array = null; // 用户id -> [起始位置, 结束位置]

		public void setInputAtTextDisplay(boolean currentAtListContain, int userId, String text) {
			if (!StringUtils.isEmpty(text)) {
				int textLen = text.length();
				Integer[] indexArray = new Integer[2];
				String currentText = input_editText.getText().toString();
				if (!currentAtListContain) {
					int startIndex = currentText.length() - 1;
					int stopIndex = startIndex + textLen;
					input_editText.append(text);
					input_editText.setSelection(input_editText.length());
					indexArray[0] = startIndex;
					indexArray[1] = stopIndex;
					if (array == null) {
						array = new SparseArray<Integer[]>();
					}
					array.put(userId, indexArray);
					lastIndex = stopIndex;
				}
			}
		}

		/**
		 * Clears both only when both exist.
		 */
		public void clearAtArray() {
			if (array != null && atMessageList != null) {
				array.clear();
				atMessageList.clear();
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			// Group chats only, since mentions exist only there.
			if (!arrowChatBean.getIsSingle()) {
				startLen = s.length();
			}
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// The send button follows whether the box holds any text.
			if (input_editText.getText().length() > 0) {
				send_btn.setEnabled(true);
			} else {
				send_btn.setEnabled(false);
			}
			if (!arrowChatBean.getIsSingle()) {
				changeLen = s.length();
				// Shorter text after the change means a deletion.
				if (changeLen < startLen) {
					// 删除文字
					String str = String.valueOf(s);
					if (str != null) {
						String c = "";
						// Checks the new last character: if a deletion left a trailing '@',
						// afterTextChanged must not open the member picker for it.
						if (str.length() > 0) {
							int delLen = str.length() - 1;
							c = String.valueOf(str.charAt(delLen));
						}
						if ("@".equals(c)) {
							deletingHasAt = true;
						} else {
							deletingHasAt = false;
						}
						int len;
						if (array == null) {
							len = 0;
						} else {
							len = array.size();
						}
						// Ranges are checked only when the deletion starts at or before lastIndex.
						if (atMessageList != null && atMessageList.size() > 0 && len > 0 && start <= lastIndex) {
							ArrayList<Integer> removeIndexList = new ArrayList<Integer>();
							int i;
							for (i = 0; i < len; i++) {
								int key = array.keyAt(i);
								// Only positive user ids are checked.
								if (key > 0) {
									Integer[] index = array.get(key);
									Integer startIndex = index[0];
									Integer stopIndex = index[1];
									// Single-character deletion, with the mention "hi @Ann " at
									// range 3 to 7: deleting 'n' at 6 drops Ann. Deleting the
									// space at 7 instead selects "@Ann" (3 to 7), so the next
									// backspace removes it as a block and, through the branch
									// below, drops Ann.
									if (before == 1) {
										if (startIndex.intValue() <= start && start <= stopIndex.intValue()) {
											if (start < stopIndex.intValue()) {
												removeIndexList.add(Integer.valueOf(key));
											} else {
												input_editText.setSelection(startIndex.intValue(), start);
											}
										}
									} else {
										// A multi-character deletion drops every mention whose
										// range overlaps the deleted span, from start to start +
										// before.
										int stop = start + before;
										if (stop >= startIndex.intValue() && start < stopIndex.intValue()) {
											removeIndexList.add(Integer.valueOf(key));
										}
									}
								}
							}
							int removeLen = removeIndexList.size();
							if (removeLen > 0) {
								for (Integer integer : removeIndexList) {
									i = integer;
									// The same user id i is removed from both array and
									// atMessageList.
									array.remove(i);
									for (int j = 0; j < atMessageList.size(); j++) {
										if (atMessageList.get(j).getUserId() == i) {
											atMessageList.remove(j);
											break;
										}
									}
									System.out.println("remove之后  " + atMessageList.toString());
								}
							}
						}
					}
				} else {
					deletingHasAt = false;
				}
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
			System.out.println("----------------afterTextChanged-----------------");
			System.out.println("CharSequence  " + s);
			if (s != null && !arrowChatBean.getIsSingle()) {
				String str = s.toString();
				if (!StringUtils.isEmpty(str)) {
					String lastChar = String.valueOf(str.charAt(str.length() - 1));
					// A typed '@' asks for the group's members to pick from; one left by a deletion does not.
					if ("@".equals(lastChar) && !deletingHasAt) {
						ArrowClient.updateGroupInfo(CTX, Arrays.asList(targetId), true);
					}
				}
			}
		}
	}
}
