/*
 * Management home variant that hides the title bar's right-hand settings item and otherwise relies
 * on the base fragment for statistics, duty buttons and pull-to-refresh. It declares its own
 * 5-second Handler loop that takes a one-shot AMap fix and uploads it. Its stopAuto override
 * clears this class's pending tick and then the base class's. Every stop in the base class goes
 * through that method, including onDestroy, so each one clears both loops.
 */
package com.eltalin.bdsh.postman.fragment;

import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.eltalin.bdsh.api.OrderActions;
import com.eltalin.bdsh.postman.bean.CommonRequestResultBean;
import com.eltalin.bdsh.utils.CommonEvent;
import com.eltalin.bdsh.utils.ToastUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 页面名称：ManagementFragment
 * <p>
 * 页面作用：管理首页
 */
public class ManagementFragment extends ManagementBaseFragment {

    @Override
    protected void setView() {
        // Hides the right title item, so setRightOnclick cannot be reached from the title bar; the
        // click listener the base attaches stays in place.
        tv_main_right.setVisibility(View.GONE);
    }

     /**
      * The base method of the same name is private, so this one does not override it. Base callers
      * keep using their own version, whose stop branch still reaches the stopAuto override below.
      */
     protected void uploadLocation() {
        if (isWork == 1) {
            startAuto();
        } else {
            stopAuto();
        }
    }

    @Override
    public void onEventMainThread(CommonEvent event) {
        switch (event.getKey()) {
            case 8://停止上传位置
                stopAuto();
                break;
            case 17://刷新营业统计
                getBusinessStatistics();
                break;
            default:
                break;
        }
    }

    /*
     * 开始定时上传自己位置
     */
    private void startAuto() {
        System.out.println("开始上传");
        // Removing first leaves at most one pending tick of this class's loop after repeated
        // calls, and the first fix comes 5000 ms later.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, refreshTimeSpace);
    }

    /*
     * 关闭定时上传自己位置
   */
    @Override
     protected void stopAuto() {
        System.out.println("关闭上传");
        handler.removeCallbacks(runnable);
        // The base class's reports, which its statistics and duty replies start, stop too.
        super.stopAuto();
    }

    /**
     * This class's own interval, Handler and runnable, separate from the base class's private
     * ones, so both loops can be pending at once.
     */
    private long refreshTimeSpace = 5000;
    private Handler handler = new Handler();
    /**
     * Reposts itself after each fix request until stopAuto removes it.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            getLocation();
            // 开启定时器，每隔5秒刷新一次
            handler.postDelayed(this, refreshTimeSpace);
        }
    };

    /**
     * 上传当前位置
     *
     * @param province
     * @param city
     * @param area
     */
    private void uploadLocation(String province, String city, String area, String lat, String lng, String desc) {
        // Network failures get no feedback; a status other than 1 toasts the server's error.
        OrderActions.uploadLocation(province, city, area, lat, lng,desc, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                CommonRequestResultBean commonRequestResultBean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (1 != commonRequestResultBean.getStatus()) {
                    ToastUtil.showToast(getActivity(), commonRequestResultBean.getError());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });
    }

    /**
     * 获取自己位置
     */
    private void getLocation() {
        /**
         * 高德地图定位
         */
        final double[] lat = new double[1];
        // One-element arrays let the anonymous listener write the coordinates, since the locals it
        // captures must be effectively final.
        final double[] lng = new double[1];
        try {
            //声明AMapLocationClientOption对象
            AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
            //声明mLocationClient对象
            AMapLocationClient mLocationClient = new AMapLocationClient(getActivity().getApplicationContext());
            //声明定位回调监听器
            AMapLocationListener mLocationListener = new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation amapLocation) {
                    // A null result or a non-zero error code only logs; nothing is uploaded for
                    // that tick.
                    if (amapLocation != null) {
                        if (amapLocation.getErrorCode() == 0) {
                            lat[0] = amapLocation.getLatitude();
                            lng[0] = amapLocation.getLongitude();
                            // Unlike the base fragment, this path does not save the coordinates to
                            // preferences; they go only into the local arrays and the upload.
                            uploadLocation(amapLocation.getProvince(), amapLocation.getCity(), amapLocation.getDistrict(), amapLocation.getLatitude() + "", amapLocation.getLongitude() + "", amapLocation.getAddress());
                        } else {
                            //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息，详见错误码表。
                            Log.e("AmapError", "location Error, ErrCode:"
                                    + amapLocation.getErrorCode() + ", errInfo:"
                                    + amapLocation.getErrorInfo());
                        }
                    }
                    // Stops and releases the one-shot client after its only callback.
                    finalMLocationClient.stopLocation();
                    finalMLocationClient.onDestroy();
                }

                // Holds the client from construction, so the callback can stop and release the
                // client that answered.
                AMapLocationClient finalMLocationClient = mLocationClient;
            };
            //注册监听
            mLocationClient.setLocationListener(mLocationListener);

            //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //获取一次定位结果：
            //该方法默认为false。
            mLocationOption.setOnceLocation(true);

            //设置是否返回地址信息（默认返回地址信息）
            mLocationOption.setNeedAddress(true);
            //给定位客户端对象设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
            //启动定位
            mLocationClient.startLocation();
        } catch (Exception e) {
            // Setup failures are printed and the runnable still reposts, so the next tick tries
            // again.
            e.printStackTrace();
        }
    }

}
