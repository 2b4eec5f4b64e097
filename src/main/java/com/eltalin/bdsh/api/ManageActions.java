package com.eltalin.bdsh.api;

import com.eltalin.bdsh.application.MyApplication;
import com.eltalin.bdsh.utils.StringUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;

/**
 * Static wrappers for the shop-management endpoints. Each call builds its own parameter set from a
 * new BaseRequestParams, adds its fields as multipart body parameters and POSTs them through the
 * application-wide HttpUtils instance. xUtils sends asynchronously, so these methods return before
 * any response arrives, and the outcome reaches the caller only through the supplied callback.
 */
public class ManageActions {


    /************************************ 我的小店API ************************************/

    /**
     * 获取商铺信息
     *
     * @param shopId
     */
    public static void getShopInfo(String shopId, RequestCallBack<String> callback) {
        // A plain lookup: it sends shopId alone to SHOP_INFO.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("shopId", shopId);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiCommonConstants.SHOP_INFO, params, callback);
    }

    /**
     * 编辑商铺基本信息
     *
     * @param shopName           false 店铺名称
     * @param telephone          false 联系电话
     * @param address            false 详细地址
     * @param descs              false 店铺简介
     * @param path               false 缩略图
     * @param affiche            false 公告
     * @param shopTypes          false 经营主体
     * @param lng                false 经度
     * @param lat                false 纬度
     * @param province           false 省编码
     * @param city               false 市编码
     * @param county             false 县/区编码
     * @param region             false 行政区域编码
     * @param worktime           false 营业时间
     * @param startFree          false 起送价格
     * @param yunfei             false 运费
     * @param appointmentTime    false 预约时间
     * @param isAppointment      false 是否支持预约（0.否 1.是）
     * @param isWork             false 营运状态（0.休息 1.在线）
     * @param isBill             false 是否开启发票功能
     * @param isSeriesSale       false 是否开启店铺套餐服务
     * @param autoClose          false 是否开启自动关闭功能
     * @param autoApply          false 是否开启自动同意退款功能
     * @param callback
     */
    public static void getShopModify(String shopName, String telephone, String address, String descs,
                                     String path, String affiche, String shopTypes,
                                     String lng, String lat, String province,
                                     String city, String county, String region,
                                     String worktime, String startFree, String yunfei,
                                     String appointmentTime, String isAppointment, String isWork,
                                     String isBill, String isSeriesSale,
                                     String autoClose, String autoApply,
                                     RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("shopName", shopName);
        params.addBodyParameter("telephone", telephone);
        params.addBodyParameter("address", address);
        params.addBodyParameter("descs", descs);
        // The "image" part is added only when path is non-null; a null path sends the text fields
        // with no file part at all. This gate checks for null only, unlike the StringUtils.isEmpty
        // checks in getGoodsAdd and getGoodsModify.
        if (path != null) {
            params.addBodyParameter("image", new File(path));
        }
        params.addBodyParameter("affiche", affiche);
        params.addBodyParameter("shopTypes", shopTypes);
        params.addBodyParameter("lng", lng);
        params.addBodyParameter("lat", lat);
        params.addBodyParameter("province", province);
        params.addBodyParameter("city", city);
        params.addBodyParameter("county", county);
        params.addBodyParameter("region", region);
        params.addBodyParameter("worktime", worktime);
        params.addBodyParameter("startFree", startFree);
        params.addBodyParameter("yunfei", yunfei);
        params.addBodyParameter("appointmentTime", appointmentTime);
        params.addBodyParameter("isAppointment", isAppointment);
        params.addBodyParameter("isWork", isWork);
        params.addBodyParameter("isBill", isBill);
        params.addBodyParameter("isSeriesSale", isSeriesSale);
        params.addBodyParameter("autoClose", autoClose);
        params.addBodyParameter("autoApply", autoApply);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiCommonConstants.SHOP_MODIFY, params, callback);
    }

    /**
     * 编辑商铺基本信息
     *
     * @param shopName           false 店铺名称
     * @param telephone          false 联系电话
     * @param address            false 详细地址
     * @param descs              false 店铺简介
     * @param affiche            false 公告
     * @param shopTypes          false 经营主体
     * @param lng                false 经度
     * @param lat                false 纬度
     * @param province           false 省编码
     * @param city               false 市编码
     * @param county             false 县/区编码
     * @param region             false 行政区域编码
     * @param worktime           false 营业时间
     * @param startFree          false 起送价格
     * @param yunfei             false 运费
     * @param appointmentTime    false 预约时间
     * @param isAppointment      false 是否支持预约（0.否 1.是）
     * @param isWork             false 营运状态（0.休息 1.在线）
     * @param isBill             false 是否开启发票功能
     * @param isSeriesSale       false 是否开启店铺套餐服务
     * @param autoClose          false 是否开启自动关闭功能
     * @param autoApply          false 是否开启自动同意退款功能
     * @param callback
     */
    public static void getShopModify2(String shopName, String telephone, String address, String descs,
                                      String affiche, String shopTypes,
                                      String lng, String lat, String province,
                                      String city, String county, String region,
                                      String worktime, String startFree, String yunfei,
                                      String appointmentTime, String isAppointment, String isWork,
                                      String isBill, String isSeriesSale,
                                      String autoClose, String autoApply,
                                      RequestCallBack<String> callback) {
        // Posts to the same SHOP_MODIFY endpoint as getShopModify and sends the same text fields,
        // but never adds an "image" part. Use this variant when the thumbnail is not being
        // replaced.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("shopName", shopName);
        params.addBodyParameter("telephone", telephone);
        params.addBodyParameter("address", address);
        params.addBodyParameter("descs", descs);
        params.addBodyParameter("affiche", affiche);
        params.addBodyParameter("shopTypes", shopTypes);
        params.addBodyParameter("lng", lng);
        params.addBodyParameter("lat", lat);
        params.addBodyParameter("province", province);
        params.addBodyParameter("city", city);
        params.addBodyParameter("county", county);
        params.addBodyParameter("region", region);
        params.addBodyParameter("worktime", worktime);
        params.addBodyParameter("startFree", startFree);
        params.addBodyParameter("yunfei", yunfei);
        params.addBodyParameter("appointmentTime", appointmentTime);
        params.addBodyParameter("isAppointment", isAppointment);
        params.addBodyParameter("isWork", isWork);
        params.addBodyParameter("isBill", isBill);
        params.addBodyParameter("isSeriesSale", isSeriesSale);
        params.addBodyParameter("autoClose", autoClose);
        params.addBodyParameter("autoApply", autoApply);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiCommonConstants.SHOP_MODIFY, params, callback);
    }

    /**
     * 添加商品图片
     *
     * @param goodsId
     * @param file1
     * @param file2
     * @param file3
     * @param file4
     * @param file5
     * @param file6
     * @param file7
     * @param file8
     * @param file9
     * @param callback
     */
    public static void addPrint(String goodsId, String file1, String file2, String file3, String file4, String file5, String file6, String file7, String file8, String file9, RequestCallBack<String> callback) {
        // goodsId is always sent, even if every file argument is null, in which case the request
        // carries no image parts.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("goodsId", goodsId);
        // Each slot is checked on its own, so gaps are allowed. A part is named after its
        // parameter position, not after how many files come before it. At most nine images fit in
        // one call, and more need another request.
        if (file1 != null) {
            params.addBodyParameter("file1", new File(file1));
        }
        if (file2 != null) {
            params.addBodyParameter("file2", new File(file2));
        }
        if (file3 != null) {
            params.addBodyParameter("file3", new File(file3));
        }
        if (file4 != null) {
            params.addBodyParameter("file4", new File(file4));
        }
        if (file5 != null) {
            params.addBodyParameter("file5", new File(file5));
        }
        if (file6 != null) {
            params.addBodyParameter("file6", new File(file6));
        }
        if (file7 != null) {
            params.addBodyParameter("file7", new File(file7));
        }
        if (file8 != null) {
            params.addBodyParameter("file8", new File(file8));
        }
        if (file9 != null) {
            params.addBodyParameter("file9", new File(file9));
        }

        httpUtils.send(HttpRequest.HttpMethod.POST, ApiCommonConstants.GOODS_IMAGE_ADD, params, callback);
    }

    /**
     * 添加店铺图片
     *
     * @param shopId
     * @param name
     * @param descs
     * @param callBack
     */
    public static void addStoreImage(String shopId, String name, String descs, RequestCallBack<String> callBack) {
        // This method sends only the text fields shopId, name and descs, with no file part.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("shopId", shopId);
        params.addBodyParameter("name", name);
        params.addBodyParameter("descs", descs);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiCommonConstants.SHOP_IMAGE_ADD, params, callBack);
    }



    /************************************ 商品分类API ************************************/

    /**
     * 店铺商品列表
     */
    public static void getGoodsList(String shopId, RequestCallBack<String> callback) {
        // This overload takes only shopId and posts to SHOP_GOODS_LIST. The overload that also
        // takes categoryId posts to GOODS_LIST, so the argument count alone decides which endpoint
        // is hit.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("shopId", shopId);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiCommonConstants.SHOP_GOODS_LIST, params, callback);
    }

    /**
     * 商品分类列表
     */
    public static void getGoodsCategoryList(String shopId, RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("shopId", shopId);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiCommonConstants.GOODS_CATEGORY_LIST, params, callback);
    }

    /**
     * 添加商品分类
     *
     * @param shopId
     * @param name
     * @param descs
     * @param orderNo
     * @param callback
     */
    public static void getGoodsCategoryAdd(String shopId, String name, String descs, String orderNo, RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("shopId", shopId);
        params.addBodyParameter("name", name);
        params.addBodyParameter("descs", descs);
        params.addBodyParameter("orderNo", orderNo);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiCommonConstants.GOODS_CATEGORY_ADD, params, callback);
    }

    /**
     * 修改商品分类
     *
     * @param categoryId
     * @param name
     * @param descs
     * @param orderNo
     * @param callback
     */
    public static void getGoodsCategoryModify(String shopId, String categoryId, String name, String descs, String orderNo, RequestCallBack<String> callback) {
        // shopId is sent even though the Javadoc above lists only categoryId, name, descs and
        // orderNo. The request always includes it.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("shopId", shopId);
        params.addBodyParameter("categoryId", categoryId);
        params.addBodyParameter("name", name);
        params.addBodyParameter("descs", descs);
        params.addBodyParameter("orderNo", orderNo);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiCommonConstants.GOODS_CATEGORY_MODIFY, params, callback);
    }

    /**
     * 删除商品分类
     *
     * @param categoryId
     * @param callback
     */
    public static void getGoodsCategoryDelete(String shopId, String categoryId, RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        // shopId is sent alongside categoryId, although the Javadoc above does not list it.
        params.addBodyParameter("shopId", shopId);
        params.addBodyParameter("categoryId", categoryId);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiCommonConstants.GOODS_CATEGORY_DELETE, params, callback);
    }




    /************************************ 商品API ************************************/

    /**
     * 分类商品列表
     *
     * @param categoryId
     * @param callback
     */
    public static void getGoodsList(String shopId, String categoryId, RequestCallBack<String> callback) {
        // The category-scoped overload sends shopId together with categoryId to GOODS_LIST.
        // Dropping categoryId from a call silently switches it to the shop-wide overload.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("shopId", shopId);
        params.addBodyParameter("categoryId", categoryId);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiCommonConstants.GOODS_LIST, params, callback);
    }

    /**
     * 商品详情
     *
     * @param categoryId
     * @param goodsId
     * @param callback
     */
    public static void getGoodsDetail(String shopId, String categoryId, String goodsId, RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("shopId", shopId);
        params.addBodyParameter("categoryId", categoryId);
        params.addBodyParameter("goodsId", goodsId);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiCommonConstants.GOODS_DETAIL, params, callback);
    }

    /**
     * 添加商品
     *
     * @param categoryId    false  分类id
     * @param name          false 名称
     * @param descs         false 描述
     * @param price         false 现价
     * @param originalPrice false 原价
     * @param path          false 图片
     * @param stock         false 库存
     * @param isMultiSpecs  false 否多规格（0.1.是）
     * @param isHot         false 否热卖（0.否 1.是）
     * @param isNew         false  否新品（0.否 1.是）
     * @param isBigSell     false 否大卖（0.否 1.是）
     * @param orderNo       false  排序（从小到大排列）
     * @param path1         false 轮播图1
     * @param path2         false 轮播图2
     * @param path3         false 轮播图3
     * @param path4         false 轮播图4
     * @param path5         false 轮播图5
     * @param path6         false 轮播图6
     * @param path7         false 轮播图7
     * @param path8         false 轮播图8
     * @param path9         false 轮播图9
     * @param specsInfoJson false   规格信息
     * @param callback
     */
    public static void getGoodsAdd(String shopId, String categoryId, String name, String descs,
                                   String price, String originalPrice, String path, String stock, String isMultiSpecs,
                                   String isHot, String isNew, String isBigSell, String orderNo,
                                   String path1, String path2, String path3, String path4, String path5, String path6, String path7, String path8, String path9,
                                   String specsInfoJson, RequestCallBack<String> callback) {
        // shopId and categoryId are sent before the other fields, but none of the text fields is
        // checked here. Null or malformed prices and stock values go to the server as given.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("shopId", shopId);
        params.addBodyParameter("categoryId", categoryId);
        params.addBodyParameter("name", name);
        params.addBodyParameter("descs", descs);
        params.addBodyParameter("price", price);
        params.addBodyParameter("originalPrice", originalPrice);
        // These file gates use StringUtils.isEmpty rather than a plain null check, so they can
        // differ from the null-only gates in getShopModify, addPrint and the specs methods. Keep
        // the two styles in mind when moving code between methods.
        if (!StringUtils.isEmpty(path)){
            params.addBodyParameter("image", new File(path));
        }
        params.addBodyParameter("stock", stock);
        params.addBodyParameter("isMultiSpecs", isMultiSpecs);
        params.addBodyParameter("isHot", isHot);
        params.addBodyParameter("isNew", isNew);
        params.addBodyParameter("isBigSell", isBigSell);
        params.addBodyParameter("orderNo", orderNo);
        // The carousel images go out under the fixed part names file1 to file9, one per argument.
        // Skipping an empty path does not shift the later ones, so if path2 is empty but path3 is
        // set, the request carries file1 and file3 with no file2.
        if (!StringUtils.isEmpty(path1)){
            params.addBodyParameter("file1", new File(path1));
        }
        if (!StringUtils.isEmpty(path2)){
            params.addBodyParameter("file2", new File(path2));
        }
        if (!StringUtils.isEmpty(path3)){
            params.addBodyParameter("file3", new File(path3));
        }
        if (!StringUtils.isEmpty(path4)){
            params.addBodyParameter("file4", new File(path4));
        }
        if (!StringUtils.isEmpty(path5)){
            params.addBodyParameter("file5", new File(path5));
        }
        if (!StringUtils.isEmpty(path6)){
            params.addBodyParameter("file6", new File(path6));
        }
        if (!StringUtils.isEmpty(path7)){
            params.addBodyParameter("file7", new File(path7));
        }
        if (!StringUtils.isEmpty(path8)){
            params.addBodyParameter("file8", new File(path8));
        }
        if (!StringUtils.isEmpty(path9)){
            params.addBodyParameter("file9", new File(path9));
        }
        // specsInfoJson is passed through as a single text field. It is not built or checked here,
        // so the caller must supply the full specs payload.
        params.addBodyParameter("specsInfoJson", specsInfoJson);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiCommonConstants.GOODS_ADD, params, callback);
    }

    /**
     * 编辑商品
     *
     * @param categoryId    false  分类id
     * @param goodsId       false 商品id
     * @param name          false 名称
     * @param descs         false 描述
     * @param price         false 现价
     * @param originalPrice false 原价
     * @param path          false 图片
     * @param pathB         false 副图
     * @param stock         false 库存
     * @param isMultiSpecs  false 否多规格（0.1.是）
     * @param isHot         false 否热卖（0.否 1.是）
     * @param isNew         false  否新品（0.否 1.是）
     * @param isBigSell     false 否大卖（0.否 1.是）
     * @param orderNo       false  排序（从小到大排列）
     * @param callback
     */
    public static void getGoodsModify(String shopId, String categoryId, String goodsId, String name, String descs,
                                      String price, String originalPrice, String path, String pathB, String stock, String isMultiSpecs,
                                      String isHot, String isNew, String isBigSell, String orderNo, RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("shopId", shopId);
        params.addBodyParameter("categoryId", categoryId);
        params.addBodyParameter("goodsId", goodsId);
        params.addBodyParameter("name", name);
        params.addBodyParameter("descs", descs);
        params.addBodyParameter("price", price);
        params.addBodyParameter("originalPrice", originalPrice);
        // The main and secondary images ("image" and "imageB") are each optional and independent.
        // Either can be replaced without the other, and no carousel parts are sent by this method.
        if (!StringUtils.isEmpty(path)){
            params.addBodyParameter("image", new File(path));
        }
        if (!StringUtils.isEmpty(pathB)){
            params.addBodyParameter("imageB", new File(pathB));
        }
        params.addBodyParameter("stock", stock);
        params.addBodyParameter("isMultiSpecs", isMultiSpecs);
        params.addBodyParameter("isHot", isHot);
        params.addBodyParameter("isNew", isNew);
        params.addBodyParameter("isBigSell", isBigSell);
        params.addBodyParameter("orderNo", orderNo);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiCommonConstants.GOODS_MODIFY, params, callback);
    }

    /**
     * 删除商品
     *
     * @param goodsIds
     * @param callback
     */
    public static void getGoodsDelete(String goodsIds, RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        // goodsIds goes out as one text field, so joining several ids into that string is left to
        // the caller. Nothing here splits, trims or checks it.
        params.addBodyParameter("goodsIds", goodsIds);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiCommonConstants.GOODS_DELETE, params, callback);
    }

    /**
     * 删除商品图片
     *
     * @param goodsId   false  商品id
     * @param imageIds  false  商品图片id集（格式：id1,id2,id3..）
     */
    public static void getGoodsImageDelete(String goodsId, String imageIds, RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("goodsId", goodsId);
        // imageIds is documented as a comma-joined list ("id1,id2,id3..") and is sent exactly as
        // given, without splitting or checking.
        params.addBodyParameter("imageIds", imageIds);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiCommonConstants.GOODS_IMAGE_DELETE, params, callback);
    }

    /**
     * 添加商品规格
     *
     * @param goodsId
     * @param name
     * @param descs
     * @param price
     * @param originalPrice
     * @param path
     * @param pathB
     * @param stock
     * @param orderNo
     * @param callback
     */
    public static void getGoodsSpecsAdd(String goodsId, String name, String descs, String price, String originalPrice, String path, String pathB, String stock, String orderNo, RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("goodsId", goodsId);
        params.addBodyParameter("name", name);
        params.addBodyParameter("descs", descs);
        params.addBodyParameter("price", price);
        params.addBodyParameter("originalPrice", originalPrice);
        // These gates check only for null, so a non-null path always becomes a file part. This
        // differs from the isEmpty gates in getGoodsModify, even though both methods send the same
        // "image" and "imageB" part names.
        if (path != null) {
            params.addBodyParameter("image", new File(path));
        }
        if (pathB != null) {
            params.addBodyParameter("imageB", new File(pathB));
        }
        params.addBodyParameter("stock", stock);
        params.addBodyParameter("orderNo", orderNo);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiCommonConstants.GOODS_SPECS_ADD, params, callback);
    }

    /**
     * 编辑商品规格
     *
     * @param goodsId       false 商品id
     * @param specsId       false  规格id
     * @param name          false 名称
     * @param descs         false 描述
     * @param price         false 现价
     * @param originalPrice false 原价
     * @param path          false 图片
     * @param pathB         false 副图
     * @param stock         false 库存
     * @param orderNo       false  排序（从小到大排列）
     * @param callback
     */
    public static void getGoodsSpecsModify(String goodsId, String specsId, String name, String descs, String price, String originalPrice, String path, String pathB, String stock, String orderNo, RequestCallBack<String> callback) {
        // Both goodsId and specsId are sent, so the server is told the specs entry along with the
        // goods item it belongs to.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("goodsId", goodsId);
        params.addBodyParameter("specsId", specsId);
        params.addBodyParameter("name", name);
        params.addBodyParameter("descs", descs);
        params.addBodyParameter("price", price);
        params.addBodyParameter("originalPrice", originalPrice);
        // Same null-only gating as getGoodsSpecsAdd. Leaving path or pathB null sends no file part
        // for that image.
        if (path != null) {
            params.addBodyParameter("image", new File(path));
        }
        if (pathB != null) {
            params.addBodyParameter("imageB", new File(pathB));
        }
        params.addBodyParameter("stock", stock);
        params.addBodyParameter("orderNo", orderNo);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiCommonConstants.GOODS_SPECS_MODIFY, params, callback);
    }

    /**
     * 删除商品规格
     *
     * @param callback
     */
    public static void getGoodsSpecsDelete(String goodsId, String specsIds, RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("goodsId", goodsId);
        // specsIds, like goodsIds and imageIds, is one text field. Any joining of several ids
        // happens before this call.
        params.addBodyParameter("specsIds", specsIds);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiCommonConstants.GOODS_SPECS_DELETE, params, callback);
    }

    /************************************ 其他API ************************************/

    /**
     * 接单历史
     *
     * @param callback
     */
    public static void getPopHistory(String size, RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        // The key is spelled "createTim" and its value is always the literal "0", whatever the
        // caller passes. Only size varies between calls, so changing either the key or the value
        // changes every history request.
        params.addBodyParameter("createTim", "0");
        params.addBodyParameter("size", size);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiCommonConstants.POP_HISTORY, params, callback);
    }

}
