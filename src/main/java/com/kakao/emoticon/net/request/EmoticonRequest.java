/*
 * Base class for API requests that supplies the common headers, form Content-Type and Accept
 * defaults, empty params and parts, and UTF-8 body encoding, leaving the HTTP method and URL to
 * subclasses. getHeaders starts from getDefaultHeader. That method fills the two static header
 * sources on first use, then reads them. It then picks an authorization scheme from the account
 * connection state and the idp type.
 */
package com.kakao.emoticon.net.request;

import android.os.Build;

import com.kakao.emoticon.KakaoEmoticon;
import com.kakao.emoticon.auth.IdpType;
import com.kakao.emoticon.net.helper.HeaderInfo;
import com.kakao.emoticon.util.StringUtils;
import com.kakao.network.IRequest;
import com.kakao.network.multipart.Part;
import com.kakao.util.helper.SystemInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class EmoticonRequest implements IRequest {
	public static final String GET = "GET";
	public static final String POST = "POST";

	private String getHttpUserAgentString() {
		// Yields "os/android-30" on an API level 30 device.
		return new StringBuilder("os/android-").append(Build.VERSION.SDK_INT).toString();
	}

	private static String getTokenAuthHeaderValue() {
		return new StringBuilder("Bearer ").append(KakaoEmoticon.getIdpToken()).toString();
	}

	public Map<String, String> getDefaultHeader() {
        final HashMap<String, String> headerMap = new HashMap<String, String>();
        //KA, EA header
        if (SystemInfo.getKAHeader() == null) {
        	SystemInfo.initialize(KakaoEmoticon.getApplication().getApplicationContext());
        }
        headerMap.put("KA", SystemInfo.getKAHeader());
        if (HeaderInfo.getEAHeader() == null) {
        	HeaderInfo.initialize();
        }
        headerMap.put("EA", HeaderInfo.getEAHeader());
    	// When connected, two idp types send the raw token in a type-specific header together with
    	// the app key, and every other type sends the token as a Bearer value.
    	if(KakaoEmoticon.isConnectedKakaoAccount()){
    		if(KakaoEmoticon.getIdpType() == IdpType.DAUM){
    			headerMap.put("Cookie", KakaoEmoticon.getIdpToken());
    			headerMap.put("Authorization","KakaoAK "+KakaoEmoticon.getAppKey());
            }else if(KakaoEmoticon.getIdpType() == IdpType.KAKAO_V1){
            	headerMap.put("LKA", KakaoEmoticon.getIdpToken());
            	headerMap.put("Authorization","KakaoAK "+KakaoEmoticon.getAppKey());
			}else{
    			headerMap.put("Authorization", getTokenAuthHeaderValue());
    		}
    	}else{
			// When not connected, the app key is always the authorization, and the token is added
			// only for the same type as the second connected branch, and only when it is not
			// blank.
			if (KakaoEmoticon.getIdpType() == IdpType.KAKAO_V1 && StringUtils.isNotBlank(KakaoEmoticon.getIdpToken())) {
				headerMap.put("LKA", KakaoEmoticon.getIdpToken());
			}
    		headerMap.put("Authorization",new StringBuilder("KakaoAK ").append(KakaoEmoticon.getAppKey()).toString());
    	}
        if (!headerMap.containsKey("User-Agent")) {
            headerMap.put("User-Agent", getHttpUserAgentString());
        }

        return headerMap;
    }

	@Override
	public Map<String, String> getHeaders() {
		Map<String, String> headerParams = getDefaultHeader();

		// These checks let subclasses that override getDefaultHeader keep their own Content-Type
		// and Accept values.
		if (!headerParams.containsKey("Content-Type")) {
			headerParams.put("Content-Type", "application/x-www-form-urlencoded");
		}

		if (!headerParams.containsKey("Accept")) {
			headerParams.put("Accept", "*/*");
		}
		return headerParams;
	}

	@Override
	public Map<String, String> getParams() {
		return Collections.emptyMap();
	}

	@Override
	public String getBodyEncoding() {
		return "UTF-8";
	}

	@Override
	public List<Part> getMultiPartList() {
		return Collections.emptyList();
	}

	@Override
	public abstract String getMethod();

	@Override
	public abstract String getUrl();

}
