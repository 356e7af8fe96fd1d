/*
 * Binds each GetCommentList item to a project_comment_item row showing the comment text, nickname,
 * formatted time and avatar. Flagged comments are decoded once and written back into the item, and
 * tapping the avatar opens the commenter's person detail.
 */
package com.galdarix.hailifang.module.project.detail;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdarix.hailifang.R;
import com.galdarix.hailifang.base.BaseCustomAdapter;
import com.galdarix.hailifang.base.ViewHolder;
import com.galdarix.hailifang.http.HttpConfig;
import com.galdarix.hailifang.http.model.projectmanager.GetCommentList;
import com.galdarix.hailifang.module.dynamic.util.DynamicHexStrUtils;
import com.galdarix.hailifang.module.resources.PersonDetailBean;
import com.galdarix.hailifang.module.resources.PersonDetailIntent;
import com.galdarix.hailifang.utils.DateUtils;
import com.galdarix.hailifang.utils.DisplayUtils;

/**
 * project 评论界面的Adapter
 * 
 */
public class ProjectCommentAdapter extends BaseCustomAdapter<GetCommentList> {
	private Context ctx;

	public ProjectCommentAdapter(Context context) {
		super(context);
		ctx = context;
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
		holder.contentTxt = (TextView) convertView
				.findViewById(R.id.contentTxt);
	}

	@Override
	protected ViewHolder getViewHolder() {
		return new Holder();
	}

	@Override
	protected void setHolderContent(ViewHolder viewHolder, int position) {
		Holder holder = (Holder) viewHolder;
		final GetCommentList bean = list.get(position);

		// Decodes with decodeBase64 and builds the string with the platform default charset;
		// because the bean is changed in place, later rebinds of the same row reuse the decoded
		// text.
		if (bean.getIsTranscoding() == 1) {
			byte[] bt = DynamicHexStrUtils.decodeBase64(bean.getComment());
			String str = new String(bt);
			bean.setComment(str);
			bean.setIsTranscoding(0);   //每次解码完成把"是否进行转码"永久设置为0，表示不需要再解码了，防止重复解码
		}

		holder.contentTxt.setText(bean.getComment());// 评论内容
		holder.nameTxt.setText(bean.getNickName());// 设置评论人的名字
		holder.timeTxt.setText(DateUtils.getComDate(bean.getCommentTime())); // 时间

		// The full URL is built before the check but used only when the avatar is neither null nor
		// empty; otherwise the default head image is set directly, so a recycled row does not keep
		// an earlier avatar.
		String imgurl = HttpConfig.getFullUrlPath(bean.getAvatar());
		if ((bean.getAvatar() != null) && (!bean.getAvatar().equals(""))) {
			DisplayUtils.setImageViewContent(CTX, holder.headImage, imgurl,
					R.drawable.project_default_head);
		} else {
			holder.headImage
					.setImageResource(R.drawable.project_default_head);
		}

		// A new listener is attached on every bind, replacing the one from the row's previous
		// item, so a tap opens the person shown in this row via chat id, user type and user id.
		holder.headImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PersonDetailBean per = new PersonDetailBean();
				per.setPersonChatId(bean.getChatId());
				per.setPersonType(bean.getUserType());
				per.setPersonUserId(bean.getUserId());
				new PersonDetailIntent(CTX, per).executeSkip(false);
			}
		});

	}

	/**
	 * Row views are looked up once in initAdapterView and reused by setHolderContent.
	 */
	private class Holder extends ViewHolder {
		private ImageView headImage;
		private TextView contentTxt;
		private TextView nameTxt;
		private TextView timeTxt;
	}

}
