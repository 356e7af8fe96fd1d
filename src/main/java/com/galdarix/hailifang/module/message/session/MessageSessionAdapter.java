package com.galdarix.hailifang.module.message.session;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belritia.arrow.core.bean.SessionInfo;
import com.belritia.arrow.core.message.MessageFormat;
import com.galdarix.hailifang.AppConfig;
import com.galdarix.hailifang.R;
import com.galdarix.hailifang.base.BaseCustomAdapter;
import com.galdarix.hailifang.base.ViewHolder;
import com.galdarix.hailifang.http.HttpConfig;
import com.galdarix.hailifang.utils.DisplayUtils;
import com.galdarix.hailifang.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows chat sessions. A groupId of 0 is a one-to-one chat and any other value is a group chat.
 */
public class MessageSessionAdapter extends BaseCustomAdapter<SessionInfo> {

	private int commonTextColor;
	private String userName;
	public MessageSessionAdapter(Context context) {
		super(context);
		CTX = context;
		commonTextColor = CTX.getResources().getColor(R.color.light_color_message_session);
		userName = new AppConfig().getUserName(CTX);
	}

	@Override
	protected int getContentViewResource() {
		return R.layout.message_session_item;
	}
	
	/**
	 * Returns the adapter's own list, not a copy.
	 */
	public List<SessionInfo> getSessions(){
		return this.list;
	}

	/**
	 * Turns each session's raw content into display text on the passed objects themselves, then
	 * hands the list to the base adapter.
	 */
	public void setList(ArrayList<SessionInfo> data) {
		for (SessionInfo s : data) {
			MessageFormat format = s.getMessageType();
			// An AT message carries JSON, and its "content" field is shown. If the JSON does not
			// parse, the line is left blank.
			if (format == MessageFormat.AT) {
				try {
					JSONObject obj = new JSONObject(s.getContent());
					if (obj.has("content")) {
						s.setContent(obj.getString("content"));
					
					}
				} catch (JSONException e) {
					e.printStackTrace();
					s.setContent("");
				}
			}else if (format == MessageFormat.NOTIFYCATION){
				try {
					JSONObject obj = new JSONObject(s.getContent());
					if (obj.has("title")) {
						s.setContent(obj.getString("title"));
					
					}
				} catch (JSONException e) {
					e.printStackTrace();
					s.setContent("");
				}
			}else if (format != MessageFormat.TEXT) {
				s.setContent(StringUtils.getMessageFormatText(s.getMessageType()));
			}
			String text = "";
			String name = "";
			// In group chats the line is prefixed with the sender: the target name if the message
			// came in, otherwise the current user, e.g. "name: hello". One-to-one chats get no
			// prefix.
			if (s.getGroupId() != 0) {
				if (s.getIsComing()) {
					name = s.getTargetName();
				}else {
					name = userName;
				}
			}
			
			if (!StringUtils.isEmpty(name)) {
				text = name + ": ";
			}
			s.setContent(text + s.getContent());
		}
		super.setData(data);
	}

	@Override
	protected void initAdapterView(ViewHolder viewHolder, View view) {
		SessionHolder holder = (SessionHolder) viewHolder;
		holder.head = (ImageView)view.findViewById(R.id.head_session);
		holder.red_point = (TextView) view.findViewById(R.id.red_point_session);
		holder.title = (TextView) view.findViewById(R.id.title_session);
		holder.content = (TextView) view.findViewById(R.id.content_session);
		holder.time = (TextView) view.findViewById(R.id.time_session);
		
	}

	@Override
	protected ViewHolder getViewHolder() {
		return new SessionHolder();
	}

	@Override
	protected void setHolderContent(ViewHolder viewHolder, int position) {
		SessionHolder holder = (SessionHolder) viewHolder;
		SessionInfo sessionInfo = list.get(position);
		if (sessionInfo != null) {			
			// Only one-to-one chats load an avatar here. Group rows keep whatever image the
			// recycled view already had.
			if (sessionInfo.getGroupId() == 0) {
				holder.title.setText(sessionInfo.getTargetName());
				DisplayUtils.setImageViewContent(CTX, holder.head, HttpConfig.getFullUrlPath(sessionInfo.getTargetIcon()), R.drawable.common_default_header);
			}else {
				holder.title.setText(sessionInfo.getGroupName());
			}
			// The unread badge appears only on incoming sessions with a count above zero. It is
			// made INVISIBLE rather than GONE, so the row keeps its layout.
			if (sessionInfo.getIsComing()) {
				int unRead = sessionInfo.getUnReadCount();
				if (unRead > 0) {
					holder.red_point.setVisibility(View.VISIBLE);
					holder.red_point.setText(String.valueOf(unRead));
				}else {
					holder.red_point.setVisibility(View.INVISIBLE);
				}
			}else {
				holder.red_point.setVisibility(View.INVISIBLE);
			}
			long time = sessionInfo.getDateTime().getTime();
			holder.time.setText(StringUtils.getListTime(time));
			String content = sessionInfo.getContent();
			holder.content.setText(content == null ? "" : content);
			// Sessions whose last message is an AT show it in red.
			if (sessionInfo.getMessageType() == MessageFormat.AT) {
				holder.content.setTextColor(Color.RED);
			}else {
				holder.content.setText(content == null ? "" : content);
				holder.content.setTextColor(commonTextColor);
			}
		}
	}
	public class SessionHolder extends ViewHolder{
		private ImageView head;
		public TextView red_point;
		private TextView title;
		private TextView content;
		private TextView time;
		
	}
	
}
