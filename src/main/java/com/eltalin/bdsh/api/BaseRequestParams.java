/*
 * Builds the shared xUtils RequestParams for network calls. The constructor adds a token body
 * parameter and a devJson body parameter that describes the device, and callers take the object
 * from getParams to add their own fields.
 */
package com.eltalin.bdsh.api;

import com.common.date.SystemUtils;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.bdsh.application.MyApplication;
import com.eltalin.bdsh.bean.DevInfoBean;
import com.eltalin.bdsh.utils.NetInfoUtils;
import com.eltalin.bdsh.utils.ROM;
import com.eltalin.bdsh.utils.SharePreferenceUtils;
import com.eltalin.postman.utils.SharePreferenceMethodUtils;
import com.lidroid.xutils.http.RequestParams;

/**
 * 网络请求的参数
 */
public class BaseRequestParams {
	
	private RequestParams params;

	
	
	public RequestParams getParams() {
		return params;
	}


	public BaseRequestParams() {
		params = new RequestParams();
		
		// The object is not kept; it is built before the token reads that follow.
		new SharePreferenceUtils(MyApplication.getInstance());
		
		String access_token = SharePreferenceMethodUtils.getShareAccessToken();
		// When the primary token is reported missing, the backup token is sent instead.
		if(ValidateUtil.isNull(access_token)){
			params.addBodyParameter("token", SharePreferenceMethodUtils.getShareAccessTokenBackup() );
		}else{
			params.addBodyParameter("token", SharePreferenceMethodUtils.getShareAccessToken() );
		}
		String devInfoJson = getDevInfoJson();
		params.addBodyParameter("devJson", devInfoJson );
	}

	/**
	 * 设备信息 JSON
	 */
	
	private String getDevInfoJson(){
		int net = NetInfoUtils.getNetworkState(MyApplication.getInstance());
		// A network state above 1 gives devNet 1; anything else, including 0 and 1, gives 2.
		int devNet = 2;
		if(net>1){
			devNet = 1;
		}

		SystemUtils.getDeviceBrand();

		String systemModel = SystemUtils.getSystemModel();

		String systemVersion = SystemUtils.getSystemVersion();
		String name = ROM.getName();
		String version = ROM.getVersion();
		DevInfoBean bean = new DevInfoBean();
		bean.setDevType(systemModel);
		bean.setDevNet(devNet);
		bean.setDevVersion("android"+systemVersion);
		bean.setDevPageStatus(-1);
		bean.setDevExtra("");
		// A ROM version that contains "unknown" is dropped; otherwise the name and version are
		// joined with no separator, so name X and version 9 give X9.
		if(version.contains("unknown") ){
			bean.setDevOsVersion(name);
		}else{
			bean.setDevOsVersion(name  + version);
		}
		Gson gson = new Gson();
		String devJson = gson.toJson(bean);
		return devJson;
	}
}
