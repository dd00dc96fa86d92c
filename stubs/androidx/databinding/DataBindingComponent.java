// Stands in for androidx.databinding.DataBindingComponent, which the data binding compiler writes for each app
// (it is in no served artifact): the holder of binding adapter instances handed to bindings. This app's
// bindings use no instance binding adapters, so it declares no getters.
package androidx.databinding;

public interface DataBindingComponent {
}
