/*
 * Two-callback contract with no arguments or results; each implementer decides what each action
 * does.
 */
package app.syrinia.listener;

public interface ControllerActions {

    void onPrimaryAction();

    void onSecondaryAction();
}
