/*
 * Binds project team members to rows of project_detail_team_info_item, showing name, company,
 * position, role, confirmation status and avatar. Tapping the avatar opens the member's person
 * detail screen. It uses the same BaseCustomAdapter holder cycle as the other project adapters.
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
import com.galdarix.hailifang.module.project.bean.ProjectInfoBean;
import com.galdarix.hailifang.module.resources.PersonDetailBean;
import com.galdarix.hailifang.module.resources.PersonDetailIntent;
import com.galdarix.hailifang.utils.DisplayUtils;
import com.galdarix.hailifang.utils.StringUtils;

public class ProjectDetailTeamAdapter extends
		BaseCustomAdapter<ProjectInfoBean.TeamMemberInfo> {
	private Context ctx;

	public ProjectDetailTeamAdapter(Context context) {
		super(context);
		ctx = context;
	}


	@Override
	protected int getContentViewResource() {
		return R.layout.project_detail_team_info_item;
	}

	
	@Override
	protected void initAdapterView(ViewHolder viewHolder, View convertView) {
		Holder holder = (Holder)viewHolder;
		holder.nameTxt = (TextView)convertView.findViewById(R.id.nameTxt);
		holder.summaryTxt = (TextView)convertView.findViewById(R.id.summaryTxt);
		holder.summarySubTxt = (TextView)convertView.findViewById(R.id.summarySubTxt);
		holder.dutyTxt = (TextView)convertView.findViewById(R.id.dutyTxt);
		holder.isConfirmTxt = (TextView)convertView.findViewById(R.id.isConfirmTxt);
		holder.headImage = (ImageView)convertView.findViewById(R.id.headImage);
	}

	
	@Override
	protected ViewHolder getViewHolder() {
		return new Holder();
	}


	@Override
	protected void setHolderContent(ViewHolder viewHolder, int position) {
		Holder holder = (Holder)viewHolder;
		
		final ProjectInfoBean.TeamMemberInfo bean = list.get(position);
		

		holder.nameTxt.setText(bean.getRealName());
		holder.summaryTxt.setText(bean.getCompanyName());
		holder.summarySubTxt.setText(bean.getPosition());
		holder.dutyTxt.setText(bean.getRoleName());
		// The helper receives the TextView and context along with the member's status code, and
		// returns the text to show for that status.
		holder.isConfirmTxt.setText(StringUtils.getTeamStatusText(bean.getStatus(), holder.isConfirmTxt, CTX));//成员状态
		
		String imgurl = HttpConfig.getFullUrlPath(bean.getIcon());
		// A null or empty icon shows the default head drawable; otherwise the full URL loads with
		// it as fallback. Both branches set an image so recycled rows never keep a stale avatar.
		if (bean.getIcon() != null && !bean.getIcon().equals("")) {// 有头像地址时加载网络图片
			DisplayUtils.setImageViewContent(CTX, holder.headImage, imgurl, R.drawable.project_default_head);
		} else{
			holder.headImage.setImageResource(R.drawable.project_default_head);// 设置默认的图片
		}

		// Re-set on each bind so the captured bean always matches the row currently shown.
		holder.headImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

                PersonDetailBean per=new PersonDetailBean();
				per.setPersonChatId(bean.getChatId());
                // Member beans expose the type through getUserType, while comment beans use
                // getcUserType for the same person field.
                per.setPersonType(bean.getUserType());
                per.setPersonUserId(bean.getUserId());
                PersonDetailIntent perIntent=new PersonDetailIntent(CTX, per);
                perIntent.executeSkip(false);

			}
		});
	}
	
	
	private class Holder extends ViewHolder{
		private TextView nameTxt;
		private TextView isConfirmTxt;
		private TextView dutyTxt;
		private TextView summaryTxt;
		private TextView summarySubTxt;
		
		private ImageView headImage;
	}


	
}
