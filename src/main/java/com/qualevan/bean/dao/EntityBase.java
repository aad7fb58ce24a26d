/*
 * Base of the database entities: a serializable class holding one integer primary key in column
 * id.
 */
package com.qualevan.bean.dao;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;

import java.io.Serializable;

/**
 * 数据库实体基类：自增主键
 */
public class EntityBase implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(column = "id")
	public int id;
}
