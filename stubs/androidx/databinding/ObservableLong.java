// Stands in for androidx.databinding.ObservableLong (androidx.databinding:databinding-runtime, which Maven
// Central does not serve): a long that tells its callbacks when it changes.
package androidx.databinding;

import java.io.Serializable;

public class ObservableLong extends BaseObservableField implements Serializable {
    static final long serialVersionUID = 1L;
    private long mValue;

    public ObservableLong(long value) {
        mValue = value;
    }

    public ObservableLong() {
    }

    public ObservableLong(Observable... dependencies) {
        super(dependencies);
    }

    public long get() {
        return mValue;
    }

    public void set(long value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
