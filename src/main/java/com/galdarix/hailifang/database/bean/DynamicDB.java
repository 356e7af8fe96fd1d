/*
 * ORMLite table mapping whose only column is an integer id that the database generates on insert.
 */
package com.galdarix.hailifang.database.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "DynamicMicTalktDBInfo")
public class DynamicDB {
	/**
	 * 默认自增长
	 */
	@DatabaseField(generatedId = true)
	private int id;

}
