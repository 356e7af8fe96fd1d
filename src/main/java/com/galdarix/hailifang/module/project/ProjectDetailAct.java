/*
 * Shows one project's details and lets the user comment on it, favourite or unfavourite it, share
 * it and, for editable projects, open the editor. initView reads the launch extras, sets up the
 * three row adapters and the click handlers, then getProjectInfo fetches the project. Only when
 * that fetch succeeds is model set and setContentDisplay fills every view. Team, requirement and
 * comment rows are inflated straight into LinearLayouts by addRows rather than held by list views.
 * After a successful request, comments and the favourite state change on the local model and the
 * affected section is redrawn, with no reload from the server.
 */
package com.galdarix.hailifang.module.project;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdarix.hailifang.AppConfig;
import com.galdarix.hailifang.R;
import com.galdarix.hailifang.base.ActManager;
import com.galdarix.hailifang.base.BaseActivity;
import com.galdarix.hailifang.base.BaseCustomAdapter;
import com.galdarix.hailifang.base.ViewHolder;
import com.galdarix.hailifang.base.listener.IRefreshDataWithParamsListener;
import com.galdarix.hailifang.http.FavoriteProcessor;
import com.galdarix.hailifang.http.HttpConfig;
import com.galdarix.hailifang.http.HttpListener;
import com.galdarix.hailifang.http.HttpProcessor;
import com.galdarix.hailifang.http.model.projectmanager.GetProjectImages;
import com.galdarix.hailifang.http.model.projectmanager.GetProjectRequirement;
import com.galdarix.hailifang.http.request.projectmanageri.GetProjectInfoRequest;
import com.galdarix.hailifang.http.request.projectmanageri.GetProjectInfoResult;
import com.galdarix.hailifang.http.request.projectmanageri.ProjectRequestFactory;
import com.galdarix.hailifang.http.request.projectmanageri.comment.CommentProjectRequest;
import com.galdarix.hailifang.http.request.projectmanageri.comment.CommentProjectResult;
import com.galdarix.hailifang.module.ProjectConfig;
import com.galdarix.hailifang.module.dynamic.MethodModule.BeanToJsonUtils;
import com.galdarix.hailifang.module.dynamic.MethodModule.ShareDialogUtils;
import com.galdarix.hailifang.module.dynamic.bean.DynamicProjectBean;
import com.galdarix.hailifang.module.dynamic.bean.DynamicShareBean;
import com.galdarix.hailifang.module.dynamic.util.DynamicHexStrUtils;
import com.galdarix.hailifang.module.mine.collect.MineCollectAct;
import com.galdarix.hailifang.module.project.bean.ProjectInfoBean;
import com.galdarix.hailifang.module.project.detail.ProjectCommentAct;
import com.galdarix.hailifang.module.project.detail.ProjectDemandDetialAct;
import com.galdarix.hailifang.module.project.utils.UpdateLocalDataUtils;
import com.galdarix.hailifang.module.resources.PersonDetailBean;
import com.galdarix.hailifang.module.resources.PersonDetailIntent;
import com.galdarix.hailifang.utils.DateUtils;
import com.galdarix.hailifang.utils.DensityUtils;
import com.galdarix.hailifang.utils.DisplayUtils;
import com.galdarix.hailifang.utils.Pair;
import com.galdarix.hailifang.utils.StringUtils;
import com.galdarix.hailifang.utils.ToastUtil;
import com.galdarix.hailifang.view.CustomDialog;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

/**
 * 项目详情: loads the project of the "projectId" extra and shows its info, owner, pictures, team,
 * requirements and comments. The user can comment on it and favourite it; the owner's own projects
 * ("projectReadAndEdit") can be edited.
 */
public class ProjectDetailAct extends BaseActivity {

	@ViewInject(R.id.thumbImage) private ImageView thumbImage;
	@ViewInject(R.id.nameTxt) private TextView nameTxt;
	@ViewInject(R.id.stateTxt) private TextView stateTxt;
	@ViewInject(R.id.domainTxt) private TextView domainTxt;
	@ViewInject(R.id.cityTxt) private TextView cityTxt;
	@ViewInject(R.id.createTimeTxt) private TextView createTimeTxt;
	@ViewInject(R.id.userIconImage) private ImageView userIconImage;
	@ViewInject(R.id.userNameTxt) private TextView userNameTxt;
	@ViewInject(R.id.companyTxt) private TextView companyTxt;
	@ViewInject(R.id.positionTxt) private TextView positionTxt;
	@ViewInject(R.id.summaryTxt) private TextView summaryTxt;
	@ViewInject(R.id.introduceTxt) private TextView introduceTxt;
	@ViewInject(R.id.imageLinear) private LinearLayout imageLinear;
	@ViewInject(R.id.teamLinear) private LinearLayout teamLinear;
	@ViewInject(R.id.demandLinear) private LinearLayout demandLinear;
	@ViewInject(R.id.commentLinear) private LinearLayout commentLinear;
	@ViewInject(R.id.checkTxt) private TextView checkTxt;
	@ViewInject(R.id.commentTxt) private TextView commentTxt;
	@ViewInject(R.id.collectTxt) private TextView collectTxt;
	@ViewInject(R.id.shareTxt) private TextView shareTxt;

	/**
	 * From the launch extra; it is 0 when the extra is missing and is sent as is in every request.
	 */
	private int projectId;
	private boolean isValid;
	/**
	 * Defaults to 5 when the extra is missing; it is only passed on to the requirement detail and
	 * edit screens.
	 */
	private int status;
	/**
	 * When true, the top bar shows 编辑 and onRightClick opens the editor; otherwise the right click
	 * does nothing.
	 */
	private boolean isReadEdit;

	/**
	 * Null until the first successful load; the click handlers return early while it is null.
	 */
	private ProjectInfoBean model;

	private ProjectDetailTeamAdapter teamAdapter;
	private ProjectDetailDemandAdapter demandAdapter;
	private ProjectDetailCommentAdapter commentAdapter;

	/**
	 * Built on the first comment tap and reused after that, so the same input field is shown on
	 * every opening.
	 */
	private CustomDialog replyInputDialog;
	private EditText replyedEditText;

	@Override
	protected int getContentViewID() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		return R.layout.project_detail_act;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		setActionTitle("项目详情");
		Intent intent = getIntent();
		projectId = intent.getIntExtra(ProjectConfig.PROJECT_ID_KEY, 0);
		isValid = intent.getBooleanExtra(ProjectConfig.PROJECT_IS_VALID, false);
		status = intent.getIntExtra(ProjectConfig.PROJECT_STATUS, 5);
		isReadEdit = intent.getBooleanExtra(ProjectConfig.PROJECT_READ_EDIT, false);
		if (isReadEdit) {
			topBar.setRightText("编辑");
		}

		teamAdapter = new ProjectDetailTeamAdapter(CTX);
		demandAdapter = new ProjectDetailDemandAdapter(CTX);
		demandAdapter.setListener(new BaseCustomAdapter.AdaperItemOnClicker() {
			@Override
			public void onClick(ViewHolder vh, int position) {
				// Requirement rows exist only after setContentDisplay has set this adapter's data,
				// so model is non-null whenever a row is tapped.
				GetProjectRequirement requirement = demandAdapter.getData().get(position);
				Intent it = new Intent(CTX, ProjectDemandDetialAct.class);
				it.putExtra("requirementId", requirement.getRequirementId());
				it.putExtra(ProjectConfig.PROJECT_ID_KEY, projectId);
				it.putExtra(ProjectConfig.PROJECT_STATUS, status);
				it.putExtra("havaName", true);
				it.putExtra("projectName", model.getProjectTitle());
				it.putExtra("isFromPro", true);
				startActivity(it);
			}
		});
		commentAdapter = new ProjectDetailCommentAdapter(CTX);

		userIconImage.setOnClickListener(clickListener);
		checkTxt.setOnClickListener(clickListener);
		commentTxt.setOnClickListener(clickListener);
		collectTxt.setOnClickListener(clickListener);
		shareTxt.setOnClickListener(clickListener);

		getProjectInfo();
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Guards every button, because before the project has loaded there is nothing to act
			// on.
			if (model == null) {
				return;
			}
			switch (v.getId()) {
			case R.id.userIconImage:
				PersonDetailBean per = new PersonDetailBean();
				per.setPersonChatId(model.getChatId());
				per.setPersonType(model.getUserType());
				per.setPersonUserId(model.getUserId());
				new PersonDetailIntent(CTX, per).executeSkip(false);
				break;
			case R.id.checkTxt:
				Intent intent = new Intent(CTX, ProjectCommentAct.class);
				intent.putExtra(ProjectConfig.PROJECT_ID_KEY, projectId);
				startActivity(intent);
				break;
			case R.id.commentTxt:
				showReplyInputDialog();
				break;
			case R.id.collectTxt:
				// isCollection 1 means favourited, the same test setCollectDisplay uses for its
				// label.
				if (model.getIsCollection() == 1) {
					cancelCollect();
				} else {
					collect();
				}
				break;
			case R.id.shareTxt:
				DynamicShareBean shareBean = new DynamicShareBean();
				shareBean.setShareType(2);
				// The domain text is read back from domainTxt, so it is the space-joined direction
				// names built in setContentDisplay.
				shareBean.setShareProjectBean(new DynamicProjectBean(projectId, model.getProjectTitle(), model.getThumb(),
						model.getProjectStatus(), model.getShortBlurb(), domainTxt.getText().toString()));
				new ShareDialogUtils(CTX, new BeanToJsonUtils(shareBean).toString(), null);
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onRightClick(View v) {
		if (isReadEdit) {
			Intent intent = new Intent(CTX, ProjectAddAct.class);
			intent.putExtra(ProjectConfig.PROJECT_ID_KEY, projectId);
			intent.putExtra(ProjectConfig.PROJECT_STATUS, status);
			skip(intent, true);
		}
	}

	private void getProjectInfo() {
		showProgressDialog();
		GetProjectInfoRequest r = ProjectRequestFactory.createProjectInfoRequest(projectId);
		// userId and chatId, used here and below, are not declared in this class; they come from
		// the superclass.
		r.setValid(isValid);
		r.setUserId(userId);
		HttpProcessor.execute(CTX, HttpConfig.host_url, r, GetProjectInfoResult.class,
				new HttpListener<GetProjectInfoResult>() {

					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(GetProjectInfoResult bean) {
						// Only code 1 counts as success; if createProjectBean returns null, the
						// screen stays empty but the progress dialog still closes.
						if (bean.getCode() == 1) {
							model = ProjectInfoBean.createProjectBean(bean);
							if (model != null) {
								setContentDisplay();
							}
						} else {
							ToastUtil.showLong(CTX, "数据返回异常！");
						}
						// Dismissed after the views are filled, on both branches; onFailure
						// dismisses it too.
						dismissProgressDialog();
					}

					@Override
					public void onFailure(HttpException e, String msg) {
						ToastUtil.showLong(CTX, "数据加载失败，请重新尝试！");
						dismissProgressDialog();
					}
				});
	}

	private void setContentDisplay() {
		DisplayUtils.setImageViewContent(CTX, thumbImage, HttpConfig.getFullUrlPath(model.getThumb()),
				R.drawable.project_list_loading_icon);
		nameTxt.setText(model.getProjectTitle());
		stateTxt.setText(StringUtils.getStateText(model.getProjectStatus()));
		// Direction names are joined with spaces and trimmed, so ("AI", "Health") gives "AI
		// Health"; getDirectionList must not be null here.
		String domain = "";
		for (Pair<Integer, String> p : model.getDirectionList()) {
			domain += p.getValue() + " ";
		}
		domainTxt.setText(domain.trim());
		cityTxt.setText(model.getCityName());
		createTimeTxt.setText(DateUtils.getYMDDate(model.getReleaseTime()));
		summaryTxt.setText(model.getShortBlurb());
		introduceTxt.setText(model.getDescription());

		userNameTxt.setText(model.getRealname());
		companyTxt.setText(model.getCompanyName());
		positionTxt.setText(model.getPosition());
		DisplayUtils.setImageViewContent(CTX, userIconImage, HttpConfig.getFullUrlPath(model.getAvatar()),
				R.drawable.project_default_head);

		// Cleared first so that a second call does not stack another set of pictures.
		imageLinear.removeAllViews();
		if (model.getImages() != null) {
			// Square thumbnails 80dp a side with a 5dp gap on the right, converted to pixels for
			// this screen; a null image list leaves the row empty.
			int size = DensityUtils.dip2px(CTX, 80);
			for (GetProjectImages image : model.getImages()) {
				ImageView iv = new ImageView(CTX);
				iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
				lp.rightMargin = DensityUtils.dip2px(CTX, 5);
				imageLinear.addView(iv, lp);
				DisplayUtils.setImageViewContent(CTX, iv, HttpConfig.getFullUrlPath(image.getHttpImges()),
						R.drawable.project_loading_photo);
			}
		}

		teamAdapter.setData(model.getMembers());
		addRows(teamLinear, teamAdapter);
		demandAdapter.setData(model.getRequirements());
		addRows(demandLinear, demandAdapter);
		// Comments and the favourite label are redrawn by their own methods, which addLocalComment
		// and the favourite callbacks also call.
		setCommentDisplay();
		setCollectDisplay();
	}

	/**
	 * Inflates every row at once with no view reuse, passing null as convertView. The old rows are
	 * removed first, so calling it again fully rebuilds the section, and an empty adapter leaves
	 * the section blank.
	 */
	private void addRows(LinearLayout linear, BaseCustomAdapter<?> adapter) {
		linear.removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			linear.addView(adapter.getView(i, null, linear));
		}
	}

	private void setCommentDisplay() {
		ArrayList<ProjectInfoBean.CommentInfo> comments = new ArrayList<ProjectInfoBean.CommentInfo>(
				UpdateLocalDataUtils.updateProjectComData(model.getComments()));
		UpdateLocalDataUtils.sortProjectComData(comments, true);
		// The sorted copy is written back to the model, so a comment added later by
		// addLocalComment lands in this list and is sorted again on the next call.
		model.setComments(comments);
		commentAdapter.setData(comments);
		addRows(commentLinear, commentAdapter);
		checkTxt.setText(comments.size() == 0 ? "暂无评论" : "查看全部评论");
	}

	private void setCollectDisplay() {
		collectTxt.setText(model.getIsCollection() == 1 ? "取消收藏" : "收藏");
	}

	private void showReplyInputDialog() {
		if (replyInputDialog == null) {
			// With a non-null root, inflate attaches the layout to that new LinearLayout and
			// returns the LinearLayout itself, so v is the wrapper and findViewById finds the
			// input and the button inside it.
			View v = LayoutInflater.from(CTX).inflate(R.layout.dialog_reply, new LinearLayout(CTX));
			replyedEditText = (EditText) v.findViewById(R.id.dialogInput);
			Button sendReplyBtn = (Button) v.findViewById(R.id.sendReplyBtn);
			replyInputDialog = new CustomDialog(CTX, R.style.dialog);
			replyInputDialog.setContentView(v);
			Window dialogWindow = replyInputDialog.getWindow();
			dialogWindow.setGravity(Gravity.BOTTOM);
			// Pinned to the bottom edge at full screen width, with its height following the
			// content.
			dialogWindow.setLayout(DensityUtils.getScreenWith(CTX), ViewGroup.LayoutParams.WRAP_CONTENT);
			sendReplyBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String text = replyedEditText.getText().toString();
					// Empty text sends nothing, but the dialog still closes. Sent text is cleared
					// at once, before the request answers, so a failed comment has to be typed
					// again.
					if (!StringUtils.isEmpty(text)) {
						executeComment(text);
						replyedEditText.setText("");
					}
					replyInputDialog.dismiss();
				}
			});
		}
		replyInputDialog.show();
	}

	private void executeComment(final String text) {
		showProgressDialog();
		CommentProjectRequest r = new CommentProjectRequest();
		r.setProjectId(projectId);
		r.setUserId(userId);
		// The comment travels as DynamicHexStrUtils.encode of its bytes in the platform default
		// charset, which is UTF-8 on Android.
		r.setProCommnetsContent(DynamicHexStrUtils.encode(text.getBytes()));
		HttpProcessor.execute(CTX, HttpConfig.host_url, r, CommentProjectResult.class,
				new HttpListener<CommentProjectResult>() {

					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(CommentProjectResult bean) {
						if (bean.getCode() == 1) {
							// On success the comment is added locally with the server's commentId
							// rather than by reloading the project.
							addLocalComment(bean.getData().getCommentId(), text);
							ToastUtil.showShort(CTX, "评论成功！");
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

	private void addLocalComment(int commentId, String text) {
		AppConfig config = new AppConfig();
		long now = System.currentTimeMillis();
		// Author fields come from the current user's stored AppConfig values and from the
		// inherited userId and chatId.
		ProjectInfoBean.CommentInfo info = new ProjectInfoBean.CommentInfo(userId, commentId, 0,
				config.getUserName(CTX), config.getAvatar(CTX), text, config.getUserType(CTX), chatId,
				config.getIsVip(CTX), 0);
		// The new comment's times come from this device's clock, not from the server.
		info.setCommentTime(now);
		info.setBitTime(now);
		model.getComments().add(info);
		// Redrawing re-sorts the whole list with the new comment in it and updates the comment
		// button text.
		setCommentDisplay();
	}

	private void collect() {
		FavoriteProcessor.FavoriteItem(CTX, userId, FavoriteProcessor.FAVORITE_PROJECT, projectId,
				"【项目】" + model.getProjectTitle(), new FavoriteProcessor.FavoriteListener() {
					@Override
					public void OnResult(boolean isSuccess, String msg) {
						if (isSuccess) {
							// Local state flips only on success; on failure the label stays as it
							// was.
							model.setIsCollection(1);
							setCollectDisplay();
							ToastUtil.showLong(CTX, "收藏成功!");
						} else {
							ToastUtil.showLong(CTX, "收藏失败!");
						}
					}
				});
	}

	private void cancelCollect() {
		FavoriteProcessor.delFavourite(CTX, userId, FavoriteProcessor.FAVORITE_PROJECT, projectId,
				new FavoriteProcessor.FavoriteListener() {
					@Override
					public void OnResult(boolean isSuccess, String msg) {
						if (isSuccess) {
							model.setIsCollection(0);
							setCollectDisplay();
							ToastUtil.showLong(CTX, "取消收藏成功!");
							// When this screen was opened from the favourites list (the isCollect
							// extra), that list is told to refresh with this item's position and
							// this screen closes.
							if (getIntent().getBooleanExtra("isCollect", false)) {
								ActManager.refreshSpecifiedActOrFrag(MineCollectAct.class,
										IRefreshDataWithParamsListener.class, "refreshDataWithParams",
										getIntent().getIntExtra("position", 0));
								finish();
							}
						} else {
							ToastUtil.showLong(CTX, "取消收藏失败!");
						}
					}
				});
	}
}
