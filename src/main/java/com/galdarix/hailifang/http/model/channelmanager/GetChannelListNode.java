/*
 * Declares an empty class with no fields or methods.
 */
package com.galdarix.hailifang.http.model.channelmanager;

public class GetChannelListNode {
}
