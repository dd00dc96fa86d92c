/*
 * Immutable graph node for a filter chain: a numeric id, a kind, a name and data that depends on
 * the kind. The factories fix that data: a default value for parameters, an empty string for
 * inputs and a parameter map for adjustments.
 */
package com.kakao.fotolab.corinne.core;

import java.util.Map;

public final class FilterInfoNode {
    public final int id;
    public final NodeType type;
    public final String name;
    public final Object data;

    public FilterInfoNode(int id, NodeType type, String name, Object data) {
        this.id = id;
        this.type = type;
        this.name = name;
        this.data = data;
    }

    public static FilterInfoNode createParameterNode(int id, String name, Object defaultValue) {
        return new FilterInfoNode(id, NodeType.PARAM, name, defaultValue);
    }

    public static FilterInfoNode createInputNode(int id, String name) {
        return new FilterInfoNode(id, NodeType.INPUT, name, "");
    }

    public static FilterInfoNode createAdjustmentNode(int id, String name, Map<String, Object> params) {
        return new FilterInfoNode(id, NodeType.ADJUSTMENT, name, params);
    }

    public final static String FILTER_SOURCE_INPUT_NODE_NAME = "source";

    /**
     * Only an input node named "source" takes the texture passed to the chain at run time.
     */
    public boolean isSourceInputNode() {
        return type == NodeType.INPUT && name.equals(FILTER_SOURCE_INPUT_NODE_NAME);
    }

    public enum NodeType {INPUT, ADJUSTMENT, PARAM}
}
