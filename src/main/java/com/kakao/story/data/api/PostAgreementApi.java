/*
 * Posts a single agreement flag, chosen by policy type, to "agreement" and decodes the reply into
 * an AgreementModel. Instances are built by Companion.createAgreementApi, which picks the
 * parameter name, sets it to true and stores the listener before returning the api.
 */
package com.kakao.story.data.api;

import com.kakao.story.data.model.AgreementModel;
import com.kakao.story.ui.activity.policy.BasePolicyChangeActivity;

public final class PostAgreementApi extends PostApi<AgreementModel> {
    public static final Companion Companion = new Companion();

    public final static class Companion {
        public final PostAgreementApi createAgreementApi(BasePolicyChangeActivity.PolicyType policyType, ApiListener<AgreementModel> listener) {
            PostAgreementApi api = new PostAgreementApi();
            Companion companion = PostAgreementApi.Companion;
            if (companion == null) {
                throw null;
            }
            // Only the ordinal is used, so the mapping follows the declaration order of
            // PolicyType: 0 gives location_agreement, 2 birth_agreement, 3
            // allow_profile_info_collect_agreement and 4 allow_events_agreement.
            int ordinal = policyType.ordinal();
            String key = null;
            if (ordinal == 0) {
                key = "location_agreement";
            } else if (ordinal != 2) {
                if (ordinal != 3) {
                    if (ordinal == 4) {
                        key = "allow_events_agreement";
                    }
                } else {
                    key = "allow_profile_info_collect_agreement";
                }
            } else {
                key = "birth_agreement";
            }

            // The flag is sent as true in every case; a policy type with ordinal 2, for example,
            // yields birth_agreement=true.
            api.addParam(key, Boolean.TRUE);

            api.listener = listener;
            return api;
        }
    }

	@Override
	public AgreementModel parseResponse(String str) {
        Object fromJson = JsonHelper.fromJson(str, AgreementModel.class);
        return (AgreementModel) fromJson;
	}

    @Override
    public String getPath() {
        return "agreement";
    }
}
