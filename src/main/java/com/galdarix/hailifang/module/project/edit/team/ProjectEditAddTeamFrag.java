/*
 * Fragment for adding project members: a vertical list lets the user tick members, and a
 * horizontal strip shows the ticked ones. The two listener callbacks keep the list and the strip
 * in step. Both adapters hold the same member objects, so a flag changed through one shows in the
 * other after a refresh. The confirm button and the top bar's right action pass the selection to
 * projectEditInterface, and the search box opens ProjectSeachLocalAct with the full list sent as
 * JSON.
 */
package com.galdarix.hailifang.module.project.edit.team;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.galdarix.hailifang.R;
import com.galdarix.hailifang.base.listener.IRefreshDataWithParamsListener;
import com.galdarix.hailifang.module.project.bean.ProjectInfoBean.TeamMemberSelectInfo;
import com.galdarix.hailifang.module.project.edit.ProjectEditBaseFragment;
import com.galdarix.hailifang.support.horizontalistview.HorizontalListView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

//项目成员信息管理中添加成员
public class ProjectEditAddTeamFrag extends ProjectEditBaseFragment
        implements ProjectEditAddTeamAdapter.ProjectTeamMemberSelectedListener ,
        ProjectAddTeamHorzontialListViewAdapter.ProjectTeamMemberSelectedHorzontialListener,IRefreshDataWithParamsListener{

    @ViewInject(R.id.listView)
    private ListView listView;

    @ViewInject(R.id.horizon_listview)
    private HorizontalListView horizon_listview;

    List<TeamMemberSelectInfo> searchList;
    List<TeamMemberSelectInfo> list;
    private ProjectEditAddTeamAdapter adapter;
    private ProjectAddTeamHorzontialListViewAdapter hor_adapter;
    @ViewInject(R.id.searchFrame)
    private FrameLayout searchFrame;
    public static final int SEARCH_LOACL_FRIEND_CODE = 5;
    private final int SPLASH_DISPLAY_LENGHT = 200;

    /**
     * The list goes to the adapter by reference, so the adapter's setData also rewrites this
     * field's contents.
     */
    public ProjectEditAddTeamFrag(List<TeamMemberSelectInfo> list){
        this.list = list;
    }

    public ProjectEditAddTeamFrag(){
        this.list = new ArrayList<TeamMemberSelectInfo>();
    }

    @ViewInject(R.id.sure_add_btn)
    private Button sure_add_btn;

    @Override
    protected int getContentViewID() {
        return R.layout.project_edit_team_add_team_act;
    }

    @Override
    protected void initView(View view) {
        setActionTitle("添加项目成员");
        topBar.setRightText("完成");
        adapter = new ProjectEditAddTeamAdapter(CTX,list,this);
        listView.setAdapter(adapter);

        // The strip starts with the members already flagged as selected, so earlier picks show
        // when the screen opens.
        List<TeamMemberSelectInfo> tempSelectedList = new ArrayList<TeamMemberSelectInfo>();
        for (TeamMemberSelectInfo info : list) {
            if (info.isSelected()) {
                tempSelectedList.add(info);
            }
        }

        hor_adapter = new ProjectAddTeamHorzontialListViewAdapter(CTX,this);
        hor_adapter.setData(tempSelectedList);
        horizon_listview.setAdapter(hor_adapter);
        setBtnText(tempSelectedList.size());
    }

    @OnClick({R.id.searchFrame,R.id.sure_add_btn})
    private void onClick(View v){
        switch (v.getId()){
            case R.id.searchFrame:
                Intent intent = new Intent(CTX,ProjectSeachLocalAct.class);
                intent.putExtra("isAddTeam",true);
                Gson gson = new Gson();
                // The whole list, flags included, is serialized under "friend" for the search
                // screen to parse back.
                String Json = gson.toJson(list);
                intent.putExtra("friend", Json);
                startActivityForResult(intent, SEARCH_LOACL_FRIEND_CODE);
                // The top bar is hidden 200 ms after the search screen starts, and
                // refreshDataWithParams shows it again.
                executeDelayedSkip();
                break;
            case R.id.sure_add_btn:
                callBackSelected();
                break;
        }
    }

    @Override
    public void onRightClick(View v) {
        callBackSelected();
    }

    private void callBackSelected(){
        // The selection is delivered only when a listener is attached.
        if (!isListenerEmpty()){
            projectEditInterface.setTeamMemberResult(adapter.getSelectedList());
        }
    }

    @Override
    public void onLeftClick(View v) {
        projectEditInterface.editBack();
    }

    /**
     * A size of zero or less hides and disables the button; for example a size of 3 enables it and
     * appends "(3)" to its label.
     */
    private void setBtnText(int size){
        if (size<=0){
            sure_add_btn.setText("完成");
            sure_add_btn.setEnabled(false);
            sure_add_btn.setVisibility(View.GONE);
        }else{
            sure_add_btn.setEnabled(true);
            sure_add_btn.setVisibility(View.VISIBLE);
            sure_add_btn.setText("完成("+size+")");
        }
    }

    @Override
    public void onSelected(List<TeamMemberSelectInfo> data) {
        // The data is the full selection from the main adapter, copied into the strip.
        hor_adapter.setData(data);

        setBtnText(data.size());
    }

    @Override
    public void onHorzontialSelected(TeamMemberSelectInfo data) {
        // The strip adapter already flipped the flag; this sets it to false again when the main
        // list holds the member, so its row is unticked.
        if (adapter.getData().contains(data)) {
            data.setSelected(false);
        }
        // The selection is recomputed from the main list rather than the strip, so the list, the
        // strip and the button count agree.
        List<TeamMemberSelectInfo> d = adapter.getSelectedList();
        hor_adapter.setData(d);
        adapter.notifyDataSetChanged();
        hor_adapter.notifyDataSetChanged();
        setBtnText(d.size());
    }

    @Override
    protected Context initContext() {
        return getActivity();
    }

    @Override
    protected boolean isInvalidateView() {
        return false;
    }
	
	/*延迟x毫秒后隐藏topBar，模拟页面跳转*/
    private void executeDelayedSkip() {
        new Handler().postDelayed(new Runnable(){
            @Override
            public void run() {
                boolean isHide = true;
                Object[] os = new Object[]{"隐藏topBar",isHide};
                topBar.setVisibility(View.GONE);
            }
        }, SPLASH_DISPLAY_LENGHT);
    }

	@Override
	public void refreshDataWithParams(Object... objects) {
		Object tag = objects[0];
        Boolean isHide = (Boolean)objects[1];
        if (tag.toString().equals("隐藏topBar")){
            topBar.setVisibility(View.VISIBLE);
		}
	}
}
