/*
 * Wraps an image download result: status 200 keeps the bytes, 410 clears the stored emoticon
 * config and flags the resource as gone, and any other code throws DownloadFailException.
 */
package com.kakao.emoticon.net.response;

import com.kakao.emoticon.EmoticonManager;
import com.kakao.network.response.ResponseData;

public class ImageGetResponse {
	private final byte[] data;
	private boolean isGoneResource = false;
	public ImageGetResponse(final ResponseData responseData) throws DownloadFailException {
		int code = responseData.getHttpStatusCode();
		
		if (410 == code){
			EmoticonManager.INSTANCE.clearEmoticonConfig();
			isGoneResource = true;
		}else if (200 != code){
			throw new DownloadFailException(new StringBuilder("Download Image Fail!! code : ").append(code).toString());
		}
		// Reached for both 200 and 410, so the data is kept for a 410 response as well.
		this.data = responseData.getData();
	}

	public byte[] getData() {
		return data;
	}

	public boolean isGoneResource() {
		return isGoneResource;
	}

	public static class DownloadFailException extends Exception {
		public DownloadFailException(String msg){
			super(msg);
		}
	}

}
