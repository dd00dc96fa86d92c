/*
 * Parses a JSON filter definition into MTFilter objects. The constructor parses the text once, and
 * parseFilters walks the top-level "filters" array, handing each entry to parseFilter. parseFilter
 * builds a FilterInfo from the entry's "adjustments", "adjustmentChains" and optional
 * "blendChains" arrays. Each of these lists carries its name/value data as one flat string array
 * read in pairs. The constructor and parseFilters turn any JSONException into the unchecked
 * FilterLoaderException, so their callers get no partial result.
 */
package net.daum.mf.imagefilter.loader;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONFilterLoader {

    /**
     * Parsed once in the constructor and only read afterwards.
     */
    public final JSONObject json;
    public final String baseUri;
    /**
     * Unchecked wrapper, so malformed JSON can leave the constructor and parseFilters without a
     * throws clause.
     */
    public class FilterLoaderException extends RuntimeException {

        public FilterLoaderException(String message, Throwable error) {
            super(message, error);
        }

    }

    /**
     * Fails with FilterLoaderException, after printing the stack trace, when the text is not a
     * JSON object.
     */
    public JSONFilterLoader(String jsonString) {
        try {
            json = new JSONObject(jsonString);
            baseUri = "assets://filter";
        } catch (JSONException e) {
            e.printStackTrace();
            throw new FilterLoaderException(e.getMessage(), e);
        }
    }

    /**
     * Returns one MTFilter per element of "filters", in array order. A missing "filters" key, a
     * non-object element or any missing required key stops the whole parse.
     */
    public final ArrayList parseFilters() {
        ArrayList filters = new ArrayList();

        try {
            JSONArray jfilters = this.json.getJSONArray("filters");

            int lenfilters = jfilters.length();
            for (int i = 0; i < lenfilters; ++i) {
                JSONObject jfilter = jfilters.getJSONObject(i);
                MTFilter filter = parseFilter(jfilter);
                filters.add(filter);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            throw new FilterLoaderException(e.getMessage(), e);
        }

        return filters;
    }

    /**
     * Copies the elements in order; an empty array gives an empty array.
     */
    public static String[] toStringArray(JSONArray json) throws JSONException {
        final String[] stringArray;

        stringArray = new String[json.length()];
        final int length = json.length();

        for (int i = 0; i < length; i++) {
            stringArray[i] = json.getString(i);
        }

        return stringArray;
    }

    /**
     * Requires filterId, adjustments and adjustmentChains, and in each entry its id and list keys;
     * a missing one throws JSONException, which this method passes on unwrapped.
     */
    public final MTFilter parseFilter(JSONObject jfilter) throws JSONException {

        String filterId = jfilter.getString("filterId");

        // optString gives "" for a missing alias, so the filter id is used instead.
        String alias = jfilter.optString("alias");
        if (TextUtils.isEmpty(alias)) {
            alias = filterId;
        }

        FilterInfo filterInfo = new FilterInfo();
        filterInfo.resourcesRootUri = this.baseUri;

        JSONArray adjustments = jfilter.getJSONArray("adjustments");
        int lenadjustments = adjustments.length();
        for (int i = 0; i < lenadjustments; ++i) {
            JSONObject jadjustment = adjustments.getJSONObject(i);

            String id = jadjustment.getString("adjustmentId");
            String module = jadjustment.getString("module");
            String[] params = toStringArray(jadjustment.getJSONArray("params"));
            ArrayList<AdjustmentParam> adjustmentParams = new ArrayList<AdjustmentParam>();

            // params come as a flat list of name/value pairs
            for (int j = 0; j < params.length / 2; ++j) {
                // A trailing unpaired entry is ignored: five entries give 5 / 2 = 2 pairs from
                // indices 0-1 and 2-3, and index 4 is dropped.
                String name = params[j * 2 + 0];
                String value = params[j * 2 + 1];
                AdjustmentParam adjustmentParam = new AdjustmentParam(0);
                adjustmentParam.name = name;
                adjustmentParam.value = value;

                adjustmentParams.add(adjustmentParam);

            }

            Adjustment adjustment = new Adjustment(0);
            adjustment.module = module;
            adjustment.params = adjustmentParams;

            // A repeated adjustmentId replaces the earlier adjustment.
            filterInfo.adjustments.put(id, adjustment);

        }

        JSONArray jadjustmentChains = jfilter.getJSONArray("adjustmentChains");
        int lenjadjustmentChains = jadjustmentChains.length();
        for (int i = 0; i < lenjadjustmentChains; ++i) {
            JSONObject jadjustmentChain = jadjustmentChains.getJSONObject(i);

            String chainId = jadjustmentChain.getString("chainId");
            // chainDepends is required; a chain without it aborts the parse.
            String chainDepends = jadjustmentChain.getString("chainDepends");
            String[] adjustmentRef = toStringArray(jadjustmentChain.getJSONArray("adjustmentRef"));

            AdjustmentChain adjustmentChain = new AdjustmentChain();
            ArrayList<AdjustmentRef> refs = new ArrayList<AdjustmentRef>();

            // Same pairing rule as the adjustment params, so an odd last entry is dropped.
            for (int j = 0; j < adjustmentRef.length / 2; ++j) {
                String name = adjustmentRef[j * 2 + 0];
                String value = adjustmentRef[j * 2 + 1];

                AdjustmentRef ref = new AdjustmentRef();
                ref.name = name;
                ref.value = value;

                refs.add(ref);

            }

            adjustmentChain.chainId = chainId;
            adjustmentChain.dependsOn = chainDepends;
            adjustmentChain.refs = refs;
            // Adjustment and blend chains share this table; blend chains are put later, so a blend
            // chain with the same chainId replaces an adjustment chain.
            filterInfo.chains.put(chainId, adjustmentChain);

        }

        // optJSONArray gives null when the key is absent, and then no blend chains are added.
        JSONArray jblendChains = jfilter.optJSONArray("blendChains");
        if (jblendChains != null) {

            int lenjblendChains = jblendChains.length();
            for (int i = 0; i < lenjblendChains; ++i) {
                JSONObject jblendChain = jblendChains.getJSONObject(i);

                String chainId = jblendChain.getString("chainId");
                String adjustmentId = jblendChain.getString("adjustmentId");
				// Blend chains read their pairs from the same "adjustmentRef" key as adjustment
				// chains.
				String[] blendRef = toStringArray(jblendChain.getJSONArray("adjustmentRef"));

                BlendChain blendChain = new BlendChain();

				ArrayList<Blend> blends = new ArrayList<Blend>();

                for (int j = 0; j < blendRef.length / 2; ++j) {
                    String name = blendRef[j * 2 + 0];
                    String value = blendRef[j * 2 + 1];

                    Blend blend = new Blend();
                    blend.name = name;
                    blend.value = value;

                    blends.add(blend);
                }

                blendChain.chainId = chainId;
                blendChain.adjustmentId = adjustmentId;
                blendChain.blends = blends;
                
                filterInfo.chains.put(chainId, blendChain);
            }
        }

        MTFilter filter = new MTFilter();
        filter.filterId = filterId;
        filter.alias = alias;
        filter.filterInfo = filterInfo;

        return filter;
    }

}
