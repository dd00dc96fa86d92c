package app.inject;

/**
 * Supplies the application component to ApplicationComponentManager; the component itself is built
 * there, so the supplier has no members of its own.
 */
public interface ComponentSupplier {
}
