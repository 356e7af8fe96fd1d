/*
 * Shows a choice list whose data, choice mode and select type arrive in a serialized HashMap extra
 * named "data". initView calls initData first, because the title, the list's choice mode and the
 * ProjSelConditionAdapter binding all depend on the values it reads. The left button closes
 * without setting a result, and the right button reads the adapter's selected entries.
 */
package com.galdarix.hailifang.module.project.select;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.galdarix.hailifang.R;
import com.galdarix.hailifang.base.BaseActivity;
import com.galdarix.hailifang.module.project.edit.select.ProjSelConditionAdapter;
import com.galdarix.hailifang.utils.ThreeDataStruct;
import com.galdarix.hailifang.utils.ToastUtil;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.List;

public class ProjectSelectAct extends BaseActivity {
    /**
     * The same codes as the popwindow activities, 3 for domains and 4 for states; any other type
     * leaves the title unset.
     */
    public final static  int ADD_PROJECT_DIRECTIONS_CODE=3;
    public final static  int ADD_PROJECT_STATE_CODE=4;
    @ViewInject(R.id.listView)
    private ListView listView;

    private List<ThreeDataStruct<Integer, String, Boolean>> sourceData;

    private boolean isMultChoice;
    private int selectType;
    private ProjSelConditionAdapter adapter;

    @Override
    protected int getContentViewID() {
        return R.layout.project_select_act;
    }

    @Override
    protected void initView(Bundle savedInstanceState){
        super.initView(savedInstanceState);
        initData();
        switch (selectType){
            case ADD_PROJECT_DIRECTIONS_CODE:
                setActionTitle("请选择领域");
                break;
            case ADD_PROJECT_STATE_CODE:
                setActionTitle("请选择状态");
                break;
        }
        topBar.setLeftText("返回");
        topBar.setRightText("完成");
        // With false, focusable row children don't take focus, so taps reach the ListView and
        // drive its choice mode.
        listView.setItemsCanFocus(false);
        if (isMultChoice){
            listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        }else{
            listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        }

        adapter=new ProjSelConditionAdapter(CTX,isMultChoice,false);
        adapter.setData(sourceData);
        listView.setAdapter(adapter);
    }
    private void initData() {
        // Expects the keys "list", "isl" and "type"; a missing "isl" or "type" unboxes null and
        // throws a NullPointerException.
        HashMap<String,Object> map= (HashMap<String, Object>) getIntent().getExtras().getSerializable("data");
        sourceData= (List<ThreeDataStruct<Integer, String, Boolean>>) map.get("list");
        isMultChoice= (Boolean) map.get("isl");
        selectType= (Integer) map.get("type");
    }

    public void onLeftClick(View v){
        super.onLeftClick(v);
        editBack();
    }

    private void editBack() {
        finish();
    }

    public void onRightClick(View v){
        super.onRightClick(v);
        List<ThreeDataStruct<Integer, String, Boolean>> data=adapter.getSelectedDataStructs();
        // An empty selection only raises a short toast, and the activity stays open.
        if (data.size() <= 0){
            ToastUtil.showShort(CTX, "还未选择");
        }
    }

}
