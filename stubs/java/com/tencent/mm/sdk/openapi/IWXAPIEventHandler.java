// Stand-in for the WeChat SDK (com.tencent.mm.sdk): IWXAPIEventHandler, what IWXAPI.handleIntent answers to.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {

	void onResp(BaseResp resp);
}
