package com.galdarix.hailifang.module.resources.park;

/*
 * 找办公园区Bean
 */
public class ResFindParkBean {

}
