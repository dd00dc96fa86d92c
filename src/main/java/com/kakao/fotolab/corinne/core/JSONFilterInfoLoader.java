/*
 * Builds FilterInfo objects from JSON descriptions. load creates nodes from the inputs,
 * adjustments and parameters arrays, records each under its JSON id, then connects them from the
 * chain triples and sets the filter id and alias. loadFilterList parses a document with a filters
 * array and loads each entry in turn.
 */
package com.kakao.fotolab.corinne.core;

import com.kakao.fotolab.corinne.utils.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONFilterInfoLoader {
    public JSONObject json;

    public JSONFilterInfoLoader(JSONObject json) {
        this.json = json;
    }

    public FilterInfo load() throws JSONException {
        FilterInfo.Builder builder = new FilterInfo.Builder();
        HashMap<String, FilterInfoNode> nodeMap = new HashMap<>();
        JSONArray nodes;
        int i;
        JSONObject node;

        // Each JSON id must be unique across all three arrays; a repeated id replaces the earlier
        // node in nodeMap before the chain is connected.
        JSONArray inputs = json.getJSONArray("inputs");
        for (i = 0; i < inputs.length(); ++i) {
            node = inputs.getJSONObject(i);
            nodeMap.put(node.getString("id"), builder.makeInput(node.getString("param")));
        }

        nodes = json.getJSONArray("adjustments");
        for (i = 0; i < nodes.length(); ++i) {
            node = nodes.getJSONObject(i);

            String module = node.getString("module");
            String id = node.getString("id");
            String[] mapKeys;

            // An adjustment without params gets an empty key array.
            if (node.has("params")) {
                JSONArray keys = node.getJSONArray("params");
                mapKeys = new String[keys.length()];
                for (int k = 0; k < keys.length(); ++k) {
                    mapKeys[k] = keys.getString(k);
                }
            } else {
                mapKeys = new String[0];
            }
            nodeMap.put(id, builder.makeAdjustment(module, mapKeys));
        }

        nodes = json.getJSONArray("parameters");
        for (i = 0; i < nodes.length(); ++i) {
            node = nodes.getJSONObject(i);
            String id = node.getString("id");
            String name = node.getString("name");
            // The default value stays null when param is absent.
            String defaultValue = null;
            if (node.has("param")) {
                defaultValue = node.getString("param");
            }
            nodeMap.put(id, builder.makeParameter(name, defaultValue));
        }

        JSONArray edges = json.getJSONArray("chain");
        for (i = 0; i < edges.length(); ++i) {
            // Each edge is [first id, second id, edge name]; an id not defined in the arrays above
            // resolves to null in nodeMap.
            final JSONArray connection = edges.getJSONArray(i);
            builder.connect(nodeMap.get(connection.getString(0)),
                    nodeMap.get(connection.getString(1)),
                    connection.getString(2));
        }

        final String filterId = json.getString("filterId");
        builder.id(filterId);
        // The alias falls back to the filter id.
        builder.alias(json.optString("alias", filterId));

        return builder.build();
    }

    public static List<FilterInfo> loadFilterList(String jsonStr) {
        List<FilterInfo> filters = new ArrayList<>();
        JSONObject json;
        try {
            json = new JSONObject(jsonStr);
            JSONArray jsonFilters = json.getJSONArray("filters");
            for (int i = 0; i < jsonFilters.length(); ++i) {
                filters.add(new JSONFilterInfoLoader(jsonFilters.getJSONObject(i)).load());
            }
        } catch (JSONException ex) {
            // A JSON error ends the loop: filters loaded before it are returned, and the rest are
            // dropped after logging.
            L.e(ex);
        }
        return filters;
    }
}
