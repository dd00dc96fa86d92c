package com.kakao.rensario.image.lib;

/**
 * Host of a text editor that an inserted item (an emoticon, a tag) asks to end with a space: t
 * appends one after the insertion. WriteArticleController is such a host.
 */
public interface j_2 {
    void t();
}
