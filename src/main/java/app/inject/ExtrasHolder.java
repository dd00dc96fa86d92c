package app.inject;

public final class ExtrasHolder {
    /**
     * Creation extras stored by HiltViewModelFactory for ComponentViewModel. Null until set.
     */
    public n1.a_2 extras;
}
