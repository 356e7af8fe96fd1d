/*
 * Lets the user pick one or more types from a list passed in as JSON, and hands the chosen ids
 * back to the caller as a comma-separated string. initView reads the "isMul" and "data" extras,
 * parses the list with Gson and binds it to a ProjSelConditionAdapter. Tapping the right-hand "完成"
 * button runs confirm, which gathers the selected items and keeps the ids of those flagged true.
 * It passes them to addList, which sets the RESULT_OK result and finishes.
 */
package com.galdarix.hailifang.module.type;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galdarix.hailifang.R;
import com.galdarix.hailifang.base.BaseActivity;
import com.galdarix.hailifang.module.project.edit.select.ProjSelConditionAdapter;
import com.galdarix.hailifang.utils.ThreeDataStruct;
import com.galdarix.hailifang.utils.ToastUtil;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class RestypeAct extends BaseActivity {
    @ViewInject(R.id.listView)
    private ListView listView;
    private List<ThreeDataStruct<Integer, String, Boolean>> list;
    private ProjSelConditionAdapter adapter;
    /**
     * Multi-select flag taken from the "isMul" extra, true when the extra is absent, and passed on
     * to the adapter.
     */
    private boolean isMul;
    /**
     * Working copy of the chosen ids, cleared and refilled by each addList call.
     */
    private List<Integer> intList = null;

    @Override
    protected int getContentViewID() {
        // requestWindowFeature must run before the window content is set, so it sits in the hook
        // that supplies the layout id.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        return R.layout.res_type_act;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setActionTitle("类型");
        topBar.setRightText("完成");
        Intent intent = getIntent();
        isMul = intent.getBooleanExtra("isMul", true);
        intList = new ArrayList<Integer>();
        adapter = new ProjSelConditionAdapter(CTX, isMul, true);
        // The "data" extra is a JSON array of ThreeDataStruct; onConditionResult reads the first
        // slot as the id and the third as the selected flag.
        String Json = intent.getStringExtra("data");
        Gson gson = new Gson();
        this.list = gson.fromJson(Json, new TypeToken<List<ThreeDataStruct<Integer, String, Boolean>>>() {
        }.getType());
        adapter.setData(this.list);
        listView.setAdapter(adapter);
    }

    private void whichGetData(int ID) {
        switch (ID) {
            default:
                break;
        }
    }

    private void addList(List<Integer> data) {
        List<Integer> reList = new ArrayList<Integer>();
        for (Integer s : data) {
            if (data.size() > 0) {
                reList.add(s);
            }
        }
        this.intList.clear();
        this.intList.addAll(0, reList);

        // Builds the result text. Example: ids 2 and 5 give "2,5" once the trailing comma is cut.
        String str = "";
        for (Integer s : this.intList) {
            // An id of 0 ends the loop at once and returns the text built so far as it stands,
            // with no trim. When 0 is the first id, this is an empty string.
            if (s == 0) { // 如果是 不限制 则直接 返回
                Intent intent2 = new Intent();
                intent2.putExtra("data", str);
                setResult(RESULT_OK, intent2);
                finish();
                return;
            }
            str += s + ",";
        }
        // Drops the final comma; an empty id list skips this and returns "".
        if (!str.equals("")) {
            str = (String) str.subSequence(0, str.length() - 1);
        }

        Intent intent2 = new Intent();
        intent2.putExtra("data", str);
        setResult(RESULT_OK, intent2);
        finish();
    }

    @Override
    public void onRightClick(View v) {
        super.onRightClick(v);
        confirm();
    }

    public void onConditionResult(List<ThreeDataStruct<Integer, String, Boolean>> data) {
        List<Integer> reList = new ArrayList<Integer>();
        for (ThreeDataStruct<Integer, String, Boolean> t : data) {
            // Only items whose third slot is true count as chosen, even among those the adapter
            // returns as selected.
            if (t.getThree()) {
                reList.add(t.getOne());
            }
        }
        addList(reList);
    }

    public void confirm() {
        List<ThreeDataStruct<Integer, String, Boolean>> data = adapter.getSelectedDataStructs();
        // With nothing selected, the screen stays open and shows a toast instead of returning a
        // result.
        if (data.size() > 0) {
            onConditionResult(data);
        } else {
            ToastUtil.showShort(CTX, "还未选择");
        }
    }
}
