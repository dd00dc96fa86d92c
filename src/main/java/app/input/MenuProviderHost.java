/*
 * Lets menu providers be attached to and detached from a host.
 */
package app.input;

public interface MenuProviderHost {
    void addMenuProvider(MenuProvider provider);

    void removeMenuProvider(MenuProvider provider);
}
