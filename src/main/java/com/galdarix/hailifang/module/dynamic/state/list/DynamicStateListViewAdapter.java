/*
 * Adapts a list of DynamicBeanResult feed entries to list rows, each with an author header, a body
 * chosen by the entry's dynamic type, a like bar and up to five replies. Callers fill the shared
 * list through setData or updateData, then trigger a refresh. getView reuses a ViewHolder per row
 * and runs the header, content, like and reply binders in that order. OnClick handles navigation
 * and sharing, ApprovalOnClick posts a like or unlike and patches the entry on success, and a long
 * press on a reply hands its deletion to the host that was passed in. Reply dialogs get the list
 * and the handler, which refreshes rows or toggles the soft keyboard.
 */
package com.galdarix.hailifang.module.dynamic.state.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.method.LinkMovementMethod;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galdarix.hailifang.AppConfig;
import com.galdarix.hailifang.R;
import com.galdarix.hailifang.bean.BaseResponse;
import com.galdarix.hailifang.http.HttpConfig;
import com.galdarix.hailifang.http.HttpListener;
import com.galdarix.hailifang.http.HttpProcessor;
import com.galdarix.hailifang.module.ProjectConfig;
import com.galdarix.hailifang.module.dynamic.MethodModule.ApprovalLinearLayout;
import com.galdarix.hailifang.module.dynamic.MethodModule.DeleteDynamicReplyUtils;
import com.galdarix.hailifang.module.dynamic.MethodModule.DynamicListReplyDialogUtils;
import com.galdarix.hailifang.module.dynamic.MethodModule.LinkMovementClickMethod;
import com.galdarix.hailifang.module.dynamic.MethodModule.RelaAddPicUtils;
import com.galdarix.hailifang.module.dynamic.MethodModule.ShareToBeanMethod;
import com.galdarix.hailifang.module.dynamic.MethodModule.UpdateLocalDataUtils;
import com.galdarix.hailifang.module.dynamic.bao.detail.DynamicBaobaoDetailAct;
import com.galdarix.hailifang.module.dynamic.bean.ApprovalBeanRequest;
import com.galdarix.hailifang.module.dynamic.bean.DynamicAgreeInfo;
import com.galdarix.hailifang.module.dynamic.bean.DynamicBeanResult;
import com.galdarix.hailifang.module.dynamic.bean.DynamicCommentInfo;
import com.galdarix.hailifang.module.dynamic.bean.DynamicDeamndBean;
import com.galdarix.hailifang.module.dynamic.bean.DynamicDeleteReplyRequest;
import com.galdarix.hailifang.module.dynamic.bean.DynamicNormalTalkBean;
import com.galdarix.hailifang.module.dynamic.bean.DynamicPersonBean;
import com.galdarix.hailifang.module.dynamic.bean.DynamicProjectBean;
import com.galdarix.hailifang.module.dynamic.bean.DynamicReplyDialogListBean;
import com.galdarix.hailifang.module.dynamic.bean.DynamicShareBean;
import com.galdarix.hailifang.module.dynamic.bean.UserInfo;
import com.galdarix.hailifang.module.dynamic.state.DynamicStateFrag;
import com.galdarix.hailifang.module.dynamic.state.detail.share.DynamicDetailsAct;
import com.galdarix.hailifang.module.dynamic.state.release.manage.DynamicSendShareAct;
import com.galdarix.hailifang.module.dynamic.util.DynamicHexStrUtils;
import com.galdarix.hailifang.module.mine.dynamic.MineDynamicAct;
import com.galdarix.hailifang.module.project.ProjectDetailAct;
import com.galdarix.hailifang.module.resources.PersonDetailBean;
import com.galdarix.hailifang.module.resources.PersonDetailIntent;
import com.galdarix.hailifang.support.xlistview.XListView;
import com.galdarix.hailifang.utils.ApprovalReplyUtils;
import com.galdarix.hailifang.utils.DateUtils;
import com.galdarix.hailifang.utils.DisplayUtils;
import com.galdarix.hailifang.utils.StringUtils;
import com.galdarix.hailifang.utils.ToastUtil;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Lint's clickable-view accessibility warning is suppressed for the whole class. The current
 * user's identity is cached once in the constructor. Every like request, like check and reply-mark
 * decision below compares against those cached values.
 */
@SuppressLint("ClickableViewAccessibility")
public class DynamicStateListViewAdapter extends BaseAdapter {

    /**
     * Starts as an empty list so getCount returns 0 before any data arrives. setData replaces this
     * reference with the caller's list, so both then share the same entries. updateData and the
     * delete methods change that shared list in place, and the reply dialog beans receive it too.
     */
    private List<DynamicBeanResult> list = new ArrayList<DynamicBeanResult>();
    private Context context;
    boolean isApproval = false;
    /**
     * At most one of these two hosts is expected to be non-null. ReplyOnLongClick uses it as the
     * listener for reply deletion.
     */
    private DynamicStateFrag dynamicStateFrag;
    private MineDynamicAct mineDynamicAct;

    /**
     * Current user's identity, read once at construction. A later change of login is not seen by
     * this adapter instance.
     */
    private int UserId;
    private String UserName;
    private int UserType;
    private int chatId;
    private String avatar;

    public DynamicStateListViewAdapter(Context context,
                                       XListView dynamicstatelv, LinearLayout containsLinear,
                                       DynamicStateFrag dynamicStateFrag, MineDynamicAct mineDynamicAct) {
        this.context = context;
        this.dynamicStateFrag = dynamicStateFrag;
        this.mineDynamicAct = mineDynamicAct;

        // Each value is read through its own new AppConfig, so all five reflect the stored user at
        // the moment the adapter is built.
        UserId = new AppConfig().getUserId(context);
        UserName = new AppConfig().getUserName(context);
        UserType = new AppConfig().getUserType(context);
        chatId = new AppConfig().getChatId(context);
        avatar = new AppConfig().getAvatar(context);
    }

    /**
     * Positions here are offset by one from list indices: 1 returns the first entry and size
     * returns the last, while 0, negatives and anything above size give null. getView and the
     * click listeners index the list from zero, so only this method applies the offset. Example:
     * with three entries, getData(3) returns list.get(2) and getData(4) returns null.
     */
    public DynamicBeanResult getData(int position) {
        if (list == null || position < 1 || position > list.size()) {
            return null;
        } else {
            return list.get(position - 1);
        }
    }

    /**
     * Empties the shared list in place without notifying. The caller must refresh the view, and
     * any other holder of the same list also sees it empty.
     */
    public void cleanData() {
        if (list != null) {
            list.clear();
        }
    }

    /**
     * Removes only the first entry whose dynamicId matches and refreshes at once. When nothing
     * matches, the list and the view are left untouched.
     */
    public void deleteData(int dynamicId) {
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (dynamicId == list.get(i).getDynamicId()) {
                    list.remove(i);
                    notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    /**
     * Finds the first entry with the given dynamicId and removes the first of its comments with
     * that commentId, refreshing only when a comment was removed. The search stops at that first
     * matching entry even when its comments lack the id, so later entries with the same dynamicId
     * are never checked. The matched entry's comment list must be non-null.
     */
    public void deleteReply(int dynamicId, int commentId) {
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (dynamicId == list.get(i).getDynamicId()) {
                    DynamicBeanResult bean = list.get(i);
                    for (int j = 0; j < bean.getComments().size(); j++) {
                        if (commentId == bean.getComments().get(j).getCommentId()) {
                            bean.getComments().remove(j);
                            notifyDataSetChanged();
                            return;
                        }
                    }
                    return;
                }
            }
        }
    }

    /**
     * Adopts the given list by reference, without copying or notifying. A null argument is ignored
     * and keeps the current list.
     */
    public void setData(List<DynamicBeanResult> list) {
        if (list != null) {
            this.list = list;
        }
    }

    /**
     * Merges by dynamicId: entries already held keep their objects, and an incoming entry is added
     * only when its id is new. The SparseArray yields values in ascending id order, and the final
     * sort reorders them by createTime, newest first. Example: held ids 5 (time 100) and 7 (time
     * 300) plus incoming 7 (time 999) and 9 (time 200) give 7 at 300, then 9 at 200, then 5 at
     * 100, because the held 7 wins. No refresh happens here, and data must be non-null.
     */
    @SuppressLint("UseSparseArrays")
    public void updateData(List<DynamicBeanResult> data) {
        SparseArray<DynamicBeanResult> tmp = new SparseArray<DynamicBeanResult>();
        for (DynamicBeanResult i : list) {
            tmp.put(i.getDynamicId(), i);
        }
        for (DynamicBeanResult i : data) {
            if (tmp.get(i.getDynamicId()) == null) {
                tmp.put(i.getDynamicId(), i);
            }
        }
        // The list object is cleared and refilled rather than replaced, so a list handed in
        // through setData is rewritten for its other holders too.
        list.clear();
        int nsize = tmp.size();
        for (int i = 0; i < nsize; i++) {
            DynamicBeanResult t = tmp.valueAt(i);
            list.add(t);
        }
        Collections.sort(list, new Comparator<DynamicBeanResult>() {

            //按时间排序
            @Override
            public int compare(DynamicBeanResult d1, DynamicBeanResult d2) {
                // Comparing l2 to l1 reverses the natural order, so larger create times come
                // first. Entries with equal times keep their merged id order because
                // Collections.sort is stable.
                Long l1 = d1.getCreateTime();
                Long l2 = d2.getCreateTime();
                return l2.compareTo(l1);
            }
        });
    }


    @Override
    public int getCount() {
        // Row count equals the entry count, with no extra rows. That is why getView can index the
        // list directly with its position.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Always null. An entry is reached through getData, whose positions are offset by one, or
        // by the listeners through the list.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow row order rather than dynamicId.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        ApprovalOnClick approvallistener = null;
        OnClick listener = null;
        // A fresh row inflates the layout and finds every child once into a ViewHolder. A single
        // OnClick is attached to its six clickable views, and recycled rows get both back from the
        // view's tags.
        if (convertView == null) {
            holder = new ViewHolder();
            approvallistener = new ApprovalOnClick();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.dynamic_state_listview_item, parent, false);

            holder.alllinear = (LinearLayout) convertView.findViewById(R.id.alllinear);
            holder.isVipImage = (ImageView) convertView.findViewById(R.id.isVipImage);
            holder.userIconImage = (ImageView) convertView.findViewById(R.id.userIconImage);
            holder.userNameTxt = (TextView) convertView.findViewById(R.id.userNameTxt);
            holder.userStatusTxt = (TextView) convertView.findViewById(R.id.userStatusTxt);

            holder.userLinear = (LinearLayout) convertView.findViewById(R.id.userLinear);
            holder.talkContentTxt = (TextView) convertView.findViewById(R.id.talkContentTxt);
            holder.readallTxt = (TextView) convertView.findViewById(R.id.readallTxt);
            holder.userPicRela = (RelativeLayout) convertView.findViewById(R.id.userPicRela);

            holder.shareLinear = (LinearLayout) convertView.findViewById(R.id.shareLinear);
            holder.shareTalkContentTxt = (TextView) convertView.findViewById(R.id.shareTalkContentTxt);
            holder.sharereadallTxt = (TextView) convertView.findViewById(R.id.sharereadallTxt);
            holder.sharePicRela = (RelativeLayout) convertView.findViewById(R.id.sharePicRela);

            holder.nameCardLinear = (LinearLayout) convertView.findViewById(R.id.nameCardLinear);
            holder.nameCardImage = (ImageView) convertView.findViewById(R.id.nameCardImage);
            holder.personnameCardImage = (ImageView) convertView.findViewById(R.id.personnameCardImage);
            holder.nameCardNameTxt = (TextView) convertView.findViewById(R.id.nameCardNameTxt);
            holder.personinfluenceTxt = (TextView) convertView.findViewById(R.id.personinfluenceTxt);
            holder.influenceTxt = (TextView) convertView.findViewById(R.id.influenceTxt);
            holder.isAppearTxt = (TextView) convertView.findViewById(R.id.isAppearTxt);
            holder.introduceTxt = (TextView) convertView.findViewById(R.id.introduceTxt);
            holder.doMainTxt = (TextView) convertView.findViewById(R.id.doMainTxt);

            holder.createTimeTxt = (TextView) convertView.findViewById(R.id.createTimeTxt);

            holder.approvalBtn = (ApprovalLinearLayout) convertView.findViewById(R.id.approvalBtn);
            holder.approvalIamg = (ImageView) convertView.findViewById(R.id.approvalIamg);
            holder.approvalCountTxt = (TextView) convertView.findViewById(R.id.approvalCountTxt);
            holder.replyBtn = (LinearLayout) convertView.findViewById(R.id.replyBtn);
            holder.replyCountTxt = (TextView) convertView.findViewById(R.id.replyCountTxt);
            holder.shareBtn = (LinearLayout) convertView.findViewById(R.id.shareBtn);

            holder.lastLinear = (LinearLayout) convertView.findViewById(R.id.lastLinear);
            holder.approvalLinear = (LinearLayout) convertView.findViewById(R.id.approvalLinear);
            holder.approvalNameTxt = (TextView) convertView.findViewById(R.id.approvalNameTxt);
            holder.replyAllLinear = (LinearLayout) convertView.findViewById(R.id.replyAllLinear);
            holder.replyLinear = (LinearLayout) convertView.findViewById(R.id.replyLinear);

            listener = new OnClick();
            // One OnClick serves all six views and tells them apart by view id in onClick.
            listener.setPosition(holder, position);
            holder.replyBtn.setOnClickListener(listener);
            holder.shareBtn.setOnClickListener(listener);

            holder.userNameTxt.setOnClickListener(listener);
            holder.userIconImage.setOnClickListener(listener);
            holder.shareLinear.setOnClickListener(listener);
            holder.nameCardLinear.setOnClickListener(listener);

            // Keyed tags need resource ids as keys, which the two view ids provide. The OnClick is
            // stored under approvalBtn's id and the ApprovalOnClick under replyBtn's id, and the
            // recycled branch reads them back with the same pairing.
            convertView.setTag(holder.approvalBtn.getId(), listener);
            convertView.setTag(holder.replyBtn.getId(), approvallistener);
            convertView.setTag(holder);
        } else {
            // The default tag holds the ViewHolder set when the row was first inflated.
            holder = (ViewHolder) convertView.getTag();
            listener = (OnClick) convertView.getTag(holder.approvalBtn.getId());
            approvallistener = (ApprovalOnClick) convertView.getTag(holder.replyBtn.getId());
        }
        // Rebinding the position on every call keeps a recycled row's OnClick pointing at the
        // entry the row now shows, not the one it was created for.
        listener.setPosition(holder, position);

        // Both picture containers are handed to RelaAddPicUtils when an entry has pictures.
        // Clearing them first stops a recycled row from keeping the previous entry's images.
        holder.userPicRela.removeAllViews();
        holder.sharePicRela.removeAllViews();

        // Order matters. setApproval hides lastLinear when there are no likes, and setReplyDisplay
        // runs after it and shows lastLinear again when comments exist, so a row with replies but
        // no likes keeps that section. Any exception, such as content that Gson cannot parse,
        // hides the body, the share block and the bottom section, and the row is still returned.
        try {
            setHeadViewData(holder, position);
            setContentData(holder, position);
            setApproval(holder, position);
            setReplyDisplay(holder, position);
        } catch (Exception e) {
            holder.userLinear.setVisibility(View.GONE);
            holder.shareLinear.setVisibility(View.GONE);
            holder.lastLinear.setVisibility(View.GONE);
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Click handler shared by a row's clickable views. Each time it fires, it reads the entry at
     * the position getView last set, so it acts on the entry the row currently shows.
     */
    private class OnClick implements View.OnClickListener {
        private int position;
        private ViewHolder holder;

        public void setPosition(ViewHolder holder, int position) {
            this.position = position;
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.shareBtn:
                    // Sharing is allowed only when dynamicPower equals 1; any other value shows a
                    // toast instead. Share entries (type 3) go to ShareToBeanMethod with false and
                    // all other types with true. The serialized content and the entry's
                    // isTranscoding flag reach DynamicSendShareAct as extras.
                    if (list.get(position).getDynamicPower() == 1) {
                        String content;
                        if (list.get(position).getDynamicType() != 3) {
                            content = new ShareToBeanMethod(1, true, list.get(position)).getData();
                        } else {
                            content = new ShareToBeanMethod(1, false, list.get(position)).getData();
                        }
                        Intent intent = new Intent();
                        intent.putExtra("ActType", "sharedynamic");
                        intent.putExtra("sharecontent", content);
                        intent.putExtra("isTranscoding", list.get(position).getIsTranscoding());
                        intent.setClass(context,
                                DynamicSendShareAct.class);
                        context.startActivity(intent);
                    }else {
                        ToastUtil.showShort(context,"这是一条隐私动态，不可以分享哦！");
                    }
                    break;
                case R.id.replyBtn:
                    // Opens the reply dialog addressed to the entry's author, using mode 1. The
                    // bean carries the shared list and the handler, whose message 3 refreshes rows
                    // and message 1 toggles the keyboard.
                    UserInfo userInfo = new UserInfo(
                            list.get(position).getUserId(),
                            list.get(position).getUserName(),
                            list.get(position).getUserType(),
                            list.get(position).getChatId(),
                            list.get(position).getAvatar());
                    DynamicReplyDialogListBean bean = new DynamicReplyDialogListBean(context, position, 1, userInfo, list, handler);
                    new DynamicListReplyDialogUtils(bean);
                    break;
                case R.id.userIconImage:
                    intentToPersonDetail();
                    break;
                case R.id.userNameTxt:
                    intentToPersonDetail();
                    break;
                case R.id.shareLinear:
                    intentToNormalDetail();
                    break;
                case R.id.nameCardLinear:
                    // The entry's content is parsed as a DynamicShareBean. Share type 2 opens the
                    // project detail for the shared projectId, and type 4 opens the shared
                    // person's detail. Any other share type does nothing.
                    DynamicShareBean sb = new Gson().fromJson(
                            list.get(position).getDynamicContent(), DynamicShareBean.class);
                    int st = sb.getShareType();
                    Intent it = new Intent();
                    if (st == 2) {
                        DynamicProjectBean shareProjectBean = new DynamicProjectBean();
                        shareProjectBean = sb.getShareProjectBean();
                        int projectID = shareProjectBean.getProjectId();
                        it.putExtra(ProjectConfig.PROJECT_ID_KEY, projectID);
                        it.setClass(context, ProjectDetailAct.class);
                        context.startActivity(it);
                    } else if (st == 4) {
                        DynamicPersonBean sharePersonBean = new DynamicPersonBean();
                        sharePersonBean = sb.getSharePersonBean();
                        // to 个人详情
                        PersonDetailBean personbean = new PersonDetailBean();
                        personbean.setPersonChatId(sharePersonBean.getPersonChatId());
                        personbean.setPersonType(sharePersonBean.getPersonType());
                        personbean.setPersonUserId(sharePersonBean.getPersonId());
                        new PersonDetailIntent(context, personbean)
                                .executeSkip(false);
                    }
                    break;
                default:
                    break;
            }
        }

        /**
         * Opens the author's profile from the entry's chatId, userType and userId, with false
         * passed to executeSkip.
         */
        private void intentToPersonDetail() {
            PersonDetailBean bean = new PersonDetailBean();
            bean.setPersonChatId(list.get(position).getChatId());
            bean.setPersonType(list.get(position).getUserType());
            bean.setPersonUserId(list.get(position).getUserId());
            new PersonDetailIntent(context, bean).executeSkip(false);
        }

        /**
         * A share entry's content gives the original dynamic's id through getDunamicId. Anonymous
         * originals open DynamicBaobaoDetailAct and all others open DynamicDetailsAct, each
         * receiving the id under the key dynamicid.
         */
        private void intentToNormalDetail() {
            DynamicShareBean shareBean = new Gson().fromJson(
                    list.get(position).getDynamicContent(), DynamicShareBean.class);
            Intent intent = new Intent();
            int dynamicId = shareBean.getDunamicId();
            intent.putExtra("dynamicid", dynamicId);
            if (shareBean.isAnonymity()) {
                intent.setClass(context, DynamicBaobaoDetailAct.class);
            } else {
                intent.setClass(context, DynamicDetailsAct.class);
            }
            context.startActivity(intent);
        }
    }

    /**
     * Caches every child view of one row so rebinding avoids repeated findViewById. One holder
     * lives in each row's default tag.
     */
    private class ViewHolder {
        private LinearLayout alllinear;
        private ApprovalLinearLayout approvalBtn;
        private ImageView approvalIamg, isVipImage, userIconImage,
                nameCardImage, personnameCardImage;
        private TextView approvalCountTxt, userNameTxt, userStatusTxt,
                talkContentTxt, shareTalkContentTxt,
                sharereadallTxt, readallTxt,
                nameCardNameTxt, influenceTxt,personinfluenceTxt,
                introduceTxt, doMainTxt, isAppearTxt,
                approvalNameTxt, replyCountTxt, createTimeTxt;
        private LinearLayout userLinear, shareLinear, nameCardLinear,
                approvalLinear, replyBtn, shareBtn,
                lastLinear, replyAllLinear, replyLinear;
        private RelativeLayout userPicRela, sharePicRela;

    }

    /**
     * Toggles the current user's like on the entry at its position. Its canApproval flag belongs
     * to the instance, and that instance stays on approvalBtn until the row is bound again.
     */
    class ApprovalOnClick implements View.OnClickListener {
        private int position;
        private boolean isActivated;
        private boolean canApproval = true;

        public void setPosition(int position) {
            this.position = position;
        }

        public void setIsActivated(boolean isActivated) {
            this.isActivated = isActivated;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.approvalBtn:
                    if (canApproval) {
                        // The like state comes from the entry's own agrees list. If any agree
                        // carries the current user's id, the request withdraws the like; otherwise
                        // it adds one. A null or empty list counts as not yet liked.
                        boolean ishas = false;
                        if (list.get(position).getAgrees() != null) {
                            int size = list.get(position).getAgrees().size();
                            if (size >= 1) {
                                for (int i = 0; i < size; i++) {
                                    if (UserId == list.get(position).getAgrees()
                                            .get(i).getUserId()) {
                                        ishas = true;
                                        break;
                                    }
                                }
                            }
                        }
                        // a records whether this tap was a withdraw, so the listener knows later
                        // whether to add or remove the local agree.
                        boolean a = ishas;
                        ApprovalBeanRequest bean = new ApprovalBeanRequest();
                        bean.setDynamicId(list.get(position).getDynamicId());
                        bean.setUserId(UserId);
                        // true 为点赞
                        bean.setAgreeType(!ishas);
                        bean.setChatId(chatId);
                        bean.setAvatar(avatar);
                        bean.setUserName(UserName);
                        bean.setBeUserId(list.get(position).getUserId());
                        bean.setHiddenName(false);
                        // beChatId is filled only when liking someone else's entry. Liking one's
                        // own entry leaves it at the bean's default.
                        if (UserId != list.get(position).getUserId()) {
                            bean.setBeChatId(list.get(position).getChatId());
                        }
                        HttpListener<BaseResponse> l = new OnAgreeRequestListner(a);
                        // Blocks repeat taps while the request is pending. A success with code 1
                        // or a failure clears it here. onSuccess always calls notifyDataSetChanged, and
                        // each rebind creates a fresh ApprovalOnClick with this flag true again.
                        canApproval = false;
                        HttpProcessor.execute(context,
                                "http://api.example:8007/Interface", bean,
                                BaseResponse.class, l);
                    }
                    break;

                default:
                    break;
            }
        }

        /**
         * Keeps whether the request was a withdraw and the item it was made for. onFailure clears
         * the guard and shows a toast.
         */
        public class OnAgreeRequestListner implements HttpListener<BaseResponse> {

            /**
             * item is taken from the list when the listener is built. The local update on success
             * therefore lands on the tapped entry even if updateData reorders the list before the
             * response arrives.
             */
            private boolean a;
            private DynamicBeanResult item = list.get(position);

            public OnAgreeRequestListner(boolean a) {
                this.a = a;
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(BaseResponse bean) {
                // Only code 1 changes the local data. Any other code leaves the agrees list as it
                // was, but the refresh below still runs.
                if (bean.getCode() == 1) {
                    canApproval = true;
                    // A false a means the user had not liked the entry yet, so an agree with the
                    // current user's id, name and type is appended. A null or empty list is
                    // replaced with a new one-element list.
                    if (!a) {
                        DynamicAgreeInfo agree = new DynamicAgreeInfo();
                        agree.setUserId(UserId);
                        agree.setUserName(UserName);
                        agree.setUserType(UserType);
                        if (item.getAgrees() != null && item.getAgrees().size() > 0) {
                            item.getAgrees().add(agree);
                        } else {
                            List<DynamicAgreeInfo> ag = new ArrayList<DynamicAgreeInfo>();
                            ag.add(agree);
                            item.setAgrees(ag);
                        }
                    } else {
                        // A withdraw removes agrees whose userId matches the current user from the
                        // captured item.
                        for (int i = 0; i < item.getAgrees()
                                .size(); i++) {
                            if (UserId == item.getAgrees()
                                    .get(i).getUserId()) {
                                item.getAgrees().remove(i);
                            }
                        }
                    }
                }
                // The refresh rebinds the visible rows, so the count, icon and liker names are
                // recomputed from the updated agrees.
                notifyDataSetChanged();
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                canApproval = true;
                ToastUtil.showShort(context, "操作失败，请重试");
            }
        }
    }

    /**
     * Long-press handler for one reply text. Its request carries the comment id, the commenter's
     * id and the entry author's id, all filled in by setReplyDisplay.
     */
    class ReplyOnLongClick implements View.OnLongClickListener {
        private int dynamicId;
        private DynamicDeleteReplyRequest request;

        public ReplyOnLongClick(int dynamicId,
                                DynamicDeleteReplyRequest request) {
            this.dynamicId = dynamicId;
            this.request = request;
        }

        @Override
        public boolean onLongClick(View v) {
            // The delete listener is the fragment when only the fragment was given, and the
            // activity when only the activity was given. With both or neither set, nothing opens.
            // Returning true consumes the long press in every case.
            if (dynamicStateFrag != null && mineDynamicAct == null) {
                new DeleteDynamicReplyUtils(context, request, dynamicId)
                        .setDeleteReplyListener(dynamicStateFrag);
            } else if (dynamicStateFrag == null && mineDynamicAct != null) {
                new DeleteDynamicReplyUtils(context, request, dynamicId)
                        .setDeleteReplyListener(mineDynamicAct);
            }
            return true;
        }

    }

    /**
     * Chooses the body from dynamicType: 1 is a plain talk, 2 a demand notice, and 3 a share whose
     * inner shareType picks a talk, project, demand or person card. Any other type changes nothing
     * beyond hiding the two read-all labels. Content always arrives as JSON in dynamicContent and
     * is parsed with Gson.
     */
    private void setContentData(ViewHolder holder, int position) {
        int contentType = list.get(position).getDynamicType();
        // The read-all labels are reset first so a recycled row never keeps one from a previous
        // long text.
        holder.readallTxt.setVisibility(View.GONE);
        holder.sharereadallTxt.setVisibility(View.GONE);

        switch (contentType) {// 判断动态类型

            case 1:
                holder.shareLinear.setVisibility(View.GONE);
                holder.nameCardLinear.setVisibility(View.GONE);

                System.out.println(list.get(position).getDynamicContent());
                DynamicNormalTalkBean normalTalkBean = new DynamicNormalTalkBean();
                normalTalkBean = new Gson().fromJson(
                        list.get(position).getDynamicContent(),
                        DynamicNormalTalkBean.class);
                // An empty talk hides the text view but leaves userLinear as it was. userLinear is
                // made visible only when there is text or there are pictures.
                if (StringUtils.isEmpty(normalTalkBean.getTalkWords())) {
                    holder.talkContentTxt.setVisibility(View.GONE);
                } else {
                    holder.userLinear.setVisibility(View.VISIBLE);
                    holder.talkContentTxt.setVisibility(View.VISIBLE);
                    String content;
                    // When isTranscoding is 1, talkWords is passed through
                    // DynamicHexStrUtils.decodeBase64 and the bytes become a String in the
                    // platform default charset. Any other value shows talkWords unchanged.
                    if (normalTalkBean.getIsTranscoding() == 1) {
                        byte[] bt = DynamicHexStrUtils.decodeBase64(normalTalkBean.getTalkWords());
                        content = new String(bt);
                    } else {
                        content = normalTalkBean.getTalkWords();
                    }
                    holder.talkContentTxt
                            .setText(
                                    content
                            );
                    // The 110-character threshold is measured on the decoded content shown.
                    if (content.length() > 110) {
                        holder.readallTxt.setVisibility(View.VISIBLE);
                    } else {
                        holder.readallTxt.setVisibility(View.GONE);
                    }
                }

                if (normalTalkBean.getTalkImage() != null) {
                    if (normalTalkBean.getTalkImage().length > 0) {
                        holder.userLinear.setVisibility(View.VISIBLE);
                        holder.userPicRela.setVisibility(View.VISIBLE);
                        String likeUsers[] = normalTalkBean.getTalkImage();

                        List<String> pics = new ArrayList<String>();
                        for (int i = 0; i < likeUsers.length; i++) {
                            String img = likeUsers[i];
                            // Only paths that begin with "file" are expanded to full URLs through
                            // HttpConfig.getFullUrlPath. Other paths, and null entries, are passed
                            // on unchanged.
                            if (img != null && img.indexOf("file") == 0) {
                                img = HttpConfig.getFullUrlPath(img);
                            }
                            pics.add(img);
                        }

                        // RelaAddPicUtils gets the container that getView emptied, so each bind
                        // starts from an empty picture area.
                        new RelaAddPicUtils(context,
                                3,
                                holder.userPicRela,
                                pics);
                    }
                } else {
                    // Only a null image array hides the picture area.
                    holder.userPicRela.setVisibility(View.GONE);
                }
                break;

            case 2:
                DynamicDeamndBean demandBean = new DynamicDeamndBean();
                demandBean = new Gson().fromJson(
                        list.get(position).getDynamicContent(),
                        DynamicDeamndBean.class);
                // A demand notice always shows its text view and never shows the share block or
                // the name card.
                holder.talkContentTxt.setVisibility(View.VISIBLE);

                // The notice text is built from the project and demand names and passed with the
                // dynamicId and bean to ApprovalReplyUtils.AddDemand. Setting LinkMovementMethod
                // lets any clickable spans in the result react to taps.
                String content = "我在“" + demandBean.getProjectName() + "”项目里发出" + demandBean.getDemandName() + "需求，邀请您来查看";
                holder.talkContentTxt.setText(ApprovalReplyUtils
                        .AddDemand(list.get(position).getDynamicId(), content,
                                context, demandBean));
                holder.talkContentTxt.setMovementMethod(LinkMovementMethod
                        .getInstance());
                holder.shareLinear.setVisibility(View.GONE);
                holder.nameCardLinear.setVisibility(View.GONE);
                break;

            case 3:
                if (list.get(position).getDynamicContent() != null) {
                    DynamicShareBean shareBean = new DynamicShareBean();
                    shareBean = new Gson().fromJson(list.get(position).getDynamicContent(),
                            DynamicShareBean.class);
                    if (shareBean != null) {
                        // The sharer's own words follow the same empty check and decoding rule as
                        // a plain talk.
                        String talkWords = shareBean.getTalkWords();
                        if (StringUtils.isEmpty(talkWords)) {
                            holder.talkContentTxt.setVisibility(View.GONE);
                        } else {
                            holder.userLinear.setVisibility(View.VISIBLE);
                            holder.talkContentTxt.setVisibility(View.VISIBLE);

                            if (shareBean.getIsTranscoding() == 1) {
                                byte[] bt = DynamicHexStrUtils.decodeBase64(talkWords);
                                talkWords = new String(bt);
                            }

                            holder.talkContentTxt.setText(talkWords);
                        }

                        switch (shareBean.getShareType()) {
                            case 1:
                                DynamicNormalTalkBean shareNormalTalkBean = new DynamicNormalTalkBean();
                                shareNormalTalkBean = shareBean.getShareNormaltalkBean();
                                // The shared block is hidden only when the inner talk has neither
                                // words nor pictures.
                                if (StringUtils.isEmpty(shareNormalTalkBean.getTalkWords()) && shareNormalTalkBean.getTalkImage() == null) {
                                    holder.shareTalkContentTxt.setVisibility(View.GONE);
                                } else {
                                    holder.shareLinear.setVisibility(View.VISIBLE);
                                    holder.shareTalkContentTxt.setVisibility(View.VISIBLE);

                                    UserInfo userinfo = new UserInfo();
                                    userinfo.setUserId(shareBean.getUserId());
                                    userinfo.setUserType(shareBean.getUserType());

                                    String shareNormalContent;
                                    if (shareNormalTalkBean.getIsTranscoding() == 1) {
                                        byte[] bt = DynamicHexStrUtils.decodeBase64(shareNormalTalkBean.getTalkWords());
                                        shareNormalContent = new String(bt);
                                    } else {
                                        shareNormalContent = shareNormalTalkBean.getTalkWords();
                                    }

                                    String str;
                                    // An anonymous share replaces the original author's name with
                                    // a fixed anonymous label. The UserInfo handed to
                                    // AddShareContent carries the same name and anonymity flag as
                                    // the text.
                                    if (shareBean.isAnonymity()) {
                                        userinfo.setAnonymity(true);
                                        userinfo.setUserName("匿名用户");
                                        str = "匿名用户" + ":" + shareNormalContent;
                                    } else {
                                        str = shareBean.getUserName() + ":"
                                                + shareNormalContent;
                                        userinfo.setAnonymity(false);
                                        userinfo.setUserName(shareBean.getUserName());
                                    }

                                    holder.shareTalkContentTxt.setText(ApprovalReplyUtils.AddShareContent(userinfo, str, context));
                                    holder.shareTalkContentTxt.setMovementMethod(LinkMovementMethod.getInstance());

                                    // Unlike the plain talk, this threshold counts the whole
                                    // name-prefixed string. A 100-character quote from a
                                    // 15-character name plus the colon totals 116, so the read-all
                                    // label shows.
                                    if (str.length() > 110) {
                                        holder.sharereadallTxt.setVisibility(View.VISIBLE);
                                    } else {
                                        holder.sharereadallTxt.setVisibility(View.GONE);
                                    }
                                }
                                // The inner pictures are passed unchanged, without the file-path
                                // expansion used for a plain talk.
                                if (shareNormalTalkBean.getTalkImage() != null
                                        && shareNormalTalkBean.getTalkImage().length > 0) {
                                    holder.shareLinear.setVisibility(View.VISIBLE);
                                    holder.sharePicRela.setVisibility(View.VISIBLE);

                                    String likeUsers_share[] = shareNormalTalkBean.getTalkImage();
                                    List<String> pics = new ArrayList<String>();
                                    for (int i = 0; i < likeUsers_share.length; i++) {
                                        pics.add(likeUsers_share[i]);
                                    }

                                    new RelaAddPicUtils(context,
                                            3,
                                            holder.sharePicRela,
                                            pics);
                                }
                                holder.nameCardLinear.setVisibility(View.GONE);
                                break;

                            case 2:
                                DynamicProjectBean shareProjectBean = new DynamicProjectBean();
                                shareProjectBean = shareBean.getShareProjectBean();
                                // Project card: the logo image is shown, while the person avatar,
                                // both influence texts, the isAppear text and the shared-talk
                                // block are hidden.
                                holder.nameCardLinear.setVisibility(View.VISIBLE);
                                holder.nameCardImage.setVisibility(View.VISIBLE);
                                holder.personnameCardImage.setVisibility(View.GONE);
                                holder.influenceTxt.setVisibility(View.GONE);
                                holder.personinfluenceTxt.setVisibility(View.GONE);
                                holder.isAppearTxt.setVisibility(View.GONE);
                                holder.shareLinear.setVisibility(View.GONE);

                                // The logo path is expanded to a full URL, and main_tab_mine is
                                // the fallback drawable.
                                String img = HttpConfig.getFullUrlPath(shareProjectBean.getProjectLogo());
                                DisplayUtils.setImageViewContent(context, holder.nameCardImage,
                                        img, R.drawable.main_tab_mine);

                                holder.nameCardNameTxt.setText(shareProjectBean.getProjectName());
                                holder.introduceTxt.setText(shareProjectBean.getProjectIntro());
                                holder.doMainTxt.setText("领域：" + shareProjectBean.getProjectDomain());
                                break;

                            case 3:
                                // Shared demand: the same notice text as type 2, prefixed with the
                                // sharer's name and a colon, rendered through AddShareDemand with
                                // the sharer's UserInfo.
                                DynamicDeamndBean shareDemandBean = shareBean.getShareDemandBean();
                                UserInfo userinfo = new UserInfo(shareBean.getUserId(), shareBean.getUserName(), shareBean.getUserType());
                                String sharedemandcontent = shareBean.getUserName() + ":" + "我在“" + shareDemandBean.getProjectName() + "”项目里发出" + shareDemandBean.getDemandName() + "需求，邀请您来查看";

                                holder.shareLinear.setVisibility(View.VISIBLE);
                                holder.shareTalkContentTxt.setVisibility(View.VISIBLE);
                                holder.shareTalkContentTxt.setText(ApprovalReplyUtils.AddShareDemand(userinfo, sharedemandcontent, context, shareDemandBean));
                                holder.shareTalkContentTxt.setMovementMethod(LinkMovementMethod.getInstance());

                                holder.nameCardLinear.setVisibility(View.GONE);
                                break;

                            case 4:
                                DynamicPersonBean sharePersonBean = new DynamicPersonBean();
                                sharePersonBean = shareBean.getSharePersonBean();
                                // Person card: like the project card, but it shows the avatar
                                // image and both influence texts instead of the logo.
                                holder.nameCardLinear.setVisibility(View.VISIBLE);
                                holder.nameCardImage.setVisibility(View.GONE);
                                holder.personnameCardImage.setVisibility(View.VISIBLE);
                                holder.influenceTxt.setVisibility(View.VISIBLE);
                                holder.personinfluenceTxt.setVisibility(View.VISIBLE);
                                holder.isAppearTxt.setVisibility(View.GONE);
                                holder.shareLinear.setVisibility(View.GONE);

                                holder.nameCardNameTxt.setText(sharePersonBean.getPersonName());

                                String imge = HttpConfig.getFullUrlPath(sharePersonBean.getPersonAvatar());
                                DisplayUtils.setImageViewContent(context, holder.personnameCardImage,
                                        imge, R.drawable.main_tab_mine);

                                // Concatenating an empty string turns the numeric influence into
                                // text, so setText does not treat it as a resource id.
                                holder.personinfluenceTxt.setText(sharePersonBean.getPersonInfluence() + "");
                                holder.introduceTxt.setText(sharePersonBean.getPersonIntro());
                                holder.doMainTxt.setText(sharePersonBean.getPersonDomain());
                                break;
                            // Unknown share types leave the share and card views as the previous
                            // binding set them.
                            default:
                                break;
                        }
                    }
                }
                break;

            default:
                break;
        }

    }

    private void setHeadViewData(ViewHolder holder, int position) {
        // The placeholder is set first so a recycled row does not keep the previous author's
        // avatar. The avatar string is then stored as the icon's tag, and when the tag holds the
        // same string reference, its full URL is loaded with common_default_header as the
        // fallback.
        holder.userIconImage.setImageResource(R.drawable.main_tab_mine_h);
        holder.userIconImage.setTag(list.get(position).getAvatar());
        if (list.get(position).getAvatar() == holder.userIconImage.getTag()) {
            String img = HttpConfig.getFullUrlPath(list.get(position).getAvatar());
            DisplayUtils.setImageViewContent(context, holder.userIconImage,
                    img, R.drawable.common_default_header);
        }
        holder.userNameTxt.setText(list.get(position).getUserName());
        if (list.get(position).isVip() == true) {
            holder.isVipImage.setVisibility(View.VISIBLE);
        } else {
            holder.isVipImage.setVisibility(View.GONE);
        }
        // The status line shows the company and the position joined by a space whenever either one
        // is non-empty. It is drawn in grey with alpha 140.
        if (!StringUtils.isEmpty(list.get(position).getCompanyName())
                || !StringUtils.isEmpty(list.get(position).getPosition())) {
            holder.userStatusTxt.setVisibility(View.VISIBLE);
            holder.userStatusTxt.setText(list.get(position).getCompanyName()
                    + " " + list.get(position).getPosition());
            holder.userStatusTxt.setTextColor(Color.argb(140, 140, 140, 140));
        } else {
            holder.userStatusTxt.setVisibility(View.GONE);
        }

        // A createTime of 0 is treated as unknown and shows no date. Any other value is formatted
        // by DateUtils.getRealDate.
        if (list.get(position).getCreateTime() != 0L) {
            holder.createTimeTxt.setText(DateUtils.getRealDate(list.get(position).getCreateTime()));
        } else {
            holder.createTimeTxt.setText("");
        }

        // The count is set here and again below. The final text is the number of agrees, or empty
        // when the list is null or empty: 3 agrees show "3", and 0 agrees show nothing.
        if (list.get(position).getAgrees() != null) {
            holder.approvalCountTxt.setText(list.get(position).getAgrees()
                    .size() + "");
        } else {
            holder.approvalCountTxt.setText("");
        }
        /**
         * 点赞
         */
        ApprovalOnClick approvallistener = new ApprovalOnClick();
        approvallistener.setPosition(position);
        boolean ishas = false;
        if (list.get(position).getAgrees() != null) {
            int size = list.get(position).getAgrees().size();
            if (size >= 1) {
                holder.approvalCountTxt
                        .setText(list.get(position).getAgrees().size() + "");
                // The scan does not stop at the first match, but ishas only ever turns true. The
                // result is whether any agree belongs to the current user, and that picks the
                // highlighted icon.
                for (int i = 0; i < size; i++) {
                    if (UserId == list.get(position).getAgrees().get(i)
                            .getUserId()) {
                        ishas = true;
                    }
                }
            }
            if (size == 0) {
                holder.approvalCountTxt.setText("");
            }
        } else {
            holder.approvalCountTxt.setText("");
        }
        if (ishas) {
            holder.approvalIamg.setImageResource(R.drawable.dynamic_approva_btn_h);
        } else {
            holder.approvalIamg.setImageResource(R.drawable.dynamic_approva_btn);
        }
        // Every bind attaches a new listener bound to this position, so canApproval starts true
        // again for the row.
        holder.approvalBtn.setOnClickListener(approvallistener);

        // The reply count is the comment total, including comments beyond the five shown below. A
        // null or empty list shows nothing.
        if (list.get(position).getComments() != null && list.get(position).getComments().size() > 0) {
            /**
             * 评论
             */
            holder.replyCountTxt.setText(list.get(position).getComments()
                    .size() + "");
        } else {
            holder.replyCountTxt.setText("");
        }
    }

    // display approval的方法
    private void setApproval(ViewHolder holder, int position) {

        // Shows the like section with liker names from ApprovalReplyUtils.AddApprovalUser in mode
        // 1 as spannable text, so their clickable parts work with LinkMovementMethod. With no
        // likes it hides lastLinear, which setReplyDisplay may show again.
        if (list.get(position).getAgrees() != null && list.get(position).getAgrees().size() > 0) {
            holder.lastLinear.setVisibility(View.VISIBLE);
            holder.approvalLinear.setVisibility(View.VISIBLE);
            holder.approvalNameTxt.setText(ApprovalReplyUtils.AddApprovalUser(
                            1, list.get(position).getAgrees(),
                            context),
                    TextView.BufferType.SPANNABLE);
            holder.approvalNameTxt.setMovementMethod(LinkMovementMethod
                    .getInstance());
        } else {
            holder.lastLinear.setVisibility(View.GONE);
            holder.approvalLinear.setVisibility(View.GONE);
        }

    }

    // display reply的方法
    private void setReplyDisplay(ViewHolder holder, int position) {
        // One LayoutParams, full width and wrapped height, is shared by every reply row and reply
        // text built below.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Clearing first means each bind rebuilds the reply views from scratch instead of adding
        // to a recycled row's replies.
        holder.replyLinear.removeAllViews();
        if (list.get(position).getComments() != null && list.get(position).getComments().size() > 0) {
            holder.lastLinear.setVisibility(View.VISIBLE);
            holder.replyAllLinear.setVisibility(View.VISIBLE);
            holder.replyLinear.setVisibility(View.VISIBLE);
            int textposition = 0;

            // Sorts the entry's comment list in place, so the new order also holds in the shared
            // data the dialogs read.
            UpdateLocalDataUtils.replyComapre(list.get(position).getComments());

            for (DynamicCommentInfo r : list.get(position).getComments()) {
                LinearLayout ll = new LinearLayout(context);
                ll.setLayoutParams(params);
                ll.setOrientation(LinearLayout.VERTICAL);
                ll.layout(3, 3, 3, 3);
                /*保持listview条目焦点*/
                ll.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                // Only comments at indices 0 to 4 become text views. Index 5 adds a single see-all
                // label, and later comments add nothing. Example: 8 comments give 5 reply texts
                // and 1 label, and the last 2 are skipped.
                if (textposition < 5) {
                    TextView replyText = new TextView(context);
                    int markId = 0;

                    // markId is 2 when the comment answers a particular user and 1 otherwise. In
                    // the else branch beCommentedUserId is already 0, so the second condition
                    // always holds and markId is never left at 0.
                    if (r.getBeCommentedUserId() != 0) {
                        markId = 2;
                    } else if (r.getBeCommentedUserId() == 0
                            || r.getUserId() == UserId) {
                        markId = 1;
                    }

                    UserInfo userInfo = new UserInfo(
                            r.getUserId(),
                            r.getUserName(),
                            r.getUserType(),
                            r.getChatId(),
                            r.getAvatar()
                    );

                    // Unlike the row's reply button, which uses mode 1 with the entry's author,
                    // this bean uses mode 2 with the comment writer's UserInfo. AddReply receives
                    // it together with the comment.
                    DynamicReplyDialogListBean bean = new DynamicReplyDialogListBean(
                            context,
                            position,
                            2,
                            userInfo, list, handler
                    );

                    replyText.setLayoutParams(params);
                    replyText.setText(ApprovalReplyUtils.AddReply(markId, r, context, bean));

                    // LinkMovementClickMethod handles taps on the reply's spans. The text itself
                    // is neither focusable nor clickable, and the long-press listener set below
                    // still makes it long-clickable.
                    replyText.setMovementMethod(LinkMovementClickMethod.getInstance_2());
                    replyText.setFocusable(false);
                    replyText.setClickable(false);
                    replyText.setTextSize(14);
                    replyText.setLayoutParams(params);
                    replyText.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.dynamic_listview_item_sel));

                    // The request reads the comment again by textposition, which is the same
                    // comment as r because the loop walks that same list in order.
                    DynamicDeleteReplyRequest request = new DynamicDeleteReplyRequest();
                    request.setCommentId(list.get(position).getComments()
                            .get(textposition).getCommentId());
                    request.setCommentUserId(list.get(position).getComments()
                            .get(textposition).getUserId());
                    request.setDynamicUserId(list.get(position).getUserId());
                    replyText.setOnLongClickListener(new ReplyOnLongClick(
                            list.get(position).getDynamicId(), request));
                    ll.addView(replyText);
                    holder.replyLinear.addView(ll);
                } else if (textposition == 5) {
                    // The see-all label is plain text in the name colour and gets no listener of
                    // its own.
                    TextView tv = new TextView(context);
                    tv.setTextSize(14);
                    tv.setTextColor(context.getResources().getColor(R.color.dynamic_name_blue));
                    tv.setText("查看全部评论");
                    ll.addView(tv);

                    holder.replyLinear.addView(ll);
                }
                textposition++;
            }
        } else {
            // Without comments only the reply containers are hidden; lastLinear stays as
            // setApproval left it.
            holder.replyLinear.setVisibility(View.GONE);
            holder.replyAllLinear.setVisibility(View.GONE);
        }
    }

    /**
     * Built with the no-argument constructor, so it handles messages on the looper of the thread
     * that creates the adapter. Message 3 refreshes all rows, message 1 toggles the soft keyboard,
     * and any other code is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 3:
                    notifyDataSetChanged();
                    break;

                case 1:
                    InputMethodManager imm = (InputMethodManager) context
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    // toggleSoftInput flips the keyboard's state, so the same message hides the
                    // keyboard when it is shown and shows it when it is hidden.
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    break;

                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

}
