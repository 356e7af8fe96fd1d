/*
 * Shows the details of one project requirement, lets the current user join it, and shows the
 * joined users' avatars in a grid. initView reads the intent extras, sets which views are visible,
 * wires the shared click listener and then calls getDemandDetailData. On a successful reply that
 * method stores the result in data, and initViewContent fills the text views and builds
 * iconAdapter over the joined-user list. executeDemandDetail sends the join request and, on
 * success, appends the current user to that same list and refreshes the grid. The adapter and
 * joinUserInfos share one list object, so appending to the list is enough to update the grid.
 */
package com.galdarix.hailifang.module.project.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belritia.httprequest.ResultBase;
import com.galdarix.hailifang.AppConfig;
import com.galdarix.hailifang.R;
import com.galdarix.hailifang.base.BaseActivity;
import com.galdarix.hailifang.http.HttpListener;
import com.galdarix.hailifang.http.HttpProcessor;
import com.galdarix.hailifang.http.model.projectmanager.GetProjectRequirement;
import com.galdarix.hailifang.http.model.projectmanager.JoinUserInfo;
import com.galdarix.hailifang.http.request.projectmanageri.GetProjectRequirementRequest;
import com.galdarix.hailifang.http.request.projectmanageri.GetProjectRequirementResult;
import com.galdarix.hailifang.http.request.projectmanageri.JoinProjectPersonequest;
import com.galdarix.hailifang.module.ProjectConfig;
import com.galdarix.hailifang.module.project.ProjectDetailAct;
import com.galdarix.hailifang.module.resources.PersonDetailBean;
import com.galdarix.hailifang.module.resources.PersonDetailIntent;
import com.galdarix.hailifang.module.resources.partner.MyGridView;
import com.galdarix.hailifang.utils.DisplayUtils;
import com.galdarix.hailifang.utils.ToastUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class ProjectDemandDetialAct extends BaseActivity {

    @ViewInject(R.id.nameTxt)
    private TextView nameTxt;
    @ViewInject(R.id.typeTxt)
    private TextView typeTxt;
    @ViewInject(R.id.payTxt)
    private TextView payTxt;
    @ViewInject(R.id.detailTxt)
    private TextView detailTxt;
    @ViewInject(R.id.IconGridview)
    private MyGridView IconGridview;
    @ViewInject(R.id.joinTxt)
    private TextView joinTxt;
    @ViewInject(R.id.projectTxt)
    private TextView projectTxt;
    @ViewInject(R.id.proTitleTxt)
    private TextView proTitleTxt;

    /**
     * Read from the intent in initView; when true, the project title and project name views are
     * made visible, otherwise their layout visibility is left as it is.
     */
    private boolean havaName;

    /**
     * Stays null until a detail reply with code 1 arrives; initViewContent reads it and is only
     * called after it is set.
     */
    private GetProjectRequirementResult data;

    private GetProjectRequirement requirement = null;

    private iconAdapter adapter;
    /**
     * Set in getDemandDetailData from the intent extras, with 0 when missing, and reused by the
     * join request. Because initView calls getDemandDetailData before any click can happen, the id
     * is already set when joining.
     */
    private int requirementId;//需求id
    /**
     * Starts as an empty list and is replaced by the server's list in initViewContent. Before the
     * detail loads, the duplicate-join check therefore finds no users.
     */
    private List<JoinUserInfo> joinUserInfos = new ArrayList<>();


    @Override
    protected int getContentViewID() {
        return R.layout.project_detail_demand_detail_act;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        Intent intent = getIntent();
        havaName = intent.getBooleanExtra("havaName", false);
        if (havaName) {
            proTitleTxt.setVisibility(View.VISIBLE);
            projectTxt.setVisibility(View.VISIBLE);
        }

        Bundle bundle = intent.getExtras();
        // If the status extra is absent it defaults to 5, and the join button stays visible only
        // for status 5.
        int status = bundle.getInt(ProjectConfig.PROJECT_STATUS, 5);

        if (status != 5) {
            joinTxt.setVisibility(View.GONE);
        }

        setActionTitle("需求详情");
        joinTxt.setOnClickListener(clickListener);
        projectTxt.setText(intent.getCharSequenceExtra("projectName"));
        projectTxt.setOnClickListener(clickListener);

        getDemandDetailData();
    }

    /**
     * Shared by projectTxt and joinTxt and dispatched by view id.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            int ID = view.getId();
            switch (ID) {

                case R.id.projectTxt:

                    Intent intent = getIntent();
                    Bundle bundle = intent.getExtras();
                    // The project id defaults to 0 when the extra is absent.
                    int projectId = intent.getIntExtra(ProjectConfig.PROJECT_ID_KEY, 0);
                    boolean isFromPro = bundle.getBoolean("isFromPro", false);
                    // If the isFromPro extra is true the activity only finishes; otherwise it
                    // opens ProjectDetailAct for the project id.
                    if (isFromPro) {
                        finish();
                    } else {
                        Intent intent1 = new Intent(CTX, ProjectDetailAct.class);
                        intent1.putExtra(ProjectConfig.PROJECT_ID_KEY, projectId);
                        startActivity(intent1);
                    }

                    break;

                case R.id.joinTxt:

                    executeDemandDetail();

                    break;

            }
        }
    };

    //初始化数据
    private void initViewContent() {
        nameTxt.setText(data.getData().getRequirementName());
        typeTxt.setText(data.getData().getRequirementTypeName());
        payTxt.setText(data.getData().getRequirementReturn());
        detailTxt.setText(data.getData().getRequirementDescription());
        joinUserInfos = data.getData().getJoinUsers();

        // The adapter receives the same list reference as joinUserInfos, so later additions in
        // executeDemandDetail appear after notifyDataSetChanged without building a new adapter.
        adapter = new iconAdapter(joinUserInfos);
        IconGridview.setAdapter(adapter);

        IconGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                    long arg3) {
                PersonDetailBean bean = new PersonDetailBean();
                // The position indexes joinUserInfos, which matches the grid rows because both use
                // the same list.
                bean.setPersonChatId(joinUserInfos.get(position).getChatId());
                bean.setPersonType(joinUserInfos.get(position).getUserType());
                bean.setPersonUserId(joinUserInfos.get(position).getUserId());
                new PersonDetailIntent(CTX, bean).executeSkip(false);

            }
        });

    }

    //请求数据
    private void getDemandDetailData() {
        showProgressDialog();
        GetProjectRequirementRequest r = new GetProjectRequirementRequest();
        Intent intent = getIntent();
        // getExtras is read here, so the requirement id comes from the same intent bundle as the
        // other extras.
        requirementId = intent.getExtras().getInt("requirementId", 0);
        r.setRequirementId(requirementId);
        HttpProcessor.execute(CTX, "http://api.example:8007/Interface", r, GetProjectRequirementResult.class, new HttpListener<GetProjectRequirementResult>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(GetProjectRequirementResult bean) {
                // Only code 1 counts as success. Any other code leaves the views unfilled, but the
                // progress dialog is still dismissed on every path.
                if (bean.getCode() == 1) {
                    data = bean;
                    initViewContent();
                }
                dismissProgressDialog();

            }

            @Override
            public void onFailure(HttpException e, String msg) {
                dismissProgressDialog();
            }
        });

    }

    //加入需求
    private void executeDemandDetail() {
        AppConfig config = new AppConfig();
        boolean isHas = false;

        // Stops at the first joined user whose id equals the stored id of the logged-in user; if
        // there is a match, no request is sent and a toast is shown instead.
        for (JoinUserInfo j : joinUserInfos) {
            int personId = j.getUserId();
            if (personId == config.getUserId(CTX)) {
                isHas = true;
                break;
            }
        }

        if (!isHas) {
            showProgressDialog();
            JoinProjectPersonequest r = new JoinProjectPersonequest();
            r.setRequirementId(requirementId);
            HttpProcessor.execute(CTX, "http://api.example:8007/Interface", r, ResultBase.class, new HttpListener<ResultBase>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(ResultBase bean) {
                    if (bean.getCode() == 1) {

                        // Builds the new grid entry locally from the stored profile, so the grid
                        // updates without fetching the detail again.
                        AppConfig config = new AppConfig();
                        JoinUserInfo userinfo = new JoinUserInfo();
                        userinfo.setUserId(config.getUserId(CTX));
                        userinfo.setNickName(config.getUserName(CTX));
                        userinfo.setAvatar(config.getAvatar(CTX));
                        userinfo.setChatId(config.getChatId(CTX));
                        userinfo.setUserType(config.getUserType(CTX));
                        joinUserInfos.add(userinfo);
                        // The adapter is null if the join succeeds before the detail reply has
                        // created it. The entry is still added to the list, but that list is later
                        // replaced in initViewContent.
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                    dismissProgressDialog();
                }

                @Override
                public void onFailure(HttpException e, String msg) {
                    dismissProgressDialog();
                }
            });
        } else {
            ToastUtil.showShort(CTX, "你已经加入进去了！");
        }


    }


    class iconAdapter extends BaseAdapter {

        private List<JoinUserInfo> userInfos;

        public iconAdapter(List<JoinUserInfo> joinUserInfos) {
            this.userInfos = joinUserInfos;
        }

        @Override
        public int getCount() {
            return userInfos.size();
        }

        @Override
        public Object getItem(int arg0) {
            // Returns null for every position, so callers must read rows from the list itself, as
            // the item click listener does.
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            // The row id is just the position.
            return arg0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            MyGridViewHolder holder = null;
            // A new row is inflated only when there is no recycled view; a recycled row reuses the
            // holder stored in its tag.
            if (convertView == null) {
                holder = new MyGridViewHolder();
                convertView = LayoutInflater.from(CTX).inflate(R.layout.join_project_gridview_item, parent, false);
                holder.imageView = (ImageView) convertView.findViewById(R.id.personIv);
                convertView.setTag(holder);
            } else {
                holder = (MyGridViewHolder) convertView.getTag();
            }


            //图片
            DisplayUtils.setImageViewContent(
                    CTX,
                    holder.imageView,
                    userInfos.get(position).getAvatar(),
                    R.drawable.common_default_header);

            return convertView;
        }

        private class MyGridViewHolder {

            ImageView imageView;
        }

    }
}
