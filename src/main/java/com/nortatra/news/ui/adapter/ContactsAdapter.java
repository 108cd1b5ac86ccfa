/*
 * Binds a list of ContactsInfo to rows that show a photo, a name and a selection checkbox, and
 * writes each checkbox change straight back into the list entry. getView reuses a recycled row's
 * DataHolder through the view tag, and the holder's refreshData rebinds that row to the contact at
 * the current position.
 */
package com.nortatra.news.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.nortatra.news.R;
import com.nortatra.news.entity.ContactsInfo;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ContactsAdapter extends BaseAdapter {

    private Activity mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * The caller's list is used directly, so the selection flags set here are visible to whoever
     * passed it in.
     */
    private List<ContactsInfo> mContactList;


    public ContactsAdapter(Activity context, List<ContactsInfo> contactslist) {
        mContext = context;
        mContactList = contactslist;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mContactList.size();
    }

    @Override
    public Object getItem(int position) {
        return mContactList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are simply positions, so they change whenever the list order changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        DataHolder dataHolder;
        // The tag check makes a recycled row keep its holder and its single checkbox listener
        // instead of re-finding the views.
        if (convertView != null && convertView.getTag() != null) {
            dataHolder = (DataHolder) convertView.getTag();
        } else {
            convertView = mLayoutInflater.inflate(R.layout.item_contacts, null);
            dataHolder = new DataHolder(convertView);
            convertView.setTag(dataHolder);
        }
        dataHolder.refreshData(mContactList.get(position));
        return convertView;
    }


    private class DataHolder implements CompoundButton.OnCheckedChangeListener {

        private TextView tv_contacts_name;
        private CircleImageView tv_contacts_photo;
        private CheckBox cb_contacts_select;
        private ContactsInfo mContactsInfo;

        public DataHolder(View parent) {
            initView(parent);
        }

        public void initView(View parent) {
            tv_contacts_photo = (CircleImageView) parent.findViewById(R.id.tv_contacts_photo);
            tv_contacts_name = (TextView) parent.findViewById(R.id.tv_contacts_name);
            cb_contacts_select = (CheckBox) parent.findViewById(R.id.cb_contacts_select);

            // Attached once per row; the holder itself listens and writes to whichever contact it
            // is currently bound to.
            cb_contacts_select.setOnCheckedChangeListener(this);
        }

        public void refreshData(ContactsInfo contactsInfo) {
            // Must come before setChecked below: that call can fire onCheckedChanged, and with
            // mContactsInfo already switched, the listener only writes the new contact's own flag
            // back into it rather than changing the previously bound contact.
            mContactsInfo = contactsInfo;

            tv_contacts_photo.setImageBitmap(contactsInfo.getContactsPhoto());
            tv_contacts_name.setText(contactsInfo.getContactsName());
            cb_contacts_select.setChecked(contactsInfo.isSelected());
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            mContactsInfo.setSelected(isChecked);

        }
    }
}
