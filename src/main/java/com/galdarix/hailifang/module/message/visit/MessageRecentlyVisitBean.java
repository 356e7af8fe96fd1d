/*
 * Declares a class with no fields or methods.
 */
package com.galdarix.hailifang.module.message.visit;

public class MessageRecentlyVisitBean {
}
