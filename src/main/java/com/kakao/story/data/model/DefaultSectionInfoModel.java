/*
 * Serializable pair of a Relation and a count for a section, where count -1 marks the empty or
 * cleared state.
 */
package com.kakao.story.data.model;

import java.io.Serializable;

import org.json.JSONObject;

public class DefaultSectionInfoModel implements Serializable {

    private Relation relation;
    /**
     * The JSON constructor instead defaults to 0 when "count" is absent, so -1 only comes from the
     * no-arg constructor or clear.
     */
    protected int count = -1;

    public DefaultSectionInfoModel() {
    }

    public DefaultSectionInfoModel(JSONObject eachJSONObject) {
        relation = Relation.parse(eachJSONObject);
        count = eachJSONObject.optInt("count");
    }

    public DefaultSectionInfoModel(Relation relation, int count) {
        this.relation = relation;
        this.count = count;
    }

    public void clear() {
        this.relation = null;
        this.count = -1;
    }

    public int getCount() {
        return count;
    }

    public Relation getRelation() {
        return relation;
    }


    /**
     * Overwrites the same count that getCount returns.
     */
    public void setMediaCount(int count) {
        this.count = count;
    }

}
