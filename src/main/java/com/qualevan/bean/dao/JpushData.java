/*
 * History row in table JpushHistoryTable, keyed by productID, storing time, url and content, with
 * a helper that labels the product type.
 */
package com.qualevan.bean.dao;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.util.Date;

@Table(name = "JpushHistoryTable")
public class JpushData {
	@Id
	@Column(column = "productID")
	public String productID;
	@Column(column = "time")
	public Date time;
	@Column(column = "productType")
	public int productType;
	@Column(column = "url")
	public String url;
	@Column(column = "content")
	public String content;
	/**
	 * Maps known type codes to a Chinese label, for example 18 to 邮轮 (cruise) and 2 to 签证 (visa);
	 * any other code gives an empty string.
	 */
	public String getProductTypeStr(){
		return productType == 1002 ? "新闻" : productType == 88 ? "活动" : productType == 10032 ? "线路选秀" : 
			productType == 1 ? "跟团游" : productType == 2 ? "签证" : productType == 3 ? "门票" 
		: productType == 12 ? "自驾游" : productType == 13 ? "自由行" : productType == 18 ? "邮轮" : productType == 20 ? "飞扬海报" : "";
	}
}
