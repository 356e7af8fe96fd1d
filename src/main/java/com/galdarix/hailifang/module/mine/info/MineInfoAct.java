/*
 * Shows the signed-in user's profile screen, picking a layout from the "typeId" stored in the
 * "config" preferences. initView reads the user and type ids, inflates two popup views and sends
 * their clicks, and the screen's own clicks, to one shared listener. The listener opens a bottom
 * picture-source sheet or a centred label view in new AlertDialogs. It also hosts a
 * ProvinceAndCityFrag in the selectFrame container to pick a location. onProvinceAndCity gets the
 * chosen province and city, shows them in a toast and removes that fragment again.
 */
package com.galdarix.hailifang.module.mine.info;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galdarix.hailifang.R;
import com.galdarix.hailifang.base.BaseActivity;
import com.galdarix.hailifang.utils.ToastUtil;
import com.galdarix.hailifang.view.ProvinceAndCityFrag;
import com.lidroid.xutils.view.annotation.ViewInject;

public class MineInfoAct extends BaseActivity implements ProvinceAndCityFrag.IProvinceAndCity {
	/**
	 * Container id used both to place the location fragment and to find it again, so
	 * removeEditFrag removes whatever replaceEditFragemt put there.
	 */
	private  static final int	selectFrameId = R.id.selectFrame;
	/**
	 * Label popup view, inflated by getView and set back to null when its dialog is cancelled, so
	 * the next open inflates a fresh one.
	 */
	private View view;
	private RelativeLayout cannelRela;
	private TextView cannelTxt;
	/**
	 * Picture-source sheet, inflated once in initView and reused for every image dialog.
	 */
	private View imageView;
	private RelativeLayout takePictureRela;
	private RelativeLayout fromPhoneRela;
	@ViewInject(R.id.workModel)
	private RelativeLayout mindestRela;
	private int typeId;
	private int userId;
	private SharedPreferences sp;
	@ViewInject(R.id.addMineInfoTxt)
	private TextView addMineInfoTxt;
	@ViewInject(R.id.ageYearsRela)
	private RelativeLayout ageYearsRela;
	@ViewInject(R.id.workYearsRela)
	private RelativeLayout workYearsRela;
	@ViewInject(R.id.locationRela)
	private RelativeLayout locationRela;
	@ViewInject(R.id.sexRela)
	private RelativeLayout sexRela; 
	@ViewInject(R.id.nickNameInput)
	private EditText nickNameInput;
	@ViewInject(R.id.realNameInput)
	private EditText realNameInput;
	@ViewInject(R.id.QQInput)
	private EditText QQInput;
	@ViewInject(R.id.WeiXinInput)
	private EditText WeiXinInput;
	@ViewInject(R.id.emailInput)
	private EditText emailInput;
	@ViewInject(R.id.blogInput)
	private EditText blogInput;
	@ViewInject(R.id.phoneInput)
	private EditText phoneInput;
	
	
	//公用
	@ViewInject(R.id.imageRela)//证明
	private RelativeLayout imageRela;
	@ViewInject(R.id.getLocationRela)//获取地理位置
	private RelativeLayout getLocationRela;
	@ViewInject(R.id.allSureIdentity)//确认身份
	private RelativeLayout allSureIdentity;
	@ViewInject(R.id.developDirectionRela)//发展方向
	private RelativeLayout developDirectionRela;
	
	//创业者
	@ViewInject(R.id.conditionRela)//现状
	private RelativeLayout conditionRela;
	
	
	//资源方
	@ViewInject(R.id.resourceTypeTxt)//资源类型
	private TextView resourceTypeTxt;
	
	//投资人
	@ViewInject(R.id.investStageTxt)//投资阶段
	private TextView investStageTxt;
	@ViewInject(R.id.investLocationTxt)//投资地区
	private TextView investLocationTxt;
	@ViewInject(R.id.investMoneyTxt)
	private TextView investMoneyTxt;
	
	@Override
	protected int getContentViewID() {
		// Reads typeId straight from the preferences to choose the layout; a missing key gives -1,
		// which falls to the default layout, while 2, for example, picks the investor layout.
		typeId = getSharedPreferences("config", MODE_PRIVATE).getInt("typeId", -1);
		switch (typeId) {
		case 1://创业者
			return R.layout.mine_info_for_entrepreneur_act;
		case 2://投资人
			return R.layout.mine_info_for_investors_act;
		case 3://资源方
			return R.layout.mine_info_for_resource_act;
		default:
			return R.layout.mine_info_for_all_act;
		}
	}

	/**
	 * Replace swaps out any fragment already in selectFrame; commit only schedules the change, so
	 * it takes effect on a later pass of the main thread.
	 */
	private void replaceEditFragemt(Fragment fragment) {
		FragmentTransaction tran = getFragmentTransaction();
		tran.replace(selectFrameId, fragment);
		tran.commit();
	}
	
	/**
	 * Looks up the fragment now in selectFrame and removes it; called once a location has been
	 * picked.
	 */
	private void removeEditFrag() {
		Fragment frag = getSupportFragmentManager().findFragmentById(selectFrameId);
		removeEditFrag(frag);
	}
	
	private void removeEditFrag(Fragment frag) {
		FragmentTransaction tran = getFragmentTransaction();
		tran.remove(frag);
		tran.commit();
	}
	
	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);

		setActionTitle("我的资料");
		sp = getSharedPreferences("config", MODE_PRIVATE);
		userId = sp.getInt("userId", -1);
		typeId = sp.getInt("typeId", -1);
		getView();
		// Inflated with no parent so it can later be set as a dialog's content.
		imageView =  View.inflate(CTX, R.layout.mine_info_image_rela, null);
		cannelRela = (RelativeLayout) imageView.findViewById(R.id.cannelRela);
		takePictureRela = (RelativeLayout) imageView.findViewById(R.id.takePictureRela);
		fromPhoneRela = (RelativeLayout) imageView.findViewById(R.id.fromPhoneRela);
		cannelRela.setOnClickListener(listener);
		takePictureRela.setOnClickListener(listener);
		fromPhoneRela.setOnClickListener(listener);
		// The cancel text belongs to the label view, not to the picture sheet, so it is looked up
		// on view.
		cannelTxt = (TextView) view.findViewById(R.id.cannelTxt);
		cannelTxt.setOnClickListener(listener);
		addMineInfoTxt.setOnClickListener(listener);
		imageRela.setOnClickListener(listener);
		locationRela.setOnClickListener(listener);
		fromPhoneRela.setOnClickListener(listener);
		takePictureRela.setOnClickListener(listener);
	}
	
	private View.OnClickListener listener = new View.OnClickListener() {
		
		// Holds the current label dialog so the cancel text can dismiss it; each addMineInfoTxt
		// click replaces it with a new dialog.
		private AlertDialog dialog;

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.cannelTxt:
				// Dropping the view forces the next addMineInfoTxt click to inflate a new one and
				// bind its cancel text again.
				dialog.dismiss();
				view = null;
				break;
			case R.id.imageRela://证件
				// A new dialog is built on each click, spanning the full screen width and anchored
				// at the bottom.
				imageDialog = new AlertDialog.Builder(CTX).create();
				imageDialog.show();
				Window imageWindow = imageDialog.getWindow();
				WindowManager.LayoutParams imageParams = imageWindow.getAttributes();
				int imageWidth = getWindowManager().getDefaultDisplay().getWidth();
				imageParams.width = imageWidth;
				// A view can have only one parent, so the sheet is detached from the previous
				// dialog's window before reuse; adding it while still attached would throw.
				ViewGroup imageGroup = (ViewGroup) imageView.getParent();
				if (null != imageGroup) {
					imageGroup.removeView(imageView);
				}
				imageWindow.setGravity(Gravity.BOTTOM);
				// Content is set after show() so the custom view replaces the content AlertDialog
				// installs when it is first shown.
				imageDialog.setContentView(imageView, imageParams);
				break;
			case R.id.locationRela:
				ProvinceAndCityFrag frag = new ProvinceAndCityFrag();
				// The activity registers itself, so the fragment's result arrives in
				// onProvinceAndCity.
				frag.setProvinceAndCity( MineInfoAct.this);
				replaceEditFragemt(frag);
				break;
			case R.id.addMineInfoTxt:
				if (view == null) {
					getView();
					cannelTxt = (TextView) view.findViewById(R.id.cannelTxt);
					cannelTxt.setOnClickListener(listener);
				}
				dialog = new AlertDialog.Builder(CTX).create();
				dialog.show();
				Window dialogWindow = dialog.getWindow();
				WindowManager.LayoutParams params = dialogWindow.getAttributes();
				int width = getWindowManager().getDefaultDisplay().getWidth();
				// Half the display width; on a 1080-pixel-wide screen the dialog gets 540.
				params.width = width / 2;
				ViewGroup group = (ViewGroup) view.getParent();
				if (null != group) {
					group.removeView(view);
				}
				
				dialogWindow.setGravity(Gravity.CENTER);
				dialog.setContentView(view, params);
				break;
			case R.id.takePictureRela:
				Toast.makeText(CTX, "拍照", Toast.LENGTH_LONG).show();
				break;
			case R.id.fromPhoneRela:
				Toast.makeText(CTX, "从手机", Toast.LENGTH_LONG).show();
				break;
			case R.id.cannelRela:
				// The cleared dialog is rebuilt on the next imageRela click.
				imageDialog.dismiss();
				imageDialog = null;
				break;
				
			default:
				break;
			}
		}

	};
	/**
	 * Shared by the imageRela case, which creates it, and the cannelRela case, which dismisses and
	 * clears it.
	 */
	private AlertDialog imageDialog;

	/**
	 * Each call inflates a new label view into the view field, so callers must bind its cancel
	 * text again.
	 */
	private void getView() {
		view = View.inflate(CTX, R.layout.resource_give_person_add_label_act, null);
	}

	@Override
	public void onProvinceAndCity(ProvinceAndCityFrag.ProvinceAndCityBean provinceAndCityBean) {
		ToastUtil.showShort(this,"ProvinceName=" + provinceAndCityBean.getProvinceName() + ", CityName=" + provinceAndCityBean.getCityName());
		// Removes the location fragment from selectFrame once the choice has been shown.
		removeEditFrag();
	}

}
