// Stands in for androidx.fragment.app.BackStackRecord (the FragmentTransaction that
// FragmentManager.beginTransaction() makes) under its renamed name: d(id, fragment, tag) is add,
// i(fragment) is remove, f(allowStateLoss) commits; the real transaction does the work.
package androidx.fragment.app;

public final class a_2 {

    private final FragmentTransaction transaction;

    public a_2(FragmentManager manager) {
        transaction = manager.beginTransaction();
    }

    public a_2 d(int containerViewId, Fragment fragment, String tag) {
        transaction.add(containerViewId, fragment, tag);
        return this;
    }

    public a_2 i(Fragment fragment) {
        transaction.remove(fragment);
        return this;
    }

    public int f(boolean allowStateLoss) {
        return allowStateLoss ? transaction.commitAllowingStateLoss() : transaction.commit();
    }
}
