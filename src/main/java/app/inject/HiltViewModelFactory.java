/*
 * ViewModelProvider factory that builds HiltComponentManager.ComponentViewModel. It wraps the
 * CreationExtras in an ExtrasHolder and finds the Application behind the context. It then reads
 * the Application's RetainedComponentHolder through an entry point and creates a ContextComponent
 * from that holder's component.
 */
package app.inject;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.ViewModelProvider;

import app.di.RetainedComponentHolder;
import app.di.ContextComponent;
import dagger.hilt.EntryPoints;
import kotlin.jvm.internal.Intrinsics;

public final class HiltViewModelFactory implements ViewModelProvider.Factory {
    public final Context context;

    public HiltViewModelFactory(ComponentActivity context) {
        this.context = context;
    }

    @Override
    public final ViewModel create(Class modelClass, CreationExtras extras) {
        ExtrasHolder extrasHolder = new ExtrasHolder();
        extrasHolder.extras = extras;
        Context context = this.context;
        Intrinsics.checkNotNullParameter(context, "context");
        Context applicationContext = context.getApplicationContext();
        Application application;
        if (applicationContext instanceof Application) {
            application = (Application) applicationContext;
        } else {
            // Follows getBaseContext through the ContextWrapper chain until an Application
            // appears; reaching a context that is not a wrapper, including a null application
            // context, throws IllegalStateException naming the starting application context.
            Context baseContext = applicationContext;
            while (true) {
                if (baseContext instanceof ContextWrapper) {
                    baseContext = ((ContextWrapper) baseContext).getBaseContext();
                    if (baseContext instanceof Application) {
                        application = (Application) baseContext;
                        break;
                    }
                } else {
                    throw new IllegalStateException("Could not find an Application in the given context: " + applicationContext);
                }
            }
        }
        RetainedComponentHolder componentHolder = ((HiltComponentManager.RetainedComponentEntryPoint) EntryPoints.get(application, HiltComponentManager.RetainedComponentEntryPoint.class)).getRetainedComponent();
        // getClass throws NullPointerException if the entry point returned null, before component
        // is read.
        componentHolder.getClass();
        ContextComponent contextComponent = new ContextComponent(componentHolder.component);
        return new HiltComponentManager.ComponentViewModel(contextComponent, extrasHolder);
    }
}
