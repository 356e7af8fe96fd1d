/*
 * Declares an empty class with no fields or methods, so its instances carry no data.
 */
package com.galdarix.hailifang.http.model.partnermanager;

public class VcDirection {
}
