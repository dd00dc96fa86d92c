/*
 * Takes one activity away from the month of the given Time within the matching YearItem, dropping
 * that month when its count reaches zero. It answers true when that year is left with no months.
 * Other years are untouched and answer false.
 */
package com.kakao.story.ui.evrivex.datesearch;

import android.text.format.Time;

import com.kakao.story.ui.evrivex.datesearch.DateSearchMonthCountItem.MonthCount;
import com.kakao.story.ui.evrivex.datesearch.DateSearchMonthCountItem.YearItem;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * 주어진 시각의 월 카운트를 줄이고, 해당 연도에 남은 월이 없으면 true 를 반환한다.
 */
public final class YearEmptyPredicate extends Lambda<Boolean> implements Function1<YearItem, Boolean> {
    public final Time time;

    public YearEmptyPredicate(Time time) {
        super(1);
        this.time = time;
    }

    @Override
    public final Boolean invoke(YearItem yearItem) {
        Time time = this.time;
        boolean isEmpty = false;
        if (yearItem.year == time.year) {
            // Time.month counts from 0, so one is added before comparing with MonthCount.month.
            int month = time.month + 1;
            ArrayList<MonthCount> months = yearItem.months;
            MonthCountDecrementPredicate monthCountDecrementPredicate = new MonthCountDecrementPredicate(month);
            months.removeIf(monthCountDecrementPredicate::invoke);
            if (months.size() == 0) {
                isEmpty = true;
            }
        }
        return isEmpty;
    }
}
