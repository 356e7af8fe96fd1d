/*
 * Backs a ListView of feed posts of the "bao" kind, each one a DynamicBeanResult. updateData
 * merges new posts into the held list, dropping duplicate ids, and sorts the result newest first.
 * getView inflates or reuses a row, then fills the time, agree and comment counts, the text and
 * the pictures. The agree button sends a toggle request and updates the post's agree list when the
 * server answers. The share and reply buttons open other screens, passing data taken from the
 * row's post. The current user's id, name, chat id and avatar are reread on each getView and
 * shared with the click handlers.
 */
package com.galdarix.hailifang.module.dynamic.bao;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.galdarix.hailifang.module.dynamic.MethodModule.RelaAddPicUtils;
import com.galdarix.hailifang.module.dynamic.MethodModule.ShareToBeanMethod;
import com.galdarix.hailifang.module.dynamic.bao.detail.DynamicBaobaoDetailAct;
import com.galdarix.hailifang.module.dynamic.bean.ApprovalBeanRequest;
import com.galdarix.hailifang.module.dynamic.bean.DynamicAgreeInfo;
import com.galdarix.hailifang.module.dynamic.bean.DynamicBeanResult;
import com.galdarix.hailifang.module.dynamic.bean.DynamicNormalTalkBean;
import com.galdarix.hailifang.module.dynamic.state.release.manage.DynamicSendShareAct;
import com.galdarix.hailifang.module.dynamic.util.DynamicHexStrUtils;
import com.galdarix.hailifang.utils.DateUtils;
import com.galdarix.hailifang.utils.StringUtils;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BaoBaoListViewAdapter extends BaseAdapter {

	/**
	 * Backing list in display order; getView, the click handlers and the delete methods all index
	 * into it directly.
	 */
	private List<DynamicBeanResult> list = new ArrayList<DynamicBeanResult>();
	private Context context;
	/**
	 * Current user's ids, refreshed from AppConfig in every getView call so the agree check and
	 * request use the latest login values.
	 */
	private int UserId, chatId;
	private String UserName;
	private String avatar;

	public BaoBaoListViewAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Takes a 1-based position, so position 1 returns the first post, and 0 or anything past the
	 * size returns null.
	 */
	public DynamicBeanResult getData(int position) {
		if (list == null || position < 1 || position > list.size()) {
			return null;
		}
		return list.get(position - 1);
	}

	/** 刷新其它的列表的数据 **/
	@SuppressLint("UseSparseArrays")
	public void updateData(List<DynamicBeanResult> data) {
		// Keyed by dynamicId, so each id appears at most once in the merged result.
		SparseArray<DynamicBeanResult> tmp = new SparseArray<DynamicBeanResult>();
		for (DynamicBeanResult i : list) {
			tmp.put(i.getDynamicId(), i);
		}
		// Posts already held win over incoming ones with the same id; an incoming copy only fills
		// an id not yet present.
		for (DynamicBeanResult i : data) {
			if (tmp.get(i.getDynamicId()) == null) {
				tmp.put(i.getDynamicId(), i);
			}
		}
		list.clear();
		int nsize = tmp.size();
		for (int i = 0; i < nsize; i++) {
			DynamicBeanResult t = tmp.valueAt(i);
			list.add(t);
		}
		// Sorts by createTime descending, so a post at time 200 comes before one at 100. The view
		// only redraws once notifyDataSetChanged is called by the caller.
		Collections.sort(list,new Comparator<DynamicBeanResult>(){
			@Override
			public int compare(DynamicBeanResult d1, DynamicBeanResult d2) {
				Long l1 = d1.getCreateTime();
				Long l2 = d2.getCreateTime();
				return l2.compareTo(l1);
			}
			
		});
	}

	public void cleanData() {
		if (list != null) {
			list.clear();
		}
	}

	/**
	 * 删除动态
	 * 
	 * @param dynamicId
	 */
	public void deleteData(int dynamicId) {
		if (list == null)
			return;
		// Removes only the first post with a matching id, then redraws; an unknown id changes
		// nothing.
		for (int i = 0; i < list.size(); i++) {
			if (dynamicId == list.get(i).getDynamicId()) {
				list.remove(i);
				notifyDataSetChanged();
				return;
			}
		}
	}

	/**
	 * 删除评论的数据
	 * 
	 * @param dynamicId
	 * @param commentId
	 */
	public void deleteReply(int dynamicId, int commentId) {
		if (list == null)
			return;
		// Stops after the first post whose id matches, whether or not a comment with that id was
		// found in it.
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

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Always returns null; callers use getData for the post object.
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Row id is simply the position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		ViewHolder holder = null;
		OnClick listener = null;
		UserId = new AppConfig().getUserId(context);
		UserName = new AppConfig().getUserName(context);
		chatId = new AppConfig().getChatId(context);
		avatar = new AppConfig().getAvatar(context);
		// A new row caches its views in a ViewHolder and gets one OnClick listener. That listener
		// is stored as a tag keyed by approvalBtn's id, so a recycled row gets the same listener
		// back and only its position changes.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.dynamic_baobao_listview_item, viewGroup, false);
			holder.userLinear = (LinearLayout) convertView
					.findViewById(R.id.userLinear);
			holder.talkContentTxt = (TextView) convertView
					.findViewById(R.id.talkEssayTxt);
			holder.readallTxt = (TextView) convertView
					.findViewById(R.id.readallTxt);
			holder.userPicRela = (RelativeLayout) convertView
					.findViewById(R.id.userPicRela);
			holder.createTimeTxt = (TextView) convertView
					.findViewById(R.id.createTimeTxt);
			holder.approvalBtn = (LinearLayout) convertView
					.findViewById(R.id.approvalBtn);
			holder.approvalIamg = (ImageView) convertView
					.findViewById(R.id.approvalIamg);
			holder.approvalCountTxt = (TextView) convertView
					.findViewById(R.id.approvalCountTxt);
			holder.replyBtn = (LinearLayout) convertView
					.findViewById(R.id.replyBtn);
			holder.replyCountTxt = (TextView) convertView
					.findViewById(R.id.replyCountTxt);
			holder.shareBtn = (LinearLayout) convertView
					.findViewById(R.id.shareBtn);
			listener = new OnClick();
			holder.approvalBtn.setOnClickListener(listener);
			holder.replyBtn.setOnClickListener(listener);
			holder.shareBtn.setOnClickListener(listener);
			convertView.setTag(holder.approvalBtn.getId(), listener);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			listener = (OnClick) convertView.getTag(holder.approvalBtn.getId());
		}
		// Rebinds the reused listener to this row before filling it, so share and reply act on the
		// post now shown.
		listener.setPosition(holder, position);
		// A failure while filling, such as bad JSON content, is printed and the row is still
		// returned with whatever was already set.
		try {
			setData(holder, position);
			setContentData(holder, position);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;
	}

	/**
	 * Only type 1, a plain text-and-picture post, is drawn; the content field holds JSON parsed
	 * into DynamicNormalTalkBean.
	 */
	private void setContentData(ViewHolder holder, int position) {
		int contentType = list.get(position).getDynamicType();
		switch (contentType) {
		case 1: // 普通的说说
			// Clears pictures left from a recycled row before new ones are added.
			holder.userPicRela.removeAllViews();
			Gson gson = new Gson();
			DynamicNormalTalkBean normalTalkBean = gson.fromJson(list.get(position).getDynamicContent(), DynamicNormalTalkBean.class);
			if (!StringUtils.isEmpty(normalTalkBean.getTalkWords())) {
				holder.userLinear.setVisibility(View.VISIBLE);
				holder.talkContentTxt.setVisibility(View.VISIBLE);
				String replyContent = "";
				// When isTranscoding is 1 the text is Base64 and is decoded with the platform
				// default charset before display.
				if (normalTalkBean.getIsTranscoding() == 1) {
					byte[] bt = DynamicHexStrUtils.decodeBase64(normalTalkBean.getTalkWords());
					replyContent = new String(bt);
				} else {
					replyContent = normalTalkBean.getTalkWords();
				}
				holder.talkContentTxt.setText(replyContent);
				// The length check uses the decoded text shown.
				if (replyContent.length() > 130) {
					holder.readallTxt.setVisibility(View.VISIBLE);
				} else {
					holder.readallTxt.setVisibility(View.GONE);
				}
				
			} else {
				holder.talkContentTxt.setVisibility(View.GONE);
				holder.readallTxt.setVisibility(View.GONE);
			}

			List<String> pics;
			if (normalTalkBean.getTalkImage() != null) {
				if (normalTalkBean.getTalkImage().length > 0) {
					holder.userLinear.setVisibility(View.VISIBLE);
					holder.userPicRela.setVisibility(View.VISIBLE);
					String[] likeUsers = normalTalkBean.getTalkImage();
					pics = new ArrayList<String>();
					for (int i = 0, n = likeUsers.length; i < n; ++i) {
						String img = likeUsers[i];
						// Paths beginning with "file" are turned into full URLs through
						// HttpConfig. Other entries, including nulls, are passed on unchanged.
						if (img != null && img.indexOf("file") == 0) {
							img = HttpConfig.getFullUrlPath(img);
						}
						pics.add(img);
					}
					new RelaAddPicUtils(context, 3, holder.userPicRela, pics);
				}
			} else {
				holder.userPicRela.setVisibility(View.GONE);
			}

			break;
		default:
			break;
		}
	}

	/**
	 * Fills the time, agree count, agree icon and comment count, and attaches a fresh agree
	 * handler for this position.
	 */
	private void setData(ViewHolder holder, int position) {
		// A createTime of 0 leaves the time text untouched.
		if (list.get(position).getCreateTime() != 0l) {
			holder.createTimeTxt.setText(DateUtils.getRealDate(list.get(position).getCreateTime()));
		}
		if (list.get(position).getAgrees() != null) {
			holder.approvalCountTxt.setText(new StringBuilder().append(list.get(position).getAgrees().size())
					.toString());
		} else {
			holder.approvalCountTxt.setText("");
		}
		ApprovalOnClick approvallistener1 = new ApprovalOnClick();
		approvallistener1.setPosition(position);
		boolean ishas = false;
		// The count shows the list size, or blank when the list is null or empty. The icon is
		// highlighted when the current user's id is among the agrees; for example, agrees from
		// users 5 and 9 with UserId 9 show "2" and the highlighted icon.
		if (list.get(position).getAgrees() != null) {
			int size = list.get(position).getAgrees().size();
			if (size >= 1) {
				holder.approvalCountTxt.setText(new StringBuilder().append(size).toString());
				for (int i = 0; i < size; i++) {
					if (UserId == list.get(position).getAgrees().get(i).getUserId()) {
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
		// Replaces the OnClick set on approvalBtn in getView, so agree taps go to ApprovalOnClick
		// and OnClick only handles share and reply.
		holder.approvalBtn.setOnClickListener(approvallistener1);
		if (list.get(position).getComments() != null && list.get(position).getComments().size() > 0) {
			holder.replyCountTxt.setText(new StringBuilder().append(list.get(position).getComments().size())
					.toString());
		} else {
			holder.replyCountTxt.setText("");
		}
	}

	/**
	 * Row listener for the share and reply buttons; its position is reset on each bind.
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
				// Share builds a text payload from the post and opens the share screen with it as
				// the "sharecontent" extra.
				String content = new ShareToBeanMethod(2, true, list.get(position)).getData();
				Intent intent1 = new Intent();
				intent1.putExtra("ActType", "sharedynamic");
				intent1.putExtra("sharecontent", content);
				intent1.setClass(context, DynamicSendShareAct.class);
				context.startActivity(intent1);
				break;
			case R.id.replyBtn:
				Intent intent = new Intent();
				// Reply opens the detail screen, passing only the post's dynamic id.
				intent.putExtra("dynamicid", list.get(position).getDynamicId());
				intent.setClass(context, DynamicBaobaoDetailAct.class);
				context.startActivity(intent);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Created anew for every bind, so each row binding has its own canApproval flag and position.
	 */
	class ApprovalOnClick implements View.OnClickListener {

		private int position;
		private boolean canApproval = true; // 是否能点击认同

		public void setPosition(int position) {
			this.position = position;
		}

		private boolean isActivated;

		public void setIsActivated(boolean isActivated) {
			this.isActivated = isActivated;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.approvalBtn: // 点赞
				// canApproval blocks further taps while a request is in flight; it is set back to
				// true when the request finishes.
				if (canApproval) {
					// Works out whether the current user already agreed. The request then asks for
					// the opposite state, so one tap adds an agree and the next removes it.
					boolean ishas = false;

					if (list.get(position).getAgrees() != null) {
						int size = list.get(position).getAgrees().size();
						if (size >= 1) {
							for (int i = 0; i < size; i++) {
								if (UserId == list.get(position).getAgrees().get(i).getUserId()) {
									ishas = true;
									break;
								}
							}
						}
					}
					final boolean wasApproved = ishas;
					ApprovalBeanRequest bean = new ApprovalBeanRequest();
					bean.setDynamicId(list.get(position).getDynamicId());
					bean.setUserId(UserId);
					bean.setAgreeType(!wasApproved);
					bean.setChatId(chatId);
					bean.setAvatar(avatar);
					bean.setUserName(UserName);
					bean.setBeUserId(list.get(position).getUserId());
					bean.setHiddenName(true);
					// The author's chat id is sent only when the post belongs to someone else.
					if (UserId != list.get(position).getUserId()) {
						bean.setBeChatId(list.get(position).getChatId());
					}
					HttpListener<BaseResponse> l = new OnAgreeRequestListner(wasApproved);
					// Set just before the request is sent so a second tap before the reply is
					// ignored.
					canApproval = false;
					HttpProcessor.execute(context, "http://api.example:8007/Interface", bean, BaseResponse.class, l);
				}
				break;
			default:
				break;
			}
		}

		/**
		 * Applies the server's answer to the post captured when the request was made, even if the
		 * list has since changed order.
		 */
		public class OnAgreeRequestListner implements HttpListener<BaseResponse> {

			private boolean wasApproved;
			/**
			 * Captured at construction, which happens in onClick while position still names the
			 * tapped post.
			 */
			private DynamicBeanResult item = list.get(position);

			public OnAgreeRequestListner(boolean wasApproved) {
				this.wasApproved = wasApproved;
			}

			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(BaseResponse bean) {
				canApproval = true;
				// The local agree list changes only when the response code is 1. Adding creates a
				// list when none exists; removing drops entries whose user id matches.
				if (bean.getCode() == 1) {
					if (!wasApproved) {
						DynamicAgreeInfo agree = new DynamicAgreeInfo();
						agree.setUserId(UserId);
						agree.setUserName(UserName);
						if (item.getAgrees() != null && item.getAgrees().size() > 0) {
							item.getAgrees().add(agree);
						} else {
							List<DynamicAgreeInfo> ag = new ArrayList<DynamicAgreeInfo>();
							ag.add(agree);
							item.setAgrees(ag);
						}
					} else {
						for (int i = 0; i < item.getAgrees().size(); i++) {
							if (UserId == item.getAgrees().get(i).getUserId()) {
								item.getAgrees().remove(i);
							}
						}

					}
				}
				// Redraws even when the code is not 1, so the icon and count reflect the stored
				// list.
				notifyDataSetChanged();
			}

			@Override
			public void onFailure(HttpException e, String msg) {
				// On failure the list is left as it was and taps are allowed again.
				canApproval = true;
			}

		}
	}

	/**
	 * Holds the row's views so recycled rows skip findViewById.
	 */
	private class ViewHolder {
		private LinearLayout userLinear, approvalBtn, replyBtn, shareBtn;
		private TextView readallTxt, talkContentTxt, createTimeTxt, approvalCountTxt,
				replyCountTxt;
		private ImageView approvalIamg;
		private RelativeLayout userPicRela;
	}
}
