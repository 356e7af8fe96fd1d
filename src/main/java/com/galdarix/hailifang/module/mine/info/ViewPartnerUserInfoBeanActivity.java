/*
 * Declares an empty public class with no members or superclass.
 */
package com.galdarix.hailifang.module.mine.info;

public class ViewPartnerUserInfoBeanActivity {

}
