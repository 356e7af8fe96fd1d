/*
 * Response type for edit comments that adds no fields to BaseResponse.
 */
package com.galdarix.hailifang.module.project;

import com.galdarix.hailifang.bean.BaseResponse;

public class ProjectEditCommentBean extends BaseResponse {
	
}
