/*
 * Runs the form that creates a new project or edits an existing one, keeping every answer in one
 * ProjectInfoBean that is shared with ProjectAddActProcessor. Tapping a field hides the scroll
 * form and shows an edit fragment in selectFrame. The fragment reports back through an
 * IProjectEditInterface or IProvinceAndCity callback, which writes the value into the model and
 * label and then removes the fragment. Pictures arrive through CameraDialog, and the tag on
 * thumbImage decides whether a picture becomes the cover or joins the gallery. Save and submit
 * compress local pictures, upload them, write the returned URLs into the model, and then send the
 * whole model as an edit request.
 */
package com.galdarix.hailifang.module.project;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.belritia.httprequest.FileResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galdarix.hailifang.AppConfig;
import com.galdarix.hailifang.FilePathConfig;
import com.galdarix.hailifang.R;
import com.galdarix.hailifang.base.ActManager;
import com.galdarix.hailifang.base.listener.IRefreshDataListener;
import com.galdarix.hailifang.base.listener.IRefreshDataWithParamsListener;
import com.galdarix.hailifang.http.HttpConfig;
import com.galdarix.hailifang.http.HttpFileListener;
import com.galdarix.hailifang.http.HttpFileProcessor;
import com.galdarix.hailifang.http.HttpListener;
import com.galdarix.hailifang.http.HttpProcessor;
import com.galdarix.hailifang.http.model.projectmanager.GetProjectImages;
import com.galdarix.hailifang.http.request.projectmanageri.EditProjectResult;
import com.galdarix.hailifang.http.request.projectmanageri.edit.project.info.ProjectTeamMemberRequest;
import com.galdarix.hailifang.module.ProjectConfig;
import com.galdarix.hailifang.module.mine.project.MineProjectListAct;
import com.galdarix.hailifang.module.photo.CameraDialog;
import com.galdarix.hailifang.module.photo.CameraDialogBean;
import com.galdarix.hailifang.module.project.base.ProjectConditionBaseActivity;
import com.galdarix.hailifang.module.project.bean.ProjectInfoBean;
import com.galdarix.hailifang.module.project.bean.ProjectInfoBean.ProjectDemandInfo;
import com.galdarix.hailifang.module.project.bean.ProjectInfoBean.TeamMemberInfo;
import com.galdarix.hailifang.module.project.bean.ProjectInfoBean.TeamMemberSelectInfo;
import com.galdarix.hailifang.module.project.edit.IProjectEditInterface;
import com.galdarix.hailifang.module.project.edit.demand.ProjectAddDemandFrag;
import com.galdarix.hailifang.module.project.edit.league.ProjectEditChooseLeagueFrag;
import com.galdarix.hailifang.module.project.edit.name.ProjectEditNameFrag;
import com.galdarix.hailifang.module.project.edit.photo.ProjectEditPhotoAdapter;
import com.galdarix.hailifang.module.project.edit.select.ProjSelConditionFrag;
import com.galdarix.hailifang.module.project.edit.team.ProjectEditAddTeamFrag;
import com.galdarix.hailifang.support.slistview.SListView;
import com.galdarix.hailifang.utils.DisplayUtils;
import com.galdarix.hailifang.utils.FileUtils;
import com.galdarix.hailifang.utils.ImageCompressUtils;
import com.galdarix.hailifang.utils.ImageCompressUtils.CompressOptions;
import com.galdarix.hailifang.utils.ImageUtils;
import com.galdarix.hailifang.utils.InputUtils;
import com.galdarix.hailifang.utils.LogUtils;
import com.galdarix.hailifang.utils.Pair;
import com.galdarix.hailifang.utils.Size;
import com.galdarix.hailifang.utils.StringUtils;
import com.galdarix.hailifang.utils.ThreeDataStruct;
import com.galdarix.hailifang.utils.ToastUtil;
import com.galdarix.hailifang.view.ProvinceAndCityFrag;
import com.galdarix.hailifang.view.ProvinceAndCityFrag.ProvinceAndCityBean;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the callback target for the camera dialog, every edit fragment, the province/city picker
 * and the refresh-with-params broadcast, so all edits funnel back into this one model.
 */
public class ProjectAddAct extends ProjectConditionBaseActivity implements CameraDialog.ICameraDialogCallBack,
		IProjectEditInterface, ProvinceAndCityFrag.IProvinceAndCity, IRefreshDataWithParamsListener {
	/**
	 * The container id that replaceEditFragemt fills and that removeEditFrag() searches to find
	 * the open fragment.
	 */
	private static final int selectFrameId = R.id.selectFrame;
	private static final String IMAGE_SAVE_PATH = FilePathConfig.saveImgCache;
	/**
	 * Passed to the camera dialog as its tag when the cover is picked; onCallCrop only applies a
	 * crop that carries this tag.
	 */
	public static final int THUMB_IMAGE_CODE = 17; // 缩略图
	public static final int PROJECT_IMAGE_CODE = 21; // 项目图片
	/**
	 * Passed into ProjSelConditionFrag and handed back as selectType in onConditionResult, so that
	 * method can tell a domain result from a state result.
	 */
	public static final int ADD_PROJECT_DIRECTIONS_CODE = 3; 
	public static final int ADD_PROJECT_STATE_CODE = 4; 
	/**
	 * Compared with the resultCode, not the requestCode, in onActivityResult to recognise a
	 * returning friend picker.
	 */
	public static final int SEARCH_LOACL_FRIEND_CODE = 5; 

	@ViewInject(R.id.mainScroll) private ScrollView mainScroll;
	@ViewInject(R.id.addphotoRela) private RelativeLayout addphotoRela;
	@ViewInject(R.id.iconRela) private RelativeLayout iconRela;
	@ViewInject(R.id.thumbImage) private ImageView thumbImage;
	@ViewInject(R.id.nameTxt) private TextView nameTxt;
	@ViewInject(R.id.stateTxt) private TextView stateTxt;
	@ViewInject(R.id.photoRela) private RelativeLayout photoRela;
	@ViewInject(R.id.introduceInput) private EditText introduceInput;
	@ViewInject(R.id.summaryInput) private EditText summaryInput;
	@ViewInject(R.id.domainRela) private RelativeLayout domainRela;
	@ViewInject(R.id.stateRela) private RelativeLayout stateRela;
	@ViewInject(R.id.cityRela) private RelativeLayout cityRela;
	@ViewInject(R.id.domainContentTxt) private TextView areaContentTxt;
	@ViewInject(R.id.stateContentTxt) private TextView stateContentTxt;
	@ViewInject(R.id.cityContentTxt) private TextView cityContentTxt;
	@ViewInject(R.id.cityTxt) private TextView cityTxt;
	@ViewInject(R.id.addDemandTxt) private TextView addDemandTxt;
	@ViewInject(R.id.addTeamTxt) private TextView addTeamTxt;
	@ViewInject(R.id.chooseLeagueTxt) private TextView chooseLeagueTxt;
	@ViewInject(R.id.manageTxt) private TextView manageTxt;
	@ViewInject(R.id.submitTxt) private TextView submitTxt;
	@ViewInject(R.id.saveTxt) private TextView saveTxt;
	@ViewInject(R.id.commitTxt) private TextView commitTxt;
	@ViewInject(R.id.demand_listview) private SListView demand_listview;
	@ViewInject(R.id.photo_listview) private SListView photo_listview;
	@ViewInject(R.id.team_listview) private SListView team_listview;
	@ViewInject(R.id.selectFrame) private FrameLayout selectFrame; // 编辑的内容
	@ViewInject(R.id.submitLinear) private LinearLayout submitLinear; // 提交


	/**
	 * The single source of truth for the form; the processor receives this same reference, and
	 * submitProject serialises it.
	 */
	private ProjectInfoBean model = new ProjectInfoBean();

	private ProjectEditDemandAdapter demandAdapter; // 需求
	private ProjectEditTeamAdapter teamAdapter; // 团队
	private ProjectEditPhotoAdapter photoAdapter; // 项目图片

	/**
	 * Pairs the cover ImageView with its source (a local path or a full URL) and, after upload,
	 * the server URL.
	 */
	private ImageViewWithUrl thumbImageView;

	/**
	 * Holds the key of the last pair that addProjectState saw; a call with an empty list leaves
	 * the previous value in place.
	 */
	private int projectSelStatus = 0;

	private ProjectAddActProcessor processor = null;

	/**
	 * Set just before uploading; when it is true, upload results other than the cover are not
	 * added to the gallery list.
	 */
	private boolean isImgEmpty; // 编辑项目时 是否选取了新的图片 是：false 否：true
	private boolean bIsTesting=true;
	/**
	 * Stays true unless the intent carries a non-zero project id; it decides between the create
	 * upload path (run on a worker thread) and the update path.
	 */
	private boolean isCreateProject=true; // 是否是创建项目

	
	/**
	 * Created on the first photo tap and then reused; onActivityResult forwards camera and album
	 * results to it.
	 */
	private CameraDialog cameraDialog;
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected int getContentViewID() {
		return R.layout.project_add_act;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		setActionTitle("添加项目");
		initListener();
		// Preset province id and city name; the city picker copies these two fields as its
		// starting choice.
		model.setProvinceId(1);
		model.setCityName("北京市");
		
		thumbImageView = new ImageViewWithUrl();
		thumbImageView.setImageView(thumbImage);
		
		// The processor shares the model and starts loading the domain types, the demand
		// requirement options and the members for chatId; setHaveAll(false) is applied before
		// those loads run.
		processor = new ProjectAddActProcessor(this, model);
		processor.setHaveAll(false);
		processor.loadDirectionTypes();
		processor.loadProjectRequireData();
		processor.loadMemberData(chatId);

		// The adapters must exist before the project fetch starts, because its success callback
		// appends to photoAdapter and notifies demandAdapter.
		initListViewAndAdapter(); // 初始化listview显示


		// An id of 0 (the default when the extra is absent) means a new project.
		int projectId = getIntent().getIntExtra(ProjectConfig.PROJECT_ID_KEY,
				0);
		getIntent().getIntExtra(
				ProjectConfig.PROJECT_STATUS, 0);

		if (projectId != 0) {
			isCreateProject = false;
			processor.getProjectInfo(CTX, projectId,
					new ProjectAddActProcessor.ProjectInfoCallBack() {

						@Override
						public void onGetProjectInfoSuccess() {
							// Fills the scalar fields first and then the lists, both from the
							// model that the processor has just filled.
							setContentDisplay();
							setListViewDisplay();
						}

						@Override
						public void onGetProjectInfoFailure(HttpException arg0,
								String arg1) {
							// An empty form would save blanks over the project, so it closes.
							ToastUtil.showShort(CTX, "服务器异常，请重试!");
							finish();
						}
					});
		}

	}

	/**
	 * Builds the fixed first row of the team list, showing the logged-in user's avatar and name
	 * from AppConfig; the duty button is hidden because this row is not an editable member.
	 */
	private View initTempHead() {
		View headerView = getLayoutInflater().inflate(
				R.layout.project_edit_team_info_item, null);
		ImageView iv = (ImageView) headerView.findViewById(R.id.headImage);
		TextView nameTxt = (TextView) headerView.findViewById(R.id.nameTxt);
		Button addDutyBtn = (Button) headerView.findViewById(R.id.addDutyBtn);
		addDutyBtn.setVisibility(View.INVISIBLE);
		TextView dutyTxt = (TextView) headerView.findViewById(R.id.dutyTxt);

		DisplayUtils.setImageViewContent(CTX, iv, new AppConfig().getAvatar(CTX), R.drawable.project_default_head);

		nameTxt.setText(new AppConfig().getUserName(CTX));
		dutyTxt.setText("");
		return headerView;
	}

	/*** 初始化list 及其adapter */
	private void initListViewAndAdapter() {
		// 项目需求
		demandAdapter = new ProjectEditDemandAdapter(CTX,
				model.getProjectDemandInfoList());
		// submitProject reads the demands back from demandAdapter.getData(), so this adapter's
		// list is what gets sent.
		demand_listview.setAdapter(demandAdapter);

		// 项目图册

		List<String> temp=new ArrayList<String>();
		// Gallery entries are plain strings that are either http URLs or local file paths; the
		// submit code tells the two apart with HttpConfig.isStartWithHttp.
		for (GetProjectImages image : model.getImages()) {
			temp.add(image.getHttpImges());
		}
		photoAdapter = new ProjectEditPhotoAdapter(CTX,temp);
		photo_listview.setAdapter(photoAdapter);

		// 项目团队
		if (team_listview.getHeaderViewsCount() == 0) {
			team_listview.addHeaderView(initTempHead());
		}
		teamAdapter = new ProjectEditTeamAdapter(CTX,
				model.getTeamSelectedMembers());
		team_listview.setAdapter(teamAdapter);

		// All three lists get the same swipe-to-delete menu; deleting removes the entry at the
		// swiped position from the list behind that adapter.
		demand_listview.setMenuCreator(getDeleteMenuCreator());
		demand_listview.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				demandAdapter.getData().remove(position);
				demandAdapter.notifyDataSetChanged();
			}
		});

		demand_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View fragview,
							int position, long arg3) {
						// Editing an existing demand hands the fragment its index, so
						// setEditDemandResult can replace the entry at that same position.
						ProjectInfoBean.ProjectDemandInfo bean = demandAdapter
								.getData().get(position);
						ProjectAddDemandFrag demandFrag = new ProjectAddDemandFrag(
								processor.getProjectRequireList(bean),
								processor.getProjectRequireSubList(bean));
						demandFrag.setPosition(position);
						demandFrag.setProjectRequireMentInfo(bean);
						demandFrag.setProjectEditInterface(ProjectAddAct.this);
						// Each edit fragment covers the screen without the top bar; setTopBar
						// brings the bar back when a result arrives.
						topBar.setVisibility(View.GONE);
						replaceEditFragemt(demandFrag);
					}
				});

		photo_listview.setMenuCreator(getDeleteMenuCreator());
		photo_listview.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				photoAdapter.getData().remove(position);
				photoAdapter.notifyDataSetChanged();
			}
		});

		team_listview.setMenuCreator(getDeleteMenuCreator());
		team_listview.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				// Team removals go through the model's list, and that list is then handed back to
				// the adapter so the two stay in step.
				model.getTeamSelectedMembers().remove(position);
				teamAdapter.setData(model.getTeamSelectedMembers());
				teamAdapter.notifyDataSetChanged();
			}
		});
	}
	
	private SwipeMenuCreator getDeleteMenuCreator() {
		SwipeMenuCreator menuCreator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // Only rows of view type 0 get the delete menu; rows of any other type get no
                // swipe menu.
                switch (menu.getViewType()) {
                    case 0:
                        createDeleteMenu(menu);
                        break;
                }
            }
        };
        return menuCreator;
	}

	private void createDeleteMenu(SwipeMenu menu) {
        // create "delete" item
        SwipeMenuItem item1 = new SwipeMenuItem(CTX);
        // set item background
        item1.setBackground(new ColorDrawable(Color.rgb(0xF9,
                0x3F, 0x25)));
        // set item width
        item1.setWidth(dp2px(90));
        item1.setIcon(R.drawable.swip_listview_menu_item_delete);
        menu.addMenuItem(item1);
	}
	
	private void setContentDisplay() {
		// 项目封面与名称
		thumbImageView.getImageView().setBackgroundResource(0);
		String thumbUrl = HttpConfig.getFullUrlPath(model.getThumb());
		DisplayUtils.setImageViewContent(CTX, thumbImageView.getImageView(),
				thumbUrl, R.drawable.project_add_picture);
		// Storing the full URL as the source makes the update path treat this cover as already
		// uploaded and skip it.
		thumbImageView.setImageSource(thumbUrl);
		// Titles longer than 18 characters are cut for display: a 20-character title shows its
		// first 18 characters plus "...". The model keeps the full title.
		if (model.getProjectTitle().length() > 18) {
			nameTxt.setText(model.getProjectTitle().substring(0,
					18) + "...");
		} else {
			nameTxt.setText(model.getProjectTitle());
		}
		// 项目介绍
		InputUtils.setInputAndSelection(introduceInput,
				model.getDescription());
		// 项目摘要
		InputUtils.setInputAndSelection(summaryInput, model.getShortBlurb());
		// 项目城市
		addProjectProvinceAndCity(model.createProvinceAndCityViewModel());
		// 项目领域
		addProjectArea(model.createAreaViewModel());
		// 项目状态
		addProjectState(model.getProjectStatusSelectList());
		// 项目来源
		addProjectLeague(model.getProjectSource());
		addProjectManage(model.getQuanxian());
	}

	/** 编辑项目用到 设置listview Adapter */
	private void setListViewDisplay() {
		// The photo adapter was built before the fetch finished, so the fetched image URLs are
		// appended here.
		for (GetProjectImages image : model.getImages()) {
			photoAdapter.getData().add(image.getHttpImges());
		}
		photoAdapter.notifyDataSetChanged();
		demandAdapter.notifyDataSetChanged();

		// Replaces the team selection with the fetched members and rebinds the team adapter.
		addProjectTeamMember(model.getTeamSelectedMembers());
	}

	private void initListener() {
		// Status 1 or 5 (2 when the extra is absent) gives a read-only form: only the bottom
		// commit button is wired, the text inputs stop taking keys and the field rows get no click
		// handlers. Any other status wires every row plus save and submit.
		int status = getIntent().getIntExtra(ProjectConfig.PROJECT_STATUS, 2);
		switch (status) {
		case 1:
		case 5:
			submitLinear.setVisibility(View.GONE);
			commitTxt.setVisibility(View.VISIBLE);
			commitTxt.setOnClickListener(clickListener);
			introduceInput.setKeyListener(null); // 不可编辑
			summaryInput.setKeyListener(null);
			break;
		default:
			iconRela.setOnClickListener(clickListener);
			nameTxt.setOnClickListener(clickListener);
			stateTxt.setOnClickListener(clickListener);
			domainRela.setOnClickListener(clickListener);
			stateRela.setOnClickListener(clickListener);
			cityRela.setOnClickListener(clickListener);
			cityTxt.setOnClickListener(clickListener);
			addphotoRela.setOnClickListener(clickListener);
			chooseLeagueTxt.setOnClickListener(clickListener);
			manageTxt.setOnClickListener(clickListener);
			submitTxt.setOnClickListener(clickListener);
			saveTxt.setOnClickListener(clickListener);

			submitLinear.setVisibility(View.VISIBLE);
			commitTxt.setVisibility(View.GONE);

			break;
		}

		// Adding demands and team members stays available in both modes.
		addDemandTxt.setOnClickListener(clickListener);
		addTeamTxt.setOnClickListener(clickListener);
	}
	
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.iconRela:
				// The tag on thumbImage (the view inside thumbImageView) routes the next picture:
				// "1" makes it the cover, and "0", set by the add-photo row, adds it to the
				// gallery. The handler, ProcessImageThread and onCallAlbum all read this tag.
				thumbImageView.getImageView().setTag("1");
				if( cameraDialog == null ){
					cameraDialog = new CameraDialog(CTX, null, ProjectAddAct.this);
					cameraDialog.setFileParentPath(FilePathConfig.headCache);
				}
				// Only the cover goes through cropping, with a 230 by 190 crop size; gallery
				// photos skip cropping.
				cameraDialog.setCallCrop(true);
				cameraDialog.setTag(THUMB_IMAGE_CODE);
				cameraDialog.showDialog();
				cameraDialog.setCropSize(new Size(230, 190));
				break;
			case R.id.nameTxt:
				topBar.setVisibility(View.GONE);
				ProjectEditNameFrag nameFrag = new ProjectEditNameFrag(model
						.getProjectTitle());
				nameFrag.setProjectEditInterface(ProjectAddAct.this);
				replaceEditFragemt(nameFrag);
				break;
			case R.id.domainRela:
				topBar.setVisibility(View.GONE);
				// 项目领域
				ProjSelConditionFrag domainFrag = new ProjSelConditionFrag(
						model.createDirectionTypes(processor.getDirectionTypes()),
						ProjectAddAct.this, true, ADD_PROJECT_DIRECTIONS_CODE,
						false);
				domainFrag.setHaveTop(true);
				replaceEditFragemt(domainFrag);
				break;
			case R.id.stateRela:
				topBar.setVisibility(View.GONE);

				// The state choices come from the model, and the result comes back with
				// ADD_PROJECT_STATE_CODE.
				ProjSelConditionFrag stateFrag = new ProjSelConditionFrag(
						model.createStateBeanList(), ProjectAddAct.this,
						false, ADD_PROJECT_STATE_CODE, false);
				stateFrag.setHaveTop(true);
				replaceEditFragemt(stateFrag);
				break;
			case R.id.cityRela:
				topBar.setVisibility(View.GONE);
				ProvinceAndCityFrag provinceFrag = new ProvinceAndCityFrag();
				provinceFrag.setProvinceAndCity(ProjectAddAct.this);
				provinceFrag.setProjectEditInterface(ProjectAddAct.this);
				provinceFrag.setHaveTop(true);
				// The picker sets the province of the model it holds as soon as one is tapped, so it gets a
				// copy: the form takes a province only with its city (addProjectProvinceAndCity).
				ProjectInfoBean place = new ProjectInfoBean();
				place.setProvinceId(model.getProvinceId());
				place.setCityName(model.getCityName());
				provinceFrag.setModel(place);
				replaceEditFragemt(provinceFrag);
				break;
			case R.id.addphotoRela:
				thumbImage.setTag("0");
				if( cameraDialog == null ){
					cameraDialog = new CameraDialog(CTX, null, ProjectAddAct.this);
					cameraDialog.setFileParentPath(FilePathConfig.headCache);
				}
				cameraDialog.setCallCrop(false);
				cameraDialog.setTag(PROJECT_IMAGE_CODE);
				cameraDialog.showDialog();
				break;
			case R.id.addDemandTxt:
				topBar.setVisibility(View.GONE);
				// 添加需求
								ProjectInfoBean.ProjectDemandInfo bean = new ProjectInfoBean.ProjectDemandInfo();
								ProjectAddDemandFrag demandFrag = new ProjectAddDemandFrag(
										model.getProjectRequireList(),
										model.getProjectRequireSubList());
								demandFrag.setProjectRequireMentInfo(bean);
								demandFrag.setProjectEditInterface(ProjectAddAct.this);
								replaceEditFragemt(demandFrag);
				break;
			case R.id.addTeamTxt:
				topBar.setVisibility(View.GONE);
				// 添加团队成员
								ProjectEditAddTeamFrag teamFrag = new ProjectEditAddTeamFrag(
										processor.getUsersProcessViewModelList(model
												.getTeamSelectedMembers()));
								teamFrag.setProjectEditInterface(ProjectAddAct.this);
								replaceEditFragemt(teamFrag);
				break;
			case R.id.chooseLeagueTxt:
				// 选择项目来源
				topBar.setVisibility(View.GONE);
				ProjectEditChooseLeagueFrag leagueFrag = new ProjectEditChooseLeagueFrag();
				leagueFrag.setProjectSourceName(model.getProjectSource());
				leagueFrag.setProjectEditInterface(ProjectAddAct.this);
				replaceEditFragemt(leagueFrag);
				break;
			case R.id.manageTxt:
				// 项目管理
				topBar.setVisibility(View.GONE);
				ProjectManageFrag manageFrag = new ProjectManageFrag();
				manageFrag.setManageCode(model.getQuanxian());
				manageFrag.setProjectEditInterface(ProjectAddAct.this);
				replaceEditFragemt(manageFrag);
				break;
			case R.id.saveTxt:
				// Save (state 0) requires only a name. The create path runs on a new thread
				// because it compresses and uploads there; it reaches the UI only through
				// toastOnUI and progressHandler. The update path runs on the UI thread.
				submitState = 0;
				
				if( isCreateProject ){
					new Thread(){
						public void run() {
							submitCreateProjectImage();
						};
					}.start();
				}else{
					submitUpdateProjectImage();
				}
				
				break;
			case R.id.submitTxt: // 提交
				submitState = 1;
				
				if( isCreateProject ){
					new Thread(){
						public void run() {
							submitCreateProjectImage();
						};
					}.start();
				}else{
					submitUpdateProjectImage();
				}
				
				break;
			// Status 5 commits with submitState 5, which only requires a name; any other read-only
			// status commits with 1, which runs the full checkSubmit. Both take the update path.
			case R.id.commitTxt: // 与 submitTxt 类似，只读状态时显示在底部
				
				int status = getIntent().getIntExtra(ProjectConfig.PROJECT_STATUS, 2);
				
				if ( status == 5 ) {
					submitState = 5;
				}else {
					submitState = 1;
				}
				
				submitUpdateProjectImage();
				break;
			}
		}
	};

	/**
	 * Runs on the main thread for ProcessImageThread: it closes the progress dialog opened in
	 * onCallCamera, shows a Bitmap as the cover when the tag is "1", and adds a file path to the
	 * gallery when the tag is anything else.
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message arg0) {
			dismissProgressDialog();
			Object obj = arg0.obj;
			String tag = thumbImage.getTag().toString();
			if (obj instanceof Bitmap) {
				Bitmap bitmap = (Bitmap) obj;
				if (tag.equals("1")) {
					thumbImageView.getImageView().setBackgroundResource(0);
					thumbImageView.getImageView().setImageBitmap(bitmap);
				}
			} else if (obj instanceof String) {
				if (!tag.equals("1")) {
					String fileAbs = (String) obj;
					addProjectPhoto(fileAbs);
				}
			}
			return false;
		}
	});

	private void replaceEditFragemt(Fragment fragment) {
		// Swaps the scroll form for the edit frame; removeEditFrag does the reverse, so only one
		// of the two is visible at a time.
		FragmentTransaction tran = getFragmentTransaction();
		tran.replace(selectFrameId, fragment);
		tran.commit();
		mainScroll.setVisibility(View.GONE);
		selectFrame.setVisibility(View.VISIBLE);
	}

	private void removeEditFrag(Fragment frag) {
		FragmentTransaction tran = getFragmentTransaction();
		tran.remove(frag);
		tran.commit();
		selectFrame.setVisibility(View.GONE);
		mainScroll.setVisibility(View.VISIBLE);
	}

	private void removeEditFrag() {
		// Removes whatever fragment currently sits in the edit frame, for callers that do not hold
		// a reference to it.
		Fragment frag = getSupportFragmentManager().findFragmentById(
				selectFrameId);
		removeEditFrag(frag);
	}

	private boolean isMainScroolVisibility() {
		return mainScroll.getVisibility() == View.VISIBLE;
	}

	@Override
	public void setProjectNameResult(String projectName) {
		// Each result callback follows the same order: restore the top bar, apply the value, then
		// close the fragment through editBack.
		setTopBar();
		addProjectName(projectName);
		editBack();
	}

	private void addProjectName(String name) {
		if (name.length() > 18) {
			nameTxt.setText(name.substring(0,
					18) + "...");
		} else {
			nameTxt.setText(name);
		}
		// The label may be truncated, but the model stores the full name that gets submitted.
		model.setProjectTitle(name);
	}

	private String getProjectName() {
		// Reads the label text, which may be the truncated form; callers only test it for
		// emptiness.
		String name = nameTxt.getText().toString();
		return name;
	}

	private String getProjectDescription() {
		String s = introduceInput.getText().toString();
		return s;
	}

	@Override
	public void onConditionResult(
			List<ThreeDataStruct<Integer, String, Boolean>> data,
			int selectType, Fragment frag) {
		setTopBar();
		// For domains, the raw selection is stored and the ids whose third field is true are
		// collected: [(3,"A",true),(5,"B",false),(7,"C",true)] gives [3,7]. The label is then
		// rebuilt from model.getDirectionList. For states, only the selection is stored before the
		// label is redrawn.
		switch (selectType) {
		case ADD_PROJECT_DIRECTIONS_CODE: // 选择项目领域
			model.setDirectionsSelect(data);
			List<Integer> temp = new ArrayList<Integer>();
			for (ThreeDataStruct<Integer, String, Boolean> info : data) {
				if (info.getThree()) {
					temp.add(info.getOne());
				}
			}
			model.setDirections(temp);
			addProjectArea(model.getDirectionList());
			break;
		case ADD_PROJECT_STATE_CODE:
			model.setStateSelect(data);
			addProjectState(model.getProjectStatusSelectList());
			break;
		default:
			break;
		}
		// Removes the exact fragment that reported the result.
		removeEditFrag(frag);
	}

	@Override
	public void onConditionResultDemand(
			List<ThreeDataStruct<Integer, String, Boolean>> data,
			List<ArrayList<ThreeDataStruct<Integer, String, Boolean>>> dataSub,
			Fragment frag) {
		// 需求条件筛选返回

	}

	// 添加领域、状态
	private void addProjectArea(
			List<Pair<Integer, String>> data) {
		// Joins the values with single spaces, so "A" and "B" display as "A B"; an empty list
		// clears the label.
		String areaText = "";
		List<Integer> temp = new ArrayList<Integer>();
		for (Pair<Integer, String> area : data ) {
			if (areaText.length() > 0) {
				areaText += " ";
			}
			areaText += area.getValue();
			temp.add(area.getKey());
		}
		areaContentTxt.setText(areaText);
	}

	private void addProjectState(
			List<Pair<Integer, String>> data) {
		// The values are joined with no separator. projectSelStatus ends up as the key of the last
		// pair and is written to the model: [(2,"X")] shows "X" and sets status 2.
		String str = "";
		for (Pair<Integer, String> pair : data) {
			if (str.length() > 0) {
				str += "";
			}
			str += pair.getValue();
			projectSelStatus = pair.getKey();
		}
		stateContentTxt.setText(str);
		model.setProjectStatus(projectSelStatus);
	}

	// 添加需求
	@Override
	public void setAddDemandResult(ProjectDemandInfo projectDemandInfo) {
		setTopBar();
		addProjectDemand(projectDemandInfo);
		editBack();
	}

	@Override
	public void setEditDemandResult(int position,
			ProjectDemandInfo projectDemandInfo) {
		setTopBar();
		// Overwrites the demand at the index that the fragment was given when it was opened from
		// the list.
		demandAdapter.getData().set(position, projectDemandInfo);
		demandAdapter.notifyDataSetChanged();
		editBack();
	}

	private void addProjectDemand(ProjectDemandInfo projectDemandInfo) {
		demandAdapter.getData().add(projectDemandInfo);
		demandAdapter.notifyDataSetChanged();
		System.out.println("需求名称  " + projectDemandInfo.getDemandName());
	}

	// 添加团队成员

	@Override
	public void setTeamMemberResult(List<TeamMemberSelectInfo> selectList) {
		setTopBar();
		// The current selection is cleared first, and then the fragment's list becomes the model's
		// list and the adapter's data.
		model.getTeamSelectedMembers().clear();
		addProjectTeamMember(selectList);
		editBack();
	}

	private void addProjectTeamMember(List<TeamMemberSelectInfo> members) {
		model.setTeamSelectedMembers(members);
		teamAdapter.setData(members);
		teamAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void setChooseLeagueResult(String league) {
		setTopBar();
		addProjectLeague(league);
		editBack();
	}

	private void addProjectLeague(String league) {
		// Stores the source text in the model and shows it on the row that opens the picker.
		model.setProjectSource(league);
		chooseLeagueTxt.setText(league);
	}

	@Override
	public void setManageResult(int manageCode) {
		setTopBar();
		addProjectManage(manageCode);
		editBack();
	}
	
	private void addProjectManage(int manageCode) {
		// The label text comes from the model's mapping of the stored code.
		model.setQuanxian(manageCode);
		manageTxt.setText(model.getManageText());
	}

	@Override
	public void onProvinceAndCity(ProvinceAndCityBean provinceAndCityBean) {
		setTopBar();
		addProjectProvinceAndCity(provinceAndCityBean);
		editBack();
	}

	private void addProjectProvinceAndCity(ProvinceAndCityBean provinceAndCityBean) {
		// A result with a zero city or province id keeps both the previous choice and its label.
		// The label reads "province city" only when both names are non-empty; otherwise it is
		// cleared while the ids are still stored.
		if (provinceAndCityBean.getCityId() == 0
				|| provinceAndCityBean.getProvinceId() == 0) {
			return;
		}
		String string = "" ;
		String provinceName = provinceAndCityBean.getProvinceName();
		String cityName = provinceAndCityBean.getCityName();
		if (!StringUtils.isEmpty(provinceName)
				&& !StringUtils.isEmpty(cityName)) {
			string = provinceName + " " + cityName;
		}
		cityContentTxt.setText(string);
		model.setProvinceId(provinceAndCityBean.getProvinceId());
		model.setProvinceName(provinceAndCityBean.getProvinceName());
		model.setCityId(provinceAndCityBean.getCityId());
		model.setCityName(provinceAndCityBean.getCityName());
	}

	@Override
	public void editBack() {
		setTopBar();
		// Closes whichever fragment is open after restoring the top bar.
		removeEditFrag();
	}

	// 相机
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// The friend picker returns its selection as JSON under "friend": an empty string gives an
		// empty list, and anything else is parsed as a list of TeamMemberSelectInfo. The team
		// fragment is reopened with that list, and the model only changes when the fragment
		// reports through setTeamMemberResult.
		super.onActivityResult(requestCode, resultCode, intent);
		
		if( resultCode == SEARCH_LOACL_FRIEND_CODE){  // 选择团队成员
			List<TeamMemberSelectInfo> list = new ArrayList<TeamMemberSelectInfo>();
			String Json = intent.getStringExtra("friend");
			
			ProjectInfoBean modeltemp = new ProjectInfoBean();
			
			if (Json.equals("")) {
				modeltemp.setTeamSelectedMembers(list); ;
			}else {
				Gson gson = new Gson();
				list = gson.fromJson(Json, new TypeToken<ArrayList<TeamMemberSelectInfo>>(){}.getType());
			}
			
			modeltemp.setTeamSelectedMembers(list);;
			ProjectEditAddTeamFrag teamFrag = new ProjectEditAddTeamFrag(
					processor.getUsersProcessViewModelList(modeltemp
							.getTeamSelectedMembers()));
					teamFrag.setProjectEditInterface(ProjectAddAct.this);
					replaceEditFragemt(teamFrag);
					return;
		}
		
		// A form made anew while the camera or album was open has no photo dialog to take the picture.
		if (cameraDialog == null) {
			return;
		}
		// Any other result is handed to the camera dialog, which calls back onCallCamera,
		// onCallAlbum or onCallCrop.
		CameraDialogBean bean = new CameraDialogBean(requestCode, resultCode, intent);
		cameraDialog.setActivityForResult(bean);

	}
	
	@Override
	public void onCallCamera(String fileAbs, int tag) {
		// A camera shot is rotated by degreeBitmap and then written back to its own path on a
		// worker thread; the handler closes this progress dialog when that thread reports back.
		showProgressDialog(null, "正在处理中");
		Bitmap bmp = ImageUtils.degreeBitmap(fileAbs);
		ProcessImageThread thread = new ProcessImageThread();
		thread.setBitmap(bmp);
		thread.setFileAbs(fileAbs);
		thread.start();
		System.out.println(fileAbs);
	}

	@Override
	public void onCallAlbum(String fileAbs, int tag) {
		// Album pictures are decoded and applied right away on the calling thread without being
		// rewritten; the thumbImage tag picks cover or gallery.
		Bitmap bmp = ImageUtils.decodeFile(fileAbs);
		String isClick = thumbImage.getTag().toString();
		if ("1".equals(isClick)) { // 缩略
			thumbImageView.getImageView().setBackgroundResource(0);
			thumbImageView.getImageView().setImageBitmap(bmp);
			thumbImageView.setImageSource(fileAbs);
		} else {
			addProjectPhoto(fileAbs);
		}
		System.out.println(fileAbs);
	}
	
	private void addProjectPhoto(String fileAbs) {
		// Local paths added here are compressed and uploaded only at submit time.
		photoAdapter.getData().add(fileAbs);
		photoAdapter.notifyDataSetChanged();
	}

	@Override
	public void onCallCrop(String fileAbs, int tag) {
		// Applies only cover crops; the cropped file becomes the cover source that gets uploaded.
		if (tag == THUMB_IMAGE_CODE) { // 缩略图裁剪
			Bitmap bitmap = ImageUtils.decodeFile(fileAbs);
			thumbImageView.getImageView().setBackgroundResource(0);
			thumbImageView.getImageView().setImageBitmap(bitmap);
			thumbImageView.setImageSource(fileAbs);
		}
	}

	/**
	 * Saves a camera bitmap to its path off the main thread, then posts either the bitmap (cover)
	 * or the path (gallery) to the handler. For the cover it also records the path as the cover
	 * source before posting.
	 */
	private class ProcessImageThread extends Thread {
		private Bitmap bitmap;
		private String fileAbs;

		public void setBitmap(Bitmap bitmap) {
			this.bitmap = bitmap;
		}

		public void setFileAbs(String fileAbs) {
			this.fileAbs = fileAbs;
		}

		public void run() {
			super.run();
			ImageUtils.savePhotoToSDCard(bitmap, fileAbs);

			String tag = thumbImage.getTag().toString();
			Message message = handler.obtainMessage();
			if ("1".equals(tag)) { // 缩略图
				message.obj = bitmap;
				thumbImageView.setImageSource(fileAbs);
			} else {
				message.obj = fileAbs;
			}
			handler.sendMessage(message);
		};
	};

	@Override
	public void onLeftClick(View v) {
		super.onLeftClick(v);

	}

	/**
	 * 提交过程
	 */
	
	private int submitState; /*  0：保存 1：提交 */
	private boolean checkSubmit() {

		// Checks the fields in a fixed order (cover, name, domains, status above 0, province and
		// city ids above 0, description). Only the first failure gets a toast, and the method
		// returns false; toastOnUI lets this work from the create thread.
		boolean tag = false;

		if (StringUtils.isEmpty(thumbImageView.getImageSource())) {
			toastOnUI("请设置项目封面");
		} else if (StringUtils.isEmpty(getProjectName())) {
			toastOnUI("请填写项目名称!");
		}
		else if (model.getDirections() == null
				|| model.getDirections().size() == 0) {
			toastOnUI("请选择项目领域!");
		} else if (model.getProjectStatus() <= 0) {
			toastOnUI("请选择项目状态!");
		}
		else if (model.getProvinceId() <= 0 || model.getCityId() <= 0) {
			toastOnUI("请选择城市!");
		} else if (StringUtils.isEmpty(getProjectDescription())) {
			toastOnUI("请填写项目介绍!");
		} else {
			tag = true;
		}
		return tag;
	}

	private void toastOnUI(final String text) {
		// Posts the toast to the main thread, since checkSubmit can run on the create path's
		// worker thread.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				ToastUtil.showShort(CTX, text);
			}
		});
	}
	
	/**
	 * Message 1 opens the submit progress dialog and -1 closes it, so a worker thread can drive
	 * the dialog.
	 */
	private Handler progressHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					showProgressDialog(CTX, "", "正在提交");
					break;
				case -1:
					dismissProgressDialog();
				break;
			}
			return false;
		}
	});
	
	private void sendShowProgress() {
		Message msg = progressHandler.obtainMessage();
		msg.what = 1;
		progressHandler.sendMessage(msg);
	}
	
	private void sendDismissProgress() {
		Message msg = progressHandler.obtainMessage();
		msg.what = -1;
		progressHandler.sendMessage(msg);
	}
	
	// 提交图片 
	private void submitCreateProjectImage() {
		
		// 新建项目 提交为草稿或已提交
		if ( submitState == 1 ) {
			// Submit (state 1) needs every field to pass checkSubmit; save needs only a name. This
			// runs on the worker thread started by the click handler.
			if (!checkSubmit()) {
				return;
			}
		}else {
			if (StringUtils.isEmpty(getProjectName())) {
				toastOnUI("请填写项目名称!");
				return;
			}
		}
		
		sendShowProgress();
		
		// Holds the compressed local files to upload, with the cover first when one is set.
		ArrayList<String> sList = new ArrayList<String>();
		List<GetProjectImages> temp=new ArrayList<GetProjectImages>();
		sList=getCreateProjectImageList();

		// The only callers run with isCreateProject true. With nothing to upload, the cover is
		// blanked, the images are emptied and the project is sent directly.
		if (isCreateProject) {
			if (sList.size() == 0) {
				model.setThumb("");
				model.setImages(temp);
				isImgEmpty = true;
				submitProject();
				return;
			}else {
				isImgEmpty = false;
			}                                
		}
		
		HttpFileProcessor fileProcessor = new HttpFileProcessor();
		String url = "http://img.project.example/upload.php";

		fileProcessor.executeFile(CTX, sList, url, "uploadedfile", new HttpFileListener() {

			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(List<FileResult> files) {

				List<String> imageList = new ArrayList<String>();

				for (FileResult f : files) {
					// A result with file id 0 becomes the cover only when a cover source exists;
					// every other result becomes a gallery URL. With no cover set, that first
					// result goes to the gallery.
					if (f.getFileId() == 0 && thumbImageView.getImageSource() != null) {
						/* main image */
						model.setThumb(f.getImageUrl());
						thumbImageView.setImageUrl(f.getImageUrl());
					} else {
						/* left images */
						if (!isImgEmpty) {
							imageList.add(f.getImageUrl());
						}
					}
				}
				// Wraps the uploaded URLs in GetProjectImages objects in upload order and stores
				// them on the model.
				int j=0;
				for (String url:imageList) {
					temp.add(new GetProjectImages());
					temp.get(j).setHttpImges(url);
					j++;
				}
				model.setImages(temp);

				submitProject();
			}

			@Override
			public void onFailure(HttpException e, String s) {

				ToastUtil.showShort(CTX, "提交失败，请重试!");
				dismissProgressDialog();
			}
		});
	}
	
	// 编辑项目时 提交图片 
	private void submitUpdateProjectImage() {
		
		// Runs on the UI thread, with the same check rule as the create path.
		if ( submitState == 1  ) {
			if (!checkSubmit()) {
				return;
			}
		}else  {
			if (StringUtils.isEmpty(getProjectName())) { // 项目名称不能为空
				toastOnUI("请填写项目名称!");
				return;
			}
		}
		
		showProgressDialog(CTX, "", "正在提交");
		
		List<GetProjectImages> temp = new ArrayList<GetProjectImages>();
		
		boolean isUpLoadThumb = false;
		
		ArrayList<String> submitPhotoList = new ArrayList<String>();
		
		String thumbUrl = "";
		// Only a local cover is compressed. A cover that is already an http URL, such as one set
		// by setContentDisplay, leaves thumbUrl empty, so it is not uploaded and the model keeps
		// its thumb.
		if( !StringUtils.isEmpty(thumbImageView.getImageSource()) && !HttpConfig.isStartWithHttp(thumbImageView.getImageSource())){
			thumbUrl = compressAndSave(thumbImageView.getImageSource());
		}
		
		List<String> adapterPhotos = photoAdapter.getData();
		
		if( !StringUtils.isEmpty(thumbUrl) && ! HttpConfig.isStartWithHttp(thumbUrl) ){
			isUpLoadThumb = true;
			submitPhotoList.add(thumbUrl);
		}
		
		ArrayList<String> submitProjectPhotoList = new ArrayList<String>();
		String fileAbs = "";
		// Splits the gallery: local paths are compressed and queued after the cover, while URLs
		// are kept as they are. [http a, /sd/b.jpg] uploads a compressed b and keeps a.
		for( String photo : adapterPhotos ){
			if( ! HttpConfig.isStartWithHttp(photo)){
				fileAbs = compressAndSave(photo);
				submitPhotoList.add(fileAbs);
			}else{
				submitProjectPhotoList.add(photo);
			}
		}
		
		if( submitPhotoList.size() == 0 ){
			model.setImages(temp);
			isImgEmpty = true;
		}else {
			isImgEmpty = false;
		}
		
		int j=0;
		for (String url:submitProjectPhotoList) {
			temp.add(new GetProjectImages());
			temp.get(j).setHttpImges(url);
			j++;
		}
		
		//如果截取到的图片为0，那么不需要提交图片，进行下一步。
		if( submitPhotoList.size() <= 0 ){
			model.setImages(temp);
			submitProject();
			return;
		}
		
		HttpFileProcessor fileProcessor = new HttpFileProcessor();
		String url = "http://img.project.example/upload.php";
		
		// The listener gets the kept URLs and whether the cover was uploaded; the uploaded URLs
		// are appended after the kept ones.
		UpLoadFileListener listener = new UpLoadFileListener();
		listener.setUpLoadedThumb(isUpLoadThumb);
		listener.setSubmitProjectPhotoList(submitProjectPhotoList);

		
		fileProcessor.executeFile(CTX,submitPhotoList,url,"uploadedfile",listener);
	}
	
	/**
	 * Finishes an edit upload: it maps the results onto the cover and the gallery, then sends the
	 * project.
	 */
	private class UpLoadFileListener implements HttpFileListener{

		private boolean isUpLoadedThumb;
		private List<String> submitProjectPhotoList;

		public void setUpLoadedThumb(boolean isUpLoadedThumb) {
			this.isUpLoadedThumb = isUpLoadedThumb;
		}

		public void setSubmitProjectPhotoList(List<String> submitProjectPhotoList) {
			this.submitProjectPhotoList = submitProjectPhotoList;
		}

		@Override
		public void onStart() {
			
		}

		@Override
		public void onSuccess(List<FileResult> files) {
			
			for (FileResult f : files) {
				// A result with file id 0 is taken as the cover only when a cover was uploaded;
				// otherwise every result counts as a gallery photo.
				if(isUpLoadedThumb && f.getFileId() == 0) {
					/* main image */
					model.setThumb(f.getImageUrl());
					thumbImageView.setImageUrl(f.getImageUrl());
				} else {
					/* left images */
					if (!isImgEmpty) {
						// Appends to the same list that was passed in, so the gallery order
						// becomes the kept URLs followed by the new uploads.
						submitProjectPhotoList.add(f.getImageUrl());
					}
				}
			}
			List<GetProjectImages> temp = new ArrayList<GetProjectImages>();
			int j=0;
			for (String url:submitProjectPhotoList) {
				temp.add(new GetProjectImages());
				temp.get(j).setHttpImges(url);
				j++;
			}
			model.setImages(temp);

			submitProject();
		}

		@Override
		public void onFailure(HttpException e, String s) {
			ToastUtil.showShort(CTX, "提交失败，请重试!");
			dismissProgressDialog();
		}

	}
		
	private ArrayList<String> getCreateProjectImageList() {
		ArrayList<String> sList = new ArrayList<String>();
		
		// The cover is compressed whenever it has a source and is queued unless the compressed
		// path starts with http; gallery photos are compressed only when they are local.
		if( thumbImageView.getImageSource()!=null ){
			String thumbUrl = compressAndSave(thumbImageView.getImageSource());
			
			if( !HttpConfig.isStartWithHttp(thumbUrl)){
				sList.add(thumbUrl);
			}
		}
		
		List<String> photos = photoAdapter.getData();

		for( String photo : photos ){
			if( ! HttpConfig.isStartWithHttp(photo)){
				String fileAbs = compressAndSave(photo);
				sList.add(fileAbs);
			}
		}
		
		return sList;
	}

	private void submitProject() {
		// Submit runs the full check again before sending; save skips it.
		if (submitState == 1) {
			if (!checkSubmit()) {
				return;
			}
		}
		ArrayList<ProjectTeamMemberRequest> memberList = new ArrayList<ProjectTeamMemberRequest>();
		// Each team row becomes a member request with the user, chat and role, team visibility 1
		// and status 2. The header row added by initTempHead is not part of the adapter data.
		for (TeamMemberInfo info : teamAdapter.getData()) {
			ProjectTeamMemberRequest member = new ProjectTeamMemberRequest();
			member.setUserId(info.getUserId());
			member.setChatId(info.getChatId());
			member.setRoleName(info.getRoleName());
			member.setBoolVisibleTeam(1); // 可见
			member.setStatus(2);
			memberList.add(member);
		}
		AppConfig config = new AppConfig();
		model.setCompanyName("");
		model.setAvatar(config.getAvatar(CTX));
		model.setUserName(config.getUserName(CTX));
		// The project id from the intent is 0 for a new project.
		model.setProjectId(getIntent().getIntExtra(
				ProjectConfig.PROJECT_ID_KEY, 0));
		model.setProjectRequireMentList(model.createDemandList(demandAdapter
				.getData()));
		model.setRequestMembers(memberList);
		model.setUserId(userId);

		// The blurb and description are read from the inputs at send time, so typed text needs no
		// callback to reach the model.
		model.setShortBlurb(InputUtils.getInputText(summaryInput));
		model.setDescription(InputUtils.getInputText(introduceInput));
		// Sends 0 for save, 1 for submit, or 5 for a commit from status 5.
		model.setSubmitStatus(submitState);

		String json = new Gson().toJson(model.createEditProjectRequest());
		LogUtils.e("将要提交的数据", json);
		HttpProcessor.execute(CTX, "http://work.project.example:8007/Interface", model.createEditProjectRequest(),
				EditProjectResult.class, new HttpListener<EditProjectResult>() {

					@Override
					public void onStart() {

					}

					@Override
					public void onSuccess(EditProjectResult bean) {
						// Only code 1 counts as success: the project list activity's refreshData
						// is triggered and this form closes. The progress dialog is closed on
						// every outcome.
						if (bean.getCode() == 1) {
							ToastUtil.showShort(CTX, "提交成功!");
							
							ActManager.refreshSpecifiedActOrFrag(MineProjectListAct.class, IRefreshDataListener.class, 
									"refreshData");
							
							finish();
						}
						sendDismissProgress();
					}

					@Override
					public void onFailure(HttpException e, String s) {
						ToastUtil.showShort(CTX, "提交失败，请重试!");
						sendDismissProgress();
					}
				});
	}

	/**
	 * imageSource is what the submit code inspects (a local path or a full URL), and imageUrl is
	 * the server URL recorded after an upload.
	 */
	private class ImageViewWithUrl {
		private String imageSource; /* image source path or url */
		private String imageUrl; /* net image url */
		private ImageView imageView;

		public String getImageSource() {
			return imageSource;
		}

		public void setImageSource(String imageSource) {
			this.imageSource = imageSource;
		}

		public String getImageUrl() {
			return imageUrl;
		}

		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}

		public ImageView getImageView() {
			return imageView;
		}

		public void setImageView(ImageView imageView) {
			this.imageView = imageView;
		}

	}

	/**
	 * 根据指定文件路径压缩图片，并保存到 一级缓存目录中
	 * @param picUrl 指定文件路径
	 * @return 压缩后的文件路径
	 */
	private String compressAndSave(String picUrl){
		//压缩图片保存
		CompressOptions options = new CompressOptions();
		// The file is compressed with scale 5 within a 480 by 800 bound and saved under the image
		// cache by its original file name; callers upload the returned path.
		options.filePath = picUrl;
		options.scale = 5;
		options.maxWidth = 480;
		options.maxHeight = 800;
		
		ImageCompressUtils compressor = new ImageCompressUtils();
		Bitmap bitmap = compressor.compressFromUri(CTX, options);
		String fileNewAbs = IMAGE_SAVE_PATH + "/" + FileUtils.getFileName(picUrl);
		ImageUtils.savePhotoToSDCard(bitmap, fileNewAbs);
		
		return fileNewAbs;
	}
	
	@Override
	public void refreshDataWithParams(Object... objs) {
		// Expects at least two arguments, the second a Boolean; fewer arguments throw an index
		// error. Only the "隐藏topBar" message shows the top bar.
		Object obj = objs[0];
		Boolean flag = (Boolean) objs[1];
		if (obj.toString().equals("隐藏topBar")) {
			topBar.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back on the main form closes the activity; back with an edit fragment open closes only
		// that fragment. Either way the key is consumed, and other keys go to the superclass.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if ( isMainScroolVisibility() ) {
				finish();
			}else {
				setTopBar();
				removeEditFrag();
			}
			break;

		default:
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}
	private int dp2px(int dp) {
        // Converts dp to pixels using the screen density: 90dp at density 2.0 gives 180 pixels.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

	private void setTopBar() {
		// Edit fragments hide the top bar, so every return to the form restores it and its title.
		topBar.setVisibility(View.VISIBLE);
		setActionTitle("添加项目");
	}

}
