/*
 * Opens WebViewActivity with a URL and title. Every entry point ends in openWebView, which copies
 * its arguments into Intent extras and starts the activity from the given context. The convenience
 * methods differ only in the flags they pass. Network pages use isNet 1 and local or asset pages
 * use isNet 0, and all of them show the back control and pass needLocation 0.
 */
package com.eltalin.postman.common;

import android.content.Context;
import android.content.Intent;

import com.eltalin.bdsh.api.ApiConstants;
import com.eltalin.bdsh.webview.WebViewActivity;
import com.eltalin.paiyidaps.R;
import com.eltalin.postman.utils.SharePreferenceMethodUtils;

public class WebViewUtils {


    /**
     * 跳转到网络的web页
     * @param context
     * @param url
     * @param title
     */
    public static void openNetWebView(Context context, String url, String title){
        openWebView(context,url,title,1,1,0,"");
    }

    /**
     * 跳转到assets或本地WebView中
     *
     * @param context
     * @param url
     * @param title
     */
    public static void openLocalWebView(Context context, String url, String title) {
        openWebView(context,url,title,0,1,0,"");
    }

    /**
     * 跳转到assets或本地WebView中
     *
     * @param context
     * @param url
     * @param title
     */
    public static void openLocalWebView(Context context, String url, String title,String pageCode) {
        openWebView(context,url,title,0,1,0,pageCode);
    }

    /**
     * 跳转到web页
     * @param context
     * @param url
     * @param title
     * @param isNet
     * @param isShowBack
     * @param needLocation
     */
    public static void openWebView(Context context, String url, String title,Integer isNet,Integer isShowBack,Integer needLocation,String s_page_code) {
        // Every argument is forwarded unchanged as an extra under its own key, with s_page_code
        // stored under pageCode.
        Intent mIntent = new Intent(context, WebViewActivity.class);
        mIntent.putExtra("url", url);
        mIntent.putExtra("title", title);
        mIntent.putExtra("isNet", isNet);
        mIntent.putExtra("isShowBack", isShowBack);
        mIntent.putExtra("needLocation", needLocation);
        mIntent.putExtra("pageCode", s_page_code);
        context.startActivity(mIntent);
    }



    /**
     * 打开骑手排行榜
     * @param context
     * @param token
     * @param yuyan
     * @param useLineCarStyle
     */
    public static void openRankingList(Context context,String token,String yuyan , int useLineCarStyle){

        String status = "";
        // Any useLineCarStyle other than 1 leaves status empty, so the page receives status= with
        // no value.
        if (1 == useLineCarStyle) {
            status = "xlc";
        }
        // The query string is built by plain concatenation, without URL encoding, from the token,
        // ApiConstants.base_host, the language and the stored ranking phone and price settings.
        // The title comes from the Postman_ranking string resource.
        openNetWebView(context,"https://o2o.example/h5/postmanRanking/rankingList.html?token=" + token + "&u=" + ApiConstants.base_host +"&yuyan="+yuyan+"&blankPhone="+SharePreferenceMethodUtils.getPostmanRankingPhone()+"&blankPeisong="+SharePreferenceMethodUtils.getPostmanRankingPrice()+"&status=" + status,context.getResources().getString(R.string.Postman_ranking));
    }
}
