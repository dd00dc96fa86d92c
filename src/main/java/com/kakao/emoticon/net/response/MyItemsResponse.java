/*
 * Parses a response listing emoticon items, along with account and keyboard tab data. The
 * constructor reads the id and login flag, then maps each tab item id to its position in
 * tab_item_ids. It reads an optional banner URL and builds one Emoticon per entry of items, giving
 * each its array index as both the server order and the current order.
 */
package com.kakao.emoticon.net.response;

import com.kakao.emoticon.db.model.Emoticon;
import com.kakao.network.response.ResponseBody;
import com.kakao.network.response.ResponseBodyArray;
import com.kakao.network.response.ResponseData;
import com.kakao.util.helper.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 내가 가진 이모티콘 정보를 get
 */
public class MyItemsResponse extends ApiResponse {
    private final String uid;
	private final boolean isKakaoConnected;
    private final List<Emoticon> myItemList = new ArrayList<Emoticon>();
    private String settingBannerUrl;
    /**
     * Stays null when the response has no keyboard, no tab_item_ids, or an empty array, so callers
     * of getTabItemIds must handle null.
     */
    private HashMap<String,Integer> tabItemIds;
    
	public MyItemsResponse(final ResponseData responseData) {
		super(responseData);
        ResponseBody responseBody = new ResponseBody(responseData.getHttpStatusCode(), responseData.getData());
        this.uid = responseBody.getString("id");
        this.isKakaoConnected = responseBody.getBoolean("logged_in");
        if(responseBody.has("keyboard")){
    		ResponseBody keyboard = responseBody.getBody("keyboard");
    		if(keyboard.has("tab_item_ids")){
    			ResponseBodyArray array = keyboard.getArray("tab_item_ids");
    			for(int i=0;i<array.length();i++){
    				if(tabItemIds == null){
    					tabItemIds = new HashMap<String, Integer>();
    				}
    				// A duplicate id keeps its last index, so ["a","b","a"] maps "a" to 2.
    				tabItemIds.put(array.getString(i), i);
    			}
    		}
    	}
        settingBannerUrl =  responseBody.optString("settings_banner_image_url",null);
        Logger.i(new StringBuilder("MyItemsResponse isKakaoConnected : ").append(isKakaoConnected).toString());
        ResponseBodyArray responseBodyArray = responseBody.getArray("items");
        for (int i = 0; i < responseBodyArray.length(); i++) {
            ResponseBody body = responseBodyArray.getBody(i);
            Emoticon emoticon = new Emoticon(body);
            // Index i becomes both orders, so the fourth item starts with order 3 in each.
            emoticon.setServerOrderIndex(i);
            emoticon.setOredrIndex(i);
            myItemList.add(emoticon);
        }
	}

	public List<Emoticon> getMyItemList() {
		return myItemList;
	}
	
    public String getSettingBannerImageUrl() {
		return settingBannerUrl;
	}
	
	public HashMap<String,Integer> getTabItemIds(){
		return tabItemIds;
	}

    public String getUID(){ return uid; }
    
    public boolean isKakaoConnected(){
    	return isKakaoConnected;
    }

}
