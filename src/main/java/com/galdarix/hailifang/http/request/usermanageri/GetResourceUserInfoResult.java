package com.galdarix.hailifang.http.request.usermanageri;

import com.belritia.httprequest.ResultBase;
import com.galdarix.hailifang.http.model.usermanager.GetSpecialInfo;

/**
 * Reply to USERMANAGERI_GETRESOURCEUSERINFO: a resource provider's profile.
 */
public class GetResourceUserInfoResult extends ResultBase {
	private GetResourceUserInfo data;

	public GetResourceUserInfo getData() {
		return data;
	}

	/**
	 * The common profile plus the resource fields; id is the user's id.
	 */
	public static class GetResourceUserInfo extends GetSpecialInfo {
		private int id;
		private String idCardPic;
		private int resource_type;
		private String resourceTypeInfo;
		private String resource_description;

		public int getId() {
			return id;
		}

		public String getIdCardPic() {
			return idCardPic;
		}

		public int getResource_type() {
			return resource_type;
		}

		public String getResourceTypeInfo() {
			return resourceTypeInfo;
		}

		public String getResource_description() {
			return resource_description;
		}
	}
}
