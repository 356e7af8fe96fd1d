/*
 * Holds an investor's profile as returned for a lookup. The outer result wraps one
 * GetInvestorInfos, which adds to the fields of GetSpecialInfo an identity picture, a list of
 * domains, one amount level and a list of rounds. Every member only reads a field; nothing here
 * sets one.
 */
package com.galdarix.hailifang.http.request.investormanageri;

import com.belritia.httprequest.ResultBase;
import com.galdarix.hailifang.http.model.usermanager.GetSpecialInfo;

import java.util.List;

/**
 * Reply to INVESTORMANAGERI_GETINVESTORINFO: an investor's profile.
 */
public class GetInvestorInfosResult extends ResultBase {
	private GetInvestorInfos data;

	public GetInvestorInfos getData() {
		return data;
	}

	/**
	 * The common profile plus investment domains, amount level and rounds.
	 */
	public static class GetInvestorInfos extends GetSpecialInfo {
		private String idCardPic;
		/**
		 * Each domain pairs an id with its name, as DirectionType below, and the list may hold
		 * several.
		 */
		private List<DirectionType> direction_type;
		/**
		 * The level comes as an id here and as a display name in haiVcLevelName.
		 */
		private int vcLevelId;
		private String haiVcLevelName;
		private List<VcStageInfo> vcStageInfo;

		public String getIdCardPic() {
			return idCardPic;
		}

		public List<DirectionType> getDirection_type() {
			return direction_type;
		}

		public int getVcLevelId() {
			return vcLevelId;
		}

		public String getHaiVcLevelName() {
			return haiVcLevelName;
		}

		public List<VcStageInfo> getVcStageInfo() {
			return vcStageInfo;
		}

		public static class DirectionType {
			private int directionId;
			private String directionType;

			public int getDirectionId() {
				return directionId;
			}

			public String getDirectionType() {
				return directionType;
			}
		}

		public static class VcStageInfo {
			private int vcStageId;
			private String vcStage;

			public int getVcStageId() {
				return vcStageId;
			}

			public String getVcStage() {
				return vcStage;
			}
		}
	}
}
