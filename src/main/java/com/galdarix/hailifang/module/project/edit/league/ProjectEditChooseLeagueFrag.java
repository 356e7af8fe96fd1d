/*
 * Lets the user choose a project source recommender, either by tapping one of four radio buttons
 * or by typing. A tapped radio's label is copied into the text field, and only the field's text is
 * returned when the right button is tapped. The value passed to setProjectSourceName, if any, is
 * shown once when initView runs. If that value matches a radio label, that radio is also checked.
 * The result goes to projectEditInterface.setChooseLeagueResult.
 */
package com.galdarix.hailifang.module.project.edit.league;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.galdarix.hailifang.R;
import com.galdarix.hailifang.module.project.edit.ProjectEditBaseFragment;
import com.galdarix.hailifang.utils.StringUtils;
import com.galdarix.hailifang.utils.ToastUtil;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class ProjectEditChooseLeagueFrag extends ProjectEditBaseFragment {

	@ViewInject(R.id.oneBtn)
	private RadioButton oneBtn;

	@ViewInject(R.id.twoBtn)
	private RadioButton twoBtn;

	@ViewInject(R.id.threeBtn)
	private RadioButton threeBtn;

	@ViewInject(R.id.fourBtn)
	private RadioButton fourBtn;

	@ViewInject(R.id.labelInput)
	private EditText labelInput;

	/**
	 * Holds the four radio buttons in on-screen order so their labels can be compared with
	 * projectSourceName; it is filled in initView.
	 */
	private List<RadioButton> radioList;

	/**
	 * Initial recommender name. It is read only by setProjectSourceNameText(), so it must be set
	 * before initView runs to appear.
	 */
	private String projectSourceName;

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Clears any input-method composition still pending in the field before the field's
			// text is replaced with the tapped label.
			labelInput.clearComposingText();
			RadioButton radioBox = (RadioButton) v;
			labelInput.setText(radioBox.getText().toString());
		}
	};

	@Override
	protected int getContentViewID() {
		return R.layout.project_edit_league_add_league_act;
	}

	@Override
	protected void initView(View currentView) {
		setActionTitle("选择项目来源推荐方");
		topBar.setRightText("完成");
		
		// 监听
		oneBtn.setOnClickListener(clickListener);
		twoBtn.setOnClickListener(clickListener);
		threeBtn.setOnClickListener(clickListener);
		fourBtn.setOnClickListener(clickListener);
		radioList = new ArrayList<RadioButton>();
		radioList.add(oneBtn);
		radioList.add(twoBtn);
		radioList.add(threeBtn);
		radioList.add(fourBtn);

		// This call comes after radioList is filled, because matching a preset name against the
		// radio labels needs the list.
		setProjectSourceNameText();
	}

	/** 设置项目来源推荐方 */
	private void setProjectSourceNameText() {
		if (!StringUtils.isEmpty(projectSourceName)) {
			boolean isChecked = false;
			String content = "";
			RadioButton selectedRadio = null;
			// The search stops at the first radio whose label equals projectSourceName. For
			// example, if the name equals twoBtn's label, then selectedRadio is twoBtn and content
			// holds that same label.
			for (RadioButton radio : radioList) {
				content = radio.getText().toString();
				if (content.equals(projectSourceName)) {
					isChecked = true;
					selectedRadio = radio;
					break;
				} else {
					isChecked = false;
				}
			}
			// Both branches write the same text, since a match means content equals
			// projectSourceName. The match only adds the checked radio.
			if (isChecked) {
				if (selectedRadio != null) {
					selectedRadio.setChecked(true);
				}
				setProjectSourceNameText(content);
			} else {
				setProjectSourceNameText(projectSourceName);
			}
			
		}
	}
	
	/** 设置项目来源推荐方值 */
	private void setProjectSourceNameText(String sourceName) {
		// An empty name leaves the field unchanged. Otherwise the text is set and the cursor is
		// placed after its last character.
		if (!StringUtils.isEmpty(sourceName)) {
			labelInput.setText(sourceName);
			labelInput.setSelection(sourceName.length());
		}
	}

	public void setProjectSourceName(String projectSourceName) {
		this.projectSourceName = projectSourceName;
	}

	@Override
	public void onLeftClick(View v) {
		projectEditInterface.editBack();
	}

	@Override
	public void onRightClick(View v) {
		super.onRightClick(v);
		String text = labelInput.getText().toString();
		// Empty text shows a toast and returns nothing. Text that was typed and not picked from a
		// radio is returned as typed.
		if (!StringUtils.isEmpty(text)) {
			if (!isListenerEmpty()) {
				projectEditInterface.setChooseLeagueResult(text);
			}
		} else {
			ToastUtil.showLong(CTX, "请填写项目来源推荐方!");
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

}
