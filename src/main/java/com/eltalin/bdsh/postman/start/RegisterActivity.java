/*
 * Screen that handles three phone-and-SMS-code flows, chosen by the "type" intent extra:
 * registration (the default), password retrieval ("find") and password change ("edit"). Each
 * request sends countryNum prefixed to the typed number. countryNum comes from the stored default
 * country or from a country-picker event with key 101. Tapping the code label requests a code
 * through StartActions; on status 1 a countdown runs in the label's text and tag. The label
 * accepts taps again only once its text returns to the "get verification code" string. The submit
 * button hides the keyboard, runs validate() and calls the register or password endpoint, parsing
 * each reply with Gson into CommonRequestResultBean, where status 1 means success. EventBus
 * registration in onCreate is paired with unregistration in onDestroy, which also cancels any
 * pending countdown step.
 */
package com.eltalin.bdsh.postman.start;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.eltalin.bdsh.api.ApiCommonConstants;
import com.eltalin.bdsh.api.StartActions;
import com.eltalin.bdsh.application.SystemBarTintManager;
import com.eltalin.bdsh.base.BaseActivity;
import com.eltalin.bdsh.bean.TipListBean;
import com.eltalin.bdsh.postman.R;
import com.eltalin.bdsh.postman.bean.CommonRequestResultBean;
import com.eltalin.bdsh.utils.CommonEvent;
import com.eltalin.bdsh.utils.SharePreferenceUtils;
import com.eltalin.bdsh.utils.StringUtils;
import com.eltalin.bdsh.utils.ToastUtil;
import com.eltalin.postman.activity.ContryListActivity;
import com.eltalin.postman.bean.CountryListBean;
import com.eltalin.postman.bean.RichTextBean;
import com.eltalin.postman.common.WebViewUtils;
import com.eltalin.postman.utils.CountryListUtils;
import com.eltalin.postman.utils.MeSettingUtils;
import com.eltalin.postman.utils.SharePreferenceMethodUtils;
import com.eltalin.postman.utils.VerificationUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class RegisterActivity extends BaseActivity implements View.OnClickListener
{
	private EditText edit_username;
	private EditText edit_userpassword;
	private TextView title_title;
	private RelativeLayout layout_head;
	private Button btn_login;
	private TextView txt_code;
	private LinearLayout ll_country;
	private SharePreferenceUtils sharePreferenceUtils;
	private TextView title_back, title_setting;
	private TextView tv_back;
	private TextView tv_reg;
	private TextView tv_country;
	private TextView tv_agreement;
	private TextView btn_language;
	private EditText edit_code;
	private EditText edit_area;
	private TextView tv_privacy_agreement;
	/**
	 * Dialing prefix joined to the typed number in every request; it stays empty unless the
	 * international layout or a country event sets it.
	 */
	private String identifyCode = "";
	private String type = "";
	private String richText = "";
	private String countryNum = "";
	private String country = "";
	private LinearLayout ll_agreement_reg, ll_agreement;
	/**
	 * Area-code entries passed in the intent: setUrl() matches an entry's descs against the typed
	 * area code and uses its name as the base host. When the extra is present, initData() replaces
	 * this list with the passed one.
	 */
	private List<TipListBean.DataBean> TipBeanList = new ArrayList<>();


    /**
     * Intent extra keys read in initData().
     */
    public class EXTRA_CODE
	{
		public static final String S_TYPE= "type";
		public static final String S_CODE= "code";
		public static final String LIST_DATEBEANLIST= "dataBeanList";
		public static final String S_APP= "app";
	}
	public class S_APP_CODE
	{
		public static final int S_APP_SUPER = 1;
	}
	/**
	 * Values of the "type" extra; any other value, including the empty default, selects the
	 * registration flow.
	 */
	public class S_TYPE_CODE
	{
		public static final String S_TYPE_REGISTER = "register";
		public static final String S_TYPE_FIND = "find";
		public static final String S_TYPE_EDIT = "edit";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		SystemBarTintManager.setTranslucentStatus(this);
		EventBus.getDefault().register(this);

		initView();
		initData();
		initListener();
	}

	@Override
	public void initView()
	{
		title_back = (TextView) findViewById(R.id.tv_back);
		title_setting = (TextView) findViewById(R.id.tv_main_right);
		title_title = (TextView) findViewById(R.id.tv_main_title);
		edit_username = (EditText) findViewById(R.id.edit_username);
		edit_userpassword = (EditText) findViewById(R.id.edit_userpassword);
		txt_code = (TextView) findViewById(R.id.txt_code);
		tv_back = (TextView) findViewById(R.id.tv_back);
		tv_reg = (TextView) findViewById(R.id.tv_reg);
		tv_country = (TextView) findViewById(R.id.tv_country);
		tv_agreement = (TextView) findViewById(R.id.tv_agreement);
		btn_language = (TextView) findViewById(R.id.btn_language);

		tv_privacy_agreement = (TextView) findViewById(R.id.tv_privacy_agreement);
		edit_code = (EditText) findViewById(R.id.edit_code);
		edit_area = (EditText) findViewById(R.id.edit_area);
		btn_login = (Button) findViewById(R.id.btn_login);
		layout_head = (RelativeLayout) findViewById(R.id.layout_head);
		ll_agreement_reg = (LinearLayout) findViewById(R.id.ll_agreement_reg);
		ll_agreement = (LinearLayout) findViewById(R.id.ll_agreement);
		ll_country = (LinearLayout) findViewById(R.id.ll_country);
		tv_back.setVisibility(View.VISIBLE);
		tv_back.setOnClickListener(this);
		tv_privacy_agreement.setOnClickListener(this);
		tv_agreement.setOnClickListener(this);
		tv_reg.setOnClickListener(this);
		ll_country.setOnClickListener(this);
		btn_language.setOnClickListener(this);
		// The stored default is used as an index into the country list, not as a dialing code; the
		// dialing code comes from getPhone() of that entry.
		Integer areaCode = SharePreferenceMethodUtils.getSetDefaultAreaCode();
		// The country row, and the dialing prefix with it, are only set up when the international
		// flag is "1"; otherwise countryNum stays empty.
		if ("1".equals(SharePreferenceMethodUtils.getIsShowInternational()))
		{
			ll_country.setVisibility(View.VISIBLE);
			List<CountryListBean> countryList = CountryListUtils.getCountryList(this);
			country = countryList.get(areaCode).getName();
			countryNum = countryList.get(areaCode).getPhone();
			tv_country.setText(country);
		}
		String showLanguage = SharePreferenceMethodUtils.getIsShowInternational();
		if ("1".equals(showLanguage))
		{
			btn_language.setVisibility(View.VISIBLE);
		} else
		{
			btn_language.setVisibility(View.GONE);
		}
	}


	@SuppressWarnings("unchecked")
	@Override
	public void initData()
	{

		sharePreferenceUtils = new SharePreferenceUtils(this);
		title_setting.setVisibility(View.INVISIBLE);
		try
		{
			// Reads the flow selector that drives the title, the button text and which endpoints
			// the click handlers call.
			type = getIntent().getStringExtra(EXTRA_CODE.S_TYPE);
		} catch (Exception e)
		{

		}
		// The area-code field is shown only when a tip list was passed, since setUrl() needs that
		// list to resolve a host.
		if (getIntent().getSerializableExtra(EXTRA_CODE.LIST_DATEBEANLIST) != null)
		{
			TipBeanList = (List<TipListBean.DataBean>) getIntent().getSerializableExtra(EXTRA_CODE.LIST_DATEBEANLIST);
			edit_area.setVisibility(View.VISIBLE);
		}
		if(!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_CODE.S_CODE))){
			edit_area.setText(getIntent().getStringExtra(EXTRA_CODE.S_CODE));
		}

		// "find" and "edit" share the code request and the submit endpoint; only the labels
		// differ, and "edit" also locks the phone field to the stored user name. The default
		// branch shows the registration agreement block in place of the plain one.
		switch (type)
		{
			case S_TYPE_CODE.S_TYPE_FIND:
				title_title.setText(getResources().getString(R.string.Retrieve_password));
				btn_login.setText(getResources().getString(R.string.find));
				break;
			case S_TYPE_CODE.S_TYPE_EDIT:
				title_title.setText(getResources().getString(R.string.Change_password));
				btn_login.setText(getResources().getString(R.string.Save));
				edit_username.setText(SharePreferenceMethodUtils.getShareUserName());
				edit_username.setEnabled(false);
				break;
			default:
				title_title.setText(getResources().getString(R.string.Note_book));
				ll_agreement_reg.setVisibility(View.VISIBLE);
				ll_agreement.setVisibility(View.GONE);
				break;
		}

	}

	/**
	 * Resolves the typed area code to a base host, then switches and persists it. Returns false
	 * after a toast when the input is empty, the list is empty or no entry matches. The loop has
	 * no break, so with entries {descs "01" → host A, descs "01" → host B} and input "01" the last
	 * match, B, is applied.
	 */
	private boolean  setUrl()
	{
			String area_code = edit_area.getText().toString();
		boolean is_right = true;
		if (TextUtils.isEmpty(area_code))
		{
			ToastUtil.showToast(mContext, "请输入区域码");
			is_right = false;
		} else
		{
			if (TipBeanList != null && TipBeanList.size() != 0)
			{
				String url_base = "";
				for (int i = 0; i < TipBeanList.size(); i++)
				{
					if (TipBeanList.get(i).getDescs().equals(area_code))
					{
						url_base = TipBeanList.get(i).getName();
					}
				}
				if (!TextUtils.isEmpty(url_base))
				{

					ApiCommonConstants.changeBaseHost(url_base);
					SharePreferenceMethodUtils.putBaseHost(url_base);
				} else
				{
					is_right = false;
					ToastUtil.showToast(mContext, "暂无无此区域码");
				}
			} else
			{
				is_right = false;
				ToastUtil.showToast(mContext, "暂无无此区域码");
			}
		}
		return is_right;
	}

	/**
	 * Starts the verification-code countdown. The remaining seconds live in the label's tag, and
	 * the label text doubles as the "may request again" flag checked in initListener().
	 */
	private void initYXM()
	{
		// 倒计时
		txt_code.setText("还剩60秒");
		txt_code.setTag(60);

		myHandler.postDelayed(new Runnable()
		{
			public void run()
			{
				// Stops rescheduling if the label already shows the request text, so a countdown
				// that was reset does not keep running.
				if (!(txt_code.getText().toString().equalsIgnoreCase(getResources().getString(R.string.Get_verification_code))))
				{
					// Trace: the tag starts at 60, and each second the tag and label drop by one
					// (59, 58, …). When the tag is 1, 1 − 1 == 0, so the label returns to the
					// request text and nothing more is posted, ending roughly 60 seconds after
					// start.
					if ((Integer.parseInt(String.valueOf(txt_code.getTag())) - 1) == 0)
					{
						txt_code.setText(getResources().getString(R.string.Get_verification_code));

					} else
					{
						txt_code.setText(getResources().getString(R.string.remaining) + String.valueOf(Integer.parseInt(String.valueOf(txt_code.getTag())) - 1)
								+ getResources().getString(R.string.seconds));
						txt_code.setTag(Integer.parseInt(String.valueOf(txt_code.getTag())) - 1);

						myHandler.postDelayed(this, 1000);
					}
				}

			}

		}, 1000);
	}

	/**
	 * Only used for postDelayed; created as a field, it runs the countdown on the thread that
	 * built the activity, and onDestroy() clears its queue.
	 */
	private Handler myHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
		}
	};



	public void initListener()
	{

		txt_code.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				// A code is only requested for a non-empty (trimmed) phone number.
				if (!(edit_username.getText().toString().trim().equalsIgnoreCase("")))
				{
					// 可以再点击
					if (txt_code.getText().toString().trim().equalsIgnoreCase(getResources().getString(R.string.Get_verification_code)))
					{
						switch (type)
						{
							case S_TYPE_CODE.S_TYPE_FIND:
								getUserTelPwdCode();
								break;
							case S_TYPE_CODE.S_TYPE_EDIT:
								getUserTelPwdCode();
								break;
							default:
								getRegisterGetTelcode();
								break;
						}
					}
				} else
				{
					ToastUtil.showToast(mContext, getResources().getString(R.string.User_phone_number_cannot_be_empty));
				}
			}
		});

		// Submits through validate(), which checks only for empty fields; the six-digit rule in
		// the text watchers affects only the button's look.
		btn_login.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				hideEditInput();

				if (validate())
				{
					switch (type)
					{
						case S_TYPE_CODE.S_TYPE_FIND:
							modifyPassword();
							break;
						case S_TYPE_CODE.S_TYPE_EDIT:
							modifyPassword();
							break;
						default:
							registerByCode();
							break;
					}
				}
			}
		});

		// title_back and tv_back are bound to the same view id, so this listener replaces the
		// activity-level one set in initView(); both paths call onBackPressed().
		title_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});

		// The three watchers share one rule: the button gets the active background only when phone
		// and password are non-empty and the code is exactly 6 characters. Example: a 5-character
		// code keeps the disabled background, yet clicks still reach validate().
		edit_userpassword.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3)
			{
				if (edit_username.getText().toString().length() > 0 && edit_userpassword.getText().toString().length() > 0 && edit_code.getText().toString().length() == 6)
				{
					btn_login.setBackgroundResource(R.drawable.shape_btn_common);
				} else
				{
					btn_login.setBackgroundResource(R.drawable.shape_btn_disable);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3)
			{

			}

			@Override
			public void afterTextChanged(Editable arg0)
			{
			}
		});
		edit_username.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3)
			{
				if (edit_username.getText().toString().length() > 0 && edit_userpassword.getText().toString().length() > 0 && edit_code.getText().toString().length() == 6)
				{
					btn_login.setBackgroundResource(R.drawable.shape_btn_common);
				} else
				{
					btn_login.setBackgroundResource(R.drawable.shape_btn_disable);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3)
			{

			}

			@Override
			public void afterTextChanged(Editable arg0)
			{
			}
		});

		edit_code.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3)
			{
				if (edit_username.getText().toString().length() > 0 && edit_userpassword.getText().toString().length() > 0 && edit_code.getText().toString().length() == 6)
				{
					btn_login.setBackgroundResource(R.drawable.shape_btn_common);
				} else
				{
					btn_login.setBackgroundResource(R.drawable.shape_btn_disable);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3)
			{

			}

			@Override
			public void afterTextChanged(Editable arg0)
			{
			}
		});


	}

	protected void hideEditInput()
	{
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// peekDecorView() returns null when the window has no decor yet; then there is no token
		// and the keyboard is left alone.
		View v = getWindow().peekDecorView();
		if (null != v)
		{
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}

	/**
	 * 修改密码
	 */
	private void modifyPassword()
	{
		// The same endpoint serves both retrieval and change of password. The number is sent with
		// the current prefix, e.g. an empty prefix when China was picked.
		String phone = edit_username.getText().toString();

		phone = countryNum + phone;
		StartActions.getUserRegisterByTelCode(phone, edit_code.getText().toString(), edit_userpassword.getText().toString(), new RequestCallBack<String>()
		{
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo)
			{
				String result = responseInfo.result;
				System.out.print(result);
				// An empty reply shows nothing, and the user stays on the screen.
				if (!StringUtils.isEmpty(result))
				{

					Gson gson = new Gson();
					CommonRequestResultBean commonRequestResultBean = gson.fromJson(result, CommonRequestResultBean.class);
					// Status 1 shows the success toast and leaves the screen; any other status
					// shows the server's error text.
					if (commonRequestResultBean.getStatus() == 1)
					{

						ToastUtil.showToast(RegisterActivity.this, getResources().getString(R.string.Modify_success));
						onBackPressed();
					} else
					{
						ToastUtil.showToast(RegisterActivity.this, commonRequestResultBean.getError());
					}

				}

			}

			@Override
			public void onFailure(HttpException e, String s)
			{
				System.out.print(e.toString() + "," + e.getExceptionCode());
				ToastUtil.showToast(mContext, getResources().getString(R.string.request_failed_please_try_again_later));
			}
		});
	}

	/**
	 * 手机验证码 注册
	 */
	private void registerByCode()
	{
		String phone = edit_username.getText().toString();
		phone = countryNum + phone;
		StartActions.registerByCode(phone, edit_code.getText().toString(), edit_userpassword.getText().toString(), new RequestCallBack<String>()
		{
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo)
			{
				String result = responseInfo.result;
				System.out.print(result);
				if (!StringUtils.isEmpty(result))
				{

					Gson gson = new Gson();
					CommonRequestResultBean commonRequestResultBean = gson.fromJson(result, CommonRequestResultBean.class);
					if (commonRequestResultBean.getStatus() == 1)
					{

						ToastUtil.showToast(RegisterActivity.this, getResources().getString(R.string.register_success));
						onBackPressed();
					} else
					{
                        // With line-car style 1, a server error containing the rider-account text
                        // is replaced by the "account registered" message; every other error is
                        // shown as sent.
                        int style = SharePreferenceMethodUtils.getUseLineCarStyle();
                        if(1==style&&commonRequestResultBean.getError().contains(getResources().getString(R.string.This_account_is_a_rider)))
                        {
                            ToastUtil.showToast(RegisterActivity.this, getResources().getString(R.string.Account_registered));
                        }
                        else
                        {
                            ToastUtil.showToast(RegisterActivity.this, commonRequestResultBean.getError());
                        }
					}

				}

			}

			@Override
			public void onFailure(HttpException e, String s)
			{
				System.out.print(e.toString() + "," + e.getExceptionCode());
				ToastUtil.showToast(mContext, getResources().getString(R.string.request_failed_please_try_again_later));
			}
		});
	}

	/**
	 * 获取验证码
	 */
	@SuppressLint("WrongConstant")
	private void getUserTelPwdCode()
	{
		// In the super app, the area code must resolve to a host first; on failure setUrl() has
		// already shown a toast, so no code request is made.
		if(VerificationUtils.isSuperApp(mContext))
		{
			if (!setUrl())
			{
				return;
			}
		}
		String phone = edit_username.getText().toString();
		phone = countryNum + phone;
		StartActions.getUserPasswordGetTelcode(phone, new RequestCallBack<String>()
		{
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo)
			{
				String result = responseInfo.result;
				System.out.print(result);
				if (!StringUtils.isEmpty(result))
				{

					Gson gson = new Gson();
					CommonRequestResultBean commonRequestResultBean = gson.fromJson(result, CommonRequestResultBean.class);
					if (commonRequestResultBean.getStatus() == 1)
					{

						// The countdown starts only after the server confirms the code was sent,
						// so a failed request leaves the label tappable.
						initYXM();
					} else
					{
						ToastUtil.showToast(RegisterActivity.this, commonRequestResultBean.getError());
					}

				}

			}

			@Override
			public void onFailure(HttpException e, String s)
			{
				System.out.print(e.toString() + "," + e.getExceptionCode());
				ToastUtil.showToast(mContext, getResources().getString(R.string.request_failed_please_try_again_later));
			}
		});
	}

	/**
	 * 获取验证码
	 */
	private void getRegisterGetTelcode()
	{
		String phone = edit_username.getText().toString();
		phone = countryNum + phone;
		StartActions.getRegisterGetTelcode(phone, new RequestCallBack<String>()
		{
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo)
			{
				String result = responseInfo.result;
				System.out.print(result);
				if (!StringUtils.isEmpty(result))
				{

					Gson gson = new Gson();
					CommonRequestResultBean commonRequestResultBean = gson.fromJson(result, CommonRequestResultBean.class);
					if (commonRequestResultBean.getStatus() == 1)
					{
						// A non-empty info field from a successful code request is shown before
						// the countdown starts.
						if (!TextUtils.isEmpty(commonRequestResultBean.getInfo()))
						{
							ToastUtil.showToast(mContext, commonRequestResultBean.getInfo());
						}
						initYXM();
					} else
					{
                        // Same rider-account substitution as in registerByCode().
                        int style = SharePreferenceMethodUtils.getUseLineCarStyle();
                        if(1==style&&commonRequestResultBean.getError().contains(getResources().getString(R.string.This_account_is_a_rider)))
                        {
                            ToastUtil.showToast(RegisterActivity.this, getResources().getString(R.string.Account_registered));
                        }
                        else
                        {
                            ToastUtil.showToast(RegisterActivity.this, commonRequestResultBean.getError());
                        }
					}

				}

			}

			@Override
			public void onFailure(HttpException e, String s)
			{
				System.out.print(e.toString() + "," + e.getExceptionCode());
				ToastUtil.showToast(mContext, getResources().getString(R.string.request_failed_please_try_again_later));
			}
		});
	}

	/**
	 * 验证
	 */
	public boolean validate()
	{
		boolean valid = false;
		// The phone is compared untrimmed while password and code are trimmed, so a phone of only
		// spaces passes here. The code is only checked for emptiness, not length.
		if (edit_username.getText().toString().equalsIgnoreCase("") || edit_userpassword.getText().toString().trim().equalsIgnoreCase(""))
		{
			ToastUtil.showToast(mContext, getResources().getString(R.string.username_and_password_cannot_be_empty));
		} else
		{
			if (edit_code.getText().toString().trim().equals(""))
			{
				ToastUtil.showToast(mContext, getResources().getString(R.string.captcha_cannot_be_empty));
			} else
			{
				valid = true;
			}
		}
		return valid;
	}
	/**
	 * Fetches agreement text by numeric type (1 for tv_reg, 4 for privacy, 5 for tv_agreement) and
	 * opens the first returned item in a local web view. With status 1 and no items a "no
	 * agreement" toast appears; network failures are ignored.
	 */
	private void getRichText(int type)
	{

		StartActions.getRichText(type + "", getResources().getString(R.string.sysCustomer), new RequestCallBack<String>()
		{
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Gson gson = new Gson();
				RichTextBean bean = gson.fromJson(responseInfo.result, RichTextBean.class);
				if (1 == bean.getStatus())
				{
					if(bean.getData()!=null && bean.getData().size()>0){
						richText = bean.getData().get(0).getDetailContent();
						WebViewUtils.openLocalWebView(mContext,richText,bean.getData().get(0).getTitle(),"richText");

					}else {
						ToastUtil.showToast(mContext, "暂无协议!");
					}

				}
			}

			@Override
			public void onFailure(HttpException e, String s) {

			}
		});
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing all callbacks stops a running countdown from touching the label after the
		// activity is gone.
		myHandler.removeCallbacksAndMessages(null);
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId()){
			// Unreachable through this listener once initListener() rebinds the shared back view;
			// kept consistent as onBackPressed().
			case R.id.tv_back:
				onBackPressed();
				break;
			case R.id.tv_agreement:
				getRichText(5);
				break;
			case R.id.tv_reg:
				getRichText(1);
				break;
			case R.id.btn_language:
				MeSettingUtils.gotoLanguage(this);
				break;
			case R.id.ll_country:
				// The picked country arrives later as a CommonEvent with key 101, handled in
				// onEventMainThread().
				Intent intent = new Intent(mContext, ContryListActivity.class);
				startActivity(intent);
				break;
			case R.id.tv_privacy_agreement:
				getRichText(4);
				break;
		}
	}

	/**
	 * Called on the main thread by EventBus for each posted CommonEvent while this activity is
	 * registered.
	 */
	public void onEventMainThread(CommonEvent commonEvent) {
		switch (commonEvent.getKey()) {
			case 101:
				// Key 101 carries the country name in value and its dialing prefix in otherValue.
				// Both must be non-empty, or the current country and prefix are kept.
				if (!TextUtils.isEmpty(commonEvent.getValue()) && !TextUtils.isEmpty(commonEvent.getOtherValue())) {
					tv_country.setText(commonEvent.getValue());
					country = commonEvent.getValue();
					// Choosing China clears the prefix, so its numbers are sent as typed; any
					// other country uses the event's prefix.
					if (commonEvent.getValue().equals(getResources().getString(R.string.China))) {
						countryNum = "";
					} else {
						countryNum = commonEvent.getOtherValue();
					}
				}
				break;
		}
	}
}
