// Does the work of Hilt's ActivityComponentManager (dagger.hilt.android.internal.managers) over
// HiltComponentManager: builds the activity component from the activity-retained component and
// keeps the saved-state holder (b()).
package vk;

import android.app.Activity;
import android.app.Application;

import androidx.activity.ComponentActivity;

import app.inject.HiltComponentManager;
import dagger.hilt.EntryPoints;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.internal.GeneratedComponentManager;

public class ActivityComponentManager implements GeneratedComponentManager<Object> {

    /** Entry point on the activity-retained component that hands out the activity component builder. */
    public interface ActivityComponentBuilderEntryPoint {
        ActivityComponentBuilder b();
    }

    private final Activity activity;
    private final GeneratedComponentManager<?> activityRetainedComponentManager;
    private final f_2 savedStateHandleHolder = new f_2();
    private volatile Object component;
    private final Object componentLock = new Object();

    public ActivityComponentManager(Activity activity) {
        this.activity = activity;
        this.activityRetainedComponentManager = new HiltComponentManager((ComponentActivity) activity);
    }

    @Override
    public Object generatedComponent() {
        if (component == null) {
            synchronized (componentLock) {
                if (component == null) {
                    component = createComponent();
                }
            }
        }
        return component;
    }

    protected Object createComponent() {
        Application application = activity.getApplication();
        if (!(application instanceof GeneratedComponentManager)) {
            throw new IllegalStateException("Hilt Activity must be attached to an @HiltAndroidApp Application. Found: "
                    + (application == null ? "null" : application.getClass()));
        }
        return EntryPoints.get(activityRetainedComponentManager, ActivityComponentBuilderEntryPoint.class).b().activity(activity).build();
    }

    /** The holder of this activity's view-model creation extras. */
    public final f_2 b() {
        return savedStateHandleHolder;
    }
}
