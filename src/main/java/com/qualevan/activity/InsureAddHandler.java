package com.qualevan.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.qualevan.R;

import org.json.JSONException;

/**
 * Reports the outcome of adding insured persons. Message 1 reads "result" and "cause" from
 * activity.insureObject: result 0 shows the failure with its cause, while any other value sets
 * RESULT_OK and finishes, so the caller sees success. Message 0 shows the network error. Both
 * cases dismiss the progress dialog.
 */
class InsureAddHandler extends Handler{

	final Insure_Personal_Info_Activity activity;
	
	InsureAddHandler(Insure_Personal_Info_Activity act)
	{
		this.activity = act;
	}
	
	@Override
	public void handleMessage(Message msg) {

		switch(msg.what)
		{
		case 0:// 网络异常
			Toast.makeText(activity,
					activity.getResources().getString(R.string.string_toast_network),
					Toast.LENGTH_LONG).show();
			activity.progressDialog.dismiss();
			break;
		case 1:// 加载成功
			try {
				// If either key is missing, getInt or getString throws, no toast appears, but the
				// dialog is still dismissed below.
				int result = activity.insureObject.getInt("result");
				String cause = activity.insureObject.getString("cause");
				if (result == 0) {
					Toast.makeText(activity, "添加失败！"+ cause, Toast.LENGTH_LONG).show();
				} else {
					activity.setResult(Activity.RESULT_OK);
					Toast.makeText(activity, "添加成功！", Toast.LENGTH_LONG).show();
					activity.finish();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			activity.progressDialog.dismiss();
			break;
		}
	
	}
	
	
}
