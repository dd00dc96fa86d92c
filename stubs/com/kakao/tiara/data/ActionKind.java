// Stand-in for com.kakao.tiara.data.ActionKind of the maker's analytics SDK (not on Maven Central).
package com.kakao.tiara.data;

/** What a logged action did. */
public enum ActionKind {
    ViewContent,
    ViewContentList,
    Follow
}
