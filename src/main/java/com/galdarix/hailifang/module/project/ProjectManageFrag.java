package com.galdarix.hailifang.module.project;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;

import com.galdarix.hailifang.R;
import com.galdarix.hailifang.module.project.edit.ProjectEditBaseFragment;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * Edit screen for choosing whether a project is public (code 1) or private (code 2) with two radio
 * buttons. A starting code passed to setManageCode before initView preselects one button. Taps
 * keep exactly one button checked. The top bar's right button turns the checked state back into a
 * code and reports it through projectEditInterface. The left button just goes back without
 * reporting.
 */
public class ProjectManageFrag extends ProjectEditBaseFragment implements View.OnClickListener{

	@ViewInject(R.id.publicBtn) private RadioButton publicBtn;
	@ViewInject(R.id.privateBtn) private RadioButton privateBtn;
	/**
	 * -1 leaves both buttons unchecked when the view is set up.
	 */
	private int manageCode = -1;

	@Override
	protected int getContentViewID() {
		return R.layout.project_edit_manage_act;
	}

	@Override
	protected void initView(View view) {
		 topBar.setRightText("确定");
		 setActionTitle("权限设置");
		 publicBtn.setOnClickListener(this);
		 privateBtn.setOnClickListener(this);
		 setRadioChecked();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.publicBtn:
			// Both buttons are unchecked before the tapped one is checked, so only one of the two
			// stays checked.
			recoverChecked();
			publicBtn.setChecked(true);
			break;
		case R.id.privateBtn:
			recoverChecked();
			privateBtn.setChecked(true);
			break;
		}
	}
	
	
	private void setRadioChecked() {
		if (manageCode == 1) {
			publicBtn.setChecked(true);
		}else if (manageCode == 2) {
			privateBtn.setChecked(true);
		}
	}
	private void recoverChecked() {
		publicBtn.setChecked(false);
		privateBtn.setChecked(false);
	}
	
	/**
	 * 1：公开，2：不公开
	 */
	public void setManageCode(int manageCode) {
		this.manageCode = manageCode;
	}
	@Override
	protected boolean isInvalidateView() {
		return false;
	}
	@Override
	protected Context initContext() {
		return getActivity();
	}
	
	@Override
	public void onLeftClick(View v) {
		projectEditInterface.editBack();
	}
	
	@Override
	public void onRightClick(View v) {
		super.onRightClick(v);
		// Any state other than public checked becomes 2, including the case where neither button
		// was ever checked.
		if (publicBtn.isChecked()) {
			manageCode = 1;
		}else {
			manageCode = 2;
		}
		// The result is sent only when an edit listener is attached.
		if (!isListenerEmpty()) {
			projectEditInterface.setManageResult(manageCode);
		}
	}
}
