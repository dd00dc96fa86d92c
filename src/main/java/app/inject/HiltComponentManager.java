/*
 * Keeps an ActivityRetainedComponent alive across activity recreation by storing it in a
 * ViewModel. generatedComponent asks the activity's ViewModelProvider for ComponentViewModel, and
 * HiltViewModelFactory builds that ViewModel the first time. The component is cached in a volatile
 * field under double-checked locking. When the ViewModel is cleared, listeners registered on the
 * retained lifecycle are notified.
 */
package app.inject;

import android.os.Looper;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.di.RetainedComponentHolder;
import app.di.ContextComponent;

import dagger.hilt.EntryPoints;
import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.lifecycle.RetainedLifecycle;
import java.util.HashSet;

public final class HiltComponentManager implements dagger.hilt.internal.GeneratedComponentManager {

    /**
     * Entry point read from the retained component in onCleared to reach its lifecycle holder.
     */
    public interface ViewModelLifecycleEntryPoint {
        ActivityRetainedLifecycle getLifecycleHolder();
    }

    /**
     * Entry point read from the Application by HiltViewModelFactory to get the holder whose
     * component seeds each ContextComponent.
     */
    public interface RetainedComponentEntryPoint {
        RetainedComponentHolder getRetainedComponent();
    }

    public final ComponentActivity activity;
    public final ComponentActivity activityHolder;
    public volatile dagger.hilt.android.components.ActivityRetainedComponent component;
    public final Object lock = new Object();

    public static final class ComponentViewModel extends ViewModel {
        public final dagger.hilt.android.components.ActivityRetainedComponent component;
        public final ExtrasHolder savedStateHandle;

        public ComponentViewModel(ContextComponent contextComponent, ExtrasHolder extrasHolder) {
            this.component = contextComponent;
            this.savedStateHandle = extrasHolder;
        }

        /**
         * getClass throws NullPointerException on a null holder, and ensureMainThread checks the
         * calling thread; then each listener is called in HashSet order, and a listener that
         * throws stops the ones after it.
         */
        @Override
        public final void onCleared() {
            super.onCleared();
            uk.a_2 viewModelComponentHolder = (uk.a_2) ((ViewModelLifecycleEntryPoint) EntryPoints.get(component, ViewModelLifecycleEntryPoint.class)).getLifecycleHolder();
            viewModelComponentHolder.getClass();
            dagger.hilt.android.internal.ThreadUtil.ensureMainThread();
            for (RetainedLifecycle.OnClearedListener listener : (HashSet<RetainedLifecycle.OnClearedListener>) viewModelComponentHolder.a) {
                listener.onCleared();
            }
        }
    }

    public HiltComponentManager(ComponentActivity activity) {
        this.activity = activity;
        this.activityHolder = activity;
    }

    @Override
    public final Object generatedComponent() {
        if (this.component == null) {
            Object lock = this.lock;
            synchronized (lock) {
                if (this.component == null) {
                    ComponentActivity activity = this.activity;
                    // ViewModelProvider.get returns the ViewModel already in the activity's store
                    // if there is one, so the factory runs once per store and a recreated activity
                    // gets the same component.
                    this.component = new ViewModelProvider(activity, new HiltViewModelFactory(this.activityHolder)).get(ComponentViewModel.class).component;
                }
            }
        }
        return this.component;
    }
}
