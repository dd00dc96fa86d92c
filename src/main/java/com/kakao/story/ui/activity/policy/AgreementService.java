package com.kakao.story.ui.activity.policy;

import com.kakao.story.data.model.AgreementModel;

import app.base.ui.common.service.BaseService;

/**
 * Holds the agreement model that AgreementListener stores when the request succeeds.
 */
public final class AgreementService extends BaseService {

    public AgreementModel agreementModel;
}
