/*
 * Base class for project-edit fragments that sends both the action bar home button and the base
 * fragment's left click to the host's editBack, through an IProjectEditInterface set by the host.
 * If no callback has been set, both actions do nothing.
 */
package com.galdarix.hailifang.module.project.edit;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.galdarix.hailifang.base.BaseFragment;

/**
 * Description: 项目编辑模块的基类
 */

public abstract class ProjectEditBaseFragment extends BaseFragment {

    protected IProjectEditInterface projectEditInterface;//编辑页面的响应结果

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, the fragment does not receive onOptionsItemSelected, so the home
        // button would not reach editBack.
        setHasOptionsMenu(true);//使ActionBar可以响应MenuItem
    }

    //设置项目编辑成功的接口
    public void setProjectEditInterface(IProjectEditInterface projectEditInterface) {
        this.projectEditInterface = projectEditInterface;
    }

    //判断接口是否为空
    public boolean isListenerEmpty() {
        return projectEditInterface == null;
    }

    //android标题栏的响应，后退键
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                if (projectEditInterface != null) {
                    projectEditInterface.editBack();
                }
                break;

            default:
                break;

        }
        // Returns true for every item, not only home, so this fragment consumes all menu
        // selections.
        return true;
    }

    @Override
    public void onLeftClick(View v) {
        if (projectEditInterface != null) {
            projectEditInterface.editBack();
        }
    }
}
