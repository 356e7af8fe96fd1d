/*
 * Shows the project-material screen: it sets a fixed layout and a title and loads no data.
 */
package com.galdarix.hailifang.module.mine.project.detail;

import android.os.Bundle;

import com.galdarix.hailifang.R;
import com.galdarix.hailifang.base.BaseActivity;

/**
 * 项目资料
 *
 */
public class MineDetailProjectAct extends BaseActivity
{
    @Override
    protected int getContentViewID()
    {
        return R.layout.mine_detail_project_act;
    }

    @Override
    protected void initView(Bundle savedInstanceState)
    {
        super.initView(savedInstanceState);
        setActionTitle("项目资料");
    }
}
