/*
 * Screen for the service agreement: it hands its layout to BaseActivity through getContentViewID
 * and, after the base initView setup, sets the title 服务协议.
 */
package com.galdarix.hailifang.module.mine.setting.about.servicedeal;

import android.os.Bundle;

import com.galdarix.hailifang.R;
import com.galdarix.hailifang.base.BaseActivity;

/**
 * 服务协议
 */
public class MineServiceDeal extends BaseActivity {

    @Override
    protected int getContentViewID() {
        return R.layout.mine_service_deal_act;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setActionTitle("服务协议");
    }
}
