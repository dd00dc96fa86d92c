// Stand-in for com.kakao.tiara.data.ActionType of the maker's analytics SDK (not on Maven Central).
package com.kakao.tiara.data;

/** The kind of log record: a page view or an event on the page. */
public enum ActionType {
    Pageview,
    Event
}
