/*
 * Callback for asking an implementer to reload its data. The constants hold the interface and
 * method names as strings.
 */
package com.galdarix.hailifang.base.listener;

public interface IRefreshDataListener {

	public final static String INTERFACE_NAME = "IRefreshDataListener";
	public final static String REFRESH_DATA = "refreshData";

	public void refreshData();
}
