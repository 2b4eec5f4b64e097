/*
 * Holds a single public string constant, ORDER_BACK_CODE, in dotted version form.
 */
package com.eltalin.postman.common;

public class SYS_API_VERSION_CODE {
    public static final String ORDER_BACK_CODE = "4.3.79";
}
