/*
 * Mutable holder pairing a value of any type with a timestamp and a count.
 */
package app.video;

public final class TimedValue<T> {
    public long timestamp;
    public T value;
    public int count;
}
