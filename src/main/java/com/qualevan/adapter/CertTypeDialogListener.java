/*
 * Receives the certificate type chosen in the dialog, shows its label in the row and stores the
 * chosen index as a string under CertType in that row's map.
 */
package com.qualevan.adapter;

import android.content.DialogInterface;

class CertTypeDialogListener implements DialogInterface.OnClickListener {
    private final PersonalInfoAdapter.PersonalViewHolder holder;
    final CertTypeClickListener parent;

    private final int position;

    CertTypeDialogListener(CertTypeClickListener parent1, PersonalInfoAdapter.PersonalViewHolder holder1, int pos) {
        this.parent = parent1;
        holder = holder1;
        position = pos;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Maps the index to its label, e.g. which 1 becomes "1" and then 护照.
        holder.certTypeText.setText(String.valueOf(which).replaceAll("0", "身份证").replaceAll("1", "护照").replaceAll("2", "其他"));
        parent.adapter.data.get(position).put("CertType", String.valueOf(which));
    }
}
