/*
 * Handles the server reply to a new idea submission. When the result field is 1, it confirms with
 * a toast, hides the keyboard for both fields, refreshes the list fragment tagged "frag" and goes
 * back to it. Any other result does nothing visible, and a network failure shows an error toast.
 * It reaches the form through owner.owner, the IdeaSuggestFragment held by SubmitClickListener.
 */
package com.qualevan.activity.maintab.mine;

import android.app.Activity;
import android.support.v4.app.FragmentManager;

import com.qualevan.bean.BaseBean;
import com.qualevan.util.ToastUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import me.lib.logic.GsonManager;
import me.lib.logic.LogUtil;
import me.lib.logic.SoftInput;

class SubmitCallBack extends RequestCallBack<String>{
	final SubmitClickListener owner;
	SubmitCallBack(SubmitClickListener m5) {
			owner = m5;
	}
	
	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
			LogUtil.dTag("http", responseInfo.result);	
			// The body is parsed into BaseBean only to read result; only the value 1 counts as
			// accepted.
			if (GsonManager.fromJson(responseInfo.result,
					BaseBean.class).result == 1) {
				ToastUtil.show(
						owner.owner.context,
						"点子奖提交成功了， 请等待审核");
				SoftInput softInput = new SoftInput(owner.owner.context);
				softInput.hideSoftInput(owner.owner.titleEdit);
				softInput.hideSoftInput(owner.owner.contentEdit);
				FragmentManager fmgr = owner.owner.getActivity().getSupportFragmentManager();
				// Uses the tag that PublishClickListener detached. The list is refreshed before
				// going back, so it is already reloading when it reappears.
				IdeaListFragment ideaFragment =(IdeaListFragment)fmgr.findFragmentByTag("frag");
				ideaFragment.refresh();
				Activity activity =owner.owner.getActivity();
				// Going back pops the entry added by PublishClickListener, which removes the form
				// and re-attaches the list.
				activity.onBackPressed();
			}
		}
	
	@Override
	public void onFailure(HttpException error, String msg) {
		ToastUtil.show(
				owner.owner.context,
				"亲，点子奖提交失败！请检查网络或重新打开应用！");
	}
				
}
