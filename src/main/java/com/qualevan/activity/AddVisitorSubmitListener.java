package com.qualevan.activity;

import android.app.Activity;
import android.view.View;

import com.qualevan.APP;
import com.qualevan.activity.login.UserSession;
import com.qualevan.database.DatabaseManager;
import com.qualevan.database.PersonalInfoDao;

import java.util.HashMap;
import java.util.Map;

class AddVisitorSubmitListener implements android.view.View.OnClickListener {
    final AddVisitorActivity activity;

    AddVisitorSubmitListener(AddVisitorActivity owner) {
        activity = owner;
    }

    /**
     * Saves the entered visitor under the current user, returns RESULT_OK and closes.
     * CertType digits are remapped 2→7, then 1→3, then 0→1, so a 0 ends as 1 and is not turned
     * into 3.
     */
    @Override
    public void onClick(View view) {
        activity.visitorDao = new PersonalInfoDao();
        activity.databaseManager = DatabaseManager.getInstance(APP.getInstance().getApplicationContext());
        Map<String, Object> hashmap = new HashMap<>();
        hashmap.put("ContactsName", activity.contactNameEdit.getText().toString());
        hashmap.put("CertNo", activity.certNoEdit.getText().toString());
        // Remaps the certificate type digits to the stored codes
        hashmap.put("CertType", activity.certTypeView.getText().toString().replaceAll("2", "7").replaceAll("1", "3").replaceAll("0", "1"));
        hashmap.put("MT", activity.mobileEdit.getText().toString());
        // The insert runs on the UI thread before finish, so the row exists when the caller gets
        // the result.
        activity.visitorDao.insert(activity.databaseManager.getWritableDatabase(), hashmap, UserSession.userId);
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
