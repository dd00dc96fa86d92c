/*
 * Base for requests sent with the HTTP DELETE method; subclasses supply the path and the parsing.
 */
package com.kakao.story.data.api;

public abstract class DeleteApi<T> extends BaseApi<T> {
	@Override
	public String getMethod() {
		return "DELETE";
	}
}
