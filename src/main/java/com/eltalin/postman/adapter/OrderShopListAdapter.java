/*
 * Shows each shop of a grouped order with its name, address and the distance of one leg. The first
 * row measures from the rider's stored position to the first shop, and each later row measures
 * from the previous shop. Taken in order, the rows give the route the rider travels, for example
 * rider to A, A to B, then B to C. NewOrderListAdapterV2 uses it as the nested list inside an
 * order row.
 */
package com.eltalin.postman.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.navi.model.NaviLatLng;
import com.eltalin.bdsh.postman.bean.DemandBean;
import com.eltalin.bdsh.utils.DistributionUtils;
import com.eltalin.bdsh.utils.DoubleUtil;
import com.eltalin.bdsh.utils.SharePreferenceUtils;
import com.eltalin.paiyidaps.R;
import com.eltalin.postman.utils.SharePreferenceMethodUtils;

import java.util.List;

//多个地址
public class OrderShopListAdapter extends BaseAdapter {
    private Context context;
    private List<DemandBean.DataBean.OrderInfoListBean> mList;
    private LayoutInflater inflater;
    private SharePreferenceUtils sharePreferenceUtils;

    public OrderShopListAdapter(Context context, List<DemandBean.DataBean.OrderInfoListBean> mList) {
        this.context = context;
        this.mList = mList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // There is no null guard, so the list passed in must not be null.
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_order_shop_list, null);
        }
          // Created on the first bind and then reused for later rows.
          if(sharePreferenceUtils == null){
               sharePreferenceUtils = new SharePreferenceUtils(context);
           }
        ViewHolder viewHolder = new ViewHolder();
               viewHolder.tv_take_distance = (TextView) convertView.findViewById(R.id.tv_take_distance);// 取单距离
        viewHolder.tv_shopNamer = (TextView) convertView.findViewById(R.id.tv_shopNamer);
        viewHolder.tv_shopAddress = (TextView) convertView.findViewById(R.id.tv_shopAddress);

        viewHolder.tv_shopNamer.setText(mList.get(position).getShopName());
        viewHolder.tv_shopAddress.setText(mList.get(position).getShopAddress());
        //配送距离　就是按照取单距离
        //判断是否是第一个，是的话，取当前经纬度 至第一个 商家位置距离为  第一个 距离
        double distance;
        if(position==0){
            // The stored rider coordinates are strings parsed with Double.parseDouble, which
            // throws on null or non-numeric values.
            NaviLatLng startLatLng = new NaviLatLng(Double.parseDouble(SharePreferenceMethodUtils.getUserLat()), Double.parseDouble(SharePreferenceMethodUtils.getUserLng()));
            NaviLatLng endLatLng = new NaviLatLng(mList.get(position).getShopLat(), mList.get(position).getShopLng());
            distance=  DistributionUtils.getDistance( startLatLng, endLatLng);
            distance = DoubleUtil.changeDouble1(distance);
        }else{
            //否则　取 当前商家位置　至上一个 商家位置距离
            NaviLatLng startLatLng = new NaviLatLng(mList.get(position).getShopLat(), mList.get(position).getShopLng());
            // Each later leg runs from this shop to the one at position - 1, so the rows depend on
            // list order.
            NaviLatLng endLatLng = new NaviLatLng(mList.get(position-1).getShopLat(), mList.get(position-1).getShopLng());
            distance=  DistributionUtils.getDistance(startLatLng, endLatLng);
            distance = DoubleUtil.changeDouble1(distance);
        }

        // The distance has "km" appended with no space, unlike the " km" in the order row.
        viewHolder.tv_take_distance.setText(distance+"km");

        return convertView;
    }

    class ViewHolder {
        TextView tv_take_distance;//取单距离
        TextView tv_shopNamer;
        TextView tv_shopAddress;

    }

}
