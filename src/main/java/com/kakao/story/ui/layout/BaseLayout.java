/*
 * Base for screen layouts built on a view binding. It holds the binding and a waiting dialog, plus
 * the toolbar and support fragment manager when the host context provides them. Every host lookup
 * goes through the binding root's context, so the binding must be inflated against the hosting
 * activity. Construction ends in addObserver, which attaches the layout to the host lifecycle when
 * the subclass's hasObserver allows and then calls registerEventBus. ON_DESTROY reverses this by
 * dismissing the dialog and calling removeObserver, and logging calls are delegated to the host
 * context acting as a LoggablePage.
 */
package com.kakao.story.ui.layout;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.viewbinding.ViewBinding;

import com.kakao.story.R;
import com.kakao.story.ui.activity.ToolbarFragmentActivity;
import com.kakao.story.ui.log.LogCodeResolver;
import com.kakao.story.ui.log.LoggablePage;
import com.kakao.story.util.WaitingDialog;

import kotlin.jvm.internal.Intrinsics;

/**
 * 모든 레이아웃
 */
public abstract class BaseLayout<B extends ViewBinding> implements LoggablePage, LifecycleObserver {
    /**
     * Set only when the context is a ToolbarFragmentActivity; while it is null,
     * invalidateOptionsMenu and getActionBarView do nothing.
     */
    private Toolbar toolbar;
    /**
     * Null unless the context is a FragmentActivity.
     */
    private FragmentManager fragmentManager;
    private final B binding;
    private final WaitingDialog waitingDialogHelper;

    /**
     * The binding is assigned first because addObserver, called last, reaches getContext through
     * the binding root; addObserver also runs the subclass overrides hasObserver and
     * registerEventBus before any subclass field is initialized.
     */
    public BaseLayout(Context context, B binding) {
        this.binding = binding;
        waitingDialogHelper = new WaitingDialog(context);
        if (context instanceof ToolbarFragmentActivity) {
            this.toolbar = ToolbarFragmentActivity.Companion.acquireActionBar((AppCompatActivity) context);
        }
        if (context instanceof FragmentActivity) {
            fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
        }

        addObserver();
    }

    /**
     * Goes through showWithMessage$default, unlike the overload below, which passes the message,
     * the cancelability and the listener explicitly.
     */
    public void showWaitingDialog() {
        WaitingDialog.showWithMessage$default(this.waitingDialogHelper, 0, 7);
    }

    public final void showWaitingDialog(boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        this.waitingDialogHelper.show2(R.string.message_for_waiting_dialog, cancelable, cancelListener);
    }

    /**
     * Passes the content view found by contentGroup, and the chain ends in the context-and-binding
     * constructor.
     */
    public BaseLayout(Activity activity, B binding, boolean isThemeChange) {
        this(activity, contentGroup(activity), binding, isThemeChange);
    }

    /**
     * Returns null when the decor view has no R.id.content view or that view is not a ViewGroup.
     */
    private static ViewGroup contentGroup(Activity activity) {
        View content = activity.getWindow().getDecorView().findViewById(R.id.content);
        return content instanceof ViewGroup ? (ViewGroup) content : null;
    }

    /**
     * Delegates straight to the context-and-binding constructor.
     */
    public BaseLayout(Context context, ViewGroup parent, B binding, boolean isThemeChange) {
        this(context, binding);
    }

    /**
     * Same as the four-argument form with isThemeChange false.
     */
    public BaseLayout(Context context, ViewGroup parent, B binding) {
        this(context, parent, binding, false);
    }


    /**
     * Called by addObserver during construction and again by onAttachedToWindow, so it can run
     * several times for one instance.
     */
    public abstract void registerEventBus();

    /**
     * Called by removeObserver, which runs on ON_DESTROY.
     */
    public abstract void unRegisterEventBus();

    /**
     * Decides whether addObserver and removeObserver touch the host lifecycle; it is called from
     * the constructor, so it must not depend on subclass fields.
     */
    public abstract boolean hasObserver();

    /**
     * Removing before adding keeps a single lifecycle registration if this runs again. Lifecycle
     * work is skipped unless hasObserver is true and the context is a LifecycleOwner, but
     * registerEventBus runs either way.
     */
    public void addObserver() {
        if (hasObserver() && (getContext() instanceof LifecycleOwner)) {
            Context context = getContext();
            LifecycleOwner owner = context instanceof LifecycleOwner ? (LifecycleOwner) context : null;
            if (owner != null) {
                Lifecycle lifecycle = owner.getLifecycle();
                if (lifecycle != null) lifecycle.removeObserver(this);
            }
            Context context2 = this.getContext();
            LifecycleOwner owner2 = context2 instanceof LifecycleOwner ? (LifecycleOwner) context2 : null;
            if (owner2 != null) {
                Lifecycle lifecycle2 = owner2.getLifecycle();
                if (lifecycle2 != null) lifecycle2.addObserver(this);
            }
        }
        registerEventBus();
    }

    /**
     * Detaches from the lifecycle under the same conditions as addObserver, then unregisters from
     * the event bus in every case.
     */
    public void removeObserver() {
        if (hasObserver() && (getContext() instanceof LifecycleOwner)) {
            Context context = getContext();
            LifecycleOwner owner = context instanceof LifecycleOwner ? (LifecycleOwner) context : null;
            if (owner != null) {
                Lifecycle lifecycle = owner.getLifecycle();
                if (lifecycle != null) lifecycle.removeObserver(this);
            }
        }
        unRegisterEventBus();
    }

    /**
     * Has an effect only when a toolbar was acquired and the context is an AppCompatActivity.
     */
    public void invalidateOptionsMenu() {
        if (this.toolbar != null) {
            Context context = this.getContext();
            AppCompatActivity appCompatActivity = context instanceof AppCompatActivity ? (AppCompatActivity) context : null;
            if (appCompatActivity != null) appCompatActivity.supportInvalidateOptionsMenu();
        }
    }

    /**
     * Registers the event bus subscriptions again when the view is attached.
     */
    public void onAttachedToWindow() {
        registerEventBus();
    }

    public void onViewRecycled() {
    }

    /**
     * Dismisses any waiting dialog, then detaches from both the lifecycle and the event bus.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onActivityDestroy() {
        waitingDialogHelper.dismiss2();
        removeObserver();
    }

    /**
     * Empty hooks for subclasses; they fire only while the layout is registered as a lifecycle
     * observer.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onActivityPause() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onActivityResume() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onActivityStart() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onActivityStop() {

    }


    public void hideWaitingDialog() {
        waitingDialogHelper.dismiss2();
    }

    /**
     * Returns null when no toolbar was acquired or the context is not an Activity; otherwise it
     * looks up R.id.toolbar in the window's decor view.
     */
    public View getActionBarView() {
        if (this.toolbar == null) {
            return null;
        }

        Context context = getContext();
        Activity activity = context instanceof Activity ? (Activity) context : null;
        Window window = activity != null ? activity.getWindow() : null;
        if (window == null) return null;

        View decorView = window.getDecorView();
        return decorView.findViewById(R.id.toolbar);
    }

    /**
     * Throws ClassCastException if the binding root's context is not an Activity.
     */
    public Activity getActivity() {
        return (Activity) getContext();
    }


    /**
     * Every host lookup goes through this, so the result is whatever context the binding root was
     * inflated with.
     */
    public final Context getContext() {
        Context context = this.getView().getContext();
        return context;
    }

    public final View getView() {
        View root = this.binding.getRoot();
        return root;
    }


    public final ActionBar getActionBar() {
        Context context = this.getContext();
        AppCompatActivity appCompatActivity = context instanceof AppCompatActivity ? (AppCompatActivity) context : null;
        return appCompatActivity != null ? appCompatActivity.getSupportActionBar() : null;
    }

    public final B getBinding() {
        return this.binding;
    }

    public final FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    public final WaitingDialog getWaitingDialogHelper() {
        return this.waitingDialogHelper;
    }

    /**
     * checkNotNull throws NullPointerException when the page supplies no context.
     */
    @Override
    public Context getNavigatorContext() {
        LoggablePage page = this.getStoryPage();
        Context context = page != null ? page.getNavigatorContext() : null;
        Intrinsics.checkNotNull(context);
        return context;
    }

    /**
     * Falls back to an unknown page code when the page supplies none.
     */
    @Override
    public LogCodeResolver.PageCode getPageCode() {
        LoggablePage page = this.getStoryPage();
        LogCodeResolver.PageCode code = page != null ? page.getPageCode() : null;
        if (code != null) return code;
        return LogCodeResolver.PageCode.PageCodeFactory.createUnknown();
    }

    @Override
    public void setPageCode(LogCodeResolver.PageCode pageCode) {
        LoggablePage page = this.getStoryPage();
        if (page != null) page.setPageCode(pageCode);
    }

    /**
     * The view's context must implement LoggablePage; otherwise this cast throws ClassCastException.
     */
    public LoggablePage getStoryPage() {
        return (LoggablePage) this.getContext();
    }
}
