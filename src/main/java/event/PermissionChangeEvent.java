package event;

import bus.BusEvent;

/**
 * Posted when the permission settings screen closes; data holds its PermissionSettingViewModel.
 */
public final class PermissionChangeEvent extends BusEvent {
}
