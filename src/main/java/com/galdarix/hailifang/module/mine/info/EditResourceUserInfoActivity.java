/*
 * Lets a resource-type user fill in or edit a profile and save it. initView builds the label grid
 * and click handlers, then calls initData, which reads the "isedit" extra and fetches the stored
 * profile. The fetched result is copied into the shared model and shown by setData. Picker
 * screens, the camera dialog and the label dialog write back into the same model and tag list.
 * Saving runs requestData, then checkSubmitParams, then updateData, which sends the update request
 * or hands off to the base class's image upload.
 */
package com.galdarix.hailifang.module.mine.info;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galdarix.hailifang.AppConfig;
import com.galdarix.hailifang.FilePathConfig;
import com.galdarix.hailifang.MainAct;
import com.galdarix.hailifang.R;
import com.galdarix.hailifang.base.ActManager;
import com.galdarix.hailifang.base.listener.IRefreshDataListener;
import com.galdarix.hailifang.http.HttpConfig;
import com.galdarix.hailifang.http.HttpListener;
import com.galdarix.hailifang.http.HttpProcessor;
import com.galdarix.hailifang.http.model.usermanager.AddPartnerTagRequest;
import com.galdarix.hailifang.http.model.usermanager.AddPartnerTagResult;
import com.galdarix.hailifang.http.model.usermanager.TagInfo;
import com.galdarix.hailifang.http.request.usermanageri.GetResourceUserInfoResult;
import com.galdarix.hailifang.http.request.usermanageri.GetResourceUserRequest;
import com.galdarix.hailifang.http.request.usermanageri.UpDatePartnerTagRequest;
import com.galdarix.hailifang.http.request.usermanageri.UpDatePartnerTagResult;
import com.galdarix.hailifang.http.request.usermanageri.UpdateResourceUserInfoRequest;
import com.galdarix.hailifang.http.request.usermanageri.UpdateResourceUserInfoResult;
import com.galdarix.hailifang.module.loading.login.identity.LoadingSelectIdentityAct;
import com.galdarix.hailifang.module.mine.MineFrag;
import com.galdarix.hailifang.module.mine.info.bean.ResourceUserInfoBean;
import com.galdarix.hailifang.module.mine.selectitem.SelectItemAct;
import com.galdarix.hailifang.module.photo.CameraDialog;
import com.galdarix.hailifang.module.photo.CameraDialogBean;
import com.galdarix.hailifang.module.resources.partner.MyGridView;
import com.galdarix.hailifang.module.resources.personinfo.LabelAdapter;
import com.galdarix.hailifang.utils.DisplayUtils;
import com.galdarix.hailifang.utils.ImageUtils;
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

/**
 * 个人资料修改-资源用户
 */
public class EditResourceUserInfoActivity extends EditUserBaseInfoActivity
        implements CameraDialog.ICameraDialogCallBack {

    /**
     * Tag given to the camera dialog when it is opened from the identity-image row, so its results
     * can be told apart from other uses of the dialog.
     */
    private static final int CHANGE_VERIFY_IMAGE = 11;  // 身份底牌

    /**
     * Request code for the resource-type picker. onActivityResult matches on it to store the
     * single chosen type.
     */
    private static final int REQUEST_RESOURCE_TYPE = 5; // 选择资源类型的requestCode

    @ViewInject(R.id.SureIdentityRela)
    private RelativeLayout SureIdentityRela;

    @ViewInject(R.id.identityRela)
    private RelativeLayout identityRela;

    @ViewInject(R.id.identityTxt)
    private TextView identityTxt;

    @ViewInject(R.id.imageRela)
    private RelativeLayout imageRela;

    @ViewInject(R.id.nickNameInput)
    private EditText nickNameInput;

    @ViewInject(R.id.realNameInput)
    private EditText realNameInput;

    @ViewInject(R.id.ageYearsRela)
    private RelativeLayout ageYearsRela;

    @ViewInject(R.id.sexRela)
    private RelativeLayout sexRela;

    @ViewInject(R.id.sexTxt)
    private TextView sexTxt;
    @ViewInject(R.id.sexInput)
    private EditText sexInput;
    @ViewInject(R.id.positionRela)
    private RelativeLayout positionRela;
    @ViewInject(R.id.positionInput)
    private EditText positionInput;
    @ViewInject(R.id.getRoleTypeRela)
    private RelativeLayout getRoleTypeRela;
    @ViewInject(R.id.roleTypeTxt)
    private TextView roleTypeTxt;

    @ViewInject(R.id.locationRela)
    private RelativeLayout locationRela;
    @ViewInject(R.id.locationTxt)
    private TextView locationTxt;

    @ViewInject(R.id.companyInput)
    private EditText companyInput;

    @ViewInject(R.id.skilledRela)
    private RelativeLayout skilledRela;

    @ViewInject(R.id.emailBoxRela)
    private RelativeLayout emailBoxRela;
    @ViewInject(R.id.emailInput)
    private EditText emailInput;
    @ViewInject(R.id.phoneInput)
    private EditText phoneInput;
    @ViewInject(R.id.WeiXinInput)
    private EditText WeiXinInput;
    @ViewInject(R.id.QQInput)
    private EditText QQInput;
    @ViewInject(R.id.blogInput)
    private EditText blogInput;
    @ViewInject(R.id.descriptionInput)
    private EditText descriptionInput;
    @ViewInject(R.id.addLabelTxt)
    private TextView addLabelTxt;
    @ViewInject(R.id.gridView)
    private MyGridView gridView;

    @ViewInject(R.id.identityImage)
    private ImageView identityImage;

    /**
     * Adapter over gridList. Each change to gridList below is followed by notifyDataSetChanged so
     * the grid redraws.
     */
    private LabelAdapter adapter;
    private EditResourceUserInfoProcessor processor;
    /**
     * Tags shown in the grid. Filled from the fetched profile and changed by the add and delete
     * requests. Its size drives the label limit in ResLabelDialogListener.
     */
    private List<TagInfo> gridList;
    /**
     * Read from AppConfig in initView. A value of 0 hides a group of rows there.
     */
    private int userType;
    private LabelDialog tabelDialog;
    private TextView addTxt;
    private EditText labelInput;
    private View labelView;
    /**
     * Never changes in the code shown, so the ten-label cap in ResLabelDialogListener always
     * applies.
     */
    private boolean isSelf = true;

    @ViewInject(R.id.addMineInfoTxt)
    private TextView addMineInfoTxt; // 添加个人信息

    @ViewInject(R.id.labelLay)
    private LinearLayout labelLay;
    @ViewInject(R.id.commoneInvisableLay)
    private LinearLayout commoneInvisableLay;
    @ViewInject(R.id.abstLay)
    private LinearLayout abstLay; // 摘要控件组合

    @ViewInject(R.id.allSureIdentity)
    private RelativeLayout allSureIdentity;

    @ViewInject(R.id.abstRela)
    private RelativeLayout abstRela;

    @ViewInject(R.id.viewSpacing)
    private View viewSpacing;

    @ViewInject(R.id.getLocationRela)
    private RelativeLayout getLocationRela;

    @ViewInject(R.id.phoneNumRela)
    private RelativeLayout phoneNumRela; // 手机号

    @ViewInject(R.id.phoneNumInput)
    private EditText phoneNumInput; // 手机号

    @ViewInject(R.id.resourceTypeRela)
    private RelativeLayout resourceTypeRela; // 资源类型

    @ViewInject(R.id.resourceTypeTxt)
    private TextView resourceTypeTxt; // 资源类型

    @ViewInject(R.id.resourceDescription)
    private EditText resourceDescription; // 资源描述

    @ViewInject(R.id.resourceLay)
    private LinearLayout resourceLay; // 资源

    @ViewInject(R.id.avatarImg)
    private ImageView avatarImg;

    @ViewInject(R.id.resourceRela)
    private RelativeLayout resourceRela;

    /**
     * Name from a third-party login, kept so it can be written back into the model after the
     * server profile replaces it.
     */
    private String thirdUserName;

    /**
     * requestWindowFeature must run before the window content is set, so it is called where the
     * layout ID is handed out.
     */
    @Override
    protected int getContentViewID() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        return R.layout.mine_info_for_resource_act;
    }

    /**
     * Starts as an empty bean so click handlers and requestData have an object to work on before
     * the fetch completes. The fetch callback replaces it.
     */
    ResourceUserInfoBean model = new ResourceUserInfoBean();

    private boolean isEditMode = false; // 是否为修改模式

    /**
     * Copies model values into the views after the base class fills its own fields. City and
     * resource type are null-checked because a new profile may not have them yet. Both images fall
     * back to a bundled drawable when there is no URL.
     */
    @Override
    protected void setData() {
        super.setData();
        phoneInput.setText(model.getMobile());
        WeiXinInput.setText(model.getWeixin());
        blogInput.setText(model.getWeibo());
        descriptionInput.setText(model.getDescription());
        sexTxt.setText(model.getSexString());
        phoneInput.setText(model.getMobile());
        DisplayUtils.setImageViewContent(this, avatarImg, HttpConfig
                .getFullUrlPath(model.getAvatar()), R.drawable.common_default_header);
        realNameInput.setText(model.getRealname());
        emailInput.setText(model.getEmail());
        phoneInput.setText(model.getMobile());
        WeiXinInput.setText(model.getWeixin());
        QQInput.setText(model.getQq());
        blogInput.setText(model.getWeibo());
        descriptionInput.setText(model.getDescription());
        roleTypeTxt.setText(model.getRoleTypeString(20));
        companyInput.setText(model.getCompany());
        positionInput.setText(model.getPosition());

        if (model.getCity() != null) {
            locationTxt.setText(model.getCity().getValue());
        }
        realNameInput.setText(model.getRealname());
        resourceDescription.setText(model.getResourceDescription());
        if (model.getResourceType() != null) {
            resourceTypeTxt.setText(model.getResourceType().getValue());
        }
        DisplayUtils.setImageViewContent(this, identityImage, HttpConfig.getFullUrlPath(model
                .getVerifyImage()), R.drawable.add_identity_pic);
    }

    /**
     * Passes this layout's views and the current model to the base class, which works on them
     * through these setters. initView calls it both before and after initData.
     */
    private void initParentItem() {
        setAddMineInfoTxt(addMineInfoTxt);
        setImageRela(imageRela);
        setNickNameInput(nickNameInput);
        setAvatarImg(avatarImg);
        setRealNameInput(realNameInput);
        setEmailInput(emailInput);
        setLocationRela(locationRela);
        setLocationTxt(locationTxt);
        setSexRela(sexRela);
        setSexTxt(sexTxt);
        setDescriptionInput(descriptionInput);
        setModel(model);
    }

    /**
     * Sets up the screen for create or edit mode, then fetches the stored profile of the user ID
     * held in AppConfig. In create mode the optional rows are hidden and the phone comes from
     * AppConfig. In edit mode the phone field becomes read-only.
     */
    private void initData() {
        isEditMode = getIntent().getBooleanExtra("isedit", false);
        if (!isEditMode) {
            // 个人资料填写
            setActionTitle("个人资料填写");

            // 隐藏项目
            emailBoxRela.setVisibility(View.GONE);
            sexRela.setVisibility(View.GONE);
            ageYearsRela.setVisibility(View.GONE);
            positionRela.setVisibility(View.GONE);
            getRoleTypeRela.setVisibility(View.GONE);

            // After a third-party login, the stored avatar and user name are shown and the name is
            // kept in thirdUserName. Otherwise the profile fetch would overwrite the name with the
            // server's value.
            if (new AppConfig().getThirdLoginSuccess(CTX)) {
                String img = HttpConfig.getFullUrlPath(new AppConfig().getAvatar(CTX));
                DisplayUtils.setImageViewContent(CTX, avatarImg, img, R.drawable.main_tab_mine);
                thirdUserName = new AppConfig().getUserName(CTX);
                realNameInput.setText(thirdUserName);
            }
            identityRela.setVisibility(View.GONE);
            skilledRela.setVisibility(View.GONE);
            labelLay.setVisibility(View.GONE);

            commoneInvisableLay.setVisibility(View.GONE);
            abstLay.setVisibility(View.GONE);
            abstRela.setVisibility(View.GONE);
            viewSpacing.setVisibility(View.GONE);
            phoneInput.setText(new AppConfig().getMobileNum(this));
        } else {
            // 信息修改
            setActionTitle("个人资料修改");
            TextViewOperator.setEditTextReadOnly(phoneInput);
        }
        // The request is built and sent in both modes. Only the handling of thirdUserName in the
        // callback differs by mode.
        AppConfig appconfig = new AppConfig();
        int id = appconfig.getUserId(this);
        GetResourceUserRequest request = new GetResourceUserRequest();
        request.setUserId(id);
        HttpProcessor.execute(EditResourceUserInfoActivity.this, "http://work.example:8007/Interface", request,
                GetResourceUserInfoResult.class, new HttpListener<GetResourceUserInfoResult>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(final GetResourceUserInfoResult bean) {
                        // Only a result with code 1 and non-null data is used. Any other code
                        // falls through to dismiss the progress dialog without touching the model
                        // or grid.
                        if (bean.getCode() == 1) {
                            if (bean.getData() == null) {
                                return;
                            }
                            // The model copy and setData run in this handler's callback, which is
                            // triggered by the message sent after the tag list has been filled.
                            Handler handler = new Handler(new Handler.Callback() {
                                @Override
                                public boolean handleMessage(Message message) {
                                    // Replaces the model object, so setModel must follow to give
                                    // the base class the same new instance.
                                    model = ResourceUserInfoBean
                                            .createBeanFromHttpResult(bean); // 拷贝数据

                                    setModel(model); // 放入父类中
                                    // In create mode a third-party name overrides the server's
                                    // name before setData shows it. For example, with
                                    // thirdUserName "A" and server name "B", the field shows "A".
                                    if (!isEditMode && thirdUserName != null)
                                        model.setRealname(thirdUserName);
                                    setData();
                                    return false;
                                }
                            });
                            GetResourceUserInfoResult.GetResourceUserInfo info = bean.getData();
                            // Tags are appended, not replaced, so gridList relies on being empty
                            // when this runs.
                            List<TagInfo> tags = info.getTags();
                            if (tags != null) {
                                gridList.addAll(tags);
                            }
                            adapter.notifyDataSetChanged();
                            Message message = new Message();
                            message.what = 1;
                            handler.sendMessage(message);
                        }
                        dismissProgressDialog();
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        dismissProgressDialog();
                    }
                });


    }

    /**
     * requestData copies the inputs into the model first, because checkSubmitParams reads several
     * values from the model rather than from the views. updateData runs only if every check
     * passes.
     */
    @Override
    public void onRightClick(View view) {
        super.onRightClick(view);
        requestData();
        if (checkSubmitParams()) {
            updateData();
        }

    }

    /**
     * gridList and adapter are created before initData because its fetch callback adds to them.
     * processor must exist before the picker click handlers run, since they read its type lists.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        topBar.setRightText("保存");
        userType = new AppConfig().getUserType(CTX);
        labelView = View.inflate(CTX, R.layout.resource_give_person_add_label_act, null);
        addTxt = (TextView) labelView.findViewById(R.id.addTxt);
        labelInput = (EditText) labelView.findViewById(R.id.labelInput);
        gridList = new ArrayList<TagInfo>();
        adapter = new LabelAdapter(CTX, gridList);
        gridView.setAdapter(adapter);

        processor = new EditResourceUserInfoProcessor(this);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                AlertDialog.Builder bulid = new AlertDialog.Builder(CTX);
                bulid.setTitle("提示");
                bulid.setMessage("您确定要删除此标签吗");
                bulid.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UpDatePartnerTagRequest request2 = new UpDatePartnerTagRequest();
                        request2.setOldTagId(gridList.get(position).getTagId());
                        request2.setAddOrDel(false);
                        request2.setBeAddUserId(new AppConfig().getUserId(CTX));
                        HttpProcessor.execute(CTX, "http://work.example:8007/Interface", request2,
                                UpDatePartnerTagResult.class,
                                new HttpListener<UpDatePartnerTagResult>() {

                                    @Override
                                    public void onStart() {
                                    }

                                    @Override
                                    public void onSuccess(UpDatePartnerTagResult bean) {
                                        if (bean.getCode() == 1) {
                                            // The item is removed by the position captured at
                                            // click time, after the server reports code 1.
                                            gridList.remove(position);
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            ToastUtil.showShort(CTX, "添加失败请检查网络!");
                                        }
                                        dismissProgressDialog();
                                    }

                                    @Override
                                    public void onFailure(HttpException error, String msg) {
                                        dismissProgressDialog();
                                    }
                                });
                    }
                });
                bulid.setNegativeButton("取消", null);
                bulid.show();
            }
        });
        // For user type 0, contact, sex, age, location, identity and the common group are hidden,
        // in both modes.
        if (userType == 0) {
            emailBoxRela.setVisibility(View.GONE);
            sexRela.setVisibility(View.GONE);
            ageYearsRela.setVisibility(View.GONE);
            getLocationRela.setVisibility(View.GONE);
            identityRela.setVisibility(View.GONE);
            commoneInvisableLay.setVisibility(View.GONE);
        }


        // initParentItem runs before initData and again after it. super.initView runs only after
        // both calls.
        initParentItem();
        initData();
        initParentItem();
        super.initView(savedInstanceState);
        // Hidden after the base initialisation, in both modes.
        ageYearsRela.setVisibility(View.GONE);

        // region 资源类型
        resourceTypeRela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Casts this activity's model field and builds the picker's item list from the
                // processor's resource types. The list is passed to SelectItemAct as a Gson JSON
                // string under "data".
                ResourceUserInfoBean model = (ResourceUserInfoBean) EditResourceUserInfoActivity.this.model;
                SelectItemAct.SelectBean selectBean = new SelectItemAct.SelectBean();

                selectBean.setData(model.createResourceType(processor.getResourceTypes()));
                String data = new Gson().toJson(selectBean);

                Intent intent = new Intent(EditResourceUserInfoActivity.this, SelectItemAct.class);
                intent.putExtra("data", data);

                startActivityForResult(intent, REQUEST_RESOURCE_TYPE);
            }
        });
        // endregion

        // region 标签添加
        addLabelTxt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens a label dialog whose add and cancel actions go to ResLabelDialogListener.
                tabelDialog = new LabelDialog(CTX, R.style.dialogTransparent);
                tabelDialog.setDialogListener(new ResLabelDialogListener());
            }
        });
        // endregion

        // region 照片剪切

        allSureIdentity.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The camera dialog is created once and reused. Its tag is set on every open so
                // results are linked to the verification image.
                if (cameraDialog == null) {
                    cameraDialog = new CameraDialog(CTX, null, EditResourceUserInfoActivity.this);
                    cameraDialog.setFileParentPath(FilePathConfig.headCache);
                }
                cameraDialog.setTag(CHANGE_VERIFY_IMAGE);
                // The avatarImg tag decides where camera and album results go: "1" means the
                // avatar, any other value the verification image. Setting "0" here routes results
                // to identityImage.
                avatarImg.setTag("0");
                cameraDialog.showDialog();
            }
        });
        // endregion

        // region 角色类型
        getRoleTypeRela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ResourceUserInfoBean model = (ResourceUserInfoBean) EditResourceUserInfoActivity.this.model;
                SelectItemAct.SelectBean selectBean = new SelectItemAct.SelectBean();
                // Multi-choice picker. The model marks the current role types as selected in the
                // list it builds.
                selectBean.setMultChoice(true);

                selectBean.setData(model.createRoleTypeSelectedData(processor.getRoleTypes()));
                String data = new Gson().toJson(selectBean);

                Intent intent = new Intent(EditResourceUserInfoActivity.this, SelectItemAct.class);
                intent.putExtra("data", data);

                // The same JSON is also stored on this activity's own intent under "data".
                getIntent().putExtra("data", data);

                startActivityForResult(intent, REQUEST_ROLE_TYPE);
            }
        });
        // endregion
    }

    /**
     * Every picker result arrives as SelectBean JSON under the "data" extra. A null intent, or
     * JSON that parses to null, is ignored for all request codes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data != null) {
            SelectItemAct.SelectBean selectBean = new Gson().fromJson(data.getStringExtra("data"), SelectItemAct.SelectBean.class);
            if (selectBean != null)
                switch (requestCode) {
                    case REQUEST_ROLE_TYPE:
                        // The role list is cleared before the result code is checked. For
                        // RESULT_OK it is rebuilt from the items whose third value is true; for
                        // example, picks (2,"x",true) and (5,"y",false) leave only (2,"x").
                        model.getRoleType().clear();

                        if (resultCode == RESULT_OK) {
                            for (ThreeDataStruct<Integer, String, Boolean> item : selectBean.getData()) {
                                if (item.getThree()) {
                                    model.getRoleType().add(new Pair<Integer, String>(item.getOne(), item.getTwo()));

                                }
                            }
                            roleTypeTxt.setText(model.getRoleTypeString(20));
                        }

                        break;
                    // Request code 7001 is passed to the camera dialog as a CameraDialogBean so it
                    // can handle the camera or album result.
                    case 7001:
                        CameraDialogBean bean = new CameraDialogBean(requestCode, resultCode, data);
                        cameraDialog.setActivityForResult(bean);
                        break;
                    case REQUEST_RESOURCE_TYPE:
                        // Single choice: the first item whose third value is true becomes the
                        // resource type and its label is shown. The inner break only leaves the
                        // loop. With nothing selected, the model keeps its previous type.
                        for (ThreeDataStruct<Integer, String, Boolean> item : selectBean.getData()) {
                            if (item.getThree()) {
                                model.setResourceType(new Pair<Integer, String>(item.getOne(), item.getTwo()));
                                resourceTypeTxt.setText(item.getTwo());
                                break;
                            }
                        }
                        break;
                }

        }
    }


    /**
     * Returns false after showing a toast for the first failed check, so only one problem is
     * reported per save. Edit mode checks only the name and avatar. Create mode checks, in order,
     * avatar, typed real name, a city key above 0, typed company, a resource-type key above 0, and
     * a mobile number that StringUtils accepts.
     */
    private boolean checkSubmitParams() {
        boolean isEdit = getIntent().getBooleanExtra("isedit", false);

        if (isEdit) {
            if (StringUtils.isEmpty(model.getRealname())) {
                ToastUtil.showLong(CTX, "请输入真实姓名");
                return false;
            }

            if (StringUtils.isEmpty(model.getAvatar())) {
                ToastUtil.showLong(CTX, "请设置头像");
                return false;
            }
        } else {

            String avatar = model.getAvatar();
            if (StringUtils.isEmpty(avatar)) {
                ToastUtil.showLong(CTX, "请设置头像");
                return false;
            }

            String rName = InputUtils.getInputText(realNameInput);
            if (StringUtils.isEmpty(rName)) {
                ToastUtil.showLong(CTX, "请输入真实姓名");
                return false;
            }

            // A city that is missing or has key 0 or less counts as unselected. For example, key 0
            // shows "选择地区" and blocks the save.
            if (model.getCity() == null || model.getCity().getKey() <= 0) {
                ToastUtil.showLong(CTX, "选择地区");
                return false;
            }
            String c = InputUtils.getInputText(companyInput);
            if (StringUtils.isEmpty(c)) {
                ToastUtil.showLong(CTX, "请填写公司信息");
                return false;
            }

            if (model.getResourceType() == null || model.getResourceType().getKey() <= 0) {
                ToastUtil.showShort(CTX, "请选择资源类型");
                return false;
            }

            if (StringUtils.isEmpty(model.getMobile()) || !StringUtils.isMobileNum(model.getMobile())) {
                ToastUtil.showLong(CTX, "请填写正确的手机号码");
                return false;
            }
        }

        return true;
    }

    /**
     * Copies the view values into the model after the base class does its part. setMobile,
     * setDescription and setResourceDescription are each called twice, and the later call wins. So
     * the model keeps phoneInput's number, not phoneNumInput's, and the resource description
     * untrimmed.
     */
    @Override
    protected void requestData() {
        super.requestData();
        model.setUserId(userId); // 用户编号
        model.setChatId(chatId); // 环信聊天id
        model.setRealname(InputUtils.getInputText(realNameInput));
        model.setCompany(InputUtils.getInputText(companyInput));
        model.setPosition(InputUtils.getInputText(positionInput));
        model.setMobile(InputUtils.getInputText(phoneNumInput));
        model.setResourceDescription(InputUtils.getInputText(resourceDescription));
        // 输入信息
        model.setDescription(InputUtils.getInputText(descriptionInput));
        model.setEmail(emailInput.getText().toString().trim());
        model.setMobile(phoneInput.getText().toString().trim());
        model.setQq(QQInput.getText().toString().trim());
        model.setWeibo(blogInput.getText().toString().trim());
        model.setWeixin(WeiXinInput.getText().toString().trim());
        model.setDescription(descriptionInput.getText().toString().trim());
        model.setResourceDescription(resourceDescription.getText().toString());
    }

    /**
     * Calls requestData again, so the model reflects the views even when updateData is reached
     * directly. If either image flag is set, the profile request is not sent here and updateImage
     * from the base class runs instead.
     */
    @Override
    protected void updateData() {
        requestData();
        if (!model.isUpdateAvatar() && !model.isUpdateVerifyImage()) {
            UpdateResourceUserInfoRequest request = model.createRequest();
            HttpProcessor.execute(CTX, "http://work.example:8007/Interface", request,
                    UpdateResourceUserInfoResult.class, new HttpListener<UpdateResourceUserInfoResult>() {

                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(UpdateResourceUserInfoResult bean) {
                            dismissProgressDialog();
                            if (bean.getCode() == 1) {
                                // On success, AppConfig gets the real name, user type 3 and the
                                // avatar. The identity-selection activity is closed, MineFrag is
                                // refreshed through its refreshData method, and control moves to
                                // MainAct.
                                new AppConfig().setUserName(CTX, model.getRealname());
                                new AppConfig().setUserType(CTX, 3);
                                new AppConfig().setAvatar(CTX, model.getAvatar());
                                new AppConfig().setUserName(CTX, model.getRealname());
                                ActManager.finishActivity(LoadingSelectIdentityAct.class);
                                ActManager.refreshSpecifiedActOrFrag(MineFrag.class, IRefreshDataListener.class, "refreshData");
                                skip(MainAct.class, true);
                            } else {
                                ToastUtil.showShort(CTX, "更新失败!");
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {

                            dismissProgressDialog();
                        }
                    });
        } else {
            updateImage();
        }
    }


    /**
     * Camera results are rotated with ImageUtils.degreeBitmap, then ProcessImageThread saves them
     * back to the same path and hands the bitmap to handler for display. The model's path and
     * update flag are set right away, before the save thread finishes.
     */
    @Override
    public void onCallCamera(String fileAbs, int requestCode) {
        showProgressDialog("正在处理中", "正在处理中");
        Bitmap bmp = ImageUtils.degreeBitmap(fileAbs);
        ProcessImageThread p = new ProcessImageThread();
        p.setBitmap(bmp);
        p.setFileAbs(fileAbs);
        p.start();

        if (avatarImg.getTag().toString().equals("1")) {
            model.setAvatar(fileAbs);
            model.setUpdateAvatar(true);
        } else {
            model.setVerifyImage(fileAbs);
            model.setUpdateVerifyImage(true);
        }
        System.out.println(fileAbs);
    }

    /**
     * Album results are decoded and shown directly, with no background save, before the model's
     * path and update flag are set for the target that avatarImg's tag selects.
     */
    @Override
    public void onCallAlbum(String fileAbs, int requestCode) {
        Bitmap bmp = ImageUtils.decodeFile(fileAbs);
        if (avatarImg.getTag().toString().equals("1")) {
            avatarImg.setBackgroundResource(0);
            avatarImg.setImageBitmap(bmp);
            model.setUpdateAvatar(true);
            model.setAvatar(fileAbs);
        } else {
            identityImage.setBackgroundResource(0);
            identityImage.setImageBitmap(bmp);
            model.setUpdateVerifyImage(true);
            model.setVerifyImage(fileAbs);
        }
        System.out.println(fileAbs);
    }

    /**
     * Crop results are passed to the base class together with identityImage.
     */
    @Override
    public void onCallCrop(String fileAbs, int requestCode) {
        super.setImageContentBitmap(requestCode, identityImage, fileAbs);
    }

    /**
     * Saves the rotated bitmap over the original file off the calling thread, then sends the
     * bitmap to handler so the view is updated from the handler's callback.
     */
    private class ProcessImageThread extends Thread {
        private Bitmap bitmap;

        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public void setFileAbs(String fileAbs) {
            this.fileAbs = fileAbs;
        }

        private String fileAbs;

        @Override
        public void run() {
            super.run();
            // The file is written before the message is sent, so the display step never runs ahead
            // of the save.
            ImageUtils.savePhotoToSDCard(bitmap, fileAbs);
            Message message = handler.obtainMessage();
            message.obj = bitmap;
            handler.sendMessage(message);
        }
    }

    /**
     * Created along with the activity object and used by ProcessImageThread. It closes the
     * progress dialog opened in onCallCamera and picks the target view with the same avatarImg tag
     * rule.
     */
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message message) {
            dismissProgressDialog();
            Bitmap b = (Bitmap) message.obj;
            if (avatarImg.getTag().toString().equals("1")) {
                avatarImg.setBackgroundResource(0);
                avatarImg.setImageBitmap(b);
            } else {
                identityImage.setBackgroundResource(0);
                identityImage.setImageBitmap(b);
            }
            return false;
        }
    });

    /**
     * The duplicate check runs before the empty check and uses an exact, case-sensitive match
     * against existing names. The tag is added locally only after the server returns code 1, with
     * count 1 and the ID from the response.
     */
    private void addLabelData(final String s) {
        for (TagInfo info : gridList) {
            if (info.getTagName().equals(s)) {
                ToastUtil.showLong(CTX, "标签名已存在");
                return;
            }
        }

        if (StringUtils.isEmpty(s)) {
            ToastUtil.showLong(CTX, "请输入文本信息");
        } else {
            AddPartnerTagRequest request = new AddPartnerTagRequest();
            request.setBeAddUserId(new AppConfig().getUserId(CTX));
            request.setTagName(s);
            HttpProcessor.execute(CTX, "http://work.example:8007/Interface", request, AddPartnerTagResult.class,
                    new HttpListener<AddPartnerTagResult>() {

                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(AddPartnerTagResult bean) {
                            if (bean.getCode() == 1) {
                                TagInfo e = new TagInfo();
                                e.setTagName(s);
                                e.setTagCount(1);
                                gridList.add(e);
                                // The new TagInfo is the last element just added, so this sets its
                                // ID from the server response.
                                gridList.get(gridList.size() - 1).setTagId(bean.getTagId());
                                adapter.notifyDataSetChanged();
                            } else {
                                ToastUtil.showShort(CTX, "添加失败请检查网络!");
                            }
                            dismissProgressDialog();
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {

                            dismissProgressDialog();
                        }
                    });
        }
    }

    /**
     * Refuses a new label once gridList holds more than nine tags. For example, with 9 tags an add
     * is still sent and the grid reaches 10; at 10 the limit toast shows. Both paths close the
     * dialog.
     */
    private class ResLabelDialogListener implements LabelDialog.ILabelDialogListener {
        @Override
        public void addLabel(Dialog dialog, String s) {
            if (isSelf && gridList.size() > 9) {
                ToastUtil.showLong(CTX, "标签已达到上限");
                dialog.dismiss();
            } else {
                addLabelData(s);
                dialog.dismiss();
            }

        }

        @Override
        public void cancelLabel(Dialog dialog) {
            dialog.dismiss();
        }
    }

}
