package com.eltalin.bdsh.postman.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.common.chat.ChatManger;
import com.common.chat.MessageCallBackInterface;
import com.common.sys.SysMetaDataUtils;
import com.eltalin.bdsh.api.ApiCommonConstants;
import com.eltalin.bdsh.application.MyApplication;
import com.eltalin.bdsh.base.BaseActivity;
import com.eltalin.bdsh.postman.R;
import com.eltalin.bdsh.postman.fragment.MainFragmentAdapter;
import com.eltalin.bdsh.postman.fragment.ManagementFragment;
import com.eltalin.bdsh.postman.fragment.NewManagementFragment;
import com.eltalin.bdsh.postman.fragment.NewOrderFragment;
import com.eltalin.bdsh.postman.fragment.PYDMineFragment;
import com.eltalin.bdsh.postman.fragment.homefragment.HandleFragment;
import com.eltalin.bdsh.utils.CommonEvent;
import com.eltalin.bdsh.utils.NoScrollViewPager;
import com.eltalin.postman.fragment.ZBNewOrderListFragment;
import com.eltalin.postman.utils.SharePreferenceMethodUtils;
import com.hyphenate.chat.EMMessage;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * V1 home (system version other than 2), the counterpart of MainActivityV2 with the V1 pages:
 * order hall (the crowd-source hall for version 3), orders in hand, management and mine. A
 * RadioGroup drives a NoScrollViewPager, pager indexes 0 to 3. Started by LoginUtils,
 * LoginBaseActivity, MyReceiver (with the push extras) and the NewOrderService notification.
 */
public class MainActivity extends BaseActivity {
    private RadioGroup radioGroup;
    private NoScrollViewPager vp_content;
    private long exitTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_v2);
        initView();
        initData();
        //初始化环信
        initHxChat();
    }

    @Override
    public void initView() {
        radioGroup = (RadioGroup) findViewById(R.id.radiogroup);
        vp_content = (NoScrollViewPager) findViewById(R.id.vp_content);
    }

    @Override
    public void initData() {
        // The V1 login stores the host it logged in to; requests go there.
        if (!TextUtils.isEmpty(SharePreferenceMethodUtils.getBaseHost())) {
            ApiCommonConstants.changeBaseHost(SharePreferenceMethodUtils.getBaseHost());
        }
        radioGroup.check(R.id.rb_new_order);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Must match the order in which the fragments are added below.
                switch (checkedId) {
                    case R.id.rb_new_order:
                        vp_content.setCurrentItem(0);
                        break;
                    case R.id.rb_prpcessed:
                        vp_content.setCurrentItem(1);
                        break;
                    case R.id.rb_mamagement:
                        vp_content.setCurrentItem(2);
                        break;
                    case R.id.rb_mine:
                        vp_content.setCurrentItem(3);
                        break;
                    default:
                        break;
                }
            }
        });
        List<Fragment> fragments = new ArrayList<Fragment>();
        // System version 3 (crowd-source) takes the ZB order hall with its own title bar and scan
        // button; HandleFragment picks the ZB lists for that version itself.
        if (SysMetaDataUtils.getSysVersion(this) == 3) {
            ZBNewOrderListFragment zbNewOrderListFragment = new ZBNewOrderListFragment();
            Bundle args = new Bundle();
            args.putInt(ZBNewOrderListFragment.EXTRA_CODE.I_SHOW_TOP, ZBNewOrderListFragment.EXTRA_CODE_VALUE.TYPE_SHOW);
            zbNewOrderListFragment.setArguments(args);
            fragments.add(zbNewOrderListFragment);
        } else {
            fragments.add(new NewOrderFragment());
        }
        fragments.add(new HandleFragment());
        // Mine-page style "2" selects the second-style pages, as in MainActivityV2.
        if ("2".equalsIgnoreCase(SharePreferenceMethodUtils.getMinePageStyleVersion())) {
            fragments.add(new NewManagementFragment());
        } else {
            fragments.add(new ManagementFragment());
        }
        fragments.add(new PYDMineFragment());

        vp_content.setAdapter(new MainFragmentAdapter(getSupportFragmentManager(), fragments));
        vp_content.setCurrentItem(0);
        vp_content.setOffscreenPageLimit(4);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A second back press within 2 s sends the app to the home screen.
            if (System.currentTimeMillis() - exitTime > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次返回桌面", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                Intent home = new Intent(Intent.ACTION_MAIN);
                home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                home.addCategory(Intent.CATEGORY_HOME);
                startActivity(home);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initHxChat() {
        ChatManger chatManger = MyApplication.getInstance().getChatManger();
        String hxCode = SharePreferenceMethodUtils.getShareHxAccount();
        String hxPassword = SharePreferenceMethodUtils.getShareHxPassWord();
        if (chatManger == null || TextUtils.isEmpty(hxCode) || TextUtils.isEmpty(hxPassword)) {
            return;
        }
        chatManger.initChat(hxCode, hxPassword, new MessageCallBackInterface() {
            @Override
            public void onSuccess(String message) {
            }

            @Override
            public void doSome() {
            }

            @Override
            public void listener(List<EMMessage> data) {
                // 收到环信消息后通过EventBus分发
                EventBus.getDefault().post(new CommonEvent(84, data));
            }

            @Override
            public void onFail(String message) {
            }
        });
    }
}
