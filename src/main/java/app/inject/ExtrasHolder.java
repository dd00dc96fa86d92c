/*
 * Mutable box carrying CreationExtras from HiltViewModelFactory.create into the ComponentViewModel
 * it builds.
 */
package app.inject;

import androidx.lifecycle.viewmodel.CreationExtras;

public final class ExtrasHolder {
    public CreationExtras extras;
}
