/*
 * Describes a filter as a directed graph whose nodes are inputs, parameters and adjustments and
 * whose edges carry string keys. The Builder numbers nodes in creation order, records keyed edges
 * in a digraph and, in build, lists the nodes in the graph's flow order, failing if any node is
 * left out. It then derives each node's keyed predecessors from the reversed graph and its
 * successors from the forward graph. FilterInfo wraps these in unmodifiable views and answers
 * lookups by type and name or by input id.
 */
package com.kakao.fotolab.corinne.core;

import com.kakao.fotolab.corinne.utils.Digraph;
import com.kakao.fotolab.corinne.utils.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FilterInfo {
  public static final FilterInfo BASIC;

  static {
    // BASIC is the smallest graph: input source (id 0) feeds adjustment basic (id 1) under key
    // texOrigin, the sampler name used by Filter's default fragment shader; the empty array gives
    // basic no parameters.
    Builder builder = new Builder();
    builder.id("BASIC");
    builder.alias("BASIC");
    builder.connect(
        builder.makeInput("source"),
        builder.makeAdjustment("basic", Collections.emptyList().toArray()),
        "texOrigin");
    BASIC = builder.build();
  }

  public String filterId;
  public String alias;

  /**
   * Nodes in the order build passes them, which is flow order; adjustNodes and inputNodes keep
   * that order.
   */
  public final List<FilterInfoNode> allNodes;
  public final List<FilterInfoNode> adjustNodes;
  public final List<FilterInfoNode> inputNodes;

  /**
   * For each node, the nodes that feed it, keyed by edge name.
   */
  public final Map<FilterInfoNode, Map<String, FilterInfoNode>> dependNodes;
  /**
   * For each node, the nodes it feeds, in adjacency order, with the edge keys dropped.
   */
  public final Map<FilterInfoNode, List<FilterInfoNode>> nextNodes;

  public FilterInfo(String id, String alias, List<FilterInfoNode> allNodes,
      Map<FilterInfoNode, List<Pair<String, FilterInfoNode>>> dependNodes,
      Map<FilterInfoNode, List<Pair<String, FilterInfoNode>>> nextNodes) {

    this.filterId = id;
    this.alias = alias;

    this.allNodes = Collections.unmodifiableList(allNodes);
    this.adjustNodes = Collections.unmodifiableList(
        filterNodesByType(allNodes, FilterInfoNode.NodeType.ADJUSTMENT));
    this.inputNodes = Collections.unmodifiableList(
        filterNodesByType(allNodes, FilterInfoNode.NodeType.INPUT));

    Map<FilterInfoNode, Map<String, FilterInfoNode>> newDependNodes =
        new HashMap<FilterInfoNode, Map<String, FilterInfoNode>>();
    for (FilterInfoNode key : dependNodes.keySet()) {
      List<Pair<String, FilterInfoNode>> nodes = dependNodes.get(key);
      Map<String, FilterInfoNode> nodesMap = new HashMap<String, FilterInfoNode>();
      for (Pair<String, FilterInfoNode> node : nodes) {
        // Two edges with the same key into one node keep only the later pair: (texOrigin, A) then
        // (texOrigin, B) leaves B.
        nodesMap.put(node.first, node.second);
      }

      newDependNodes.put(key, Collections.unmodifiableMap(nodesMap));
    }
    this.dependNodes = Collections.unmodifiableMap(newDependNodes);

    Map<FilterInfoNode, List<FilterInfoNode>> newNextNodes =
        new HashMap<FilterInfoNode, List<FilterInfoNode>>();
    for (FilterInfoNode key : nextNodes.keySet()) {
      List<Pair<String, FilterInfoNode>> nodes = nextNodes.get(key);
      List<FilterInfoNode> nodesList = new ArrayList<FilterInfoNode>();
      for (Pair<String, FilterInfoNode> node : nodes) {
        nodesList.add(node.second);
      }
      newNextNodes.put(key, Collections.unmodifiableList(nodesList));
    }
    this.nextNodes = Collections.unmodifiableMap(newNextNodes);
  }

  public final List<FilterInfoNode> filterNodesByType(List<FilterInfoNode> nodes,
      FilterInfoNode.NodeType type) {
    List<FilterInfoNode> filterNodes = new ArrayList<FilterInfoNode>();
    for (FilterInfoNode node : nodes) {
      if (node.type == type) {
        filterNodes.add(node);
      }
    }
    return filterNodes;
  }

  /**
   * Linear scan in flow order returning the first match, or null; the type check lets a parameter
   * and an adjustment share a name.
   */
  public final FilterInfoNode findNode(FilterInfoNode.NodeType type, String typeName) {
    for (FilterInfoNode node : allNodes) {
      if (node.type == type && node.name.equals(typeName)) {
        return node;
      }
    }
    return null;
  }

  public List<FilterInfoNode> getAdjustNodes() {
    return adjustNodes;
  }

  public FilterInfoNode getAdjustmentNode(String name) {
    return findNode(FilterInfoNode.NodeType.ADJUSTMENT, name);
  }

  public String getAlias() {
    return alias;
  }

  public List<FilterInfoNode> getAllNodes() {
    return allNodes;
  }

  /**
   * Returns null for a node with no entry.
   */
  public Map<String, FilterInfoNode> getDependNodes(FilterInfoNode key) {
    return dependNodes.get(key);
  }

  public String getFilterId() {
    return filterId;
  }

  public FilterInfoNode getInputNode(String name) {
    return findNode(FilterInfoNode.NodeType.INPUT, name);
  }

  /**
   * Ids come from the builder's counter shared by all node types, so input ids can skip: input,
   * adjustment, input gives input ids 0 and 2.
   */
  public FilterInfoNode getInputNode(int inputId) {
    for (FilterInfoNode node : allNodes) {
      if (node.type == FilterInfoNode.NodeType.INPUT && node.id == inputId) {
        return node;
      }
    }
    return null;
  }

  public List<FilterInfoNode> getInputNodes() {
    return inputNodes;
  }

  public List<FilterInfoNode> getNextNodes(FilterInfoNode key) {
    return nextNodes.get(key);
  }

  public FilterInfoNode getParamNode(String paramName) {
    return findNode(FilterInfoNode.NodeType.PARAM, paramName);
  }

  /**
   * Builder for {@link FilterInfo}.
   */
  public static class Builder {
    public String id = "";
    public String alias = "";
    /**
     * Next node id; each id equals the node's index in nodes, which connect and build rely on.
     */
    public int nodeCount = 0;
    public Digraph<Integer, String> graph = new Digraph<Integer, String>();
    public ArrayList<FilterInfoNode> nodes = new ArrayList<FilterInfoNode>();

    /**
     * Gives alias for creating filter.
     */
    public void alias(String filterAlias) {
      alias = filterAlias;
    }

    /**
     * Creates {@link FilterInfo} instance from this builder.
     */
    public FilterInfo build() {
      // flow yields node ids; each is mapped back to its node by list index.
      List<FilterInfoNode> flowNodes = new ArrayList<FilterInfoNode>();
      for (int i : graph.flow()) {
        flowNodes.add(nodes.get(i));
      }

      // Differing counts mean some created node is absent from the flow, and the build fails with
      // both counts in the message.
      if (nodes.size() != flowNodes.size()) {
        throw new IllegalStateException(String.format(id + "(" + alias + ")"
            + " has not used nodes - "
            + "builder node count: %d, flow node count: %d", nodes.size(), flowNodes.size()));
      }

      Map<FilterInfoNode, List<Pair<String, FilterInfoNode>>> dependNodes =
          new HashMap<FilterInfoNode, List<Pair<String, FilterInfoNode>>>();
      // In the reversed graph a node's edges lead to the nodes it depends on, each with its key;
      // for BASIC this maps basic to texOrigin and source.
      Digraph<Integer, String> reverseGraph = graph.reverse();
      for (int idx : reverseGraph.V()) {
        FilterInfoNode node = nodes.get(idx);
        List<Pair<String, FilterInfoNode>> reverseNodes =
            new ArrayList<Pair<String, FilterInfoNode>>();
        for (Digraph.Edge<Integer, String> e : reverseGraph.adj(idx)) {
          reverseNodes.add(new Pair<String, FilterInfoNode>(e.getValue(), nodes.get(e.getTo())));
        }
        dependNodes.put(node, reverseNodes);
      }

      Map<FilterInfoNode, List<Pair<String, FilterInfoNode>>> nextNodes =
          new HashMap<FilterInfoNode, List<Pair<String, FilterInfoNode>>>();
      // The forward graph gives each node's successors with their keys.
      for (int idx : graph.V()) {
        FilterInfoNode node = nodes.get(idx);
        List<Pair<String, FilterInfoNode>> nextNodesList =
            new ArrayList<Pair<String, FilterInfoNode>>();
        for (Digraph.Edge<Integer, String> e : graph.adj(idx)) {
          nextNodesList.add(new Pair<String, FilterInfoNode>(e.getValue(), nodes.get(e.getTo())));
        }
        nextNodes.put(node, nextNodesList);
      }

      // Only flowNodes becomes allNodes, so FilterInfo sees flow order rather than creation order.
      return new FilterInfo(id, alias, flowNodes, dependNodes, nextNodes);
    }

    /**
     * Connects two nodes with key.
     */
    public void connect(FilterInfoNode from, FilterInfoNode to, String key) {
      // Self-loops are rejected, whether matched by reference or by id.
      if (from == to || from.id == to.id) {
        throw new IllegalArgumentException();
      }

      // Both nodes must be the exact objects this builder stored under those ids; an id outside
      // its list throws from the lookup instead.
      if (from != nodes.get(from.id) || to != nodes.get(to.id)) {
        throw new IllegalArgumentException();
      }

      // The key labels the edge and later becomes the slot name in the target's dependency map.
      graph.connect(from.id, to.id, key);
    }

    /**
     * Gives identifier for creating filter.
     */
    public void id(String filterId) {
      id = filterId;
    }

    /**
     * Makes a new {@link FilterInfoNode} of {@link FilterInfoNode.NodeType#ADJUSTMENT} from
     * given parameters.
     */
    public FilterInfoNode makeAdjustment(String adjustmentName, Object[] params) {
      Map<String, Object> paramsMap = new HashMap<String, Object>();
      // params alternates keys and values: {"level", 0.5f} gives level mapped to 0.5; keys must be
      // Strings, and an odd length throws on the missing last value.
      for (int i = 0; i < params.length; i += 2) {
        String key = (String) params[i];
        Object value = params[i + 1];
        paramsMap.put(key, value);
      }

      // The current count becomes the id and then advances, so ids start at 0 and match list
      // positions.
      FilterInfoNode node =
          FilterInfoNode.createAdjustmentNode(nodeCount++, adjustmentName, paramsMap);
      nodes.add(node);
      return node;
    }

    /**
     * Makes a new {@link FilterInfoNode} of {@link FilterInfoNode.NodeType#INPUT}.
     */
    public FilterInfoNode makeInput(String inputName) {
      FilterInfoNode node = FilterInfoNode.createInputNode(nodeCount++, inputName);
      nodes.add(node);
      return node;
    }

    /**
     * Makes a new {@link FilterInfoNode} of {@link FilterInfoNode.NodeType#PARAM} from given
     * parameters.
     */
    public FilterInfoNode makeParameter(String paramName, Object value) {
      FilterInfoNode node = FilterInfoNode.createParameterNode(nodeCount++, paramName, value);
      nodes.add(node);
      return node;
    }
  }
}
