/*
 * Generic callback for delivering a loaded value; ItemRepository passes item lists through it.
 */
package item;

public interface Loadable<T>{

    interface Callback2<T> {
        void onLoaded(T value);
    }
}
