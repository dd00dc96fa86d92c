/*
 * Gives each entry a string id plus a long _id that can be read and written.
 */
package com.kakao.ricotta.filter.sticker;

public interface Item {
    String getId();

    long get_id();

    void set_id(long id);
}
