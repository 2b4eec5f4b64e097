/*
 * Shows a navigation view that guides from a start coordinate to an end coordinate passed as
 * intent extras. initData builds the one-point start and end lists and asks to turn GPS on when it
 * is off. When the navigation engine reports it is ready, onInitNaviSuccess plans a driving or
 * riding route based on a stored preference, and a successful route calculation starts navigation
 * at once. mAMapNaviView and mAMapNavi are inherited from NaviBaseActivity.
 */
package com.eltalin.postman.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.model.NaviLatLng;
import com.eltalin.bdsh.application.SystemBarTintManager;
import com.eltalin.bdsh.postman.activity.gps.GPS;
import com.eltalin.bdsh.postman.activity.gps.NaviBaseActivity;
import com.eltalin.paiyidaps.R;
import com.eltalin.postman.utils.SharePreferenceMethodUtils;

import java.util.ArrayList;
import java.util.List;

public class NavigationActivityV2 extends NaviBaseActivity {

    /**
     * Start and end lists for the driving request; initData puts exactly one point in each.
     */
    protected final List<NaviLatLng> sList = new ArrayList<NaviLatLng>();
    protected final List<NaviLatLng> eList = new ArrayList<NaviLatLng>();
    protected List<NaviLatLng> mWayPointList;
    private double startlat;
    private double startlng;
    private double endlat;
    private double endlng;
    private TextView tv_back,tv_main_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation_v2);
        SystemBarTintManager.setTranslucentStatus(this);
        initView();
        initData();
        // The navigation view is looked up only after setContentView, and it receives the saved
        // state through its own onCreate.
        mAMapNaviView = (AMapNaviView) findViewById(R.id.navi_view);
        mAMapNaviView.onCreate(savedInstanceState);
        mAMapNaviView.setAMapNaviViewListener(this);
    }

    private void initView() {
        tv_back=(TextView)findViewById(R.id.tv_back);
        tv_main_title=(TextView)findViewById(R.id.tv_main_title);
        tv_main_title.setText("导航");
        tv_back.setVisibility(View.VISIBLE);
        tv_main_title.setVisibility(View.VISIBLE);
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void initData() {
        // A missing extra defaults to 0, so an absent coordinate becomes latitude or longitude 0.
        startlat=getIntent().getDoubleExtra(EXTRA_CODE.D_START_LAT,0);
        startlng=getIntent().getDoubleExtra(EXTRA_CODE.D_START_LNG,0);
        endlat=getIntent().getDoubleExtra(EXTRA_CODE.D_END_LAT,0);
        endlng=getIntent().getDoubleExtra(EXTRA_CODE.D_END_LNG,0);
        NaviLatLng mStartLatlng = new NaviLatLng(startlat, startlng);
        NaviLatLng mEndLatlng = new NaviLatLng(endlat, endlng);
        sList.add(mStartLatlng);
        eList.add(mEndLatlng);
        //opengps
        if(!GPS.isOPen(this)){
            GPS.openGPS(this);
        }

    }


    @Override
    public void onInitNaviSuccess() {
        super.onInitNaviSuccess();
        // A stored value of 1 selects a driving route; any other value selects a riding route
        // between the same two points.
        int useLineCarStyle= SharePreferenceMethodUtils.getUseLineCarStyle();
        // plan a driving route when the car style is set, otherwise a riding route
        if(1==useLineCarStyle){
            int strategy = 0;
            try {
                // If the strategy conversion throws, strategy stays 0 and the driving request
                // still goes ahead.
                strategy = mAMapNavi.strategyConvert(true, false, false, false, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Passes mWayPointList, which this class never assigns; an exception from the
                // request is ignored.
                mAMapNavi.calculateDriveRoute(sList, eList, mWayPointList, strategy);
            } catch (Exception e) {
            }
        }else{
            // plan a riding route
            mAMapNavi.calculateRideRoute(new NaviLatLng(startlat, startlng),
                    new NaviLatLng(endlat, endlng));
        }
    }

    /**
     * Starts navigation once the route has been calculated.
     */
    @Override
    public void onCalculateRouteSuccess(int[] ids) {
        super.onCalculateRouteSuccess(ids);
        try{
            // Starts navigation with mode value 1 as soon as any route is calculated; an exception
            // here is ignored.
            mAMapNavi.startNavi(1);
        }catch (Exception e){

        }
    }

    /**
     * Intent extra keys for the four coordinates read in initData.
     */
    public static class EXTRA_CODE {
        public static String D_START_LAT = "startLat";
        public static String D_START_LNG = "startLng";
        public static String D_END_LAT = "endLat";
        public static String D_END_LNG = "endLng";
    }
}
