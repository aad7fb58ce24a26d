/*
 * Insured-person row for an order in table OrderInsureTB; column names differ from the field
 * names, for example CONTName maps to column name and MT to column phone.
 */
package com.qualevan.bean.dao;

import com.google.gson.annotations.Expose;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

@Table(name = "OrderInsureTB")
public class InsureRecords extends EntityBase implements Serializable {

	private static final long serialVersionUID = 1L;

	@Expose
	@Column(column = "name")
	public String CONTName;
	@Expose
	@Column(column = "CertType")
	public int CertType;
	@Expose
	@Column(column = "CertNo")
	public String CertNo;
	@Column(column = "CertPosition")
	public int CertPosition;
	@Expose
	@Column(column = "phone")
	public String MT;
	@Column(column = "OrderID")
	public String OrderID;
}
