// Stand-in for the Alipay SDK (com.alipay.sdk.app): billing stand-in that answers unpaid. payV2
// returns resultStatus "6001" (user cancelled, not paid) with an empty result.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

	public PayTask(Activity activity) {
	}

	public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
		Map<String, String> result = new HashMap<String, String>();
		result.put("resultStatus", "6001");
		result.put("result", "");
		return result;
	}
}
