/*
 * Empty class with no fields or methods.
 */
package com.galdarix.hailifang.module.message.friend;

public class MessageMyFriendBean {
	
}
