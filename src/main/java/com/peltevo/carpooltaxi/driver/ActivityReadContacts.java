/*
 * Builds its layout in code and fills mContacts once before the adapter is attached; the
 * ArrayAdapter shows that same list, so the order read is the order shown. With no permission or
 * no phone entries the list stays empty, and the text view set as empty view is shown instead.
 */
package com.peltevo.carpooltaxi.driver;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.peltevo.carpooltaxi.driver.view.TitleView;

import java.util.ArrayList;

/**
 * The phone's contacts with their numbers, read from the ContactsContract provider; picking one
 * opens the commit-order screen for that number, and a saved order closes this screen too.
 */
public class ActivityReadContacts extends BaseActivity {
    /**
     * Each entry is {shown name, number with spaces and dashes removed}; a contact with several
     * numbers gives several entries.
     */
    private final ArrayList<String[]> mContacts = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TitleView titleView = new TitleView(this);
        titleView.setTitle("通讯录");
        titleView.setTitleBackVisibility(View.VISIBLE);
        titleView.setTitleBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView empty = new TextView(this);
        empty.setText("暂无联系人");
        empty.setPadding(40, 40, 40, 40);
        root.addView(empty, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        ListView listView = new ListView(this);
        // Height 0 with weight 1 lets the list take the space left under the title.
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        listView.setEmptyView(empty);
        setContentView(root);

        // Read before the adapter is built, so the adapter sees the full list without
        // notifyDataSetChanged.
        readContacts();
        listView.setAdapter(new ArrayAdapter<String[]>(this, android.R.layout.simple_list_item_2,
                android.R.id.text1, mContacts) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // super fills text1 with the array's toString, so both lines are set again from
                // the entry.
                View view = super.getView(position, convertView, parent);
                ((TextView) view.findViewById(android.R.id.text1)).setText(getItem(position)[0]);
                ((TextView) view.findViewById(android.R.id.text2)).setText(getItem(position)[1]);
                return view;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Index 1 is the cleaned number, so the order screen gets the number and not the
                // name.
                CommitOrderActivity.startCommitOrderActivity(ActivityReadContacts.this, mContacts.get(position)[1]);
            }
        });
    }

    /** Name and number of every phone entry, by name; none without the contacts permission. */
    private void readContacts() {
        Cursor cursor;
        try {
            // Only name and number are projected, read below as columns 0 and 1, sorted by name
            // ascending.
            cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                            ContactsContract.CommonDataKinds.Phone.NUMBER},
                    null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC");
        } catch (SecurityException e) {
            return;
        }
        if (cursor == null) {
            return;
        }
        // Rows without a number are skipped, and a missing name falls back to the number. Example:
        // "12 34-56" is stored as "123456".
        while (cursor.moveToNext()) {
            String number = cursor.getString(1);
            if (number != null) {
                String name = cursor.getString(0);
                mContacts.add(new String[]{name == null ? number : name, number.replace(" ", "").replace("-", "")});
            }
        }
        cursor.close();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the commit-order request with RESULT_OK closes this screen; a cancelled order
        // returns to the list.
        if (requestCode == CommitOrderActivity.CommitOrder_RequestCode && resultCode == RESULT_OK) {
            finish();
        }
    }
}
