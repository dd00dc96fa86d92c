/*
 * Routes a key event through a window callback. On Android P and later it only calls the caller's
 * superclass dispatcher. Below P it runs the handling chain itself, choosing a path by the root's
 * type: an Activity first offers the menu key to its action bar, and a Dialog first offers the key
 * to its private key listener. Both then try the window, then unhandled-key dispatch on the decor
 * view, then KeyEvent.dispatch. Reflection lookups are cached in static fields shared by all calls
 * in the process. dispatchUnhandledKeyEvent keeps per-view state in a view tag and uses it to send
 * a key code to a view recorded in that state.
 */
package app.input;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.kakao.story.R;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.WeakHashMap;

public final class KeyEventDispatch {
    /**
     * Set after the first lookup whether or not a method was found, so a failed lookup is never
     * retried.
     */
    public static boolean actionBarLookedUp = false;
    /**
     * Resolved from the class of the first action bar seen and reused for every later one; stays
     * null when getMethod found nothing.
     */
    public static Method onMenuKeyEventMethod;
    /**
     * Set after the first field lookup whether it succeeded or not, so the reflection runs at most
     * once per process.
     */
    public static boolean dialogListenerLookedUp = false;
    /**
     * Null when the dialog class has no such field, in which case the listener step is skipped for
     * every dialog.
     */
    public static Field dialogOnKeyListenerField;

    /**
     * Bridge to the caller's superclass dispatchKeyEvent. It is the whole path on P and later, and
     * the last step for roots that are neither an Activity nor a Dialog.
     */
    public interface SuperDispatcher {
        boolean superDispatchKeyEvent(KeyEvent keyEvent);
    }

    @SuppressLint({"LambdaLast"})
    public static boolean dispatchKeyEvent(SuperDispatcher superDispatcher, View view, Window.Callback root, KeyEvent event) {
        boolean superDispatchKeyEvent;
        // With no dispatcher to fall back on, the event is reported unhandled and no other stage
        // runs.
        if (superDispatcher == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return superDispatcher.superDispatchKeyEvent(event);
        } else if (root instanceof Activity) {
            Activity activity = (Activity) root;
            // onUserInteraction is called before any handler sees the key, so it fires even when a
            // later stage consumes the event.
            activity.onUserInteraction();
            Window window = activity.getWindow();
            // The action bar is consulted only when the window reports feature 8; otherwise the
            // menu key goes straight to the window like any other key.
            if (window.hasFeature(8)) {
                ActionBar actionBar = activity.getActionBar();
                if (event.getKeyCode() == KeyEvent.KEYCODE_MENU && actionBar != null) {
                    // The menu key is offered to the action bar first; its handler is looked up once.
                    if (!actionBarLookedUp) {
                        try {
                            // getMethod finds only public methods; on NoSuchMethodException the
                            // field stays null and the flag below still marks the lookup as done.
                            onMenuKeyEventMethod = actionBar.getClass().getMethod("onMenuKeyEvent", KeyEvent.class);
                        } catch (NoSuchMethodException ignored) {
                        }
                        actionBarLookedUp = true;
                    }
                    Method method = onMenuKeyEventMethod;
                    if (method != null) {
                        try {
                            Object result = method.invoke(actionBar, event);
                            // Only a non-null true result consumes the event. False, null, or an
                            // exception from invoke falls through to the window.
                            if (result != null && ((Boolean) result).booleanValue()) {
                                return true;
                            }
                        } catch (IllegalAccessException | InvocationTargetException ignored) {
                        }
                    }
                }
            }
            if (window.superDispatchKeyEvent(event)) {
                return true;
            }
            View decorView = window.getDecorView();
            // The activity serves as both receiver and callback for KeyEvent.dispatch, and a null
            // decor view passes a null dispatcher state.
            return ViewCompat.dispatchUnhandledKeyEvent(decorView, event) ? true : event.dispatch(activity, decorView != null ? decorView.getKeyDispatcherState() : null, activity);
        } else if (root instanceof Dialog) {
            Dialog dialog = (Dialog) root;
            // The dialog's key listener is private, so it is read by reflection once.
            if (!dialogListenerLookedUp) {
                try {
                    Field declaredField = Dialog.class.getDeclaredField("mOnKeyListener");
                    dialogOnKeyListenerField = declaredField;
                    // The field is not public, so it must be made accessible before get can read
                    // it.
                    declaredField.setAccessible(true);
                } catch (NoSuchFieldException ignored) {
                }
                dialogListenerLookedUp = true;
            }
            Field field = dialogOnKeyListenerField;
            DialogInterface.OnKeyListener onKeyListener = null;
            if (field != null) {
                try {
                    onKeyListener = (DialogInterface.OnKeyListener) field.get(dialog);
                } catch (IllegalAccessException ignored) {
                }
            }
            // The listener sees the event before the dialog's window and returns true to consume
            // it, matching the activity path's action-bar step.
            if (onKeyListener != null && onKeyListener.onKey(dialog, event.getKeyCode(), event)) {
                return true;
            }
            Window dialogWindow = dialog.getWindow();
            if (dialogWindow.superDispatchKeyEvent(event)) {
                return true;
            }
            View dialogDecorView = dialogWindow.getDecorView();
            // Same final two stages as the activity path, with the dialog as receiver and
            // callback.
            return ViewCompat.dispatchUnhandledKeyEvent(dialogDecorView, event) ? true : event.dispatch(dialog, dialogDecorView != null ? dialogDecorView.getKeyDispatcherState() : null, dialog);
        } else if (view != null && ViewCompat.dispatchUnhandledKeyEvent(view, event)) {
            return true;
        } else {
            superDispatchKeyEvent = superDispatcher.superDispatchKeyEvent(event);
            return superDispatchKeyEvent;
        }
    }

    /**
     * Returns true when this event should go to a view recorded for its key code. On P and later
     * it always returns false. Below P the view must be non-null because its tag is read.
     */
    public static boolean dispatchUnhandledKeyEvent(View view, KeyEvent event) {
        WeakReference<View> viewReference;
        WeakHashMap<View, ViewPropertyHolder> weakHashMap = ViewCompat.propertyHolders;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return false;
        }
        ArrayList<WeakReference<View>> arrayList = ViewCompat.UnhandledKeyEventManager.pendingViews;
        // The manager lives in a tag on the view, so each view has its own record, created on
        // first use.
        ViewCompat.UnhandledKeyEventManager manager = (ViewCompat.UnhandledKeyEventManager) view.getTag(R.id.tag_unhandled_key_event_manager);
        if (manager == null) {
            manager = new ViewCompat.UnhandledKeyEventManager();
            view.setTag(R.id.tag_unhandled_key_event_manager, manager);
        }
        Reference<KeyEvent> reference = manager.lastEvent;
        // The same event object arriving again is reported unhandled. The event is held weakly so
        // the record does not keep it alive.
        if (reference == null || reference.get() != event) {
            manager.lastEvent = new WeakReference(event);
            if (manager.viewsByKeyCode == null) {
                manager.viewsByKeyCode = new SparseArray<>();
            }
            SparseArray<WeakReference<View>> sparseArray = manager.viewsByKeyCode;
            int index = -1;
            // Only a key-up looks the code up by index, so that the entry can be removed and the
            // tracking for that key ends with its release.
            if (event.getAction() == KeyEvent.ACTION_UP) {
                index = sparseArray.indexOfKey(event.getKeyCode());
            }
            if (index >= 0) {
                viewReference = sparseArray.valueAt(index);
                // Removing on key-up means a later key-down with the same code finds no entry
                // unless one is recorded again.
                sparseArray.removeAt(index);
            } else {
                viewReference = null;
            }
            if (viewReference == null) {
                // Non-up actions, or an up with no entry, read the entry without removing it.
                viewReference = sparseArray.get(event.getKeyCode());
            }
            if (viewReference != null) {
                View targetView = viewReference.get();
                // Dispatch happens only if the recorded view still exists and is attached to a
                // window.
                if (targetView != null && targetView.isAttachedToWindow()) {
                    ViewCompat.UnhandledKeyEventManager.dispatchToView(targetView, event);
                }
                // Returns true once an entry exists, even when its view is gone or detached and
                // nothing was dispatched.
                return true;
            }
        }
        return false;
    }
}
