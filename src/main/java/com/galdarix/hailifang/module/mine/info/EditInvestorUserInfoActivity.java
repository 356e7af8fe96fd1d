/*
 * Screen where an investor views and edits their own profile, backed by one InvestorInfoBean that
 * it shares with the EditUserBaseInfoActivity base class. initData fetches the user's investor
 * record, rebuilds the model from the reply, re-registers it through setModel and fills the views
 * in setData. Rows for investment directions, money level, stages and role types open
 * SelectItemAct with a JSON SelectBean, and onActivityResult writes the checked items back into
 * the model. The tag grid adds and deletes tags through separate server calls. Saving runs
 * requestData (inputs into model), then checkSubmitParams, then updateData, which either uploads
 * changed images or sends the update request.
 */
package com.galdarix.hailifang.module.mine.info;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.galdarix.hailifang.http.request.usermanageri.UpdateInvertorInfoResult;
import com.galdarix.hailifang.http.request.investormanageri.GetInvestorInfoRequest;
import com.galdarix.hailifang.http.request.investormanageri.GetInvestorInfosResult;
import com.galdarix.hailifang.http.request.usermanageri.UpDatePartnerTagRequest;
import com.galdarix.hailifang.http.request.usermanageri.UpDatePartnerTagResult;
import com.galdarix.hailifang.http.request.usermanageri.UpdateInvertorInfoRequest;
import com.galdarix.hailifang.module.loading.login.identity.LoadingSelectIdentityAct;
import com.galdarix.hailifang.module.mine.MineFrag;
import com.galdarix.hailifang.module.mine.info.bean.InvestorInfoBean;
import com.galdarix.hailifang.module.mine.selectitem.SelectItemAct;
import com.galdarix.hailifang.module.photo.CameraDialog;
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
 * Implements the camera dialog callback so that a cropped identity photo comes back through
 * onCallCrop. It also relies on the base class for the shared views, cameraDialog, userId, chatId
 * and the image upload.
 */
public class EditInvestorUserInfoActivity extends EditUserBaseInfoActivity implements CameraDialog.ICameraDialogCallBack {

    /**
     * Copied from the "isedit" intent extra in initData; when false most optional rows are hidden
     * and checkSubmitParams uses the stricter first-time rules.
     */
    boolean isEdit;
    @ViewInject(R.id.getLocationRela)
    private RelativeLayout getLocationRela; // 选择地区
    @ViewInject(R.id.sexRela)
    private RelativeLayout sexRela;
    @ViewInject(R.id.investMoneyRela)
    private RelativeLayout investMoneyRela;
    @ViewInject(R.id.investStageRela)
    private RelativeLayout investStageRela; // 选择投资阶段
    @ViewInject(R.id.investLocationRela)
    private RelativeLayout investLocationRela;
    @ViewInject(R.id.positionRela)
    private RelativeLayout positionRela;
    @ViewInject(R.id.getRoleTypeRela)
    private RelativeLayout getRoleTypeRela;
    @ViewInject(R.id.sexInput)
    private EditText sexInput; // 输入性别
    @ViewInject(R.id.sexTxt)
    private TextView sexTxt; // selectGender
    @ViewInject(R.id.nickNameInput)
    private EditText nickNameInput; // 输入昵称
    @ViewInject(R.id.locationRela)
    private RelativeLayout locationRela;
    @ViewInject(R.id.locationTxt)
    private TextView locationTxt;
    @ViewInject(R.id.realNameInput)
    private EditText realNameInput; // 输入真实姓名
    @ViewInject(R.id.positionInput)
    private EditText positionInput; // 输入职务
    @ViewInject(R.id.investLocationTxt)
    private TextView investLocationTxt;
    @ViewInject(R.id.investMoneyTxt)
    private TextView investMoneyTxt;
    @ViewInject(R.id.investStageTxt)
    private TextView investStageTxt;
    @ViewInject(R.id.roleTypeTxt)
    private TextView roleTypeTxt;
    @ViewInject(R.id.companyInput)
    private EditText companyInput; // 输入公司
    @ViewInject(R.id.phoneInput)
    private EditText phoneInput;
    @ViewInject(R.id.emailInput)
    private EditText emailInput; // 输入邮箱
    @ViewInject(R.id.descriptionInput)
    private EditText descriptionInput; // 输入简介
    @ViewInject(R.id.WeiXinInput)
    private EditText WeiXinInput; // 输入微信
    @ViewInject(R.id.blogInput)
    private EditText blogInput; // 输入微博
    @ViewInject(R.id.QQInput)
    private EditText QQInput; // 输入QQ
    @ViewInject(R.id.ageYearsRela)
    private RelativeLayout ageYearsRela; // 年龄
    @ViewInject(R.id.identityRela)
    private RelativeLayout identityRela; // 实名认证
    @ViewInject(R.id.allSureIdentity)
    private RelativeLayout SureIdentityRela; // 身份认证
    @ViewInject(R.id.abstRela)
    private RelativeLayout abstRela; // 简介
    @ViewInject(R.id.abstLay)
    private LinearLayout abstLay;
    @ViewInject(R.id.skilledRela)
    private RelativeLayout skilledRela; // 擅长领域
    @ViewInject(R.id.labelLay)
    private LinearLayout labelLay; // 个人标签
    @ViewInject(R.id.commonInvisableLay)
    private LinearLayout commonInvisableLay;
    @ViewInject(R.id.gridView)
    private MyGridView gridView; // 个人标签
    @ViewInject(R.id.addLabelTxt)
    private TextView addLabelTxt;
    @ViewInject(R.id.emailBoxRela)
    private RelativeLayout emailBoxRela;
    @ViewInject(R.id.identityImage)
    private ImageView identityImage;
    @ViewInject(R.id.identityTxt)
    private TextView identityTxt;
    @ViewInject(R.id.avatarImg)
    private ImageView avatarImg;
    @ViewInject(R.id.imageRela)
    private RelativeLayout imageRela;// 图像
    @ViewInject(R.id.addMineInfoTxt)
    private TextView addMineInfoTxt;

    /**
     * Backs the tag grid adapter; items are added or removed only inside HTTP success callbacks,
     * each time followed by notifyDataSetChanged so the grid matches the list.
     */
    private List<TagInfo> gridList;
    private LabelAdapter adapter;
    private EditText labelInput;

    private RelativeLayout takePictureRela;
    private RelativeLayout fromPhoneRela;
    private RelativeLayout cannelRela;

    private TextView describeTxt;
    private TextView cannelTxt;
    private TextView numTxt;
    private View view;

    private String number;
    private AlertDialog dialog;
    private AlertDialog imageDialog;
    private View imageView;
    private View labelView;
    private TextView addTxt;

    /**
     * Stays null until the add-label row is clicked, because it is only created in that click
     * listener.
     */
    private LabelDialog tabelDialog;
    private int localUserId;
    /**
     * The single bean the whole screen reads and writes. initParentItem registers this first empty
     * instance with the base class, and initData replaces it after loading, so setModel must be
     * called again there or the base class would keep editing the old object.
     */
    InvestorInfoBean model = new InvestorInfoBean();

    /**
     * Request codes that route onActivityResult; each selection row uses its own code so results
     * from SelectItemAct are applied to the right model field.
     */
    private static final int REQUEST_DIRECTIONS = 3;
    private static final int REQUEST_INVESTMONEY = 4;
    private static final int REQUEST_STAGE = 5;
    private static final int UPDATE_DATA_WITH_HTTP = 6;
    /**
     * Passed to the camera dialog as its tag and returned unchanged as the tag argument of
     * onCallCrop, which tells the base class which image the crop belongs to.
     */
    private static final int CHANGE_VERIFY_IMAGE = 11;

    private SharedPreferences sp;
    private int userType;

    private boolean isTest = true;

    /**
     * Never reassigned in this class, so the ten-tag limit in ResLabelDialogListener always
     * applies.
     */
    private boolean isSelf = true;

    /**
     * Filled only for user type 0 after a third-party login; initData uses it to keep that name as
     * the real name when not in edit mode.
     */
    private String thirdUserName;


    /**
     * Supplies the option lists (directions, stages, money levels, role types) that the selection
     * rows turn into SelectBean data; load() in initView fills it.
     */
    private EditInvestorUserInfoProcessor processor;

    /**
     * requestWindowFeature must run before any content is put on the window, or Android throws, so
     * it is called here while the layout ID is being returned.
     */
    @Override
    protected int getContentViewID() {
        // 隐藏标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        return R.layout.mine_info_for_investors_act;
    }

    /**
     * Wiring runs in a fixed order: user type and mobile number come from AppConfig, base views
     * are handed over, the profile request starts, the base class initialises, and only then is
     * the processor created and loaded, so the selection rows can rely on it.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        topBar.setRightText("保存");
        userType = ((AppConfig)new AppConfig()).getUserType(CTX);
        number = ((AppConfig)new AppConfig()).getMobileNum(CTX);

        // Inflated once so addTxt can get its click listener below.
        labelView = View.inflate(CTX,
                R.layout.resource_give_person_add_label_act, null);
        labelInput = (EditText) labelView.findViewById(R.id.labelInput);
        addTxt = (TextView) labelView.findViewById(R.id.addTxt);

        /**
         * 显示标签
         */
        gridList = new ArrayList<TagInfo>();
        adapter = new LabelAdapter(CTX, gridList);
        gridView.setAdapter(adapter);
        // Tapping a tag asks for confirmation, then sends an UpDatePartnerTagRequest with addOrDel
        // false and the tag's ID to delete that tag for the current user.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    final int position, long id) {
                AlertDialog.Builder bulid = new AlertDialog.Builder(CTX);
                bulid.setTitle("提示");
                bulid.setMessage("您确定要删除此标签吗");
                bulid.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UpDatePartnerTagRequest r = new UpDatePartnerTagRequest();
                        // position is captured when the tag is tapped and used again in the
                        // success callback, so the list entry removed is the one at that index
                        // when the reply arrives.
                        r.setOldTagId(gridList.get(position).getTagId());
                        r.setBeAddUserId(new AppConfig().getUserId(
                                CTX));
                        r.setAddOrDel(false);
                        HttpProcessor.execute(CTX,
                                "http://work.service.example:8007/Interface", r,
                                UpDatePartnerTagResult.class,
                                new HttpListener<UpDatePartnerTagResult>() {
                                    @Override
                                    public void onStart() {
                                    }

                                    @Override
                                    public void onSuccess(
                                            UpDatePartnerTagResult bean) {
                                        // A code of 1 is read as success; only then is the tag
                                        // removed locally, so a failed call leaves the grid
                                        // unchanged.
                                        if (bean.getCode() == 1) {
                                            gridList.remove(position);
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            ToastUtil.showShort(CTX,
                                                    "添加失败请检查网络!");
                                        }
                                        dismissProgressDialog();
                                    }

                                    @Override
                                    public void onFailure(HttpException e,
                                                          String msg) {
                                        dismissProgressDialog();
                                    }
                                });
                    }
                });
                bulid.setNegativeButton("取消", null);
                bulid.show();
            }
        });
        // Must run before initData, because the load callback calls setModel and setData, and the
        // base class needs these views by then.
        initParentItem();
        // User type 0 gets a reduced form. After a third-party login, the stored avatar and user
        // name prefill the avatar and the real name field.
        if (userType == 0) {
            emailBoxRela.setVisibility(View.GONE);
            skilledRela.setVisibility(View.GONE);
            labelLay.setVisibility(View.GONE);
            sexRela.setVisibility(View.GONE);
            ageYearsRela.setVisibility(View.GONE);
            getLocationRela.setVisibility(View.GONE);
            identityRela.setVisibility(View.GONE);
            commonInvisableLay.setVisibility(View.GONE);
            if (((AppConfig)new AppConfig()).getThirdLoginSuccess(CTX)) {
                String img = ((AppConfig)new AppConfig()).getAvatar(CTX);
                // Stored avatars are paths; getFullUrlPath turns them into a loadable URL before
                // DisplayUtils shows them, falling back to the tab icon.
                img = HttpConfig.getFullUrlPath(img);
                DisplayUtils.setImageViewContent(CTX, avatarImg, img, R.drawable.main_tab_mine);
                thirdUserName = ((AppConfig)new AppConfig()).getUserName(CTX);
                realNameInput.setText(thirdUserName);
            }
        } else {
            setActionTitle("个人资料修改");
        }
        // Starts the asynchronous profile load; the form is filled later, when the reply comes in,
        // not before this method returns.
        initData();
        super.initView(savedInstanceState);
        processor = new EditInvestorUserInfoProcessor(this);
        processor.load();
        // The age row is hidden here again after super.initView, so it stays hidden whatever the
        // earlier branches or the base class did.
        ageYearsRela.setVisibility(View.GONE);
        investLocationRela.setOnClickListener(new View.OnClickListener() { // 投资领域
            @Override
            public void onClick(View v) {

                // Reads the field when clicked, so the model rebuilt by initData is used rather
                // than the empty one from construction.
                InvestorInfoBean bean = model;

                SelectItemAct.SelectBean s = new SelectItemAct.SelectBean();
                s.setMultChoice(true);
                // createDictionsTypes combines the processor's full direction list with the
                // model's current picks, so items already chosen come in checked.
                s.setData(bean.createDictionsTypes(processor.getDirections()));

                // The SelectBean is passed as JSON under the "data" key, and onActivityResult
                // parses the same key back. The copy stored on this activity's own intent keeps
                // the latest payload there as well.
                String data = new Gson().toJson(s);

                Intent intent = new Intent(EditInvestorUserInfoActivity.this,
                        SelectItemAct.class);
                intent.putExtra("data", data);
                getIntent().putExtra("data", data);
                startActivityForResult(intent, REQUEST_DIRECTIONS);

            }
        });

        investStageRela.setOnClickListener(new View.OnClickListener() { // 投资阶段
            @Override
            public void onClick(View v) {

                InvestorInfoBean bean = model;

                SelectItemAct.SelectBean s = new SelectItemAct.SelectBean();
                s.setMultChoice(true);
                s.setData(bean.createInvestStage(processor.getVc_stages()));

                String data = new Gson().toJson(s);

                Intent intent = new Intent(EditInvestorUserInfoActivity.this,
                        SelectItemAct.class);
                intent.putExtra("data", data);
                getIntent().putExtra("data", data);
                startActivityForResult(intent, REQUEST_STAGE);
            }
        });

        // 标签
        addTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adds whatever is typed in the inline label view, then closes the dialog created
                // by the add-label row.
                addLabelData(labelInput.getText().toString());
                tabelDialog.dismiss();
            }
        });

        // Unlike the other rows this one does not set multiple choice, and onActivityResult keeps
        // only the first checked item as the single money level.
        investMoneyRela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InvestorInfoBean bean = model;

                SelectItemAct.SelectBean s = new SelectItemAct.SelectBean();
                s.setData(bean.createInvestMoneyLevel(processor.getVc_levels()));

                String data = new Gson().toJson(s);

                Intent intent = new Intent(EditInvestorUserInfoActivity.this,
                        SelectItemAct.class);
                intent.putExtra("data", data);
                getIntent().putExtra("data", data);
                startActivityForResult(intent, REQUEST_INVESTMONEY);
            }
        });
        SureIdentityRela.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog is created once with cropping on and the header cache folder as its
                // output location, then reused on later clicks.
                if (cameraDialog == null) {
                    cameraDialog = new CameraDialog(CTX, null, EditInvestorUserInfoActivity.this);

                    cameraDialog.setCallCrop(true);

                    cameraDialog.setFileParentPath(FilePathConfig.headCache);
                }
                // Set on every click so the crop result is marked as the verification image; the
                // avatar tag "0" is set at the same time.
                cameraDialog.setTag(CHANGE_VERIFY_IMAGE);
                avatarImg.setTag("0");
                cameraDialog.showDialog();
            }
        });

        addLabelTxt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A new LabelDialog is built on each click, with ResLabelDialogListener handling
                // its add and cancel buttons.
                tabelDialog = new LabelDialog(EditInvestorUserInfoActivity.this.CTX, R.style.dialogTransparent);
                tabelDialog.setDialogListener(new ResLabelDialogListener());
            }
        });
        getRoleTypeRela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InvestorInfoBean bean = model;

                SelectItemAct.SelectBean s = new SelectItemAct.SelectBean();
                s.setMultChoice(true);
                // Role types allow multiple choice; the result comes back under REQUEST_ROLE_TYPE.
                s.setData(bean.createRoleTypeSelectedData(processor.getRoleTypes()));

                String data = new Gson().toJson(s);

                Intent intent = new Intent(EditInvestorUserInfoActivity.this,
                        SelectItemAct.class);
                intent.putExtra("data", data);
                getIntent().putExtra("data", data);
                startActivityForResult(intent, REQUEST_ROLE_TYPE);
            }
        });
    }

    /**
     * Pushes every model field into the views after the base class has filled its shared ones; it
     * runs on the main thread from the load handler in initData.
     */
    @Override
    protected void setData() {
        super.setData();
        //手机号新注册没有手机号需要从用户管理的信息中获取
        if (StringUtils.isEmpty(model.getMobile())) {
            model.setMobile(((AppConfig)new AppConfig()).getMobileNum(this));
        }
        phoneInput.setText(model.getMobile());
        WeiXinInput.setText(model.getWeixin());
        blogInput.setText(model.getWeibo());
        descriptionInput.setText(model.getDescription());
        sexTxt.setText(model.getSexString());

        phoneInput.setText(model.getMobile());
        DisplayUtils.setImageViewContent(this,avatarImg,model.getAvatar(),R.drawable.common_default_header);

        realNameInput.setText(model.getRealname());
        emailInput.setText(model.getEmail());
        phoneInput.setText(model.getMobile());
        WeiXinInput.setText(model.getWeixin());
        QQInput.setText(model.getQq());
        blogInput.setText(model.getWeibo());
        descriptionInput.setText(model.getDescription());
        roleTypeTxt.setText(model.getRoleTypeString(20));
        // City is optional in the loaded data, so the location text is only set when one exists.
        if (model.getCity() != null) {
            locationTxt.setText(model.getCity().getValue());
        }

        realNameInput.setText(model.getRealname());
        // 投资领域
        investLocationTxt.setText(model.getDirectionsString(20));

        investMoneyTxt.setText(model.getVCMoneyLeve());

        // 投资阶段
        investStageTxt.setText(model.getVCStagesString(20));

        companyInput.setText(model.getCompany());
        positionInput.setText(model.getPosition());

        // The avatar and verification image paths go through getFullUrlPath; each view falls back
        // to its own default drawable when loading fails.
        DisplayUtils.setImageViewContent(this, avatarImg,
                HttpConfig.getFullUrlPath(model.getAvatar()), R.drawable.common_default_header);

        DisplayUtils.setImageViewContent(this, identityImage,
                HttpConfig.getFullUrlPath(model.getVerifyImage()), R.drawable.add_identity_pic);
    }


    /**
     * Copies the inputs into the model first, so the checks below see what is on screen. Nothing
     * is sent unless every check passes.
     */
    @Override
    public void onRightClick(View v) {
        super.onRightClick(v);
        requestData();

        if (checkSubmitParams()) {
            updateData();
        }
    }
    /**
     * Hands this layout's views and the model to the base class so its shared avatar, name, email,
     * location, sex and description logic works on this screen.
     */
    private void initParentItem() {
        setAddMineInfoTxt(addMineInfoTxt);
        setImageRela(imageRela);
        setNickNameInput(nickNameInput);
        setAvatarImg(avatarImg);
        setRealNameInput(realNameInput);
        setEmailInput(emailInput);
        // locationTxt
        setLocationRela(locationRela);
        setLocationTxt(locationTxt);
        //sex
        setSexRela(sexRela);
        setSexTxt(sexTxt);
        // 描述
        setDescriptionInput(descriptionInput);

        setModel(model);
    }
    /**
     * Hides the optional rows on first-time setup, or makes the phone field read-only in edit
     * mode, then requests the current user's investor info.
     */
    private void initData() {
        isEdit = getIntent().getBooleanExtra("isedit", false);
        if (!isEdit) {
            emailBoxRela.setVisibility(View.GONE);
            sexRela.setVisibility(View.GONE);
            positionRela.setVisibility(View.GONE);
            getRoleTypeRela.setVisibility(View.GONE);
            investMoneyRela.setVisibility(View.GONE);
            investStageRela.setVisibility(View.GONE);
            ageYearsRela.setVisibility(View.GONE);
            abstRela.setVisibility(View.GONE);
            abstLay.setVisibility(View.GONE);
            skilledRela.setVisibility(View.GONE);
            labelLay.setVisibility(View.GONE);
            identityRela.setVisibility(View.GONE);
            commonInvisableLay.setVisibility(View.GONE);
        } else {
            TextViewOperator.setEditTextReadOnly(phoneInput);
        }
        // 个人信息
        AppConfig config = new AppConfig();
        int id = config.getUserId(this);

        GetInvestorInfoRequest r = new GetInvestorInfoRequest();
        r.setUserId(id);

        HttpProcessor.execute(this,
                "http://work.service.example:8007/Interface", r,
                GetInvestorInfosResult.class,
                new HttpListener<GetInvestorInfosResult>() {
                    @Override
                    public void onStart() {
                    }
                    @Override
                    public void onSuccess(final GetInvestorInfosResult bean) {
                        // Only code 1 with data present updates the screen; on any other reply the
                        // form keeps its initial contents.
                        if (bean.getCode() == 1) {
                            if (bean.getData() == null) {
                                return;
                            }
                            // The Handler binds to the thread running this callback. Rebuilding
                            // the model and filling the views run when the message is handled,
                            // after the tags below have already been added to the grid.
                            final Handler handler = new Handler(new Handler.Callback() {
                                @Override
                                public boolean handleMessage(Message msg) {
                                    model = InvestorInfoBean.createBeanFromHttpResult(bean);
                                    // For a first-time third-party setup the name from the
                                    // third-party login replaces the server's real name.
                                    if (!isEdit && thirdUserName != null) {
                                        model.setRealname(thirdUserName);
                                    }
                                    // The new bean replaces the field, so it must be registered
                                    // with the base class again before setData reads it.
                                    setModel(model);
                                    setData();
                                    return false;
                                }

                            });
                            GetInvestorInfosResult.GetInvestorInfos data = bean.getData();
                            List<TagInfo> tags = data.getTags();
                            if (tags != null) {
                                gridList.addAll(tags);
                            }
                            adapter.notifyDataSetChanged();
                            Message msg = new Message();
                            msg.what = 1;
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null result intent skips the parsing and all model updates; the base class still gets
        // the call below.
        if (data != null) {
            SelectItemAct.SelectBean bean = new Gson()
                    .fromJson(data.getStringExtra("data"), SelectItemAct.SelectBean.class);

            if (requestCode == REQUEST_DIRECTIONS && resultCode == Activity.RESULT_OK) {
                // The list is cleared and rebuilt from only the checked entries. For example, if
                // three directions come back and only the second is checked, the model ends up
                // with that one pair of ID and name.
                model.getInv_directions().clear();
                for (ThreeDataStruct<Integer, String, Boolean> d : bean.getData()) {
                    if (d.getThree()) {
                        model.getInv_directions().add(new Pair<>(d.getOne(), d.getTwo()));
                    }
                }

                investLocationTxt.setText(model.getDirectionsString(20));
            }

            if (requestCode == REQUEST_INVESTMONEY && resultCode == Activity.RESULT_OK) {

                // The first checked entry becomes the money level and the method returns right
                // away, so super.onActivityResult is not reached in that case.
                for (ThreeDataStruct<Integer, String, Boolean> d : bean.getData()) {
                    if (d.getThree()) {
                        model.setVc_level(new Pair<>(d.getOne(), d.getTwo()));
                        investMoneyTxt.setText(d.getTwo());
                        return;
                    }
                }
            }

            // Same clear-and-rebuild as directions; the stage label is then redrawn from the
            // model.
            if (requestCode == REQUEST_STAGE && resultCode == Activity.RESULT_OK) {
                model.getInv_stages().clear();
                for (ThreeDataStruct<Integer, String, Boolean> d : bean.getData()) {
                    if (d.getThree()) {
                        model.getInv_stages().add(new Pair<>(d.getOne(), d.getTwo()));
                    }
                }
                investStageTxt.setText(model.getVCStagesString(20));
            }
            if (requestCode == REQUEST_ROLE_TYPE) {
                model.getRoleType().clear();
                if (resultCode == Activity.RESULT_OK) {
                    for (ThreeDataStruct<Integer, String, Boolean> d : bean.getData()) {
                        if (d.getThree()) {
                            model.getRoleType().add(new Pair<>(d.getOne(), d.getTwo()));
                        }
                    }
                    roleTypeTxt.setText(model.getRoleTypeString(20));
                }
            }
        }
        // Results not handled above, and every case except a picked money level, reach the base
        // class here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Base fields come from super.requestData. userId and chatId are set from the base class, then
     * each input's text is copied into the model. The second block writes the trimmed text again
     * and also sets email, QQ, Weibo and WeChat.
     */
    @Override
    protected void requestData() {
        super.requestData();

        model.setUserId(userId);
        model.setChatId(chatId);// 聊天id
        model.setRealname(InputUtils.getInputText(realNameInput));
        model.setCompany(InputUtils.getInputText(companyInput));
        model.setPosition(InputUtils.getInputText(positionInput));
        model.setDescription(InputUtils.getInputText(descriptionInput));
        model.setMobile(InputUtils.getInputText(phoneInput));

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

    /**
     * requestData runs again so the request reflects the latest input even when called from
     * elsewhere. When the avatar or verification image has changed, the upload path in updateImage
     * is taken instead of the direct request.
     */
    @Override
    protected void updateData() {
        requestData();
        UpdateInvertorInfoRequest request = model.createRequest();
        if (model.isUpdateAvatar() || model.isUpdateVerifyImage()) {
            // 上传文件
            updateImage();
        } else {

            HttpProcessor.execute(CTX,
                    "http://work.service.example:8007/Interface",
                    request,
                    UpdateInvertorInfoResult.class,
                    new HttpListener<UpdateInvertorInfoResult>() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(UpdateInvertorInfoResult bean) {
                            // On success the app saves user type 2 with the new avatar and name,
                            // closes the identity selection screen, asks MineFrag to run its
                            // "refreshData" method, and opens MainAct.
                            if (bean.getCode() == 1) {
                                ToastUtil.showShort(CTX, "更新成功");
                                ((AppConfig) new AppConfig()).setUserType(CTX, 2);
                                ((AppConfig) new AppConfig()).setAvatar(CTX,model.getAvatar());
                                ((AppConfig) new AppConfig()).setUserName(CTX,model.getRealname());
                                ActManager.finishActivity(LoadingSelectIdentityAct.class);
                                //刷新信息
                                ActManager.refreshSpecifiedActOrFrag(MineFrag.class, IRefreshDataListener.class, "refreshData");
                                skip(MainAct.class, true);
                            } else {
                                // The progress dialog is dismissed only on failure here; the
                                // success path leaves through skip instead.
                                ToastUtil.showShort(CTX, "更新失败!");
                                dismissProgressDialog();
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String msg) {
                            dismissProgressDialog();
                        }
                    });

        }
    }

    /**
     * Returns true only when every rule for the current mode holds, showing a toast for the first
     * rule that fails. Edit mode needs a real name and an avatar. First-time setup needs an
     * avatar, a real name, a city, a company, at least one direction and a valid mobile number,
     * checked in that order.
     */
    private boolean checkSubmitParams() {
        boolean canPass = false;
        // Read again from the intent; it holds the same value initData stored in the isEdit field.
        boolean isEdit = getIntent().getBooleanExtra("isedit", false);
        if (isEdit) {
            if (StringUtils.isEmpty(model.getRealname())) {
                ToastUtil.showLong(CTX, "请输入真实姓名");
            } else {
                if (StringUtils.isEmpty(model.getAvatar()) ) {
                    ToastUtil.showLong(CTX, "请设置头像");
                }else {
                    canPass = true;
                }
            }
        } else {
            if (StringUtils.isEmpty(model.getAvatar()) ) {
                ToastUtil.showLong(CTX, "请设置头像");
            }else
            if (StringUtils.isEmpty(InputUtils.getInputText(realNameInput))) {
                ToastUtil.showLong(CTX, "请输入真实姓名");
            } else {

                // A missing city or one with a key of zero or less counts as not chosen; for
                // example a key of 0 shows the choose-region toast and returns false.
                if (model.getCity() == null || model.getCity().getKey() <= 0) {
                    ToastUtil.showLong(CTX, "选择地区");
                } else if (StringUtils.isEmpty(companyInput.getText().toString()
                        .trim())) {
                    ToastUtil.showLong(CTX, "请填写公司信息");
                } else if ( model.getInv_directions() == null || model.getInv_directions().size() <= 0) {
                    ToastUtil.showLong(CTX, "请选择投资领域");
                } else if (StringUtils.isEmpty(model.getMobile())
                        || !StringUtils.isMobileNum(model.getMobile())) {
                    ToastUtil.showLong(CTX, "请填写正确的手机号码");
                } else {
                    canPass = true;
                }
            }
        }
        return canPass;
    }

    /**
     * The camera dialog is created with cropping on, so results come through onCallCrop, and these
     * two callbacks do nothing.
     */
    @Override
    public void onCallCamera(String fileAbs, int tag) {
    }

    @Override
    public void onCallAlbum(String fileAbs, int tag) {
    }

    /**
     * 添加标签
     */
    private void addLabelData(final String s) {
        for (TagInfo t : gridList) {
            if (t.getTagName().equals(s)) {
                ToastUtil.showLong(CTX, "标签名已存在");
                return;
            }
        }
        if (StringUtils.isEmpty(s)) {
            ToastUtil.showLong(CTX, "请输入文本信息");
        } else {
            AddPartnerTagRequest r = new AddPartnerTagRequest();
            r.setBeAddUserId(new AppConfig().getUserId(
                    CTX));
            r.setTagName(s);
            HttpProcessor.execute(CTX,
                    "http://work.service.example:8007/Interface", r,
                    AddPartnerTagResult.class,
                    new HttpListener<AddPartnerTagResult>() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(AddPartnerTagResult bean) {
                            if (bean.getCode() == 1) {
                                TagInfo info = new TagInfo();
                                info.setTagName(s);
                                // A new tag starts with a count of 1 and takes the ID from the
                                // server reply, so it can be deleted later through the grid click.
                                info.setTagCount(1);
                                gridList.add(info);
                                gridList.get(gridList.size() - 1).setTagId(bean.getTagId());
                                adapter.notifyDataSetChanged();
                            } else {
                                ToastUtil.showShort(CTX,
                                        "添加失败请检查网络!");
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
     * The tag set when the dialog opened (CHANGE_VERIFY_IMAGE) tells the base class which image
     * this crop is for; the cropped file is shown in identityImage.
     */
    @Override
    public void onCallCrop(String fileAbs, int tag) {
        // 设置图片内容
        setImageContentBitmap(tag, identityImage, fileAbs);
    }


    /**
     * Created when the activity is constructed, so it runs on the main thread. Every message
     * dismisses the progress dialog whatever its what value, since the switch has only a default
     * branch.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                default:
                    dismissProgressDialog();
                    Bitmap bitmap = (Bitmap) msg.obj;
                    avatarImg.getTag().toString();

                    break;
            }
            return false;
        }
    });

    /**
     * Saves a bitmap to the given file on a worker thread, then posts the same bitmap to the
     * main-thread handler. Both setters must be called before start().
     */
    private class ProcessImageThread extends Thread {
        private Bitmap bitmap;
        private String fileAbs;

        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public void setFileAbs(String fileAbs){
            this.fileAbs = fileAbs;
        }
        @Override
        public void run() {
            super.run();
            ImageUtils.savePhotoToSDCard(bitmap, fileAbs);
            Message message = handler.obtainMessage();
            message.obj = bitmap;
            handler.sendMessage(message);
        }
    }

    /**
     * 添加标签
     */
    private class ResLabelDialogListener implements LabelDialog.ILabelDialogListener {
        @Override
        public void addLabel(Dialog dialog, String labelString) {
            if (isSelf && gridList.size() > 9) {
                ToastUtil.showLong(CTX, "标签已达到上限");
                dialog.dismiss();
                return;
            }
            // The dialog is closed whether or not addLabelData accepts the text, since duplicates
            // and empty input only show a toast.
            addLabelData(labelString);
            dialog.dismiss();
        }

        @Override
        public void cancelLabel(Dialog dialog) {
            dialog.dismiss();
        }
    }
}
