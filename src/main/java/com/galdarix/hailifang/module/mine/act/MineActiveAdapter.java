/*
 * Binds MineActiveBean items to rows of the mineactive_attendactive_item layout for the activity
 * list in MineActiveAct. getViewHolder supplies a MineActiveHolder, initAdapterView fills it with
 * the row's views, and setHolderContent writes the bean at a given position from the inherited
 * list into those views.
 */
package com.galdarix.hailifang.module.mine.act;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdarix.hailifang.R;
import com.galdarix.hailifang.base.BaseCustomAdapter;
import com.galdarix.hailifang.base.ViewHolder;
import com.galdarix.hailifang.module.mine.bean.MineActiveBean;
import com.galdarix.hailifang.utils.DateUtils;
import com.galdarix.hailifang.utils.DisplayUtils;

/**
 * @Description 我参加的活动ListView的adapter
 */
public class MineActiveAdapter extends BaseCustomAdapter<MineActiveBean> {
	public MineActiveAdapter(Context context) {
		super(context);
	}

	@Override
	protected int getContentViewResource() {

		return R.layout.mineactive_attendactive_item;
	}

	@Override
	protected void initAdapterView(ViewHolder viewHolder, View convertView) {
		MineActiveHolder holder = (MineActiveHolder) viewHolder;
		// Some field names differ from their layout ids: activeNameTxt is bound to invitnationTxt,
		// and locationValueTxt is bound to cityTxt.
		holder.activeImg = (ImageView) convertView.findViewById(R.id.activeImg);
		holder.activeNameTxt = (TextView) convertView
				.findViewById(R.id.invitnationTxt);
		holder.LocationTxt = (TextView) convertView
				.findViewById(R.id.locationTxt);
		holder.locationValueTxt = (TextView) convertView
				.findViewById(R.id.cityTxt);
		holder.timeTxt = (TextView) convertView.findViewById(R.id.timeTxt);
		holder.timeValueTxt = (TextView) convertView
				.findViewById(R.id.timeValueTxt);
		holder.finishTxt = (TextView) convertView.findViewById(R.id.finishTxt);

	}

	@Override
	protected ViewHolder getViewHolder() {
		return new MineActiveHolder();
	}

	@Override
	protected void setHolderContent(ViewHolder viewHolder, int position) {
		MineActiveHolder holder = (MineActiveHolder) viewHolder;
		MineActiveBean bean = list.get(position);
		// main_tab_mine is passed as the fallback drawable for the activity image.
		DisplayUtils.setImageViewContent(CTX, holder.activeImg, bean.getActiveImg(), R.drawable.main_tab_mine);
		holder.activeNameTxt.setText(bean.getActiveName());
		holder.finishTxt.setText(bean.getFinishTxt());
		// The two captions are fixed strings meaning place and time; only the values beside them
		// change from row to row.
		holder.LocationTxt.setText("地点");
		holder.locationValueTxt.setText(bean.getLocationValue());
		holder.timeTxt.setText("时间");
		// The time column shows the end time formatted by DateUtils.getComDate, not the start time
		// kept in the bean's timeValue.
		long endTime = bean.getEndTime();
		String activeEndTime = DateUtils.getComDate(endTime);
		holder.timeValueTxt.setText(activeEndTime);
	}

	/**
	 * Both methods above cast their ViewHolder argument to this type, so getViewHolder must keep
	 * returning it.
	 */
	private class MineActiveHolder extends ViewHolder {
		private ImageView activeImg;
		private TextView activeNameTxt;
		private TextView locationValueTxt;
		private TextView LocationTxt;
		private TextView timeTxt;
		private TextView timeValueTxt;
		private TextView finishTxt;

	}
}
