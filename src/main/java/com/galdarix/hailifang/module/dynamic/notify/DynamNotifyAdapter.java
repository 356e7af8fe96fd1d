/*
 * Binds a list of notification beans to the rows of a ListView, and reuses inflated rows through a
 * ViewHolder kept in each row's tag. For each row, getView first fills the sender header: the
 * avatar, the name, the time, and either a like icon or the reply text, chosen by notification
 * type. It then fills the content preview by parsing the bean's JSON content with Gson into a
 * talk, demand or share bean, picked by dynamic type. The list is held by reference, not copied,
 * so the caller and deleteData change the same list and must call notifyDataSetChanged afterwards,
 * which deleteData does itself.
 */
package com.galdarix.hailifang.module.dynamic.notify;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galdarix.hailifang.R;
import com.galdarix.hailifang.http.HttpConfig;
import com.galdarix.hailifang.module.dynamic.bean.DynamicDeamndBean;
import com.galdarix.hailifang.module.dynamic.bean.DynamicNormalTalkBean;
import com.galdarix.hailifang.module.dynamic.bean.DynamicPersonBean;
import com.galdarix.hailifang.module.dynamic.bean.DynamicProjectBean;
import com.galdarix.hailifang.module.dynamic.bean.DynamicShareBean;
import com.galdarix.hailifang.module.dynamic.util.DynamicHexStrUtils;
import com.galdarix.hailifang.utils.DateUtils;
import com.galdarix.hailifang.utils.DisplayUtils;
import com.galdarix.hailifang.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class DynamNotifyAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Always replaced by the constructor argument, and getCount calls size() on it without a
	 * check, so the argument must not be null.
	 */
	private List<DynamicNotifyBean> list = new ArrayList<DynamicNotifyBean>();

	public DynamNotifyAdapter(Context context,
			List<DynamicNotifyBean> dynamicNotifyBeans) {
		super();
		this.context = context;
		this.list = dynamicNotifyBeans;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {

		return null;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	/**
	 * Removes the row from the list it shares with the caller and redraws; position must lie in
	 * 0..getCount()-1, or List.remove throws.
	 */
	public void deleteData(int position) {
		if (list != null) {
			list.remove(position);
			notifyDataSetChanged();
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Child views are inflated and looked up only for a new row; a recycled row gets its
		// holder back from the tag, so findViewById runs once per inflated row.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.dynamic_notify_listview_item, parent, false);
			holder.notifyIconImag = (ImageView) convertView
					.findViewById(R.id.notifyIconImag);
			holder.notifydynamicname = (TextView) convertView
					.findViewById(R.id.notifydynamicname);
			holder.replyContent = (TextView) convertView
					.findViewById(R.id.replyContent);
			holder.notifyApproalImag = (ImageView) convertView
					.findViewById(R.id.notifyApproalImag);
			holder.dynamicNotifyTime = (TextView) convertView
					.findViewById(R.id.dynamicNotifyTime);
			holder.dynamicNotifyTalkEssayTxt = (TextView) convertView
					.findViewById(R.id.dynamicNotifyTalkEssayTxt);
			holder.notifyPhoto = (ImageView) convertView
					.findViewById(R.id.notifyPhoto);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 设置公共数据
		setNormalData(holder, position);
		// Runs after the header is filled and sets the visibility of the text and photo views for
		// this row's dynamic type.
		setContentData(holder, position);
		return convertView;
	}

	/**
	 * The placeholder avatar is set first, so a recycled row does not keep the previous row's
	 * image; the tag holds the raw icon path, before HttpConfig turns it into a full URL.
	 */
	private void setNormalData(ViewHolder holder, int position) {
		holder.notifyIconImag.setImageResource(R.drawable.main_tab_mine_h);
		holder.notifyIconImag.setTag(list.get(position).getUserIcon());
		String img = HttpConfig.getFullUrlPath(list.get(position).getUserIcon());
		// Only an anonymous notification from the owner hides identity, with the placeholder
		// avatar and the fixed label "楼主"; an anonymous non-owner is shown like a named user, with
		// avatar and user name.
		if (list.get(position).isHiddenName()) {//判断是否是匿名
			 if (list.get(position).isDynamicOwner()) {//判断是否是楼主
				 holder.notifyIconImag.setImageResource(R.drawable.main_tab_mine_h);
				 holder.notifydynamicname.setText("楼主");
			 } else {
				 DisplayUtils.setImageViewContent(context, holder.notifyIconImag,
							img, R.drawable.common_default_header);
				 holder.notifydynamicname.setText(list.get(position).getUserName());
			}
		}else {
			DisplayUtils.setImageViewContent(context, holder.notifyIconImag,
					img, R.drawable.common_default_header);
			holder.notifydynamicname.setText(list.get(position).getUserName());
		}
		holder.dynamicNotifyTime.setText(DateUtils
				.getRealDate(list.get(position).getCreateTime()));
		int type = list.get(position).getType();

		// Type 3 shows only the like icon and type 4 only the reply text; for other types this
		// method leaves the visibility of both views as it was.
		if (type == 3) {// 点赞
			holder.notifyApproalImag.setVisibility(View.VISIBLE);
			holder.replyContent.setVisibility(View.GONE);

		} else if (type == 4) {// 回复
			String replyContent;
			// When isTranscoding is 1 the comment is Base64-encoded; the decoded bytes become a
			// String in the platform default charset, which is UTF-8 on Android.
			if (list.get(position).getIsTranscoding()==1) {
				byte[] bt = DynamicHexStrUtils.decodeBase64(list.get(position).getCommentContent());
				
				 replyContent=new String(bt); 
			}else {
				 replyContent=list.get(position).getCommentContent();
			}
			
			holder.notifyApproalImag.setVisibility(View.GONE);
			holder.replyContent.setVisibility(View.VISIBLE);
			holder.replyContent.setText(replyContent);
		}

	}

	/**
	 * Parses getDynaimicContent as JSON into the bean class matching the dynamic type: 1 normal
	 * talk, 2 demand, 3 share.
	 */
	private void setContentData(ViewHolder holder, int position) {

		int contentType = list.get(position).getDynamicType();
		switch (contentType) {
		case 1:// 普通聊天
			Gson gson1 = new Gson();
			DynamicNormalTalkBean normalTalkBean = gson1.fromJson(
					list.get(position).getDynaimicContent(),
					DynamicNormalTalkBean.class);
			// Declared in case 1 but in scope for the rest of the switch block, so later cases
			// assign it without redeclaring it; moving case 1 below them would stop them
			// compiling.
			String content=null;

			// Text wins over images, so a talk with both words and images shows only the words;
			// with no words and images ["a.jpg", "b.jpg"], only the full URL of "a.jpg" is loaded.
			if (!StringUtils.isEmpty(normalTalkBean.getTalkWords())) {// 有文字

				holder.dynamicNotifyTalkEssayTxt.setVisibility(View.VISIBLE);
				holder.notifyPhoto.setVisibility(View.GONE);
				content = normalTalkBean.getTalkWords();
				if (normalTalkBean.getIsTranscoding() == 1) {
					content = new String(DynamicHexStrUtils.decodeBase64(content));
				}
				holder.dynamicNotifyTalkEssayTxt.setText(content);

			} else if (normalTalkBean.getTalkImage() != null
					&& normalTalkBean.getTalkImage().length > 0) {

				holder.dynamicNotifyTalkEssayTxt.setVisibility(View.GONE);
				holder.notifyPhoto.setVisibility(View.VISIBLE);
				String[] talkImages = normalTalkBean.getTalkImage();
				List<String> images = new ArrayList<String>();
				String	img = HttpConfig.getFullUrlPath(talkImages[0]);
				DisplayUtils.setImageViewContent(
						context, holder.notifyPhoto, img,
						R.drawable.main_tab_mine);
				
			} else {// 没有文字和图片

				// Both the photo and the text view are hidden here.
				holder.dynamicNotifyTalkEssayTxt.setVisibility(View.GONE);
				holder.notifyPhoto.setVisibility(View.GONE);
			}
			
			break;
		case 2:// 需求
			Gson gson2 = new Gson();
			DynamicDeamndBean demandBean = gson2.fromJson(list.get(position)
					.getDynaimicContent(), DynamicDeamndBean.class);
			holder.dynamicNotifyTalkEssayTxt.setVisibility(View.VISIBLE);
			holder.notifyPhoto.setVisibility(View.GONE);
			// Builds a fixed Chinese sentence around the two names; project "P" and demand "D"
			// give 我在“P”项目里发出D需求，邀请您来查看.
			content = "我在“" + demandBean.getProjectName() + "”项目里发出"
					+ demandBean.getDemandName() + "需求，邀请您来查看";
			holder.dynamicNotifyTalkEssayTxt.setText(content);

			break;
		case 3:// 分享
			Gson gson3 = new Gson();
			DynamicShareBean shareBean = gson3.fromJson(list.get(position)
					.getDynaimicContent(), DynamicShareBean.class);
			// The share bean carries one nested bean per share type (1 talk, 2 project, 3 demand,
			// 4 person), and each case reads only its own getter.
			int shareType = shareBean.getShareType();
			switch (shareType) {
			case 1:// 聊天
				DynamicNormalTalkBean bean = new DynamicNormalTalkBean();
				bean = shareBean.getShareNormaltalkBean();
				// Same text-over-image rule and Base64 handling as the plain talk case, applied to
				// the shared talk.
				if (!StringUtils.isEmpty(bean.getTalkWords())) {

					holder.dynamicNotifyTalkEssayTxt.setVisibility(View.VISIBLE);
					holder.notifyPhoto.setVisibility(View.GONE);

					content = bean.getTalkWords();
					if (bean.getIsTranscoding() == 1) {
						content = new String(DynamicHexStrUtils.decodeBase64(content));
					}
					holder.dynamicNotifyTalkEssayTxt.setText(content);

				} else if (bean.getTalkImage() != null
						&& bean.getTalkImage().length > 0) {

					holder.dynamicNotifyTalkEssayTxt.setVisibility(View.GONE);
					holder.notifyPhoto.setVisibility(View.VISIBLE);
					String[] talkImages = bean.getTalkImage();
					String img = null;
					List<String> images = new ArrayList<String>();
					img = HttpConfig
							.getFullUrlPath(talkImages[0]);
					DisplayUtils.setImageViewContent(
							context, holder.notifyPhoto, img,
							R.drawable.main_tab_mine);
				} else {
					holder.dynamicNotifyTalkEssayTxt.setVisibility(View.GONE);
					holder.notifyPhoto.setVisibility(View.GONE);
				}
				break;
			case 2:// 项目
				DynamicProjectBean projectBean = new DynamicProjectBean();
				projectBean = shareBean.getShareProjectBean();

				holder.dynamicNotifyTalkEssayTxt.setVisibility(View.GONE);
				holder.notifyPhoto.setVisibility(View.VISIBLE);
				// Declared here and assigned again in case 4, because the whole inner switch is
				// one scope.
				String img = HttpConfig.getFullUrlPath(projectBean.getProjectLogo());
				DisplayUtils.setImageViewContent(context, holder.notifyPhoto,
						img, R.drawable.main_tab_mine);

				break;
			case 3:// 需求
				DynamicDeamndBean demandBeans = new DynamicDeamndBean();
				demandBeans = shareBean.getShareDemandBean();
				// Unlike the plain demand case, this one puts the sharer's user name and a colon
				// before the sentence.
				content = shareBean.getUserName() + ":" + "我在“"
						+ demandBeans.getProjectName() + "”项目里发出"
						+ demandBeans.getDemandName() + "需求，邀请您来查看";
				holder.dynamicNotifyTalkEssayTxt.setVisibility(View.VISIBLE);
				holder.notifyPhoto.setVisibility(View.GONE);
				holder.dynamicNotifyTalkEssayTxt.setText(content);
				break;
			case 4:// 个人
				DynamicPersonBean personBean = new DynamicPersonBean();
				personBean = shareBean.getSharePersonBean();

				holder.dynamicNotifyTalkEssayTxt.setVisibility(View.GONE);
				holder.notifyPhoto.setVisibility(View.VISIBLE);
				img = HttpConfig.getFullUrlPath(personBean.getPersonAvatar());
				DisplayUtils.setImageViewContent(context, holder.notifyPhoto,
						img, R.drawable.main_tab_mine);

				break;

			}

			break;

		}

	}

	/**
	 * Holds a row's child views, so each inflated row looks them up only once.
	 */
	class ViewHolder {

		ImageView notifyIconImag;
		TextView notifydynamicname, replyContent, dynamicNotifyTime,
				dynamicNotifyTalkEssayTxt;
		ImageView notifyApproalImag, notifyPhoto;
	}

}
