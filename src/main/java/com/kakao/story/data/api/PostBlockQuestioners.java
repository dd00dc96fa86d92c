/*
 * Posts to the block-questioners setting; parseResponse ignores the body and reports true through
 * isBlocked for every parsed reply.
 */
package com.kakao.story.data.api;

public class PostBlockQuestioners extends PostApi<Boolean> {

	public PostBlockQuestioners() {
	}

	public Boolean isBlocked(){
		return true;
	}

	@Override public Boolean parseResponse(String str) {
		return isBlocked();
	}

	@Override public String getPath() {
		return "/settings/profile/block_questioners";
	}

}
