/*
 * Wraps a Firebase component's factory so that each creation runs inside an Android trace section
 * named traceName. The finally block ends the section even when the wrapped factory throws, so
 * begin and end calls stay paired on the calling thread.
 */
package app.components;

import android.os.Trace;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class TracedComponent implements ComponentFactory {
    public final String traceName;
    public final Component component;

    public TracedComponent(String traceName, Component component) {
        this.traceName = traceName;
        this.component = component;
    }

    @Override
    public Object create(ComponentContainer componentContainer) {
        String name = traceName;
        Component original = component;
        try {
            Trace.beginSection(name);
            return original.getFactory().create(componentContainer);
        } finally {
            Trace.endSection();
        }
    }
}
