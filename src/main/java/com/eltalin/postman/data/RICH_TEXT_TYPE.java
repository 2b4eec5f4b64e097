/*
 * Integer identifiers for rich-text documents; the values 1, 4, 5 and 7 leave gaps.
 */
package com.eltalin.postman.data;

public interface RICH_TEXT_TYPE {
    public static final int RICH_TEXT_ZHUCE = 1;// 注册
    public static final int RICH_TEXT_YINSI = 4;// 隐私

    public static final int RICH_TEXT_FUWU = 5;// 服务
    public static final int RICH_TEXT_AGREEMENT = 7;// 协议
}
