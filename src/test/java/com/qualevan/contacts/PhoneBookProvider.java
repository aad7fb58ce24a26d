/*
 * A fixture ContentProvider that stands in for the phone's contacts when the tests register it
 * under com.android.contacts. query answers two URIs from the one PEOPLE table, each with a
 * MatrixCursor. The contacts URI returns the id and display name of every person. The phone URI
 * returns the contact id and raw number of every person, or of just the person whose id equals the
 * first selection argument. Any other URI yields null, and insert, update, delete and getType do
 * nothing.
 */
package com.qualevan.contacts;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

/**
 * The phone's contacts as Android's contacts provider serves them (authority com.android.contacts),
 * registered in tests through Robolectric.setupContentProvider: contacts with their names, and
 * their phone numbers by contact id.
 */
public class PhoneBookProvider extends ContentProvider {
    /**
     * Each row holds a contact id, a display name and a raw number. The numbers are written in
     * three formats: an international mobile, a landline and a dashed mobile, so the app's
     * filtering and normalizing can be tested.
     */
    static final String[][] PEOPLE = {
            {"1", "王小明", "+86-138-1234-5678"},
            {"2", "周杰", "0571-88886666"},
            {"3", "孙丽", "139-0000-1111"},
    };

    @Override
    public boolean onCreate() {
        // Returning true tells Android the provider loaded successfully.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // Only the exact base URI matches; a URI with an appended id or path falls through to
        // null.
        if (uri.equals(ContactsContract.Contacts.CONTENT_URI)) {
            MatrixCursor cursor = new MatrixCursor(new String[] {ContactsContract.Contacts._ID,
                    ContactsContract.Contacts.DISPLAY_NAME});
            for (String[] p : PEOPLE) {
                // The id goes in as an integer, as the contacts provider's _ID column holds one.
                cursor.addRow(new Object[] {Integer.parseInt(p[0]), p[1]});
            }
            return cursor;
        }
        if (uri.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI)) {
            MatrixCursor cursor = new MatrixCursor(new String[] {ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                    ContactsContract.CommonDataKinds.Phone.NUMBER});
            for (String[] p : PEOPLE) {
                // The selection text is never parsed; any query with arguments is treated as a
                // filter on contact id by args[0]. For example, args {"3"} gives one row, id 3
                // with 139-0000-1111, while null args give all 3 rows.
                if (args == null || p[0].equals(args[0])) {
                    cursor.addRow(new Object[] {Integer.parseInt(p[0]), p[2]});
                }
            }
            return cursor;
        }
        // Any other URI gets no cursor.
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
