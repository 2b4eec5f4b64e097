/*
 * Thin wrappers over Log.d that prefix each message with four spaces, using a fixed tag unless one
 * is given; toJson logs only msg.
 */
package com.eltalin.bdsh.utils;

import android.util.Log;

/***
 * 调试打印utils
 * **/
public class DebugUtils {
    private final static String TAG="数据打印";
    public static void print(String msg,String Tag){
        Log.d(Tag, "    "+msg);
    }
    public static void print(String msg){
        Log.d(TAG, "    "+msg);
    }
    public static void toJson(String msg,String json){
        Log.d(TAG, "    "+msg);
    }
}
