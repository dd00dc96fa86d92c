// Stands in for androidx.lifecycle.LiveData under its renamed name: e(owner, observer) is observe;
// the real LiveData does the work.
package androidx.lifecycle;

public abstract class y_2<T> extends LiveData<T> {

    public y_2() {
        super();
    }

    public y_2(T value) {
        super(value);
    }

    public void e(LifecycleOwner owner, Observer<? super T> observer) {
        observe(owner, observer);
    }
}
