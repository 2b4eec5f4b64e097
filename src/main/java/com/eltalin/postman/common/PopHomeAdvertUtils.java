/*
 * Fetches the banner list through MineActions.getBanner and shows its first entry as a popup. The
 * entry's description, extra1 text and image fill a PopWindow. When the entry is marked as a link
 * with a usable URL, the popup's confirm action opens that URL through WebViewUtils and its button
 * is relabelled. Request failures are ignored.
 */
package com.eltalin.postman.common;

import android.content.Context;

import com.common.CheckVersionV2.PopWindow;
import com.common.other.CallBackInterface;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.bdsh.api.MineActions;
import com.eltalin.postman.bean.BannerBean;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

public class PopHomeAdvertUtils {


    public static void showHomeAdvert(final Context context) {

        MineActions.getBanner(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                final String result = responseInfo.result;
                System.out.println("获取首页广告：" + result);
                if (responseInfo.result != null) {
                    BannerBean homeScrollBean = new Gson().fromJson(responseInfo.result, BannerBean.class);
                    // getStatus is null-checked first because comparing it with 1 unboxes it.
                    if (homeScrollBean != null && homeScrollBean.getStatus() != null &&
                            1 == homeScrollBean.getStatus() && ValidateUtil.isAbsList(homeScrollBean.getData())) {
                        // Only the first banner is shown; the rest of the list is ignored.
                        final BannerBean.DataBean dataBean = homeScrollBean.getData().get(0);
                        if (dataBean != null) {
                            final String title = dataBean.getDescs();
                            final String note = dataBean.getExtra1();
                            final String image = dataBean.getImageUrl();
                            final String url = dataBean.getLink();
                            final Integer isLink = dataBean.getIsLink();
                            // The popup is skipped when neither title nor note passes
                            // ValidateUtil.isNotNull; one of the two is enough to show it.
                            if (!ValidateUtil.isNotNull(title) && !ValidateUtil.isNotNull(note)) return;
                            final PopWindow popWindow = new PopWindow(context);
                            popWindow.showPop(title, note, image, new CallBackInterface() {
                                @Override
                                public void doSome() {
                                    // 1 - isLink == 0 holds only for isLink 1; the null check
                                    // comes first because the subtraction unboxes the Integer.
                                    if (null != isLink && 1 - isLink == 0 && ValidateUtil.isNotNull(url))
                                        WebViewUtils.openNetWebView(context, url, title);
                                }

                                @Override
                                public void onFail() {
                                }

                                @Override
                                public void onLoad() {
                                    // Uses the same link test as doSome, so the button text
                                    // changes exactly when tapping it will open the page.
                                    if (null != isLink && 1 - isLink == 0 && ValidateUtil.isNotNull(url))
                                        popWindow.setSureButtonText("查看详情");
                                }
                            });
                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
            }
        });
    }

}
