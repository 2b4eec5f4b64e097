/*
 * Screen that inflates activity_appeal_me and binds its thirteen annotated views through
 * ButterKnife. The delete button is the only view given a click listener, and that listener is the
 * activity itself, so its taps arrive in onClick.
 */
package com.eltalin.postman.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eltalin.bdsh.base.BaseActivity;
import com.eltalin.bdsh.views.CircleImageView;
import com.eltalin.paiyidaps.R;

public class AppealMeActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.bt_comm_del)
    Button btCommDel;
    @BindView(R.id.et_post)
    EditText etPost;
    @BindView(R.id.iv_main_right)
    ImageView ivMainRight;
    @BindView(R.id.iv_main_right_right)
    ImageView ivMainRightRight;
    @BindView(R.id.iv_user_head)
    CircleImageView ivUserHead;
    @BindView(R.id.layout_head)
    RelativeLayout layoutHead;
    @BindView(R.id.rl_tousu)
    RelativeLayout rlTousu;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_main_left)
    TextView tvMainLeft;
    @BindView(R.id.tv_main_right)
    TextView tvMainRight;
    @BindView(R.id.tv_main_title)
    TextView tvMainTitle;
    @BindView(R.id.tv_pinglun)
    TextView tvPinglun;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appeal_me);
        // Must follow setContentView, because binding looks each annotated id up in the inflated
        // layout and fails for any id that is absent.
        ButterKnife.bind(this);
        // Called after binding so that btCommDel is already assigned when the listener is set on
        // it.
        initView();
    }

    @Override
    public void initView() {
        btCommDel.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    /**
     * Receives clicks from any view that registers this activity as its listener, and the switch
     * dispatches on the clicked view's id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }
}
