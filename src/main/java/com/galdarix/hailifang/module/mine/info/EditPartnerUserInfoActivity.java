/*
 * Profile editing screen for a partner-type user. It serves first-time profile entry and, when the
 * "isedit" extra is true, editing of an existing profile. On start it hands its views to the
 * inherited base editor, fetches the current profile and tag list from the server, and fills a
 * shared PartnerInfoBean model that every later step reads and writes. Picker rows open
 * SelectItemAct with a Gson-serialized SelectBean, and onActivityResult copies the flagged choices
 * back into the model by request code. Tags are added and deleted one at a time through separate
 * server calls, while the save button pulls view text into the model, validates it and submits it.
 */
package com.galdarix.hailifang.module.mine.info;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galdarix.hailifang.AppConfig;
import com.galdarix.hailifang.MainAct;
import com.galdarix.hailifang.R;
import com.galdarix.hailifang.base.ActManager;
import com.galdarix.hailifang.base.listener.IRefreshDataListener;
import com.galdarix.hailifang.http.HttpConfig;
import com.galdarix.hailifang.http.HttpListener;
import com.galdarix.hailifang.http.HttpProcessor;
import com.galdarix.hailifang.http.model.usermanager.AddPartnerTagRequest;
import com.galdarix.hailifang.http.model.usermanager.AddPartnerTagResult;
import com.galdarix.hailifang.http.model.partnermanager.GetPartnerInfo;
import com.galdarix.hailifang.http.model.usermanager.TagInfo;
import com.galdarix.hailifang.http.request.usermanageri.UpdatePartnerInfoResult;
import com.galdarix.hailifang.http.request.usermanageri.GetPartnerInfoRequest;
import com.galdarix.hailifang.http.request.usermanageri.GetPartnerInfoResult;
import com.galdarix.hailifang.http.request.usermanageri.UpDatePartnerTagRequest;
import com.galdarix.hailifang.http.request.usermanageri.UpDatePartnerTagResult;
import com.galdarix.hailifang.http.request.usermanageri.UpdatePartnerInfoRequest;
import com.galdarix.hailifang.module.loading.login.identity.LoadingSelectIdentityAct;
import com.galdarix.hailifang.module.mine.MineFrag;
import com.galdarix.hailifang.module.mine.info.bean.PartnerInfoBean;
import com.galdarix.hailifang.module.mine.selectitem.SelectItemAct;
import com.galdarix.hailifang.module.photo.CameraDialog;
import com.galdarix.hailifang.module.resources.partner.MyGridView;
import com.galdarix.hailifang.module.resources.personinfo.LabelAdapter;
import com.galdarix.hailifang.utils.DisplayUtils;
import com.galdarix.hailifang.utils.InputUtils;
import com.galdarix.hailifang.utils.Pair;
import com.galdarix.hailifang.utils.StringUtils;
import com.galdarix.hailifang.utils.ThreeDataStruct;
import com.galdarix.hailifang.utils.ToastUtil;
import com.galdarix.hailifang.utils.android.TextViewOperator;
import com.galdarix.hailifang.view.LabelDialog;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class EditPartnerUserInfoActivity extends EditUserBaseInfoActivity implements CameraDialog.ICameraDialogCallBack {
    /**
     * Request codes for each picker passed to startActivityForResult. onActivityResult tells the
     * replies apart only by these values, so each must stay distinct from the others.
     */
    private static final int REQUEST_WORK_MODEL = 3;// 工作模式
    private static final int REQUEST_WORK_YEAR = 4;// 工作年限
    private static final int REQUEST_AGE_RANGE = 7;
    private static final int REQUEST_CURRENT_STATE = 6;// 当前状态request
    private static final int REQUEST_DIRECTIONS = 11;// 创业方向请求码
    /**
     * Working copy of the profile shared by the picker handlers, requestData, setData and
     * checkSubmitParams. The fetch callback in initData replaces this instance with one built from
     * the server result and registers the new one with the base through setModel.
     */
    PartnerInfoBean model = new PartnerInfoBean();
    /**
     * Supplies the option lists (role types, age ranges, work years, work models, current states,
     * directions) that the picker handlers turn into SelectBean data; load() is called once in
     * initView before any picker can be tapped.
     */
    private EditPartnerProcessor processor;
    private boolean isTest = true;// 是否为测试状态
    /**
     * Taken from the "isedit" intent extra. False means first-time entry, which hides most rows
     * and uses the stricter new-profile branch of checkSubmitParams.
     */
    boolean isEdit = false;
    @ViewInject(R.id.gridView)
    private MyGridView gridView;
    /**
     * Backing list of the LabelAdapter shown in gridView. Every add or remove is followed by
     * notifyDataSetChanged, and tag deletion relies on a grid position being the same index in
     * this list.
     */
    private List<TagInfo> gridList;
    private LabelAdapter adapter;
    /**
     * While true, ResLabelDialogListener enforces the tag limit before adding.
     */
    private boolean isSelf = true;// 是否为自己主页
    private boolean IsSend = true;// 是否能发送
    private LabelDialog tabelDialog;
    private int userType;
    private String mobileNum;
    private View labelView;
    private EditText labelInput;
    private TextView addTxt;
    /**
     * Set only in first-time mode after a third-party login. The fetch callback writes it over the
     * server's real name before the views are filled.
     */
    private String thirdUserName;
    // 头像部分
    @ViewInject(R.id.imageRela)
    private RelativeLayout imageRela;
    @ViewInject(R.id.avatarImg)
    private ImageView avatarImg;

    // 基础信息部分
    @ViewInject(R.id.commonInvisableLay)
    private LinearLayout commonInvisableLay;
    @ViewInject(R.id.nickNameInput)
    private EditText nickNameInput;
    @ViewInject(R.id.realNameInput)
    private EditText realNameInput;
    @ViewInject(R.id.sexRela)
    private RelativeLayout sexRela;
    @ViewInject(R.id.sexTxt)
    private TextView sexTxt;// 性别
    @ViewInject(R.id.phoneInput)
    private EditText phoneInput;
    @ViewInject(R.id.phoneNumInput)
    private EditText phoneNumInput;
    @ViewInject(R.id.phoneNumRela)
    private RelativeLayout phoneNumRela;// 手机
    @ViewInject(R.id.emailInput)
    private EditText emailInput;
    @ViewInject(R.id.emailBoxRela)
    private RelativeLayout emailBoxRela;
    @ViewInject(R.id.WeiXinInput)
    private EditText WeiXinInput;// 微信号
    @ViewInject(R.id.QQInput)
    private EditText QQInput;// qq号
    @ViewInject(R.id.blogInput)
    private EditText blogInput;// 微博
    @ViewInject(R.id.descriptionInput)
    private EditText descriptionInput;// 个人描述
    @ViewInject(R.id.itemForInvestors)
    private LinearLayout itemForInvestors;
    @ViewInject(R.id.abstLay)
    private LinearLayout abstLay;
    @ViewInject(R.id.abstRela)
    private RelativeLayout abstRela;
    @ViewInject(R.id.locationRela)
    private RelativeLayout locationRela;
    @ViewInject(R.id.locationTxt)
    private TextView locationTxt;

    // 创业者信息部分
    @ViewInject(R.id.companyInput)
    private EditText companyInput;// 公司名称
    @ViewInject(R.id.positionInput)
    private EditText positionInput;// 职位

    @ViewInject(R.id.workYearsRela)
    private RelativeLayout workYearsRela;
    @ViewInject(R.id.workYearsTxt)
    private TextView workYearsTxt;

    @ViewInject(R.id.workModelRela)
    private RelativeLayout workModelRela;
    @ViewInject(R.id.workModelTxt)
    private TextView workModelTxt;// 工作模式

    @ViewInject(R.id.ageYearsRela)
    private RelativeLayout ageYearsRela;
    @ViewInject(R.id.ageYearsTxt)
    private TextView ageYearsTxt;

    @ViewInject(R.id.getRoleTypeRela)
    private RelativeLayout getRoleTypeRela;
    @ViewInject(R.id.roleTypeTxt)
    private TextView roleTypeTxt;

    @ViewInject(R.id.conditionRela)
    private RelativeLayout conditionRela;
    @ViewInject(R.id.currentStateTxt)
    private TextView currentStateTxt;// 当前状态

    @ViewInject(R.id.developDirectionRela)
    private RelativeLayout developDirectionRela;
    @ViewInject(R.id.developDirectionTxt)
    private TextView developDirectionTxt;// 创业方向

    @ViewInject(R.id.goodAtRela)
    private RelativeLayout goodAtRela;

    @ViewInject(R.id.addLabelRela)
    private LinearLayout addLabelRela;
    @ViewInject(R.id.addLabelTxt)
    private TextView addLabelTxt;// 添加标签
    @ViewInject(R.id.identityRela)
    private RelativeLayout identityRela;
    @ViewInject(R.id.identityTxt)
    private TextView identityTxt;// 选择身份
    @ViewInject(R.id.SureIdentityRela)
    private RelativeLayout SureIdentityRela;// 确认身份
    @ViewInject(R.id.positionRela)
    private RelativeLayout positionRela;

    @ViewInject(R.id.addMineInfoTxt)
    private TextView addMineInfoTxt;
    @ViewInject(R.id.itemForResourceRela)
    private RelativeLayout itemForResourceRela;

    /**
     * Preferences file "config". Its stored userId, or -1 when absent, is written into the initial
     * model in initView.
     */
    private SharedPreferences sp;

    @Override
    protected int getContentViewID() {
        requestWindowFeature(1);
        return R.layout.mine_info_for_entrepreneur_act;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        topBar.setRightText("保存");
        mobileNum = new AppConfig().getMobileNum(CTX);
        userType = new AppConfig().getUserType(CTX);
        labelView = View.inflate(CTX, R.layout.resource_give_person_add_label_act, null);
        addTxt = (TextView) labelView.findViewById(R.id.addTxt);
        labelInput = (EditText) labelView.findViewById(R.id.labelInput);
        isEdit = getIntent().getBooleanExtra("isedit", false);
        gridList = new ArrayList<TagInfo>();
        adapter = new LabelAdapter(CTX, gridList);
        gridView.setAdapter(adapter);
        // Tapping a tag asks for confirmation and then deletes it on the server. The local list
        // shrinks only after the server replies with code 1, so a failed call leaves the grid
        // unchanged.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                AlertDialog.Builder bulid = new AlertDialog.Builder(CTX);
                bulid.setTitle("提示");
                bulid.setMessage("您确定要删除此标签吗");
                bulid.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The tag id is read from gridList at the captured position when the user
                        // confirms. setAddOrDel(false) marks this request as a removal for the
                        // current user's id.
                        UpDatePartnerTagRequest r = new UpDatePartnerTagRequest();
                        r.setOldTagId(gridList.get(position).getTagId());
                        r.setAddOrDel(false);
                        r.setBeAddUserId(new AppConfig().getUserId(CTX));
                        HttpProcessor.execute(CTX, "http://api.example:8007/Interface", r,
                                UpDatePartnerTagResult.class, new HttpListener<UpDatePartnerTagResult>() {
                                    @Override
                                    public void onStart() {
                                    }

                                    @Override
                                    public void onSuccess(UpDatePartnerTagResult bean) {
                                            // Code 1 is the only success value. Removing by the
                                            // same position keeps gridList and the adapter in
                                            // step, for example deleting position 2 of five tags
                                            // leaves four with the later ones shifted down.
                                            if (bean.getCode() == 1) {
                                                gridList.remove(position);
                                                adapter.notifyDataSetChanged();
                                            } else {
                                                ToastUtil.showShort(CTX, "添加失败请检查网络!");
                                            }

                                        dismissProgressDialog();
                                    }

                                    @Override
                                    public void onFailure(HttpException e, String msg) {
                                        dismissProgressDialog();
                                    }
                                });
                    }
                });
                bulid.setNegativeButton("取消", null);
                bulid.show();
            }
        });
        // initParentItem must come before initData because the fetch callback calls setModel and
        // setData, which work through the views registered with the base here.
        initParentItem();
        initData();

        sp = getSharedPreferences("config", CTX.MODE_PRIVATE);
        // This userId goes into the initial model only. Once the fetch succeeds, the model built
        // from the server result takes its place.
        model.setUserId(sp.getInt("userId", -1));
        processor = new EditPartnerProcessor(EditPartnerUserInfoActivity.this);
        processor.load();

        /* 点击角色的监听器 */
        getRoleTypeRela.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PartnerInfoBean bean = model;

                // Role type is a multi-choice picker. The list is built by the model from the
                // processor's role types, serialized to JSON and sent under the "data" extra.
                // onActivityResult decodes that same key from the reply.
                SelectItemAct.SelectBean s = new SelectItemAct.SelectBean();
                s.setMultChoice(true);
                s.setData(bean.createRoleTypeSelectedData(processor.getRoleTypes()));
                String data = new Gson().toJson(s);
                Intent intent = new Intent(EditPartnerUserInfoActivity.this, SelectItemAct.class);
                intent.putExtra("data", data);
                getIntent().putExtra("data", data);
                startActivityForResult(intent, REQUEST_ROLE_TYPE);
            }
        });

        ageYearsRela.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PartnerInfoBean bean = model;

                // Age range is single-choice. The reply is handled under REQUEST_AGE_RANGE, where
                // the flagged entry becomes the model's age range.
                SelectItemAct.SelectBean s = new SelectItemAct.SelectBean();
                s.setData(bean.createAgeData(processor.getAgeRangeTypes()));
                s.setMultChoice(false);
                String data = new Gson().toJson(s);
                Intent intent = new Intent(EditPartnerUserInfoActivity.this, SelectItemAct.class);
                intent.putExtra("data", data);
                startActivityForResult(intent, REQUEST_AGE_RANGE);
            }
        });

        /* 添加标签 */
        addLabelTxt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Builds a new LabelDialog on each tap and attaches ResLabelDialogListener, which
                // handles the dialog's add and cancel callbacks.
                tabelDialog = new LabelDialog(CTX, R.style.dialogTransparent);
                tabelDialog.setDialogListener(new ResLabelDialogListener());
            }
        });

        workYearsRela.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PartnerInfoBean bean = model;

                // Work years is single-choice. The reply under REQUEST_WORK_YEAR sets both the
                // model value and workYearsTxt.
                SelectItemAct.SelectBean s = new SelectItemAct.SelectBean();
                s.setData(bean.creatWorkYeaType(processor.getWorkYearTypes()));
                s.setMultChoice(false);
                String data = new Gson().toJson(s);
                Intent intent = new Intent(EditPartnerUserInfoActivity.this, SelectItemAct.class);
                intent.putExtra("data", data);
                startActivityForResult(intent, REQUEST_WORK_YEAR);
            }
        });

        workModelRela.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PartnerInfoBean bean = model;

                // The list is built from the processor's work model types. The reply under
                // REQUEST_WORK_MODEL stores one Pair, and if several entries come back flagged,
                // the last one wins.
                SelectItemAct.SelectBean s = new SelectItemAct.SelectBean();
                s.setData(bean.createWorkModel(processor.getWorkModelTypes()));
                s.setMultChoice(true);
                String data = new Gson().toJson(s);
                Intent intent = new Intent(EditPartnerUserInfoActivity.this, SelectItemAct.class);
                intent.putExtra("data", data);
                startActivityForResult(intent, REQUEST_WORK_MODEL);
            }
        });

        conditionRela.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PartnerInfoBean bean = model;

                // Current state is single-choice. Its options come from
                // processor.getCurrentStateType(), and the reply is handled under
                // REQUEST_CURRENT_STATE.
                SelectItemAct.SelectBean s = new SelectItemAct.SelectBean();
                s.setData(bean.createCondition(processor.getCurrentStateType()));
                s.setMultChoice(false);
                String data = new Gson().toJson(s);
                Intent intent = new Intent(EditPartnerUserInfoActivity.this, SelectItemAct.class);
                intent.putExtra("data", data);
                startActivityForResult(intent, REQUEST_CURRENT_STATE);
            }
        });

        developDirectionRela.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PartnerInfoBean bean = model;

                // Direction options come from processor.getDirections(). After the reply,
                // developDirectionTxt is rebuilt from the model instead of from the picked label.
                SelectItemAct.SelectBean s = new SelectItemAct.SelectBean();
                s.setData(bean.createDictionsTypes(processor.getDirections()));
                s.setMultChoice(false);
                String data = new Gson().toJson(s);
                Intent intent = new Intent(EditPartnerUserInfoActivity.this, SelectItemAct.class);
                intent.putExtra("data", data);
                startActivityForResult(intent, REQUEST_DIRECTIONS);
            }
        });
        // The base class's own view setup runs after all listeners here are attached.
        super.initView(savedInstanceState);
    }

    @Override
    public void onRightClick(View v) {
        super.onRightClick(v);
        requestData();
        if (checkSubmitParams()) {
            updateData();
        }
    }

    private void initData() {
        // In first-time mode, only the avatar, real name, phone, location, company and role rows
        // stay usable. The phone field is prefilled with the login mobile, and after a third-party
        // login the stored avatar and user name are shown too.
        isEdit = getIntent().getBooleanExtra("isedit", false);
        if (!isEdit) {
            setActionTitle("个人资料填写");
            emailBoxRela.setVisibility(View.GONE);
            sexRela.setVisibility(View.GONE);
            workYearsRela.setVisibility(View.GONE);
            ageYearsRela.setVisibility(View.GONE);
            workModelRela.setVisibility(View.GONE);
            phoneInput.setText(new AppConfig().getMobileNum(this));
            if (new AppConfig().getThirdLoginSuccess(CTX)) {
                // The stored avatar is a path that HttpConfig.getFullUrlPath turns into a loadable
                // URL. main_tab_mine is the placeholder while it loads or if it fails.
                String img = HttpConfig.getFullUrlPath(new AppConfig().getAvatar(CTX));
                DisplayUtils.setImageViewContent(CTX, avatarImg, img, R.drawable.main_tab_mine);
                thirdUserName = new AppConfig().getUserName(CTX);
                realNameInput.setText(thirdUserName);
            }
            identityRela.setVisibility(View.GONE);// 身份
            commonInvisableLay.setVisibility(View.GONE);
            goodAtRela.setVisibility(View.GONE);
            addLabelRela.setVisibility(View.GONE);
            emailBoxRela.setVisibility(View.GONE);
            sexRela.setVisibility(View.GONE);
            workYearsRela.setVisibility(View.GONE);
            ageYearsRela.setVisibility(View.GONE);
            workModelRela.setVisibility(View.GONE);
            conditionRela.setVisibility(View.GONE);
            developDirectionRela.setVisibility(View.GONE);
            positionRela.setVisibility(View.GONE);
            abstLay.setVisibility(View.GONE);
            abstRela.setVisibility(View.GONE);
        } else {
            // Edit mode shows every row. Only the phone field is locked.
            setActionTitle("个人资料修改");
            // 基本信息电话不能修改
            TextViewOperator.setEditTextReadOnly(phoneInput);
        }

        // Fetches the current profile and tags for the logged-in user id. The progress dialog is
        // dismissed in both the success and failure callbacks, whatever code comes back.
        GetPartnerInfoRequest r = new GetPartnerInfoRequest();
        r.setUserId(new AppConfig().getUserId(this));
        HttpProcessor.execute(this, "http://api.example:8007/Interface", r, GetPartnerInfoResult.class,
                new HttpListener<GetPartnerInfoResult>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(GetPartnerInfoResult bean) {
                        if (bean.getCode() == 1) {
                            GetPartnerInfo data = bean.getData();
                            // The Handler is bound to the Looper of the thread running onSuccess.
                            // handleMessage therefore runs on a later pass of that loop, after the
                            // tag grid below has been filled and this callback has returned.
                            Handler handler = new Handler(new Handler.Callback() {

                                @Override
                                public boolean handleMessage(Message msg) {
                                    // The model is rebuilt from the whole result, re-registered
                                    // with the base, patched and only then pushed to the views.
                                    // setData reads every field from the model, so this order
                                    // decides what is shown.
                                    model = PartnerInfoBean.createFromHttpResult(bean);
                                    setModel(model);
                                    // Because this runs before setData, a first-time user after a
                                    // third-party login sees the stored user name in realNameInput
                                    // instead of the server's value.
                                    if (!isEdit && thirdUserName != null) {
                                        model.setRealname(thirdUserName);
                                    }
                                    setData();
                                    return false;
                                }
                            });
                            GetPartnerInfo datalist = bean.getData();
                            List<TagInfo> tagsList = datalist.getTags();
                            // Server tags are appended to gridList; a null or empty tag list
                            // leaves the grid as it is.
                            if (tagsList != null && tagsList.size() > 0) {
                                for (TagInfo info : tagsList) {
                                    gridList.add(info);
                                }
                            }
                            adapter.notifyDataSetChanged();
                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = data;
                            handler.sendMessage(msg);
                        }
                        dismissProgressDialog();
                    }

                    @Override
                    public void onFailure(HttpException e, String msg) {
                        dismissProgressDialog();
                    }
                });

    }

    // 初始化父类数据
    private void initParentItem() {
        // Registers this layout's views and the current model with the base editor. The base works
        // through these references when super.requestData, super.setData and the image callbacks
        // run.
        setAddMineInfoTxt(addMineInfoTxt);
        setImageRela(imageRela);// 头像
        setNickNameInput(nickNameInput);// 昵称
        setAvatarImg(avatarImg);// 头像
        setRealNameInput(realNameInput);// 真实姓名
        setEmailInput(emailInput);// 邮箱
        setLocationRela(locationRela);// 地区
        setLocationTxt(locationTxt);// 地址显示
        setSexRela(sexRela);// 性别
        setSexTxt(sexTxt);// 性别txt
        setDescriptionInput(descriptionInput);// 个人描述
        setModel(model);// 个人信息

    }

    @Override
    protected void requestData() {
        // The base copies its own fields first, then the partner fields here overwrite the model
        // from the views.
        super.requestData();
        model.setUserId(userId);
        model.setChatId(chatId);
        model.setRealname(InputUtils.getInputText(realNameInput));
        model.setCompany(InputUtils.getInputText(companyInput));
        model.setPosition(InputUtils.getInputText(positionInput));
        model.setMobile(InputUtils.getInputText(phoneNumInput));
        model.setDescription(InputUtils.getInputText(descriptionInput));
        // These assignments repeat the ones above with trimmed view text, so the later value is
        // kept. Mobile ends up taken from phoneInput, not phoneNumInput.
        model.setRealname(realNameInput.getText().toString().trim());
        model.setCompany(companyInput.getText().toString().trim());
        model.setPosition(positionInput.getText().toString().trim());
        model.setEmail(emailInput.getText().toString().trim());
        model.setMobile(phoneInput.getText().toString().trim());
        model.setQq(QQInput.getText().toString().trim());
        model.setWeibo(blogInput.getText().toString().trim());
        model.setWeixin(WeiXinInput.getText().toString().trim());
        model.setDescription(descriptionInput.getText().toString().trim());
    }

    @Override
    protected void setData() {
        // Fills every view from the model. Any text typed but not yet copied by requestData is
        // replaced.
        super.setData();// 基本
        // A profile without a mobile number falls back to the number stored at login. That number
        // is also written into the model, so a later save sends it.
        if (StringUtils.isEmpty(model.getMobile())) {
            model.setMobile(new AppConfig().getMobileNum(this));
        }
        phoneInput.setText(model.getMobile());
        WeiXinInput.setText(model.getWeixin());
        blogInput.setText(model.getWeibo());
        descriptionInput.setText(model.getDescription());
        sexTxt.setText(model.getSexString());
        ageYearsTxt.setText(model.getAgeRangeString());
        workYearsTxt.setText(model.getWorkYearString());
        // Role types and directions are rendered through the model's string helpers, which take
        // the numeric argument passed here.
        roleTypeTxt.setText(model.getRoleTypeString(20));// 角色
        workModelTxt.setText(model.getWorkModelString());
        currentStateTxt.setText(model.getCurrentStateString());
        phoneInput.setText(model.getMobile());
        QQInput.setText(model.getQq());
        realNameInput.setText(model.getRealname());
        emailInput.setText(model.getEmail());
        phoneInput.setText(model.getMobile());
        WeiXinInput.setText(model.getWeixin());
        QQInput.setText(model.getQq());
        blogInput.setText(model.getWeibo());
        descriptionInput.setText(model.getDescription());
        realNameInput.setText(model.getRealname());
        companyInput.setText(model.getCompany());
        positionInput.setText(model.getPosition());
        developDirectionTxt.setText(model.getDirectionsString(20));
        // City is optional on the server side. When it is null, locationTxt keeps whatever it
        // showed before.
        if (model.getCity() != null) {
            locationTxt.setText(model.getCity().getValue());
        }
        // If the model has no avatar path, common_default_header is shown instead.
        DisplayUtils.setImageViewContent(this, avatarImg, HttpConfig.getFullUrlPath(model.getAvatar()),
                R.drawable.common_default_header);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A reply without an intent, or whose "data" extra does not decode into a SelectBean,
        // leaves the model untouched.
        if (data == null) {
            return;
        }
        Gson gson = new Gson();
        SelectItemAct.SelectBean bean = gson.fromJson(data.getStringExtra("data"), SelectItemAct.SelectBean.class);
        if (bean == null) {
            return;// 暂时不处理
        }
        // The role list is emptied before resultCode is tested and then rebuilt from exactly the
        // entries flagged true. For example, a reply of (1,"A",true),(2,"B",false),(3,"C",true)
        // leaves roles A and C.
        if (requestCode == REQUEST_ROLE_TYPE) {
            model.getRoleType().clear();
            if (resultCode == RESULT_OK) {
                for (ThreeDataStruct<Integer, String, Boolean> d : bean.getData()) {
                    if (d.getThree()) {
                        model.getRoleType().add(new Pair<Integer, String>(d.getOne(), d.getTwo()));
                    }
                }
                roleTypeTxt.setText(model.getRoleTypeString(20));
            }
        }
        // Single-choice replies set the field once per flagged entry. For example,
        // (1,"A",false),(2,"B",true) sets ageRange to (2,"B") and shows "B". If several are
        // flagged, the last one is kept.
        if (requestCode == REQUEST_AGE_RANGE) {
            if (resultCode == RESULT_OK) {
                for (ThreeDataStruct<Integer, String, Boolean> d : bean.getData()) {
                    if (d.getThree()) {
                        model.setAgeRange(new Pair<Integer, String>(d.getOne(), d.getTwo()));
                        ageYearsTxt.setText(d.getTwo());
                    }
                }
            }
        }
        if (requestCode == REQUEST_WORK_YEAR) {
            if (resultCode == RESULT_OK) {
                for (ThreeDataStruct<Integer, String, Boolean> d : bean.getData()) {
                    if (d.getThree()) {
                        model.setWork_year(new Pair<Integer, String>(d.getOne(), d.getTwo()));
                        workYearsTxt.setText(d.getTwo());
                    }
                }
            }
        }
        if (requestCode == REQUEST_WORK_MODEL) {
            if (resultCode == RESULT_OK) {
                for (ThreeDataStruct<Integer, String, Boolean> d : bean.getData()) {
                    if (d.getThree()) {
                        model.setWork_model(new Pair<Integer, String>(d.getOne(), d.getTwo()));
                        workModelTxt.setText(d.getTwo());
                    }
                }
            }
        }
        if (requestCode == REQUEST_CURRENT_STATE) {
            if (resultCode == RESULT_OK) {
                for (ThreeDataStruct<Integer, String, Boolean> d : bean.getData()) {
                    if (d.getThree()) {
                        model.setCurrentState(new Pair<Integer, String>(d.getOne(), d.getTwo()));
                        currentStateTxt.setText(d.getTwo());
                    }
                }
            }
        }
        // Each flagged entry overwrites the direction, and the label is then rebuilt from the
        // model, so the text matches the stored Pair.
        if (requestCode == REQUEST_DIRECTIONS) {
            if (resultCode == RESULT_OK) {
                for (ThreeDataStruct<Integer, String, Boolean> d : bean.getData()) {
                    if (d.getThree()) {
                        model.setDirection(new Pair<Integer, String>(d.getOne(), d.getTwo()));
                    }
                }
                developDirectionTxt.setText(model.getDirectionsString(20));
            }
        }
    }

    /**
     * Returns false at the first failed check after showing a toast for it. Edit mode checks only
     * real name, then avatar. First-time mode checks avatar, real name, city, company, role types
     * and mobile, in that order. For example, a first-time user with an avatar but an empty name
     * field sees the real-name prompt, and no later checks run.
     */
    private boolean checkSubmitParams() {
        if (isEdit) {
            if (StringUtils.isEmpty(model.getRealname())) {
                ToastUtil.showLong(CTX, "请输入真实姓名");
                return false;
            } else if (StringUtils.isEmpty(model.getAvatar())) {
                ToastUtil.showLong(CTX, "请设置头像");
                return false;
            }
        } else {
            if (StringUtils.isEmpty(model.getAvatar())) {
                ToastUtil.showLong(CTX, "请设置头像");
                return false;
            } else if (StringUtils.isEmpty(realNameInput.getText().toString().trim())) {
                ToastUtil.showLong(CTX, "请输入真实姓名");
                return false;
            } else if (model.getCity() == null || model.getCity().getKey() <= 0) {
                ToastUtil.showLong(CTX, "选择地区");
                return false;
            } else if (StringUtils.isEmpty(companyInput.getText().toString().trim())) {
                ToastUtil.showLong(CTX, "请填写公司信息");
                return false;
            } else if (model.getRoleType() == null || model.getRoleType().size() <= 0) {
                ToastUtil.showLong(CTX, "请选择定位信息");
                return false;
            } else if (StringUtils.isEmpty(model.getMobile()) || !StringUtils.isMobileNum(model.getMobile())) {
                ToastUtil.showLong(CTX, "请填写正确的手机号码");
                return false;
            }
            return true;
        }
        return true;
    }

    @Override
    protected void updateData() {
        showProgressDialog();
        requestData();
        if (model.isUpdateAvatar() || model.isUpdateVerifyImage()) {
            updateImage();
        } else {
            UpdatePartnerInfoRequest request = model.createRequest();
            // The request is built from the whole model, and its user type is then set to 1
            // whatever the model holds. The same value is stored locally when the update succeeds.
            request.setUserType(1);

            HttpProcessor.execute(CTX, "http://api.example:8007/Interface", request, UpdatePartnerInfoResult.class,
                    new HttpListener<UpdatePartnerInfoResult>() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(UpdatePartnerInfoResult bean) {
                                // On code 1, the locally stored user type, avatar path and user
                                // name are updated so other screens read the new profile. The
                                // identity selection screen is closed, MineFrag is asked to
                                // refresh, and the app moves to MainAct. Any other code shows a
                                // failure toast and stays on this screen.
                                if (bean.getCode() == 1) {
                                    ToastUtil.showShort(CTX, "更新成功");
                                    new AppConfig().setUserType(CTX, 1);
                                    new AppConfig().setAvatar(CTX, model.getAvatar());// 设置头像为路径

                                    new AppConfig().setUserName(CTX, model.getRealname());// 设置用户名为真实姓名

                                    ActManager.finishActivity(LoadingSelectIdentityAct.class);

                                    ActManager.refreshSpecifiedActOrFrag(MineFrag.class, IRefreshDataListener.class,
                                            "refreshData");

                                    skip(MainAct.class, true);
                                } else {
                                    ToastUtil.showShort(CTX, "更新失败!");
                                }
                            dismissProgressDialog();
                        }

                        @Override
                        public void onFailure(HttpException e, String msg) {
                            dismissProgressDialog();
                        }
                    });
        }
    }

    /**
     * Receives the LabelDialog's callbacks. The dialog is dismissed in every branch, whether the
     * label is accepted, refused or cancelled.
     */
    private class ResLabelDialogListener implements LabelDialog.ILabelDialogListener {

        @Override
        public void addLabel(Dialog dialog, String labelString) {
            // The refusal triggers only once the list already holds more than 9 tags. With 9 tags
            // an add is still attempted and can make 10; with 10 the toast is shown instead.
            if (isSelf && gridList.size() > 9) {
                ToastUtil.showLong(CTX, "标签已达到上限");
                dialog.dismiss();
            } else {
                addLabelData(labelString);
                dialog.dismiss();
            }
        }

        @Override
        public void cancelLabel(Dialog dialog) {
            dialog.dismiss();
        }

    }

    /**
     * Checks run in order: an exact name match against existing tags, then empty text, then the
     * server call. Nothing is added locally until the server answers with code 1.
     */
    private void addLabelData(final String s) {
        for (TagInfo t : gridList) {
            if (t.getTagName().equals(s)) {
                ToastUtil.showLong(CTX, "标签名已存在");
                return;
            }
        }
        // Empty text is rejected here, before any request is built.
        if (StringUtils.isEmpty(s)) {
            ToastUtil.showLong(CTX, "请输入文本信息");
            return;
        } else {
            AddPartnerTagRequest r = new AddPartnerTagRequest();
            r.setBeAddUserId(new AppConfig().getUserId(CTX));
            r.setTagName(s);
            HttpProcessor.execute(CTX, "http://api.example:8007/Interface", r, AddPartnerTagResult.class,
                    new HttpListener<AddPartnerTagResult>() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(AddPartnerTagResult bean) {
                            if (bean.getCode() == 1) {
                                // The new entry starts with a count of 1. Its tag id comes from
                                // the server reply, which later lets the delete dialog remove it
                                // by id.
                                TagInfo info = new TagInfo();
                                info.setTagName(s);
                                info.setTagCount(1);
                                Log.i("mylog", gridList.size() + "");
                                gridList.add(info);
                                // The entry just appended is the last element, so the server's tag
                                // id is attached to it.
                                gridList.get(gridList.size() - 1).setTagId(bean.getTagId());
                                adapter.notifyDataSetChanged();
                            } else {
                                ToastUtil.showShort(CTX, "添加失败请检查网络!");
                            }
                            // The progress dialog is dismissed whether or not the server accepted
                            // the tag.
                            dismissProgressDialog();
                        }

                        @Override
                        public void onFailure(HttpException e, String msg) {
                            dismissProgressDialog();
                        }
                    });
        }
    }

    @Override
    public void onCallCamera(final String fileAbs, final int tag) {
    }

    @Override
    public void onCallAlbum(final String fileAbs, final int tag) {
    }

    @Override
    public void onCallCrop(String fileAbs, int tag) {
        // A cropped image file goes to the base with its tag and a null bitmap, so the base loads
        // it from the file path.
        super.setImageContentBitmap(tag, null, fileAbs);
    }

}
