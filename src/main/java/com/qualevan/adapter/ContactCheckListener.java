/*
 * Keeps contact rows and traveller rows in step when a contact's checkbox changes. Checking a
 * contact copies its name, certificate type, number and MT into the first row in the list whose
 * ContactsName is empty, and records that row's index under Child; if there is no such row, the
 * box is unchecked again. Unchecking clears the linked row and resets Child to -1. In both cases
 * the adapter is told its data changed so the rows redraw.
 */
package com.qualevan.adapter;

import android.widget.CompoundButton;

import java.util.Map;

class ContactCheckListener implements CompoundButton.OnCheckedChangeListener {
    final PersonalInfoAdapter adapter;

    private final int position;

    ContactCheckListener(PersonalInfoAdapter adapter1, int pos) {
        this.adapter = adapter1;
        position = pos;
    }

    @Override
    public void onCheckedChanged(CompoundButton checkBox, boolean selected) {
        if (selected) {
            Map contact = adapter.data.get(position);
            int child = ((Integer) contact.get("Child")).intValue();

            // Child -1 means this contact is not yet copied into any row; a contact that is
            // already linked is left as it is.
            if (child == -1) {
                boolean isSet = false;
                for (int i = 0; i < adapter.data.size(); i++) {
                    String name = adapter.data.get(i).get("ContactsName").toString();
                    if (name.equals("")) {
                        contact = adapter.data.get(position);
                        adapter.data.get(i).put("ContactsName", contact.get("ContactsName"));
                        String cType = contact.get("CertType").toString();
                        // Turns a label back into its code, e.g. 护照 becomes "1", since traveller
                        // rows store the code.
                        cType = cType.replaceAll("身份证", "0").replaceAll("护照", "1").replaceAll("其他", "2");
                        adapter.data.get(i).put("CertType", cType);
                        adapter.data.get(i).put("CertNo", contact.get("CertNo"));
                        adapter.data.get(i).put("MT", contact.get("MT"));
                        adapter.data.get(position).put("Child", Integer.valueOf(i));
                        adapter.data.get(position).put("isSelected", Boolean.valueOf(selected));
                        isSet = true;
                        break;
                    }
                }

                // No empty row was found, so the check is undone and isSelected is kept false.
                if (!isSet) {
                    checkBox.setChecked(false);
                    adapter.data.get(position).put("isSelected", false);
                }
            }
        } else {
            int child = Integer.parseInt(adapter.data.get(position).get("Child").toString());
            if (child != -1) {
                adapter.data.get(child).put("ContactsName", new String(""));
                adapter.data.get(child).put("CertType", new String(""));
                adapter.data.get(child).put("CertNo", new String(""));
                adapter.data.get(child).put("MT", new String(""));
                adapter.data.get(position).put("Child", Integer.valueOf(-1));
                adapter.data.get(position).put("isSelected", Boolean.valueOf(selected));
            }
            adapter.data.get(position).put("isSelected", Boolean.valueOf(selected));
        }

        adapter.notifyDataSetChanged();
    }
}
