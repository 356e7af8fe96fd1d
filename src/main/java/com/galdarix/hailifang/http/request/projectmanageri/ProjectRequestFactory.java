/*
 * Static helpers that each create a fresh request and set only its project id, leaving every other
 * field at its default. No state is shared between calls.
 */
package com.galdarix.hailifang.http.request.projectmanageri;

import com.galdarix.hailifang.http.request.projectmanageri.comment.GetCommentListRequest;

public class ProjectRequestFactory {
	
	public static GetProjectInfoRequest createProjectInfoRequest(int projectId){
		GetProjectInfoRequest request = new GetProjectInfoRequest();
		request.setProjectId(projectId);
		return request;
	}
	
	/**
	 * Same one-field setup as above, but it builds a comment list request from the comment
	 * subpackage.
	 */
	public static GetCommentListRequest createCommentRequest(int projectId){
		GetCommentListRequest request = new GetCommentListRequest();
		request.setProjectId(projectId);
		return request;
	}
}
