/*
 * Lets the user choose a start and end date and hands the range back through EventBus. Both dates
 * are shown in text views as yyyy-MM-dd, prefilled from the "startDate" and "endDate" intent
 * extras or today's date. Tapping either date opens a picker seeded from the last accepted value
 * or today. Submit checks that both are set and that the end is not before the start, then posts
 * CommonEvent key 24 and closes; HistoryOrderListActivity handles key 24. Submit reads the text
 * views, not the startTime and endTime fields.
 */
package com.eltalin.bdsh.postman.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import com.common.date.AbsDateTimerPickerHelper;
import com.common.date.IDateTimePickerHelper;
import com.common.date.XDatePickerDialog;
import com.eltalin.bdsh.application.SystemBarTintManager;
import com.eltalin.bdsh.base.BaseActivity;
import com.eltalin.bdsh.postman.R;
import com.eltalin.bdsh.utils.CommonEvent;
import com.eltalin.bdsh.utils.DateTimeUtils;
import com.eltalin.bdsh.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CustomActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_back,tv_main_title;
    private TextView tv_start_time,tv_end_time;
    private Button bt_submit;
    private IDateTimePickerHelper dateTimePickerHelper;
    /**
     * Same yyyy-MM-dd layout that the pickers' split("-") parses back into year, month and day.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Hold the last accepted date strings only to seed the pickers; each stays null until an
     * intent extra or a pick sets it.
     */
    private String startTime,endTime;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom);
        SystemBarTintManager.setTranslucentStatus(this);
        initView();
        initData();
    }

    @Override
    public void initView() {
        tv_back = findViewById(R.id.tv_back);
        tv_main_title = findViewById(R.id.tv_main_title);
        tv_start_time = findViewById(R.id.tv_start_time);
        tv_end_time = findViewById(R.id.tv_end_time);
        bt_submit = findViewById(R.id.bt_submit);
    }

    @Override
    public void initData() {
        tv_back.setVisibility(View.VISIBLE);
        tv_main_title.setText(getResources().getString(R.string.Custom_Filtering));
        tv_back.setOnClickListener(this);
        bt_submit.setOnClickListener(this);
        tv_start_time.setOnClickListener(this);
        tv_end_time.setOnClickListener(this);
        //初始化时间
        if(!TextUtils.isEmpty(getIntent().getStringExtra("startDate"))){
            startTime = getIntent().getStringExtra("startDate");
            tv_start_time.setText(startTime);
        }else {
            tv_start_time.setText(DateTimeUtils.getCurDate());
        }
        if(!TextUtils.isEmpty(getIntent().getStringExtra("endDate"))){
            endTime = getIntent().getStringExtra("endDate");
            tv_end_time.setText(endTime);
        }else {
            tv_end_time.setText(DateTimeUtils.getCurDate());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.bt_submit:
                // End is checked before start, so with both empty only the end-time message shows.
                if(TextUtils.isEmpty(tv_end_time.getText().toString())){
                    ToastUtil.showToast(mContext,"请选择结束时间");
                }else if (TextUtils.isEmpty(tv_start_time.getText().toString())){
                    ToastUtil.showToast(mContext,"请选择开始时间");
                }else if(Long.parseLong(DateTimeUtils.date3TimeStamp(tv_end_time.getText()+""))<Long.parseLong(DateTimeUtils.date3TimeStamp(tv_start_time.getText()+""))){
                    ToastUtil.showToast(mContext,"对不起，您选的结束时间不能小于开始时间");
                }else{
                    // Key 24 carries the start text as the value and the end text as the other
                    // value, the order the receiver reads them in.
                    EventBus.getDefault().post(new CommonEvent(24, tv_start_time.getText() + "", tv_end_time.getText() + ""));
                    onBackPressed();
                }
                break;
            case R.id.tv_start_time:
                dateTimePickerHelper = new AbsDateTimerPickerHelper();
                final Calendar cal = Calendar.getInstance();
                int YEAR = cal.get(Calendar.YEAR);
                // 1-based month, matching the parsed date below
                int MONTH = cal.get(Calendar.MONTH) + 1;
                int DAY_OF_MONTH = cal.get(Calendar.DAY_OF_MONTH);
                // Starts as an empty array so the length check below fails when no start date is
                // stored.
                String[] str = {};
                if (!TextUtils.isEmpty(startTime)) {
                    str = startTime.split("-");
                }
                // Only a three-part string such as yyyy-MM-dd replaces today's values; anything
                // else keeps the current day.
                if (str.length == 3) {
                    YEAR = Integer.parseInt(str[0]);
                    MONTH = Integer.parseInt(str[1]);
                    DAY_OF_MONTH = Integer.parseInt(str[2]);
                }
                // The picker takes a 0-based month, so a stored month of 03 is passed as 2.
                dateTimePickerHelper.showDatePicker(this, YEAR, MONTH - 1, DAY_OF_MONTH, 0,new XDatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth) {
                        // monthOfYear arrives 0-based like Calendar.MONTH, so it is set unchanged;
                        // cal keeps the time of day it had when created.
                        cal.set(Calendar.YEAR, year);
                        cal.set(Calendar.MONTH, monthOfYear);
                        cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        String starttime = format.format(new Date(cal.getTimeInMillis()));
                        String currtime = DateTimeUtils.getCurDate();
                        // The pick is stored and shown only when date3TimeStamp yields a non-empty
                        // value for both it and today; otherwise the old start date stays. The
                        // order against the end date is checked on submit, not here.
                        if(!TextUtils.isEmpty(DateTimeUtils.date3TimeStamp(starttime)) && !TextUtils.isEmpty(DateTimeUtils.date3TimeStamp(currtime))){
                            startTime = starttime;
                            tv_start_time.setText(starttime);
                        }else{
                            ToastUtil.showToast(mContext,"获取时间失败!");
                        }
                    }
                });
                break;

            case R.id.tv_end_time:
                dateTimePickerHelper = new AbsDateTimerPickerHelper();
                // Mirrors the start-date branch for the end date, using endTime and ca2.
                final Calendar ca2 = Calendar.getInstance();
                int year = ca2.get(Calendar.YEAR);
                // 1-based month, matching the parsed date below
                int month = ca2.get(Calendar.MONTH) + 1;
                int day = ca2.get(Calendar.DAY_OF_MONTH);
                String[] st = {};
                if (!TextUtils.isEmpty(endTime)) {
                    st = endTime.split("-");
                }
                if (st.length == 3) {
                    year = Integer.parseInt(st[0]);
                    month = Integer.parseInt(st[1]);
                    day = Integer.parseInt(st[2]);
                }
                // Month goes in 0-based, as for the start picker.
                dateTimePickerHelper.showDatePicker(this, year, month - 1, day, 0,new XDatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth) {
                        ca2.set(Calendar.YEAR, year);
                        ca2.set(Calendar.MONTH, monthOfYear);
                        ca2.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        String endtime = format.format(new Date(ca2.getTimeInMillis()));
                        String currtime = DateTimeUtils.getCurDate();
                        // Same acceptance rule as for the start date; a failed conversion keeps
                        // the previous end date.
                        if(!TextUtils.isEmpty(DateTimeUtils.date3TimeStamp(endtime)) && !TextUtils.isEmpty(DateTimeUtils.date3TimeStamp(currtime))){
                            endTime = endtime;
                            tv_end_time.setText(endtime);
                        }else{
                            ToastUtil.showToast(mContext,"获取时间失败!");
                        }
                    }
                });
                break;
        }
    }
}
