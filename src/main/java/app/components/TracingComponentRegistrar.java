/*
 * Copies a registrar's components into a new list in their original order. Each component with a
 * name gets its factory replaced by a TracedComponent, which times that component's creation.
 * Components whose name is null pass through unchanged.
 */
package app.components;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRegistrarProcessor;
import com.google.firebase.components.Dependency;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class TracingComponentRegistrar implements ComponentRegistrarProcessor {
    @Override
    public List<Component<?>> processRegistrar(ComponentRegistrar registrar) {
        ArrayList list = new ArrayList();
        for (Component<?> component : registrar.getComponents()) {
            String name = component.getName();
            if (name != null) {
                // wrap the factory so that each instantiation is traced under the component name
                TracedComponent factory = new TracedComponent(name, component);
                // The wrapper holds the original component, not the new one. As a result, create
                // reaches the original factory and does not call back into itself.
                component = component.withFactory(factory);
            }
            list.add(component);
        }
        return list;
    }
}
