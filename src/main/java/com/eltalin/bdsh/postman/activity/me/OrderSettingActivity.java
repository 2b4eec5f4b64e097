/*
 * Shows a settings screen with one toggle for order auto-refresh, stored as the string "1" or "0".
 * onCreate builds it in three steps: initView finds the views, initData sets the toggle from the
 * stored value, and initListener wires the back button and the toggle. Each time the user flips
 * the toggle, the new value is saved and also posted over EventBus as a CommonEvent with key 88,
 * so subscribers to that key get the same "1" or "0".
 */
package com.eltalin.bdsh.postman.activity.me;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.baidu.mobstat.StatService;
import com.eltalin.bdsh.application.SystemBarTintManager;
import com.eltalin.bdsh.base.BaseActivity;
import com.eltalin.bdsh.postman.R;
import com.eltalin.bdsh.utils.AppLanguageUtils;
import com.eltalin.bdsh.utils.CommonEvent;
import com.eltalin.bdsh.utils.SharePreferenceUtils;
import com.eltalin.postman.utils.SharePreferenceMethodUtils;

import de.greenrobot.event.EventBus;

public class OrderSettingActivity extends BaseActivity {
    private TextView tv_main_title;
    private TextView tv_back;
    private ToggleButton tb_alarm;
    SharePreferenceUtils sharePreferenceUtils;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_setting);
        SystemBarTintManager.setTranslucentStatus(this);
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        tv_main_title = (TextView) findViewById(R.id.tv_main_title);
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_back.setVisibility(View.VISIBLE);
        tv_main_title.setText(getResources().getString(R.string.Order_setting));
        tb_alarm = (ToggleButton) findViewById(R.id.tb_alarm);

    }

    @Override
    public void initData() {
        sharePreferenceUtils = new SharePreferenceUtils(this);

        String isChecked= SharePreferenceMethodUtils.getOrderAutoRefresh();
        // Any stored value other than exactly "0" (for example "1") shows the toggle as on.
        tb_alarm.setChecked(!isChecked.equals("0"));
    }

    public void initListener() {
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                onBackPressed();
            }
        });
        // This listener is attached only after initData has set the toggle, so loading the stored
        // value neither writes it back nor posts an event.
        tb_alarm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharePreferenceMethodUtils.putOrderAutoRefresh(isChecked?"1":"0" );
                EventBus.getDefault().post(new CommonEvent(88,isChecked?"1":"0"));
            }
        });

    }
    @Override
    public void onResume() {
        super.onResume();
        // This call and StatService.onPause in onPause are paired, so the statistics library sees
        // when this page enters and leaves the foreground.
        StatService.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }
    @Override
    public void attachBaseContext(Context newBase) {
        //override方法中调用基类的方法中传入指定的语言(default language)
        super.attachBaseContext(AppLanguageUtils.attachBaseContext(newBase, "en"));
    }
}
