/*
 * Reads an XML error response rooted at errorOutput with Android's pull parser, walking the root's
 * direct children and matching httpStatus, message and errorCode. Each matched child is read
 * through the static readText, which returns the element's text trimmed, and the require checks
 * around it demand that the child closes right after that text.
 */
package ad.parser;

import android.util.Xml;

import ad.util.AdTimeUtilsKt;
import java.io.IOException;
import java.io.StringReader;
import kotlin.jvm.internal.Intrinsics;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class ErrorResponseParser {
    public final AdTimeUtilsKt errors = new AdTimeUtilsKt();

    public ErrorResponseParser(String str) {
    }

    /**
     * Precondition: the parser is on a START_TAG. If next() gives TEXT (4), the text is taken and
     * nextTag moves to the closing tag; any other event gives an empty string and leaves the
     * parser there, such as the END_TAG of an empty element.
     */
    public static String readText(XmlPullParser xmlPullParser) throws IOException, XmlPullParserException {
        String text;
        if (xmlPullParser.next() == 4) {
            text = xmlPullParser.getText();
            Intrinsics.checkNotNullExpressionValue(text, "parser.text");
            xmlPullParser.nextTag();
        } else {
            text = "";
        }
        // Trims whitespace from both ends.
        int length = text.length() - 1;
        int i = 0;
        boolean z = false;
        // Any char at or below 32 counts as whitespace: i moves right to the first other char,
        // then z flips and length moves left. Example: "  404 " gives i=2 and length=4, so
        // subSequence(2, 5) is "404"; an all-space string ends with i past length and returns "".
        while (i <= length) {
            boolean z2 = Intrinsics.compare((int) text.charAt(!z ? i : length), 32) <= 0;
            if (z) {
                if (!z2) {
                    break;
                }
                length--;
            } else if (z2) {
                i++;
            } else {
                z = true;
            }
        }
        return text.subSequence(i, length + 1).toString();
    }

    public final void parseErrorOutput(String str) throws IOException, XmlPullParserException {
        XmlPullParser newPullParser = Xml.newPullParser();
        newPullParser.setFeature("http://xmlpull.org/v1/doc/features.html#process-namespaces", false);
        newPullParser.setInput(new StringReader(str));
        newPullParser.nextTag();
        newPullParser.require(2, null, "errorOutput");
        // The loop stops at the first END_TAG (3) that next() returns; readText and the require
        // checks leave each matched child on its own END_TAG, so that event is consumed before the
        // next call.
        while (newPullParser.next() != 3) {
            if (newPullParser.getEventType() != 2) {
                continue;
            }
            boolean areEqual = Intrinsics.areEqual(newPullParser.getName(), "httpStatus");
            AdTimeUtilsKt adTimeUtilsKt = this.errors;
            if (areEqual) {
                newPullParser.require(2, null, "httpStatus");
                readText(newPullParser);
                adTimeUtilsKt.getClass();
                newPullParser.require(3, null, "httpStatus");
                continue;
            }
            if (Intrinsics.areEqual(newPullParser.getName(), "message")) {
                newPullParser.require(2, null, "message");
                readText(newPullParser);
                adTimeUtilsKt.getClass();
                newPullParser.require(3, null, "message");
                continue;
            }
            if (Intrinsics.areEqual(newPullParser.getName(), "errorCode")) {
                newPullParser.require(2, null, "errorCode");
                readText(newPullParser);
                adTimeUtilsKt.getClass();
                newPullParser.require(3, null, "errorCode");
            }
        }
    }
}
