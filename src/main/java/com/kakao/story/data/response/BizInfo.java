/*
 * Serializable seller details: business and contact strings, an agreement link and a seller type.
 */
package com.kakao.story.data.response;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class BizInfo implements Serializable {
    public SellerType sellerType;

    public String bizNumber;
    public String bizName;
    public String ownerName;
    public String refUrl;
    public String address;
    public String phone;
    public String email;
    public String agreementOutlink;

    public enum SellerType {
        /**
         * Gson maps "0" to FREE and "1" to REGISTERED. NONE has no annotation, so only the literal
         * name "NONE" matches it.
         */
        @SerializedName("0") FREE,
        @SerializedName("1") REGISTERED,
        NONE,
    }
}
