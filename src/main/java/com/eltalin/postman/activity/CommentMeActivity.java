/*
 * Screen holding a pull-to-refresh list that shows a shared empty-state layout whenever it has no
 * rows. initData builds request parameters that carry the stored access token.
 */
package com.eltalin.postman.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.eltalin.bdsh.api.BaseRequestParams;
import com.eltalin.bdsh.application.MyApplication;
import com.eltalin.bdsh.base.BaseActivity;
import com.eltalin.bdsh.utils.SharePreferenceUtils;
import com.eltalin.paiyidaps.R;
import com.lidroid.xutils.http.RequestParams;

public class CommentMeActivity extends BaseActivity {
    @BindView(R.id.lv_comment_me)
    PullToRefreshListView lvCommentMe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_me);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void initView() {
        // Inflated without a parent, so the view is not attached anywhere until the list takes it
        // as its empty view.
        View textEntryView = LayoutInflater.from(this).inflate(
                R.layout.pulltorefreshview_common_empty, null);
        lvCommentMe.setEmptyView(textEntryView);
    }

    @Override
    public void initData() {
        RequestParams params = new BaseRequestParams().getParams();
        String access_token = new SharePreferenceUtils(MyApplication.getInstance())
                .getString("access_token", "");
        // The stored token is sent under the body parameter name postman.
        params.addBodyParameter("postman", access_token);
    }
}
