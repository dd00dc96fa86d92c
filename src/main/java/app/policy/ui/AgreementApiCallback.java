/*
 * Callback that PolicyChangeGuide attaches to its agreement request; on success it casts the
 * response to AgreementModel.
 */
package app.policy.ui;

import com.kakao.story.data.model.AgreementModel;

import app.api2.ApiCallback;

public final class AgreementApiCallback extends ApiCallback {
    @Override
    public final void onApiSuccess(final Object objData) {
        final AgreementModel model = ((AgreementModel) objData);
    }
}
