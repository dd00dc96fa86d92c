/*
 * Record of a notice's id, message, label and URL.
 */
package com.kakao.story.data.response;

public class EmergencyNotice {
    public long id;
    public String message;
    public String label;
    public String url;
}
