/*
 * Turns a parsed vCard into labelled rows in a ListView and can pass the same data to the contacts
 * app's new-contact screen. createListViewData must run first. It builds parallel key and value
 * lists, maps each key to a string resource for its label, drops empty values, and installs
 * ResultListAdapter. It also keeps the phone and email lists from the vCard. saveToContacts reads
 * name, company, job, url, address and note back from the shown rows by key, but builds phones and
 * emails straight from those stored lists. clear empties the rows, and saveToContacts needs them
 * again before it can look anything up.
 */
package com.android.captureme.uipackage.nomal;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Website;
import android.provider.ContactsContract.Intents;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.captureme.R;
import com.zainamai.barcodesdk.utils.ElemInfo;
import com.zainamai.barcodesdk.utils.ElemInfo.ELEMTYPES;
import com.zainamai.barcodesdk.utils.VCardInfo;

import java.util.ArrayList;
import java.util.List;

public class ScanVcardListView {
    private static final String TAG = "CAM_ScanVcardListView";

    // key
    private String key_name       = "name";
    /**
     * These keys tag each row. getEntryIdsByKey and getContent compare them ignoring case, so each
     * must differ from the others in more than case.
     */
    private String key_tel_home   = "hometel";
    private String key_tel_work   = "worktel";
    private String key_tel_other  = "other";
    private String key_cell       = "mobile";
    private String key_email_home = "homeemail";
    private String key_email_work = "workemail";
    private String key_email_other = "otheremail";
    private String key_job        = "title";
    private String key_company    = "crop";
    private String key_div        = "div";
    private String key_fax_home   = "homefax";
    private String key_fax_work   = "workfax";
    private String key_uri        = "url";
    private String key_addr       = "addr";
    private String key_note       = "note";

    /**
     * These keep the vCard's own phone and email lists for saveToContacts, including entries whose
     * text was empty and so hidden from the list.
     */
    private ArrayList<ElemInfo> tel_phones;
    private ArrayList<ElemInfo> emails;
    /**
     * Holds only the entries with non-empty text, in key order. It is the sole source for
     * getContent.
     */
    private ArrayList<ItemData> mDataList;
    private Context             mContext;
    private ListView            mListView;
    /**
     * During createListViewData these run parallel to the local value list: index i of each
     * describes the same entry.
     */
    private List<String>        mKey;
    private List<Integer>       mEntryIds;

    ScanVcardListView(Context context, ListView list) {
        mContext = context;
        mListView = list;
    }

    public void createListViewData(VCardInfo vcardInfo) {
        // The seven fixed keys come first in this order. mInfo below adds the matching vCard
        // values in the same order so that key i pairs with value i.
        mKey = new ArrayList<String>();
        mKey.add(key_name);
        mKey.add(key_company);
        mKey.add(key_job);
        mKey.add(key_div);
        mKey.add(key_uri);
        mKey.add(key_addr);
        mKey.add(key_note);

        List<String> mInfo = new ArrayList<String>();
        mInfo.add(vcardInfo.name);
        mInfo.add(vcardInfo.corp);
        mInfo.add(vcardInfo.title);
        mInfo.add(vcardInfo.div);
        mInfo.add(vcardInfo.url);
        mInfo.add(vcardInfo.addr);
        mInfo.add(vcardInfo.note);

        // phone numbers
        tel_phones = vcardInfo.tel_phones;
        if (tel_phones != null && tel_phones.size() > 0) {
            for (int index = 0; index < tel_phones.size(); index++) {
                // getPhoneKey gives "" for a type it does not map, including null. Such entries go
                // into neither list, which keeps keys and values aligned. For example, phones
                // [CELL "123", untyped "456"] add only "mobile" with "123".
                String key = getPhoneKey(tel_phones.get(index).type);

                if (!key.isEmpty()) {
                    mKey.add(key);
                    String info = tel_phones.get(index).number;
                    mInfo.add(info);
                }
            }
        }

        // mails
        emails = vcardInfo.emails;
        if (emails != null && emails.size() > 0) {
            for (int index = 0; index < emails.size(); index++) {
                // Both CELL and ELSE emails map to "otheremail", so both rows get the same label.
                String key = getEmailKey(emails.get(index).type);

                if (!key.isEmpty()) {
                    mKey.add(key);
                    String info = emails.get(index).number;
                    mInfo.add(info);
                }
            }
        }

        // get every item's label name's id;
        mEntryIds = getEntryIdsByKey(mKey);

        mDataList = new ArrayList<ItemData>();
        for (int i = 0; i < mKey.size(); i++) {
            String info = mInfo.get(i);
            // Null or empty values are skipped, so mDataList can be shorter than mKey. A vCard
            // with only a name and one mobile number gives two rows, "name" and "mobile".
            if (info == null || TextUtils.isEmpty(info)) {
                continue;
            } else {
                ItemData mData = new ItemData();
                mData.setItemData(mKey.get(i), mEntryIds.get(i), info);
                mDataList.add(mData);
            }
        }
        // Each call installs a fresh adapter over the newly built list.
        mListView.setAdapter(new ResultListAdapter(mDataList));
    }

    /**
     * Returns the first row whose key matches, ignoring case, or null when no row has that key,
     * including when the value was empty. The keys looked up here are the fixed ones, which occur
     * at most once.
     */
    private String getContent(String my_key) {
        for (int i = 0; i < mDataList.size(); i++) {
            ItemData data = mDataList.get(i);
            if (data.key.equalsIgnoreCase(my_key)) {
                return data.content;
            }
        }

        return null;
    }

    public void saveToContacts() {
        // The Insert action opens the contacts editor prefilled from the extras. Each setType call
        // replaces the previous type, so only the raw_contact type stays on the intent.
        Intent intent = new Intent(Intents.Insert.ACTION);
        intent.setType("vnd.android.cursor.dir/person");
        intent.setType("vnd.android.cursor.dir/contact");
        intent.setType("vnd.android.cursor.dir/raw_contact");

        String name = getContent(key_name);
        if (name != null) {
            intent.putExtra(Intents.Insert.NAME, name);
        }

        String company = getContent(key_company);
        if (company != null) {
            intent.putExtra(Intents.Insert.COMPANY, company);
        }

        String job = getContent(key_job);
        if (job != null) {
            intent.putExtra(Intents.Insert.JOB_TITLE, job);
        }

        // Collects ContentValues rows, each tagged with a data MIME type. They are attached below
        // under the key "data".
        ArrayList<ContentValues> mPhoneAndEmailList = new ArrayList<ContentValues>();
        // The website is sent as a Website data row with its own MIME type, not as a plain extra.
        String url = getContent(key_uri);
        if (url != null) {
            ContentValues mWebsite = new ContentValues();
            mWebsite.put(ContactsContract.Data.MIMETYPE, Website.CONTENT_ITEM_TYPE);
            mWebsite.put(Website.URL, url);
            mPhoneAndEmailList.add(mWebsite);
        }

        String addr = getContent(key_addr);
        if (addr != null) {
            intent.putExtra(Intents.Insert.POSTAL, addr);
        }

        String note = getContent(key_note);
        if (note != null) {
            intent.putExtra(Intents.Insert.NOTES, note);
        }

        // Phones come from the stored vCard list, not from the shown rows. An entry with an empty
        // but non-null number still gets a row, and only null numbers are skipped. Each known type
        // maps to a Phone.TYPE constant. Fax types are included here, unlike for emails, and an
        // unknown type adds nothing.
        if (tel_phones != null && tel_phones.size() > 0) {
            String key = "";

            for (int index = 0; index < tel_phones.size(); index++) {
                ElemInfo info = tel_phones.get(index);
                if (info.number == null) {
                    continue;
                }

                if (ELEMTYPES.HOME.equals(info.type)) {
                    key = android.provider.ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE;

                    ContentValues mPhone = new ContentValues();
                    mPhone.put(ContactsContract.Data.MIMETYPE, key);
                    mPhone.put(Phone.TYPE, Phone.TYPE_HOME);
                    mPhone.put(Phone.NUMBER, info.number);
                    mPhoneAndEmailList.add(mPhone);

                } else if (ELEMTYPES.WORK.equals(info.type)) {
                    key = android.provider.ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE;

                    ContentValues mPhone = new ContentValues();
                    mPhone.put(ContactsContract.Data.MIMETYPE, key);
                    mPhone.put(Phone.TYPE, Phone.TYPE_WORK);
                    mPhone.put(Phone.NUMBER, info.number);
                    mPhoneAndEmailList.add(mPhone);

                } else if (ELEMTYPES.CELL.equals(info.type)) {
                    key = android.provider.ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE;

                    ContentValues mPhone = new ContentValues();
                    mPhone.put(ContactsContract.Data.MIMETYPE, key);
                    mPhone.put(Phone.TYPE, Phone.TYPE_MOBILE);
                    mPhone.put(Phone.NUMBER, info.number);
                    mPhoneAndEmailList.add(mPhone);

                } else if (ELEMTYPES.HOME_FAX.equals(info.type)) {
                    key = android.provider.ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE;

                    ContentValues mPhone = new ContentValues();
                    mPhone.put(ContactsContract.Data.MIMETYPE, key);
                    mPhone.put(Phone.TYPE, Phone.TYPE_FAX_HOME);
                    mPhone.put(Phone.NUMBER, info.number);
                    mPhoneAndEmailList.add(mPhone);

                } else if (ELEMTYPES.WORK_FAX.equals(info.type)) {
                    key = android.provider.ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE;

                    ContentValues mPhone = new ContentValues();
                    mPhone.put(ContactsContract.Data.MIMETYPE, key);
                    mPhone.put(Phone.TYPE, Phone.TYPE_FAX_WORK);
                    mPhone.put(Phone.NUMBER, info.number);
                    mPhoneAndEmailList.add(mPhone);

                } else if (ELEMTYPES.ELSE.equals(info.type)) {
                    key = android.provider.ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE;

                    ContentValues mPhone = new ContentValues();
                    mPhone.put(ContactsContract.Data.MIMETYPE, key);
                    mPhone.put(Phone.TYPE, Phone.TYPE_OTHER);
                    mPhone.put(Phone.NUMBER, info.number);
                    mPhoneAndEmailList.add(mPhone);
                }
            }
        }
        
        // Emails go as at most three single-value extras: HOME to EMAIL, WORK to SECONDARY_EMAIL,
        // ELSE or CELL to TERTIARY_EMAIL. putExtra replaces an earlier value under the same key,
        // so two work emails leave only the second. Fax types add nothing, and values are trimmed
        // first.
        if (emails != null && emails.size() > 0) {
            String key = "";
            String value = "";

            for (int index = 0; index < emails.size(); index++) {
                ElemInfo info = emails.get(index);
                if (info.number == null) {
                    continue;
                }

                if (ELEMTYPES.HOME.equals(info.type)) {
                    key = Intents.Insert.EMAIL;
                    value = info.number.trim();

                    intent.putExtra(key, value);
                } else if (ELEMTYPES.WORK.equals(info.type)) {
                    key = Intents.Insert.SECONDARY_EMAIL;
                    value = info.number.trim();

                    intent.putExtra(key, value);
                } else if (ELEMTYPES.ELSE.equals(info.type)
                        || ELEMTYPES.CELL.equals(info.type)) {
                    key = Intents.Insert.TERTIARY_EMAIL;
                    value = info.number.trim();

                    intent.putExtra(key, value);
                }
            }

        }
        // The list is attached only if at least one phone or website row was built.
        if (mPhoneAndEmailList.size() > 0) {
            intent.putParcelableArrayListExtra("data", mPhoneAndEmailList);
        }
        mContext.startActivity(intent);
    }

    /**
     * The adapter on the list view holds this same ArrayList, so clearing it also empties what the
     * adapter counts. With the field set to null, getContent and saveToContacts need
     * createListViewData to run again.
     */
    public void clear() {
        if (mDataList != null) {
            mDataList.clear();
        }
        mDataList = null;
    }

    /**
     * One shown row. key is what getContent matches, labelId is a string resource id resolved in
     * getView, and content is the text shown.
     */
    private class ItemData {
        String key;
        int    labelId;
        String content;

        public void setItemData(String key, int labelId, String content) {
            this.key = key;
            this.labelId = labelId;
            this.content = content;
        }
    }

    /**
     * Maps a phone type to its key. It returns "" for null or unmapped types, which
     * createListViewData treats as "skip this entry". ELSE maps to "other".
     */
    private String getPhoneKey(ELEMTYPES type) {
        String key = "";
        if (ELEMTYPES.HOME.equals(type)) {
            key = key_tel_home;
        } else if (ELEMTYPES.WORK.equals(type)) {
            key = key_tel_work;
        } else if (ELEMTYPES.CELL.equals(type)) {
            key = key_cell;
        } else if (ELEMTYPES.HOME_FAX.equals(type)) {
            key = key_fax_home;
        } else if (ELEMTYPES.WORK_FAX.equals(type)) {
            key = key_fax_work;
        } else if (ELEMTYPES.ELSE.equals(type)) {
            key = key_tel_other;
        }

        return key;
    }

    /**
     * Maps an email type to its key. There are no fax branches, so fax-typed emails return "" and
     * are skipped. CELL and ELSE share key_email_other.
     */
    private String getEmailKey(ELEMTYPES type) {
        String key = "";
        if (ELEMTYPES.HOME.equals(type)) {
            key = key_email_home;
        } else if (ELEMTYPES.WORK.equals(type)) {
            key = key_email_work;
        } else if (ELEMTYPES.CELL.equals(type)) {
            key = key_email_other;
        } else if (ELEMTYPES.ELSE.equals(type)) {
            key = key_email_other;
        }

        return key;
    }

    /**
     * Adds one string resource id per recognised key, in input order. A key matching no branch
     * adds nothing, so callers must pass only the known keys to keep positions aligned with the
     * input list.
     */
    private List<Integer> getEntryIdsByKey(List<String> keys) {
        List<Integer> ids = new ArrayList<Integer>();
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            if (key_name.equalsIgnoreCase(key)) {
                ids.add(R.string.scan_card_name);
            } else if (key_company.equalsIgnoreCase(key)) {
                ids.add(R.string.scan_card_company);
            } else if (key_job.equalsIgnoreCase(key)) {
                ids.add(R.string.scan_card_job);
            } else if (key_div.equalsIgnoreCase(key)) {
                ids.add(R.string.scan_card_div);
            } else if (key_uri.equalsIgnoreCase(key)) {
                ids.add(R.string.scan_card_url);
            } else if (key_addr.equalsIgnoreCase(key)) {
                ids.add(R.string.scan_card_addr);
            } else if (key_note.equalsIgnoreCase(key)) {
                ids.add(R.string.scan_card_note);
            } else if (key_tel_home.equalsIgnoreCase(key)) {
                ids.add(R.string.scan_card_tel_home);
            } else if (key_tel_work.equalsIgnoreCase(key)) {
                ids.add(R.string.scan_card_tel_work);
            } else if (key_cell.equalsIgnoreCase(key)) {
                ids.add(R.string.scan_card_cell);
            } else if (key_fax_home.equalsIgnoreCase(key)) {
                ids.add(R.string.scan_card_fax_home);
            } else if (key_fax_work.equalsIgnoreCase(key)) {
                ids.add(R.string.scan_card_fax_work);
            } else if (key_tel_other.equalsIgnoreCase(key)) {
                ids.add(R.string.scan_card_tel_other);
            } else if (key_email_home.equalsIgnoreCase(key)) {
                ids.add(R.string.scan_card_email_home);
            } else if (key_email_work.equalsIgnoreCase(key)) {
                ids.add(R.string.scan_card_email_work);
            } else if (key_email_other.equalsIgnoreCase(key)) {
                ids.add(R.string.scan_card_email_other);
            }
        }
        return ids;
    }

    /**
     * Caches a row's two TextViews on the row view through setTag, so recycled rows skip
     * findViewById.
     */
    private class ViewHolder {
        TextView label;
        TextView content;
    }

    class ResultListAdapter extends BaseAdapter {

        private ArrayList<ItemData> list = null;

        public ResultListAdapter(ArrayList<ItemData> list) {
            this.list = list;
        }

        public int getCount() {
            return list.size();
        }

        /**
         * getView reads rows from the list by position, so nothing here relies on getItem.
         */
        public Object getItem(int position) {
            return null;
        }

        /**
         * A row's position in the list is also its id.
         */
        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;

            // A new row layout is inflated only when there is no recycled view. Otherwise the
            // holder comes back from the tag. Both paths then set both texts, so a reused row
            // never keeps an earlier row's label or content.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(mContext, R.layout.scan_list_item, null);
                viewHolder.label = (TextView) convertView.findViewById(R.id.scan_label);
                viewHolder.content = (TextView) convertView.findViewById(R.id.scan_content);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // labelId is a resource id, so the label text is looked up in the current resources
            // each time the row is bound.
            viewHolder.label.setText(mContext.getResources().getString(list.get(position).labelId));
            viewHolder.content.setText(list.get(position).content);
            return convertView;
        }

    }

}
