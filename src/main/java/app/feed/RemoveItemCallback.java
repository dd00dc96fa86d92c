/*
 * Finishes removing an entry from a FriendStore. On success it runs the optional success action,
 * removes the profileMap entry for the stored position, and refreshes the store. On an error model
 * with a non-empty message it runs the optional failure action.
 */
package app.feed;

import com.kakao.story.data.model.ErrorModel;

import app.api2.ApiCallback;

public final class RemoveItemCallback extends ApiCallback<Void> {

    public final FriendStore adapter;

    public final int position;

    public final Runnable successAction;
    public final Runnable failureAction;

    /**
     * The first argument is stored as successAction, so its type has to be a Runnable.
     */
    public RemoveItemCallback(androidx.fragment.app.e_2 successAction, FriendStore adapter, int position, Runnable failureAction) {
        this.successAction = successAction;
        this.adapter = adapter;
        this.position = position;
        this.failureAction = failureAction;
    }

    @Override
    public void onApiSuccess(final Void obj) {
        if (successAction != null) {
            successAction.run();
        }
        adapter.profileMap.remove(Integer.valueOf(position));
        adapter.refresh();
    }

    @Override
    public boolean onErrorModel(final int status, final ErrorModel errorModel) {
        CharSequence message = errorModel.getMessage();
        if (message != null && message.length() > 0) {
            if (failureAction != null) {
                failureAction.run();
            }
        }

        return true;
    }
}
