package com.galdarix.hailifang.http.request.projectmanageri;

import com.belritia.httprequest.ResultBase;
import com.galdarix.hailifang.http.model.projectmanager.GetProjectList;

import java.util.ArrayList;

/**
 * One page of projects and the total count of projects that match.
 */
public class GetProjectListResult extends ResultBase {
	private ArrayList<GetProjectList> datas;
	private int projectCount;

	public ArrayList<GetProjectList> getDatas() {
		return datas;
	}

	public int getProjectCount() {
		return projectCount;
	}

}
