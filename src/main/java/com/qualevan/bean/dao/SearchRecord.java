/*
 * Keyword row in SearchRecordTable with its time; keyWord is the @Id column, so each keyword has
 * one row.
 */
package com.qualevan.bean.dao;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.util.Date;

@Table(name = "SearchRecordTable")
public class SearchRecord {
	@Id
	@Column(column = "keyWord")
	public String keyWord;
	@Column(column = "time")
	public Date time;

}
