/*
 * Request callback for submitting insurance from InsureCommitActivity. The response body is parsed
 * as a BaseBean, and result 1 counts as success: the records are saved locally and the activity
 * finishes with RESULT_OK.
 */
package com.qualevan.activity.commoncontact;

import android.app.Activity;

import com.qualevan.bean.BaseBean;
import com.qualevan.bean.dao.InsureRecords;
import com.qualevan.net.db.InsureRecordsDao;
import com.qualevan.util.ToastUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;

import me.lib.logic.GsonManager;
import me.lib.logic.LogUtil;

class InsuranceAddCallback extends RequestCallBack<String> {
		final InsureCommitActivity activity;
		/**
		 * Records written through InsureRecordsDao after the server accepts them.
		 */
		private final ArrayList<InsureRecords> contacts;
		InsuranceAddCallback(InsureCommitActivity activity, ArrayList<InsureRecords> contacts){
			super();
			this.activity = activity;
			this.contacts = contacts;
		}
		@Override
		public void onSuccess(ResponseInfo<String> arg0) {
			LogUtil.dTag("http", arg0.result);
			BaseBean bean = GsonManager.fromJson(arg0.result, BaseBean.class);
			if(bean.result==1){
				ToastUtil.show(activity.context, "保险信息添加成功！");
				// If the activity already had records, those stored for orderId are deleted first,
				// so the order's old records are cleared before saveAll2 writes the new list.
				if(activity.records!=null&&activity.records.size()>0){
					InsureRecordsDao.deleteByOrderId(activity.orderId);
				}
				InsureRecordsDao.saveAll2(contacts);
	        	activity.setResult(Activity.RESULT_OK);
        		activity.finish();
			}else{
				ToastUtil.show(activity.context, bean.cause);
			}
			// The progress dialog is dismissed whether the result is 1 or not; any other result
			// shows bean.cause and keeps the screen open.
			activity.progressDialog.dismiss();
		}

		@Override
		public void onFailure(HttpException arg0, String arg1) {
			LogUtil.dTag("http", arg0.toString()+"_"+arg1);
			// A network failure also dismisses the dialog and leaves the activity open so the user
			// can retry.
			activity.progressDialog.dismiss();
			ToastUtil.show(activity.context, "保险信息添加失败！");
		}    	
	}
