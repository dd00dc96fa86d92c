/*
 * Pairs a count with a list of action tags.
 */
package com.kakao.story.data.model;

import java.util.List;

public class ActionTagResponse {
    public int count;
    public List<ActionTagModel> actiontags;
}
