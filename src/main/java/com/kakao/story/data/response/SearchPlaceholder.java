/*
 * Six public text fields, each paired with a variant whose name ends in En.
 */
package com.kakao.story.data.response;

public class SearchPlaceholder {
    public String extraText;
    public String extraTextEn;
    public String gnbText;
    public String gnbTextEn;
    public String searchText;
    public String searchTextEn;
}
