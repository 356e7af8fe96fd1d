/*
 * Declares an empty class with no fields or methods.
 */
package com.galdarix.hailifang.module.resources.channel;

public class ResFindChannelBean {
}
