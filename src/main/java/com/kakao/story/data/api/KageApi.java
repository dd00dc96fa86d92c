/*
 * Initializing the nested InstanceHolder class on its first use runs its static block, which
 * constructs one KageApi and keeps no reference to it.
 */
package com.kakao.story.data.api;

public class KageApi {

	public static class InstanceHolder {
		static {
			new KageApi();
		}
	}

}
