/*
 * Lets the user pick phone contacts and invite them by SMS through the device's messaging app.
 * initView creates the adapter over the shared contactslist and starts DealWithBgAsync, which
 * reads every phone row off the UI thread and adds the results to that list when it finishes;
 * until then, isLoaded blocks back navigation. Tapping a row toggles its selection. The complete
 * button joins the selected numbers into one smsto: URI and adds the invite text followed by the
 * link from the InviteResponse extra.
 */
package com.nortatra.news.ui.activity;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nortatra.news.app.AppContext;
import com.nortatra.news.R;
import com.nortatra.news.entity.ContactsInfo;
import com.nortatra.news.entity.InviteResponse;
import com.nortatra.news.ui.adapter.ContactsAdapter;
import com.nortatra.news.util.CommonUtils;

import com.nortatra.android.commonres.util.UIHelper;
import com.nortatra.news.BaseActivity;
import io.galvafen.library.util.AndroidUtils;
import com.nortatra.android.commonsdk.util.StringUtils;
import io.galvafen.library.util.log.Logger;
import io.galvafen.library.util.log.LoggerFactory;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ContactsActivity extends BaseActivity implements View.OnClickListener {

    private final Logger logger = LoggerFactory.getLogger(ContactsActivity.class);
    private ImageView iv_nav_back;
    private TextView tv_contacts_title;
    private Button bt_contacts_complate;
    private ListView alv_contacts_list;
    private ContactsAdapter contactsAdapter;
    /**
     * The adapter is built over this same list object, so the list must be changed in place, as
     * addAll does, and never replaced.
     */
    private List<ContactsInfo> contactslist = new ArrayList<>();

    private DealWithBgAsync dealWithBgAsync;
    private InviteResponse inviteResponse;
    /**
     * Set in onPostExecute; until then both the back key and the back icon do nothing.
     */
    private boolean isLoaded = false;
    /**
     * Default message texts; initData may replace both strings with their traditional-character
     * form.
     */
    private String emsText = "推荐新闻「端」，重启华文阅读体验。";
    private String remindText = "您还没有选择想要邀请的好友。";

    @Override
    protected void beforeInitView() {
        AndroidUtils.setNavigationBarColor(this, getResources().getColor(R.color.status_bar));
        setContentView(R.layout.activity_contacts);
    }

    @Override
    protected void initView() {
        iv_nav_back = (ImageView) findViewById(R.id.iv_nav_back);
        tv_contacts_title = (TextView) findViewById(R.id.tv_contacts_title);
        bt_contacts_complate = (Button) findViewById(R.id.bt_contacts_complate);
        alv_contacts_list = (ListView) findViewById(R.id.alv_contacts_list);
        contactsAdapter = new ContactsAdapter(this, contactslist);
        alv_contacts_list.setAdapter(contactsAdapter);
        tv_contacts_title.setTypeface(AppContext.getInstance().loadTypefaceSongti());
        tv_contacts_title.getPaint().setFakeBoldText(true);
        // Started only after contactsAdapter exists, because onPostExecute calls
        // notifyDataSetChanged on it.
        dealWithBgAsync = new DealWithBgAsync();
        dealWithBgAsync.execute();
    }

    @Override
    protected void initListener() {
        iv_nav_back.setOnClickListener(this);
        bt_contacts_complate.setOnClickListener(this);
        alv_contacts_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Selection state lives on the ContactsInfo item itself, and notifyDataSetChanged
                // redraws the rows so they show it.
                if (contactslist.get(position).isSelected()) {
                    contactslist.get(position).setSelected(false);
                } else {
                    contactslist.get(position).setSelected(true);
                }
                contactsAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void initData() {
        // Without this extra the complete button does nothing, because onClick checks
        // inviteResponse for null.
        inviteResponse = (InviteResponse) getIntent().getSerializableExtra("inviteResponse");
        // Converts the stored strings themselves, so every later toast and SMS uses the converted
        // text.
        if (StringUtils.equals(AppContext.getInstance().getFontLanguage(), "zh-hant")) {
            remindText = CommonUtils.toTradition(remindText);
            emsText = CommonUtils.toTradition(emsText);
        }
    }

    @Override
    public void onBackPressed() {
        if (isLoaded) {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_nav_back:
                if (isLoaded) {
                    finish();
                }
                break;
            case R.id.bt_contacts_complate:
                if (inviteResponse != null) {
                    sendSms(emsText + inviteResponse.getLink());
                }
                break;
        }
    }

    /**
     * Joins the numbers of the selected contacts with ';' in list order: selected numbers 111 and
     * 222 give "111;222" and the URI smsto:111;222. isOneSelected marks that no number has been
     * added yet. When nothing is selected, telnum stays empty and a toast with remindText is shown
     * instead.
     */
    private void sendSms(String s) {
        String telnum = "";
        boolean isOneSelected = true;
        for (ContactsInfo contacts : contactslist) {
            if (contacts.isSelected()) {
                if (isOneSelected) {
                    telnum = contacts.getContactsNumber();
                    isOneSelected = false;
                } else {
                    telnum = telnum + ";" + contacts.getContactsNumber();
                }
            }
        }
        if (StringUtils.isEmpty(telnum)) {
            UIHelper.toastMessage(this, remindText);
        } else {
            // ACTION_VIEW on an smsto: URI opens a messaging app with sms_body prefilled; this
            // code does not send the message itself.
            Uri uri = Uri.parse("smsto:" + telnum);
            Intent sendIntent = new Intent(Intent.ACTION_VIEW, uri);
            sendIntent.putExtra("sms_body", s);
            startActivity(sendIntent);

        }

    }


    /**
     * Rows come from the Phone table, so a contact with two numbers appears twice, once per
     * number. Rows are collected in a separate list and only added to the list the adapter holds
     * in onPostExecute, where the adapter is notified, on the UI thread.
     */
    class DealWithBgAsync extends AsyncTask<String, Integer, List<ContactsInfo>> {

        /**
         * Runs off the UI thread, so it builds its own list and leaves contactslist and the
         * adapter alone. For each phone row it reads the number, name, contact id and photo id. A
         * positive photo id loads the photo through the contact's URI; any other value uses the
         * bundled default avatar. A null cursor yields an empty list.
         */
        @Override
        protected List<ContactsInfo> doInBackground(String... params) {
            ContentResolver cr = getContentResolver();
            final String[] PROJECTION = new String[]{
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.NUMBER,
                    ContactsContract.CommonDataKinds.Phone.PHOTO_ID,
            };
            Cursor cur = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, PROJECTION, null, null, null);
            List<ContactsInfo> loaded = new ArrayList<>();
            if (cur != null) {
                while (cur.moveToNext()) {
                    ContactsInfo contacts = new ContactsInfo();
                    String number = cur.getString(cur.getColumnIndex(
                            ContactsContract.CommonDataKinds.Phone.NUMBER));
                    contacts.setContactsNumber(number);
                    String name = cur.getString(cur.getColumnIndex(
                            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                    contacts.setContactsName(name);
                    long contactid = cur.getLong(cur.getColumnIndex(
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
                    long photoid = cur.getLong(cur.getColumnIndex(
                            ContactsContract.CommonDataKinds.Phone.PHOTO_ID));
                    if (photoid > 0) {
                        Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactid);
                        InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(cr, uri);
                        Bitmap bitmap = BitmapFactory.decodeStream(input);
                        contacts.setContactsPhoto(bitmap);

                    } else {
                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_contacts_default_avatar);
                        contacts.setContactsPhoto(bitmap);

                    }
                    loaded.add(contacts);
                }
                cur.close();
            }

            // This returns the separate list, which onPostExecute adds to the shared field.
            return loaded;

        }

        @Override
        protected void onPostExecute(List<ContactsInfo> contactsInfos) {

            // isLoaded becomes true even when no rows were found, so back navigation is re-enabled
            // in every case once loading ends.
            isLoaded = true;
            contactslist.addAll(contactsInfos);
            contactsAdapter.notifyDataSetChanged();
        }
    }

}
