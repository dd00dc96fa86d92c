/*
 * Runs a filter graph described by a FilterInfo as a series of GL filters over one source texture.
 * The constructor flattens the graph into per-node arrays indexed by node position: dependency
 * positions and edge names, texture slots, reusable input arrays and successor counts. The first
 * execute initializes every adjustment filter and uploads the non-source input images. Each
 * execute then walks the adjustments in node order, fills their inputs from the source, the input
 * images or earlier outputs, pushes changed parameters, runs the filter and frees intermediate
 * outputs by reference count. release undoes initialization, so the next execute repeats it.
 */
package com.kakao.fotolab.corinne.core;

import android.graphics.Bitmap;

import com.kakao.fotolab.corinne.FilterAssetManager;
import com.kakao.fotolab.corinne.gl.GLTexture;
import com.kakao.fotolab.corinne.utils.L;
import com.kakao.fotolab.corinne.utils.Utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class FilterInfoChain implements Adjustment<GLTexture> {
    public final FilterInfo filterInfo;
    public final List<FilterInfoNode> nodes;

    /**
     * Maps a node id to its position in nodes; ids are used directly as array indices, so they
     * must lie in 0..nodeCount-1.
     */
    public final int[] indexById;

    /**
     * Each adjustment filter paired with its node position, in the order of nodes; execute runs
     * the filters in this order.
     */
    public final List<Pair<Filter, Integer>> adjustmentFilters;

    /**
     * Output of each node for the current execute; only adjustment positions are set, and every
     * entry is cleared before execute returns.
     */
    public final GLTexture[] outputTextures;
    /**
     * Remaining readers of each adjustment output in the current execute; set from nextNodeCounts
     * when the node runs and decremented by each reader.
     */
    public final int[] refCounts;
    /**
     * Number of successor nodes per position, used as the starting reference count of that node's
     * output.
     */
    public final int[] nextNodeCounts;

    /**
     * For each node, parallel arrays over its dependencies in map order: the dependency's
     * position, the edge name it is connected under, and the filter texture slot for input or
     * adjustment dependencies.
     */
    public final int[][] dependencyIndices;
    public final String[][] dependencyNames;
    /**
     * Reusable input array per adjustment, sized to its count of input and adjustment dependencies
     * and refilled on every execute.
     */
    public final GLTexture[][] filterInputTextures;
    public final int[][] textureIndices;

    /**
     * Uploaded textures of the non-source input nodes, keyed by node position, filled on the first
     * execute.
     */
    public final Map<Integer, GLTexture> inputTextures;
    /**
     * Latest value per parameter node name, set through updateParameter and read by execute.
     */
    public final Map<String, Object> parameters;

    /**
     * True when a parameter changed since the last execute; parameter values reach the filters
     * only while it is set.
     */
    public boolean dirty;
    public boolean initialized;
    public final FilterResources resources;

    public FilterInfoChain(FilterResources context, FilterInfo filterInfo, FilterFactory factory) {

        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(filterInfo, "filterInfo");
        Intrinsics.checkNotNullParameter(factory, "factory");

        this.resources = context;
        this.filterInfo = filterInfo;

        this.inputTextures = new LinkedHashMap();
        this.parameters = new LinkedHashMap();

        this.nodes = filterInfo.getAllNodes();
        this.adjustmentFilters = new ArrayList();

        int nodeCount = this.nodes.size();
        this.indexById = new int[nodeCount];

        // Example: nodes listed with ids 2, 0, 1 give indexById = {1, 2, 0}.
        for (int i = 0; i < nodeCount; i++) {
            this.indexById[this.nodes.get(i).id] = i;
        }

        this.dependencyIndices = new int[nodeCount][];
        this.dependencyNames = new String[nodeCount][];
        this.textureIndices = new int[nodeCount][];
        this.nextNodeCounts = new int[nodeCount];
        this.filterInputTextures = new GLTexture[nodeCount][];

        for (int nodeIdx = 0; nodeIdx < nodeCount; ++nodeIdx) {

            FilterInfoNode node = this.nodes.get(nodeIdx);
            Filter filter = null;

            // Only adjustment nodes get a filter; node.data is passed as its parameters when it is
            // a map, otherwise null is passed.
            if (node.type == FilterInfoNode.NodeType.ADJUSTMENT) {
                String name = node.name;
                Intrinsics.checkNotNullExpressionValue(name, "node.name");
                filter = factory.create(name, node.data instanceof Map ? (Map<String, Object>) node.data : null);
                adjustmentFilters.add(new Pair(filter, nodeIdx));
            }

            // Edge name to dependency node; the iteration order of this map fixes the order of all
            // per-dependency arrays of the node.
            Map<String, FilterInfoNode> dependNodes = this.filterInfo.getDependNodes(node);
            int dependCount = dependNodes.size();
            this.dependencyIndices[nodeIdx] = new int[dependCount];
            this.dependencyNames[nodeIdx] = new String[dependCount];

            this.textureIndices[nodeIdx] = new int[dependCount];
            int texIndex = 0;

            int depIndex = 0;
            for (Iterator<String> iterator = dependNodes.keySet().iterator(); iterator.hasNext(); ++depIndex) {
                String key = iterator.next();
                if (this.dependencyNames[nodeIdx] == null) {
                    Intrinsics.throwNpe();
                } else {
                    String[] names = this.dependencyNames[nodeIdx];
                    if (names == null) {
                        Intrinsics.throwNpe();
                    } else {
                        names[depIndex] = key;
                    }
                }
                if (this.dependencyIndices[nodeIdx] == null) {
                    Intrinsics.throwNpe();
                } else {
                    int[] indices = this.dependencyIndices[nodeIdx];
                    if (indices == null) {
                        Intrinsics.throwNpe();
                    } else {
                        int dependNodeId = dependNodes.get(key).id;
                        indices[depIndex] = this.indexById[dependNodeId];
                        FilterInfoNode.NodeType type = dependNodes.get(key).type;
                        // Parameter dependencies keep texture slot 0 and are not counted in
                        // texIndex.
                        if (type != FilterInfoNode.NodeType.ADJUSTMENT && type != FilterInfoNode.NodeType.INPUT) {
                            continue;
                        }
                        int[] textures = this.textureIndices[nodeIdx];
                        if (textures == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        if (filter == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        // The filter turns the edge name into its own texture slot; this requires
                        // the current node to be an adjustment, since filter is null for other
                        // kinds.
                        textures[depIndex] = filter.getTextureIndex(key);
                        ++texIndex;
                    }
                }
            }

            // execute needs this array for each adjustment, so every adjustment must have at least
            // one input or adjustment dependency.
            if (node.type == FilterInfoNode.NodeType.ADJUSTMENT && texIndex > 0) {
                this.filterInputTextures[nodeIdx] = new GLTexture[texIndex];
            }

            this.nextNodeCounts[nodeIdx] = this.filterInfo.getNextNodes(node).size();
        }

        this.outputTextures = new GLTexture[nodeCount];
        this.refCounts = new int[nodeCount];
    }

    @Override
    public void release() {
        // Clearing initialized makes the next execute initialize the filters and upload the images
        // again, replacing the map entries under the same positions.
        for (Pair<Filter, Integer> pair : this.adjustmentFilters) {
            pair.getFirst().release();
        }
        for (GLTexture inputTexture : this.inputTextures.values()) {
            inputTexture.delete();
        }
        this.initialized = false;
    }

    @Override
    public void updateParameter(String key, Object value) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(value, "value");
        // Keys without a matching parameter node are only logged and dropped.
        if (this.filterInfo.getParamNode(key) == null) {
            Object[] args = new Object[2];
            String filterId = this.filterInfo.getFilterId();
            Intrinsics.checkNotNullExpressionValue(filterId, "filterInfo.filterId");
            args[0] = filterId;
            args[1] = key;
            L.w("Parameter is not found: %s, %s", args);
            return;
        }
        Object origin = this.parameters.get(key);
        // An equal value leaves dirty unchanged, so repeating the same value does not push
        // parameters again.
        if (origin != null && Intrinsics.areEqual(origin, value)) {
            return;
        }
        this.parameters.put(key, value);
        this.dirty = true;
    }

    /**
     * Null values are skipped because updateParameter rejects null.
     */
    public final void updateParameters(Map<String, ? extends Object> params) {
        Intrinsics.checkNotNullParameter(params, "params");
        for (String key : params.keySet()) {
            Object value = params.get(key);
            if (value != null) {
                this.updateParameter(key, value);
            }
        }
    }

    @Override
    public GLTexture execute(GLTexture sourceTexture, long timestamp) {
        Intrinsics.checkNotNullParameter(sourceTexture, "sourceTexture");

        int filterCount = this.nodes.size();
        // The result is the output of the last node, so the last entry of nodes must be an
        // adjustment.
        int filterLast = filterCount - 1;

        // First run only: initialize every filter, then upload each input node other than the
        // source as a texture.
        if (!this.initialized) {
            for (Pair<Filter, Integer> adjustmentFilter : this.adjustmentFilters) {
                adjustmentFilter.getFirst().initialize();
            }

                Iterable<FilterInfoNode> iterableInputNodes = this.filterInfo.getInputNodes();
                Intrinsics.checkNotNullExpressionValue(iterableInputNodes, "filterInfo.inputNodes");

                Collection<FilterInfoNode> collectionInputNodes = new ArrayList();
                // keep every input node except the source input
                for (Object element : iterableInputNodes) {
                    FilterInfoNode node = (FilterInfoNode) element;
                    Intrinsics.checkNotNullExpressionValue(node, "it");
                    if (!node.isSourceInputNode()) {
                        collectionInputNodes.add(node);
                    }
                }

                for (FilterInfoNode inputNode : collectionInputNodes) {
                    Bitmap bitmap;
                    FilterAssetManager manager = FilterAssetManager.getInstance();
                    // An image held by the asset manager is used first, then the bundled asset; if
                    // neither exists the run aborts with an exception.
                    Bitmap image = manager.getImage(inputNode.name);
                    if (image == null) {
                        bitmap = manager.getAssetImage(inputNode.name);
                    } else {
                        bitmap = image;
                    }
                    if (bitmap == null) {
                        throw new RuntimeException("no input bitmap!");
                    }

                    // When flipBitmap returns a new bitmap the original is recycled; the flipped
                    // one is recycled right after the texture is created from it.
                    Bitmap flipped = Utils.flipBitmap(bitmap);
                    if (!Intrinsics.areEqual(bitmap, flipped)) {
                        bitmap.recycle();
                    }
                    this.inputTextures.put(this.indexById[inputNode.id], GLTexture.create(flipped));
                    flipped.recycle();
                }

            this.initialized = true;
        }

        // Adjustments run in node order, so each must come after the adjustments it reads;
        // otherwise it would receive a null output texture.
        for (Pair<Filter, Integer> adjustmentFilter : this.adjustmentFilters) {
            Filter filter = adjustmentFilter.getFirst();
            int filterIndex = adjustmentFilter.getSecond();

            int[] dependencies = dependencyIndices[filterIndex];
            if (dependencies == null) {
                Intrinsics.throwNpe();
                return null;
            }
            int[] textureIndices = this.textureIndices[filterIndex];
            if (textureIndices == null) {
                Intrinsics.throwNpe();
                return null;
            }
            int count = dependencies.length;
            GLTexture[] inputs = filterInputTextures[filterIndex];
            if (inputs == null) {
                Intrinsics.throwNpe();
                return null;
            }

            // Fill the filter's input slots from each dependency; parameter dependencies instead
            // push their stored value to the filter under the edge name.
            for (int inputIndex = 0; inputIndex < count; inputIndex++) {
                int depIndex = dependencies[inputIndex];
                FilterInfoNode node = nodes.get(depIndex);
                String[] names = dependencyNames[filterIndex];
                if (names == null) {
                    Intrinsics.throwNpe();
                    return null;
                }
                String name = names[inputIndex];
                if (name != null) {
                    switch (node.type) {
                        case INPUT: {
                            Intrinsics.checkNotNullExpressionValue(node, "fromNode");
                            // The source node receives the texture passed to execute; other inputs
                            // receive their uploaded texture.
                            inputs[textureIndices[inputIndex]] =
                                    node.isSourceInputNode() ? sourceTexture :
                                            inputTextures.get(depIndex);
                            break;
                        }
                        case ADJUSTMENT: {
                            inputs[textureIndices[inputIndex]] = outputTextures[depIndex];
                            // Reading an output counts down its producer's remaining readers.
                            --refCounts[depIndex];
                            break;
                        }
                        case PARAM: {
                            // Example: a parameter node named intensity connected under edge name
                            // strength sends parameters.get("intensity") as
                            // filter.updateParameter("strength", value); a parameter never set
                            // sends nothing.
                            if (dirty) {
                                Object value = parameters.get(node.name);
                                if(value == null) {
                                    break;
                                }
                                filter.updateParameter(name, value);
                            }
                        }
                    }
                } else {
                    Intrinsics.throwNpe();
                    return null;
                }
            }

            GLTexture outputTexture = filter.execute(inputs, timestamp);
            Intrinsics.checkNotNullExpressionValue(outputTexture, "filter.execute(filterInputs, timestamp)");
            outputTextures[filterIndex] = outputTexture;

            // Example: an output read by two later nodes starts at 2; the first reader drops it to
            // 1 and keeps it, the second drops it to 0 and then hands it to
            // resources.releaseTexture.
            refCounts[filterIndex] = nextNodeCounts[filterIndex];
            // Only dependencies with a stored output, that is adjustments, can be released here;
            // input and parameter positions hold null.
            for (int depIndex = 0; depIndex < count; depIndex++) {
                int dependencyIndex = dependencies[depIndex];
                GLTexture dependencyTexture = outputTextures[dependencyIndex];
                int refCount = refCounts[dependencyIndex];
                if (dependencyTexture != null && refCount <= 0) {
                    resources.releaseTexture(dependencyTexture);
                }
            }
        }

        GLTexture retTexture = outputTextures[filterLast];

        // Clear the per-run outputs so the next execute starts empty; the returned texture is not
        // released here and passes to the caller.
        for (int i = 0; i < filterCount; i++) {
            outputTextures[i] = null;
        }
        // Parameter changes have been applied by this run.
        dirty = false;

        if (retTexture == null) {
            Intrinsics.throwNpe();
            return null;
        }
        return retTexture;
    }
}
