/*
 * Shows the sound settings screen with two toggles, one for new-order alarms and one for refund
 * alarms. initData loads each toggle's saved state from SharePreferenceMethodUtils. Each change is
 * written back and broadcast on EventBus as CommonEvent 53 or 54, with the value "1" or "0".
 * Tapping tv_sound plays a sample through sysCommonV2, and the screen's context is always built
 * with the "en" language.
 */
package com.eltalin.bdsh.postman.activity.me;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.baidu.mobstat.StatService;
import com.common.sys.sysCommonV2;
import com.eltalin.bdsh.application.SystemBarTintManager;
import com.eltalin.bdsh.base.BaseActivity;
import com.eltalin.bdsh.postman.R;
import com.eltalin.bdsh.utils.AppLanguageUtils;
import com.eltalin.bdsh.utils.CommonEvent;
import com.eltalin.bdsh.utils.SharePreferenceUtils;
import com.eltalin.postman.utils.SharePreferenceMethodUtils;

import de.greenrobot.event.EventBus;

public class SysSettingActivity extends BaseActivity {

    private TextView tv_main_title;
    private TextView tv_back;
    SharePreferenceUtils sharePreferenceUtils;
    /**
     * tb_alarm is tied to the new-order alarm preference, and tb_alarm_refund to the refund alarm
     * preference.
     */
    private ToggleButton tb_alarm, tb_alarm_refund;
    private TextView tv_sound, tv_sound_refund;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sys_setting);
        SystemBarTintManager.setTranslucentStatus(this);
        initView();
        // Runs before initListener, so the setChecked calls that restore saved state fire no
        // change listener and repost no events.
        initData();
        initListener();
    }

    @Override
    public void initView() {
        tv_main_title = (TextView) findViewById(R.id.tv_main_title);
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_sound = (TextView) findViewById(R.id.tv_sound);
        tv_sound_refund = (TextView) findViewById(R.id.tv_sound_refund);
        tv_back.setVisibility(View.VISIBLE);
        tv_main_title.setText(getResources().getString(R.string.Sound_Setting));
        tb_alarm = (ToggleButton) findViewById(R.id.tb_alarm);
        tb_alarm_refund = (ToggleButton) findViewById(R.id.tb_alarm_refund);
    }

    @Override
    public void initData() {
        sharePreferenceUtils = new SharePreferenceUtils(this);
        //提示音设置选开关
        boolean isChecked = SharePreferenceMethodUtils.getNewOrderAlarm();
        tb_alarm.setChecked(isChecked);
        tb_alarm_refund.setChecked(SharePreferenceMethodUtils.getRefundOrderAlarm());
    }

    private void initListener() {
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tb_alarm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //提示音设置是否打开
                SharePreferenceMethodUtils.putNewOrderAlarm(isChecked);
                // Turns the boolean into "1" or "0" because the event carries a string value; key
                // 53 is for new orders.
                int isCheck = isChecked ? 1 : 0;
                EventBus.getDefault().post(new CommonEvent(53, isCheck + ""));
            }
        });
        tb_alarm_refund.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //提示音设置是否打开
                SharePreferenceMethodUtils.putRefundOrderAlarm(isChecked);
                int isCheck = isChecked ? 1 : 0;
                // Same encoding as above, but on key 54 for the refund toggle.
                EventBus.getDefault().post(new CommonEvent(54, isCheck + ""));
            }
        });
        tv_sound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sysCommonV2.playSound();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with StatService.onPause so the Baidu statistics record this page's visible time.
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);

    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Always wraps the base context with "en", whatever locale the device uses.
        super.attachBaseContext(AppLanguageUtils.attachBaseContext(newBase, "en"));
    }
}
