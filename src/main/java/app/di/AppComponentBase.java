package app.di;

/**
 * Groups the interfaces AppComponent must implement.
 */
public abstract class AppComponentBase implements ApplicationInitializer, vk.c_2.a_2, xk.a_2 {
}
