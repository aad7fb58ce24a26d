/*
 * Wraps a list of HeadADData banners in data.
 */
package com.qualevan.bean.main;

import com.qualevan.bean.BaseBean;

import java.util.ArrayList;

public class HeadInfo extends BaseBean{

    public ArrayList<HeadADData> data;

}
