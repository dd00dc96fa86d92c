/*
 * Maps an object's public fields to and from org.json objects by reflection. The constructor
 * records, for each eligible public field, its JSON key, its element type, and whether it is a
 * list or a nested Node. exportToJson and importFromJson then walk the same public fields using
 * that map. Nested Nodes recurse, and every node built during import receives the same Class that
 * was passed to the root's constructor.
 */
package com.kakao.adfit.common.json;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class Node {

    /**
     * Mapping record for one field: the key equals the field name, and for lists entityType is the
     * element type while collectionType is the concrete list class to instantiate.
     */
    static class NodeMetaData {
        String key;
        Class entityType;
        Class<?> collectionType;
        boolean isArray = false;
        boolean isDerivedFromNode;

        NodeMetaData(String key, Class entityType) {
            this.key = key;
            this.entityType = entityType;
            collectionType = void.class;
            isDerivedFromNode = Node.class.isAssignableFrom(entityType);
        }

        NodeMetaData(String key, Class entityType, Class collectionType) {
            this.key = key;
            this.entityType = entityType;
            this.collectionType = collectionType;
            isArray = true;
            isDerivedFromNode = Node.class.isAssignableFrom(entityType);
        }
    }

    protected HashMap<String, NodeMetaData> fields;
    /**
     * Handed to every nested Node created during import, and used as the element type of any field
     * named ads.
     */
    private Class<?> clazz;

    Node(Class<?> clazz) {
        this.clazz = clazz;
        // Runs in the base constructor before subclass initializers, but getClass already returns
        // the runtime subclass, so all its public fields are found.
        bind(this);
    }

    void bind(Node node) {
        try {
            fields = new HashMap<>();
            for (Field field : node.getClass().getFields()) {
                String fieldName = field.getName();
                if (fieldName != null && checkField(fieldName)) {
                    if (Iterable.class.isAssignableFrom(field.getType())) {
                        // A field named ads takes its element type from the constructor's class,
                        // not the generic argument, so an ImpResponse built with Ad.class fills
                        // ads with Ad nodes.
                        if(fieldName.equals("ads")){
                            fields.put(fieldName, new NodeMetaData(fieldName, clazz, field.getType()));
                        }else{
                            // Reads the first type argument, for example EventTracker from
                            // ArrayList<EventTracker>.
                            Class entityType = (Class) ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0];
                            fields.put(fieldName, new NodeMetaData(fieldName, entityType, field.getType()));
                        }

                    } else {
                        fields.put(fieldName, new NodeMetaData(fieldName, field.getType()));
                    }
                }
            }
        } catch (Exception e) {
            // On any reflection failure the map keeps only the entries added before it.
            e.printStackTrace();
        }
    }

    public JSONObject exportToJson() throws IllegalAccessException, JSONException {
        JSONObject jsonObject = new JSONObject();
        for (Field field : this.getClass().getFields()) {
            String fieldName = field.getName();
            if (fields.containsKey(fieldName)) {
                field.setAccessible(true);
                NodeMetaData nodeMetaData = fields.get(fieldName);
                Object val = field.get(this);
                // Null fields are left out of the output rather than written as JSON null.
                if(val != null) {
                    if (nodeMetaData.isArray) {
                        Iterable<Object> list = (Iterable<Object>) val;
                        JSONArray jsonArray = new JSONArray();
                        // Node elements are exported recursively; other elements go into the array
                        // unchanged.
                        if (nodeMetaData.isDerivedFromNode) {
                            for (Node node : (Iterable<Node>) val) {
                                jsonArray.put(node.exportToJson());
                            }
                        } else {
                            for (Object entity : list) {
                                jsonArray.put(entity);
                            }
                        }
                        jsonObject.put(nodeMetaData.key, jsonArray);
                    } else if (nodeMetaData.isDerivedFromNode) {
                        jsonObject.put(nodeMetaData.key, ((Node) val).exportToJson());
                    } else {
                        jsonObject.put(nodeMetaData.key, val);
                    }
                }
            }
        }
        return jsonObject;
    }

    public void importFromJson(JSONObject jsonObject) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException, JSONException {
        for (Field field : this.getClass().getFields() ) {
            String fieldName = field.getName();
            if(fields.containsKey(fieldName) && checkField(fieldName))
            {
                field.setAccessible(true);
                NodeMetaData nodeMetaData = fields.get(fieldName);
                // A key missing from the JSON leaves the field at its current value, for example 0
                // for an int.
                if(jsonObject.has(nodeMetaData.key)) {
                    if (nodeMetaData.isArray) {
                        // optJSONArray gives null when the value is not an array, and the field is
                        // then left untouched.
                        JSONArray list = jsonObject.optJSONArray(nodeMetaData.key);
                        if (list != null) {
                            // Creates a fresh instance of the declared list class, such as
                            // ArrayList, through its no-argument constructor.
                            List<Object> val = (List<Object>) castList(nodeMetaData.collectionType);
                            if (nodeMetaData.isDerivedFromNode) {
                                for (int i = 0; i < list.length(); i++) {
                                    val.add(castObject(list.getJSONObject(i), nodeMetaData.entityType));
                                }
                            } else {
                                for (int i = 0; i < list.length(); i++) {
                                    val.add(list.get(i));
                                }
                            }
                            field.set(this, (val));
                        }
                    } else if (nodeMetaData.isDerivedFromNode) {
                        field.set(this, castObject(jsonObject.getJSONObject(nodeMetaData.key), nodeMetaData.entityType));
                    } else {
                        // The raw JSON value is assigned as is, so its Java type must fit the
                        // field; an Integer fits an int field by unboxing.
                        field.set(this, jsonObject.get(nodeMetaData.key));
                    }
                }
            }

        }
    }

    /**
     * blacklist - underbar, $change, serialVersionUID
     */
    private boolean checkField(String fieldName) {
        if(fieldName.startsWith("_"))
            return false;
        if("$change".equals(fieldName))
            return false;
        if("serialVersionUID".equals(fieldName))
            return false;
        return true;
    }

    private <T extends Node> T castObject(JSONObject jsonNode, Class<T> javaType) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException, JSONException {
        if (jsonNode == null)
            return null;
        // Every Node subclass used as a field type needs a constructor that takes a single Class
        // argument.
        Constructor constructor = javaType.getDeclaredConstructor(Class.class);
        Node node = (Node) constructor.newInstance(clazz);
        node.importFromJson(jsonNode);
        return (T) node;
    }

    private <T> T castList(Class<T> listType) throws IllegalAccessException, InstantiationException {
        // Needs a concrete class with an accessible no-argument constructor; an interface such as
        // List throws InstantiationException.
        return listType.newInstance();
    }

}
