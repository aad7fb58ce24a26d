/*
 * Click handler for a row's certificate-type field: it opens a dialog listing ID card, passport
 * and other, and passes the choice to CertTypeDialogListener with the same row holder and
 * position.
 */
package com.qualevan.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.qualevan.R;

class CertTypeClickListener implements View.OnClickListener {
	final PersonalInfoAdapter adapter;

    private final PersonalInfoAdapter.PersonalViewHolder holder;

    private final int position;

    CertTypeClickListener(PersonalInfoAdapter adapter1, PersonalInfoAdapter.PersonalViewHolder holder1, int pos) {
        this.adapter = adapter1;

        holder = holder1;
        position = pos;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
        builder.setIcon(R.drawable.sex_icon);
        builder.setTitle("请选择您的证件");
        // The order of these labels fixes the index codes 0, 1 and 2 that the dialog listener
        // stores.
        String[] items = new String[]{"身份证", "护照", "其他"};
        builder.setItems(items, new CertTypeDialogListener(this, holder, position));
        AlertDialog alert = builder.create();
        alert.show();
    }
}
