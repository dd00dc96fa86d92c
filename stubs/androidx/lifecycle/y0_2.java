// Stands in for androidx.lifecycle.ViewModelProvider under its renamed name: a(cls) is get(cls),
// b_2 is a Factory whose a(cls, extras) is create(cls, extras); hands on to the real provider.
package androidx.lifecycle;

import androidx.lifecycle.viewmodel.MutableCreationExtras;

public class y0_2 {

    public interface b_2 {
        v0_2 a(Class modelClass, MutableCreationExtras extras);
    }

    private final ViewModelProvider provider;

    public y0_2(ViewModelStoreOwner owner, final b_2 factory) {
        provider = new ViewModelProvider(owner, new ViewModelProvider.Factory() {
            @Override
            @SuppressWarnings("unchecked")
            public <T extends ViewModel> T create(Class<T> modelClass) {
                return (T) factory.a(modelClass, new MutableCreationExtras());
            }
        });
    }

    public <T extends ViewModel> T a(Class<T> modelClass) {
        return provider.get(modelClass);
    }
}
