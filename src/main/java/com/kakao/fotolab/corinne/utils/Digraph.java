/*
 * Stores a directed graph as a map from each vertex to its outgoing edges, and each edge carries a
 * value of type S. Vertices enter only through connect, which registers both ends, so a vertex
 * with no outgoing edge still shows in V(). flow() builds a Flow from the graph and its reverse
 * and starts at the vertices that have no incoming edge. A vertex is listed only after every one
 * of its predecessors. Traversal follows HashMap iteration order, so entries are not taken in
 * insertion order.
 */
package com.kakao.fotolab.corinne.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class Digraph<T, S> {
    public final HashMap<T, List<Edge<T, S>>> adjacency = new HashMap<>();

    public Set<T> V() {
        return adjacency.keySet();
    }

    /**
     * Returns a copy, so callers cannot change the graph through it; a vertex never passed to
     * connect has no key, and copying its null list throws NullPointerException.
     */
    public Iterable<Edge<T, S>> adj(T vertex) {
        return new ArrayList<>(adjacency.get(vertex));
    }

    public Iterable<T> adjNodes(T vertex) {
        ArrayList<T> vertices  = new ArrayList<>();
        for (Edge<T, S> edge : adjacency.get(vertex)) {
            vertices.add(edge.to);
        }
        return vertices;
    }

    public void connect(T from, T to, S value) {
        // Both ends get a list so that sinks become vertices; repeated calls add parallel edges
        // rather than replacing one.
        if (!adjacency.containsKey(from)) adjacency.put(from, new ArrayList<Edge<T, S>>());
        if (!adjacency.containsKey(to)) adjacency.put(to, new ArrayList<Edge<T, S>>());
        adjacency.get(from).add(new Edge<>(from, to, value));
    }

    public List<T> findEntries() {
        // Each vertex starts unmarked and every edge target gets marked; for A→B and B→C only A
        // remains.
        HashMap<T, Boolean> map = new HashMap<>();
        for (T key : adjacency.keySet()) map.put(key, false);
        for (T key : adjacency.keySet()) {
            for (Edge<T, S> edge : adjacency.get(key)) {
                map.put(edge.to, true);
            }
        }
        ArrayList<T> entries = new ArrayList<>();
        for (T key : map.keySet()) {
            if (!map.get(key)) entries.add(key);
        }
        return entries;
    }

    public List<T> flow() {
        return new Flow<>(this).order;
    }

    public Digraph<T, S> reverse() {
        Digraph<T, S> dg = new Digraph<>();
        for (T key: adjacency.keySet()) {
            for (Edge<T, S> edge : adjacency.get(key)) {
                dg.connect(edge.to, edge.from, edge.value);
            }
        }
        return dg;
    }

    public static class Flow<T> {
        public final Digraph<T, ?> graph;
        public final Digraph<T, ?> reversed;
        public List<T> order; // DAG
        public HashMap<T, Integer> indices;
        /**
         * reachable[i][j] becomes true, in both directions, once the edge between the vertices at
         * indices i and j has been walked.
         */
        public boolean[][] reachable;

        public Flow(Digraph<T, ?> graph) {
            this.graph = graph;
            this.reversed = graph.reverse();

            List<T> entries = graph.findEntries();
            int size = graph.V().size();
            this.reachable = new boolean[size][size];
            this.order = new ArrayList<>();

            indices = new HashMap<>();
            int index = 0;
            // Gives each vertex a row and column in reachable, from 0 to size-1, in HashMap order.
            for (T key : graph.adjacency.keySet()) {
                indices.put(key, index++);
            }
            for (T entry : entries) visit(entry);
        }

        public void visit(T vertex) {
            int ii = indices.get(vertex);
            // A vertex waits until every predecessor has walked its edge to it: with A→C and B→C,
            // visiting A reaches C, which returns because B has not; visiting B then lets C
            // through, giving A, B, C.
            boolean reachability = true;
            for (T node : reversed.adjNodes(vertex)) {
                int jj = indices.get(node);
                if (!reachable[jj][ii]) {
                    reachability = false;
                    break;
                }
            }
            if (!reachability) return;

            order.add(vertex);
            for (T node : graph.adjNodes(vertex)) {
                int jj = indices.get(node);
                // A second edge to the same successor finds the flag already set and is skipped,
                // so the successor is visited once per predecessor.
                if (reachable[ii][jj]) continue;
                reachable[ii][jj] = reachable[jj][ii] = true;
                visit(node);
            }
        }

    }

    public static class Edge<T, S> {
        public final T from;
        public final T to;
        public final S value;


        public Edge(T from, T to, S value) {
            this.from = from;
            this.to = to;
            this.value = value;
        }

        public T getFrom() {
            return from;
        }

        public T getTo() {
            return to;
        }

        public S getValue() {
            return value;
        }
    }
}
