/*
 * Result bean wrapping a CruiseinfoData cruise detail payload.
 */
package com.qualevan.bean.cruise.info;

import com.qualevan.bean.BaseBean;

public class Cruiseinfo extends BaseBean{
	public CruiseinfoData data;
}
