/*
 * Pairs an activity with an int list position in two public fields.
 */
package com.kakao.story.data.model;

public class FeedSuggestTagetActivityModel {
  public ActivityModel acivityModel;
  public int listIndex;
}
