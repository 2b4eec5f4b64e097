/*
 * Shows the country list from CountryListUtils as plain text rows and hands the tapped country
 * back to whoever listens on the default EventBus. onCreate inflates the layout, then initView
 * wires the title bar, then initData fills the list. initData must run after initView because it
 * sets the adapter on lv_country. countryList and the row strings are built in the same order, so
 * a row's position indexes its bean directly.
 */
package com.eltalin.postman.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.eltalin.bdsh.application.SystemBarTintManager;
import com.eltalin.bdsh.base.BaseActivity;
import com.eltalin.bdsh.utils.CommonEvent;
import com.eltalin.paiyidaps.R;
import com.eltalin.postman.bean.CountryListBean;
import com.eltalin.postman.utils.CountryListUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Country picker for the phone prefix. A tap posts CommonEvent(101, name, phone prefix), which
 * LoginActivityV2 and RegisterActivity handle, and closes the screen.
 */
public class ContryListActivity extends BaseActivity {
    private TextView tv_back, tv_main_title;
    private ListView lv_country;
    private List<CountryListBean> countryList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contry_list);
        SystemBarTintManager.setTranslucentStatus(this);
        initView();
        initData();
    }

    @Override
    public void initView() {
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_main_title = (TextView) findViewById(R.id.tv_main_title);
        lv_country = (ListView) findViewById(R.id.lv_country);
        tv_main_title.setText(R.string.screens_choose_country);
        tv_back.setVisibility(View.VISIBLE);
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow acts like the system back key and closes the screen without
                // posting an event.
                onBackPressed();
            }
        });
    }

    @Override
    public void initData() {
        // Replaces the empty list set at construction. The click handler below reads this field,
        // so rows and beans stay aligned by position.
        countryList = CountryListUtils.getCountryList(mContext);
        List<String> rows = new ArrayList<>();
        for (CountryListBean bean : countryList) {
            // Row text is the name, two spaces, then + and the prefix; for example, phone "86"
            // gives a row ending "  +86".
            rows.add(bean.getName() + "  +" + bean.getPhone());
        }
        lv_country.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, rows));
        lv_country.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CountryListBean bean = countryList.get(position);
                // The event carries the raw prefix without the + added for display. finish() then
                // returns to the screen that opened the picker.
                EventBus.getDefault().post(new CommonEvent(101, bean.getName(), bean.getPhone()));
                finish();
            }
        });
    }
}
