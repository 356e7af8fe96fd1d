/*
 * Wraps a single EditProject object as the reply data; getData returns null until setData stores
 * one.
 */
package com.galdarix.hailifang.http.request.projectmanageri;

import com.belritia.httprequest.ResultBase;
import com.galdarix.hailifang.http.model.projectmanager.EditProject;

public class EditProjectResult extends ResultBase {
	private EditProject data;

	public EditProject getData() {
		return data;
	}

	public void setData(EditProject data) {
		this.data = data;
	}

}
