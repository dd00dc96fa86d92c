/*
 * Checks JSONFilterInfoLoader.loadFilterList, which turns a JSON object holding a "filters" array
 * into FilterInfo graphs. Each filter declares input, adjustment and parameter nodes by id, and a
 * "chain" of [from, to, port] triples links them. The tests check several things: node lookup by
 * role, the run order from getAllNodes, the port maps from getDependNodes and getNextNodes,
 * defaults for absent keys, and what happens when a filter or its graph is malformed. The helpers
 * plain and load build the JSON, so each test only varies the part it probes.
 */
package com.kakao.fotolab.corinne.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.kakao.story.testing.ServerRunner;

/** Photo filters: a filter list in JSON becomes filters whose nodes run inputs first, then each adjustment. */
@RunWith(ServerRunner.class)
public class FilterInfoLoaderTest {

    // source -> tone -> blur, with "amount" feeding the blur
    private static final String WARM = "{\"filterId\":\"warm\",\"alias\":\"Warm\","
            + "\"inputs\":[{\"id\":\"i\",\"param\":\"source\"}],"
            + "\"adjustments\":[{\"id\":\"b\",\"module\":\"blur\"},{\"id\":\"t\",\"module\":\"tone\",\"params\":[\"k\",\"v\"]}],"
            + "\"parameters\":[{\"id\":\"p\",\"name\":\"amount\",\"param\":\"0.5\"}],"
            + "\"chain\":[[\"i\",\"t\",\"image\"],[\"t\",\"b\",\"image\"],[\"p\",\"b\",\"radius\"]]}";

    /**
     * Builds the smallest filter the tests use: source input "i" wired into one "copy" adjustment
     * "a" on port "image", with no parameters. Tests patch it with String.replace, so the replaced
     * substrings must match this text exactly or the patch silently does nothing.
     */
    private static String plain(String id) {
        return "{\"filterId\":\"" + id + "\",\"inputs\":[{\"id\":\"i\",\"param\":\"source\"}],"
                + "\"adjustments\":[{\"id\":\"a\",\"module\":\"copy\"}],\"parameters\":[],\"chain\":[[\"i\",\"a\",\"image\"]]}";
    }

    /**
     * Wraps the given filter objects in the {"filters":[...]} envelope the loader reads; with no
     * arguments the array is empty.
     */
    private static List<FilterInfo> load(String... filters) {
        return JSONFilterInfoLoader.loadFilterList("{\"filters\":[" + String.join(",", filters) + "]}");
    }

    @Test
    public void aFilterIsLoadedAsAGraphInRunningOrder() {
        // Index 0 is the warm filter, in declaration order; the plain filter only shows that a
        // list of two loads.
        FilterInfo warm = load(WARM, plain("plain")).get(0);

        assertEquals("warm", warm.getFilterId());
        assertEquals("Warm", warm.getAlias());
        // Nodes are looked up by role value, not JSON id: the input by its "param", adjustments by
        // "module", parameters by "name".
        FilterInfoNode source = warm.getInputNode("source");
        assertTrue(source.isSourceInputNode());
        FilterInfoNode tone = warm.getAdjustmentNode("tone");
        FilterInfoNode blur = warm.getAdjustmentNode("blur");
        FilterInfoNode amount = warm.getParamNode("amount");
        // A parameter's data stays the raw "param" string, while the adjustment's "params" array
        // ["k","v"] becomes a map from k to v.
        assertEquals("0.5", amount.data);
        assertEquals(Collections.singletonMap("k", "v"), tone.data);

        // Adjustments are declared blur before tone, yet the order must follow the chain: i feeds
        // t, then t and p feed b. That gives four nodes: i, t, p and b.
        List<FilterInfoNode> order = warm.getAllNodes();
        assertEquals(4, order.size());
        assertTrue("input before tone", order.indexOf(source) < order.indexOf(tone));
        assertTrue("tone before blur", order.indexOf(tone) < order.indexOf(blur));
        assertTrue("parameter before blur", order.indexOf(amount) < order.indexOf(blur));

        // Keys are the port names, the third element of each chain triple.
        Map<String, FilterInfoNode> blurInputs = warm.getDependNodes(blur);
        assertSame(tone, blurInputs.get("image"));
        assertSame(amount, blurInputs.get("radius"));
        assertEquals(Collections.singletonList(blur), warm.getNextNodes(tone));
    }

    @Test
    public void missingOptionalPartsTakeDefaults() {
        FilterInfo info = load(plain("p1")).get(0);
        assertEquals("alias falls back to the id", "p1", info.getAlias());
        // Without a "params" key the data is an empty map rather than null; an unknown parameter
        // name gives null.
        assertEquals(Collections.emptyMap(), info.getAdjustmentNode("copy").data);
        assertNull(info.getParamNode("none"));
    }

    @Test
    public void aBrokenFilterDropsItselfAndTheRestOfTheList() {
        // Only the "chain" key is absent here.
        String noChain = "{\"filterId\":\"bad\",\"inputs\":[],\"adjustments\":[],\"parameters\":[]}";
        List<FilterInfo> filters = load(plain("one"), noChain, plain("three"));
        // Loading stops at the failing filter, so "one" survives while "bad" and "three" are lost.
        // Input that is not JSON yields an empty list rather than an exception.
        assertEquals(1, filters.size());
        assertEquals("one", filters.get(0).getFilterId());
        assertEquals(0, JSONFilterInfoLoader.loadFilterList("not json").size());
    }

    @Test
    public void aNodeFeedingTwoInputsOfOneAdjustmentRunsOnce() {
        // Adds a second link from i to a on port "mask"; getAllNodes still holds i and a once
        // each, so the size is 2, not 3.
        String twice = plain("t").replace("[[\"i\",\"a\",\"image\"]]", "[[\"i\",\"a\",\"image\"],[\"i\",\"a\",\"mask\"]]");
        FilterInfo info = load(twice).get(0);

        assertEquals(2, info.getAllNodes().size());
    }

    @Test
    public void aNodeLeftOutOfTheChainOrALoopIsRefused() {
        // Parameter p is declared but never linked and raises IllegalStateException. The link from
        // a to itself raises IllegalArgumentException instead, so the two cases are told apart by
        // exception type.
        String unused = plain("u").replace("\"parameters\":[]", "\"parameters\":[{\"id\":\"p\",\"name\":\"x\"}]");
        assertThrows(IllegalStateException.class, () -> load(unused));
        String self = plain("s").replace("[[\"i\",\"a\",\"image\"]]", "[[\"i\",\"a\",\"image\"],[\"a\",\"a\",\"loop\"]]");
        assertThrows(IllegalArgumentException.class, () -> load(self));
    }
}
