/*
 * Describes a selection screen: its title, whether several items may be chosen, and which option
 * set it shows. dataType picks one of three built-in option sets, and getResult turns that set
 * into a list of id and text pairs.
 */
package com.galdarix.hailifang.module.project.edit.select;

import com.galdarix.hailifang.bean.BaseResponse;

import java.util.ArrayList;

public class ProjSelConditionBean extends BaseResponse {

	private static final long serialVersionUID = 1L;

	public static final int DOMAIN = 10001; // 领域
	public static final int STATE = 10003; // 状态
	public static final int DEMAND = 10005; // 需求

	private String[] domainText = { "家居家电", "智能硬件", "健康", "互联网&移动", "可穿戴", "车联网", "其他" };
	/**
	 * Each id array runs parallel to its text array. Entry i pairs text i with id i, so both
	 * arrays must keep the same length.
	 */
	private int[] domainID = { 0, 1, 2, 3, 4, 5, 6 };

	private String[] stateText = { "概念", "研发中", "已上市", "已盈利", };
	private int[] stateID = { 0, 1, 2, 3 };

	private String[] demandText = { "办公场地", "加工制造", "渠道销售", "已盈利", };
	private int[] demandID = { 0, 1, 2, 3 };

	private String actionTitle;
	private int dataType;
	private boolean isMultipleChoice = false;

	/**
	 * This field is rebuilt on every getResult call, so a value stored by setResult is replaced
	 * the next time getResult is called.
	 */
	private ArrayList<ProjectSelectData> result;

	/**
	 * @return the actionTitle
	 */
	public String getActionTitle() {
		return actionTitle;
	}

	/**
	 * @param actionTitle
	 *            the actionTitle to set
	 */
	public void setActionTitle(String actionTitle) {
		this.actionTitle = actionTitle;
	}

	public boolean isMultipleChoice() {
		return isMultipleChoice;
	}

	public void setMultipleChoice(boolean isMultipleChoice) {
		this.isMultipleChoice = isMultipleChoice;
	}

	/**
	 * @return the dataType
	 */
	public int getDataType() {
		return dataType;
	}

	/**
	 * @param dataType
	 *            the dataType to set
	 */
	public void setDataType(int dataType) {
		this.dataType = dataType;
	}

	/**
	 * Builds a fresh list each call from the arrays picked by dataType. For example, STATE gives
	 * four items with ids 0 to 3 in array order. A dataType that matches none of the three
	 * constants returns an empty list.
	 */
	public ArrayList<ProjectSelectData> getResult() {
		result = new ArrayList<ProjectSelectData>();
		switch (dataType) {
		case DOMAIN:
			int size1 = domainID.length;
			ProjectSelectData data1;
			for (int i = 0; i < size1; i++) {
				data1 = new ProjectSelectData();
				data1.setId(domainID[i]);
				data1.setContent(domainText[i]);
				result.add(data1);
			}
			break;
		case STATE:
			int size2 = stateID.length;
			ProjectSelectData data2;
			for (int i = 0; i < size2; i++) {
				data2 = new ProjectSelectData();
				data2.setId(stateID[i]);
				data2.setContent(stateText[i]);
				result.add(data2);
			}
			break;
		case DEMAND:
			int size3 = demandID.length;
			ProjectSelectData data3;
			for (int i = 0; i < size3; i++) {
				data3 = new ProjectSelectData();
				data3.setId(demandID[i]);
				data3.setContent(demandText[i]);
				result.add(data3);
			}
			break;
		}
		return result;
	}

	public void setResult(ArrayList<ProjectSelectData> result) {
		this.result = result;
	}

	public class ProjectSelectData {

		private int id;
		private String content;

		/**
		 * @return the id
		 */
		public int getId() {
			return id;
		}

		/**
		 * @param id
		 *            the id to set
		 */
		public void setId(int id) {
			this.id = id;
		}

		/**
		 * @return the content
		 */
		public String getContent() {
			return content;
		}

		/**
		 * @param content
		 *            the content to set
		 */
		public void setContent(String content) {
			this.content = content;
		}

	}

}
