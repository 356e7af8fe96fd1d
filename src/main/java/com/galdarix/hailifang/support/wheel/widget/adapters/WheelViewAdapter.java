package com.galdarix.hailifang.support.wheel.widget.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/** Wheel adapter interface */
public interface WheelViewAdapter {
	/** Gets items count
	 * 
	 * @return the count of wheel items */
	public int getItemsCount();

	/** Get a View that displays an item in the requested position
	 * 
	 * @param index
	 *            Item index
	 * @return the item view */
	public View getItem(int index, View convertView, ViewGroup parent);

	/** Get a View that displays the "empty" item
	 * 
	 * @return Empty item's view */
	public View getEmptyItem(View convertView, ViewGroup parent);

	/** Register an observer that is called when changes happen to the data used
	 * by this adapter.
	 * 
	 * @param observer
	 *            the object that gets notified when the data set changes. */
	void registerDataSetObserver(DataSetObserver observer);

	/** Unregister an observer that has previously been registered with this
	 * adapter via {@link #registerDataSetObserver}.
	 * 
	 * @param observer
	 *            the object to unregister. */
	void unregisterDataSetObserver(DataSetObserver observer);

}
