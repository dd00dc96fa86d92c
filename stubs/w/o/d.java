// Stands in for kotlin.coroutines.Continuation under its older renamed name w.o.d.
package w.o;

public interface d<T> extends kotlin.coroutines.Continuation<T> {
}
