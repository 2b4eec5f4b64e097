// Stand-in for the WeChat SDK (com.tencent.mm.sdk): BaseResp, the answer IWXAPIEventHandler.onResp gets.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

	/** 0 paid (ERR_OK), -2 cancelled by the user (ERR_USER_CANCEL). */
	public int errCode;
}
