package com.qualevan;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.qualevan.bean.commoncontact.CommonContact;

import java.util.ArrayList;

/**
 * Debug shortcut of the order forms: fills the contact name and phone with the first of the
 * user's saved common contacts. Off in the release build (AppEnv.isDebug()).
 */
public class ContactAutoFill {

	public static boolean isEnabled() {
		return AppEnv.isDebug();
	}

	public static boolean isAutoFillEnabled() {
		return isEnabled();
	}

	public static boolean hasSavedContact() {
		return isEnabled() && firstContact() != null;
	}

	public static void fill(TextView name, TextView phone) {
		CommonContact contact = firstContact();
		if (contact != null) {
			name.setText(contact.FullName);
			phone.setText(contact.Mobile);
		}
	}

	public static void fillContact(EditText name, EditText phone) {
		fill(name, phone);
	}

	/**
	 * Called as the home page is built: when enabled and a user is logged in, fetch the contacts
	 * now, so they are there when an order form opens.
	 */
	public static void apply(View root) {
		if (isEnabled() && APP.getInstance().getUserStore().isLoggedIn()) {
			APP.getInstance().getContactManager().loadContacts();
		}
	}

	private static CommonContact firstContact() {
		ArrayList<CommonContact> contacts = APP.getInstance().getContactManager().getContacts();
		return contacts.isEmpty() ? null : contacts.get(0);
	}
}
