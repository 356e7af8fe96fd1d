/*
 * Generic list adapter that keeps its items in a list. It inflates the item layout only when no
 * recycled view is given, and stores the subclass's ViewHolder in that view's tag. Subclasses
 * supply the layout, the holder, the view lookup and the binding for each position. Two optional
 * listeners add a row click callback and a hook that runs on every bind.
 */
package com.galdarix.hailifang.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseCustomAdapter<T> extends BaseAdapter {

	protected List<T> list;
	protected LayoutInflater inflater;

	protected Context CTX;
	protected BitmapUtils bitmapUtils;
	protected BaseCustomClickListener baseCustomClickListener;
	private AdaperItemOnClicker listener;

	public BaseCustomAdapter(Context context) {
		this.CTX = context;
		list = new ArrayList<T>();
		bitmapUtils = new BitmapUtils(context);
		inflater = (LayoutInflater) CTX.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * A null argument is ignored entirely, keeping the old items and skipping the refresh. Any
	 * other collection replaces the contents and notifies the list.
	 */
	public void setData(Collection<? extends T> l) {
		if (list == null) {
			list = new ArrayList<T>();
		}
		if (l != null) {
			list.clear();
			list.addAll(l);
			notifyDataSetChanged();
		}
	}

	public List<T> getData() {
		return list != null ? list : null;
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

	public void setListener(AdaperItemOnClicker listener) {
		this.listener = listener;
	}

	/**
	 * A recycled convertView must have been created by this method, because its tag is cast back
	 * to ViewHolder.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(getContentViewResource(), parent, false);
			viewHolder = getViewHolder();
			initAdapterView(viewHolder, convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// 复用的item也要绑定当前position
		if (listener != null) {
			// A new click listener is set on every bind, so a recycled row reports its current
			// position rather than the one it was created for.
			convertView.setOnClickListener(new AdaperItemClicker(position, viewHolder, listener));
		}
		if (baseCustomClickListener != null) {
			// Despite its name, this runs on every bind before setHolderContent, not on a click.
			baseCustomClickListener.onClick(convertView, viewHolder, position);
		}
		setHolderContent(viewHolder, position);
		return convertView;
	}

	private class AdaperItemClicker implements View.OnClickListener {

		private int position;
		private AdaperItemOnClicker listener = null;
		private ViewHolder viewHolder;

		private AdaperItemClicker(int position, ViewHolder vh, AdaperItemOnClicker adaperItemOnClicker) {
			this.position = position;
			this.listener = adaperItemOnClicker;
			this.viewHolder = vh;
		}

		@Override
		public void onClick(View v) {
			if (listener != null) {
				listener.onClick(viewHolder, position);
			}
		}
	}

	public static interface AdaperItemOnClicker {
		void onClick(ViewHolder vh, int position);
	}

	protected abstract int getContentViewResource();

	protected abstract ViewHolder getViewHolder();

	protected abstract void initAdapterView(ViewHolder vHolder, View convertView);

	protected abstract void setHolderContent(ViewHolder viewHolder, int position);

	public void setBaseCustomClickListener(BaseCustomClickListener adapterListener) {
		this.baseCustomClickListener = adapterListener;
	}

	public interface BaseCustomClickListener {
		void onClick(View convertView, ViewHolder viewHolder, int position);

		/** 展开adapter，一些操作按钮之类的 */
		public int[] getListenerId(ViewHolder vHolder);

		public View[] getListenerView(ViewHolder vHolder);
	}

}
