// Stands in for Hilt's SavedStateHandleHolder under its renamed name: holds the activity's
// view-model creation extras (a) until the activity is destroyed.
package vk;

import androidx.lifecycle.viewmodel.CreationExtras;

public final class f_2 {
    public CreationExtras a;
}
