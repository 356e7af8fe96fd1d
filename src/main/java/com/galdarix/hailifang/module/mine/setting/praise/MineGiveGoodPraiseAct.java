/*
 * Shows a static praise screen: it supplies its layout resource and then, after the base view
 * setup runs, sets the screen's title text.
 */
package com.galdarix.hailifang.module.mine.setting.praise;

import android.os.Bundle;

import com.galdarix.hailifang.R;
import com.galdarix.hailifang.base.BaseActivity;

/**
 * 好评
 */
public class MineGiveGoodPraiseAct extends BaseActivity {

    @Override
    protected int getContentViewID() {
        return R.layout.mine_give_good_praise_act;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setActionTitle("好评");
    }

}
