package com.galdarix.hailifang.view;

import android.content.Context;
import android.widget.ImageView;

/**
 * An ImageView that remembers its position, e.g. its index among a post's pictures.
 */
public class MarkImageView extends ImageView {
	private int position;

	public MarkImageView(Context context) {
		super(context);
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}
}
