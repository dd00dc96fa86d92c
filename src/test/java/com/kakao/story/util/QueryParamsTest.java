/*
 * Covers QueryParams in both directions. It parses a link's query into decoded values read with
 * getFirstValue, and writes parameters back with toQueryString, sorted by key and re-encoded. The
 * builder path is checked too: empty keys are dropped, null values are written empty and numbers
 * are written as text.
 */
package com.kakao.story.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.kakao.story.testing.ServerRunner;

/** Query strings: a link's query is read into values, and token parameters are written as a body. */
@RunWith(ServerRunner.class)
public class QueryParamsTest {

    @Test
    public void tokenParametersAreWrittenAsOneSortedQuery() {
        QueryParams body = new QueryParams();
        body.addParam("token_type", "partner");
        body.addParam("token", "t0k");
        // token_type is added first yet written second, because output is sorted by key.
        assertEquals("token=t0k&token_type=partner", body.toQueryString());
    }

    @Test
    public void aLinkQueryIsReadDecodedAfterTheQuestionMark() {
        // Only the part after the question mark is read, and both %20 and + decode to a space.
        QueryParams link = new QueryParams("storylink://posting?apiver=1.0&text=a%20b+c&url=http%3A%2F%2Fx&flag");
        assertEquals("1.0", link.getFirstValue("apiver"));
        assertEquals("a b c", link.getFirstValue("text"));
        assertEquals("http://x", link.getFirstValue("url"));
        assertNull("a key without '=' has no value", link.getFirstValue("flag"));
        assertNull(link.getFirstValue("missing"));
        assertEquals("flag=", new QueryParams("flag").toQueryString());
    }

    @Test
    public void malformedEscapesAreKeptAsTypedAndEmptyKeysAreNotWritten() {
        // The trailing lone % stays as typed, and the pair with an empty key is left out of the
        // output.
        QueryParams link = new QueryParams("a=100%&&=x&b=");
        assertEquals("100%", link.getFirstValue("a"));
        assertEquals("", link.getFirstValue("b"));
        assertEquals("a=100%&b=", link.toQueryString());

        QueryParams.QueryParamsBuilder builder = new QueryParams.QueryParamsBuilder();
        builder.add("", "ignored");
        builder.add("n", null);
        builder.add("id", 7);
        assertEquals("id=7&n=", builder.params.toQueryString());
    }

    @Test
    public void repeatedKeysAndEncodedSeparatorsAreWrittenBackAsSeparateParameters() {
        QueryParams link = new QueryParams("tag=a&tag=b&q=x%26y%3Dz");
        // Both tag values keep their order, and the decoded & and = in q are escaped again, so
        // parsing the output gives back x&y=z.
        assertEquals("q=x%26y%3Dz&tag=a&tag=b", link.toQueryString());
        assertEquals("x&y=z", new QueryParams(link.toQueryString()).getFirstValue("q"));
    }
}
