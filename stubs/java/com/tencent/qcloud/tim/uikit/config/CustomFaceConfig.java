// Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit): custom emoji settings; the stand-in has none.
package com.tencent.qcloud.tim.uikit.config;

public class CustomFaceConfig {
}
