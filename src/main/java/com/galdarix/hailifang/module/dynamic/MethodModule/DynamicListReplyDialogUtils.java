/*
 * Opens a bottom-anchored input dialog for commenting on a dynamic in a feed list, or for replying
 * to a user under it, and posts the text to the server. The constructor first copies the current
 * user's identity from AppConfig into static fields, then shows the dialog. On send, non-empty
 * text goes into a ReplyRequest whose target user and chat ids depend on clickType and on who owns
 * the dynamic, and HttpProcessor executes it. When the result code is 1, a local
 * DynamicCommentInfo is appended to the item's comments. Every success response sends message 3 to
 * the caller's handler. Calling showReplyInputDialog directly needs the static user fields to be
 * set first, because the listeners read them.
 */
package com.galdarix.hailifang.module.dynamic.MethodModule;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.galdarix.hailifang.AppConfig;
import com.galdarix.hailifang.R;
import com.galdarix.hailifang.http.HttpListener;
import com.galdarix.hailifang.http.HttpProcessor;
import com.galdarix.hailifang.module.dynamic.bean.AddReplyResult;
import com.galdarix.hailifang.module.dynamic.bean.DynamicBeanResult;
import com.galdarix.hailifang.module.dynamic.bean.DynamicCommentInfo;
import com.galdarix.hailifang.module.dynamic.bean.DynamicReplyDialogListBean;
import com.galdarix.hailifang.module.dynamic.bean.ReplyId;
import com.galdarix.hailifang.module.dynamic.bean.ReplyRequest;
import com.galdarix.hailifang.module.dynamic.bean.UserInfo;
import com.galdarix.hailifang.module.dynamic.util.DynamicHexStrUtils;
import com.galdarix.hailifang.utils.DensityUtils;
import com.galdarix.hailifang.utils.StringUtils;
import com.galdarix.hailifang.view.CustomDialog;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class DynamicListReplyDialogUtils {

	/**
	 * Current user's identity, filled by the constructor and read when sending and on success.
	 * These fields are static, so any dialog that is open uses the values from the most recently
	 * built instance.
	 */
	static String localAvatar;
	static int localChatId;

	static int localUserId;
	static String localUserName;
	static int localUserType;
	/**
	 * The dialog on screen. Each call to showReplyInputDialog replaces it, and its dismiss
	 * listener clears it.
	 */
	private static CustomDialog replyInputDialog;
	/**
	 * Bean from the latest constructor. The send path reads the dynamic owner's user and chat ids
	 * from its list, not from the list parameter.
	 */
	private static DynamicReplyDialogListBean showBean;

	/**
	 * Building an instance is what opens the dialog: the user fields are cached and the dialog is
	 * shown right away.
	 */
	public DynamicListReplyDialogUtils(DynamicReplyDialogListBean bean) {
		showBean = bean;
		UserInfo authorBean = bean.getUserInfo();
		Context context = bean.getContext();
		int position = bean.getPosition();
		int clickType = bean.getType();
		String inputname = authorBean.getUserName();
		List<DynamicBeanResult> list = bean.getList();
		Handler handler = bean.getHandler();
		localUserName = new AppConfig().getUserName(context);
		localUserId = new AppConfig().getUserId(context);
		localUserType = new AppConfig().getUserType(context);
		localChatId = new AppConfig().getChatId(context);
		localAvatar = new AppConfig().getAvatar(context);
		showReplyInputDialog(authorBean, context, position, clickType,
				inputname, list, handler);
	}

	/**
	 * A clickType of 1 comments on the dynamic at position, and 2 replies to authorBean. Any other
	 * value sets no hint, no target ids in the request and no target fields in the local comment.
	 */
	public static void showReplyInputDialog(final UserInfo authorBean,
			final Context context, final int position, final int clickType,
			String inputname, final List<DynamicBeanResult> list,
			final Handler handler) {
		// The target's fields are captured as finals so the nested listener classes can compare
		// them with localUserId after the dialog opens.
		final int UserId = authorBean.getUserId();
		final int UserType = authorBean.getUserType();
		final String UserName = authorBean.getUserName();
		authorBean.getAvatar();
		final int ChatId = authorBean.getChatId();
		authorBean.getBeChatId();

		View view = LayoutInflater.from(context).inflate(R.layout.dialog_reply,
				new LinearLayout(context));
		final EditText replyedEditText = (EditText) view
				.findViewById(R.id.dialogInput);
		final Button sendReplyBtn = (Button) view
				.findViewById(R.id.sendReplyBtn);
		replyInputDialog = new CustomDialog(context, R.style.dialog);
		replyInputDialog.setContentView(view);
		Window dialogWindow = replyInputDialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
		// The window is set to full screen width so the bottom-gravity dialog spans the display.
		int width = DensityUtils.getScreenWith(context);
		lp.width = width;
		lp.alpha = 1;
		dialogWindow.setAttributes(lp);
		replyedEditText.setText("");
		replyInputDialog.setCanceledOnTouchOutside(true);
		if (clickType == 1) {
			replyedEditText.setHint("请发表评论");
		} else if (clickType == 2) {
			replyedEditText.setHint("回复" + inputname);
		}
		// Switches the send button between its active and inactive drawables as the text becomes
		// non-empty or empty. Sending still checks for empty text on its own.
		replyedEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (s.length() > 0) {
					sendReplyBtn
							.setBackgroundResource(R.drawable.input_send_btn_shape_h);
				} else {
					sendReplyBtn
							.setBackgroundResource(R.drawable.input_send_btn_shape);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		class replyOnclick implements View.OnClickListener {
			private int position;

			public replyOnclick(int position) {
				this.position = position;
			}

			@Override
			public void onClick(View v) {
				class ReplyRequestListner implements
						HttpListener<AddReplyResult> {
					private int position;

					public ReplyRequestListner(int position) {
						this.position = position;
					}

					// 发表评论
					@Override
					public void onStart() {

					}

					/**
					 * Only code 1 changes the list. For any other code the text is still cleared
					 * and message 3 is still sent.
					 */
					@Override
					public void onSuccess(AddReplyResult bean) {
						if (bean.getCode() == 1) {
							ReplyId replId = bean.getData();
							DynamicCommentInfo commentInfo = new DynamicCommentInfo();
							commentInfo.setUserId(localUserId);
							commentInfo.setUserName(localUserName);
							commentInfo.setChatId(localChatId);
							commentInfo.setAvatar(localAvatar);
							commentInfo.setCommentId(replId.getId());
							// Stored in whole seconds, for example 12,345 ms becomes 12.
							commentInfo.setCommentTime(System
									.currentTimeMillis() / 1000);
							if (clickType == 1) {
								commentInfo.setBeCommentedUserName("");
								commentInfo.setBeCommentedUserId(0);
								commentInfo.setUserType(localUserType);
							} else if (clickType == 2) {
								// A reply to one's own comment is stored like a plain comment,
								// with no target name or id. The user type comes from authorBean,
								// which is the same user.
								if (localUserId == UserId) {
									// 对自己评论
									commentInfo.setBeCommentedUserName("");
									commentInfo.setBeCommentedUserId(0);
									commentInfo.setUserType(UserType);
								} else {
									commentInfo.setBeCommentedUserName(UserName);
									commentInfo.setBeCommentedUserId(UserId);
									commentInfo.setBeUserType(UserType);
									commentInfo.setUserType(localUserType);
								}
							}
							commentInfo.setCommentContent(replyedEditText
									.getText().toString());
							// A null or empty comments list is replaced by a new one-element list.
							// Otherwise the comment is appended to the existing list in place.
							if (list.get(position).getComments() != null
									&& list.get(position).getComments().size() > 0) {
								list.get(position).getComments()
										.add(commentInfo);
							} else {
								List<DynamicCommentInfo> ag = new ArrayList<DynamicCommentInfo>();
								ag.add(commentInfo);
								list.get(position).setComments(ag);
							}
						}
						replyedEditText.setText("");
						Message msg = new Message();
						msg.what = 3;
						handler.sendMessage(msg);
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// On failure a toast is the only response. The dialog was already
						// dismissed in onClick, so the typed text is not kept.
						Toast.makeText(context, "评论发表失败", Toast.LENGTH_SHORT).show();
					}
				}
				// Empty text sends nothing, but the dialog is still dismissed below.
				if (StringUtils.isEmpty(replyedEditText.getText().toString())) {
				} else {
					ReplyRequest bean = new ReplyRequest();
					bean.setDynamicId(list.get(position).getDynamicId());
					bean.setUserId(localUserId);
					bean.setAvatar(localAvatar);
					bean.setChatId(localChatId);
					bean.setUserName(localUserName);
					bean.setHiddenName(false);
					// beChatIds holds the chat ids that receive the reply. For a reply to a user
					// with ChatId 7 on someone else's dynamic whose chat id is 5, the value is
					// "5,7". If the owner's chat id is also 7, or the current user owns the
					// dynamic, it is "7".
					if (clickType == 2 && localUserId != UserId) {
						// beCommentuserId
						bean.setBeCommentuserId(UserId);
						// beChatIds
						String beChatIds;
						if (localUserId == showBean.getList().get(position)
								.getUserId()) {
							beChatIds = ChatId + "";
						} else {
							if (showBean.getList().get(position).getChatId() != ChatId) {
								beChatIds = showBean.getList().get(position)
										.getChatId()
										+ "," + ChatId;
							} else {
								beChatIds = ChatId + "";
							}
						}
						bean.setBeChatIds(beChatIds);
					} else if (clickType == 2 && localUserId == UserId) {
						// 对自己评论
						bean.setBeCommentuserId(0);
						// When replying to one's own comment, only the dynamic owner's chat id is
						// sent. If the current user owns the dynamic, the value is null.
						String atChatId = null;
						if (localUserId != showBean.getList().get(position)
								.getUserId()) {
							// 对自己评论的动态评论
							atChatId = showBean.getList().get(position)
									.getChatId()
									+ "";
						} else {
							atChatId = null;
						}
						bean.setBeChatIds(atChatId);
					} else if (clickType == 1 && localUserId == UserId) {
						// 对自己评论的动态评论
						bean.setBeCommentuserId(0);
						// A comment where authorBean is the current user gets the same chat-id
						// choice as the self-reply branch above.
						String atChatId = null;
						if (localUserId != showBean.getList().get(position)
								.getUserId()) {
							// 对自己评论的动态评论
							atChatId = showBean.getList().get(position)
									.getChatId()
									+ "";
						} else {
							atChatId = null;
						}
						bean.setBeChatIds(atChatId);
					} else if (clickType == 1 && localUserId != UserId) {
						// 对别人的评论 0
						bean.setBeCommentuserId(0);
						// A comment where authorBean is another user sends authorBean's ChatId. If
						// the current user owns the dynamic, the value is null.
						String atChatId = null;
						if (localUserId != showBean.getList().get(position)
								.getUserId()) {
							// 对别人的动态评论
							atChatId = ChatId + "";
						} else {
							atChatId = null;
						}
						bean.setBeChatIds(atChatId);
					}
					// The request carries the text hex-encoded from its default-charset bytes,
					// while onSuccess stores the plain text locally.
					String reply = DynamicHexStrUtils.encode(replyedEditText
							.getText().toString().getBytes());
					bean.setCommentContent(reply);
					HttpListener<AddReplyResult> l = new ReplyRequestListner(
							position);
					HttpProcessor.execute(context, "http://api.example:8007/Interface", bean,
							AddReplyResult.class, l);
				}
				// The dialog is dismissed as soon as the request is handed off, before any
				// response, so onSuccess clears the EditText of a closed dialog.
				replyInputDialog.dismiss();
			}
		}
		View.OnClickListener click = new replyOnclick(position);
		sendReplyBtn.setOnClickListener(click);
		// Used by the dismiss listener; the show listener fetches its own manager.
		final InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		replyInputDialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				// show the soft keyboard shortly after the dialog appears
				TimerTask task = new TimerTask() {
					@Override
					public void run() {
						InputMethodManager imm = (InputMethodManager) context
								.getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
					}
				};
				// A daemon timer toggles the soft keyboard 30 ms after onShow, on the timer's own
				// thread and not inside the show callback.
				Timer timer = new Timer(true);
				timer.schedule(task, 30);
			}
		});
		replyInputDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				// The keyboard is hidden using the EditText's window token.
				imm.hideSoftInputFromWindow(replyedEditText.getWindowToken(), 0);
				// This identity check keeps the dismissal of an older dialog from clearing a newer
				// one stored by a later call.
				if (replyInputDialog == dialog) {
					replyInputDialog = null;
				}
			}
		});
		replyInputDialog.show();
	}
}
