/*
 * Response type that adds only a fixed serialization version to BaseResponse.
 */
package com.galdarix.hailifang.module.project;

import com.galdarix.hailifang.bean.BaseResponse;

public class ProjectFragBean extends BaseResponse{

	private static final long serialVersionUID = 1L;
	
	
}
