/*
 * Lets a screen pick one saved contact and shows the choice in its text fields. pickContact starts
 * the selection screen with request code 100 and sends the last chosen contact, if there is one.
 * The caller forwards its onActivityResult to one of the onContactResult methods, which fill the
 * fields and keep the choice for the next pick.
 */
package com.qualevan.ui.common;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.qualevan.activity.commoncontact.SingleContactSelectActivity;
import com.qualevan.bean.commoncontact.CommonContact;

public class CommonContactPicker {

	private CommonContact contact;
	
	public void pickContact(Activity anchor) {
		Intent i=new Intent();
        i.setClass(anchor, SingleContactSelectActivity.class);
        if(contact!=null)i.putExtra("contact", contact);
    	anchor.startActivityForResult(i, 100);
	}
	
	public CommonContact getContact() {
		return contact;
	}
	
	public void onContactResult(int requestCode,int resultCode,Intent i,Activity anchor,TextView name,TextView mobile) {
		// Other request codes, cancelled picks and a null data extra leave the fields and the
		// stored contact unchanged.
		if(requestCode==100 && resultCode==Activity.RESULT_OK){
	        CommonContact obj=(CommonContact) i.getSerializableExtra("data");
	        if(obj!=null){
	        	name.setText(obj.FullName);
	        	mobile.setText(obj.Mobile);
	        	contact=obj;
	        }
		}
	}
	
	public void onContactResultWithCert(int requestCode,int resultCode,Intent i,Activity anchor,TextView name,TextView mobile,TextView cert) {
		if(requestCode==100 && resultCode==Activity.RESULT_OK){
	        CommonContact obj=(CommonContact) i.getSerializableExtra("data");
	        if(obj!=null){
	        	name.setText(obj.FullName);
	        	mobile.setText(obj.Mobile);
	        	// The certificate number is shown only when CertID is 3; any other type clears the
	        	// field.
	        	if(obj.CertID==3){
	        		cert.setText(obj.CertNo);
	        	}else{
	        		cert.setText("");
	        	}
	        	contact=obj;
	        }
		}
	}
	
	public void setLabel(Button btn) {
		btn.setText("常用联系人");
	}
}
