// Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit): the settings handed to TUIKit.init. The
// stand-in kit has nothing to configure, so the settings are taken and not kept.
package com.tencent.qcloud.tim.uikit.config;

import com.tencent.imsdk.TIMSdkConfig;

public class TUIKitConfigs {
    public TUIKitConfigs setSdkConfig(TIMSdkConfig sdkConfig) {
        return this;
    }

    public TUIKitConfigs setCustomFaceConfig(CustomFaceConfig customFaceConfig) {
        return this;
    }

    public TUIKitConfigs setGeneralConfig(GeneralConfig generalConfig) {
        return this;
    }
}
