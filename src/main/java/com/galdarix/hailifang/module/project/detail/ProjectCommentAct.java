/*
 * Shows a project's comments page by page and lets the user post a new one. The project id comes
 * from the launching intent under ProjectConfig.PROJECT_ID_KEY; getCommentData requests page
 * pageIndex, and each successful page is appended to exchange and handed to ProjectCommentAdapter.
 * onLoadMore advances pageIndex, and a failed request steps it back. The top bar's right button
 * opens a bottom-anchored reply dialog; a successful post resets paging and clears exchange so the
 * list is rebuilt from page 0. The handler raises the soft keyboard on its own thread shortly
 * after the dialog appears.
 */
package com.galdarix.hailifang.module.project.detail;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.galdarix.hailifang.GlobalConfig;
import com.galdarix.hailifang.R;
import com.galdarix.hailifang.base.BaseActivity;
import com.galdarix.hailifang.http.HttpListener;
import com.galdarix.hailifang.http.HttpProcessor;
import com.galdarix.hailifang.http.model.projectmanager.GetCommentList;
import com.galdarix.hailifang.http.request.projectmanageri.ProjectRequestFactory;
import com.galdarix.hailifang.http.request.projectmanageri.comment.CommentProjectRequest;
import com.galdarix.hailifang.http.request.projectmanageri.comment.CommentProjectResult;
import com.galdarix.hailifang.http.request.projectmanageri.comment.GetCommentListRequest;
import com.galdarix.hailifang.http.request.projectmanageri.comment.GetCommentListResult;
import com.galdarix.hailifang.module.ProjectConfig;
import com.galdarix.hailifang.module.dynamic.util.DynamicHexStrUtils;
import com.galdarix.hailifang.module.project.ProjectDetailCommentBean;
import com.galdarix.hailifang.support.xlistview.XListView;
import com.galdarix.hailifang.utils.DensityUtils;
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
 * project 评论界面
 * 
 */
public class ProjectCommentAct extends BaseActivity implements
		XListView.IXListViewListener {
	@ViewInject(R.id.listView)
	private XListView listView;

	private ProjectCommentAdapter commentAdapter;
	private CustomDialog replyInputDialog;
	private EditText replyedEditText;

	/**
	 * Counts from 0. onLoadMore adds one, and a successfully posted comment resets it to 0.
	 */
	private int pageIndex;// 当前请求的页码
	private int unusedCounter;
	private int firstPage;
	private int lastId;
	private int newId;
	private ArrayList<GetCommentList> unusedCommentList = new ArrayList<GetCommentList>();
	private List<GetCommentList> temp = new ArrayList<GetCommentList>();
	/**
	 * Holds every page loaded so far. refreshLoad appends to it, and it is cleared only after a
	 * new comment is posted successfully.
	 */
	private List<GetCommentList> exchange = new ArrayList<GetCommentList>();
	private List<GetCommentList> data = null;

	/**
	 * Built when the activity is constructed, so messages sent from the dialog's Timer thread are
	 * handled on that thread; what == 1 toggles the soft keyboard, and other codes are ignored.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				InputMethodManager manager = (InputMethodManager) CTX
						.getSystemService(INPUT_METHOD_SERVICE);
				// toggleSoftInput shows the keyboard if it is hidden and hides it if it is shown,
				// so this relies on the keyboard being down when the dialog opens.
				manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				
				break;
			}
		};
	};

	@Override
	protected int getContentViewID() {
		// requestWindowFeature only takes effect before the window's content is set, so it has to
		// run ahead of that step.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		return R.layout.project_detail_comment_act;
	}

	// 列表数据
	private void SetData(List<GetCommentList> bean) {
		// A null list is ignored, leaving data and the adapter as they were.
		if (bean != null) {
			data = bean;
			commentAdapter.setData(bean);
		}
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		setActionTitle("全部评论");
		topBar.setRightText("我要评论");
		// Paging starts at page 0, and with pull-to-refresh disabled, only load-more at the bottom
		// fetches further pages.
		pageIndex = 0;
		firstPage = 1;
		unusedCounter = 0;
		commentAdapter = new ProjectCommentAdapter(CTX);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(false);
		listView.setXListViewListener(this);
		getCommentData();
		listView.setAdapter(commentAdapter);
		Log.v("时间", String.valueOf(System.currentTimeMillis()));
	}

	// 测试数据
	private List<ProjectDetailCommentBean> initTestData() {
		List<ProjectDetailCommentBean> data = new ArrayList<ProjectDetailCommentBean>();
		data.add(new ProjectDetailCommentBean(
				1,
				"http://2e.zol-img.com.cn/product/140_300x255/570/ceSufJpkxX3A.jpg",
				"测试用户1", "我是塑料五我怕谁，像我这么厉害的还有六个", "2015-7-24"));
		data.add(new ProjectDetailCommentBean(
				1,
				"http://2e.zol-img.com.cn/product/140_300x255/570/ceSufJpkxX3A.jpg",
				"测试用户2", "我是塑料五我怕谁，像我这么厉害的还有六个", "2015-7-24"));
		data.add(new ProjectDetailCommentBean(
				1,
				"http://2e.zol-img.com.cn/product/140_300x255/570/ceSufJpkxX3A.jpg",
				"测试用户3", "我是塑料五我怕谁，像我这么厉害的还有六个", "2015-7-24"));
		data.add(new ProjectDetailCommentBean(
				1,
				"http://2e.zol-img.com.cn/product/140_300x255/570/ceSufJpkxX3A.jpg",
				"测试用户4", "我是塑料五我怕谁，像我这么厉害的还有六个", "2015-7-24"));
		data.add(new ProjectDetailCommentBean(
				1,
				"http://2e.zol-img.com.cn/product/140_300x255/570/ceSufJpkxX3A.jpg",
				"测试用户5", "我是塑料五我怕谁，像我这么厉害的还有六个", "2015-7-24"));
		data.add(new ProjectDetailCommentBean(
				1,
				"http://2e.zol-img.com.cn/product/140_300x255/570/ceSufJpkxX3A.jpg",
				"测试用户6", "我是塑料五我怕谁，像我这么厉害的还有六个", "2015-7-24"));
		data.add(new ProjectDetailCommentBean(
				1,
				"http://2e.zol-img.com.cn/product/140_300x255/570/ceSufJpkxX3A.jpg",
				"测试用户7", "我是塑料五我怕谁，像我这么厉害的还有六个", "2015-7-24"));
		return data;
	}

	/**
	 * 分页获取评论的列表数据
	 */
	private void getCommentData() {
		// A missing extra falls back to project id 0, and this lookup is repeated for every page
		// request.
		int projectId = getIntent().getIntExtra(ProjectConfig.PROJECT_ID_KEY,
				0);
		GetCommentListRequest r = ProjectRequestFactory
				.createCommentRequest(projectId);
		r.setPageIndex(pageIndex);
		r.setPageSize(GlobalConfig.getChatRecordPageSize(CTX));
		HttpProcessor.execute(CTX, "http://api.example:8007/Interface", r,
				GetCommentListResult.class,
				new HttpListener<GetCommentListResult>() {
					@Override
					public void onStart() {

					}

					@Override
					public void onSuccess(GetCommentListResult bean) {
						// A null datas list means there is nothing more to show: on page 0 there
						// are no comments at all, and on a later page the earlier pages were the
						// last. pageIndex is left unchanged in both cases, and non-null data is
						// appended only when code is 1.
						if (bean.getDatas() == null && pageIndex == 0) {
							ToastUtil.showLong(CTX, "暂无评论！");
							dismissProgressDialog();
						} else if (bean.getDatas() == null && pageIndex != 0) {
							ToastUtil.showLong(CTX, "全部评论已显示！");
							dismissProgressDialog();
						} else {
							if (bean.getCode() == 1) {
								refreshLoad(bean);
								dismissProgressDialog();
							}
						}
					}

					@Override
					public void onFailure(HttpException e, String msg) {
						// Undoes the increment made by onLoadMore so the next load-more asks for
						// the same page again; e.g. a failed page 3 leaves pageIndex at 2, and the
						// retry requests 3. Page 0 never goes negative.
						if (pageIndex > 0) {
							pageIndex--;
						}
						dismissProgressDialog();
					}
				});

	}

	/**
	 * 提交问题输入框
	 */
	private void showReplyInputDialog() {
		// The dialog, its views and its listeners are built only on the first call and reused
		// afterwards, so replyedEditText is null until the user first opens the dialog.
		if (replyInputDialog == null) {
			View v = LayoutInflater.from(CTX).inflate(R.layout.dialog_reply,
					new LinearLayout(CTX));
			replyedEditText = (EditText) v.findViewById(R.id.dialogInput);
			final Button sendReplyBtn = (Button) v
					.findViewById(R.id.sendReplyBtn);
			replyInputDialog = new CustomDialog(CTX, R.style.dialog);
			replyInputDialog.setContentView(v);
			Window dialogWindow = replyInputDialog.getWindow();
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			// Anchored at the bottom, stretched to the full screen width reported by DensityUtils,
			// and fully opaque.
			dialogWindow.setGravity(Gravity.BOTTOM);
			int width = DensityUtils.getScreenWith(CTX);
			lp.width = width;
			lp.alpha = 1.0f;
			dialogWindow.setAttributes(lp);
			
			final InputMethodManager imm = (InputMethodManager) CTX
					.getSystemService(CTX.INPUT_METHOD_SERVICE);
			replyInputDialog.setOnShowListener(new DialogInterface.OnShowListener() {
				@Override
				public void onShow(DialogInterface dialog) {
					// Waits 50 ms after the dialog is shown, then sends message 1 so the keyboard
					// toggle runs on the handler's thread; the daemon timer cancels itself after
					// its single run.
					final Timer timer = new Timer(true);
					TimerTask task = new TimerTask() {
						public void run() {
							Message message = new Message();
							message.what = 1;
							handler.sendMessage(message);
							timer.cancel();
						}
					};
					timer.schedule(task, 50);
				}
			});
			
			
			replyInputDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface arg0) {
					// Hides the keyboard on every dismiss, whether it comes from the send button
					// or from cancelling.
					imm.hideSoftInputFromWindow(replyedEditText.getWindowToken(), 0);
					
				}
			});
			
			
			replyedEditText.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence arg0, int arg1,
						int arg2, int arg3) {
					// The send button shows its highlighted background while any text is present
					// and the plain one when the field is empty.
					if (arg0.length() > 0) {
						sendReplyBtn
								.setBackgroundResource(R.drawable.input_send_btn_shape_h);
					} else {
						sendReplyBtn
								.setBackgroundResource(R.drawable.input_send_btn_shape);
					}
				}

				@Override
				public void beforeTextChanged(CharSequence arg0, int arg1,
						int arg2, int arg3) {
				}

				@Override
				public void afterTextChanged(Editable arg0) {

				}
			});
			
			class replyOnclick implements View.OnClickListener {
				public void onClick(View arg0) {
					if (!StringUtils.isEmpty(replyedEditText.getText()
							.toString())) {
						// The reload after a successful post resets to page 0 and clears the
						// loaded comments, so the list is rebuilt from the first page instead of
						// appending duplicates.
						executeComment();
						replyedEditText.setText("");
					}

					// Dismisses even when the text is empty, so pressing send with no input just
					// closes the dialog.
					replyInputDialog.dismiss();
				}
			}
			replyOnclick click = new replyOnclick();
			sendReplyBtn.setOnClickListener(click);
		}
		replyInputDialog.show();
	}

	/**
	 * 执行评论请求
	 */
	private void executeComment() {
		// The progress dialog is closed again in both the success and failure callbacks of the
		// post.
		showProgressDialog();
		// 对评论内容进行编码,可以传递utf8格式字符串
		String content = replyedEditText.getText().toString();
		// Converts the text to bytes with the platform default charset and sends the result of
		// DynamicHexStrUtils.encode in place of the raw text.
		content = DynamicHexStrUtils.encode(content.getBytes());
		
		Intent intent = getIntent();
		int projectId = intent.getIntExtra(ProjectConfig.PROJECT_ID_KEY, 0);
		CommentProjectRequest r = new CommentProjectRequest();
		r.setProjectId(projectId);
		r.setUserId(userId);
		r.setProCommnetsContent(content);
		HttpProcessor.execute(CTX, "http://api.example:8007/Interface", r,
				CommentProjectResult.class,
				new HttpListener<CommentProjectResult>() {

					@Override
					public void onStart() {

					}

					@Override
					public void onSuccess(CommentProjectResult bean) {
						if (bean.getCode() == 1) {
							// Resets to page 0 and clears the loaded comments, so this reloads
							// from the first page.
							pageIndex = 0;
							exchange.clear();
							getCommentData();
							ToastUtil.showShort(CTX, " 评论成功！");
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

	@Override
	public void onRightClick(View v) {
		// The top bar's right text, set to the post action in initView, opens the reply dialog.
		showReplyInputDialog();
	}

	/**
	 * Left empty because initView disables pull-to-refresh.
	 */
	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		// Advances the page before the request, and onFailure steps it back; stopLoadMore runs
		// right after the request is issued rather than when the page arrives.
		pageIndex++;
		getCommentData();
		listView.stopLoadMore();
	}

	/**
	 * 把获取到的评论追加到列表并刷新
	 */
	private void refreshLoad(GetCommentListResult bean) {
		// Reached only after getDatas() was checked non-null; each item is appended to exchange in
		// order, and the adapter is given that same accumulated list, so it shows all loaded pages
		// together.
		for (GetCommentList info : bean.getDatas()) {
			if (bean == null) {
				return;
			} else {
				exchange.add(info);
			}
		}
		commentAdapter.setData(exchange);
	}
}
