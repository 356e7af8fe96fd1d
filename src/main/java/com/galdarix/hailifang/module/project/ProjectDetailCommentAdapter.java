/*
 * Binds project comments to rows of project_comment_item, showing author name, text, a VIP badge,
 * time and avatar; tapping the avatar opens that author's person detail screen. BaseCustomAdapter
 * drives the cycle: getViewHolder creates a Holder, initAdapterView finds its views once per row
 * view, and setHolderContent fills them for each position from the inherited list.
 */
package com.galdarix.hailifang.module.project;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdarix.hailifang.R;
import com.galdarix.hailifang.base.BaseCustomAdapter;
import com.galdarix.hailifang.base.ViewHolder;
import com.galdarix.hailifang.http.HttpConfig;
import com.galdarix.hailifang.module.dynamic.util.DynamicHexStrUtils;
import com.galdarix.hailifang.module.project.bean.ProjectInfoBean;
import com.galdarix.hailifang.module.resources.PersonDetailBean;
import com.galdarix.hailifang.module.resources.PersonDetailIntent;
import com.galdarix.hailifang.utils.DateUtils;
import com.galdarix.hailifang.utils.DisplayUtils;

public class ProjectDetailCommentAdapter extends
		BaseCustomAdapter<ProjectInfoBean.CommentInfo> {
	private Context ctx;

	public ProjectDetailCommentAdapter(Context context) {
		super(context);
		ctx = context;
	}


	@Override
	protected int getContentViewResource() {
		return R.layout.project_comment_item;
	}

	
	@Override
	protected void initAdapterView(ViewHolder viewHolder, View convertView) {
		Holder holder = (Holder)viewHolder;
		holder.nameTxt = (TextView)convertView.findViewById(R.id.nameTxt);
		holder.timeTxt = (TextView)convertView.findViewById(R.id.timeTxt);
		holder.contentTxt = (TextView)convertView.findViewById(R.id.contentTxt);
		holder.headImage = (ImageView)convertView.findViewById(R.id.headImage);
		holder.statusImg = (ImageView)convertView.findViewById(R.id.statusImg);
	}

	
	@Override
	protected ViewHolder getViewHolder() {
		return new Holder();
	}


	@Override
	protected void setHolderContent(ViewHolder viewHolder, int position) {
		Holder holder = (Holder)viewHolder;
		
		final ProjectInfoBean.CommentInfo bean = list.get(position);
		

		holder.nameTxt.setText(bean.getUserName());
		
		// Content flagged with 1 is Base64-decoded using the platform default charset and written
		// back to the bean with the flag cleared. Later rebinds of the same row then show the
		// decoded text without decoding it again.
		if (bean.getIsTranscoding() == 1) {
			byte[] bt = DynamicHexStrUtils.decodeBase64(bean.getContent());
			String str = new String(bt);
			bean.setContent(str);
			bean.setIsTranscoding(0);
		}
		holder.contentTxt.setText(bean.getContent());
		
		// Set in both branches because recycled row views would otherwise keep the previous row's
		// badge state.
		if(bean.isVip()){
			holder.statusImg.setVisibility(View.VISIBLE);
		} else {
			holder.statusImg.setVisibility(View.GONE);
		}

		bean.getBitTime();
		// A nonzero bit time formats the comment time with getLocalDate; zero uses getComDate.
		if (bean.getBitTime()!=0){
			holder.timeTxt.setText(DateUtils.getLocalDate(bean.getCommentTime()));
		}
		else{
			holder.timeTxt.setText(DateUtils.getComDate(bean.getCommentTime()));
		}
		
		String imgurl = HttpConfig.getFullUrlPath(bean.getUserIcon());
		// A null or empty icon path shows the default head drawable. Otherwise the full URL is
		// loaded with that drawable as fallback. Setting the image in both branches keeps a
		// recycled row from showing the previous avatar.
		if (bean.getUserIcon() != null && !bean.getUserIcon().equals("")) {// 有头像地址时加载网络图片
			DisplayUtils.setImageViewContent(CTX, holder.headImage, imgurl, R.drawable.project_default_head);
		} else{
			holder.headImage.setImageResource(R.drawable.project_default_head);// 设置默认的图片
		}

		// A new listener is set on each bind and captures this position's bean, so a reused view
		// opens the current author rather than an earlier one.
		holder.headImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

                PersonDetailBean per=new PersonDetailBean();
				per.setPersonChatId(bean.getChatId());
                per.setPersonType(bean.getcUserType());
                per.setPersonUserId(bean.getUserId());
                PersonDetailIntent perIntent=new PersonDetailIntent(CTX, per);
                perIntent.executeSkip(false);

			}
		});
	}
	
	
	/**
	 * Caches the row's views so setHolderContent does not look them up on every bind.
	 */
	private class Holder extends ViewHolder{
		private TextView nameTxt;
		private TextView timeTxt;
		private TextView contentTxt;
		private ImageView headImage;
		private ImageView statusImg;
	}


	
}
