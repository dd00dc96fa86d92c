package com.kakao.rensario.image.lib;

/**
 * Host of a text editor that an inserted item (an emoticon, a tag) asks to end with a space:
 * appendSpace appends one after the insertion. WriteArticleController is such a host.
 */
public interface TrailingSpaceHost {
    void appendSpace();
}
