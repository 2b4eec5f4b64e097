/*
 * Shows the user's balance per company in a list and opens the withdrawal screen for a tapped
 * company. initData binds an adapter to the shared dataBeanList and calls getBalance. The
 * request's callback refills that list in place and notifies the adapter. While the activity is
 * alive it stays registered on EventBus, so a CommonEvent with key 19, which WalletPopActivity
 * posts after a successful withdrawal, starts another fetch.
 */
package com.eltalin.bdsh.postman.activity.manage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.eltalin.bdsh.api.MineActions;
import com.eltalin.bdsh.application.SystemBarTintManager;
import com.eltalin.bdsh.base.BaseActivity;
import com.eltalin.bdsh.postman.R;
import com.eltalin.bdsh.postman.bean.CompanyListBlanceBean;
import com.eltalin.bdsh.utils.CommonEvent;
import com.eltalin.bdsh.utils.DoubleUtil;
import com.eltalin.bdsh.utils.SharePreferenceUtils;
import com.eltalin.bdsh.utils.ToastUtil;
import com.eltalin.bdsh.views.MyListView;
import com.eltalin.postman.adapter.CompanyListBlanceAdapter;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 这是一个公司余额列表界面
 */
public class CompanyListBalanceActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_back;
    private TextView tv_main_title;
    private MyListView myListView;

    private SharePreferenceUtils sharePreferenceUtils;//工具类

    private CompanyListBlanceAdapter adapter;
    /**
     * Owned by this activity and handed by reference to the adapter, so getBalance changes it in
     * place with clear and addAll; notifyDataSetChanged only shows rows that are in this same
     * list.
     */
    private List<CompanyListBlanceBean.DataBean> dataBeanList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_list_balance);
        SystemBarTintManager.setTranslucentStatus(this);
        // Registered here and unregistered in onDestroy, so onEventMainThread gets events only
        // while the activity exists; EventBus runs that method on the main thread, so it may start
        // UI work.
        EventBus.getDefault().register(this);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void initView() {
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_main_title = (TextView) findViewById(R.id.tv_main_title);
        myListView = (MyListView) findViewById(R.id.mylistview);


        tv_back.setVisibility(View.VISIBLE);
        tv_main_title.setText(getResources().getString(R.string.Balance_Of_My));

        tv_back.setOnClickListener(this);

    }

    @Override
    public void initData() {
        sharePreferenceUtils = new SharePreferenceUtils(this);

        // The adapter is attached before the first fetch, so the list starts empty and fills when
        // getBalance's callback notifies it.
        adapter = new CompanyListBlanceAdapter(mContext, dataBeanList);
        myListView.setAdapter(adapter);
        getBalance();
        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                // The amount handed on for the tapped row combines money, allowance and applyMoney
                // through DoubleUtil.sum and DoubleUtil.sub. The position indexes the same list
                // the adapter shows.
                double price = DoubleUtil.sub(DoubleUtil.sum(dataBeanList.get(position).getMoney(), dataBeanList.get(position).getAllowance()), dataBeanList.get(position).getApplyMoney());

                Intent intent = new Intent(mContext, WalletPopActivity.class);
                intent.putExtra("money", price);
                // companyId is sent as a String (the + "" converts it), which is what
                // WalletPopActivity reads with getStringExtra.
                intent.putExtra("companyId", dataBeanList.get(position).getCompanyId() + "");
                // Forwards the monthly withdrawal count this screen was given, using 4 when the
                // launching intent carried none.
                intent.putExtra("monthPopTimes", getIntent().getIntExtra("monthPopTimes", 4));
                startActivity(intent);
            }
        });

    }


    /**
     * 通信
     *
     * @param commonEvent
     */
    public void onEventMainThread(CommonEvent commonEvent) {
        // Only key 19 is handled; every other key is ignored.
        switch (commonEvent.getKey()) {
            case 19:
                getBalance();
                break;
            default:
                break;
        }
    }

    /**
     * 获取各公司余额列表
     */
    public void getBalance() {
        MineActions.getCompanyListBlance(new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                CompanyListBlanceBean blanceBean = new Gson().fromJson(responseInfo.result, CompanyListBlanceBean.class);
                // Status 1 counts as success; any other status shows the server's error text and
                // leaves the current rows untouched.
                if (blanceBean.getStatus() == 1) {
                    // Clearing first makes each refresh replace the rows rather than append to
                    // them; a successful reply with null or empty data leaves the list empty.
                    dataBeanList.clear();
                    if (blanceBean.getData() != null && blanceBean.getData().size() > 0) {
                        dataBeanList.addAll(blanceBean.getData());
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showToast(CompanyListBalanceActivity.this, blanceBean.getError());
                }


            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A network failure only shows a toast, and the previous rows stay on screen.
                ToastUtil.showToast(CompanyListBalanceActivity.this, error.getMessage());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                onBackPressed();
                break;
            default:
                break;
        }


    }


}
