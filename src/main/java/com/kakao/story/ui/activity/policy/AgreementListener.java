/*
 * Handles a successful agreement API response: casts it to AgreementModel, stores it on the
 * AgreementService given at construction, then calls that service's update with null.
 */
package com.kakao.story.ui.activity.policy;

import com.kakao.story.data.api.ApiListener;
import com.kakao.story.data.model.AgreementModel;

public final class AgreementListener extends ApiListener {

    private final AgreementService service;

    public AgreementListener(AgreementService service) {
        this.service = service;
    }

    @Override
    public void onApiSuccess(Object response) {
        AgreementModel model = (AgreementModel) response;
        service.agreementModel = model;
        service.update(null);
    }
}
