/*
 * Clear-cache screen that only supplies its layout through getContentViewID and, after the base
 * initView runs, sets the action title to 设置.
 */
package com.galdarix.hailifang.module.mine.setting.cache;

import android.os.Bundle;

import com.galdarix.hailifang.R;
import com.galdarix.hailifang.base.BaseActivity;

/**
 * 清空缓存
 */
public class MineClearCacheAct extends BaseActivity {

    @Override
    protected int getContentViewID() {
        return R.layout.mine_clear_cache_act;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setActionTitle("设置");
    }
}
