/*
 * Shows a user's profile and lets the viewer tag them, comment on them, share the profile, chat
 * with them and add or remove them as a friend. initView builds the views, adapters and label
 * dialog, and it must run before setContentDisplay. setContentDisplay stores the profile in
 * personInfo, fills the views, loads tags into gridList, decides whether the profile is the
 * viewer's own, and then fetches comments. Every tag and comment request goes through
 * HttpProcessor and changes local state only when the result code is 1. gridList backs the label
 * grid and localBean holds the comments on screen; both are changed in place and then pushed to
 * their adapters.
 */
package com.galdarix.hailifang.module.resources.personinfo;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belritia.arrow.core.ArrowClient;
import com.belritia.arrow.core.bean.BaseResBean;
import com.belritia.arrow.core.buf.SessionManager;
import com.belritia.arrow.core.httprequest.ArrowHttpProcessListener;
import com.galdarix.hailifang.AppConfig;
import com.galdarix.hailifang.GlobalConfig;
import com.galdarix.hailifang.R;
import com.galdarix.hailifang.base.ActManager;
import com.galdarix.hailifang.base.BaseActivity;
import com.galdarix.hailifang.base.listener.IRefreshDataListener;
import com.galdarix.hailifang.http.HttpConfig;
import com.galdarix.hailifang.http.HttpListener;
import com.galdarix.hailifang.http.HttpProcessor;
import com.galdarix.hailifang.http.model.PairData;
import com.galdarix.hailifang.http.model.usermanager.AddPartnerTagRequest;
import com.galdarix.hailifang.http.model.usermanager.AddPartnerTagResult;
import com.galdarix.hailifang.http.model.usermanager.TagInfo;
import com.galdarix.hailifang.http.request.usermanageri.UpDatePartnerTagRequest;
import com.galdarix.hailifang.http.request.usermanageri.UpDatePartnerTagResult;
import com.galdarix.hailifang.http.request.usermanageri.comment.CommnetUserRequest;
import com.galdarix.hailifang.http.request.usermanageri.comment.CommnetUserResult;
import com.galdarix.hailifang.http.request.usermanageri.comment.GetUserComListRequest;
import com.galdarix.hailifang.http.request.usermanageri.comment.GetUserComListResult;
import com.galdarix.hailifang.module.dynamic.MethodModule.BeanToJsonUtils;
import com.galdarix.hailifang.module.dynamic.bean.DynamicPersonBean;
import com.galdarix.hailifang.module.dynamic.bean.DynamicShareBean;
import com.galdarix.hailifang.module.dynamic.state.release.manage.DynamicSendShareAct;
import com.galdarix.hailifang.module.dynamic.util.DynamicHexStrUtils;
import com.galdarix.hailifang.module.message.MessageSessionFrag;
import com.galdarix.hailifang.module.message.chat.ArrowChatBean;
import com.galdarix.hailifang.module.message.chat.ArrowChatIntent;
import com.galdarix.hailifang.module.message.chat.MessageChatAct;
import com.galdarix.hailifang.module.message.friend.AddFriendRefusContentAct;
import com.galdarix.hailifang.module.mine.dynamic.MineDynamicAct;
import com.galdarix.hailifang.module.resources.PersonDetailBean;
import com.galdarix.hailifang.module.resources.comment.UserCommentAct;
import com.galdarix.hailifang.module.resources.comment.UserCommentAdapter;
import com.galdarix.hailifang.module.resources.comment.UserCommentBean;
import com.galdarix.hailifang.module.resources.partner.MyGridView;
import com.galdarix.hailifang.module.resources.utils.UpdateLocalDataUtils;
import com.galdarix.hailifang.utils.DensityUtils;
import com.galdarix.hailifang.utils.DisplayUtils;
import com.galdarix.hailifang.utils.StringUtils;
import com.galdarix.hailifang.utils.ToastUtil;
import com.galdarix.hailifang.view.CustomDialog;
import com.galdarix.hailifang.view.LabelDialog;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The profile views stay empty until setContentDisplay is called; this class never calls it
 * itself.
 */
public class ResPersonDetailBaseActivity extends BaseActivity {

    protected ImageView parnterImg;

    protected ImageView statusImg;

    protected TextView parnterNameTxt;

    protected TextView partnerInfoTxt;

    protected TextView influenceValueTxt;

    protected TextView parnterStatusTxt;

    protected TextView showConditionTxt;

    protected TextView introTxt;

    protected TextView identyStatusTxt;

    protected TextView locationTxt;

    protected TextView emailTxt;

    protected TextView organStatusTxt;

    protected TextView fieldTxt;

    protected TextView moneyTxt;

    protected TextView investFieldTxt;

    protected TextView investMoneyTxt;

    protected MyGridView gridView;

    protected TextView addLabelTxt;

    protected TextView shareTxt;

    protected TextView contactTaTxt;

    protected TextView beFriendTxt;

    protected TextView commentTxt;

    protected int userType;

    protected PersonDetailBean bean;

    protected RelativeLayout personDynamic;

    private ListView listView;

    /**
     * Set from the profile's getFchatId in setContentDisplay; 0 makes the befriend action show a
     * toast instead of opening the friend request screen.
     */
    private int friendChatId;

    /**
     * Bounds are set once in initView because setCompoundDrawables draws a drawable with its
     * existing bounds, and without them the icon would not show.
     */
    private Drawable addImg;
    
    protected CustomDialog dialog;

    protected View view;

    protected TextView cannelTxt;

    protected TextView addText;

    protected EditText labelInput;

    /**
     * The same list instance is handed to LabelAdapter, so tag changes are made on this list and
     * then announced with notifyDataSetChanged rather than by passing a new list.
     */
    private List<TagInfo> gridList;

    private TextView checkTxt;

    /**
     * Null until setContentDisplay runs; click handlers, tag requests and comment requests all
     * read the target user from it.
     */
    private ResPersonDetailInfos personInfo;

    private UserCommentAdapter commentAdapter;

    /**
     * Starts empty, is replaced by the server's comment list in getCommentData, and receives the
     * viewer's own new comment in setComment.
     */
    private List<UserCommentBean> localBean;

    private LabelAdapter adapter;

    private CustomDialog replyInputDialog;

    private EditText replyedEditText;

    private Drawable delImg;

    /**
     * Turns true only when the profile's user id matches the logged-in user's; the limit of 10
     * tags is checked only in that case.
     */
    private boolean isSelf = false;

    /**
     * One handler serves the profile screen's buttons (wired in initListener) and the inflated
     * label layout's buttons (wired in initLabelDialog), and it dispatches on view id.
     */
    private View.OnClickListener listener = new View.OnClickListener() {

        // Holds the last LabelDialog created by the addLabelTxt branch; the addTxt branch
        // dismisses that same instance.
        LabelDialog dialog;

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.addTxt:
                    // The tag limit is checked before the input is checked, so on the viewer's own
                    // profile with 10 tags the input is never read.
                    if (isSelf && gridList.size() >= 10) {
                        ToastUtil.showLong(CTX, "标签已达到上限");
                        break;
                    }
                    if (StringUtils.isEmpty(labelInput.getText().toString())) {
                        ToastUtil.showLong(CTX, "请输入文本信息");
                    } else {
                        addLabelData(labelInput.getText().toString());
                        dialog.dismiss();
                    }
                    break;
                case R.id.addLabelTxt:
                    dialog = new LabelDialog(ResPersonDetailBaseActivity.this.CTX, R.style.dialogTransparent);
                    dialog.setDialogListener(new LabelDialogListener());
                    break;

                case R.id.commentTxt:
                    showReplyInputDialog();
                    break;
                // Opens the full comment list with the profile's user id and friend flag, both
                // taken from personInfo.
                case R.id.checkTxt:
                    int personUserId = personInfo.getParentUserId();
                    boolean friend = personInfo.isFriend();
                    Intent intent = new Intent(CTX, UserCommentAct.class);
                    intent.putExtra("personUserId", personUserId);
                    intent.putExtra("isFriend", friend);
                    startActivity(intent);
                    break;
                case R.id.contactTaTxt:
                    // Any chat screen is finished through ActManager before startChat opens a new
                    // one for this target.
                    ActManager.finishActivity(MessageChatAct.class);
                    startChat();
                    break;
                case R.id.personDynamic:
                    intent = new Intent();
                    intent.putExtra("ActType", "ResAct");
                    intent.putExtra("personId", personInfo.getParentUserId());
                    intent.setClass(CTX, MineDynamicAct.class);
                    startActivity(intent);
                    break;
                case R.id.beFriendTxt:
                    // Once setAddFriendDisplay(true) has run, beFriendTxt has its own listener and
                    // this branch no longer receives its clicks.
                    if (friendChatId == 0) {
                        ToastUtil.showShort(CTX, "该用户尚未开通聊天功能!");
                    } else {
                        beFirend();
                    }
                    break;
                case R.id.shareTxt:
                    // The profile is wrapped in a DynamicPersonBean inside a share bean,
                    // serialized to a JSON string by BeanToJsonUtils, and passed as the
                    // "sharecontent" extra.
                    DynamicPersonBean sharePersonBean = new DynamicPersonBean(personInfo);
                    DynamicShareBean shareBean = new DynamicShareBean();
                    shareBean.setShareType(4);
                    shareBean.setUserName(personInfo.getRealName());
                    shareBean.setSharePersonBean(sharePersonBean);
                    String content = new BeanToJsonUtils(shareBean).toString();
                    Intent intents = new Intent();
                    intents.putExtra("ActType", "shareperson");
                    intents.putExtra("sharecontent", content);
                    intents.setClass(CTX, DynamicSendShareAct.class);
                    startActivity(intents);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Receives message 1 from the Timer thread in showReplyInputDialog; the keyboard call is made
     * here because the Handler runs its messages on the thread that created it, which is the
     * activity's.
     */
    private Handler handler2 = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    InputMethodManager inputManager = (InputMethodManager) CTX
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    // toggleSoftInput flips the keyboard's current state, so it opens the keyboard
                    // when it is hidden as the reply dialog appears.
                    inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected int getContentViewID() {
        setShowFeature(false);
        return R.layout.resource_person_detail_data_act;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // Both lists are created before their adapters are built below, because LabelAdapter keeps
        // a reference to gridList.
        localBean = new ArrayList<UserCommentBean>();
        gridList = new ArrayList<TagInfo>();
        setActionTitle("个人资料");

        addImg = getResources().getDrawable(R.drawable.person_detail_addfriend_sel);
        delImg = getResources().getDrawable(R.drawable.res_del_new);

        // Each drawable is sized to its minimum width and height, so it draws at its natural size
        // when placed above the button text.
        addImg.setBounds(0, 0, addImg.getMinimumWidth(), addImg.getMinimumHeight());
        delImg.setBounds(0, 0, delImg.getMinimumWidth(), delImg.getMinimumHeight());

        initControls();
        initListener();

        // Inflates the label layout whose addTxt branch in the shared listener reads labelInput,
        // so it must run before any such click.
        initLabelDialog();

        commentAdapter = new UserCommentAdapter(CTX);
        listView.setAdapter(commentAdapter);

        adapter = new LabelAdapter(this, gridList);
        gridView.setAdapter(adapter);
        // A tap toggles the viewer's vote on a tag: a tag the viewer added with count 1 is
        // removed, one with a count above 1 is decremented, and one the viewer has not added is
        // incremented. For example, isAdd true and count 3 goes to cutLabel and becomes isAdd
        // false and count 2. The boolean passed on is sent as the add-or-delete flag: false for
        // removal and decrement, true for increment.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                TagInfo info = gridList.get(position);

                // Any tag with isAdd false falls to the last branch whatever its count.
                if (info.isAdd() && info.getTagCount() == 1) {

                    removeLabel(position, false);
                } else if (info.isAdd() && info.getTagCount() > 1) {

                    cutLabel(position, false);
                } else if (!info.isAdd()) {

                    addLabel(position, true);
                }

            }
        });
    }

    /**
     * Protected so subclasses can bind more views; introTxt is bound to the abstractTxt id and
     * fieldTxt to FieldTxt.
     */
    protected void initControls() {
        personDynamic = (RelativeLayout) findViewById(R.id.personDynamic);

        addLabelTxt = (TextView) findViewById(R.id.addLabelTxt);

        parnterImg = (ImageView) findViewById(R.id.parnterImg);
        parnterNameTxt = (TextView) findViewById(R.id.parnterNameTxt);
        partnerInfoTxt = (TextView) findViewById(R.id.partnerInfoTxt);

        influenceValueTxt = (TextView) findViewById(R.id.influenceValueTxt);
        parnterStatusTxt = (TextView) findViewById(R.id.parnterStatusTxt);
        showConditionTxt = (TextView) findViewById(R.id.showConditionTxt);
        emailTxt = (TextView) findViewById(R.id.emailTxt);
        organStatusTxt = (TextView) findViewById(R.id.organStatusTxt);
        fieldTxt = (TextView) findViewById(R.id.FieldTxt);
        moneyTxt = (TextView) findViewById(R.id.moneyTxt);
        investFieldTxt = (TextView) findViewById(R.id.investFieldTxt);
        investMoneyTxt = (TextView) findViewById(R.id.investMoneyTxt);
        locationTxt = (TextView) findViewById(R.id.locationTxt);
        gridView = (MyGridView) findViewById(R.id.gridView);
        statusImg = (ImageView) findViewById(R.id.statusImg);
        shareTxt = (TextView) findViewById(R.id.shareTxt);
        contactTaTxt = (TextView) findViewById(R.id.contactTaTxt);
        beFriendTxt = (TextView) findViewById(R.id.beFriendTxt);
        commentTxt = (TextView) findViewById(R.id.commentTxt);
        introTxt = (TextView) findViewById(R.id.abstractTxt);
        checkTxt = (TextView) findViewById(R.id.checkTxt);
        listView = (ListView) findViewById(R.id.listview);
        identyStatusTxt = (TextView) findViewById(R.id.identyStatusTxt);

    }

    /**
     * The layout is inflated once and kept in view; its add and cancel buttons both route to the
     * shared listener.
     */
    private void initLabelDialog() {
        view = View.inflate(CTX, R.layout.resource_give_person_add_label_act, null);
        cannelTxt = (TextView) view.findViewById(R.id.cannelTxt);
        cannelTxt.setOnClickListener(listener);
        addText = (TextView) view.findViewById(R.id.addTxt);
        addText.setOnClickListener(listener);
        labelInput = (EditText) view.findViewById(R.id.labelInput);
    }

    private void initListener() {
        personDynamic.setOnClickListener(listener);
        addLabelTxt.setOnClickListener(listener);
        shareTxt.setOnClickListener(listener);
        contactTaTxt.setOnClickListener(listener);
        beFriendTxt.setOnClickListener(listener);
        commentTxt.setOnClickListener(listener);
        checkTxt.setOnClickListener(listener);
    }

    /**
     * The cap check is the same as in the addTxt branch. When the cap is hit the dialog stays
     * open; otherwise it is dismissed as soon as the request is sent, not when the result comes
     * back.
     */
    private class LabelDialogListener implements LabelDialog.ILabelDialogListener {

        @Override
        public void addLabel(Dialog dialog, String labelString) {
            if (isSelf && gridList.size() >= 10) {
                ToastUtil.showLong(CTX, "标签已达到上限");
                return;
            }
            addLabelData(labelString);
            dialog.dismiss();
        }

        @Override
        public void cancelLabel(Dialog dialog) {
            dialog.dismiss();

        }

    }

    /**
     * Sends the tag id, the add-or-delete flag and the target user id, and drops the grid entry
     * only if the result code is 1. The index is captured when the request is sent and used as-is
     * in the callback.
     */
    private void removeLabel(final int position, boolean status) {

        UpDatePartnerTagRequest r = new UpDatePartnerTagRequest();
        r.setOldTagId(gridList.get(position).getTagId());
        r.setAddOrDel(status);
        r.setBeAddUserId(personInfo.getParentUserId());

        HttpProcessor.execute(CTX, "http://work.app-host.example:8007/Interface", r, UpDatePartnerTagResult.class, new HttpListener<UpDatePartnerTagResult>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(UpDatePartnerTagResult bean) {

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

    /**
     * On code 1 the tag's count goes up by one and it is marked as added by the viewer, so the
     * next tap takes the decrement or removal path; for example, count 2 becomes 3.
     */
    private void addLabel(final int position, boolean status) {
        UpDatePartnerTagRequest r = new UpDatePartnerTagRequest();
        r.setOldTagId(gridList.get(position).getTagId());
        r.setAddOrDel(status);
        r.setBeAddUserId(personInfo.getParentUserId());

        HttpProcessor.execute(CTX, "http://work.app-host.example:8007/Interface", r, UpDatePartnerTagResult.class, new HttpListener<UpDatePartnerTagResult>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(UpDatePartnerTagResult bean) {
                if (bean.getCode() == 1) {
                    gridList.get(position).setTagCount(gridList.get(position).getTagCount() + 1);
                    adapter.notifyDataSetChanged();
                    gridList.get(position).setAdd(true);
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

    /**
     * On code 1 the count drops by one and the tag is marked not added, so the next tap increments
     * it again; for example, 3 becomes 2.
     */
    private void cutLabel(final int position, boolean status) {
        UpDatePartnerTagRequest r = new UpDatePartnerTagRequest();
        r.setOldTagId(gridList.get(position).getTagId());
        r.setAddOrDel(status);
        r.setBeAddUserId(personInfo.getParentUserId());

        HttpProcessor.execute(CTX, "http://work.app-host.example:8007/Interface", r, UpDatePartnerTagResult.class, new HttpListener<UpDatePartnerTagResult>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(UpDatePartnerTagResult bean) {

                if (bean.getCode() == 1) {
                    gridList.get(position).setTagCount(gridList.get(position).getTagCount() - 1);
                    adapter.notifyDataSetChanged();
                    gridList.get(position).setAdd(false);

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

    /**
     * Rejects a name that exactly matches an existing tag (String.equals, so case counts) before
     * it rejects empty input. On code 1 it appends a new TagInfo with count 1, isAdd true and the
     * tag id the server returned.
     */
    private void addLabelData(final String s) {
        for (TagInfo t : gridList) {
            if (t.getTagName().equals(s)) {
                ToastUtil.showLong(CTX, "标签名已存在");
                return;
            }
        }
        if (StringUtils.isEmpty(s)) {
            ToastUtil.showLong(CTX, "请输入文本内容");
        } else {
            AddPartnerTagRequest r = new AddPartnerTagRequest();
            r.setBeAddUserId(personInfo.getParentUserId());
            r.setTagName(s);
            HttpProcessor.execute(CTX, "http://work.app-host.example:8007/Interface", r, AddPartnerTagResult.class, new HttpListener<AddPartnerTagResult>() {

                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(AddPartnerTagResult bean) {
                    if (bean.getCode() == 1) {
                        TagInfo info = new TagInfo();
                        info.setTagName(s);
                        info.setTagCount(1);
                        gridList.add(info);
                        gridList.get(gridList.size() - 1).setAdd(true);
                        gridList.get(gridList.size() - 1).setTagId(bean.getTagId());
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
    }

    /**
     * Stores the profile first, because the later steps and every click handler read personInfo.
     * getCommentData runs last, since it uses the stored profile's user id.
     */
    protected void setContentDisplay(ResPersonDetailInfos s) {
        personInfo = s;
        parnterNameTxt.setText(s.getRealName());
        String imgurl = HttpConfig.getFullUrlPath(s.getAvatar());
        DisplayUtils.setImageViewContent(CTX, parnterImg, imgurl, R.drawable.common_default_header);
        partnerInfoTxt.setText(s.getCompanyName() + " " + s.getPosition());
        // Concatenating with "" turns the number into a String; setText with a bare int would be
        // read as a resource id.
        influenceValueTxt.setText(s.getMuscle() + "");
        friendChatId = s.getFchatId();
        locationTxt.setText(s.getCity());
        emailTxt.setText(s.getEmail());
        introTxt.setText(s.getInfo());
        // The mobile number is shown only to friends here; the isSelf block below also shows it on
        // the viewer's own profile.
        if (s.isFriend()) {
            showConditionTxt.setText(s.getMobile());
        } else {
            showConditionTxt.setText("仅为好友可见");
        }

        // statusImg is changed only for VIP profiles; otherwise it keeps whatever the layout sets.
        if (s.isVip()) {
            statusImg.setImageResource(R.drawable.mine_status);
        }

        List<PairData<Integer, String>> role = s.getPartnerRole();

        String roleString = "";

        // Joins role names with commas and cuts the final comma off: roles "A" and "B" give "A,B,"
        // and then "A,B". With no roles the text is set to the empty string.
        if (role != null && role.size() > 0) {
            for (PairData<Integer, String> pairData : role) {
                roleString += pairData.getData() + ",";
            }
            String tempRole = roleString.substring(0, roleString.length() - 1);
            parnterStatusTxt.setText(tempRole);
        } else {
            parnterStatusTxt.setText(roleString);
        }
        List<TagInfo> tags = s.getTags();
        // Tags are appended to gridList, not replacing what is already there.
        if (tags != null) {
            gridList.addAll(tags);
            adapter.notifyDataSetChanged();
        }
        // Compares the profile's user id with the logged-in user's id from AppConfig, and tells
        // the adapter the result.
        if (s.getParentUserId() == new AppConfig().getUserId(CTX)) {
            adapter.setSelf(true);
            isSelf = true;
        } else {
            adapter.setSelf(false);
        }

        setAddFriendDisplay(s.isFriend());
        // Runs after setAddFriendDisplay so that, on the viewer's own profile, the button is
        // disabled and its label replaced whatever friend state was applied.
        if (isSelf) {
            beFriendTxt.setEnabled(false);
            beFriendTxt.setText("本尊");
            showConditionTxt.setText(s.getMobile());

        }
        getCommentData();
    }

    // 添加好友
    private void beFirend() {
        // Opens the friend request screen in add mode, with the chat id from the profile as the
        // target.
        Intent i = new Intent(CTX, AddFriendRefusContentAct.class);
        i.putExtra(AddFriendRefusContentAct.IS_ADD_FRIEND, true);
        i.putExtra("Target_ID", friendChatId);
        startActivity(i);
    }

    // 聊天
    private void startChat() {
        // The target avatar is passed as the raw path from the profile, not the full URL used for
        // display. The session id comes from SessionManager, keyed by the inherited chatId and the
        // target id.
        int targetID = personInfo.getFchatId();
        String targetName = personInfo.getRealName();
        String targetIcon = personInfo.getAvatar();
        String chatSessionId = SessionManager.instance().getChatSessionId(chatId, targetID, false);
        ArrowChatBean bean = new ArrowChatBean(true);
        bean.setTargetId(targetID);
        bean.setTargetName(targetName);
        bean.setTargetIcon(targetIcon);
        bean.setSessionId(chatSessionId);
        ArrowChatIntent chatIntent = new ArrowChatIntent(CTX, MessageChatAct.class, bean);
        startActivity(chatIntent.getIntent());
    }

    /**
     * Builds the dialog once and reuses it, so later calls only show it again with any text left
     * in the field. It sits at the bottom of the screen at full screen width.
     */
    private void showReplyInputDialog() {

        if (null == replyInputDialog) {

            View v = LayoutInflater.from(CTX).inflate(R.layout.dialog_reply, new LinearLayout(CTX));

            replyedEditText = (EditText) v.findViewById(R.id.dialogInput);
            final Button sendReplyBtn = (Button) v.findViewById(R.id.sendReplyBtn);

            replyInputDialog = new CustomDialog(CTX, R.style.dialog);
            replyInputDialog.setContentView(v);

            Window dialogWindow = replyInputDialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.BOTTOM);

            int width = DensityUtils.getScreenWith(CTX);
            lp.width = width;
            lp.alpha = 1.0f;// 透明度
            dialogWindow.setAttributes(lp);
            final InputMethodManager imm = (InputMethodManager) CTX.getSystemService(Context.INPUT_METHOD_SERVICE);

            replyInputDialog.setOnShowListener(new DialogInterface.OnShowListener() {

                @Override
                public void onShow(DialogInterface dialog) {
                    // A daemon Timer waits 50 ms after the dialog is shown, posts message 1 to
                    // handler2 to bring up the keyboard, then cancels itself so its thread ends.
                    final Timer timer = new Timer(true);
                    TimerTask task = new TimerTask() {

                        @Override
                        public void run() {
                            Message message = new Message();
                            message.what = 1;
                            handler2.sendMessage(message);
                            timer.cancel();
                        }
                    };
                    timer.schedule(task, 50);

                }
            });

            replyInputDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface arg0) {
                    // Closing the dialog hides the keyboard, using the input field's window token.
                    imm.hideSoftInputFromWindow(replyedEditText.getWindowToken(), 0);

                }
            });

            replyedEditText.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                    // The send button's background switches between two shapes depending on
                    // whether the field is empty.
                    if (arg0.length() > 0) {
                        sendReplyBtn.setBackgroundResource(R.drawable.input_send_btn_shape_h);
                    } else {
                        sendReplyBtn.setBackgroundResource(R.drawable.input_send_btn_shape);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                }

                @Override
                public void afterTextChanged(Editable arg0) {

                }
            });

            class replyOnclick implements View.OnClickListener {

                @Override
                public void onClick(View arg0) {

                    // Empty input only closes the dialog. Otherwise the comment is sent and the
                    // dialog closes at once; the text stays in the field until the request
                    // succeeds, because setComment reads it.
                    if (!StringUtils.isEmpty(replyedEditText.getText().toString())) {
                        executeComment();
                    }
                    replyInputDialog.dismiss();
                }
            }

            replyOnclick click = new replyOnclick();
            sendReplyBtn.setOnClickListener(click);
        }

        replyInputDialog.show();
    }

    /**
     * 发表评论
     */
    private void executeComment() {
        showProgressDialog();

        String content = replyedEditText.getText().toString();
        // The comment text is sent as a hex string of its bytes in the platform's default charset.
        content = DynamicHexStrUtils.encode(content.getBytes());

        // The target id comes from the PersonDetailBean in the launching intent, not from
        // personInfo.
        PersonDetailBean bean = getPersonDetailBean();

        int targetId = bean.getPersonUserId();

        CommnetUserRequest r = new CommnetUserRequest();
        r.setTargetId(targetId);
        r.setFriend(personInfo.isFriend());
        r.setContent(content);

        HttpProcessor.execute(CTX, "http://work.app-host.example:8007/Interface", r, CommnetUserResult.class, new HttpListener<CommnetUserResult>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(CommnetUserResult bean) {

                if (bean.getCode() == 1) {
                    ToastUtil.showShort(CTX, " 评论成功！");
                    // setComment runs before the field is cleared, because it copies the comment
                    // from replyedEditText.
                    setComment();
                    // 刷新加载数据
                    checkTxt.setText("查看全部评论");
                    checkTxt.setTextColor(Color.parseColor("#56D0FF"));
                    // The link to all comments is turned back on here, since getCommentData
                    // removes its listener when there are no comments.
                    checkTxt.setOnClickListener(listener);
                    replyedEditText.setText("");
                    replyInputDialog.dismiss();
                } else {
                    ToastUtil.showShort(CTX, "评论失败，请重新尝试！");
                }
                dismissProgressDialog();

            }

            @Override
            public void onFailure(HttpException e, String msg) {
                ToastUtil.showShort(CTX, "评论失败，请重新尝试！");
                dismissProgressDialog();
            }
        });

    }

    /**
     * Inserts the viewer's comment locally without fetching again. With exactly 5 entries, index 4
     * is removed before the add, so 5 stays 5; a longer list from the server is not trimmed. The
     * time is in seconds since the epoch. result refers to the same list as localBean, not a copy.
     */
    private void setComment() {

        UserCommentBean comments = null;

        if (localBean.size() == 5) {
            localBean.remove(4);
        }
        comments = new UserCommentBean();

        comments.setAvatar(new AppConfig().getAvatar(CTX));
        comments.setRealName(new AppConfig().getUserName(CTX));
        comments.setCommentContent(replyedEditText.getText().toString());
        comments.setCommentTime(System.currentTimeMillis() / 1000);
        localBean.add(comments);

        List<UserCommentBean> result = localBean;

        UpdateLocalDataUtils.updateProjectComData(result);

        UpdateLocalDataUtils.sortProjectComData(localBean, false);
        commentAdapter.setData(localBean);

    }

    /**
     * Returns null when the launching intent has no "PersonDetailBean" extra.
     */
    protected PersonDetailBean getPersonDetailBean() {
        PersonDetailBean personDetailBean = (PersonDetailBean) getIntent().getSerializableExtra("PersonDetailBean");
        return personDetailBean;
    }

    /**
     * Asks for the first page (index 0), with the page size from GlobalConfig, of comments on the
     * profile's user. A non-empty list with code 1 replaces localBean and the adapter data. A null
     * or empty list greys out checkTxt, shows the no-comments text and removes its click listener.
     */
    private void getCommentData() {
        showProgressDialog();
        GetUserComListRequest r = new GetUserComListRequest();
        r.setPageIndex(0);
        r.setPageSize(GlobalConfig.getCommentPageSize());
        r.setUserId(personInfo.getParentUserId());
        HttpProcessor.execute(CTX, "http://work.app-host.example:8007/Interface", r, GetUserComListResult.class, new HttpListener<GetUserComListResult>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(GetUserComListResult bean) {

                if (null != bean.getDatas() && 0 != bean.getDatas().size()) {
                    if (bean.getCode() == 1) {
                        localBean = bean.getDatas();
                        commentAdapter.setData(bean.getDatas());
                        dismissProgressDialog();
                    }
                } else {
                    checkTxt.setText("暂无评论");
                    checkTxt.setTextColor(Color.parseColor("#707070"));
                    checkTxt.setOnClickListener(null);
                    dismissProgressDialog();
                }
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                dismissProgressDialog();
            }
        });
    }

    /**
     * 设置添加在界面上显示好友条件
     */
    public void setAddFriendDisplay(boolean bool) {
        // For a friend, the button becomes a delete button with the delete icon and gets its own
        // listener, which replaces the shared one. That listener decides by the current label:
        // after a successful delete the label says add, so the next tap goes to beFirend. For a
        // non-friend the button is only enabled, and its label, icon and the shared listener stay
        // as they were.
        if (bool) {
            beFriendTxt.setText("删除好友");
            beFriendTxt.setCompoundDrawables(null, delImg, null, null);
            beFriendTxt.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    if(beFriendTxt.getText().equals("删除好友")){
                        AlertDialog.Builder bulid = new AlertDialog.Builder(CTX);
                        bulid.setTitle("提示");
                        bulid.setMessage("您确定要删除此好友吗");
                        bulid.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The target chat id is kept in a final list so the delete
                                // callback can read it back to clear the session.
                                final List<Integer> firList = new ArrayList<Integer>();
                                firList.add(personInfo.getFchatId());
                                ArrowClient.delFriend(CTX, chatId, firList, new ArrowHttpProcessListener() {

                                    @Override
                                    public void onResult(BaseResBean result) {

                                        // Success here is code 0, unlike the code 1 checked on
                                        // HttpProcessor results. On success the local session and
                                        // all chat with that target are deleted, and
                                        // MessageSessionFrag is refreshed through its refreshData
                                        // method.
                                        if (result.getCode() == 0) {
                                            ToastUtil.showLong(CTX, "操作成功!");
                                            beFriendTxt.setText("添加好友");
                                            beFriendTxt.setCompoundDrawables(null, addImg, null, null);
                                            int targetId = firList.get(0);
                                            SessionManager.instance().deleteSessionAndAllChat(CTX, chatId, targetId, false);
                                            ActManager.refreshSpecifiedActOrFrag(MessageSessionFrag.class, IRefreshDataListener.class, "refreshData");
                                           
                                        } else {
                                            ToastUtil.showLong(CTX, "操作失败!");
                                        }

                                    }
                                });

                            }
                        });
                        
                        bulid.setNegativeButton("取消", null);
                        bulid.show();
                    } else{
                        beFirend();
                    }
                }
            });
        } else {
            beFriendTxt.setEnabled(true);
        }
    }
}
