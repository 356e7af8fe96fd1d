/*
 * Shows the signed-in user's profile summary on the 我的 tab and sends taps on to the personal
 * sub-screens. Each fill reads profile values from a new AppConfig. initView wires the click
 * listener and fills the header. onResume fills it again, so edits made elsewhere show on return.
 * refreshData updates only the name and avatar. Taps on the six rows go through one shared
 * listener that picks the target screen by view id, and the header row opens an edit screen chosen
 * by the stored user type.
 */
package com.galdarix.hailifang.module.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdarix.hailifang.AppConfig;
import com.galdarix.hailifang.R;
import com.galdarix.hailifang.base.BaseFragment;
import com.galdarix.hailifang.base.listener.IRefreshDataListener;
import com.galdarix.hailifang.http.HttpConfig;
import com.galdarix.hailifang.module.mine.act.MineActiveAct;
import com.galdarix.hailifang.module.mine.collect.MineCollectAct;
import com.galdarix.hailifang.module.mine.dynamic.MineDynamicAct;
import com.galdarix.hailifang.module.mine.info.EditInvestorUserInfoActivity;
import com.galdarix.hailifang.module.mine.info.EditPartnerUserInfoActivity;
import com.galdarix.hailifang.module.mine.info.EditResourceUserInfoActivity;
import com.galdarix.hailifang.module.mine.project.MineProjectListAct;
import com.galdarix.hailifang.module.mine.setting.MineMoreSettingAct;
import com.galdarix.hailifang.utils.DisplayUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * @Description 我的TAB首页
 */
public class MineFrag extends BaseFragment implements IRefreshDataListener {
	@ViewInject(R.id.headerImage)
	private ImageView headerImage;
	@ViewInject(R.id.nameInfoTxt)
	private TextView nameInfoTxt;
	@ViewInject(R.id.influenceScoreTxt)
	private TextView influenceScoreTxt;
	@ViewInject(R.id.statusImg)
	private ImageView statusImg;
	@ViewInject(R.id.statusValueTxt)
	private TextView statusValue;
	@ViewInject(R.id.proNumTxt)
	private TextView proNumTxt;
	@ViewInject(R.id.dynamicNumTxt)
	private TextView dynamicNumTxt;
	@ViewInject(R.id.activeNumTxt)
	private TextView activeNumTxt;
	@ViewInject(R.id.collectNumTxt)
	private TextView collectNumTxt;
	@ViewInject(R.id.moreSettingNumTxt)
	private TextView moreSettingNumTxt;
	@ViewInject(R.id.mineHeaderInfoRela)
	private RelativeLayout mineHeaderInfoRela;
	@ViewInject(R.id.projectRela)
	private RelativeLayout projectRela;
	@ViewInject(R.id.dynamicRela)
	private RelativeLayout dynamicRela;
	@ViewInject(R.id.activeRela)
	private RelativeLayout activeRela;
	@ViewInject(R.id.collectRela)
	private RelativeLayout collectRela;
	@ViewInject(R.id.moreSettingRela)
	private RelativeLayout moreSettingRela;

	/**
	 * One listener is shared by all six rows registered in initListener and dispatches by view id,
	 * so a new row needs both a case here and a setOnClickListener call there. Ids with no case
	 * are ignored.
	 */
	private android.view.View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.mineHeaderInfoRela:
				editProfile();
				break;
			case R.id.projectRela:
				skip(MineProjectListAct.class, false);
				break;
			case R.id.dynamicRela:
				// The dynamic row builds its Intent by hand instead of calling skip, so it can
				// pass ActType=MineAct, an extra that none of the other rows send.
				Intent intent = new Intent();
				intent.putExtra("ActType", "MineAct");
				intent.setClass(CTX, MineDynamicAct.class);
				MineFrag.this.startActivity(intent);
				break;
			case R.id.activeRela:
				skip(MineActiveAct.class, false);
				break;
			case R.id.collectRela:
				skip(MineCollectAct.class, false);
				break;
			case R.id.moreSettingRela:
				skip(MineMoreSettingAct.class, false);
				break;

			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	protected int getContentViewID() {
		// Besides returning the layout id, this hides the top-left control before the view is
		// built, and onLeftClick below is left empty to match.
		setShowTopLeft(false);
		return R.layout.mine_act;
	}

	@Override
	public void onLeftClick(View v) {

	}

	/**
	 * initData runs before super.onResume, so the header is refilled with the latest stored values
	 * each time the fragment comes back, for example after returning from an edit screen.
	 */
	public void onResume() {
		initData();
		super.onResume();
	}

	private void initData() {
		AppConfig appConfig = new AppConfig();
		nameInfoTxt.setText(appConfig.getUserName(CTX));
		// The influence score is shown as the decimal text of the stored getMuscle value, so a
		// stored 120 is displayed as "120".
		influenceScoreTxt
				.setText(String.valueOf(appConfig.getMuscle(this.CTX)));

		// statusImg is shown when the VIP flag is true and hidden again when it turns false.
		if (appConfig.getIsVip(this.CTX)) {
			statusImg.setVisibility(View.VISIBLE);
		} else {
			statusImg.setVisibility(View.GONE);
		}
		// Types 1, 2 and 3 map to the entrepreneur, investor and resource-side labels. Any other
		// value leaves statusValue holding whatever text it had before, because the default case
		// sets nothing.
		int userType = appConfig.getUserType(CTX);
		switch (userType) {
		case 1:
			statusValue.setText("创业者");
			break;
		case 2:
			statusValue.setText("投资人");
			break;
		case 3:
			statusValue.setText("资源方");
			break;
		default:
			break;
		}
		// HttpConfig turns the stored avatar path into a full URL, and common_default_header is
		// passed as the fallback drawable.
		DisplayUtils.setImageViewContent(CTX, headerImage,
				HttpConfig.getFullUrlPath(appConfig.getAvatar(CTX)),
				R.drawable.common_default_header);

	}

	@Override
	protected void initView(View view) {
		showActionBar(true);
		setActionTitle("我的");
		initListener();
		initData();
	}

	private void initListener() {
		mineHeaderInfoRela.setOnClickListener(listener);
		projectRela.setOnClickListener(listener);
		dynamicRela.setOnClickListener(listener);
		activeRela.setOnClickListener(listener);
		collectRela.setOnClickListener(listener);
		moreSettingRela.setOnClickListener(listener);

	}

	/**
	 * Opens the profile editor that matches the stored user type, using the same 1/2/3 codes as
	 * initData: 1 opens the partner editor, 2 the investor editor and 3 the resource editor. For
	 * any other type, intent stays null and nothing is started. Each of the three editors receives
	 * isedit=true.
	 */
	private void editProfile() {
		int userType = new AppConfig().getUserType(getActivity());
		Intent intent = null;
		switch (userType) {
		case 1:
			intent = new Intent(getActivity(), EditPartnerUserInfoActivity.class);
			break;
		case 2:
			intent = new Intent(getActivity(), EditInvestorUserInfoActivity.class);
			break;
		case 3:
			intent = new Intent(getActivity(), EditResourceUserInfoActivity.class);
			break;
		}
		if (intent != null) {
			intent.putExtra("isedit", true);
			startActivity(intent);
		}
	}

	@Override
	protected Context initContext() {
		return getActivity();
	}

	@Override
	protected boolean isInvalidateView() {
		return false;
	}

	@Override
	public void refreshData() {
		AppConfig appConfig = new AppConfig();
		nameInfoTxt.setText(appConfig.getUserName(CTX));
		DisplayUtils.setImageViewContent(CTX, headerImage,
				HttpConfig.getFullUrlPath(appConfig.getAvatar(CTX)),
				R.drawable.common_default_header);
	}

}
