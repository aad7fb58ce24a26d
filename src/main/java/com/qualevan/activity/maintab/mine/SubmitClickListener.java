/*
 * Checks the idea form and posts its title and content to ADD_IDEAS_URL while a progress dialog
 * shows. The reply goes to SubmitCallBack, which is given this listener so it can reach the form.
 */
package com.qualevan.activity.maintab.mine;

import android.app.ProgressDialog;
import android.view.View;

import com.qualevan.config.ApiUrls;
import com.qualevan.util.ToastUtil;

import me.lib.fine.http.FineHttpPost;

class SubmitClickListener implements View.OnClickListener {
	final IdeaSuggestFragment owner;
	
	SubmitClickListener(IdeaSuggestFragment m5) {
		owner = m5;
	}
	@Override
	public void onClick(View v) {
		String title = owner.titleEdit.getText().toString().trim();
		String content = owner.contentEdit.getText().toString().trim();
		// Both fields are trimmed first, so a title made only of spaces counts as empty and no
		// request is sent.
		if (title.length() == 0 || content.length() == 0) {
			ToastUtil.show(
					owner.context,
					"亲，请将内容和标题填写完整！");
		} else {
			FineHttpPost request = new FineHttpPost();
			request.addBodyParameter("IdeaTitle", title);
			request.addBodyParameter("IdeaText", content);
			request.configProgressDialog(new ProgressDialog(owner.context));
			request.post(ApiUrls.ADD_IDEAS_URL,
					new SubmitCallBack(this));
		}
	}
}
