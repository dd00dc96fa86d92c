/*
 * Holds, per year, the months that have activity and each month's count. Its Gson deserializer
 * builds it from an object keyed by year, then by month, with a count as the value. The
 * deserializer keeps only months with a positive count, creates a year entry on that year's first
 * such month, and then sorts months and years newest first. getYears and getMonthsOfYear turn the
 * result into string arrays in that stored order, while YearEmptyPredicate and
 * MonthCountDecrementPredicate shrink the counts in place.
 */
package com.kakao.story.ui.evrivex.datesearch;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;

import app.util2.DiagnosticsReporter;

import kotlin.collections.CollectionsKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DateSearchMonthCountItem implements Serializable {
    public static final class Deserializer implements JsonDeserializer {
        @Override
        public final Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            JSONObject jsonObject = null;
            try {
                // If the JSON text cannot be parsed, the error is only logged: jsonObject stays
                // null and an empty instance with no years is returned.
                jsonObject = new JSONObject(json.toString());
            } catch (JSONException e) {
                DiagnosticsReporter.logException(e);
            }

            DateSearchMonthCountItem instance = new DateSearchMonthCountItem();
            // names() gives null for an empty object, which also leads to an empty result.
            JSONArray years = jsonObject != null ? jsonObject.names() : null;
            if (years != null) {
                int yearsSize = years.length();
                for (int i = 0; i < yearsSize; i++) {
                    String year = years.optString(i);
                    // A year whose value is not an object has no month names and is skipped.
                    JSONObject monthsObject = jsonObject.optJSONObject(year);
                    JSONArray months = monthsObject != null ? monthsObject.names() : null;
                    if (months == null) {
                        continue;
                    }
                    int monthsSize = months.length();
                    for (int j = 0; j < monthsSize; j++) {
                        String month = months.optString(j);
                        // optInt gives 0 for a missing or non-numeric value, so such months fail
                        // the positive-count test and are dropped. Year and month keys go through
                        // Integer.parseInt, so a non-numeric key throws NumberFormatException out
                        // of deserialize.
                        int activityCount = monthsObject.optInt(month);
                        if (activityCount > 0) {
                            // 액티비티가 없는 월에 대해서는 MonthCount 와 YearItem 을 생성하지 않는다.
                            YearItem yearItem = null;
                            // Linear search for an existing entry for this year. Keys within one
                            // JSON object are distinct, so each year is created at most once and
                            // each month is added once.
                            for (YearItem item : instance.yearItems) {
                                if (item.year == Integer.parseInt(year)) {
                                    yearItem = item;
                                    break;
                                }
                            }
                            if (yearItem != null) {
                                MonthCount monthCount = new MonthCount(Integer.parseInt(month), activityCount);
                                yearItem.months.add(monthCount);
                            } else {
                                YearItem newYearItem = new YearItem(Integer.parseInt(year));
                                MonthCount monthCount = new MonthCount(Integer.parseInt(month), activityCount);
                                newYearItem.months.add(monthCount);
                                instance.yearItems.add(newYearItem);
                            }
                        }
                    }
                }

                // 월별로 정렬한다(최신순).
                ArrayList<YearItem> yearItems = instance.yearItems;
                for (YearItem y : yearItems) {
                    // Descending by month number, so months 3, 11, 7 end up as 11, 7, 3; years are
                    // then ordered the same way, larger year first.
                    CollectionsKt.sortWith(y.months, (first, second) -> Integer.compare(second.month, first.month));
                }

                // 해마다 정렬한다(최신순).
                CollectionsKt.sortWith(instance.yearItems, (first, second) -> Integer.compare(second.year, first.year));
            }

            return instance;
        }
    }

    /**
     * Filled only by the deserializer, which leaves it in descending year order.
     */
    public final ArrayList<YearItem> yearItems = new ArrayList<>();

    public static final class YearItem implements Serializable {
        public final int year;
        public final ArrayList<MonthCount> months;

        public YearItem(int year) {
            this.year = year;
            this.months = new ArrayList<>();
        }

        /**
         * Equality and the hash look at the year alone, so two entries for the same year with
         * different months compare equal.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof YearItem)) {
                return false;
            }
            return this.year == ((YearItem) obj).year;
        }

        @Override
        public int hashCode() {
            return Integer.hashCode(this.year);
        }

        @Override
        public String toString() {
            return "YearItem(year=" + year + ')';
        }
    }

    public static final class MonthCount implements Serializable {
        public final int month;
        /**
         * Not final, because MonthCountDecrementPredicate lowers it in place.
         */
        public int activityCount;

        public MonthCount(int month, int activityCount) {
            this.month = month;
            this.activityCount = activityCount;
        }

        /**
         * Compares both month and activityCount. Because activityCount can change, an instance's
         * equality and hash change with it.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof MonthCount)) {
                return false;
            }
            MonthCount otherMonthCount = (MonthCount) obj;
            if (this.month != otherMonthCount.month) {
                return false;
            }
            return this.activityCount == otherMonthCount.activityCount;
        }

        @Override
        public int hashCode() {
            // For example, month 5 with a count of 2 gives 5 * 31 + 2 = 157.
            return Integer.hashCode(this.activityCount) + Integer.hashCode(this.month) * 31;
        }

        @Override
        public String toString() {
            return "MonthCount(month=" + month + ", activityCount=" + activityCount +')';
        }
    }

    /**
     * Years come out in list order, which is newest first after deserialization; an empty list
     * gives an empty array.
     */
    public final String[] getYears() {
        ArrayList arrayList = new ArrayList();
        Iterator it = this.yearItems.iterator();
        while (it.hasNext()) {
            arrayList.add(String.valueOf(((YearItem) it.next()).year));
        }
        return (String[]) arrayList.toArray(new String[0]);
    }

    /**
     * Returns null rather than an empty array when the year has no entry. Otherwise it returns the
     * month numbers as strings in stored order.
     */
    public final String[] getMonthsOfYear(int year) {
        String[] strArr = null;
        YearItem yearItem = null;
        Iterator it = this.yearItems.iterator();
        while (it.hasNext()) {
            YearItem next = (YearItem) it.next();
            if (next.year == year) {
                yearItem = next;
                break;
            }
        }
        if (yearItem != null) {
            ArrayList arrayList = new ArrayList();
            Iterator it2 = yearItem.months.iterator();
            while (it2.hasNext()) {
                arrayList.add(String.valueOf(((MonthCount) it2.next()).month));
            }
            strArr = (String[]) arrayList.toArray(new String[0]);
        }
        return strArr;
    }
}
