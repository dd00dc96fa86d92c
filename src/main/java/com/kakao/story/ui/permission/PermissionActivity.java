/*
 * Screen that asks the user for permission groups passed in as PermissionType2 ordinals under the
 * "permissions" intent extra. The lazily built list keeps only the groups not yet granted, and the
 * activity finishes at once when it is empty. onCreate adds one toggle row for each missing
 * required group and attaches a SettingClickListener to the try button. Requests go out through
 * requestPermissions and the launcher registered in the constructor, and results come back in
 * onPermissionResult. That method either finishes with RESULT_OK or shows a dialog. onResume
 * re-checks every group, so grants made while the activity was in the background also finish it.
 * PermissionChecks holds the grant tests used throughout.
 */
package com.kakao.story.ui.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import androidx.viewbinding.ViewBindings;
import com.kakao.story.R;
import com.kakao.story.android.application.GlobalApplication;
import com.kakao.story.ui.activity.StartActivity;
import com.kakao.story.ui.activity.StoryBaseFragmentActivity;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.log.PageCodeTag;
import com.squareup.phrase.Phrase;

import app.feed.CancelListener;

import app.ui.binding.MultiViewHolder;

import app.setting.privacy.SettingClickListener;

import app.singleton.SingletonHolder;

import kotlin.LazyKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import permission.DialogClickListener;
import permission.DialogDismissListener;
import permission.PermissionDialogShowListener;
import permission.PermissionState;
import permission.PermissionToggleListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

@PageCodeTag(LogPageType.PermissionSetting)
public class PermissionActivity extends StoryBaseFragmentActivity {
    public static final int DEFAULT_INDEX = 0;

    /**
     * Computed once, on the first getPermissions call, from the intent. Later grants do not shrink
     * it, which is why onResume and finishWithResult still see every group that was missing at
     * start.
     */
    public final kotlin.Lazy permissionsLazy;
    /**
     * Registered during construction because AndroidX requires activity result registration before
     * the activity is started. Each launch delivers its result map to onPermissionResult.
     */
    public final androidx.activity.result.ActivityResultLauncher<String[]> permissionLauncher;

    /**
     * The dialog currently shown after a denial. It is checked so that a second dialog is never
     * stacked on top, it is dismissed and cleared in onDestroy, and the translucent subclass check
     * reads it.
     */
    public AlertDialog permissionDialog;
    public MultiViewHolder binding;

    public PermissionActivity() {
        this.permissionsLazy = LazyKt.lazy(new PermissionsInitializer());
        this.permissionLauncher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions(), perms -> onPermissionResult(this, perms));
    }

    /**
     * Create an Intent to start the PermissionActivity.
     * @param context The context from which to start the activity.
     * @param activityClazz The class of the activity to start.
     * @param perms The permissions to request.
     * @return An Intent to start the PermissionActivity.
     */
    public static final Intent createIntent(Context context, Class<? extends PermissionActivity> activityClazz, PermissionType2... perms) {
        // Each type is stored as its ordinal. For example, passing READ_PHONE then READ_MEDIA
        // gives a list of those two ordinals in that order. PermissionsInitializer decodes them by
        // indexing PermissionType2.values(), so an out-of-range number would throw there.
        ArrayList permissionTypes = new ArrayList(perms.length);
        for (PermissionType2 perm : perms) {
            permissionTypes.add(Integer.valueOf(perm.ordinal()));
        }
        ArrayList permissionArray = new ArrayList();
        CollectionsKt.toCollection(permissionTypes, permissionArray);

        Intent intent = new Intent(context, activityClazz);
        intent.putIntegerArrayListExtra("permissions", permissionArray);
        return intent;
    }

    private class PermissionsInitializer extends kotlin.jvm.internal.Lambda<PermissionType2[]> implements kotlin.jvm.functions.Function0<PermissionType2[]> {
        public PermissionsInitializer() {
            super(0);
        }

        @Override
        public final PermissionType2[] invoke() {
            Activity activity = PermissionActivity.this;
            // A missing extra produces an empty array, which makes onCreate finish immediately.
            ArrayList integerArrayListExtra = activity.getIntent().getIntegerArrayListExtra("permissions");
            if (integerArrayListExtra != null) {
                ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(integerArrayListExtra, 10));
                for (Integer integer : (Iterable<Integer>) integerArrayListExtra) {
                    PermissionType2 permissionType = PermissionType2.values()[integer.intValue()];
                    arrayList.add(permissionType);
                }
                ArrayList arrayList2 = new ArrayList();
                for (Object o : arrayList) {
                    // Groups that are already granted are dropped. A type with no permission
                    // strings counts as granted, so it never reaches the screen.
                    if (!PermissionChecks.isPermissionGroupGranted(activity, (PermissionType2) o)) {
                        arrayList2.add(o);
                    }
                }

                PermissionType2[] permissionTypes = (PermissionType2[]) arrayList2.toArray(new PermissionType2[0]);
                if (permissionTypes != null) {
                    return permissionTypes;
                }
            }
            return new PermissionType2[0];
        }
    }

    /**
     * If any of the initially missing groups is in required(), StartActivity is started once with
     * CLEAR_TOP before this activity finishes. The break ensures it is started at most once, even
     * when several required groups were requested.
     */
    public final void finishWithResult() {
        setResult(Activity.RESULT_OK);
        for (PermissionType2 permission : getPermissions()) {
            PermissionType2.Companion.getClass();
            if (ArraysKt.contains(PermissionType2.Companion.required(), permission)) {
                Intent intent = new Intent(this, StartActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            }
        }
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = getLayoutInflater().inflate(R.layout.permission_activity, null, false);
        // Each child view is looked up in turn, and id is updated before every lookup. If a lookup
        // fails, the exception below therefore names the first view that was missing.
        int id = R.id.bt_permission_try;
        Button buttonPermissionTry = ViewBindings.findChildViewById(rootView, id);
        if (buttonPermissionTry != null) {
            id = R.id.iv_permission_content;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView != null) {
                id = R.id.iv_permission_desc;
                TextView textView = ViewBindings.findChildViewById(rootView, id);
                if (textView != null) {
                    id = R.id.iv_permission_header;
                    ImageView image = ViewBindings.findChildViewById(rootView, id);
                    if (image != null) {
                        id = R.id.iv_permission_title;
                        TextView textView2 = ViewBindings.findChildViewById(rootView, id);
                        if (textView2 != null) {
                            id = R.id.iv_permission_title_line;
                            View view = ViewBindings.findChildViewById(rootView, id);
                            if (view != null) {
                                id = R.id.ll_permission_desc_layout;
                                LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
                                if (linearLayout != null) {
                                    RelativeLayout relativeLayout = (RelativeLayout) rootView;
                                    binding = new MultiViewHolder(relativeLayout, buttonPermissionTry, scrollView, textView, image, textView2, view, linearLayout, relativeLayout);
                                    setContentView(relativeLayout);
                                    // The content view is set first, and then the activity
                                    // finishes when nothing needs approval.
                                    if ((getPermissions().length == 0)) {
                                        finish();
                                        return;
                                    }

                                    PermissionType2[] permissionsNeedApproval = getPermissions();
                                    ArrayList missingPermissions = new ArrayList();
                                    int length = permissionsNeedApproval.length;
                                    int i2 = 0;
                                    for (; i2 < length; i2++) {
                                        PermissionType2 permission = permissionsNeedApproval[i2];
                                        PermissionType2.Companion.getClass();
                                        // Only groups that are both required and still not granted
                                        // get a row. Requested groups that are not required get no
                                        // row, but they still count in onResume's all-granted
                                        // check.
                                        if (ArraysKt.contains(PermissionType2.Companion.required(), permission) && !PermissionChecks.isPermissionGroupGranted(this, permission)) {
                                            missingPermissions.add(permission);
                                        }
                                    }

                                    Iterator permIt = missingPermissions.iterator();
                                    while (permIt.hasNext()) {
                                        PermissionType2 type = (PermissionType2) permIt.next();
                                        View contentLayout = View.inflate(this, R.layout.permission_content_item, null);
                                        LinearLayout linearLayoutPermissionContent = contentLayout.findViewById(R.id.ll_permission_content_layout);
                                        ImageView ivPermissionContentIcon = contentLayout.findViewById(R.id.iv_permission_content_icon);
                                        TextView tvPermissionContentTitle = contentLayout.findViewById(R.id.tv_permission_content_title);
                                        TextView tvPermissionContentDesc = contentLayout.findViewById(R.id.tv_permission_content_desc);
                                        ImageView ivPermissionContentClose = contentLayout.findViewById(R.id.iv_permission_content_close);

                                        // Only these two types get an icon, texts and an
                                        // accessibility description. Rows for any other type keep
                                        // the item layout's defaults.
                                        if (type == PermissionType2.READ_MEDIA) {
                                            ivPermissionContentIcon.setImageResource(R.drawable.ico_login_permission_data);
                                            tvPermissionContentTitle.setText(R.string.permission_storage_title);
                                            tvPermissionContentDesc.setText(R.string.permission_storage_desc);
                                            String name = getString(R.string.permission_storage_title);
                                            // The close description comes from a Phrase template
                                            // whose {name} key is filled with the group's title
                                            // string.
                                            Phrase valueDescClose =
                                                    Phrase.from(getResources(), R.string.ko_talkback_description_desc_close);
                                            valueDescClose.put("name", name);
                                            linearLayoutPermissionContent.setContentDescription(valueDescClose.format());
                                        } else if (type == PermissionType2.READ_PHONE) {
                                            ivPermissionContentIcon.setImageResource(R.drawable.ico_login_permission_call);
                                            tvPermissionContentTitle.setText(R.string.permission_phone_title);
                                            tvPermissionContentDesc.setText(R.string.permission_phone_desc);
                                            String name2 = getString(R.string.permission_phone_title);
                                            Phrase valueDescClose2 =
                                                    Phrase.from(getResources(), R.string.ko_talkback_description_desc_close);
                                            valueDescClose2.put("name", name2);
                                            linearLayoutPermissionContent.setContentDescription(valueDescClose2.format());
                                        }

                                        // Tapping a row hands its description text, close icon,
                                        // type, row view and this activity to
                                        // PermissionToggleListener. Rows are appended in the order
                                        // the missing groups were found.
                                        linearLayoutPermissionContent.setOnClickListener(new PermissionToggleListener(tvPermissionContentDesc, ivPermissionContentClose, type, linearLayoutPermissionContent, PermissionActivity.this));
                                        LinearLayout linearLayoutPermissionDescLayout = (LinearLayout) binding.extraView;
                                        linearLayoutPermissionDescLayout.addView(contentLayout);
                                    }

                                    MultiViewHolder bindingTemp = this.binding;
                                    ((Button) bindingTemp.frameView).setOnClickListener(new SettingClickListener(2, this));

                                    SingletonHolder.Accessor.get().getClass();
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null. At that point id holds the
        // resource id of that view.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroy() {
        // A dialog that is still showing is dismissed before teardown, and the reference is
        // dropped so the activity no longer holds it.
        AlertDialog alertDialog = this.permissionDialog;
        if (alertDialog != null &&
                alertDialog.isShowing()) {
            AlertDialog alertDialog2 = this.permissionDialog;
            if (alertDialog2 != null) {
                alertDialog2.dismiss();
            }
        }
        this.permissionDialog = null;
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The check runs on every resume, so permissions granted outside the activity, for example
        // in system settings, also complete the flow.
        if (PermissionChecks.areAllPermissionsGranted(this, getPermissions())) {
            PermissionType2[] array = getPermissions();
            PermissionType2.Companion.getClass();
            // When the phone group was among those requested, the account manager's invalidAccount
            // is called before the activity finishes with its result.
            if (ArraysKt.contains(array, PermissionType2.READ_PHONE)) {
                String tagPrefix = GlobalApplication.tagPrefix;
                GlobalApplication companion = GlobalApplication.Companion.getInstance();
                companion.getAccountManager().invalidAccount(null);
            }
            finishWithResult();
        }
    }

    public final PermissionType2[] getPermissions() {
        return (PermissionType2[]) this.permissionsLazy.getValue();
    }

    /**
     * Request the specified permissions from the user.
     * @param permissions The permissions to request.
     */
    public final void requestPermissions(PermissionType2[] permissions) {
        // Flattens every group's permission strings into one array for a single request. For
        // example, groups with two strings and one string produce a three-element array.
        ArrayList permissionValues = new ArrayList();
        for (PermissionType2 permission : permissions) {
            String[] values = permission.getValues();
            ArrayList permissionStrings = new ArrayList(values.length);
            for (String value : values) {
                permissionStrings.add(value);
            }
            CollectionsKt.addAll(permissionValues, permissionStrings);
        }
        String[] permissionStrings = (String[]) permissionValues.toArray(new String[0]);
        permissionLauncher.launch(permissionStrings);
    }

    /**
     * A granted state finishes the activity. A denied result may show a dialog instead, or, in the
     * translucent subclass, close the screen.
     */
    public static void onPermissionResult(PermissionActivity activity, Map<String, Boolean> perms) {
        if (PermissionChecks.getPermissionState(perms).isGranted()) {
            Set<String> keys = perms.keySet();
            boolean anyMatch = false;
            // The keys are the strings that were requested. If any of them belongs to the
            // READ_PHONE group, the account invalidation runs.
            for (String phone : keys) {
                PermissionType2.Companion.getClass();
                if (ArraysKt.contains(PermissionType2.READ_PHONE.getValues(), phone)) {
                    anyMatch = true;
                    break;
                }
            }
            if (anyMatch) {
                String tagPrefix = GlobalApplication.tagPrefix;
                GlobalApplication companion = GlobalApplication.Companion.getInstance();
                companion.getAccountManager().invalidAccount(null);
            }
            activity.finishWithResult();
            return;
        }
        // Only denied entries are examined, and the first one meeting the condition below decides
        // whether a dialog appears.
        if (!perms.isEmpty()) {
            for (Map.Entry<String, Boolean> entry : perms.entrySet()) {
                if (!entry.getValue().booleanValue()) {
                    String permission = entry.getKey();
                    int permissionPostNotifications = Build.VERSION_CODES.TIRAMISU;
                    int sdkInt = Build.VERSION.SDK_INT;
                    // Show the dialog when the system will not show a rationale for this permission
                    if (sdkInt < 33 && TextUtils.equals("android.permission.POST_NOTIFICATIONS", permission)
                            || (sdkInt >= 32
                            ? !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
                            : sdkInt == 31 ? !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission) : !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission))) {
                        AlertDialog dialog = activity.permissionDialog;
                        // A dialog that is already visible stops the handling here, so repeated
                        // results never open a second one.
                        if (dialog != null && dialog.isShowing()) {
                            return;
                        }
                        AlertDialog.Builder permissionDialogBuilder = new AlertDialog.Builder(activity.self, R.style.StoryAlertDialog);
                        String value1 = activity.getString(R.string.permission_alert_dialog_desc);
                        // An empty description string leaves the dialog without a message rather
                        // than setting a blank one.
                        if (value1.length() > 0) {
                            permissionDialogBuilder.setMessage(value1);
                        }
                        permissionDialogBuilder.setPositiveButton(activity.getString(android.R.string.ok), new DialogClickListener(0, activity));
                        permissionDialogBuilder.setNegativeButton(activity.getString(android.R.string.cancel), new DialogDismissListener(0, activity));
                        // The back key and outside touches cannot cancel the dialog, so the user
                        // has to press one of its two buttons.
                        permissionDialogBuilder.setCancelable(false);
                        permissionDialogBuilder.setOnCancelListener(new CancelListener(1, activity));
                        try {
                            AlertDialog newDialog = permissionDialogBuilder.create();
                            newDialog.setOnShowListener(new PermissionDialogShowListener(activity));
                            newDialog.show();
                            // The dialog is stored only after show succeeds. A failure leaves
                            // permissionDialog unchanged for the check below.
                            activity.permissionDialog = newDialog;
                            return;
                        } catch (Exception e) {
                            // A failure to show the dialog falls through to the check below.
                            break;
                        }
                    }
                }
            }
        }
        // When no dialog has been stored, the translucent subclass finishes instead of staying
        // open with nothing shown.
        if (activity.self instanceof PermissionTranslucentActivity &&
                activity.permissionDialog == null) {
            activity.finish();
        }
    }

    public static final class PermissionChecks {
        public static boolean isPermissionGranted(Context context, String permission) {
            return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        }

        public static boolean areAllPermissionsGranted(Context context, PermissionType2[] permissions) {
            for (PermissionType2 permission : permissions) {
                if (!isPermissionGroupGranted(context, permission)) {
                    return false;
                }
            }
            return true;
        }

        public static boolean isPermissionGroupGranted(Context context, PermissionType2 permission) {
            // A group with no permission strings counts as granted. It therefore never blocks
            // areAllPermissionsGranted and is never added to the missing list.
            if ((permission.getValues().length == 0)) {
                return true;
            }
            for (String value : permission.getValues()) {
                if (!isPermissionGranted(context, value)) {
                    return false;
                }
            }
            return true;
        }

        public static PermissionState getPermissionState(Map<String, Boolean> permissions) {
            // An empty result map counts as GRANTED, so onPermissionResult then takes the
            // finish-with-result path.
            if (permissions.isEmpty()) {
                return PermissionState.GRANTED;
            }
            for (Boolean result : permissions.values()) {
                if (!result.booleanValue()) {
                    // On the first denied entry, partial media access decides the state. For
                    // example, {READ_MEDIA_IMAGES: false, READ_MEDIA_VISUAL_USER_SELECTED: true}
                    // gives PARTIALLY_GRANTED. If the latter is false or absent, the state is
                    // DENIED.
                    return Boolean.TRUE.equals(permissions.get("android.permission.READ_MEDIA_VISUAL_USER_SELECTED"))
                            ? PermissionState.PARTIALLY_GRANTED : PermissionState.DENIED;
                }
            }
            return PermissionState.GRANTED;
        }
    }
}
