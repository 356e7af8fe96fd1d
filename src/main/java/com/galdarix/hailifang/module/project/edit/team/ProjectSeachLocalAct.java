/*
 * Search screen for picking members by name. It receives the member list as JSON, builds spelling
 * keys for each name, and filters the list as the user types. It returns a JSON list of members
 * under the "friend" extra with result code 5. cancelList starts as the members selected on entry,
 * is changed by a single tap in the results, and the screen then finishes at once.
 * afterTextChanged rebuilds searchList and searchComList on each change, and onSelected reads
 * them.
 */
package com.galdarix.hailifang.module.project.edit.team;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galdarix.hailifang.R;
import com.galdarix.hailifang.base.BaseActivity;
import com.galdarix.hailifang.module.message.utils.SpellHelper;
import com.galdarix.hailifang.module.project.bean.ProjectInfoBean.TeamMemberSelectInfo;
import com.galdarix.hailifang.support.xlistview.XListView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class ProjectSeachLocalAct extends BaseActivity implements XListView.IXListViewListener,ProjectEditAddTeamAdapter.ProjectTeamMemberSelectedListener {

	@ViewInject(R.id.xlv)
	private XListView xlv;
	@ViewInject(R.id.labelInput)
	private EditText labelInput;
	@ViewInject(R.id.cancelTxt)
	private TextView cancelTxt;
	private ProjectEditAddTeamAdapter adapter;
    /**
     * getFriendList replaces this field with the parsed list, while the adapter keeps the empty
     * list it was built with and is filled only through setData.
     */
    List<TeamMemberSelectInfo> list = new ArrayList<TeamMemberSelectInfo>();
    List<TeamMemberSelectInfo> searchList = new ArrayList<TeamMemberSelectInfo>();
    /**
     * A snapshot of the ticked members among the current results, which onSelected compares
     * against to find the one member that changed.
     */
    List<TeamMemberSelectInfo> searchComList = new ArrayList<TeamMemberSelectInfo>();
    /**
     * The members to return, starting as those selected on entry.
     */
    List<TeamMemberSelectInfo> cancelList = new ArrayList<TeamMemberSelectInfo>();
	/**
	 * The members selected on entry, keyed by chat id.
	 */
	SparseArray<TeamMemberSelectInfo> deleteList = new SparseArray<TeamMemberSelectInfo>();
    public static final int SEARCH_LOACL_FRIEND_CODE = 5;
	@Override
	protected int getContentViewID() {
		return R.layout.message_search_local_act;
	}
	/**
	 * After getFriendList these two hold converted names aligned by index with list, so index i
	 * names list.get(i).
	 */
	private List<String> nameList = new ArrayList<String>();
	private List<String> nameListHZ = new ArrayList<String>();

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        cancelTxt.setOnClickListener(clickListener);
        labelInput.addTextChangedListener(watcher);

        xlv.setXListViewListener(this);
        // Pull refresh and load more are both off, so the two listener callbacks have nothing to
        // do.
        xlv.setPullRefreshEnable(false);
        xlv.setPullLoadEnable(false);
        adapter = new ProjectEditAddTeamAdapter(CTX,list,this);

        xlv.setAdapter(adapter);
        getFriendList();
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }


    private void getFriendList() {
        // The extra must hold a JSON array of members, or the loop below fails.
        String Json = getIntent().getStringExtra("friend");
        Gson gson = new Gson();
        list = gson.fromJson(Json, new TypeToken<ArrayList<TeamMemberSelectInfo>>() {

        }.getType());

        for (TeamMemberSelectInfo i : list) {
            if (i.isSelected()) {
                cancelList.add(i);
                deleteList.put(i.getChatId(), i);
            }
        }
        List<String> temp = new ArrayList<String>();
        List<String> tempHZ = new ArrayList<String>();
        // Collects the real names first, then replaces both lists with their converterToSpell and
        // converterToSpellHZ forms in the same order.
        for (int i = 0; i < list.size(); i++) {
            nameList.add(list.get(i).getRealName());
        }
        for (String j : nameList) {
            temp.add(SpellHelper.converterToSpell(j));
            tempHZ.add(SpellHelper.converterToSpellHZ(j));
        }
        nameList = temp;
        nameListHZ = tempHZ;
        xlv.onLoadFinish();
    }

	/**
	 * 取消
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			int ID  = view.getId();
			switch (ID){
                case R.id.cancelTxt:
                Intent intent = new Intent();
                Gson gson = new Gson();
                // Cancel returns cancelList as it stands, which is the selection on entry if
                // nothing was tapped.
                String Json = gson.toJson(cancelList);
                intent.putExtra("friend", Json);
                setResult(SEARCH_LOACL_FRIEND_CODE, intent);
                finish();
                break;
			}
		}
	};

    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            searchList.clear();
            // Blank or whitespace-only input clears the shown results.
            if (!s.toString().trim().equals("")) {
                char[] nameChar = s.toString().trim().toCharArray();
                String input;
                // A first character above code 128 chooses the converterToSpellHZ path, and every
                // other character must be above 128 as well. Otherwise the method returns early
                // without calling setData, so the adapter keeps showing the previous results.
                if (nameChar[0] > 128) {
                    input = SpellHelper.converterToSpellHZ(s.toString().trim());
                    for (int k = 0; k < nameChar.length; k++) {
                        searchList.clear();
                        if (!(nameChar[k] > 128)) {
                            searchList.clear();
                            return;
                        }
                    }
                    for (int i = 0; i < nameListHZ.size(); i++)
                        if (nameListHZ.get(i).contains(input)) {
                            searchList.add(list.get(i));
                        }
                } else {
                    // The all-ASCII path matches the converted input as a substring of each
                    // nameList entry, and any character above 128 ends the search the same way.
                    input = SpellHelper.converterToSpell(s.toString().trim());
                    for (int k = 0; k < nameChar.length; k++) {
                        searchList.clear();
                        if (nameChar[k] > 128) {
                            searchList.clear();
                            return;
                        }
                    }
                    for (int i = 0; i < nameList.size(); i++)
                        if (nameList.get(i).contains(input)) {
                            searchList.add(list.get(i));
                        }
                }
				
				//查询时记录已选中的组件
                searchComList.clear();
                // Records which results are ticked before any tap, for onSelected to compare.
                for (TeamMemberSelectInfo i : searchList) {
                    if (i.isSelected()) {
                        searchComList.add(i);
                    }
                }

                adapter.setData(searchList);
            } else {
                searchList.clear();
                adapter.setData(searchList);
            }

        }
    };

    @Override
    public void onSelected(List<TeamMemberSelectInfo> data) {

        boolean isdef = true;
		//adapter选中的比查询选中的小
        if (data.size() < searchComList.size()) {
            for (TeamMemberSelectInfo j : searchComList) {
                for (TeamMemberSelectInfo i : data) {
                    if (i.getChatId() == j.getChatId()) {
                        isdef = false;
                    }
                }
                if (isdef) {
                    cancelList.remove(j);
                    break;
                }
				//重置
                isdef = true;
            }
            //adapter选中的不比查询选中的小
        } else {
            // Otherwise the first ticked member not in the snapshot is added. Example: snapshot
            // {4}, tick 9, data {4,9}, so 9 joins cancelList.
            isdef = true;
            for (TeamMemberSelectInfo j : data) {
                for (TeamMemberSelectInfo i : searchComList) {
                    if (i.getChatId() == j.getChatId()) {
                        isdef = false;
                    }
                }
                if (isdef) {
                    cancelList.add(j);
                    break;
                }
                isdef = true;
            }
        }

        Intent intent = new Intent();
        Gson gson = new Gson();
        String Json = gson.toJson(cancelList);
        intent.putExtra("friend", Json);
        // The "isSearch" flag marks a result that came from a tap in the results rather than from
        // cancel.
        intent.putExtra("isSearch", true);
        setResult(SEARCH_LOACL_FRIEND_CODE, intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                Intent intent = new Intent();
                // Back sends an empty string for "friend" instead of a JSON list.
                intent.putExtra("friend", "");
                setResult(SEARCH_LOACL_FRIEND_CODE, intent);
                finish();
                return true;
            default:
                return false;
        }
    }
}
