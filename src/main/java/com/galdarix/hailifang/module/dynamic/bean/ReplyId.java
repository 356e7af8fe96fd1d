package com.galdarix.hailifang.module.dynamic.bean;

/**
 * Id of a comment the server has just added.
 */
public class ReplyId {

	private int id;

	public int getId() {
		return id;
	}
}
