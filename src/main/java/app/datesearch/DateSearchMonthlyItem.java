/*
 * Value for one month and its post count. toDateString gives the "YYYY-MM-01" text key, and
 * setFromRfc3339 fills year and month from a timestamp. equals and hashCode both use year, month
 * and count.
 */
package app.datesearch;

import android.text.format.Time;

import app.util.CommonUtilsKt;

/**
 * One month entry with a post count. reserved takes no part in equals or hashCode.
 */
public final class DateSearchMonthlyItem {
    public int reserved;
    public int year;
    public int month;
    public int count;

    public DateSearchMonthlyItem() {
        // Mask 7 has bits 1 and 2 set, so this gives year 0, month 0 and count 0.
        this(0, 0, 7, 0);
    }

    // Bits 1 and 2 of defaultMask replace year and month with 0; count always starts at 0
    public DateSearchMonthlyItem(int year, int month, int defaultMask, int marker) {
        // For example year 2021, month 5 and mask 2 keep the year and zero the month, giving 2021,
        // 0 and count 0.
        this((defaultMask & 1) != 0 ? 0 : year, (defaultMask & 2) != 0 ? 0 : month, 0);
    }

    public DateSearchMonthlyItem(int year, int month, int count) {
        this.year = year;
        this.month = month;
        this.count = count;
    }

    public final String toDateString() {
        // Year 2021 and month 3 give "2021-03-01", the same key form
        // DateSearchMonthlyPresenter.convert looks up in dateMap.
        return year + "-" + String.format("%02d", month) + "-01";
    }

    public final void setFromRfc3339(String date) {
        try {
            Time time = new Time();
            time.parse3339(date);
            year = time.year;
            // Time.month counts from 0, so 1 is added. If parsing throws, the trace is printed and
            // year and month keep their old values.
            month = time.month + 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean equals(Object other) {
        boolean res = true;
        if (this != other) {
            if (other instanceof DateSearchMonthlyItem) {
                DateSearchMonthlyItem item = (DateSearchMonthlyItem) other;
                if (year != item.year) {
                    res = false;
                } else if (month != item.month) {
                    res = false;
                } else if (count != item.count) {
                    res = false;
                }
            } else {
                res = false;
            }
        }

        return res;
    }

    @Override
    public int hashCode() {
        // Mixes only the fields equals compares, so equal items hash alike.
        int res = Integer.hashCode(year) * 31;
        res = CommonUtilsKt.hashCombine(month, res, 31);
        res = Integer.hashCode(count) + res;
        return res;
    }

    @Override
    public String toString() {
        return android.support.v4.media.session.a_2.h(new StringBuilder("DateSearchMonthlyItem(year=").append(year)
                .append(", month=").append(month).append(", count="), count, ')');
    }
}
