/*
 * Wraps the application's xUtils DbUtils for local storage. Company lists and push-message details
 * are stored by replacing their whole table. Urge, confirm, timeout and refund records are saved
 * as order numbers with a creation time and purged by age, and a per-user last refresh time is
 * kept. Instance methods go through one lazily created singleton, while the database handle is a
 * static field read once when the class loads. Writes that replace or clear tables, and the
 * refresh-time write, synchronize on the singleton; reads and the order-record methods take no
 * lock. Failures are logged and turned into null, a default value or a no-op rather than thrown.
 */
package com.eltalin.bdsh.utils;

import android.text.TextUtils;

import com.eltalin.bdsh.application.MyApplication;
import com.eltalin.bdsh.bean.MessageDetailBean;
import com.eltalin.bdsh.bean.OutTimeOrderListBean;
import com.eltalin.bdsh.bean.RefundOrderListBean;
import com.eltalin.bdsh.bean.SysSureOrderListBean;
import com.eltalin.bdsh.bean.UrgeOrderListBean;
import com.eltalin.bdsh.bean.UserDateBean;
import com.eltalin.bdsh.postman.bean.MessageBean;
import com.eltalin.bdsh.postman.bean.manager.SignCompanyListBean;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class SysDBUtils {
    /**
     * Read once at class load; if MyApplication has no handle at that moment it stays null, and
     * the methods that test it return early.
     */
    private static DbUtils myDbUtils = MyApplication.getDbUtils();
    private static List<MessageBean> messagelist;

    private SysDBUtils() {
    }

    /**
     * Holder idiom: INSTANCE is built when LazyHolder is first touched, and JVM class
     * initialization makes that creation happen once across threads.
     */
    public static final SysDBUtils getInstance() {
        return LazyHolder.INSTANCE;
    }

    private static class LazyHolder {
        private static final SysDBUtils INSTANCE = new SysDBUtils();
    }

    /***
     * 保存数据
     * */
    public void saveOrUpdateCompanyInfoListBean(List<SignCompanyListBean.InfoBean.CompanyInfoListBean> list) {
        if (list == null) {
            return;
        }
        if (myDbUtils == null) {
            return;
        }
        // Drop and refill form one replace, and the lock keeps another locked replace or clear
        // from running between them. A null list returns early, but an empty list still drops the
        // table and leaves nothing stored.
        synchronized (this) {
            try {
                myDbUtils.dropTable(SignCompanyListBean.InfoBean.CompanyInfoListBean.class);//刪除
                myDbUtils.saveOrUpdateAll(list);
            } catch (DbException e) {
                e.printStackTrace();
                DebugUtils.print("存储公司信息失败:" + e.toString());
            }
        }
    }

    /***
     * 获取数据
     * */
    public List<SignCompanyListBean.InfoBean.CompanyInfoListBean> getCompanyInfoList() {
        if (myDbUtils == null) {
            return null;
        }
        List<SignCompanyListBean.InfoBean.CompanyInfoListBean> result = null;
        try {
            result = new ArrayList<SignCompanyListBean.InfoBean.CompanyInfoListBean>();
            // The empty ArrayList is always overwritten by findAll's result; the method returns
            // null when the handle is missing or the query throws.
            result = myDbUtils.findAll(Selector.from(SignCompanyListBean.InfoBean.CompanyInfoListBean.class));
        } catch (DbException e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /***
     * 删除数据
     * */
    public void cleartCompanyInfoListBean() {
        // Deletes rows but keeps the table, unlike the drop used when saving.
        synchronized (this) {
            try {
                myDbUtils.deleteAll(SignCompanyListBean.InfoBean.CompanyInfoListBean.class);//刪除
            } catch (DbException e) {
                e.printStackTrace();
                DebugUtils.print("数据清除失败:" + e.toString());
            }
        }
    }

    /***
     * 测试数据完整性
     */
    public static void testDBTable(Object object, Class<?> clazz) {
        // Probes whether a table still fits its class: the object is written, and on any exception
        // the table for clazz is dropped so a later write can create it afresh. The object itself
        // is not written again after the drop.
        if (object == null || myDbUtils == null)
            return;
        try {
            myDbUtils.saveOrUpdate(object);
        } catch (Exception e) {
            System.out.println("表" + clazz + "有错,已重建：" + e.getMessage());
            try {
                myDbUtils.dropTable(clazz);
            } catch (DbException e1) {
                e1.printStackTrace();
            }
        }
    }


    /**
     * 催单记录
     */
    public void saveUrgeOrder(String orderNo, Long createTime) {
        try {
            UrgeOrderListBean orderPrintListBean = new UrgeOrderListBean();
            orderPrintListBean.setOrderNo(orderNo);
            // Purges compare createTime with System.currentTimeMillis, so callers must pass epoch
            // milliseconds.
            orderPrintListBean.setCreateTime(createTime);
            myDbUtils.saveOrUpdate(orderPrintListBean);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 催单记录
     */
    public List<UrgeOrderListBean> getUrgeOrder() {
        List<UrgeOrderListBean> list = null;
        try {
            // Returns null when the query throws.
            list = myDbUtils.findAll(Selector.from(UrgeOrderListBean.class));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     *
     * 需要确认的订单
     * **/
    public void saveSysSureOrder(String orderNo, Long createTime) {
        try {
            SysSureOrderListBean orderPrintListBean = new SysSureOrderListBean();
            orderPrintListBean.setOrderNo(orderNo);
            orderPrintListBean.setCreateTime(createTime);
            myDbUtils.saveOrUpdate(orderPrintListBean);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public List<SysSureOrderListBean> getSysSureOrder() {
        List<SysSureOrderListBean> list = null;
        try {
            list = myDbUtils.findAll(Selector.from(SysSureOrderListBean.class));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Purges confirm and urge records whose createTime is at or before a cutoff. Example:
     * intervalDay 2 gives now - 2 × 86,400,000 = now - 172,800,000 ms. An intervalDay of 0 or
     * below keeps the cutoff at now, deleting every record created up to this moment. The 24L
     * literal makes the product long, so large day counts do not overflow int.
     */
    public void deleteSysSureOrder(int intervalDay) {
        Long time = System.currentTimeMillis();
        if (intervalDay > 0) {
            time = time - (intervalDay * (24L * 60 * 60 * 1000));
        }
        try {
            // Both tables share one cutoff; if the first delete throws, the second is skipped.
            myDbUtils.delete(SysSureOrderListBean.class,
                    WhereBuilder.b("createTime", "<=", time));
            myDbUtils.delete(UrgeOrderListBean.class,
                    WhereBuilder.b("createTime", "<=", time));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /***
     * 超时
     * **/
    public void saveOutTimeOrder(String orderNo, Long createTime) {
        try {
            OutTimeOrderListBean orderPrintListBean = new OutTimeOrderListBean();
            orderPrintListBean.setOrderNo(orderNo);
            orderPrintListBean.setCreateTime(createTime);
            myDbUtils.saveOrUpdate(orderPrintListBean);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public List<OutTimeOrderListBean> getOutTimeOrder() {
        List<OutTimeOrderListBean> list = null;
        try {
            list = myDbUtils.findAll(Selector.from(OutTimeOrderListBean.class));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Same cutoff rule as deleteSysSureOrder, applied to timeout records only.
     */
    public void deleteOutTimeOrder(int intervalDay) {
        Long time = System.currentTimeMillis();
        if (intervalDay > 0) {
            time = time - (intervalDay * (24L * 60 * 60 * 1000));
        }
        try {
            myDbUtils.delete(OutTimeOrderListBean.class,
                    WhereBuilder.b("createTime", "<=", time));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /***
     * 退款
     * **/
    public void saveRefundOrder(String orderNo, Long createTime) {
        try {
            RefundOrderListBean orderPrintListBean = new RefundOrderListBean();
            orderPrintListBean.setOrderNo(orderNo);
            orderPrintListBean.setCreateTime(createTime);
            myDbUtils.saveOrUpdate(orderPrintListBean);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public List<RefundOrderListBean> getRefundOrder() {
        List<RefundOrderListBean> list = null;
        try {
            list = myDbUtils.findAll(Selector.from(RefundOrderListBean.class));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Same cutoff rule, applied to refund records only.
     */
    public void deleteRefundOrder(int intervalDay) {
        Long time = System.currentTimeMillis();
        if (intervalDay > 0) {
            time = time - (intervalDay * (24L * 60 * 60 * 1000));
        }
        try {
            myDbUtils.delete(RefundOrderListBean.class,
                    WhereBuilder.b("createTime", "<=", time));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存推送详细数据
     *
     * @param messageDetailList
     */
    public void saveOrUpdateMessageDetailList(List<MessageDetailBean> messageDetailList) {
        // Null or empty input returns before the drop, so unlike the company list an empty list
        // keeps the stored messages.
        if (isNullOrEmpty(messageDetailList)) {
            return;
        }
        synchronized (SysDBUtils.this) {
            try {
                myDbUtils.dropTable(MessageDetailBean.class);
                myDbUtils.saveOrUpdateAll(messageDetailList);
            } catch (DbException e) {
                e.printStackTrace();
                DebugUtils.print("存储消息详细失败:" + e.toString());
            }
        }
    }

    /**
     * 获取当前用户的推送数据
     *
     * @param userCode
     */
    public List<MessageDetailBean> getMessageDetailList(String userCode, int index) {
        if (TextUtils.isEmpty(userCode)) {
            return null;
        }
        List<MessageDetailBean> list = null;
        try {
            // Filters by stored username and message type; orderBy with true sorts by time
            // descending, newest first. The result is null for an empty userCode or any query
            // error.
            list = myDbUtils.findAll(Selector.from(MessageDetailBean.class)
                    .where("username", "=", userCode)
                    .and("messageType", "=", index)
                    .orderBy("time", true));
        } catch (Exception e) {
            System.out.println("获取数据库消息详细列表错误:" + e.getMessage());
        }
        return list;
    }

    /**
     * 删除所有消息通知数据
     */
    public void cleartUpdateMessageDetailList() {
        synchronized (SysDBUtils.this) {
            try {
                myDbUtils.deleteAll(MessageDetailBean.class);
            } catch (DbException e) {
                e.printStackTrace();
                DebugUtils.print("数据清除失败:" + e.toString());
            }
        }
    }

    /**
     * 设置本地保存当前用户最后一次更新推送信息的时间
     *
     * @param userCode
     * @param dateTime
     */
    public void setUserLastRefreshMessageTime(String userCode, String dateTime) {
        // An empty time is ignored so the stored value is not blanked; userCode itself is not
        // checked.
        if (TextUtils.isEmpty(dateTime)) {
            return;
        }
        synchronized (SysDBUtils.this) {
            try {
                UserDateBean messageRefreshTime = new UserDateBean();
                messageRefreshTime.setUserCode(userCode);
                messageRefreshTime.setUserMessageRefreshTime(dateTime);
                myDbUtils.saveOrUpdate(messageRefreshTime);
            } catch (DbException e) {
                e.printStackTrace();
                DebugUtils.print("存储最后更新时间失败:" + e.toString());
            }
        }
    }

    /**
     * 获取本地保存当前用户推送最后一次更新时间
     *
     * @param userCode
     */
    public String getUserLastRefreshMessageTime(String userCode) {
        UserDateBean messageRefreshTime;
        // "0" is returned when no row matches userCode or the query throws.
        String lastRefreshTime = "0";
        try {
            messageRefreshTime = myDbUtils.findFirst(Selector.from(UserDateBean.class)
                    .where("userCode", "=", userCode));
            if (!isNullOrEmpty(messageRefreshTime)) {
                lastRefreshTime = messageRefreshTime.getUserMessageRefreshTime();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return lastRefreshTime;
    }

    /***
     * 一个对象是否为null或empty
     * @param object 要判断的对象
     * @return true表示为null或empty
     * */
    public static boolean isNullOrEmpty(Object object) {
        // Tests null first, then the type: a CharSequence of length 0, an empty Collection or Map,
        // or an Object[] that is empty or whose elements are all null or empty by this same test.
        // Any other type, including primitive arrays such as int[], counts as non-empty. Example:
        // {"", null, new ArrayList()} gives true, while {"", "a"} stops at "a" and gives false.
        boolean result = false;
        if (object == null) {
            result = true;
        } else {
            if (object instanceof CharSequence) {
                result = ((CharSequence) object).length() == 0;
            } else if (object instanceof Collection) {
                result = ((Collection<?>) object).isEmpty();
            } else if (object instanceof Map) {
                result = ((Map<?, ?>) object).isEmpty();
            } else if (object instanceof Object[]) {
                Object[] array = (Object[]) object;
                if (array.length == 0) {
                    result = true;
                } else {
                    // Starts from true and clears it at the first element that is neither null nor
                    // empty; nested arrays are checked recursively.
                    result = true;
                    for (int i = 0; i < array.length; i++) {
                        if (!isNullOrEmpty(array[i])) {
                            result = false;
                            break;
                        }
                    }
                }
            }
        }
        return result;
    }

}
