/*
 * Decrements a MonthCount's activityCount when its month equals targetMonth, and answers true once
 * that count reaches zero. This lets removeIf drop the month while lowering its count in the same
 * pass; other months are left untouched and answer false.
 */
package com.kakao.story.ui.evrivex.datesearch;

import com.kakao.story.ui.evrivex.datesearch.DateSearchMonthCountItem.MonthCount;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * 대상 월의 activityCount 를 하나 줄이고, 0 이 되면 true 를 반환한다.
 */
public final class MonthCountDecrementPredicate extends Lambda<Boolean> implements Function1<MonthCount, Boolean> {
    public final int targetMonth;

    public MonthCountDecrementPredicate(int targetMonth) {
        super(1);
        this.targetMonth = targetMonth;
    }

    @Override
    public final Boolean invoke(MonthCount monthCount) {
        boolean matches = true;
        if (monthCount.month != this.targetMonth) {
            matches = false;
        } else {
            int count = monthCount.activityCount;
            // The decrement happens before the test. A count of 1 becomes 0 and returns true, 3
            // becomes 2 and returns false, and a count already at 0 becomes -1 and returns false.
            monthCount.activityCount = count - 1;
            if ((count - 1) != 0) {
                matches = false;
            }
        }
        return matches;
    }
}
