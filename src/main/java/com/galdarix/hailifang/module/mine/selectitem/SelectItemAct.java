package com.galdarix.hailifang.module.mine.selectitem;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import com.google.gson.Gson;
import com.galdarix.hailifang.R;
import com.galdarix.hailifang.base.BaseActivity;
import com.galdarix.hailifang.utils.ThreeDataStruct;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick from a list passed in as JSON and returns the picks as JSON. The "data" extra
 * is parsed into a SelectBean, whose multi-choice flag and entries configure a ProjSelAdapter. The
 * confirm menu item sends back a new SelectBean holding only the selected entries, again under
 * "data", with RESULT_OK.
 */
public class SelectItemAct extends BaseActivity {

	ProjSelAdapter adapter;

	@Override
	protected int getContentViewID() {
		return R.layout.selected_item_act;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		ListView listView = (ListView) findViewById(R.id.listView);
		super.initView(savedInstanceState);
		// The adapter is built whenever the activity is created, from the "data" extra.
		if (adapter == null) {
			processData(getIntent());
		}
		if (listView != null) {
			listView.setAdapter(adapter);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(
				R.menu.single_choice_loading_info_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.sure_menu:
			// The returned bean carries only the selected entries. Its title is left unset and its
			// multi-choice flag is false.
			SelectBean bean = new SelectBean();
			bean.setData(adapter.getSelectedData());
			Intent resultIntent = new Intent();
			String json = new Gson().toJson(bean);
			resultIntent.putExtra("data", json);
			setResult(RESULT_OK, resultIntent);
			finish();
			break;
		}
		// After finishing, the event still goes to the base class.
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Doing nothing here means a new intent sent to a running instance does not rebuild the list.
	 */
	@Override
	protected void onNewIntent(Intent intent) {

	}

	private void processData(Intent intent) {
		String data = intent.getStringExtra("data");
		SelectBean bean = new Gson().fromJson(data, SelectBean.class);
		adapter = new ProjSelAdapter(this, bean.isMultChoice());
		adapter.setData(bean.getData());
		adapter.notifyDataSetChanged();
	}

	/**
	 * Gson reads and writes this by field name, so callers must use the keys "Title",
	 * "isMultChoice" and "data".
	 */
	public static class SelectBean {

		private String Title;

		private boolean isMultChoice;

		private List<ThreeDataStruct<Integer, String, Boolean>> data = new ArrayList<ThreeDataStruct<Integer, String, Boolean>>();

		public String getTitle() {
			return Title;
		}

		public void setTitle(String title) {
			Title = title;
		}

		public boolean isMultChoice() {
			return isMultChoice;
		}

		public void setMultChoice(boolean isMultChoice) {
			this.isMultChoice = isMultChoice;
		}

		public List<ThreeDataStruct<Integer, String, Boolean>> getData() {
			return data;
		}

		public void setData(List<ThreeDataStruct<Integer, String, Boolean>> data) {
			this.data = data;
		}

	}
}
