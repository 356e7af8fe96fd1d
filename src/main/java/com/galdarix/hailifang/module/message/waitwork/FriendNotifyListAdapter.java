/*
 * Binds NotifyInfo entries to rows of a notification list. Each row gets a header, an action text,
 * a name, a time, an icon, an optional description block and one button, chosen from the notify
 * type, the message class and the status. getView reuses or inflates a row, points its single
 * ClickListener at the current position, then fills it through setHolderContent. A tap on the
 * button is handed with the holder, the entry and the position to the registered listener.
 * updateButtonStatus can later mark that button through the position-to-button map.
 */
package com.galdarix.hailifang.module.message.waitwork;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belritia.arrow.core.bean.NotifyInfo;
import com.belritia.arrow.core.bean.NotifyStatus;
import com.belritia.arrow.core.bean.NotifyType;
import com.belritia.arrow.core.message.AddFriendsRequest;
import com.belritia.arrow.core.message.ResultOfAddFriendsRequest;
import com.galdarix.hailifang.R;
import com.galdarix.hailifang.base.ViewHolder;
import com.galdarix.hailifang.support.circleview.CircleImageView;
import com.galdarix.hailifang.utils.DateUtils;
import com.galdarix.hailifang.utils.DensityUtils;
import com.galdarix.hailifang.utils.DisplayUtils;
import com.galdarix.hailifang.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class FriendNotifyListAdapter extends BaseAdapter {

    /**
     * Context used for the inflater service, for image loading and for dip-to-pixel conversion.
     */
    private Context CTX;
    
    /**
     * Maps each adapter position to the button last bound for it, so updateButtonStatus can change
     * a shown row without a rebind. Entries are written on every bind, and a recycled button's entry
     * for its previous position is removed.
     */
    private SparseArray<Button> buttonArray = new SparseArray<Button>();

    private LayoutInflater inflater;

    private int wrap = LinearLayout.LayoutParams.WRAP_CONTENT;

    private LinearLayout.LayoutParams contentLayoutParams = null;

    /**
     * Margin in dip, converted to pixels by DensityUtils.dip2px on each bind.
     */
    private int contentLayoutMargin = 15;

    /**
     * Backing list; getData returns this same live list, so changes made through it show only
     * after a notifyDataSetChanged.
     */
    private List<NotifyInfo> list = new ArrayList<NotifyInfo>();

    /**
     * May stay null; button taps then do nothing.
     */
    private IOnFriendNotifyListAgreeListener friendNotifyListAgreeListener;

    public FriendNotifyListAdapter(Context context) {
        this.CTX = context;
        // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
        this.inflater = (LayoutInflater) CTX.getSystemService("layout_inflater");
    }

    /**
     * A null argument keeps the current rows and skips the refresh; an empty list clears every
     * row.
     */
    public void setData(List<NotifyInfo> notifys) {
        if (notifys != null) {
            list.clear();
            list.addAll(notifys);
            notifyDataSetChanged();
        }
    }
    
    public List<NotifyInfo> getData(){
        return list;
    }

    public void setFriendNotifyListAgreeListener(IOnFriendNotifyListAgreeListener friendNotifyListAgreeListener) {
        this.friendNotifyListAgreeListener = friendNotifyListAgreeListener;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids are not stable across setData calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        FriendNotifyHolder holder;
        ClickListener listener;
        // A new row stores the holder as its default tag and the listener under the button's view
        // id, so one recycled view carries both.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.f_new_friend_notify_item, parent, false);
            holder = new FriendNotifyHolder();
            listener = new ClickListener();
            initAdapterView(holder, convertView);
            convertView.setTag(holder);
            convertView.setTag(holder.button.getId(), listener);
        } else {
            holder = (FriendNotifyHolder) convertView.getTag();
            listener = (ClickListener) convertView.getTag(holder.button.getId());
        }
        // The listener is repointed on every bind because a recycled row now shows another
        // position; without this a tap would act on the entry the row showed before.
        listener.setHolder(holder);
        listener.setPosition(position);
        holder.button.setOnClickListener(listener);
        initAdapterView(holder, convertView);
        setHolderContent(holder, position);
        return convertView;
    }

    protected void initAdapterView(ViewHolder viewHolder, View convertView) {
        FriendNotifyHolder holder = (FriendNotifyHolder) viewHolder;
        holder.top_layout = (RelativeLayout) convertView.findViewById(R.id.top_layout);
        holder.notify_type_tv = (TextView) convertView.findViewById(R.id.notify_type_tv);
        holder.notify_time_tv = (TextView) convertView.findViewById(R.id.notify_time_tv);
        holder.action = (TextView) convertView.findViewById(R.id.action);
        holder.name = (TextView) convertView.findViewById(R.id.name);
        holder.content_layout = (RelativeLayout) convertView.findViewById(R.id.content_layout);
        holder.des_tv = (TextView) convertView.findViewById(R.id.des_tv);
        holder.desTitleTxt = (TextView) convertView.findViewById(R.id.desTitleTxt);
        holder.des_layout = (LinearLayout) convertView.findViewById(R.id.des_layout);
        holder.Icon = (CircleImageView) convertView.findViewById(R.id.Icon);
        holder.button = (Button) convertView.findViewById(R.id.button);
    }

    protected void setHolderContent(ViewHolder viewHolder, int position) {
        FriendNotifyHolder holder = (FriendNotifyHolder) viewHolder;
        // indexOfValue compares by reference. For example, a button bound at position 0 and reused
        // for position 12 loses key 0 and gains key 12, so updateButtonStatus(0) then finds
        // nothing.
        int oldIndex = buttonArray.indexOfValue(holder.button);
        if (oldIndex >= 0) {
            buttonArray.removeAt(oldIndex);
        }
        buttonArray.put(position, holder.button);
        // Throws if position is outside the list, so positions must come from the current
        // getCount.
        NotifyInfo notify = list.get(position);
        setTopTitleDisplay(position, holder, notify);
        setContentDisplay(position, holder, notify);
    }

    /**
     * Fills the row from one of three sources: the NotifyInfo itself for custom notifies, an
     * AddFriendsRequest, or a ResultOfAddFriendsRequest. Any other entry returns early, so the row
     * keeps the texts and button state from its previous binding.
     */
    private void setContentDisplay(int position, FriendNotifyHolder holder, NotifyInfo notify) {
        if (notify != null) {
            String strName = "";
            String strIcon = "";
            String strTime = "";
            int userId = 0;
            String desTitle = "";
            String desContent = "";
            String actionContent = "";
            // The custom type is checked first, so a custom notify is shown this way whatever its
            // message object is.
            if (notify.getNotifyType()==NotifyType.CUSTOM_NOTIFY) {
                strName = notify.getUserName();
                strIcon = notify.getUserIcon();
                desTitle = NotifyTextConfig.PROJECT_TITLE_TEXT;
                desContent = notify.getContent();
                strTime = DateUtils.getDate(notify.getDatetime());
                userId = notify.getUserId();
                // Null for custom types other than 0, 1 and 2, which leaves the action text empty.
                actionContent = NotifyTextConfig.getActionContent(notify.getCustomType());
                
            }else  if (notify.getMessage() instanceof AddFriendsRequest) {
                AddFriendsRequest request = (AddFriendsRequest) notify.getMessage();
                strName = request.getSourceName();
                strIcon = request.getSourceIcon();
                desContent = request.getContent();
                actionContent="申请加您为好友";
                strTime = DateUtils.getDate(request.getDateTime());
                userId = request.getSourceId();
            } else if (notify.getMessage() instanceof ResultOfAddFriendsRequest) {
                ResultOfAddFriendsRequest result = (ResultOfAddFriendsRequest) notify.getMessage();
                strName = result.getUserName();
                strIcon = result.getUserIcon();
                desContent = result.getContent();
                // For a result whose status is neither AGREE nor DISAGREE the action text stays
                // empty.
                if(notify.getStatu()==NotifyStatus.AGREE){
                    actionContent="同意了您的好友请求";
                }else if(notify.getStatu()==NotifyStatus.DISAGREE){
                    actionContent="拒绝了您的好友请求";
                }
                strTime = DateUtils.getDate(result.getDateTime());
                userId = result.getUserId();
            } else {
                return;
            }
            holder.action.setText(actionContent);
            holder.name.setText(strName);
            holder.des_tv.setText(desContent);
            holder.notify_time_tv.setText(strTime);

            DisplayUtils.setImageViewContent(CTX, holder.Icon, strIcon, R.drawable.common_default_header);

            FriendNotifyNode node = new FriendNotifyNode();
            node.setNotifyId(notify.getId());
            node.setUserId(userId);
            // Only custom notifies set desTitle; friend rows fall back to the default title in
            // setDesDisplay.
            setDesDisplay(holder, desTitle, desContent);
            setButtonDisplay(holder, notify);
        }
    }

    /**
     * One instance per row view, kept across recycling and re-targeted in getView.
     */
    private class ClickListener implements android.view.View.OnClickListener {

        private FriendNotifyHolder holder;

        /** adapter中的位置id，句柄值 **/
        private int position;

        public void setHolder(FriendNotifyHolder holder) {
            this.holder = holder;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.button:
                    // Reads the entry at tap time from the current list, using the position set at
                    // the last bind.
                    NotifyInfo notify = list.get(position);
                    if (notify.getNotifyType() == NotifyType.CUSTOM_NOTIFY) {
                        if (friendNotifyListAgreeListener != null) {
                          friendNotifyListAgreeListener.setProjectNotifyAgreeDisplay(holder, notify, position);
                        }
                    }else{
                        if (friendNotifyListAgreeListener != null) {
                            friendNotifyListAgreeListener.setFriendNotifyAgreeDisplay(holder, notify, position);
                          }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * For friend requests and custom type 0 the button is always visible but enabled only while
     * WAITING, and other statuses show a disabled status label. A status matching no case leaves
     * the recycled button unchanged. INVISIBLE hides other rows' buttons while keeping their
     * layout space.
     */
    private void setButtonDisplay(FriendNotifyHolder holder, NotifyInfo notify) {
        // custom type 0: invitation to join a project team
        if ((notify.getMessage() instanceof AddFriendsRequest) || (notify.getNotifyType()==NotifyType.CUSTOM_NOTIFY&&notify.getCustomType()==0)) {
            switch (notify.getStatu()) {
                case WAITING:
                    holder.button.setVisibility(View.VISIBLE);
                    holder.button.setEnabled(true);
                    holder.button.setText("同意");
                    break;
                case AGREE:
                    holder.button.setVisibility(View.VISIBLE);
                    holder.button.setEnabled(false);
                    holder.button.setText("已同意");
                    break;
                case DISAGREE:
                    holder.button.setVisibility(View.VISIBLE);
                    holder.button.setEnabled(false);
                    holder.button.setText("已拒绝");
                    break;
                case IGONE:
                    holder.button.setVisibility(View.VISIBLE);
                    holder.button.setEnabled(false);
                    holder.button.setText("已忽略");
                    break;
                default:
                    break;
            }
        } else if (notify.getMessage() instanceof ResultOfAddFriendsRequest) {
            holder.button.setVisibility(View.INVISIBLE);
        } else {
            holder.button.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Message classes are checked before the custom type. An entry matching none keeps the header
     * text and background from its previous binding.
     */
    private void setTopTitleDisplay(int position, FriendNotifyHolder holder, NotifyInfo notify) {
        if (notify.getMessage() instanceof AddFriendsRequest) {
            holder.notify_type_tv.setText("请求");
            holder.top_layout.setBackgroundResource(R.drawable.notify_list_request_top);
        } else if (notify.getMessage() instanceof ResultOfAddFriendsRequest) {
            holder.notify_type_tv.setText("通知");
            holder.top_layout.setBackgroundResource(R.drawable.notify_list_notice_top);
        } else if(notify.getNotifyType()==NotifyType.CUSTOM_NOTIFY){
            holder.notify_type_tv.setText("请求");
            holder.top_layout.setBackgroundResource(R.drawable.notify_list_request_top);
        }
    }
    
    /**
     * Changes only a button now mapped to this position. After a rebind, the label comes from the
     * entry's status in setButtonDisplay again, so that status must change in the list as well.
     */
    public void updateButtonStatus(int position){
        Button bt= buttonArray.get(position);
        if(bt!=null){
            bt.setText("已同意");
            bt.setEnabled(false);
        }
    }

    /**
     * A new LayoutParams is built on each call, so rows do not share one params object. Without a
     * description, content_layout gets equal top and bottom margins of 15 dip and the description
     * block is hidden. With one, it gets only the top margin and the block shows, with a default
     * title when desTitle is empty.
     */
    private void setDesDisplay(FriendNotifyHolder holder, String desTitle, String desContent) {
        contentLayoutParams = new LinearLayout.LayoutParams(wrap, wrap);
        if (StringUtils.isEmpty(desContent)) {
            contentLayoutParams.setMargins(0, DensityUtils.dip2px(CTX, contentLayoutMargin), 0,
                    DensityUtils.dip2px(CTX, contentLayoutMargin));
            holder.content_layout.setLayoutParams(contentLayoutParams);
            holder.des_layout.setVisibility(View.GONE);
        } else {
            contentLayoutParams.setMargins(0, DensityUtils.dip2px(CTX, contentLayoutMargin), 0, 0);
            holder.content_layout.setLayoutParams(contentLayoutParams);
            holder.des_layout.setVisibility(View.VISIBLE);
            if (StringUtils.isEmpty(desTitle)) {
                holder.desTitleTxt.setText("附加消息:");
            } else {
                holder.desTitleTxt.setText(desTitle);
            }
            holder.des_tv.setText(desContent);
        }
    }

    /**
     * Row view references, filled by initAdapterView and passed to listener callbacks. Only button
     * is reachable outside the adapter's own code.
     */
    protected class FriendNotifyHolder extends ViewHolder {
        private RelativeLayout top_layout;

        private TextView notify_type_tv;

        private TextView notify_time_tv;

        private TextView action;

        private TextView name;

        private RelativeLayout content_layout;

        private TextView des_tv;

        private TextView desTitleTxt;

        private LinearLayout des_layout;

        private CircleImageView Icon;

        protected Button button;
    }

    /**
     * Callbacks for a button tap: project handles custom notifies and friend handles all others,
     * each with the tapped row's holder, entry and position.
     */
    public interface IOnFriendNotifyListAgreeListener {
        void setFriendNotifyAgreeDisplay(FriendNotifyHolder holder, NotifyInfo notify, int position);
        
        void setProjectNotifyAgreeDisplay(FriendNotifyHolder holder, NotifyInfo notify, int position);        
    }
}
