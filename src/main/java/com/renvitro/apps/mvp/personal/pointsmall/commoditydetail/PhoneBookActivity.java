/*
 * Shows the device's phone contacts in a sorted, letter-sectioned list that can be filtered by
 * name, and returns the picked number to the caller. processLogic styles the title bar. Then
 * loadData reads every phone entry from the contacts provider into contacts, sorts it and copies
 * it into filteredContacts before initViews builds the adapter on that list. Typing in the filter
 * field refilters filteredContacts in place, touching a letter on the side bar scrolls to that
 * section, and tapping a contact finishes the screen with the number as its result.
 */
package com.renvitro.apps.mvp.personal.pointsmall.commoditydetail;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvitro.apps.R;
import com.renvitro.apps.data.beans.PhoneInfoBean;
import com.renvitro.apps.mvp.adapter.PhoneBookAdapter;
import com.renvitro.apps.mvp.base.BaseActivity;
import com.renvitro.apps.mvp.base.Constants;
import com.renvitro.apps.utils.PinYinUtil;
import com.renvitro.apps.weight.ClearEditText;
import com.renvitro.apps.weight.MyToolBarView;
import com.renvitro.apps.weight.SideBar;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 联系人
 *
 */
public class PhoneBookActivity extends BaseActivity
        implements TextWatcher, PhoneBookAdapter.OnRecyclerViewListener,
        MyToolBarView.ToolBarListener, SideBar.OnTouchingLetterChangedListener {

    @BindView(R.id.title_bar_phonebook)
    MyToolBarView titleBarPhonebook;
    @BindView(R.id.phone_book_filter_edit)
    ClearEditText phoneBookFilterEdit;
    @BindView(R.id.phone_book_recyclerview)
    RecyclerView phoneBookRecyclerview;
    @BindView(R.id.phone_book_noResult)
    TextView phoneBookNoResult;
    @BindView(R.id.phone_book_anno)
    TextView phoneBookAnno;
    @BindView(R.id.phone_book_sideBar)
    SideBar phoneBookSideBar;


    /**
     * All contacts, read once in loadData and kept in sorted order; filteredContacts is the subset
     * currently shown, and it is the list the adapter was built with.
     */
    private List<PhoneInfoBean> contacts;
    private List<PhoneInfoBean> filteredContacts;

    private RecyclerView.LayoutManager layoutManager;
    private PhoneBookAdapter contactAdapter;

    @Override
    protected void setLayoutView() {
        // Pan mode shifts the window instead of resizing it when the keyboard opens for the filter
        // field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_phone_book);
    }

    @Override
    protected void setListener() {
        titleBarPhonebook.setListener(this);
        phoneBookFilterEdit.addTextChangedListener(this);
        phoneBookSideBar.setOnTouchingLetterChangedListener(this);
    }

    @Override
    public void onBackListener(View view) {
        finish();
    }
    @Override
    public void onSetListener(View view) {
    }


    @Override
    protected void processLogic() {
        Constants.setWindowStatusBarColor(this, R.color.other_background);

        titleBarPhonebook.setBackgroundColor(Color.WHITE);
        titleBarPhonebook.setBackBackground(R.drawable.arrow_back_hover);
        int textColor = mContext.getResources().getColor(R.color.activity_title);
        titleBarPhonebook.setTitleColor(textColor);
        titleBarPhonebook.setTitle("电话簿");

        // Data must be loaded before initViews, because setupRecyclerView hands filteredContacts
        // to the adapter and that list has to be filled by then.
        loadData();
        initViews();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        filterContacts(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onTouchingLetterChanged(String text) {
        // Only the first character of the touched side-bar text is used as the section key. A
        // result of -1 means no contact is in that section, so the list stays where it is; offset
        // 0 puts the section's first entry at the top.
        int position = contactAdapter.getPositionForSection(text.charAt(0));
        if (position != -1) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, 0);
        }
    }

    @Override
    public void onItemClick(PhoneInfoBean contact, int position) {
        // A null contact is ignored; otherwise the number goes back under the extra key
        // phone_number with result code 100 and the screen closes.
        if (contact != null) {
            Intent intent = new Intent();
            intent.putExtra("phone_number", contact.getNumber());
            this.setResult(100, intent);
            finish();
        }
    }

    @Override
    public boolean onItemLongClick(PhoneInfoBean contact, int position) {
        return false;
    }

    private void initViews() {
        phoneBookNoResult.setVisibility(View.GONE);
        setupRecyclerView();
        setupSideBar();
    }

    private void setupSideBar() {
        phoneBookAnno.setVisibility(View.GONE);
        phoneBookSideBar.setTextView(phoneBookAnno);
    }

    private void setupRecyclerView() {
        phoneBookRecyclerview.setHasFixedSize(true);
        contactAdapter = new PhoneBookAdapter(filteredContacts);
        contactAdapter.setOnRecyclerViewListener(this);
        layoutManager = new LinearLayoutManager(this);
        phoneBookRecyclerview.setLayoutManager(layoutManager);
        // The sticky-header decoration takes its headers from the same adapter, so section headers
        // stay pinned while the list scrolls.
        phoneBookRecyclerview.addItemDecoration(new StickyRecyclerHeadersDecoration(contactAdapter));
        phoneBookRecyclerview.setAdapter(contactAdapter);
    }


    private void loadData() {
        contacts = new ArrayList<>();
        filteredContacts = new ArrayList<>();
        queryContacts(this, contacts);
        sortContacts();
        filteredContacts.addAll(contacts);
    }

    private void sortContacts() {
        // Uses PhoneInfoBean's natural ordering; filtering keeps this order because it walks
        // contacts front to back.
        Collections.sort(contacts);
    }

    private void filterContacts(String query) {
        // The list object is cleared and refilled rather than replaced, since the adapter was
        // given this same instance and notifyDataSetChanged then redraws from it.
        filteredContacts.clear();

        if (TextUtils.isEmpty(query)) {
            filteredContacts.addAll(contacts);
        } else {
            int count = contacts.size();
            for (int i = 0; i < count; i++) {
                PhoneInfoBean contact = contacts.get(i);
                String name = contact.getName();
                // Plain case-sensitive substring match on the display name: the query an keeps
                // Dana but not Anna.
                if (!TextUtils.isEmpty(query) && name.contains(query)) {
                    filteredContacts.add(contact);
                }
            }
        }

        // An empty result, meaning no name matched, shows the no-result text; otherwise that text
        // is hidden.
        if (0 == filteredContacts.size()) {
            phoneBookNoResult.setVisibility(View.VISIBLE);
        } else {
            phoneBookNoResult.setVisibility(View.GONE);
        }
        contactAdapter.notifyDataSetChanged();
    }


    public void queryContacts(Context context, List<PhoneInfoBean> contactList) {
        PinYinUtil pinYinUtil = new PinYinUtil();

        ContentResolver resolver = context.getContentResolver();
        // Queries the phone data table with no projection, selection or sort order, so there is
        // one row per phone number and a contact with two numbers appears twice.
        Cursor cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                null, null, null, null);
        try {
        while (cursor.moveToNext()) {
            String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            String number = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

            // Section letter: first letter of the name's pinyin, "#" if it is not a word character
            String sortKey = pinYinUtil.getStringPinYin(name);
            // If the pinyin string is zhangsan, the key becomes Z. A leading digit is kept because
            // \w accepts it, and characters in the given CJK range also pass, while a leading
            // symbol such as + fails the pattern.
            sortKey = sortKey.toUpperCase().substring(0, 1);
            if (!Pattern.matches("^[\\w\\u4e00-\\u9fa5]$", sortKey)) {
                sortKey = "#";
            }

            PhoneInfoBean newContact = new PhoneInfoBean(name, number, sortKey);
            contactList.add(newContact);
        }
        } finally {
            // Closing in finally releases the cursor even if reading a row throws.
            cursor.close();
        }
    }

}
