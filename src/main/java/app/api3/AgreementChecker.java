/*
 * Fetches the account's agreement state and routes the caller through the ApiCallbacks listener.
 * The request is enqueued, so results arrive later through the anonymous ApiCallback. Depending on
 * the outcome, the callback may ask for agreement, report a story user, show a dialog, or open
 * profile setup and finish the given Activity.
 */
package app.api3;

import android.app.Activity;
import android.content.Intent;

import com.kakao.story.data.model.AgreementModel;
import com.kakao.story.data.model.ErrorModel;
import com.kakao.story.ui.login.StoryProfileSettingActivity;

import app.api2.ApiCallback;
import app.api2.StoryApi;
import app.tasks.ActionRunnable;
import com.kakao.story.util.DialogUtils;

public final class AgreementChecker {
	public static final void checkAgreement(Activity activity, final ApiCallbacks listener) {
		StoryApi.apiRetrofit.create(AgreementService.class).getAgreement().enqueue(new ApiCallback<AgreementModel>() {
			@Override
			public final void onApiSuccess(AgreementModel agreementModel) {
				// Only a non-null model can lead to onNeedAgreed here. A null model fails this
				// test and falls into the next branch, which opens profile setup.
				if (agreementModel != null && !agreementModel.getIntegrateServiceAgreed()) {
					listener.onNeedAgreed();
				} else if (agreementModel == null || !agreementModel.isStoryUser()) {
					// 536870912 is FLAG_ACTIVITY_SINGLE_TOP
					Intent add = new Intent(activity, StoryProfileSettingActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					activity.startActivity(add);
					// The calling screen is finished right after profile setup starts, so it
					// leaves the back stack.
					activity.finish();
				} else {
					listener.onStoryUser();
				}
			}

			@Override
			public final void onApiNotSuccess(int i, Object obj) {
				boolean z = obj instanceof ErrorModel;
				ErrorModel errorModel = null;
				if (z) {
					errorModel = (ErrorModel) obj;
				}
				// A NOT_STORY_USER error ends handling with nothing done; every other failure goes
				// on.
				if (errorModel == null || ErrorModel.Code.NOT_STORY_USER.value() != errorModel.getErrorCode()) {
					// A true return means the listener handled the failure itself, so no routing
					// or dialog follows.
					if (!listener.onApiNotSuccessExecution()) {
						// Example: status 500 with NOT_AGREEMENT leads to onNeedAgreed. Status 500
						// with another ErrorModel shows that error's message. Any other status, or
						// a body that is not an ErrorModel, shows the network dialog.
						if (500 == i && z && ErrorModel.Code.NOT_AGREEMENT.value() == ((ErrorModel) obj).getErrorCode()) {
							listener.onNeedAgreed();
						} else if (i == 500 && z) {
							ErrorModel errorModel2 = (ErrorModel) obj;
							DialogUtils.showDialog(activity, errorModel2.getMessage(), new ActionRunnable(13, activity));
						} else {
							DialogUtils.showNetworkUnavailableDialog(activity);
						}
					}
				}
			}

			@Override
			public final void afterApiResult(int i, Object obj) {
				// Runs after the success and failure handlers and hands the end of the call to the
				// listener.
				listener.afterApiResultExecution();
			}
		});
	}
}
