// Stand-in for the Alibaba real-person verification SDK (com.alibaba.security.rp): no identity
// check is done. start answers AUDIT_NOT (not verified) through the listener on the main looper.
package com.alibaba.security.rp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RPSDK {

	public enum AUDIT {
		AUDIT_PASS,
		AUDIT_FAIL,
		AUDIT_NOT
	}

	public interface RPCompletedListener {
		void onAuditResult(AUDIT audit, String code);
	}

	private RPSDK() {
	}

	public static void initialize(Context context) {
	}

	public static void start(String verifyToken, Context context, final RPCompletedListener listener) {
		if (listener == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onAuditResult(AUDIT.AUDIT_NOT, "");
			}
		});
	}
}
