// Stands in for androidx.lifecycle.MutableLiveData under its renamed name: k(value) is postValue,
// l(value) is setValue; the real LiveData does the work.
package androidx.lifecycle;

public class a0_2<T> extends y_2<T> {

    public a0_2() {
        super();
    }

    public a0_2(T value) {
        super(value);
    }

    public void k(T value) {
        postValue(value);
    }

    public void l(T value) {
        setValue(value);
    }
}
