// Stand-in for the Tencent IM SDK (com.tencent.imsdk): the SDK settings.
package com.tencent.imsdk;

public class TIMSdkConfig {
    public TIMSdkConfig(int sdkAppId) {
    }
}
