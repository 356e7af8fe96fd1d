package com.belritia.arrow.core.bean;

/**
 * Reply of ON_GET_OWN_GROUP; only its code is read.
 */
public class GroupListBean extends BaseResBean {
}
