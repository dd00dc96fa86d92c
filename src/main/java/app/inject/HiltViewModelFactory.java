package app.inject;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.v0_2;
import androidx.lifecycle.viewmodel.MutableCreationExtras;
import androidx.lifecycle.y0_2;

import app.di.RetainedComponentHolder;
import app.di.ContextComponent;
import dagger.hilt.EntryPoints;
import kotlin.jvm.internal.Intrinsics;

public final class HiltViewModelFactory implements y0_2.b_2 {
    public final Context context;

    public HiltViewModelFactory(ComponentActivity context) {
        this.context = context;
    }

    /**
     * Builds the ComponentViewModel holding a ContextComponent made from the application's
     * retained component, and keeps the creation extras.
     */
    @Override
    public final v0_2 a(Class modelClass, MutableCreationExtras extras) {
        ExtrasHolder extrasHolder = new ExtrasHolder();
        extrasHolder.extras = extras;
        Context context = this.context;
        Intrinsics.checkNotNullParameter(context, "context");
        Context applicationContext = context.getApplicationContext();
        Application application;
        // Unwraps ContextWrapper layers until an Application is found. A chain ending without one
        // throws IllegalStateException.
        if (applicationContext instanceof Application) {
            application = (Application) applicationContext;
        } else {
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
        // The retained component is reached through the entry point on the Application.
        RetainedComponentHolder componentHolder = ((HiltComponentManager.RetainedComponentEntryPoint) EntryPoints.get(application, HiltComponentManager.RetainedComponentEntryPoint.class)).getRetainedComponent();
        componentHolder.getClass();
        ContextComponent contextComponent = new ContextComponent(componentHolder.component);
        return new HiltComponentManager.ComponentViewModel(contextComponent, extrasHolder);
    }
}
