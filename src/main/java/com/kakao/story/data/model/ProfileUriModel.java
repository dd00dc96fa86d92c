/*
 * Handles the profile story ID and the user's follow and friend-request actions against the
 * server. Each public method starts one API request and reports the outcome through the caller's
 * listener. After a successful call, `update()` runs on this model. `validate` turns the server's
 * JSON code into one of four `ValidationListener` callbacks. `follow` and `sendRequest` also
 * update the relation of a profile held in `foundProfiles`. Every failure path reduces the error
 * to a message: the `ErrorModel` message, a plain string, or null.
 */
package com.kakao.story.data.model;

import android.text.TextUtils;

import com.kakao.base.log.Logger;
import com.kakao.story.constants.IntentExtras;
import com.kakao.story.data.api.ApiListener;
import com.kakao.story.data.api.GetSettingsProfileApi;
import com.kakao.story.data.api.GetSettingsProfileStoryIdCheckApi;
import com.kakao.story.data.api.PostInvitationsApi;
import com.kakao.story.data.api.PostProfileFollowApi;
import com.kakao.story.data.api.PostSettingsProfileStoryIdApi;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileUriModel extends BaseModel {

    /**
     * Result codes read from the validation JSON. Zero means the ID is free, and the three failure
     * codes all lead to `onFailedValidation`. Any other code, including the -1 used when the code
     * is absent, leads to `onFail(null)`.
     */
    private static final int VALIDATION_SUCCESS = 0;
    private static final int VALIDATION_PROHIBITED = -200;
    private static final int VALIDATION_ALREADY_POSSESSING = -202;
    private static final int VALIDATION_ALREADY_TAKEN = -203;
    private static final int VALIDATION_FAIL = -204;

    /**
     * Profiles whose relation flags are changed after a follow or invitation succeeds. If this is
     * null or empty, those calls change no relation.
     */
    private List<ProfileModel> foundProfiles;

    public interface Listener {
        void onSuccess();

        void onFail(String message);
    }

    /**
     * Receives one of four outcomes from `validate`. The first three carry the server's non-empty
     * message, while `onFail` may receive null.
     */
    public interface ValidationListener {
        void onSuccess(String message);

        void onAlreadyPossessing(String message);

        void onFailedValidation(String message);

        void onFail(String message);
    }

    /**
     * Saves `storyId` as the profile's story ID. On success the returned `AccountModel` is not
     * read; `update()` runs before `listener.onSuccess()`.
     */
    public void create(final String storyId, final Listener listener) {
        new PostSettingsProfileStoryIdApi(new ApiListener<AccountModel>() {
            @Override
            public void onApiSuccess(AccountModel result) {
                update();
                listener.onSuccess();
            }

            @Override
            public void onApiNotSuccess(int status, Object result) {
                // Builds the failure message from the result: an `ErrorModel` gives its message, a
                // `String` is passed through as is, and any other type leaves null.
                String message = null;
                if (result instanceof ErrorModel) {
                    message = ((ErrorModel) result).getMessage();
                } else if (result instanceof String) {
                    message = (String) result;
                }

                listener.onFail(message);
            }
        }, storyId).execute();
    }

    public void validate(final String storyId, final ValidationListener listener) {
        new GetSettingsProfileStoryIdCheckApi(storyId).setApiListener(new ApiListener<String>() {
            @Override
            public void onApiSuccess(String result) {
                // Both defaults stay in place if the response is not valid JSON. In that case the
                // exception is only logged, and the check below reports `onFail(null)`.
                int errCode = -1;
                String message = null;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    errCode = jsonObject.optInt(IntentExtras.KEY_CODE, -1);
                    message = jsonObject.optString(IntentExtras.KEY_MESSAGE);
                } catch (JSONException e) {
                    Logger.logException(e);
                }
                // A reply missing its code or its message counts as a failed request, not as a
                // validation result. `update()` is skipped because of the early return.
                if (errCode == -1 || TextUtils.isEmpty(message)) {
                    listener.onFail(null);
                    return;
                }

                switch (errCode) {
                    case VALIDATION_SUCCESS:
                        listener.onSuccess(message);
                        break;
                    case VALIDATION_ALREADY_POSSESSING:
                        // Reload the profile settings before reporting the id already owned
                        final String alreadyPossessingMessage = message;
                        // For this code the listener is only told after the profile settings
                        // request completes. The callback sits in `afterApiResult`, not
                        // `onApiSuccess`, so `onAlreadyPossessing` does not depend on that request
                        // succeeding. The message is copied into a final local so the inner
                        // listener can read it.
                        GetSettingsProfileApi api = new GetSettingsProfileApi(new ApiListener<AccountModel>() {
                            @Override
                            public void onApiSuccess(AccountModel result) {
                            }

                            @Override
                            public void afterApiResult(int httpStatusCode, Object result) {
                                listener.onAlreadyPossessing(alreadyPossessingMessage);
                            }
                        });
                        api.execute();
                        break;
                    case VALIDATION_PROHIBITED:
                    case VALIDATION_ALREADY_TAKEN:
                    case VALIDATION_FAIL:
                        listener.onFailedValidation(message);
                        break;
                    // An unlisted code, such as -201, reports `onFail(null)` and returns early, so
                    // `update()` is not called.
                    default:
                        listener.onFail(null);
                        return;
                }

                // This runs for success, failed validation and the already-possessing case. In the
                // last case it runs before the settings reload has answered.
                update();
            }

            @Override
            public void onApiNotSuccess(int status, Object result) {
                String message = null;
                if (result instanceof ErrorModel) {
                    message = ((ErrorModel) result).getMessage();
                } else if (result instanceof String) {
                    message = (String) result;
                }

                listener.onFail(message);
            }
        }).execute();
    }

    public void follow(final ProfileModel profile, final Listener listener) {
        new PostProfileFollowApi(profile.getId()).setApiListener(new ApiListener<Object>() {
            @Override
            public void onApiSuccess(Object result) {
                // The relation is marked only when `profile` is found in `foundProfiles` by
                // `contains`. Either way, `update()` and `onSuccess` still follow.
                if (foundProfiles != null && !foundProfiles.isEmpty() && foundProfiles.contains(profile)) {
                    profile.getRelation().addRelationShip(Relation.RelationShip.FOLLOWING);
                }

                update();
                listener.onSuccess();
            }

            @Override
            public void onApiNotSuccess(int status, Object result) {
                String message = null;
                if (result instanceof ErrorModel) {
                    message = ((ErrorModel) result).getMessage();
                } else if (result instanceof String) {
                    message = (String) result;
                }

                listener.onFail(message);
            }
        }).execute();
    }

    /**
     * Sends a friend invitation tagged as coming from search, with `sendMemo` forwarded to the
     * request. On success it marks `SENT_REQUEST` in the same way `follow` marks `FOLLOWING`.
     */
    public void sendRequest(final ProfileModel profile, boolean sendMemo, final Listener listener) {
        new PostInvitationsApi(profile.getId(),
                sendMemo,
                PostInvitationsApi.InvitationFrom.SEARCH).setApiListener(new ApiListener<Object>() {
            @Override
            public void onApiSuccess(Object result) {
                if (foundProfiles != null && !foundProfiles.isEmpty() && foundProfiles.contains(profile)) {
                    profile.getRelation().addRelationShip(Relation.RelationShip.SENT_REQUEST);
                }

                update();
                listener.onSuccess();
            }

            @Override
            public void onApiNotSuccess(int status, Object result) {
                String message = null;
                if (result instanceof ErrorModel) {
                    message = ((ErrorModel) result).getMessage();
                } else if (result instanceof String) {
                    message = (String) result;
                }
                listener.onFail(message);
            }
        }).execute();
    }

    public List<ProfileModel> getFoundProfiles() {
        return this.foundProfiles;
    }
}
