/*
 * Turns a JSON object keyed by year, then by month, into a flat list for the date-search screen.
 * Each month with parsed activities contributes a DateSearchMonthlyItem header followed by its
 * ActivityModel entries. The same headers are indexed in dateMap by toDateString, and the TreeMap
 * keeps those keys in string order.
 */
package com.kakao.story.ui.evrivex.datesearch;

import androidx.datastore.preferences.protobuf.g1_2;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.kakao.story.data.model.ActivityModel;

import app.widget.adapter.ContentList;

import app.datesearch.DateSearchMonthlyItem;

import app.util2.DiagnosticsReporter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DateSearchViewModel implements ContentList {
    public TreeMap<String, DateSearchMonthlyItem> dateMap;
    public ArrayList<Object> items = new ArrayList<>();

    public static final class Deserializer implements JsonDeserializer {
        @Override
        public final Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(json.toString());
            } catch (JSONException e) {
                DiagnosticsReporter.logException(e);
            }

            DateSearchViewModel instance = new DateSearchViewModel();
            ArrayList<Object> dateInfos = new ArrayList<>();
            TreeMap<String, DateSearchMonthlyItem> dateMap = new TreeMap<>();
            JSONArray years = jsonObject != null ? jsonObject.names() : null;
            if (years != null) {
                for (String year : (ArrayList<String>) g1_2.e0(years)) {
                    JSONObject monthsObject = jsonObject.optJSONObject(year);
                    JSONArray months = monthsObject.names();
                    for (String month : (ArrayList<String>) g1_2.e0(months)) {
                        JSONObject monthObject = monthsObject.optJSONObject(month);
                        // count is the month's total as sent, and it may differ from the number of
                        // activities parsed from this response.
                        final int activityCount = monthObject.optInt("count");
                        JSONArray dates = monthObject.optJSONArray("activities");
                        List<ActivityModel> models = ActivityModel.createList(dates);
                        // A month whose activities array yields no models gets no header and no
                        // map entry, whatever its count.
                        if (models.size() > 0) {
                            DateSearchMonthlyItem placeHolder = new DateSearchMonthlyItem(Integer.parseInt(year), Integer.parseInt(month), activityCount);
                            // reserved records how many activity rows follow this header in items.
                            placeHolder.reserved = models.size();
                            dateInfos.add(placeHolder);
                            dateMap.put(placeHolder.toDateString(), placeHolder);
                            dateInfos.addAll(models);
                        }
                    }
                }
                // Both fields are set only when the object had names. On a parse failure or an
                // empty object, items stays empty and dateMap stays null.
                instance.items = dateInfos;
                instance.dateMap = dateMap;
            }

            return instance;
        }
    }
}
