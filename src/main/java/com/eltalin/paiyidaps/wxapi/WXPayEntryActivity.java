package com.eltalin.paiyidaps.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.eltalin.bdsh.pay.wxConfig;
import com.eltalin.bdsh.utils.CommonEvent;
import com.eltalin.bdsh.utils.ToastUtil;
import com.eltalin.paiyidaps.R;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

/**
 * The page WeChat answers a payment to: a paid result (errCode 0) posts CommonEvent 25, on which
 * PaymentActivity reports the payment to the server; any other shows that it was not made.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, wxConfig.getWxAppId(this), true).handleIntent(getIntent(), this);
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.errCode == 0) {
            EventBus.getDefault().post(new CommonEvent(25));
        } else {
            ToastUtil.showToast(this, R.string.screens_pay_not_made);
        }
        finish();
    }
}
