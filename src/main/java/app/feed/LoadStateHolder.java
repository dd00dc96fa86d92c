/*
 * Base for view models that track the state of one load. load ignores calls while LOADING;
 * otherwise it sets LOADING, enqueues the call through a StateCallback that wraps the caller's
 * callback, and refreshes. StateCallback sets LOADED, or DISCONNECTED or ERROR, before forwarding
 * to the wrapped callback. It then refreshes on success, or on failure notifies observers with a
 * bundle holding the error message. The message is set by onErrorModel, so when that has not run
 * before onApiNotSuccess, the bundle carries null.
 */
package app.feed;

import app.api2.ApiCallback;
import com.kakao.story.data.model.ErrorModel;
import com.kakao.story.data.model.ProfileModel;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Call;

import java.util.Collection;

public abstract class LoadStateHolder extends ObservableViewModel {
    /**
     * Starts as LOADED so the first load passes the guard.
     */
    public LoadState state = LoadState.LOADED;

    /**
     * Inner class, so it updates its enclosing holder through LoadStateHolder.this.
     */
    public final class StateCallback<T> extends ApiCallback<T> {
        public final ApiCallback<T> callback;
        public String errorMessage;

        public StateCallback(ApiCallback<T> apiCallback) {
            this.callback = apiCallback;
        }

        @Override
        public void onApiSuccess(T object) {
            LoadState loadState = LoadState.LOADED;
            LoadStateHolder loadStateHolder = LoadStateHolder.this;
            // The state is set before delegating, so the wrapped callback already sees LOADED.
            loadStateHolder.setState(loadState);
            ApiCallback<T> apiCallback = this.callback;
            if (apiCallback != null) {
                apiCallback.onApiSuccess(object);
            }
            loadStateHolder.refresh();
        }

        @Override
        public void onApiNotSuccess(int i, Object object) {
            // Code -1 maps to DISCONNECTED and every other code to ERROR, the two states hasFailed
            // reports.
            LoadState loadState = i == -1 ? LoadState.DISCONNECTED : LoadState.ERROR;
            LoadStateHolder loadStateHolder = LoadStateHolder.this;
            loadStateHolder.setState(loadState);
            ApiCallback<T> apiCallback = this.callback;
            if (apiCallback != null) {
                apiCallback.onApiNotSuccess(i, object);
            }
            BundleBuilder bundleBuilder = new BundleBuilder();
            bundleBuilder.bundle.putString("error_message", this.errorMessage);
            loadStateHolder.notifyUpdated(bundleBuilder);
            // Cleared so a stale message does not leak into a later failure.
            this.errorMessage = null;
        }

        @Override
        public boolean onErrorModel(int i, ErrorModel errorModel) {
            Intrinsics.checkNotNullParameter(errorModel, "obj");
            this.errorMessage = errorModel.getMessage();
            ApiCallback<T> apiCallback = this.callback;
            // Without a wrapped callback this returns true; otherwise the wrapped callback
            // decides.
            return apiCallback != null ? apiCallback.onErrorModel(i, errorModel) : true;
        }
    }

    public final <T> void load(Call<T> apiCall, ApiCallback<T> apiCallback) {
        Intrinsics.checkNotNullParameter(apiCall, "call");
        if (this.state == LoadState.LOADING) {
            return;
        }
        this.state = LoadState.LOADING;
        apiCall.enqueue(new StateCallback<>(apiCallback));
        // Refreshing after enqueueing lets observers show LOADING.
        refresh();
    }

    public abstract Collection<ProfileModel> getProfiles();

    public abstract String getLabel();

    public final boolean hasFailed() {
        LoadState loadState = this.state;
        return loadState == LoadState.ERROR || loadState == LoadState.DISCONNECTED;
    }

    public final void setState(LoadState loadState) {
        Intrinsics.checkNotNullParameter(loadState, "<set-?>");
        this.state = loadState;
    }

    public enum ActionType {
        EXCHANGE,
        DELETE;

        private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

        public static EnumEntries<ActionType> getEntries() {
            return $ENTRIES;
        }
    }
}
