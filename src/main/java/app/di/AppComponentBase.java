/*
 * Base type joining the application-create hook with Hilt component entry points.
 */
package app.di;

public abstract class AppComponentBase implements ApplicationInitializer, app.inject.HiltComponentManager.RetainedComponentEntryPoint, dagger.hilt.internal.GeneratedComponent {
}
