package com.belritia.arrow.core.bean;

/**
 * Reply of ON_GET_GROUP_MEMBER; only its code is read.
 */
public class ResultOfGetGroupMemberBean extends BaseResBean {
}
