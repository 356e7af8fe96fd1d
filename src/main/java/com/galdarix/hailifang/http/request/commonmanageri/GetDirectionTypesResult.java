/*
 * Result type whose datas list holds DirectionTypeInfo entries, each pairing an int id with a
 * direction name.
 */
package com.galdarix.hailifang.http.request.commonmanageri;

import com.belritia.httprequest.ResultBase;

import java.util.List;

/**
 * 风险投资领域Result
 *
 */
public class GetDirectionTypesResult extends ResultBase {

	/**
	 * Null until setDatas stores a list; the getter returns that same reference.
	 */
	private List<DirectionTypeInfo> datas;

	public List<DirectionTypeInfo> getDatas() {
		return datas;
	}

	public void setDatas(List<DirectionTypeInfo> datas) {
		this.datas = datas;
	}

	/**
	 * A non-static inner class, so making an instance needs an enclosing GetDirectionTypesResult
	 * object.
	 */
	public class DirectionTypeInfo {
		private int directionTypeId;
		/**
		 * Null until setDirectionType runs; directionTypeId likewise reads 0 until set.
		 */
		private String directionType;

		public int getDirectionTypeId() {
			return directionTypeId;
		}

		public void setDirectionTypeId(int directionTypeId) {
			this.directionTypeId = directionTypeId;
		}

		public String getDirectionType() {
			return directionType;
		}

		public void setDirectionType(String directionType) {
			this.directionType = directionType;
		}
	}
}
