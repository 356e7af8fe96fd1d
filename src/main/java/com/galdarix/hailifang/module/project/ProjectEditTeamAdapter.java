/*
 * Shows a team member list where each row has a name, a role text and a head image, and lets the
 * user type a new role for a row. Each row's add button carries a per-row ClickListener that calls
 * showDialog, passing the row's current holder and position. showDialog builds one shared dialog
 * the first time and reuses it; its DialogListener then writes the typed text both into the row's
 * role view and into the member bean at that position. A Watcher keeps the dialog's add button
 * disabled while the input is empty.
 */
package com.galdarix.hailifang.module.project;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdarix.hailifang.R;
import com.galdarix.hailifang.base.ViewHolder;
import com.galdarix.hailifang.http.HttpConfig;
import com.galdarix.hailifang.module.project.bean.ProjectInfoBean;
import com.galdarix.hailifang.utils.DensityUtils;
import com.galdarix.hailifang.utils.DisplayUtils;
import com.galdarix.hailifang.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ProjectEditTeamAdapter extends BaseAdapter {
	private Context CTX;
	private LayoutInflater inflater;
	private List<ProjectInfoBean.TeamMemberSelectInfo> list = new ArrayList<ProjectInfoBean.TeamMemberSelectInfo>();
	private View dialogView;
	private AlertDialog dialog;
	private DialogListener dialogListener;

	public ProjectEditTeamAdapter(Context CTX, List<ProjectInfoBean.TeamMemberSelectInfo> memberList) {
		super();
		// The caller's list object is kept, not copied, so role edits made here land in that same
		// list, and getData hands back that list.
		this.list = memberList;
		this.CTX = CTX;
		inflater = (LayoutInflater) CTX.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setData(List<ProjectInfoBean.TeamMemberSelectInfo> memberList) {
		if (null != memberList) {
			// Copy first because memberList may be the very list this adapter holds (for example
			// the one getData returned); clearing this.list would otherwise empty it before addAll
			// runs.
			List<ProjectInfoBean.TeamMemberSelectInfo> items = new ArrayList<ProjectInfoBean.TeamMemberSelectInfo>(memberList);
			this.list.clear();
			this.list.addAll(items);
			notifyDataSetChanged();
		}
	}
	
	public List<ProjectInfoBean.TeamMemberSelectInfo> getData() {
		return list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		ClickListener clickListener = null;
		if (null == convertView) {
			// A new row gets its holder and one ClickListener; the listener is stored under a tag
			// keyed by dutyTxt's resource id so a recycled row finds the same listener again.
			convertView = inflater.inflate(R.layout.project_edit_team_info_item, parent, false);
			holder = new Holder();
			clickListener = new ClickListener();
			initAdapterView(holder, convertView);
			convertView.setTag(holder);
			convertView.setTag(holder.dutyTxt.getId(), clickListener);
		} else {
			holder = (Holder) convertView.getTag();
			clickListener = (ClickListener) convertView.getTag(holder.dutyTxt.getId());
		}
		// A recycled view can show a different position each time, so the listener is pointed at
		// the current holder and position on every bind.
		clickListener.setHolder(holder);
		clickListener.setPosition(position);
		holder.addDutyBtn.setOnClickListener(clickListener);
		initAdapterView(holder, convertView);
		setHolderContent(holder, position);
		return convertView;
	}

	private void initAdapterView(Holder holder, View convertView) {
		holder.nameTxt = (TextView) convertView.findViewById(R.id.nameTxt);
		holder.dutyTxt = (TextView) convertView.findViewById(R.id.dutyTxt);
		holder.headImage = (ImageView) convertView.findViewById(R.id.headImage);
		holder.addDutyBtn = (Button) convertView.findViewById(R.id.addDutyBtn);
	}

	private void setHolderContent(ViewHolder viewHolder, int position) {
			Holder holder = (Holder) viewHolder;
			// The list's TeamMemberSelectInfo entries are read as TeamMemberInfo; the icon path is
			// made absolute through HttpConfig, and project_default_head is the fallback image.
			ProjectInfoBean.TeamMemberInfo bean = list.get(position);
			holder.nameTxt.setText(bean.getRealName());
			holder.dutyTxt.setText(bean.getRoleName());
			DisplayUtils.setImageViewContent(CTX, holder.headImage, HttpConfig.getFullUrlPath(bean.getIcon()), R.drawable.project_default_head);
	}
	
	private void showDialog(Holder holder,int position) {
		// Only the first call inflates and wires the dialog; later calls just point the shared
		// listener at the tapped row and show the dialog if it is hidden.
		if (null == dialogView) {
			dialogView = View.inflate(CTX, R.layout.resource_give_person_add_label_act, null);
			dialogListener = new DialogListener();
			AlertDialog.Builder builder = new AlertDialog.Builder(CTX);
			builder.setView(dialogView);
			dialog = builder.create();
			Window dialogWindow = dialog.getWindow();
			WindowManager.LayoutParams params = dialogWindow.getAttributes();
			int width = DensityUtils.getScreenWith(CTX);
			// The dialog is half the screen width, for example 540 px on a 1080 px wide screen.
			params.width = width / 2;
			ViewGroup vg = (ViewGroup) dialogView.getParent();
			// A view can have only one parent, so any existing parent is detached before the
			// dialog uses the view.
			if (null != vg) {
				vg.removeView(dialogView);
			}
			dialogWindow.setGravity(Gravity.CENTER);
			dialogWindow.setAttributes(params);
			TextView addTxt = (TextView) dialogView.findViewById(R.id.addTxt);
			TextView cannelTxt = (TextView) dialogView.findViewById(R.id.cannelTxt);
			TextView titleTxt = (TextView) dialogView.findViewById(R.id.titleTxt);
			EditText dialogInput = (EditText) dialogView.findViewById(R.id.labelInput);
			// The add button starts disabled, and the Watcher enables it once the input has text.
			addTxt.setEnabled(false);
			titleTxt.setText("添加身份");
			dialogInput.setHint("");
			Watcher watcher = new Watcher();
			watcher.setChangeView(addTxt);
			dialogInput.addTextChangedListener(watcher);
			dialogListener.setInput(dialogInput);
			addTxt.setOnClickListener(dialogListener);
			cannelTxt.setOnClickListener(dialogListener);
		}
		dialogListener.setPosition(position);
		dialogListener.setHolder(holder);
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}
	
	/**
	 * A single listener handles both dialog buttons; its position and holder are overwritten by
	 * each showDialog, so a confirm applies to the row that last opened the dialog.
	 */
	private class DialogListener implements View.OnClickListener {
		private int position;
		private Holder holder;
		private EditText input;

		public void setPosition(int position) {
			this.position = position;
		}

		public void setHolder(Holder holder) {
			this.holder = holder;
		}

		public void setInput(EditText input) {
			this.input = input;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.addTxt:
				// The text is read before the input is cleared below; that clearing fires the
				// Watcher, which disables the add button again for the next opening.
				String duty = input.getText().toString();
				holder.dutyTxt.setText(duty);
				addDuty(position, duty);
				dismissDialog();
				input.setText("");
				break;
			case R.id.cannelTxt:
				dismissDialog();
				break;
			}
		}
	}

	private void dismissDialog() {
		if (null != dialog) {
			dialog.dismiss();
		}
	}

	private void addDuty(int position, String duty) {
		ProjectInfoBean.TeamMemberInfo info = list.get(position);
		info.setRoleName(duty);
	}
	
	/**
	 * Only the bean is changed here; no notifyDataSetChanged is called, so rows show the cleared
	 * role only when they are next bound.
	 */
	public void removeDuty(int position) {
		ProjectInfoBean.TeamMemberInfo info = list.get(position);
		info.setRoleName(null);
	}

	private class ClickListener implements View.OnClickListener {

		private Holder holder;
		private int position;

		public void setHolder(Holder holder) {
			this.holder = holder;
		}

		public void setPosition(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.addDutyBtn:
				showDialog(holder, position);
				break;

			default:
				break;
			}
		}
	}

	private class Holder extends ViewHolder {
		private TextView nameTxt;
		private TextView dutyTxt;
		private ImageView headImage;
		private Button addDutyBtn;
	}

	private class Watcher implements TextWatcher {

		private View changeView;

		public void setChangeView(View changeView) {
			this.changeView = changeView;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Enabling follows StringUtils.isEmpty, so the add button is active exactly while that
			// check says the input has content.
			String str = s.toString();
			if (!StringUtils.isEmpty(str)) {
				changeView.setEnabled(true);
			} else {
				changeView.setEnabled(false);
			}
		}
	}
}
