/*
 * Declares a class with no fields or methods.
 */
package com.galdarix.hailifang.module.resources.active;

public class ResAttendActiveBean {
}
