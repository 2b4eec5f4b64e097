package com.eltalin.bdsh.webview;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.eltalin.bdsh.application.SystemBarTintManager;
import com.eltalin.bdsh.base.BaseActivity;
import com.eltalin.bdsh.postman.R;

/**
 * Shows one H5 page. Extras:
 * "url": a path under assets when "isNet" is 0 (e.g. "pop_history_h5/cashWithDrawalList.html?token=…",
 * loaded from file:///android_asset/), a full URL otherwise; with "pageCode" "richText" it is the
 * HTML itself (rich text from S.getRichText).
 * "title": title bar text. "isShowBack": 0 hides the back button. "needLocation": 1 lets the page
 * use geolocation.
 */
public class WebViewActivity extends BaseActivity implements View.OnClickListener {
    public static final String PAGE_CODE_RICH_TEXT = "richText";
    private static final String ASSET_BASE = "file:///android_asset/";

    private TextView tv_back, tv_main_title;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        SystemBarTintManager.setTranslucentStatus(this);
        initView();
        initData();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initView() {
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_main_title = (TextView) findViewById(R.id.tv_main_title);
        webView = (WebView) findViewById(R.id.web_view);
        tv_back.setOnClickListener(this);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        // The asset pages (file:///android_asset/) call the server given in their "u" parameter.
        settings.setAllowFileAccess(false);
        settings.setAllowUniversalAccessFromFileURLs(true);
        // Links stay inside this screen instead of opening a browser.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void initData() {
        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        String pageCode = getIntent().getStringExtra("pageCode");
        // Callers pass int or boxed Integer; both arrive as int extras.
        int isNet = getIntent().getIntExtra("isNet", 1);
        int isShowBack = getIntent().getIntExtra("isShowBack", 1);
        int needLocation = getIntent().getIntExtra("needLocation", 0);

        tv_main_title.setText(title == null ? "" : title);
        tv_back.setVisibility(isShowBack == 0 ? View.GONE : View.VISIBLE);

        if (needLocation == 1) {
            final String pageOrigin = (url == null || PAGE_CODE_RICH_TEXT.equals(pageCode))
                    ? "" : originOf(isNet == 0 ? ASSET_BASE + url : url);
            webView.getSettings().setGeolocationEnabled(true);
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                    boolean allowed = origin != null && !pageOrigin.isEmpty()
                            && pageOrigin.equalsIgnoreCase(originOf(origin));
                    callback.invoke(origin, allowed, false);
                }
            });
        } else {
            webView.setWebChromeClient(new WebChromeClient());
        }

        if (url == null) {
            return;
        }
        if (PAGE_CODE_RICH_TEXT.equals(pageCode)) {
            webView.loadDataWithBaseURL(null, url, "text/html", "utf-8", null);
        } else if (isNet == 0) {
            webView.loadUrl(ASSET_BASE + url);
        } else {
            webView.loadUrl(url);
        }
    }

    private static String originOf(String url) {
        Uri uri = Uri.parse(url);
        if (uri.getScheme() == null) {
            return "";
        }
        String origin = uri.getScheme() + "://" + (uri.getHost() == null ? "" : uri.getHost());
        return uri.getPort() == -1 ? origin : origin + ":" + uri.getPort();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_back) {
            onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the page history first, so multi-page H5 flows are not left at once.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
