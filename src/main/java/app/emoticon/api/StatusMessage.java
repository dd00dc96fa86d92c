/*
 * Pairs a status code with a message; toString formats (404, "Not Found") as "status code 404
 * message Not Found".
 */
package app.emoticon.api;

import java.util.Arrays;

public final class StatusMessage {
    public final int statusCode;

    /**
     * [message] 상태 메세지.
     */
    public final String message;


    public StatusMessage(int statusCode, String message) {
        this.statusCode = statusCode;
        this.message = message;
    }

    @Override
    public final String toString() {
        return String.format("status code %d message %s", Arrays.copyOf(new Object[]{Integer.valueOf(statusCode), message}, 2));
    }
}
