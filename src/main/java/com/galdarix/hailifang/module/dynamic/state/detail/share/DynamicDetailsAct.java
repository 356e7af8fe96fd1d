/*
 * Shows one post, fetched from the server by the id in the launching intent, with its author
 * header, a body drawn according to the post type, its likes and its replies. initView reads the
 * intent extras and the viewer's cached identity, then getData sends the request; a code-1 reply
 * is stored in dynamicBean and handed to the Handler, whose message 0 runs the four render
 * methods. Liking, collecting and deleting a reply change dynamicBean in place and redraw through
 * setApproval and setReplyDisplay. Several of these paths set isChange, which goBack reads to tell
 * the list screens to refresh this post. Deleting the whole post notifies those lists and closes
 * the screen.
 */
package com.galdarix.hailifang.module.dynamic.state.detail.share;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galdarix.hailifang.AppConfig;
import com.galdarix.hailifang.R;
import com.galdarix.hailifang.base.ActManager;
import com.galdarix.hailifang.base.BaseActivity;
import com.galdarix.hailifang.base.listener.IRefreshDataListener;
import com.galdarix.hailifang.base.listener.IRefreshDataWithParamsListener;
import com.galdarix.hailifang.bean.BaseResponse;
import com.galdarix.hailifang.http.FavoriteProcessor;
import com.galdarix.hailifang.http.HttpConfig;
import com.galdarix.hailifang.http.HttpListener;
import com.galdarix.hailifang.http.HttpProcessor;
import com.galdarix.hailifang.http.request.favoritemanageri.FavoriteItemRequest;
import com.galdarix.hailifang.http.request.incubatormanageri.GetIncubatorInfoResult;
import com.galdarix.hailifang.module.ProjectConfig;
import com.galdarix.hailifang.module.dynamic.MethodModule.ApprovalLinearLayout;
import com.galdarix.hailifang.module.dynamic.MethodModule.DeleteDynamicReplyUtils;
import com.galdarix.hailifang.module.dynamic.MethodModule.DeleteDynamicUtils;
import com.galdarix.hailifang.module.dynamic.MethodModule.DynamicReplyDialogUtils;
import com.galdarix.hailifang.module.dynamic.MethodModule.RelaAddPicUtils;
import com.galdarix.hailifang.module.dynamic.MethodModule.ReplyTextView;
import com.galdarix.hailifang.module.dynamic.MethodModule.ShareToBeanMethod;
import com.galdarix.hailifang.module.dynamic.MethodModule.UpdateLocalDataUtils;
import com.galdarix.hailifang.module.dynamic.bao.detail.DynamicBaobaoDetailAct;
import com.galdarix.hailifang.module.dynamic.bean.ApprovalBeanRequest;
import com.galdarix.hailifang.module.dynamic.bean.DynamicAgreeInfo;
import com.galdarix.hailifang.module.dynamic.bean.DynamicBeanDetailResult;
import com.galdarix.hailifang.module.dynamic.bean.DynamicBeanRequest;
import com.galdarix.hailifang.module.dynamic.bean.DynamicBeanResult;
import com.galdarix.hailifang.module.dynamic.bean.DynamicCommentInfo;
import com.galdarix.hailifang.module.dynamic.bean.DynamicDeamndBean;
import com.galdarix.hailifang.module.dynamic.bean.DynamicDeleteReplyRequest;
import com.galdarix.hailifang.module.dynamic.bean.DynamicNormalTalkBean;
import com.galdarix.hailifang.module.dynamic.bean.DynamicPersonBean;
import com.galdarix.hailifang.module.dynamic.bean.DynamicProjectBean;
import com.galdarix.hailifang.module.dynamic.bean.DynamicReplyDialogBean;
import com.galdarix.hailifang.module.dynamic.bean.DynamicShareBean;
import com.galdarix.hailifang.module.dynamic.bean.UserInfo;
import com.galdarix.hailifang.module.dynamic.demand.DynamicDemandFrag;
import com.galdarix.hailifang.module.dynamic.state.DynamicStateFrag;
import com.galdarix.hailifang.module.dynamic.state.release.manage.DynamicSendShareAct;
import com.galdarix.hailifang.module.dynamic.util.DynamicHexStrUtils;
import com.galdarix.hailifang.module.mine.collect.MineCollectAct;
import com.galdarix.hailifang.module.mine.dynamic.MineDynamicAct;
import com.galdarix.hailifang.module.project.ProjectDetailAct;
import com.galdarix.hailifang.module.resources.PersonDetailBean;
import com.galdarix.hailifang.module.resources.PersonDetailIntent;
import com.galdarix.hailifang.support.linktextview.LinkTextView;
import com.galdarix.hailifang.utils.ApprovalReplyUtils;
import com.galdarix.hailifang.utils.DateUtils;
import com.galdarix.hailifang.utils.DisplayUtils;
import com.galdarix.hailifang.utils.StringUtils;
import com.galdarix.hailifang.utils.ToastUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 普通动态的详情页面
 */
public class DynamicDetailsAct extends BaseActivity implements View.OnClickListener,
        DeleteDynamicUtils.DeleteDyanmicListener, DeleteDynamicReplyUtils.DeleteReplyListener {

    /**
     * Views bound by resource id through the xUtils ViewInject annotation; none of them are
     * assigned by hand in this class.
     */
    @ViewInject(R.id.userIconImage)
    ImageView userIconImage;

    @ViewInject(R.id.userNameTxt)
    TextView userNameTxt;

    @ViewInject(R.id.isVipImage)
    ImageView isVipImage;

    @ViewInject(R.id.userStatusTxt)
    TextView userStatusTxt;

    @ViewInject(R.id.createTimeTxt)
    TextView createTimeTxt;

    @ViewInject(R.id.talkContentTxt)
    TextView talkContentTxt;

    @ViewInject(R.id.userPicRela)
    RelativeLayout userPicRela;

    @ViewInject(R.id.userLinear)
    LinearLayout userLinear;

    /**
     * Container for a shared post's quoted text and pictures; tapping it opens the inner post
     * through intentToNormalDetail.
     */
    @ViewInject(R.id.shareLinear)
    LinearLayout shareLinear;

    @ViewInject(R.id.approvalIamg)
    ImageView approvalIamg;

    @ViewInject(R.id.approvalNameTxt)
    TextView approvalNameTxt;

    @ViewInject(R.id.approvalCountTxt)
    TextView approvalCountTxt;

    @ViewInject(R.id.approvalLinear)
    LinearLayout approvalLinear;

    @ViewInject(R.id.replyAllLinear)
    LinearLayout replyAllLinear;

    @ViewInject(R.id.replyLinear)
    LinearLayout replyLinear;

    @ViewInject(R.id.replyCountTxt)
    TextView replyCountTxt;

    @ViewInject(R.id.alllinear)
    LinearLayout alllinear;

    /**
     * Like button; it gets its own ApprovalOnClick instance, which keeps the in-flight flag for
     * like requests.
     */
    @ViewInject(R.id.approvalBtn)
    ApprovalLinearLayout approvalBtn;

    @ViewInject(R.id.replyBtn)
    LinearLayout replyBtn;

    @ViewInject(R.id.shareBtn)
    LinearLayout shareBtn;

    @ViewInject(R.id.sharePicRela)
    RelativeLayout sharePicRela;

    @ViewInject(R.id.shareTalkContentTxt)
    TextView shareTalkContentTxt;

    /**
     * Card for a shared project or person; setContentData makes it visible only for share types 2
     * and 4, the same two types onClick acts on.
     */
    @ViewInject(R.id.nameCardLinear)
    LinearLayout nameCardLinear;

    @ViewInject(R.id.nameCardImage)
    ImageView nameCardImage;

    @ViewInject(R.id.personnameCardImage)
    ImageView personnameCardImage;

    @ViewInject(R.id.nameCardNameTxt)
    TextView nameCardNameTxt;

    @ViewInject(R.id.doMainTxt)
    TextView doMainTxt;

    @ViewInject(R.id.introduceTxt)
    TextView introduceTxt;

    @ViewInject(R.id.influenceTxt)
    TextView influenceTxt;

    @ViewInject(R.id.personinfluenceTxt)
    TextView personinfluenceTxt;

    @ViewInject(R.id.isAppearTxt)
    TextView isAppearTxt;

    /**
     * Wrapper around both the likes row and the replies row; setApproval can hide it and
     * setReplyDisplay can show it again, so the two must run in that order.
     */
    @ViewInject(R.id.lastLinear)
    LinearLayout lastLinear;

    private int inputLinearHeight = 0;
    private int inputHeight = 0;
    /**
     * DynamicId is the post id taken from the intent; UserId and UserType describe the viewer, not
     * the post's author.
     */
    private int DynamicId, UserId, UserType;
    private String UserName, avatar;
    private int ScreenHeight = 0;
    private int nowPosition = 0;
    private int touchHeight = 0;
    /**
     * Starts as an empty result and is replaced by the server data on a code-1 response; every
     * render method and click handler reads this one shared object, and local edits to likes and
     * comments are made on it directly.
     */
    private DynamicBeanResult dynamicBean = new DynamicBeanResult();
    private boolean agreeType = true;
    /**
     * Set when a like succeeds or the Handler gets message 3; goBack uses it to decide whether the
     * list screens must reload this post.
     */
    private boolean isChange = false;
    /**
     * Both come from the intent; when the user removes the collection and the screen was opened
     * from the collection list, collectionPosition is sent back to that list before this screen
     * closes.
     */
    private boolean isCollectionFrom = false;
    private int collectionPosition;
    /**
     * Only the value 2 is tested, and it adds MineDynamicAct to the screens notified on update and
     * delete.
     */
    private int actType; // 动态的头部类型 2,我的动态列表

    /**
     * The no-title feature is requested here, before the layout id is returned, because Android
     * rejects window features once content has been set.
     */
    @Override
    protected int getContentViewID() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        return R.layout.dynamic_details_act;
    }

    /**
     * Missing extras default to 0 or false, so an intent without "dynamicid" requests post 0.
     * getIdName runs before getData, so the viewer's id is already set when the response is drawn
     * and compared with like and author ids.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setActionTitle("动态详情");

        Intent intent = getIntent();
        DynamicId = intent.getIntExtra("dynamicid", 0);
        isChange = intent.getBooleanExtra("isChange", false);
        isCollectionFrom = intent.getBooleanExtra("isCollectionFrom", false);
        collectionPosition = intent.getIntExtra("collectionPosition", 0);
        actType = intent.getIntExtra("actType", 0);
        // A long press anywhere on the post body may offer deletion; see longlistener.
        alllinear.setOnLongClickListener(longlistener);
        replyBtn.setOnClickListener(this);
        shareBtn.setOnClickListener(this);
        userNameTxt.setOnClickListener(this);
        nameCardLinear.setOnClickListener(this);
        shareLinear.setOnClickListener(this);
        approvalBtn.setOnClickListener(new ApprovalOnClick());
        getIdName();
        getData();
    }

    /**
     * 删除动态的长按事件监听
     */
    private View.OnLongClickListener longlistener = new View.OnLongClickListener() {

        // Only the post's author (viewer id equal to the post's user id) or a user that AppConfig
        // marks as manager can delete. The method returns true in both cases, so the long press is
        // consumed even when nothing happens.
        public boolean onLongClick(View view) {
            boolean canDel = false;
            if (UserId == dynamicBean.getUserId() || new AppConfig().getIsManager(CTX)) {
                canDel = true;
            }
            if (canDel) {
                // This activity is registered as listener, so a completed delete arrives in
                // deleteDyanmic.
                new DeleteDynamicUtils(CTX, DynamicId, dynamicBean.getUserId()).setDyanmicListener(DynamicDetailsAct.this);
            }
            return true;
        }
    };

    /**
     * Reads the viewer's id, name, type and avatar from local config; they fill like requests, the
     * local like entry and the permission checks.
     */
    private void getIdName() {
        UserId = new AppConfig().getUserId(CTX);
        UserName = new AppConfig().getUserName(CTX);
        UserType = new AppConfig().getUserType(CTX);
        avatar = new AppConfig().getAvatar(CTX);
    }

    /**
     * Only code 1 with non-null data triggers drawing, and that drawing is posted through the
     * Handler instead of being done inside the listener. Code 2018 shows a toast saying the post
     * was deleted. Any other code and every network failure are ignored, which leaves the screen
     * unfilled.
     */
    private void getData() {
        DynamicBeanRequest bean = new DynamicBeanRequest();
        bean.setDynamicId(DynamicId);
        HttpProcessor.execute(CTX, "http://work.server.example:8007/Interface", bean, DynamicBeanDetailResult.class,
                new HttpListener<DynamicBeanDetailResult>() {

                    public void onStart() {
                    }

                    public void onSuccess(DynamicBeanDetailResult bean) {
                        if (bean.getCode() == 1) {
                            dynamicBean = bean.getData();
                            if (dynamicBean != null) {
                                Message message = new Message();
                                message.what = 0;
                                handler.sendMessage(message);
                            }
                        } else if (bean.getCode() == 2018) {
                            ToastUtil.showShort(CTX, "这条动态已经被删除！");
                        }
                    }

                    public void onFailure(HttpException e, String msg) {
                    }
                });
    }

    /**
     * Created without a Looper argument, so it is bound to the thread that builds the activity,
     * the main thread. Message 0 draws everything; 1 toggles the soft keyboard; 3 marks the post
     * changed and redraws likes and replies. The handler is also passed into
     * DynamicReplyDialogBean, which lets the reply helpers post to it.
     */
    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 0:
                // Exceptions from the render methods are caught and printed, so a malformed
                // payload leaves a partly drawn screen instead of crashing the activity.
                try {
                    setHeadViewData();
                    setContentData();
                    setApproval();
                    setReplyDisplay();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case 1:

                ((InputMethodManager) CTX.getSystemService(CTX.INPUT_METHOD_SERVICE)).toggleSoftInput(0,
                        InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            case 3:
                isChange = true;
                setApproval();
                setReplyDisplay();
                break;
            }
            super.handleMessage(msg);
        }
    };

    // 叠加回复内容
    private void setReplyDisplay() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        replyLinear.removeAllViews();
        if (dynamicBean.getComments() != null && dynamicBean.getComments().size() > 0) {
            lastLinear.setVisibility(View.VISIBLE);
            replyAllLinear.setVisibility(View.VISIBLE);
            replyLinear.setVisibility(View.VISIBLE);
            // Set again for each comment: 2 when the comment is aimed at a specific user (non-zero
            // beCommentedUserId), otherwise 1.
            int markId = 0;// 1，普通回复 2，指定回复
            UpdateLocalDataUtils.replyComapre(dynamicBean.getComments());
            // Counts rows in step with the for-each loop, so get(textposition) reads the same
            // comment being drawn. With three comments the rows get positions 0, 1 and 2, and the
            // count shows "3".
            int textposition = 0;
            for (DynamicCommentInfo comment : dynamicBean.getComments()) {
                LinearLayout ll = new LinearLayout(CTX);
                ll.setLayoutParams(params);
                ll.setOrientation(LinearLayout.VERTICAL);
                ll.layout(3, 3, 3, 3);

                ReplyTextView replyText = new ReplyTextView(CTX);

                if (comment.getBeCommentedUserId() != 0) {
                    markId = 2;
                } else if (comment.getBeCommentedUserId() == 0) {
                    markId = 1;
                }
                UserInfo userInfo = new UserInfo(comment.getUserId(), comment.getUserName(), comment.getUserType(),
                        comment.getChatId(), comment.getAvatar());
                // Each row gets its own dialog bean built from that commenter's info, so the reply
                // spans built by AddReply can target that commenter.
                DynamicReplyDialogBean bean = new DynamicReplyDialogBean(1, CTX, 2, userInfo,
                        dynamicBean, handler);

                replyText.setText(ApprovalReplyUtils.AddReply(1, markId, comment, CTX, bean,
                        dynamicBean.getUserId()));
                replyText.setMovementMethod(LinkTextView.LocalLinkMovementMethod.getInstance_2());
                replyText.setFocusable(false);
                replyText.setClickable(true);
                replyText.setLayoutParams(params);
                replyText.setBackgroundDrawable(CTX.getResources()
                        .getDrawable(R.drawable.dynamic_listview_item_sel));
                replyText.setReplyName(comment.getUserName());
                replyText.setBeCommentedUserId(comment.getUserId());
                replyText.setTextSize(14);

                replyText.setTextPosition(textposition);
                // The delete request carries the comment id, the commenter's id and the post
                // owner's id, and it is fixed when the row is built; ReplyOnLongClick hands it
                // over on a long press.
                DynamicDeleteReplyRequest request = new DynamicDeleteReplyRequest();
                request.setCommentId(dynamicBean.getComments().get(textposition).getCommentId());
                request.setCommentUserId(dynamicBean.getComments().get(textposition).getUserId());
                request.setDynamicUserId(dynamicBean.getUserId());
                replyText.setOnLongClickListener(new ReplyOnLongClick(dynamicBean.getDynamicId(), request));

                ll.addView(replyText);
                replyLinear.addView(ll);
                textposition++;
            }

        } else {
            replyLinear.setVisibility(View.GONE);
            replyAllLinear.setVisibility(View.GONE);
        }
        // An empty or null comment list shows an empty count string instead of "0".
        if (dynamicBean.getComments() != null && dynamicBean.getComments().size() > 0) {
            replyCountTxt.setText(dynamicBean.getComments().size() + "");
        } else {
            replyCountTxt.setText("");
        }
    }

    // 点赞的显示
    private void setApproval() {
        if (dynamicBean.getAgrees() != null && dynamicBean.getAgrees().size() > 0) {
            lastLinear.setVisibility(View.VISIBLE);
            approvalLinear.setVisibility(View.VISIBLE);
            approvalNameTxt.setText(ApprovalReplyUtils.AddApprovalUser(2,
                    dynamicBean.getAgrees(), CTX), TextView.BufferType.SPANNABLE);
            approvalNameTxt.setMovementMethod(LinkMovementMethod.getInstance());
            approvalCountTxt.setText(dynamicBean.getAgrees().size() + "");
            int size = dynamicBean.getAgrees().size();
            approvalCountTxt.setText(size + "");
            for (int i = 0; i < size; i++) {
                if (UserId == dynamicBean.getAgrees().get(i).getUserId()) {
                    approvalIamg.setImageResource(R.drawable.dynamic_approva_btn_h);
                    break;
                } else {
                    approvalIamg.setImageResource(R.drawable.dynamic_approva_btn);
                }
            }
        } else {
            approvalCountTxt.setText("");
            approvalIamg.setImageResource(R.drawable.dynamic_approva_btn);
            lastLinear.setVisibility(View.GONE);
            approvalLinear.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the author header. A missing avatar uses a local drawable; otherwise the stored path
     * is expanded with HttpConfig.getFullUrlPath and loaded with a default header image.
     */
    private void setHeadViewData() {
        if (!StringUtils.isEmpty(dynamicBean.getAvatar())) {
            String img = HttpConfig.getFullUrlPath(dynamicBean.getAvatar());
            DisplayUtils.setImageViewContent(CTX, userIconImage, img, R.drawable.common_default_header);
        } else {
            userIconImage.setImageResource(R.drawable.main_tab_mine_h);
        }
        userNameTxt.setText(dynamicBean.getUserName());
        // The avatar click listener is attached here, after data arrives, and not in initView.
        userIconImage.setOnClickListener(this);

        if (dynamicBean.isVip()) {
            isVipImage.setVisibility(View.VISIBLE);
        } else {
            isVipImage.setVisibility(View.GONE);
        }

        // The status line is hidden only when both company and position are empty; otherwise they
        // are joined with one space.
        if (StringUtils.isEmpty(dynamicBean.getCompanyName()) && StringUtils.isEmpty(dynamicBean.getPosition())) {
            userStatusTxt.setVisibility(View.GONE);
        } else {
            userStatusTxt.setVisibility(View.VISIBLE);
            userStatusTxt.setText(dynamicBean.getCompanyName() + " " + dynamicBean.getPosition());
            userStatusTxt.setTextColor(Color.argb(140, 140, 140, 140));
        }

        // A createTime of 0 leaves the time text as it was.
        if (dynamicBean.getCreateTime() != 0) {
            createTimeTxt.setText(DateUtils.getRealDate(dynamicBean.getCreateTime()));
        }
        // Only the values 0 and 1 change the top-bar collection icon; any other value leaves it
        // unchanged.
        if (dynamicBean.getIsCollection() == 0) {
            topBar.setRightBackground(R.drawable.niotify_collection);
        } else if (dynamicBean.getIsCollection() == 1) {
            topBar.setRightBackground(R.drawable.niotify_collection_h);
        }
    }

    /**
     * 设置动态内容
     */
    private void setContentData() {
        int contentType = dynamicBean.getDynamicType();
        String content;
        // 根据类型处理
        switch (contentType) {
        // 普通动态
        case 1:
            DynamicNormalTalkBean normalTalkBean = new Gson().fromJson(dynamicBean.getDynamicContent(),
                    DynamicNormalTalkBean.class);
            if (!StringUtils.isEmpty(normalTalkBean.getTalkWords())) {
                userLinear.setVisibility(View.VISIBLE);
                talkContentTxt.setVisibility(View.VISIBLE);
                String str = "";
                // 判断是否需要二次转码
                if (normalTalkBean.getIsTranscoding() == 1) {
                    byte[] bt = DynamicHexStrUtils.decodeBase64(normalTalkBean.getTalkWords());
                    str = new String(bt);
                } else {
                    str = normalTalkBean.getTalkWords();
                }
                talkContentTxt.setText(str);
            } else {
                talkContentTxt.setVisibility(View.GONE);
            }

            if (normalTalkBean.getTalkImage() != null && normalTalkBean.getTalkImage().length > 0) {
                userLinear.setVisibility(View.VISIBLE);
                userPicRela.setVisibility(View.VISIBLE);

                String[] likeUsers = normalTalkBean.getTalkImage();
                List<String> pics = new ArrayList<String>();
                for (int i = 0; i < likeUsers.length; i++) {
                    String img = likeUsers[i];
                    // Only image paths that start with "file" are expanded to a full URL; any
                    // other value, including null, is added to the list unchanged.
                    if (img != null && img.indexOf("file") == 0) {
                        img = HttpConfig.getFullUrlPath(img);
                    }
                    pics.add(img);
                }

                // The picture helper is given the container and the list of paths, and it fills
                // userPicRela from them.
                new RelaAddPicUtils(CTX, 3, userPicRela, pics);
            }
            shareLinear.setVisibility(View.GONE);
            nameCardLinear.setVisibility(View.GONE);
            break;

        // 项目需求
        case 2:
            DynamicDeamndBean demandBean = new Gson().fromJson(dynamicBean.getDynamicContent(),
                    DynamicDeamndBean.class);

            talkContentTxt.setVisibility(View.VISIBLE);
            // The demand sentence is built from the project and demand names, and AddDemand turns
            // it into linked text tied to this post id; LinkMovementMethod makes those links
            // respond to taps.
            content = "我在“" + demandBean.getProjectName() + "”项目里发出" + demandBean.getDemandName() + "需求，"
                    + "邀请您来查看";
            talkContentTxt.setText(ApprovalReplyUtils.AddDemand(DynamicId, content, CTX, demandBean));
            talkContentTxt.setMovementMethod(LinkMovementMethod.getInstance());

            shareLinear.setVisibility(View.GONE);
            nameCardLinear.setVisibility(View.GONE);
            break;

        // 分享
        case 3:
            // For a share, the sharer's own words are shown first, decoded as in case 1; the
            // nested switch then draws the shared item by shareType: 1 talk, 3 demand, 2 project
            // card, 4 person card.
            final DynamicShareBean shareBean = new Gson().fromJson(dynamicBean.getDynamicContent(),
                    DynamicShareBean.class);

            String talkWords = shareBean.getTalkWords();
            if (!StringUtils.isEmpty(talkWords)) {
                userLinear.setVisibility(View.VISIBLE);
                talkContentTxt.setVisibility(View.VISIBLE);
                // 判断是否需要二次转码
                if (shareBean.getIsTranscoding() == 1) {
                    byte[] bt = DynamicHexStrUtils.decodeBase64(talkWords);
                    talkWords = new String(bt);
                }
                talkContentTxt.setText(talkWords);
            } else {
                talkContentTxt.setVisibility(View.GONE);
            }

            switch (shareBean.getShareType()) {

            // 分享的为 普通类型
            case 1:
                DynamicNormalTalkBean shareNormalTalkBean = new DynamicNormalTalkBean();
                shareNormalTalkBean = shareBean.getShareNormaltalkBean();
                // The quoted text is hidden only when the shared talk has neither words nor an
                // image array.
                if (StringUtils.isEmpty(shareNormalTalkBean.getTalkWords()) && shareNormalTalkBean.getTalkImage() == null) {
                    shareTalkContentTxt.setVisibility(View.GONE);
                } else {
                    shareLinear.setVisibility(View.VISIBLE);
                    shareTalkContentTxt.setVisibility(View.VISIBLE);
                    UserInfo userinfo = new UserInfo();
                    userinfo.setUserId(shareBean.getUserId());
                    userinfo.setUserType(shareBean.getUserType());
                    String shareWords = shareNormalTalkBean.getTalkWords();
                    if (shareNormalTalkBean.getIsTranscoding() == 1) {
                        shareWords = new String(DynamicHexStrUtils.decodeBase64(shareWords));
                    }
                    // For an anonymous share, an anonymous label replaces the shared author's name
                    // both in the visible text and in the UserInfo used for the name link.
                    if (shareBean.isAnonymity()) {
                        userinfo.setAnonymity(true);
                        userinfo.setUserName("匿名用户");
                        content = "匿名用户:" + shareWords;
                    } else {
                        content = shareBean.getUserName() + ":" + shareWords;
                        userinfo.setAnonymity(false);
                        userinfo.setUserName(shareBean.getUserName());
                    }
                    shareTalkContentTxt.setText(ApprovalReplyUtils.AddShareContent(userinfo, content, CTX));
                    shareTalkContentTxt.setMovementMethod(LinkMovementMethod.getInstance());
                }

                if (shareNormalTalkBean.getTalkImage() != null && shareNormalTalkBean.getTalkImage().length > 0) {
                    shareLinear.setVisibility(View.VISIBLE);
                    sharePicRela.setVisibility(View.VISIBLE);
                    // Shared-talk image paths are passed to the picture helper as given, without
                    // the "file" prefix check used for the post's own images.
                    String[] likeUsers = shareNormalTalkBean.getTalkImage();

                    List<String> pics = new ArrayList<String>();
                    for (int i = 0; i < likeUsers.length; i++) {
                        pics.add(likeUsers[i]);
                    }
                    new RelaAddPicUtils(CTX, 3, sharePicRela, pics);
                }
                nameCardLinear.setVisibility(View.GONE);
                break;

            // 分享的为 项目需求类型
            case 3:
                DynamicDeamndBean shareDemandBean = shareBean.getShareDemandBean();
                String sharedemandcontent = "我在“" + shareDemandBean.getProjectName() + "”项目里发出"
                        + shareDemandBean.getDemandName() + "需求，" + "邀请您来查看";

                shareLinear.setVisibility(View.VISIBLE);
                shareTalkContentTxt.setVisibility(View.VISIBLE);
                // The demand link is tied to the inner shared post's id from getDunamicId, not to
                // this post's id.
                shareTalkContentTxt.setText(ApprovalReplyUtils.AddDemand(shareBean.getDunamicId(), sharedemandcontent, CTX, shareDemandBean));
                shareTalkContentTxt.setMovementMethod(LinkMovementMethod.getInstance());
                nameCardLinear.setVisibility(View.GONE);
                break;

            // 分享的为 项目类型
            case 2:
                // The project card hides the influence and appearance texts and uses nameCardImage
                // for the logo.
                final DynamicProjectBean shareProjectBean = shareBean.getShareProjectBean();
                nameCardLinear.setVisibility(View.VISIBLE);
                influenceTxt.setVisibility(View.GONE);
                personinfluenceTxt.setVisibility(View.GONE);
                nameCardImage.setVisibility(View.VISIBLE);
                isAppearTxt.setVisibility(View.GONE);

                String img = HttpConfig.getFullUrlPath(shareProjectBean.getProjectLogo());
                DisplayUtils.setImageViewContent(CTX, nameCardImage, img, R.drawable.main_tab_mine);
                nameCardNameTxt.setText(shareProjectBean.getProjectName());
                introduceTxt.setText(shareProjectBean.getProjectIntro());
                doMainTxt.setText("领域：" + shareProjectBean.getProjectDomain());
                break;

            // 分享的为 人物类型
            case 4:
                // The person card shows the influence text and uses the separate
                // personnameCardImage for the avatar.
                final DynamicPersonBean sharePersonBean = shareBean.getSharePersonBean();
                nameCardLinear.setVisibility(View.VISIBLE);
                influenceTxt.setVisibility(View.VISIBLE);
                personinfluenceTxt.setVisibility(View.VISIBLE);

                isAppearTxt.setVisibility(View.GONE);
                personnameCardImage.setVisibility(View.VISIBLE);
                nameCardNameTxt.setText(sharePersonBean.getPersonName());
                String imge = HttpConfig.getFullUrlPath(sharePersonBean.getPersonAvatar());
                DisplayUtils.setImageViewContent(CTX, personnameCardImage, imge, R.drawable.main_tab_mine);
                personinfluenceTxt.setText(sharePersonBean.getPersonInfluence() + "");
                introduceTxt.setText(sharePersonBean.getPersonIntro());
                doMainTxt.setText(sharePersonBean.getPersonDomain());
                break;

            }

            break;
        }

    }

    // 收藏
    @Override
    public void onRightClick(View v) {
        super.onRightClick(v);
        if (dynamicBean.getIsCollection() == 0) {
            FavoriteItemRequest request = new FavoriteItemRequest();
            request.setfavorite_source_id(dynamicBean.getDynamicId());
            request.setfavorite_type(FavoriteProcessor.FAVOURITE_DYNAMIC);

            // Plain talk: the summary is the fixed prefix plus the decoded words, or a fixed
            // placeholder when there are only images.
            if (dynamicBean.getDynamicType() == 1) {
                DynamicNormalTalkBean normalTalkBean = new Gson().fromJson(dynamicBean.getDynamicContent(),
                        DynamicNormalTalkBean.class);
                if (!StringUtils.isEmpty(normalTalkBean.getTalkWords())) {
                    request.setFavoriteSourceContent("【动态】" + (normalTalkBean.getIsTranscoding() == 1
                            ? new String(DynamicHexStrUtils.decodeBase64(normalTalkBean.getTalkWords())) : normalTalkBean.getTalkWords()));
                } else if (normalTalkBean.getTalkImage() != null) {
                    request.setFavoriteSourceContent("【动态】点击查看动态详情...");
                }
            }

            if (dynamicBean.getDynamicType() == 2) {
                DynamicDeamndBean demandBean = new Gson().fromJson(dynamicBean.getDynamicContent(),
                        DynamicDeamndBean.class);
                String content = "我在“" + demandBean.getProjectName() + "”项目里发出" + demandBean.getDemandName() + "需求，"
                        + "邀请您来查看";
                request.setFavoriteSourceContent("【动态】" + content);
            }

            // Shares of a project (2) or a person (4) always get the placeholder; other shares use
            // the sharer's own decoded words, falling back to the placeholder.
            if (dynamicBean.getDynamicType() == 3) {
                DynamicShareBean shareBean = new Gson().fromJson(dynamicBean.getDynamicContent(), DynamicShareBean.class);
                int shareType = shareBean.getShareType();
                if (shareType == 2 || shareType == 4) {
                    request.setFavoriteSourceContent("【动态】点击查看动态详情...");
                } else {
                    if (!StringUtils.isEmpty(shareBean.getTalkWords())) {
                        request.setFavoriteSourceContent("【动态】" + (shareBean.getIsTranscoding() == 1
                                ? new String(DynamicHexStrUtils.decodeBase64(shareBean.getTalkWords())) : shareBean.getTalkWords()));
                    } else {
                        request.setFavoriteSourceContent("【动态】点击查看动态详情...");
                    }
                }
            }

            // The summary is encoded with DynamicHexStrUtils.encode from the string's
            // default-charset bytes before it is sent.
            String content = request.getFavoriteSourceContent();
            content = DynamicHexStrUtils.encode(content.getBytes());
            request.setFavoriteSourceContent(content);
            HttpProcessor.execute(CTX, "http://work.server.example:8007/Interface", request, GetIncubatorInfoResult.class,
                    new HttpListener<GetIncubatorInfoResult>() {

                        public void onStart() {

                        }

                        public void onSuccess(GetIncubatorInfoResult bean) {
                            if (bean.getCode() == 1) {
                                topBar.setRightBackground(R.drawable.niotify_collection_h);
                                dynamicBean.setIsCollection(1);
                                ToastUtil.showLong(CTX, "收藏成功");
                            }
                        }

                        public void onFailure(HttpException e, String msg) {
                        }
                    });

        } else if (dynamicBean.getIsCollection() == 1) {
            // The viewer id is read fresh from AppConfig for this call instead of reusing UserId.
            final int userId = new AppConfig().getUserId(CTX);
            FavoriteProcessor.delFavourite(CTX, userId, FavoriteProcessor.FAVOURITE_DYNAMIC, dynamicBean.getDynamicId(),
                    new FavoriteProcessor.FavoriteListener() {
                        public void OnResult(boolean result, String msg) {
                            if (result) {
                                topBar.setRightBackground(R.drawable.niotify_collection);
                                dynamicBean.setIsCollection(0);
                                ActManager.refreshSpecifiedActOrFrag(MineCollectAct.class, IRefreshDataListener.class,
                                        "refreshData");
                                dismissProgressDialog();

                                // When the screen was opened from the collection list, the list
                                // also gets this item's position through refreshDataWithParams,
                                // and the screen closes after that.
                                if (isCollectionFrom) {
                                    ActManager.refreshSpecifiedActOrFrag(MineCollectAct.class,
                                            IRefreshDataWithParamsListener.class, "refreshDataWithParams",
                                            collectionPosition);
                                    finish();
                                }

                                ToastUtil.showLong(CTX, "取消收藏成功");
                            } else {
                                ToastUtil.showLong(CTX, "取消收藏失败");
                            }
                        }
                    });
        }
    }

    /**
     * Opens the post author's profile using the post's chat id, user type and user id.
     */
    private void intentActivity() {
        PersonDetailBean bean = new PersonDetailBean();
        bean.setPersonChatId(dynamicBean.getChatId());
        bean.setPersonType(dynamicBean.getUserType());
        bean.setPersonUserId(dynamicBean.getUserId());
        new PersonDetailIntent(CTX, bean).executeSkip(false);
    }

    /**
     * Sharing requires dynamicPower 1; any other value shows a toast saying private posts cannot
     * be shared. ShareToBeanMethod gets true for posts that are not shares and false for posts
     * that are themselves shares, and its string is passed to DynamicSendShareAct as
     * "sharecontent".
     */
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.shareBtn:
            if (dynamicBean.getDynamicPower() == 1) {
                String content;
                if (dynamicBean.getDynamicType() != 3) {
                    content = new ShareToBeanMethod(1, true, dynamicBean).getData();
                } else {
                    content = new ShareToBeanMethod(1, false, dynamicBean).getData();
                }
                Intent intent = new Intent();
                intent.putExtra("ActType", "sharedynamic");
                intent.putExtra("sharecontent", content);
                intent.setClass(CTX, DynamicSendShareAct.class);
                startActivity(intent);
            } else {
                ToastUtil.showShort(CTX, "这是一条隐私动态，不可以分享哦！");
            }
            break;

        // 动态回复
        case R.id.replyBtn:
            // The reply dialog targets the post's author, built from the post's own user fields,
            // and gets the Handler so it can post back to this screen.
            UserInfo userInfo = new UserInfo(dynamicBean.getUserId(), dynamicBean.getUserName(),
                    dynamicBean.getUserType(), dynamicBean.getChatId(), dynamicBean.getAvatar());
            DynamicReplyDialogBean bean = new DynamicReplyDialogBean(1, CTX, 1, userInfo,
                    dynamicBean, handler);
            new DynamicReplyDialogUtils(bean);
            break;

        // 头像点击的监听事件
        case R.id.userIconImage:
            intentActivity();
            break;

        case R.id.userNameTxt:
            intentActivity();
            break;

        // 分享点击事件，进行动态详情之间跳转
        case R.id.shareLinear:
            intentToNormalDetail();
            break;

        // 名片点击的监听事件，暂时都跳转到项目和人物详情
        case R.id.nameCardLinear:
            // The content is parsed again as a share. Type 2 opens the project detail by project
            // id, type 4 opens the person profile, and any other type does nothing.
            DynamicShareBean sb = new Gson().fromJson(dynamicBean.getDynamicContent(), DynamicShareBean.class);
            int st = sb.getShareType();
            Intent it = new Intent();
            if (st == 2) {
                DynamicProjectBean shareProjectBean = new DynamicProjectBean();
                shareProjectBean = sb.getShareProjectBean();
                int projectID = shareProjectBean.getProjectId();
                it.putExtra(ProjectConfig.PROJECT_ID_KEY, projectID);
                it.setClass(CTX, ProjectDetailAct.class);
                startActivity(it);
            } else if (st == 4) {
                DynamicPersonBean sharePersonBean = new DynamicPersonBean();
                sharePersonBean = sb.getSharePersonBean();
                PersonDetailBean personbean = new PersonDetailBean();
                personbean.setPersonChatId(sharePersonBean.getPersonChatId());
                personbean.setPersonType(sharePersonBean.getPersonType());
                personbean.setPersonUserId(sharePersonBean.getPersonId());
                new PersonDetailIntent(CTX, personbean).executeSkip(false);
            }
            break;
        }

    }

    // 跳转的微动态详情页面
    private void intentToNormalDetail() {
        DynamicShareBean shareBean = new Gson().fromJson(dynamicBean.getDynamicContent(), DynamicShareBean.class);
        Intent intent = new Intent();
        int dynamicId = shareBean.getDunamicId();
        intent.putExtra("dynamicid", dynamicId);
        if (shareBean.isAnonymity()) {
            intent.setClass(CTX, DynamicBaobaoDetailAct.class);
        } else {
            intent.setClass(CTX, DynamicDetailsAct.class);
        }
        CTX.startActivity(intent);
    }

    /**
     * Sends like and unlike requests for the post. canApproval blocks a second request while one
     * is in flight: it is cleared just before sending and set back in both onSuccess and
     * onFailure.
     */
    class ApprovalOnClick implements View.OnClickListener {

        private boolean canApproval = true;
        private boolean isActivated; // 是否已点赞
        private int position; // 点击控件的位置信息

        public void setPosition(int position) {
            this.position = position; // 获取点击控件的位置信息
        }

        public void setIsActivated(boolean isActivated) {
            this.isActivated = isActivated; // 获取点击控件的点赞状态
        }

        public void onClick(View v) {

            switch (v.getId()) {
            // 动态列表点赞按钮
            case R.id.approvalBtn:

                // Whether the viewer has already liked is worked out from the local likes list, so
                // the same button both likes and unlikes: agreeType is the opposite of
                // hasApproved.
                if (canApproval) {
                    boolean hasApproved = false;
                    if (dynamicBean.getAgrees() != null) {
                        int size = dynamicBean.getAgrees().size();
                        if (size >= 1) {
                            for (int i = 0; i < size; i++) {
                                if (UserId == dynamicBean.getAgrees().get(i).getUserId()) {
                                    hasApproved = true;
                                    break;
                                }
                            }
                        }
                    }

                    ApprovalBeanRequest bean = new ApprovalBeanRequest();
                    bean.setDynamicId(dynamicBean.getDynamicId());
                    bean.setUserId(UserId);
                    bean.setAgreeType(!hasApproved);
                    bean.setChatId(chatId);
                    bean.setBeUserId(dynamicBean.getUserId());
                    bean.setAvatar(avatar);
                    bean.setUserName(UserName);
                    bean.setHiddenName(false);
                    // beChatId is filled only when the viewer likes someone else's post.
                    if (UserId != dynamicBean.getUserId()) {
                        bean.setBeChatId(dynamicBean.getChatId());
                    }
                    HttpListener<BaseResponse> l = new OnAgreeRequestListner(hasApproved);
                    canApproval = false;
                    HttpProcessor.execute(CTX, "http://work.server.example:8007/Interface", bean, BaseResponse.class, l);
                }

                break;
            }
        }

        /**
         * Captures hasApproved at click time, so the reply applies the matching local change even
         * if the list changed in the meantime.
         */
        public class OnAgreeRequestListner implements HttpListener<BaseResponse> {

            private boolean hasApproved; // 是否已赞过

            public OnAgreeRequestListner(boolean hasApproved) {
                this.hasApproved = hasApproved;
            }

            public void onStart() {
            }

            /**
             * On code 1 the local likes list is edited to mirror the server and isChange is set
             * for goBack; other codes only re-enable the button.
             */
            public void onSuccess(BaseResponse bean) {
                canApproval = true;
                if (bean.getCode() == 1) {
                    isChange = true;
                    canApproval = true;
                    if (hasApproved) { // 赞过则取消赞
                        // Removes the viewer's entries from the likes list, then redraws likes and
                        // replies in the order lastLinear needs.
                        for (int i = 0; i < dynamicBean.getAgrees().size(); i++) {
                            if (UserId == dynamicBean.getAgrees().get(i).getUserId()) {
                                dynamicBean.getAgrees().remove(i);
                            }
                        }
                        setApproval();
                        setReplyDisplay();
                    } else { // 未赞过则去赞
                        DynamicAgreeInfo agree = new DynamicAgreeInfo();
                        agree.setUserId(UserId);
                        agree.setUserName(UserName);
                        agree.setUserType(UserType);
                        // The list is created when it is null, which lets a post with no likes
                        // receive its first one locally.
                        if (dynamicBean.getAgrees() != null) {
                            dynamicBean.getAgrees().add(agree);
                        } else {
                            List<DynamicAgreeInfo> approvalUserList = new ArrayList<DynamicAgreeInfo>();
                            dynamicBean.setAgrees(approvalUserList);
                            dynamicBean.getAgrees().add(agree);
                        }
                        setApproval();
                    }

                }
            }

            public void onFailure(HttpException e, String msg) {
                canApproval = true;
            }

        }

    }

    /**
     * Holds the delete request built for one reply row; a long press passes it on with this
     * activity as listener, so a completed delete reaches deleteReply. It returns true to consume
     * the press.
     */
    class ReplyOnLongClick implements View.OnLongClickListener {

        private int dynamicId;
        private DynamicDeleteReplyRequest request;

        public ReplyOnLongClick(int dynamicId, DynamicDeleteReplyRequest request) {
            this.dynamicId = dynamicId;
            this.request = request;
        }

        public boolean onLongClick(View arg0) {
            new DeleteDynamicReplyUtils(CTX, request, dynamicId).setDeleteReplyListener(DynamicDetailsAct.this);
            return true;
        }

    }

    /**
     * The top-bar back arrow and the hardware back key both go through goBack, so the list refresh
     * happens either way.
     */
    @Override
    public void onLeftClick(View v) {
        goBack();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag;
        // Only the first back-key event is handled, so holding the key does not call goBack again;
        // all other keys keep the default behavior.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            goBack();
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    /**
     * When isChange is set, the post list is told to update this post by id, the demand list is
     * told to update without an id, and the personal list is told only when actType is 2. The
     * screen closes whether or not anything changed.
     */
    private void goBack() {
        if (isChange) {
            ActManager.refreshSpecifiedActOrFrag(DynamicStateFrag.class, IRefreshDataWithParamsListener.class,
                    "refreshDataWithParams", "update_dynamic", dynamicBean.getDynamicId() + "");
            ActManager.refreshSpecifiedActOrFrag(DynamicDemandFrag.class, IRefreshDataWithParamsListener.class,
                    "refreshDataWithParams", "update_dynamic");
            if (actType == 2) {
                ActManager.refreshSpecifiedActOrFrag(MineDynamicAct.class, IRefreshDataWithParamsListener.class,
                        "refreshDataWithParams", "update_dynamic", dynamicBean.getDynamicId() + "");
            }
        }
        finish();
    }

    /**
     * Sends "delete_dynamic" with the shown post's id to the same lists goBack uses, then closes,
     * since the post no longer exists. The id comes from dynamicBean, not from the callback
     * argument.
     */
    @Override
    public void deleteDyanmic(int dynamicId) {
        ActManager.refreshSpecifiedActOrFrag(DynamicStateFrag.class, IRefreshDataWithParamsListener.class,
                "refreshDataWithParams", "delete_dynamic", dynamicBean.getDynamicId() + "");
        ActManager.refreshSpecifiedActOrFrag(DynamicDemandFrag.class, IRefreshDataWithParamsListener.class,
                "refreshDataWithParams", "delete_dynamic", dynamicBean.getDynamicId() + "");
        if (actType == 2) {
            ActManager.refreshSpecifiedActOrFrag(MineDynamicAct.class, IRefreshDataWithParamsListener.class,
                    "refreshDataWithParams", "delete_dynamic", dynamicBean.getDynamicId() + "");
        }
        finish();
    }

    /**
     * Reply deletions are sent to the post list and, for actType 2, to the personal list, both
     * with the post and comment ids; the demand list is not notified. The local copy is updated
     * afterwards.
     */
    @Override
    public void deleteReply(int dynamicId, int commentId) {
        ActManager.refreshSpecifiedActOrFrag(DynamicStateFrag.class, IRefreshDataWithParamsListener.class,
                "refreshDataWithParams", "delete_dynamic_reply", dynamicId + "", commentId + "");
        if (actType == 2) {
            ActManager.refreshSpecifiedActOrFrag(MineDynamicAct.class, IRefreshDataWithParamsListener.class,
                    "refreshDataWithParams", "delete_dynamic_reply", dynamicId + "", commentId + "");
        }
        DeleteLocalReply(dynamicId, commentId);
    }

    /**
     * Acts only when the id matches the shown post; any other id returns without changes. The
     * first comment with the given id is removed, and likes are redrawn before replies because
     * setApproval may hide lastLinear while setReplyDisplay shows it again if comments remain.
     */
    private void DeleteLocalReply(int dynamicId, int commentId) {
        if (dynamicId == dynamicBean.getDynamicId()) {
            for (int j = 0; j < dynamicBean.getComments().size(); j++) {
                if (commentId == dynamicBean.getComments().get(j).getCommentId()) {
                    dynamicBean.getComments().remove(j);
                    break;
                }
            }
            setApproval();
            setReplyDisplay();
            ToastUtil.showShort(CTX, "删除评论成功");
        } else {
            return;
        }
    }
}
