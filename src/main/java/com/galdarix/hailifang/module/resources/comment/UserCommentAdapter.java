/*
 * Binds user comments to rows of project_comment_item, showing the name, the time formatted by
 * DateUtils.getComDate, the content and the avatar. Content flagged with isTranscoding 1 is
 * decoded on first bind and written back into the bean with the flag cleared, so later binds of
 * that bean show the stored text without decoding again. Tapping the avatar opens the commenter's
 * detail screen through PersonDetailIntent.
 */
package com.galdarix.hailifang.module.resources.comment;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdarix.hailifang.R;
import com.galdarix.hailifang.base.BaseCustomAdapter;
import com.galdarix.hailifang.base.ViewHolder;
import com.galdarix.hailifang.http.HttpConfig;
import com.galdarix.hailifang.module.dynamic.util.DynamicHexStrUtils;
import com.galdarix.hailifang.module.resources.PersonDetailBean;
import com.galdarix.hailifang.module.resources.PersonDetailIntent;
import com.galdarix.hailifang.utils.DateUtils;
import com.galdarix.hailifang.utils.DisplayUtils;

/**
 * 用户评论列表适配器
 */
public class UserCommentAdapter extends BaseCustomAdapter<UserCommentBean> {

    public UserCommentAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getContentViewResource() {
        return R.layout.project_comment_item;
    }

    @Override
    protected void initAdapterView(ViewHolder viewHolder, View convertView) {
        Holder holder = (Holder) viewHolder;
        holder.headImage = (ImageView) convertView.findViewById(R.id.headImage);
        holder.nameTxt = (TextView) convertView.findViewById(R.id.nameTxt);
        holder.timeTxt = (TextView) convertView.findViewById(R.id.timeTxt);
        holder.contentTxt = (TextView) convertView.findViewById(R.id.contentTxt);
    }

    @Override
    protected ViewHolder getViewHolder() {
        return new Holder();
    }

    @Override
    protected void setHolderContent(ViewHolder viewHolder,
                                    int position) {
        Holder holder = (Holder) viewHolder;
        final UserCommentBean bean = list.get(position);
        if (bean.getIsTranscoding() == 1) {
            byte[] bytes = DynamicHexStrUtils.decodeBase64(bean.getCommentContent());
            // new String(bytes) decodes with the platform default charset.
            String commentContent = new String(bytes);
            bean.setCommentContent(commentContent);
            bean.setIsTranscoding(0);
        }

        holder.nameTxt.setText(bean.getRealName());
        holder.contentTxt.setText(bean.getCommentContent());
        holder.timeTxt.setText(DateUtils.getComDate(bean.getCommentTime()));

        // The full URL is built even when the avatar is empty but is loaded only for a non-empty
        // avatar; otherwise the default head image is set.
        String imgurl = HttpConfig.getFullUrlPath(bean.getAvatar());
        if (bean.getAvatar() != null && !bean.getAvatar().equals("")) {
            DisplayUtils.setImageViewContent(CTX,
                    holder.headImage, imgurl, R.drawable.project_default_head);
        } else {
            holder.headImage.setImageResource(R.drawable.project_default_head);
        }

        // The final bean lets the listener use this row's comment. Its chat id, user type and user
        // id are copied into the person bean before the jump.
        holder.headImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PersonDetailBean per = new PersonDetailBean();
                per.setPersonChatId(bean.getCommentChatId());
                per.setPersonType(bean.getCommentUserType());
                per.setPersonUserId(bean.getCommentUserId());
                new PersonDetailIntent(CTX, per).executeSkip(false);
            }
        });
    }

    /**
     * View references created by getViewHolder and filled in initAdapterView; the casts in
     * initAdapterView and setHolderContent expect this type.
     */
    private class Holder extends ViewHolder {
        private ImageView headImage;
        private TextView nameTxt;
        private TextView timeTxt;
        private TextView contentTxt;
    }

}
