/*
 * Builds request parameters whose string puts are also copied into a local map, so putSecret can
 * sort them, append a secret, pass the result through StringSort.MD5Convert and add it as a sign
 * parameter.
 */
package com.ixnevex.reslib.util;

import com.loopj.android.http.RequestParams;
import com.ixnevex.assembly.util.StringSort;

import java.util.HashMap;

public class RequestParamsSecret extends RequestParams {

	HashMap<String, String> maps = new HashMap<String, String>();

	public RequestParamsSecret() {
		super();
	}

	@Override
	public void put(String key, String value) {
		super.put(key, value);
		maps.put(key, value);
	}

	/**
	 * Call this after all other puts, since parameters added later are not covered by the sign.
	 */
	public void putSecret(String appSecret) {
		putPublicParameter();
		String signString = StringSort.getHashMapSort(maps);
		signString += appSecret;
		String sign = StringSort.MD5Convert(signString);
		put("sign", sign);

	}

	/**
	 * put公共请求参数到request中去
	 */
	private void putPublicParameter() {
		put("api_version", "1.3.7");
		put("tenantid", "your_tenant_id");
	}
}
