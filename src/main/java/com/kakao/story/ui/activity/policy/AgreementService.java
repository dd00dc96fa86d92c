/*
 * Holds the AgreementModel that AgreementListener stores after a successful API response.
 */
package com.kakao.story.ui.activity.policy;

import com.kakao.story.data.model.AgreementModel;

import com.kakao.story.data.model.BaseModel;

public final class AgreementService extends BaseModel {

    public AgreementModel agreementModel;
}
