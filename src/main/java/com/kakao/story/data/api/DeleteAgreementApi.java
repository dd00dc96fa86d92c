/*
 * DELETE request that withdraws one agreement, named in the path by the policy type's code. Build
 * it through companion.create, which sets both the listener and agreementType. getPath reads
 * agreementType, so an instance made without create produces a path ending in "null". The response
 * is returned as a JSONObject.
 */
package com.kakao.story.data.api;

import com.kakao.story.ui.activity.policy.BasePolicyChangeActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeleteAgreementApi extends DeleteApi<JSONObject> {

	public static final Companion companion = new Companion();

	@Override
	public String getPath() {
		return "agreement/" + agreementType;
	}

	public String agreementType;

	@Override
	public JSONObject parseResponse(String str) throws JSONException {
		return new JSONObject(str);
	}

	public static final class Companion {
		public final DeleteAgreementApi create(BasePolicyChangeActivity.PolicyType policyType,
				ApiListener<JSONObject> apiListener) {
			DeleteAgreementApi deleteAgreementApi = new DeleteAgreementApi();
			deleteAgreementApi.listener = apiListener;
			deleteAgreementApi.agreementType = policyType.getType();
			return deleteAgreementApi;
		}
	}

}
