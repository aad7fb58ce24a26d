/*
 * Holds a photo list under data.List; each Photo keeps its id, type ids, time, URL, description,
 * count and unit as strings.
 */
package com.qualevan.bean.photo;

import com.qualevan.bean.BaseBean;

import java.util.ArrayList;

public class PhotoList extends BaseBean {

	public Data data;
	
	public class Data {
		public ArrayList<Photo> List;
	}
	
	public class Photo {
		public String ID;
		public String PhotoTypeID;//图片类型ID
		public String ConcTypeID;//关联类型ID
		public String CreateTime;
		public String PhotoUrl;//图片路径
		public String Describe;//描述
		public String Count;
		public String Unit;//单位
		public String rw;
	}
}
