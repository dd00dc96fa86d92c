/*
 * POST request that reports an error, sending the code as a decimal string under "code" and the
 * message under "message", with the shared headers from EmoticonRequest.
 */
package com.kakao.emoticon.net.request;

import com.kakao.emoticon.constant.Config;

import java.util.HashMap;
import java.util.Map;

public class EmoticonErrorLogRequest extends EmoticonRequest {

	private int errorCode;
	private String errorMsg;
    
	public EmoticonErrorLogRequest(int errorCode,String errorMsg){
		super();
		this.errorCode = errorCode;
		this.errorMsg = errorMsg;
	}

	@Override
	public Map<String, String> getParams() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("code", String.valueOf(errorCode));
		// A null errorMsg is stored as a null map value, which HashMap permits.
		params.put("message", errorMsg);		
		return params;
	}

	@Override
    public String getUrl() {
		return Config.EMOTICON_ERROR_LOG_API;
    }

	@Override
    public String getMethod() {
	    return POST;
    }
	
}
