package com.galdarix.hailifang.base;

/**
 * 所有holder的基类
 */
public class ViewHolder {

}
