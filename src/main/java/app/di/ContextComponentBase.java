/*
 * Base type tying the retained component to Hilt entry points for activity builders and view-model
 * lifecycles.
 */
package app.di;

public abstract class ContextComponentBase implements dagger.hilt.android.components.ActivityRetainedComponent, vk.ActivityComponentManager.ActivityComponentBuilderEntryPoint, app.inject.HiltComponentManager.ViewModelLifecycleEntryPoint, dagger.hilt.internal.GeneratedComponent {
}
