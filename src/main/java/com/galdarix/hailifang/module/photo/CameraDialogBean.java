/*
 * Immutable holder for the three arguments of one onActivityResult call; the fields are set only
 * in the constructor and have no setters.
 */
package com.galdarix.hailifang.module.photo;

import android.content.Intent;

/**
 * One onActivityResult call (request code, result code, data), handed to CameraDialog.setActivityForResult.
 */
public class CameraDialogBean {
	private int requestCode;
	private int resultCode;
	/**
	 * May be null, as the data of an onActivityResult call can be.
	 */
	private Intent intent;

	public CameraDialogBean(int requestCode, int resultCode, Intent intent) {
		this.requestCode = requestCode;
		this.resultCode = resultCode;
		this.intent = intent;
	}

	public int getRequestCode() {
		return requestCode;
	}

	public int getResultCode() {
		return resultCode;
	}

	public Intent getIntent() {
		return intent;
	}
}
