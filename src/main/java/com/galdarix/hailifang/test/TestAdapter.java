/*
 * A list adapter that renders TestBean rows from the test_item layout, caching the name, time and
 * head image views in a holder and filling them for each position. It also registers itself as the
 * click listener, supplying the name and time views and their ids, and shows a short toast naming
 * which one was tapped together with the row position.
 */
package com.galdarix.hailifang.test;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdarix.hailifang.R;
import com.galdarix.hailifang.base.BaseCustomAdapter;
import com.galdarix.hailifang.base.ViewHolder;
import com.galdarix.hailifang.utils.DisplayUtils;
import com.galdarix.hailifang.utils.ToastUtil;

public class TestAdapter extends BaseCustomAdapter<TestBean> implements BaseCustomAdapter.BaseCustomClickListener {

	public TestAdapter(Context context) {
		super(context);
		setBaseCustomClickListener(this);
	}

	@Override
	protected int getContentViewResource() {
		return R.layout.test_item;
	}

	private class TestHolder extends ViewHolder {
		private TextView name;
		private TextView time;
		private ImageView headImage;
	}

	@Override
	protected void initAdapterView(ViewHolder viewHolder, View convertView) {
		// The cast holds only because getViewHolder always returns a TestHolder.
		TestHolder holder = (TestHolder) viewHolder;
		holder.headImage = (ImageView) convertView.findViewById(R.id.headImage);
		holder.name = (TextView) convertView.findViewById(R.id.name);
		holder.time = (TextView) convertView.findViewById(R.id.time);

	}

	@Override
	protected ViewHolder getViewHolder() {
		return new TestHolder();
	}

	@Override
	protected void setHolderContent(ViewHolder viewHolder, int position) {
		TestHolder holder = (TestHolder) viewHolder;
		TestBean bean = list.get(position);
		holder.name.setText(bean.getName());
		holder.time.setText(bean.getTime());
		// Loads the bean's image into the head view, with the launcher icon used for both fallback
		// drawables.
		DisplayUtils.setImageViewContent(CTX, holder.headImage, bean.getImage(), R.drawable.ic_launcher,
				R.drawable.ic_launcher);

	}

	@Override
	public void onClick(View v, ViewHolder viewHolder, int position) {
		// Ids other than name and time fall through and do nothing.
		switch (v.getId()) {
		case R.id.name:
			ToastUtil.showShort(CTX, "name  " + position);
			break;
		case R.id.time:
			ToastUtil.showShort(CTX, "time  " + position);
			break;
		}
	}

	@Override
	public View[] getListenerView(ViewHolder viewHolder) {
		TestHolder holder = (TestHolder) viewHolder;
		// The order matches getListenerId: name first, then time.
		View[] array = { holder.name, holder.time };
		return array;
	}

	@Override
	public int[] getListenerId(ViewHolder viewHolder) {
		TestHolder holder = (TestHolder) viewHolder;
		int[] array = { holder.name.getId(), holder.time.getId() };
		return array;
	}

}
