/*
 * Lists TagInfo rows, each showing a tag name and its count, recycling row views through a
 * ViewHolder stored as the view's tag.
 */
package com.galdarix.hailifang.module.resources.personinfo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galdarix.hailifang.R;
import com.galdarix.hailifang.http.model.usermanager.TagInfo;

import java.util.List;

public class LabelAdapter extends BaseAdapter {

	private Context context;
	private List<TagInfo> data;
	private boolean isSelf = false;
	
	public LabelAdapter(Context context,List<TagInfo> data){
		this.context = context;
		this.data = data;
	}
	
	public void setSelf(boolean isSelf){
		this.isSelf = isSelf;
	}
	
	@Override
	public int getCount() {
		// With isSelf true the row count is capped at 10: 14 tags show 10 rows, 6 tags show 6.
		// setSelf does not notify the list, so the cap applies on its next refresh.
		return isSelf?(data.size()>10?10:data.size()):data.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the TagInfo.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		if(convertView==null){
			holder=new ViewHolder();
			convertView=View.inflate(context, R.layout.res_add_label_item, null);
			
			holder.describeTxt=(TextView) convertView.findViewById(R.id.describeTxt);
			holder.numTxt=(TextView) convertView.findViewById(R.id.numTxt);
			
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		
		holder.describeTxt.setText(data.get(position).getTagName());
		// Appending an empty string turns the count into a string, so it is shown as text.
		holder.numTxt.setText(data.get(position).getTagCount()+"");
		return convertView;
	}
	
	private class ViewHolder{
		private TextView describeTxt;
		private TextView numTxt;
	}

}
