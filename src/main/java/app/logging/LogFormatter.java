/*
 * Formats each java.util.logging record for AppLog's file as "[time][LEVEL] message", runs the
 * text through StringEncoder, then returns the result of t0_2.f on it and "\r\n".
 */
package app.logging;

import androidx.appcompat.widget.t0_2;

import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

import util.StringEncoder;

public final class LogFormatter extends Formatter {
    @Override
    public String format(LogRecord record) {
        String body = String.format(
                "[%s][%s] %s",
                AppLog.dateFormat.format(new Date(record.getMillis())),
                record.getLevel(),
                record.getMessage());

        try {
            body = StringEncoder.encode(body, StringEncoder.CHARSET);
        } catch (UnsupportedEncodingException ignored) {
            // keep the unencoded text
        }

        return t0_2.f(body, "\r\n");
    }
}
