/*
 * Immutable error value holding an error code, an HTTP status and a message, all as strings.
 * Callers get a Builder from the static builder(), which defers to the Companion instance. They
 * fill fields through either the chaining methods or the void setters, then call build(), which
 * reads the builder's current values into a new ErrorModel.
 */
package com.kakao.tv.player.models;

public final class ErrorModel {
    /**
     * The single Companion; its private constructor allows no other.
     */
    public static final Companion Companion = new Companion();
    private final String errorCode;
    private final String httpStatus;
    private final String message;

    public static final class Companion {
        private Companion() {
        }

        public final Builder builder() {
            return new Builder();
        }
    }

    /**
     * Fields left unset stay null in the built model; since the model reads the values at build
     * time, later changes to the builder don't touch models already built.
     */
    public static final class Builder {
        private String errorCode;
        private String httpStatus;
        private String message;

        public final String getErrorCode() {
            return this.errorCode;
        }

        public final String getHttpStatus() {
            return this.httpStatus;
        }

        public final String getMessage() {
            return this.message;
        }

        public final void setErrorCode(String errorCode) {
            this.errorCode = errorCode;
        }

        public final void setHttpStatus(String httpStatus) {
            this.httpStatus = httpStatus;
        }

        public final void setMessage(String message) {
            this.message = message;
        }

        public final Builder errorCode(String errorCode) {
            this.errorCode = errorCode;
            return this;
        }

        public final Builder httpStatus(String httpStatus) {
            this.httpStatus = httpStatus;
            return this;
        }

        public final Builder message(String message) {
            this.message = message;
            return this;
        }

        public final ErrorModel build() {
            return new ErrorModel(this);
        }
    }

    /**
     * Public, so a model can also be made straight from a builder without build().
     */
    public ErrorModel(Builder builder) {
        this.httpStatus = builder.getHttpStatus();
        this.message = builder.getMessage();
        this.errorCode = builder.getErrorCode();
    }

    public static final Builder builder() {
        return Companion.builder();
    }

    public final String getErrorCode() {
        return this.errorCode;
    }

    public final String getHttpStatus() {
        return this.httpStatus;
    }

    public final String getMessage() {
        return this.message;
    }
}
