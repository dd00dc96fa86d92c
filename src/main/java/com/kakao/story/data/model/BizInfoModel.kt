package com.kakao.story.data.model

/**
 * Every field is optional and mutable. sellerType is a non-null Int, so -1 stands for no seller
 * type.
 */
data class BizInfoModel(

        /**
         * 사업자 거래 약관 outlink
         */
        var agreementOutlink: String? = null,
        /**
         * 사업자 번호
         */
        var bizNumber: String? = null,
        /**
         * 사업자 대표
         */
        var ownerName: String? = null,
        /**
         * 사업자 주소
         */
        var address: String? = null,
        /**
         * 전화번호
         */
        var phone: String? = null,
        /**
         * 사업자 연관 프로필 아이디
         */
        var profileId: Int? = null,
        /**
         *  판매자 유형
         */
        var sellerType: Int = -1,

        /**
         * 상호명
         */
        var bizName: String? = null,

        /**
         * 통신판매 번호
         */
        var reportNo: String? = null,

        /**
         * 사업자 이메일
         */
        var email: String? = null,

        /**
         * 사업자 번호 outlink
         */
        var bizNumberLink: String? = null

)
