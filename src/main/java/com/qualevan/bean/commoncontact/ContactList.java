/*
 * Result bean holding CommonContact entries and their total count.
 */
package com.qualevan.bean.commoncontact;

import com.qualevan.bean.BaseBean;

import java.util.ArrayList;

public class ContactList extends BaseBean {
	public Data data;

	public class Data {
		public ArrayList<CommonContact> ContactList;
		public int TotalCount;
	}
}
