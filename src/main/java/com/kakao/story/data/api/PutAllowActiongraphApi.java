/*
 * A PUT to settings/profile that sends allow_actiongraph. The value is also kept in a field, so
 * parsing a response copies it into the local account model.
 */
package com.kakao.story.data.api;

import com.kakao.story.constants.ApiJsonKeys;
import com.kakao.story.data.store.DataManager;

public class PutAllowActiongraphApi extends PutApi<Object> {

	boolean allowActiongraph;

	public PutAllowActiongraphApi(boolean allowActiongraph) {
		super();
		this.allowActiongraph = allowActiongraph;
		this.addParam(ApiJsonKeys.ALLOW_ACTIONGRAPH, allowActiongraph);
	}

	@Override
	protected final String getPath() {
		return "settings/profile";
	}

	@Override
	protected final Object parseResponse(String response) {
		DataManager.getInstance().getAccountModel().setAllowActiongraph(allowActiongraph);
		return response;
	}
}
