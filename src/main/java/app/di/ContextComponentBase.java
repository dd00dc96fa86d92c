package app.di;

/**
 * Groups the interfaces ContextComponent must implement.
 */
public abstract class ContextComponentBase implements tk.a_2, vk.a_2.a_3, vk.c_2.c_3, xk.a_2 {
}
