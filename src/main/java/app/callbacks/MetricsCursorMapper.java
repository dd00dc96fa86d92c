/*
 * Turns a query cursor into an a4.f_2 that pairs the first row's first column, read as a long,
 * with the lastUploadMs given at construction.
 */
package app.callbacks;

import android.database.Cursor;

import app.callbacks.q_2;

public final class MetricsCursorMapper implements q_2.a_2 {
  public final long lastUploadMs;

  public MetricsCursorMapper(long lastUploadMs) {
    this.lastUploadMs = lastUploadMs;
  }

  @Override
  public Object apply(Object input) {
    Cursor cursor = (Cursor) input;
    cursor.moveToNext();
    return new a4.f_2(cursor.getLong(0), lastUploadMs);
  }
}
