/*
 * Builds VMAP documents in memory from two string helpers, runs each through VmapParser.parseVmap
 * and checks the VMapModel it returns. A "start" offset fills preRoll, "end" fills postRoll, and
 * any other offset, including an empty one, goes into midRollList. A break that has no ad source
 * makes the whole parse throw instead of returning a model.
 */
package ad.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import ad.model.VMapModel;
import com.kakao.tv.ad.exception.KTVAdSourceException;
import org.junit.Test;

/** The video ads' VMAP playlist: breaks are sorted into pre-roll, mid-rolls and post-roll. */
public class VmapParserTest {

    /**
     * The breakId and the AdSource id are the same string, and the tag URI ends with it, so each
     * assertion can trace a model entry back to the break that produced it.
     */
    private static String adBreak(String offset, String id) {
        return "<vmap:AdBreak timeOffset=\"" + offset + "\" breakType=\"linear\" breakId=\"" + id + "\">"
                + "<vmap:AdSource id=\"" + id + "\"><vmap:AdTagURI templateType=\"vast3\">"
                + "<![CDATA[http://127.0.0.1/vast/" + id + "]]></vmap:AdTagURI></vmap:AdSource>"
                + "</vmap:AdBreak>";
    }

    /**
     * The parser is always given a complete document: an XML declaration plus the vmap root with
     * its namespace around the breaks.
     */
    private static String vmap(String body) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<vmap:VMAP xmlns:vmap=\"http://www.iab.net/videosuite/vmap\" version=\"1.0\">"
                + body + "</vmap:VMAP>";
    }

    @Test
    public void sortsBreaksByTimeOffset() throws Exception {
        VMapModel model = new VmapParser(vmap(adBreak("00:00:30.000", "mid1") + adBreak("start", "pre")
                + adBreak("end", "post") + adBreak("00:01:00.000", "mid2"))).parseVmap();

        assertEquals("pre", model.preRoll.breakId);
        assertEquals("post", model.postRoll.breakId);
        assertEquals(2, model.midRollList.size());
        assertEquals("mid1", model.midRollList.get(0).breakId);
        // The two mid-rolls are given in this order in the document as well, so the check holds by
        // time and by document order alike.
        assertEquals("00:01:00.000", model.midRollList.get(1).timeOffset);
        // Only the URI itself is compared, so whitespace around the CDATA text does not matter.
        assertEquals("http://127.0.0.1/vast/pre", model.preRoll.adSource.text.text.trim());
    }

    @Test
    public void breakWithoutOffsetIsAMidRoll() throws Exception {
        // An empty offset is neither "start" nor "end", so this single break becomes the only
        // mid-roll.
        VMapModel model = new VmapParser(vmap(adBreak("", "x"))).parseVmap();

        assertNull(model.preRoll);
        assertNull(model.postRoll);
        assertEquals(1, model.midRollList.size());
    }

    @Test
    public void breakWithoutAdSourceFails() throws Exception {
        try {
            // The break has a timeOffset and a breakId but no vmap:AdSource child.
            new VmapParser(vmap("<vmap:AdBreak timeOffset=\"start\" breakId=\"b\"></vmap:AdBreak>")).parseVmap();
            fail("a break without vmap:AdSource must be rejected");
        } catch (Exception expected) {
            // the whole parse fails
            assertTrue(expected instanceof KTVAdSourceException);
        }
    }
}
