/*
 * List adapter for a booking form in which each row map is either a saved-contact row, shown as a
 * checkbox with a name, or a traveller row with editable name, certificate type, certificate
 * number and MT. Edited text is written back into the row map when a field loses focus. The row
 * and column last touched are remembered so the matching field can take focus again when rows are
 * rebuilt. The contact button opens ContactActivity for a result and records which row asked.
 */
package com.qualevan.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.qualevan.R;
import com.qualevan.activity.Insure_Personal_Info_Activity;
import com.qualevan.activity.common.ContactActivity;

import java.util.List;
import java.util.Map;

public class PersonalInfoAdapter extends BaseAdapter {
    private boolean ready = true;
    public Context context = null;	//上下文环境
    public ListView listView = null;		//关联的ListView
  	List<Map<String, Object>> data = null;
    /**
     * The last EditText to gain focus, returned by getFocusedView.
     */
    private View focusedView = null;

    /**
     * Request code passed to startActivityForResult when picking a contact.
     */
    public int requestCode=2;
    /**
     * Row and column last touched, where column 1 is name, 2 is MT and 3 is certificate number; -1
     * means nothing has been touched yet.
     */
    private int focusedRow = -1;
    private int focusedColumn = -1;


    public PersonalInfoAdapter(Context context, ListView listView) {
        this.context = context;
        this.listView = listView;
    }
    public void setData(List<Map<String, Object>> data) {
  		this.data = data;
  	}

    /**
     * Requires setData to have been called before the list asks for rows.
     */
    public int getCount() {
        return data.size();
    }

    public Object getItem(int i) {
        return data.get(i);
    }

    public long getItemId(int i) {
        return i;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is not reused, so each holder and
        // listener belongs to exactly one row view.
        View view = LayoutInflater.from(context).inflate(R.layout.personal_list_item, null, false);
        PersonalViewHolder holder = new PersonalViewHolder();
        holder.contactsInfoLayout = (LinearLayout) view.findViewById(R.id.contacts_info_ll);
        holder.personalInfoLayout = (LinearLayout) view.findViewById(R.id.personal_info_ll);

        holder.checkBox = (CheckBox) view.findViewById(R.id.checkBox);
        holder.contactsNameText = (TextView) view.findViewById(R.id.contacts_name);

        holder.contactsNameLabel = (TextView) view.findViewById(R.id.tv_contacts_name);
        holder.contactsNameEdit = (EditText) view.findViewById(R.id.editContactsName);
        holder.certTypeText = (TextView) view.findViewById(R.id.tv_CertType);
        holder.certNoEdit = (EditText) view.findViewById(R.id.editCertNo);
        holder.mtEdit = (EditText) view.findViewById(R.id.editMT);
        holder.contactButton = (Button) view.findViewById(R.id.contactBtn);

        view.setTag(holder);
        Map map = data.get(position);
        // isContacts and the other values are read through toString, so each key must be present
        // in the row map or this throws.
        Boolean isContacts = Boolean.valueOf(map.get("isContacts").toString());
        if (isContacts) {
            //联系人项的显示
            holder.contactsInfoLayout.setVisibility(View.VISIBLE);
            holder.personalInfoLayout.setVisibility(View.GONE);

            // Because the listener is attached first, setChecked(true) on the new checkbox
            // triggers ContactCheckListener for this row.
            holder.checkBox.setOnCheckedChangeListener(new ContactCheckListener(this, position));
            boolean selected = Boolean.valueOf(data.get(position).get("isSelected").toString());
            holder.checkBox.setChecked(selected);
            //获取联系人姓名
            String contactsName = data.get(position).get("ContactsName").toString();
            holder.contactsNameText.setText(contactsName);
        } else {

            //个人项的显示
            holder.contactsInfoLayout.setVisibility(View.GONE);
            holder.personalInfoLayout.setVisibility(View.VISIBLE);

            holder.certTypeText.setOnClickListener(new CertTypeClickListener(this, holder, position));
            holder.contactsNameEdit.setOnFocusChangeListener(new FieldFocusListener("ContactsName", position));
            holder.certNoEdit.setOnFocusChangeListener(new FieldFocusListener("CertNo", position));
            holder.mtEdit.setOnFocusChangeListener(new FieldFocusListener("MT", position));

            holder.contactsNameEdit.setText(map.get("ContactsName").toString());
            holder.certNoEdit.setText(map.get("CertNo").toString());
            holder.mtEdit.setText(map.get("MT").toString());
            // Codes are shown as labels, e.g. "0" becomes 身份证; a value that already holds a label
            // passes through unchanged.
            String cType = map.get("CertType").toString().replaceAll("0", "身份证").replaceAll("1", "护照").replaceAll("2", "其他");
            holder.certTypeText.setText(cType);

            // num is the traveller's ordinal, giving a label such as 第 2个游玩人.
            holder.contactsNameLabel.setText("第 " + map.get("num").toString() + "个游玩人");

            holder.contactButton.setOnClickListener(new ContactPickListener(position));
            // These column numbers must match the cases in the switch below.
            holder.contactsNameEdit.setOnTouchListener(new FocusTouchListener(position, 1));
            holder.mtEdit.setOnTouchListener(new FocusTouchListener(position, 2));
            holder.certNoEdit.setOnTouchListener(new FocusTouchListener(position, 3));

            // Focus is cleared first and then requested for the remembered row and column, which
            // puts the cursor back in the field the user last touched after the list rebuilds this
            // row.
            holder.contactsNameEdit.clearFocus();
            if (focusedRow != -1) {
                if (focusedRow == position) {
                    switch (focusedColumn) {
                        case 1:
                            holder.contactsNameEdit.requestFocus();
                            break;
                        case 2:
                            holder.mtEdit.requestFocus();
                            break;
                        case 3:
                            holder.certNoEdit.requestFocus();
                            break;
                        default:
                            break;
                    }
                }
            }
        }

        return view;
    }

    public List<Map<String, Object>> getData() {
        return data;
    }

    static class PersonalViewHolder {
        LinearLayout contactsInfoLayout;
        LinearLayout personalInfoLayout;
        CheckBox checkBox;
        TextView contactsNameText;
        EditText contactsNameEdit;
        TextView certTypeText;
        EditText certNoEdit;
        EditText mtEdit;
        Button contactButton;
        TextView contactsNameLabel;
    }

    /**
     * Opens ContactActivity for a result with an empty wNumberStr extra.
     */
    class ContactPickListener implements View.OnClickListener {
        int position = 0;

        public ContactPickListener(int index) {
            this.position = index;
        }

        @Override
        public void onClick(View view) {
            Intent forResult = new Intent();
            forResult.setClass(context, ContactActivity.class);
            Bundle bundle = new Bundle() ;
        	bundle.putString("wNumberStr","");
        	forResult.putExtras(bundle);
        	// Stores this row's position in the static selectedIndex before starting; the context
        	// must be an Activity, because the result is requested through it.
        	Insure_Personal_Info_Activity.selectedIndex = position;
            ((Activity)context).startActivityForResult(forResult, requestCode);
        }
    }

    /**
     * Gaining focus only records the view; losing focus copies the EditText's current text into
     * this row's map under key.
     */
    class FieldFocusListener implements View.OnFocusChangeListener {
        private String key;
        private int position;

        public FieldFocusListener(String key, int position) {
            this.key = key;
            this.position = position;
        }

        @Override
        public void onFocusChange(View view, boolean b) {
            if (b){
                focusedView = view;
            } else {
                EditText editText = (EditText)view;
                String value = editText.getText().toString();
                data.get(position).put(key, value);
            }
        }
    }

    /**
     * Records which row and column were touched when the finger lifts, and returns false so the
     * EditText still handles the touch and takes focus.
     */
    class FocusTouchListener implements View.OnTouchListener {
        private int row = -1;
        private int column = -1;

        public FocusTouchListener(int row, int column) {
            this.row = row;
            this.column = column;
        }

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                focusedRow = this.row;
                focusedColumn = this.column;
            }
            return false;
        }
    }

    /**
     * Returns the last field to gain focus, or null if none has yet.
     */
    public View getFocusedView() {
        return focusedView;
    }
}
