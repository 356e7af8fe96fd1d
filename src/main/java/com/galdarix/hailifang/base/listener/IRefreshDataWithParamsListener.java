/*
 * Reload callback that takes any number of arguments. The constants give the interface and method
 * names as strings, and the method-name constant has package access.
 */
package com.galdarix.hailifang.base.listener;

public interface IRefreshDataWithParamsListener {
	public final static String INTERFACE_NAME = "IRefreshDataWithParamsListener";
	final static String  METHOD_NAME = "refreshDataWithParams";
	public void refreshDataWithParams(Object...objects);
}
