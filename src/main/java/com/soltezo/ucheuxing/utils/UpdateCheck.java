/*
 * Checks for an app update as soon as an instance is built. A timestamp cached under updata_time
 * limits how often the check runs. When it runs, it posts Config.version through NetUtils and
 * hands a non-null ConfigVersionBean to UpdateUtils; errors and failures are ignored.
 */
package com.soltezo.ucheuxing.utils;

import android.content.Context;

import com.soltezo.ucheuxinglibs.bean.ConfigVersionBean;
import com.soltezo.ucheuxinglibs.util.CacheUtils;
import com.soltezo.ucheuxinglibs.util.UpdateUtils;

import in.srain.cube.request.FailData;

import java.util.HashMap;
import java.util.Map;

public class UpdateCheck {

	Context context;

	/**
	 * Minimum gap between two checks, in milliseconds.
	 */
	private final long minIntervalMillis = 1000;

	/**
	 * 构造函数
	 */
	public UpdateCheck(Context context) {
		this.context = context;

		checkUpdate();
	}



	private void checkUpdate() {

		long lastRecordMillis = CacheUtils.getLong(context, "updata_time", 0L);
		// Zero means no check has been recorded yet. The time is stored before the request is
		// sent, so a check whose request fails still counts.
		if( 0 == lastRecordMillis ){
			CacheUtils.setLong(context, "updata_time", System.currentTimeMillis());
			requestVersion();
		}else{
			// For example, a check 400 ms after the last one gives diff 400 < 1000 and sends
			// nothing; at 1500 ms it records the new time and sends.
			long diff = System.currentTimeMillis() - lastRecordMillis;
			if( diff >= minIntervalMillis ){
				CacheUtils.setLong(context, "updata_time", System.currentTimeMillis());
				requestVersion();
			}
		}


	}


	/**
	 * 查看版本，是否需要更新
	 */
	private void requestVersion(){

		//1.参数版本
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("ut", 1);


		//2.发网络请求获取数据
		NetUtils request = new NetUtils(context, "Config.version", params, ConfigVersionBean.class);
		request.setOnMyRequest(new NetUtils.OnMyRequest<ConfigVersionBean>() {

			@Override
			public void onError(String errorType, int err, String msg) {

			}

			@Override
			public void onSuccess(ConfigVersionBean configVersionBean) {
				if(configVersionBean!=null){
					new UpdateUtils(context, configVersionBean, "carapp");

				}
			}

			@Override
			public void onFailure(FailData failData) {

			}
		});
		request.request();


	}
}
