/*
 * Adapter that fills a grid with images from a list of URLs or paths, loading each through
 * DisplayUtils with a default placeholder image.
 */
package com.galdarix.hailifang.module.dynamic.MethodModule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.galdarix.hailifang.R;
import com.galdarix.hailifang.utils.DisplayUtils;

import java.util.List;

/**
 * 九宫格显示
 */
public class GridViewAdapter extends BaseAdapter {

	private Context context;
	private List<String> pics;

	public GridViewAdapter(Context context, List<String> pic) {
		this.context = context;
		this.pics = pic;

	}

	@Override
	public int getCount() {
		// The grid is capped at nine cells; with 12 pictures getCount returns 9 and items 9 to 11
		// are never shown.
		return pics.size() <= 9 ? pics.size() : 9; // 最多显示9张
	}

	@Override
	public Object getItem(int arg0) {
		return pics.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The holder is stored in the view's tag, so recycled views skip inflation and the
		// findViewById lookup.
		MyGridViewHolder holder = null;
		if (convertView == null) {
			holder = new MyGridViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.dynamic_gridview_item, parent, false);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.imagview);
			convertView.setTag(holder);
		} else {
			holder = (MyGridViewHolder) convertView.getTag();
		}
		// Runs on both new and recycled views, so a reused cell always gets the image for its
		// current position.
		DisplayUtils.setImageViewContent(context, holder.imageView,
				pics.get(position), R.drawable.common_default_header);
		return convertView;
	}

	private static class MyGridViewHolder {
		ImageView imageView;
	}
}
