// Stands in for androidx.lifecycle.ViewModel under its renamed name: hands on to the real class.
package androidx.lifecycle;

public abstract class v0_2 extends ViewModel {
}
