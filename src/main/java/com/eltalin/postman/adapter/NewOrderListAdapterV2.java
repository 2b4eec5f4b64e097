/*
 * Binds each order in the list into an order row. It picks a type label, decides whether the order
 * counts as reserved from its pickup and creation times, and then shows either a countdown against
 * the overtime window or the pickup time. A car-style flag is read from preferences once, in the
 * constructor, and swaps the row to start and end labels and a total count. Grouped orders that
 * have shop entries get a nested list backed by OrderShopListAdapter, whose height
 * setListViewHeightBasedOnChildren fixes. Grab and refuse taps go to the GrabOnClick passed in,
 * and a tap in the nested list opens TaskOrderDetailActivity.
 */
package com.eltalin.postman.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.navi.model.NaviLatLng;
import com.common.sys.sysCommon;
import com.common.utils.ValidateUtil;
import com.eltalin.bdsh.postman.bean.ConvertOrderTypeCodeToName;
import com.eltalin.bdsh.postman.bean.DemandBean;
import com.eltalin.bdsh.utils.DateTimeUtils;
import com.eltalin.bdsh.utils.DistributionUtils;
import com.eltalin.bdsh.utils.DoubleUtil;
import com.eltalin.bdsh.utils.SharePreferenceUtils;
import com.eltalin.paiyidaps.R;
import com.eltalin.postman.activity.TaskOrderDetailActivity;
import com.eltalin.postman.utils.SharePreferenceMethodUtils;

import java.util.List;

//新订单 列表 即所有订单
public class NewOrderListAdapterV2 extends BaseAdapter {
    private Context context;
    private List<DemandBean.DataBean> mList;
    private LayoutInflater inflater;
    /**
     * Receives both the grab and the refuse taps and is called without a null check, so the
     * constructor must be given one.
     */
    private GrabOnClick grabOnClick;
    private String start_point;
    private String end_point;
    /**
     * Read only at construction, and the value 1 switches every row to the car layout, so a later
     * preference change shows only in a new adapter.
     */
    private int useLineCarStyle;//用车方式

    public NewOrderListAdapterV2(Context context, List<DemandBean.DataBean> mList, GrabOnClick grabOnClick) {
        this.context = context;
        this.mList = mList;
        inflater = LayoutInflater.from(context);
        this.grabOnClick = grabOnClick;
        // The instance is not kept; it is built just before the static getUseLineCarStyle read on
        // the next line.
        new SharePreferenceUtils(context);
        useLineCarStyle = SharePreferenceMethodUtils.getUseLineCarStyle();
        // The start and end labels are resolved once here, not on every getView call.
        start_point=context.getString(R.string.start_point);
        end_point=context.getString(R.string.end_point);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids follow the row slot, not the order.
        return position;
    }

    /**
     * isGrab is true for the grab button and false for the refuse button, and the whole bean is
     * passed along with the separate fields taken from it.
     */
    public interface GrabOnClick {
        void onClick(String orderNo, int orderType, int orderStatus, String changePostman, boolean isGrab, DemandBean.DataBean dataBean);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_new_order_list_v2, null);
        }

        // Views are looked up again on every call, for new rows and recycled rows alike.
        ViewHolder viewHolder = new ViewHolder();

        viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);// 派单的倒计时
        viewHolder.tv_grab = (TextView) convertView.findViewById(R.id.tv_grab);// 抢单
        viewHolder.tv_buildingno = (TextView) convertView.findViewById(R.id.tv_buildingno);// 取单号
        viewHolder.tv_shopNamer = (TextView) convertView.findViewById(R.id.tv_shopNamer);// 店名
        viewHolder.tv_buyer = (TextView) convertView.findViewById(R.id.tv_buyer);// 买方地址 配送地址
        viewHolder.tv_start = (TextView) convertView.findViewById(R.id.tv_start);// 起点
        viewHolder.tv_end = (TextView) convertView.findViewById(R.id.tv_end);// 终点
        viewHolder.tv_deliveryPrice = (TextView) convertView.findViewById(R.id.tv_deliveryPrice);// 配送费
        viewHolder.tv_jiaji = (TextView) convertView.findViewById(R.id.tv_jiaji);// 急
        viewHolder.tv_refuse = (TextView) convertView.findViewById(R.id.tv_refuse);// 拒绝（派单的按钮）
        viewHolder.tv_order_type = (TextView) convertView.findViewById(R.id.tv_order_type);// 订单的类型
        viewHolder.tv_take_distance = (TextView) convertView.findViewById(R.id.tv_take_distance);// 取单距离
        viewHolder.tv_user_distance = (TextView) convertView.findViewById(R.id.tv_user_distance);// 用户距离
        viewHolder.tv_shopAddress = (TextView) convertView.findViewById(R.id.tv_shopAddress);// 商家详细地址
        viewHolder.tv_buyerAddress = (TextView) convertView.findViewById(R.id.tv_buyerAddress);// 用户详细地址
        viewHolder.tv_songda = (TextView) convertView.findViewById(R.id.tv_songda);// 送达时间（用车方式下显示出发）
        viewHolder.tv_note = (TextView) convertView.findViewById(R.id.tv_note);// 配送要求,

        viewHolder.lv_listView = (ListView) convertView.findViewById(R.id.lv_listView);// 多个店铺的listview
        viewHolder.ll_shop_address = (LinearLayout) convertView.findViewById(R.id.ll_shop_address);// 单店铺的布局
        viewHolder.ll_deliveryPrice = (LinearLayout) convertView.findViewById(R.id.ll_deliveryPrice);// 配送费所在的布局

        // A null entry skips all binding, and the row is returned as inflated or as it was last
        // bound.
        final DemandBean.DataBean bean = mList.get(position);
        if (bean != null) {
            String typeValue = ConvertOrderTypeCodeToName.convertCodeToName(mList.get(position).orderType, context);

            // The pay type must be non-null because equals is called on it, and "arrive" replaces
            // the type label with the cash-on-delivery text.
            if (mList.get(position).getPayType().equals("arrive")) {
                typeValue = context.getResources().getString(R.string.Cash_on_delivery);//"到付";
            }
            boolean isYuYue = false;
            // The reserved test sits inside the non-empty branch, so an order with no type label
            // is never treated as reserved.
            if (TextUtils.isEmpty(typeValue)) {
                viewHolder.tv_order_type.setVisibility(View.GONE);//订单类型
                viewHolder.tv_order_type.setText("");
            } else {
                viewHolder.tv_order_type.setVisibility(View.VISIBLE);//订单类型
                viewHolder.tv_order_type.setText(typeValue);
                viewHolder.tv_order_type.setBackgroundResource(R.drawable.seekbar_bg);
                // An order without an overtime value also stays non-reserved.
                if (mList.get(position).getAgentPostmanOverTime() != null) {
                    // Minutes are turned into milliseconds in int arithmetic; for example, 30
                    // becomes 1,800,000.
                    int overTime = (mList.get(position).getAgentPostmanOverTime()) * 60 * 1000;
                    // 自取时间不超过10位时按秒处理
                    if (String.valueOf(mList.get(position).getZiQuTime()).length() <= 10) {
                        // A pickup time of at most 10 digits is in seconds, so it is scaled by 1000L
                        // before this millisecond test. The order counts as reserved when pickup
                        // time minus creation time minus the overtime window exceeds 3 minutes.
                        // Created at 12:00 with a 30 min window and pickup at 12:40 gives 40 - 30
                        // = 10 min, so it is reserved.
                        if ((((mList.get(position).getZiQuTime() * 1000L) - mList.get(position).getCreateTime()) - overTime) > 3 * 60 * 1000) {//3分钟
                            isYuYue = true;
                            viewHolder.tv_order_type.setText(context.getResources().getString(R.string.Order_Form));
                            viewHolder.tv_order_type.setBackgroundResource(R.drawable.seekbar_bg_blue);
                        } else {
                            isYuYue = false;
                            viewHolder.tv_order_type.setText(typeValue);
                            viewHolder.tv_order_type.setBackgroundResource(R.drawable.seekbar_bg);
                        }
                    } else {
                        // Pickup times longer than 10 digits are taken as milliseconds and
                        // compared directly, and the print logs the overtime and both times
                        // formatted.
                        sysCommon.print("zhuwx:" + mList.get(position).getAgentPostmanOverTime() + ":" + DateTimeUtils.timeStamp3Date(mList.get(position).getZiQuTime()) + ":" + DateTimeUtils.timeStamp3Date(mList.get(position).getCreateTime()));
                        // For example, created at 12:00 with a 30 min window and a pickup at 12:32
                        // gives 32 - 30 = 2 min, which is not above 3, so the plain type label
                        // stays.
                        if (((mList.get(position).getZiQuTime() - mList.get(position).getCreateTime()) - overTime) > 3 * 60 * 1000) {//3分钟
                            isYuYue = true;
                            viewHolder.tv_order_type.setText(context.getResources().getString(R.string.Order_Form));
                            viewHolder.tv_order_type.setBackgroundResource(R.drawable.seekbar_bg_blue);
                        } else {
                            isYuYue = false;
                            viewHolder.tv_order_type.setText(typeValue);
                            viewHolder.tv_order_type.setBackgroundResource(R.drawable.seekbar_bg);
                        }
                    }
                }


            }

            // 0 hides the urgent mark, any other value shows it, and null leaves its visibility
            // unchanged.
            if (bean.getIsUrgent() != null && bean.getIsUrgent() == 0) {
                viewHolder.tv_jiaji.setVisibility(View.GONE);//急单标识
            } else if (bean.getIsUrgent() != null) {
                viewHolder.tv_jiaji.setVisibility(View.VISIBLE);//急单标识
            }

            // Both null and 0 hide the pickup number.
            if (bean.getPreDayNo() == null || bean.getPreDayNo() == 0) {
                viewHolder.tv_buildingno.setVisibility(View.GONE);//取单时的号码
            } else {
                viewHolder.tv_buildingno.setVisibility(View.VISIBLE);//取单时的号码
                viewHolder.tv_buildingno.setText(bean.getPreDayNo() + "");//取单时的号码
            }

            viewHolder.tv_shopNamer.setText(bean.getShopName());//商家名称
            viewHolder.tv_note.setText(bean.getNote());//配送要求

            // Falls back to address2 when ValidateUtil rejects the main address.
            if (ValidateUtil.isNotNull(bean.getAddress())) {
                viewHolder.tv_buyer.setText(bean.getAddress());//用户详细地址
            } else {
                viewHolder.tv_buyer.setText(bean.getAddress2());//用户详细地址
            }

            viewHolder.tv_deliveryPrice.setText(bean.getDeliveryPrice() + "");//配送费

            // Car mode hides the type tag even when it was set above, puts the total count where
            // the fee goes, relabels the arrival field as set-off and hides the fee layout.
            if (useLineCarStyle == 1) {
                viewHolder.tv_order_type.setVisibility(View.GONE);//订单类型
                viewHolder.tv_start.setText(start_point);
                viewHolder.tv_end.setText(end_point);
                viewHolder.tv_deliveryPrice.setText(bean.getTotalCount() + "");//总数
                viewHolder.tv_songda.setText(context.getResources().getString(R.string.set_off));
                viewHolder.ll_deliveryPrice.setVisibility(View.GONE);
            }

            viewHolder.tv_shopAddress.setText(bean.getShopAddress());//商家详细地址

            // The window defaults to 35 minutes and is replaced by a positive overtime value.
            if (!isYuYue) {
                // The current time is parsed from the string DateTimeUtils.timeStamp returns and
                // is subtracted from createTime, so both must use the same unit.
                long nowTime = Long.parseLong(DateTimeUtils.timeStamp());
                long createTime = mList.get(position).getCreateTime();// 下单时间
                long bu = nowTime - createTime;// 下单到现在过了多久 时间  毫秒
                long times = 35 * 60 * 1000;//35分钟
                if (mList.get(position).getAgentPostmanOverTime() != null && mList.get(position).getAgentPostmanOverTime() > 0) {
                    times = mList.get(position).getAgentPostmanOverTime() * 60 * 1000L;
                }
                //超过时限显示已超时，否则显示剩余分钟数
                if (bu > times) {
                    String daoJiShi = "";
                    // The overdue amount is shown only while the age is under 120 minutes; for
                    // example, a 35 min window with 50 min elapsed passes 900 seconds to ToTime.
                    // Past 120 minutes only the timed-out text appears.
                    if (bu < 120 * 60 * 1000) {
                        daoJiShi = context.getResources().getString(R.string.Timed_out) + DateTimeUtils.ToTime((bu - times) / 1000);//已超时 分秒
                    } else {
                        daoJiShi = context.getResources().getString(R.string.Timed_out);//已超时
                    }

                    viewHolder.tv_time.setText(daoJiShi);
                    // Overdue rows hide the arrival field.
                    viewHolder.tv_songda.setVisibility(View.GONE);
                } else {
                    // Whole minutes are truncated before subtracting; a 35 min window with 12 min
                    // 40 s elapsed shows 35 - 12 = 23.
                    String daoJiShi = (times / (1000 * 60) - bu / (1000 * 60)) + "";
                    viewHolder.tv_time.setVisibility(View.VISIBLE);
                    viewHolder.tv_songda.setVisibility(View.VISIBLE);
                    viewHolder.tv_time.setText(daoJiShi + context.getResources().getString(R.string.In_minutes));
                }
                // The colour comes from the easeui library's resources.
                viewHolder.tv_time.setTextColor(context.getResources().getColor(com.hyphenate.easeui.R.color.orange));//时间显示的颜色

                viewHolder.tv_grab.setBackgroundResource(R.drawable.shape_btn_lightblue);//抢单，接单按钮颜色
            } else {
                //预约时间
                viewHolder.tv_time.setText(DateTimeUtils.timeStamp3Date(mList.get(position).getZiQuTime()) + " ");
                // Reserved rows show the pickup time in blue, and the grab button also turns blue.
                viewHolder.tv_songda.setVisibility(View.VISIBLE);
                viewHolder.tv_time.setTextColor(context.getResources().getColor(R.color.holo_blue_bright));//预约时间显示的颜色
                viewHolder.tv_grab.setBackgroundResource(R.drawable.seekbar_bg_blue);//抢单，接单按钮颜色

            }
            //配送地址距离
            if (bean.getLength() != null) {
                // The server-given length is used here, though grouped orders overwrite it further
                // down.
                viewHolder.tv_user_distance.setVisibility(View.VISIBLE);
                viewHolder.tv_user_distance.setText(bean.getLength() + " km");
            } else {
                viewHolder.tv_user_distance.setVisibility(View.GONE);
            }
            //取单距离
            if (bean.getPost_shopLength() != null) {
                // A missing shop distance shows as 0 km, not hidden.
                viewHolder.tv_take_distance.setText(bean.getPost_shopLength() + " km");
            } else {
                viewHolder.tv_take_distance.setText("0 km");
            }

            // Status 13 shows the refuse button and the Syatem_PaiDan label. Otherwise, a
            // non-empty changePostman shows refuse with the order label. Else only the grab label
            // shows.
            if (13 == mList.get(position).getOrderStatus()) {
                viewHolder.tv_refuse.setVisibility(View.VISIBLE);
                viewHolder.tv_grab.setText(context.getResources().getString(R.string.Syatem_PaiDan));
            } else {
                if (!TextUtils.isEmpty(mList.get(position).getChangePostman())) {
                    viewHolder.tv_refuse.setVisibility(View.VISIBLE);
                    viewHolder.tv_grab.setText(context.getResources().getString(R.string.order));
                } else {
                    viewHolder.tv_grab.setText(context.getResources().getString(R.string.Grab_a_single));
                    viewHolder.tv_refuse.setVisibility(View.GONE);
                }
            }

            //判断 是否是多个店铺的订单，是的话显示多个店铺 的地址信息，否则显示 单个店铺地址信息
            if (bean.getGroupState() != null && bean.getGroupState() == 1 && bean.getOrderInfoList() != null && bean.getOrderInfoList().size() > 0) {
                // Grouped orders swap the single-shop layout for the nested shop list.
                viewHolder.lv_listView.setVisibility(View.VISIBLE);
                viewHolder.ll_shop_address.setVisibility(View.GONE);
                //配送地址距离 = 最后一家的商家到用户的收货地距离
                NaviLatLng startLatLng = new NaviLatLng(bean.getOrderInfoList().get(bean.getOrderInfoList().size() - 1).getShopLat(), bean.getOrderInfoList().get(bean.getOrderInfoList().size() - 1).getShopLng());
                // The user distance is recomputed from the last shop in the list to the order's
                // lat/lng, rounded by changeDouble1, and replaces the length set above.
                NaviLatLng endLatLng = new NaviLatLng(bean.getLat(), bean.getLng());
                double distance = DistributionUtils.getDistance(startLatLng, endLatLng);
                distance = DoubleUtil.changeDouble1(distance);
                viewHolder.tv_user_distance.setVisibility(View.VISIBLE);
                viewHolder.tv_user_distance.setText(distance + " km");

                // A new nested adapter is created on every bind.
                OrderShopListAdapter orderShopListAdapter = new OrderShopListAdapter(context, bean.getOrderInfoList());
                viewHolder.lv_listView.setAdapter(orderShopListAdapter);
                // This must come after setAdapter, because the height is measured from
                // listView.getAdapter().
                setListViewHeightBasedOnChildren(viewHolder.lv_listView);
            } else {
                viewHolder.lv_listView.setVisibility(View.GONE);
                viewHolder.ll_shop_address.setVisibility(View.VISIBLE);
            }

            // Both listeners capture this call's bean, so each rebind points the buttons at the
            // current order.
            viewHolder.tv_grab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    grabOnClick.onClick(bean.getOrderNo(), bean.orderType, bean.getOrderStatus(), bean.getChangePostman(), true, bean);
                }
            });
            viewHolder.tv_refuse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    grabOnClick.onClick(bean.getOrderNo(), bean.orderType, bean.getOrderStatus(), bean.getChangePostman(), false, bean);
                }
            });

            // Every shop row opens the same order detail with type "robOrder", whichever shop was
            // tapped; the inner position parameter shadows the outer one.
            viewHolder.lv_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(context, TaskOrderDetailActivity.class);
                    intent.putExtra("orderNo", bean.getOrderNo());
                    intent.putExtra("type", "robOrder");
                    context.startActivity(intent);
                }
            });
        }
        return convertView;
    }

    /**
     * The holder is filled on each getView call and is not stored on the view.
     */
    class ViewHolder {
        TextView tv_time;// 倒计时/预约时间
        TextView tv_grab;// 抢单按钮
        TextView tv_jiaji;// 急
        TextView tv_shopNamer;//店铺名称
        TextView tv_end;// 终点
        TextView tv_start;// 始发地
        TextView tv_buyer;// 买方地址
        TextView tv_deliveryPrice;// 配送价格
        TextView tv_refuse;// 拒绝
        TextView tv_order_type;// 订单类型
        TextView tv_take_distance;// 取单距离
        TextView tv_user_distance;// 配送距离
        TextView tv_buildingno;// 取单号
        TextView tv_shopAddress;//商家地址
        TextView tv_buyerAddress;//用户地址
        TextView tv_songda;//预计送达时间
        TextView tv_note;//订单配送要求说明

        ListView lv_listView;//多个店铺的listview
        LinearLayout ll_shop_address;//单个店铺的布局
        LinearLayout ll_deliveryPrice;//配送费的布局
    }

    /**
     * Sums the measured height of every child plus the dividers between them, so the nested list
     * shows all rows inside its parent without scrolling. For example, three 60px rows with 1px
     * dividers give 180 + 2 = 182. Here it is only called when the list holds at least one shop.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView); // 获取子项View
            // Passing 0, 0 gives unspecified measure specs, so each row reports its natural
            // height.
            listItem.measure(0, 0); // 计算子项View的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Adds a divider count of one less than the number of items.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));

        listView.setLayoutParams(params);
    }

}
