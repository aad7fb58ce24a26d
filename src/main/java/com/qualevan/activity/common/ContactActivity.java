/*
 * Lets the user pick a phone contact and returns it to the caller. onCreate shows a progress
 * dialog and starts ContactLoaderThread, which fills the shared contacts list from the phone book
 * and two SIM providers. It then signals ContactHandler so onContactsLoaded sorts the list and
 * binds the list and search adapters. Numbers from the "wNumberStr" extra mark matching entries as
 * enabled, and a list tap returns "name,number" to the caller.
 */
package com.qualevan.activity.common;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract.CommonDataKinds;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.PhoneLookup;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CursorAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.qualevan.R;
import com.qualevan.adapter.ContactAdapter;
import com.qualevan.model.SimpleItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import me.lib.fine.FineActivity;
import me.lib.logic.LogUtil;

public class ContactActivity extends Activity {
	private static final int REQUEST_NONE = 0;
	/**
	 * Orders entries by trimmed name with a Chinese-locale collator and is used to sort contacts
	 * before display.
	 */
	public static final Comparator<SimpleItem> NAME_COMPARATOR = new ContactNameComparator();
	/**
	 * Request code used by startPickContact and checked by getPickedNumber, so the two must agree.
	 */
	public static int REQUEST_PICK_CONTACT = REQUEST_NONE + 2;
	ListView contactList;
	AutoCompleteTextView searchInput;
	TextView emptyView;
	protected CursorAdapter cursorAdapter;
	protected ContactAdapter contactAdapter;
	private ProgressDialog progressDialog;
	protected Cursor simCursor = null;
	/**
	 * Filled by the loader thread and read by the UI after the handler message arrives; after
	 * sorting, list click positions index straight into it.
	 */
	ArrayList<SimpleItem> contacts = new ArrayList<SimpleItem>();
	/**
	 * Comma-separated selection built by appending ",number", so it normally starts with a comma.
	 */
	protected String selectedNumbers = "";
	protected String[] displayItems = null;
	/**
	 * Numbers split from the "wNumberStr" extra; an empty extra yields a single empty entry, which
	 * no valid mobile number matches.
	 */
	protected String[] preselected = null;

	private TextWatcher searchWatcher = new ContactSearchWatcher(this);

	Handler handler = new ContactHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact_view);

		contactList = (ListView) findViewById(R.id.list);
		searchInput = (AutoCompleteTextView) findViewById(R.id.edit);
		emptyView = (TextView) findViewById(R.id.empty);
		emptyView.setVisibility(View.GONE);
		Bundle extras = getIntent().getExtras();
		preselected = extras.getString("wNumberStr").split(",");
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("获取通讯录中...请稍候");
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(true);
		progressDialog.show();
		new ContactLoaderThread(this).start();
		contactList.setOnItemClickListener(new ContactItemClickListener(this));
		LogUtil.d("onCreate start2");

	}

	/**
	 * Called from ContactHandler once loading ends. Preselected numbers missing from the list go
	 * ahead of selectedNumbers, and each entry becomes "name(number)" for the search dropdown,
	 * which is the format ContactSearchWatcher parses. An empty result only shows the empty view.
	 */
	public void onContactsLoaded() {
		LogUtil.d("onPostExecute start");
		LogUtil.d("onPostExecute contactList", contacts);
		if (contacts.size() != 0) {
			Collections.sort(contacts, NAME_COMPARATOR);
			selectedNumbers = collectNewNumbers(preselected, contacts) + selectedNumbers;
			contactAdapter = new ContactAdapter(this, contacts);
			contactList.setAdapter(contactAdapter);

			contactList.setTextFilterEnabled(true);
			displayItems = new String[contacts.size()];
			int i = 0;
			while (i < contacts.size()) {
				displayItems[i] = contacts.get(i).name + "(" + contacts.get(i).title + ")";
				i++;
			}
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, displayItems);
			searchInput.setAdapter(adapter);
			searchInput.addTextChangedListener(searchWatcher);
		} else {
			emptyView.setVisibility(View.VISIBLE);
		}
		progressDialog.dismiss();
	}

	/**
	 * Queries every contact and then that contact's phone rows. Each number is normalized, skipped
	 * if already collected, and kept only if it looks like a mobile number. Because this runs
	 * before the SIM loads, phone-book names win for a shared number.
	 */
	final void loadPhoneContacts() {
		ContentResolver cr = getContentResolver();
		Cursor pCur = cr.query(Contacts.CONTENT_URI, null, null, null, null);
		while (pCur.moveToNext()) {
			int nameFieldColumnIndex = pCur.getColumnIndex(PhoneLookup.DISPLAY_NAME);
			String name = pCur.getString(nameFieldColumnIndex);
			int id = pCur.getInt(pCur.getColumnIndex(Contacts._ID));
			Cursor phone = cr.query(CommonDataKinds.Phone.CONTENT_URI, null, CommonDataKinds.Phone.CONTACT_ID + "=?", new String[] { Integer.toString(id) }, null);
			while (phone.moveToNext()) {
				// one entry per phone number of the contact
				SimpleItem item = new SimpleItem();
				item.name = name;
				String strPhoneNumber = phone.getString(phone.getColumnIndex(CommonDataKinds.Phone.NUMBER));
				System.out.println(strPhoneNumber);
				item.title = normalizeNumber(strPhoneNumber);
				item.enabled = false;
				// A number already collected under any name is dropped, so each number appears at
				// most once.
				if (containsNumber(contacts, item.title))
					continue;
				if (isValidMobile(item.title)) {
					if (containsItem(preselected, item.title)) {
						item.enabled = true;
						selectedNumbers = selectedNumbers + "," + item.title;
					}
					contacts.add(item);
				}
			}
			LogUtil.d("contactList", contacts);
			phone.close();
		}
		pCur.close();
	}

	/**
	 * Reads the name and number columns from a SIM provider URI. Any failure, such as a device
	 * without that provider, is logged and ignored so loading still finishes, and the cursor is
	 * closed in finally.
	 */
	final void loadSimContacts(String uriString) {
		try {
			Intent in = new Intent();
			in.setData(Uri.parse(uriString));
			Uri uri = in.getData();
			simCursor = getContentResolver().query(uri, null, null, null, null);
			if (simCursor != null) {
				while (simCursor.moveToNext()) {
					SimpleItem item = new SimpleItem();
					int nameFieldColumnIndex = simCursor.getColumnIndex("name");
					item.name = simCursor.getString(nameFieldColumnIndex);
					nameFieldColumnIndex = simCursor.getColumnIndex("number");
					item.title = simCursor.getString(nameFieldColumnIndex);
					item.title = normalizeNumber(item.title);
					item.enabled = false;
					if (!isValidMobile(item.title) || containsNumber(contacts, item.title))
						continue;
					if (containsItem(preselected, item.title)) {
						item.enabled = true;
						selectedNumbers = selectedNumbers + "," + item.title;
					}
					contacts.add(item);
				}
			}
		} catch (Exception e) {
			Log.i("eoe", e.toString());
		} finally {
			if (simCursor != null)
				simCursor.close();
		}

	}

	private boolean containsNumber(ArrayList<SimpleItem> contacts, String number) {
		boolean b = false;
		for (int i = 0; i < contacts.size(); i++) {
			if (number.equals(contacts.get(i).title)) {
				b = true;
				break;
			}
		}
		return b;
	}

	private boolean containsItem(String[] item, String number) {
		boolean b = false;
		for (int i = 0; i < item.length; i++) {
			if (number.equals(item[i])) {
				b = true;
				break;
			}
		}
		return b;
	}

	/**
	 * Returns ",number" for each valid preselected number not in contacts, blanking matched array
	 * entries as it goes. Example: ["13800000000","13900000000"] with only the first loaded gives
	 * ",13900000000".
	 */
	private String collectNewNumbers(String[] selectednumber, ArrayList<SimpleItem> contacts) {
		String s = "";
		for (int j = 0; j < selectednumber.length; j++) {
			if (isValidMobile(selectednumber[j])) {
				for (int i = 0; i < contacts.size(); i++) {
					if (selectednumber[j].equals(contacts.get(i).title)) {
						selectednumber[j] = "";
						break;
					}
				}
				if (!selectednumber[j].equals(""))
					s += "," + selectednumber[j];
			}
		}
		return s;
	}

	/**
	 * Marks the unselected entry with this number and appends the number to selectedNumbers.
	 * Entries are unique by number, so at most one changes. Clearing the search box fires the
	 * watcher again with empty text, which it ignores.
	 */
	final void selectContact(ArrayList<SimpleItem> contacts, String title) {
		for (int i = 0; i < contacts.size(); i++) {
			if (title.equals(contacts.get(i).title) && !contacts.get(i).enabled) {
				contacts.get(i).enabled = true;
				selectedNumbers = selectedNumbers + "," + title;
				this.searchInput.setText("");
			}
		}
	}

	/**
	 * Treats any string of at least 11 characters that starts with "1" as mobile, so "13800000000"
	 * passes and "02012345678" fails. Null input throws.
	 */
	public static boolean isValidMobile(final String mobiles) {
		return (mobiles.length() >= 11 && mobiles.startsWith("1"));
	}

	/**
	 * Removes dashes and a leading "+86" or "86", and turns null into an empty string. Example:
	 * "+86-138-0000-0000" becomes "+8613800000000" and then "13800000000". Spaces are left in
	 * place.
	 */
	public static String normalizeNumber(String callNo) {
		if (callNo != null) {
			System.out.println(callNo);
			callNo = callNo.replaceAll("-", "");
			if (callNo.startsWith("+86")) {
				callNo = callNo.substring(3, callNo.length());
			} else if (callNo.startsWith("86")) {
				callNo = callNo.substring(2, callNo.length());
			} else if (callNo.startsWith("86")) {
				callNo = callNo.substring(2, callNo.length());
			}
		} else {
			callNo = "";
		}

		return callNo;
	}

	public static void startPickContact(FineActivity context) {

		Intent it = new Intent();
		it.setClass(context, ContactActivity.class);
		it.putExtra("wNumberStr", "");
		context.startActivityForResult(it, REQUEST_PICK_CONTACT);
	}

	/**
	 * Returns the "numberStr" extra ("name,number") only for this request code with RESULT_OK and
	 * extras present, and null otherwise.
	 */
	public static String getPickedNumber(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_PICK_CONTACT) {
			if (resultCode == RESULT_OK) {
				Bundle b = data.getExtras();
				if (b != null)
					return b.getString("numberStr");
			}
		}
		return null;
	}
}
