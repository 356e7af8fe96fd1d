/*
 * Declares an empty bean type with no fields or methods.
 */
package com.galdarix.hailifang.module.resources.supply;

public class ResFindSupplyBean {
}
