/*
 * Shows a list of image URL strings as project photos. Three hooks from BaseCustomAdapter work
 * together: getViewHolder creates an EditPhotoHolder, initAdapterView looks up its ImageView in
 * the inflated row, and setHolderContent loads the URL for each position into that ImageView.
 */
package com.galdarix.hailifang.module.project.edit.photo;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.galdarix.hailifang.R;
import com.galdarix.hailifang.base.BaseCustomAdapter;
import com.galdarix.hailifang.base.ViewHolder;
import com.galdarix.hailifang.utils.DisplayUtils;

import java.util.List;

public class ProjectEditPhotoAdapter extends BaseCustomAdapter<String> {

	public ProjectEditPhotoAdapter(Context context, List<String> photoList) {
		super(context);
		// The caller's list is kept as the adapter's list without a copy, so later changes to it
		// affect the rows shown.
		this.list = photoList;
	}

	@Override
	protected int getContentViewResource() {
		return R.layout.project_edit_photo_item;
	}

	@Override
	protected void initAdapterView(ViewHolder holder, View convertView) {
		EditPhotoHolder photoHolder = (EditPhotoHolder) holder;
		photoHolder.projectImage = (ImageView) convertView.findViewById(R.id.projectImage);
	}

	@Override
	protected void setHolderContent(ViewHolder holder, int position) {
		EditPhotoHolder photoHolder = (EditPhotoHolder) holder;
		String imgUrl = list.get(position);
		// The URL at this position is handed to DisplayUtils along with the holder's ImageView.
		// Each position reads one list entry.
		DisplayUtils.setImageViewContent(CTX, photoHolder.projectImage, imgUrl, 0, 0);
	}

	@Override
	protected ViewHolder getViewHolder() {
		return new EditPhotoHolder();
	}

	private class EditPhotoHolder extends ViewHolder {

		private ImageView projectImage;

	}

}
