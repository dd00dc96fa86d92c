package com.kakao.fotolab.corinne;

/**
 * Filtering of an image failed.
 */
public class FilterException extends Exception {
    public FilterException() {
        super("filtering failed");
    }

    public FilterException(String message) {
        super(message);
    }
}
