/*
 * Opens another app or a URL through ACTION_VIEW intents, either at once or after a confirmation
 * dialog. The factories set skipShowingAgain. When the dialog may appear, they also inflate a view
 * with a skip checkbox and set a callback that stores true under "launching_app_confirmation" in
 * UserSettingPreference. launchApplication tries the action URL first, then the install URL, and
 * reports an error only if both are empty. showConfirmDialog hands the intent and view to
 * EmoticonClickRunnable for confirm and to a do-nothing SettingsRunnable for cancel.
 */
package app.settings;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import com.kakao.base.activity.ActivityLockManager;
import com.kakao.story.R;
import com.kakao.story.android.application.GlobalApplication;
import com.kakao.story.data.model.ApplicationUrlInfo;
import com.kakao.story.data.preferences.UserSettingPreference;
import com.kakao.story.util.DialogHelper;
import com.kakao.story.util.DialogUtilsKt;
import com.kakao.story.util.IntentUtils;

import mediasource.EmoticonClickRunnable;

import text.StringFormatter;

public final class LaunchConfirmDialog {

    /**
     * Pairs a one-letter key with a call-to-action type string; NONE carries null for both.
     */
    public enum LaunchAction {
        NONE(null, null),
        MARKET("M", "install"),
        APP("A", "action"),
        CANCEL("N", "cancel"),
        ;

        private final String key;
        private final String typeForCall2Action;

        LaunchAction(String key, String typeForCall2Action) {
            this.key = key;
            this.typeForCall2Action = typeForCall2Action;
        }

        /**
         * True for every constant except NONE, the only one whose key is null.
         */
        public boolean existKey() {
            return this == MARKET || this == APP || this == CANCEL;
        }

        public String getTypeStringForCall2Action() {
            return typeForCall2Action;
        }

        public String key() {
            return key;
        }
    }

    public final Context context;

    /**
     * Stays null, together with cbSkipShowingAgain and callback, when a factory decides the dialog
     * is skipped.
     */
    public View dialogView = null;
    public CheckBox cbSkipShowingAgain;

    public LaunchConfirmCallback callback = null;

    /**
     * When true, launchApplication starts a resolvable action intent without asking; the install
     * path shows its dialog either way.
     */
    public boolean skipShowingAgain = false;

    /**
     * These default to the generic app strings; createForMusic replaces all three.
     */
    public int installMessageId;
    public int runningMessageId;
    public int executeButtonTextId;

    public LaunchConfirmDialog(Context context) {
        this.context = context;

        runningMessageId = R.string.msg_local_confirm_running_app;
        installMessageId = R.string.msg_local_confirm_install_app;
        executeButtonTextId = R.string.msg_btn_run;
    }

    public static LaunchConfirmDialog createForLaunch(Context context) {
        final LaunchConfirmDialog client = new LaunchConfirmDialog(context);
        // Defaults to false, so the dialog is offered until the stored flag is set.
        boolean notVisible = UserSettingPreference.getInstance2().getBoolean("launching_app_confirmation", false);

        if (notVisible) {
            client.skipShowingAgain = true;
        } else {
            final String key = "launching_app_confirmation";

            client.callback = (LaunchConfirmCallback) () -> {
                UserSettingPreference.getInstance2().putBoolean(key, true);
            };

            // Inflated with a null parent; the checkbox is looked up in it by cb_skip.
            client.dialogView = LayoutInflater.from(context).inflate(R.layout.notshowagain, null);
            client.cbSkipShowingAgain = (CheckBox) client.dialogView.findViewById(R.id.cb_skip);
        }

        return client;
    }

    /**
     * Skips the dialog when the flag is stored or hasAllowedDomain is false. For example, flag
     * false and hasAllowedDomain false gives skipShowingAgain true and no view.
     */
    public static LaunchConfirmDialog createConditional(Context context, boolean hasAllowedDomain) {
        LaunchConfirmDialog client = new LaunchConfirmDialog(context);
        String key = "launching_app_confirmation";
        boolean notVisible = UserSettingPreference.getInstance2().getBoolean(key, false);

        if (notVisible || !hasAllowedDomain) {
            client.skipShowingAgain = true;
        } else {
            client.callback = (LaunchConfirmCallback) () -> {
                UserSettingPreference.getInstance2().putBoolean(key, true);
            };

            client.dialogView = LayoutInflater.from(
                context
            ).inflate(R.layout.notshowagain, null);
            client.cbSkipShowingAgain = (CheckBox) client.dialogView.findViewById(R.id.cb_skip);
        }

        return client;
    }

    public static LaunchConfirmDialog createForMusic(Context context) {
        final LaunchConfirmDialog client = new LaunchConfirmDialog(context);

        client.installMessageId = R.string.msg_local_confirm_music_install_app;
        client.runningMessageId = R.string.msg_local_confirm_music_running_app;
        client.executeButtonTextId = R.string.name_for_play_music_from_button;
        // Music launches never ask before running, and no checkbox view is created.
        client.skipShowingAgain = true;

        return client;
    }

    /**
     * Starts the first of the two URLs that is non-empty and resolves to an activity; if neither
     * does, nothing happens and no error is shown.
     */
    public final void launchUrl(
        String alwaysResolvableUrl,
        String fallbackBrowserUrl
    ) {
        LaunchAction action;

        if (!TextUtils.isEmpty(alwaysResolvableUrl)) {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(alwaysResolvableUrl));
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            boolean canResolve = IntentUtils.canResolve(context, intent);

            if (canResolve) {
                context.startActivity(intent);
                action = LaunchAction.NONE;
                return;
            }
        }

        if (!TextUtils.isEmpty(fallbackBrowserUrl)) {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(fallbackBrowserUrl));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            if (IntentUtils.canResolve(context, intent)) {
                context.startActivity(intent);
                action = LaunchAction.NONE;
                return;
            }
        }

        action = LaunchAction.NONE;
    }

    /**
     * Uses the context parameter, not the field, for resolving, starting and loading strings.
     */
    public final void launchApplication(Context context, ApplicationUrlInfo e) {
        String appName = e.getName();
        String actionUrl = e.getActionUrl();
        String installUrl = e.getInstallUrl();

        if (!TextUtils.isEmpty(actionUrl)) {
            Intent executeIntent =
                new Intent(Intent.ACTION_VIEW, Uri.parse(actionUrl)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // A resolvable action URL always ends the method here, whether it is started directly
            // or through the dialog.
            if (IntentUtils.canResolve(context, executeIntent)) {
                if (skipShowingAgain) context.startActivity(executeIntent);
                else {
                    showConfirmDialog(
                        context,
                        executeIntent,
                        StringFormatter.from(
                            context.getResources(),
                            runningMessageId
                        ).addParam(appName,
                            "app_name").build().toString(),
                        context.getString(executeButtonTextId),
                        dialogView
                    );
                }

                return;
            }
        }

        if (!TextUtils.isEmpty(installUrl)) {
            Intent installIntent =
                new Intent(Intent.ACTION_VIEW, Uri.parse(installUrl)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            boolean canResolve = IntentUtils.canResolve(context, installIntent);
            // An unresolvable install URL returns quietly, without the error dialog.
            if (!canResolve) return;
            String installMessage = StringFormatter.from(
                context.getResources(),
                installMessageId
            ).addParam(appName,
                "app_name").build().toString();
            String tag = GlobalApplication.TAG;
            // Passes a null view, so the install dialog has no skip checkbox; its button text
            // comes from the application context.
            showConfirmDialog(
                context,
                installIntent,
                installMessage,
                GlobalApplication.Companion.getAppContext().getString(R.string.msg_btn_install),
                null
            );
        }

        // Only the case where both URLs are empty shows the error. For example, a non-empty action
        // URL that does not resolve, paired with an empty install URL, ends with no launch and no
        // message.
        if (TextUtils.isEmpty(actionUrl) && TextUtils.isEmpty(installUrl)) {
            DialogHelper.showMessageWithCallback(
                ActivityLockManager.getInstance().currentActivity,
                R.string.error_message_for_empty_application_url,
                null
            );
        }
    }

    /**
     * The confirm action goes to EmoticonClickRunnable with this dialog, the intent, the view and
     * 2; the cancel action is SettingsRunnable(0), whose run returns at once.
     */
    public final void showConfirmDialog(Context context, Intent executeIntent,  String message, String confirmText, View view) {
        DialogUtilsKt.showDialog(
            context,
            null,
            message,
            new EmoticonClickRunnable(this, context, executeIntent, view, 2),
            new SettingsRunnable(
                0),
            confirmText,
            context.getString(R.string.cancel),
            view,
            null,
            false,
            null,
            7936
        );
    }

    public interface LaunchConfirmCallback {
        void onConfirm();
    }
}
