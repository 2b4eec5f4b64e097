/*
 * Builds a fixed list of six countries, each pairing a localized name from string resources with a
 * dialing-prefix string. The Context is used only to resolve those names.
 */
package com.eltalin.postman.utils;

import android.content.Context;

import com.eltalin.paiyidaps.R;
import com.eltalin.postman.bean.CountryListBean;

import java.util.ArrayList;
import java.util.List;

public class CountryListUtils {


    /**
     * Each call returns a new list, in insertion order, so Cambodia is always the first entry and
     * Britain the last.
     */
    public static List<CountryListBean> getCountryList(Context context) {
        List<CountryListBean> list = new ArrayList<>();
        CountryListBean bean = new CountryListBean();
        bean.setName(context.getResources().getString(R.string.Cambodia));
        bean.setPhone("00855");
        list.add(bean);

        CountryListBean bean1 = new CountryListBean();
        bean1.setName(context.getResources().getString(R.string.Australia));
        bean1.setPhone("61");
        list.add(bean1);

        CountryListBean bean2 = new CountryListBean();
        bean2.setName(context.getResources().getString(R.string.America));
        bean2.setPhone("1");
        list.add(bean2);

        CountryListBean bean3 = new CountryListBean();
        bean3.setName(context.getResources().getString(R.string.China));
        bean3.setPhone("86");
        list.add(bean3);

        CountryListBean bean4 = new CountryListBean();
        bean4.setName(context.getResources().getString(R.string.Laos));
        bean4.setPhone("856");
        list.add(bean4);


        CountryListBean bean5 = new CountryListBean();
        bean5.setName(context.getResources().getString(R.string.Britain));
        bean5.setPhone("44");
        list.add(bean5);

        return list;
    }
}
