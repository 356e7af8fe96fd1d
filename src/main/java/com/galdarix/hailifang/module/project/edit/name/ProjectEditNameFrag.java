/*
 * Edits a project name in a single text field that is pre-filled from the constructor argument
 * when the view is built. Tapping the right button passes the field's text to
 * projectEditInterface.setProjectNameResult, even when it is empty.
 */
package com.galdarix.hailifang.module.project.edit.name;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.galdarix.hailifang.R;
import com.galdarix.hailifang.module.project.edit.ProjectEditBaseFragment;
import com.galdarix.hailifang.utils.StringUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class ProjectEditNameFrag extends ProjectEditBaseFragment {

	@ViewInject(R.id.nameInput)
	private EditText nameInput;

	private String projectName;

	public ProjectEditNameFrag() {
	}

	public ProjectEditNameFrag(String projectName) {
		this.projectName = projectName;
	}

	@Override
	protected int getContentViewID() {
		return R.layout.project_edit_name_act;
	}

	@Override
	protected void initView(View currentView) {
		setActionTitle("选择项目名称");
		topBar.setRightText("保存");
		setProjectName(projectName);
	}
	
	/**
	 * Writes to nameInput, so it works only after the view has been injected. A null or empty name
	 * leaves the field as it is.
	 */
	public void setProjectName(String projectName) {
		if (!StringUtils.isEmpty(projectName)) {
			nameInput.setText(projectName);
			nameInput.setSelection(projectName.length());
		}
	}

	@Override
	public void onRightClick(View v) {
		super.onRightClick(v);
		String name = nameInput.getText().toString();
		// No result is sent when isListenerEmpty() reports no listener. No check is made for empty
		// text.
		if (!isListenerEmpty()) {
			projectEditInterface.setProjectNameResult(name);
		}
	}

	@Override
	public void onLeftClick(View v) {
		projectEditInterface.editBack();
	}

	@Override
	protected Context initContext() {
		return getActivity();
	}

	@Override
	protected boolean isInvalidateView() {
		return false;
	}

}
