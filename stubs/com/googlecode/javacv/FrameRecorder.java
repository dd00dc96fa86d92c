// Stand-in for JavaCV's FrameRecorder (com.googlecode.javacv, the old package, which Maven Central
// does not serve): only its Exception, which the project's recorder loading throws.
package com.googlecode.javacv;

public abstract class FrameRecorder {
    public static class Exception extends java.lang.Exception {
        public Exception(String message) {
            super(message);
        }

        public Exception(String message, Throwable cause) {
            super(message, cause);
        }
    }
}
