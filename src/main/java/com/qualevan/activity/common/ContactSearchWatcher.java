/*
 * Watches the search box, and when the box holds a dropdown entry, it selects that contact and
 * refreshes the list.
 */
package com.qualevan.activity.common;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class ContactSearchWatcher implements TextWatcher{
	final ContactActivity activity;

	ContactSearchWatcher(ContactActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int count,int after) {
		String str = s.toString();
		// 13 is the shortest text that can hold "(", 11 digits and ")".
		if(str.length()>=13){
			// Matches the "name(number)" entries built in onContactsLoaded, so "name(13800000000)"
			// yields "13800000000".
			String format = "\\(([1]\\d{10})\\)";
			Pattern p = Pattern.compile(format);
			Matcher m = p.matcher(str);
			if(m.find()){
				String title = m.group(1);
				activity.selectContact(activity.contacts, title);
				Toast.makeText(activity, "已选中您搜索的结果!", 1000).show();
				activity.contactAdapter.setItems(activity.contacts);
				activity.contactAdapter.notifyDataSetChanged();
			}
		}
	}
}
