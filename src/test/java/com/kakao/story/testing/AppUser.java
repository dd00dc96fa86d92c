package com.kakao.story.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import app.view.ModelParser;
import com.google.gson.JsonObject;
import server.ApiServer;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import auth.KakaoSdkAuth;
import com.google.android.gms.common.GoogleApiAvailability;

/** What a user does before a job (under ServerRunner): grants the start's permissions and signs in through the sign-in stand-in. */
public final class AppUser {
    private AppUser() {
    }

    /** The package carries a signing certificate, as an installed app does (a local one, not the maker's). */
    public static void installed() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.signatures = new Signature[] {new Signature("3082010a0282010100" + "00".repeat(32))};
        // A device has an Android id (Robolectric leaves it unset).
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5e1ec7ed0a11d001");
        // A phone has the Play services app, and its location service a fix (here: Seoul City Hall).
        PackageInfo services = new PackageInfo();
        services.packageName = GoogleApiAvailability.GOOGLE_PLAY_SERVICES_PACKAGE;
        services.versionCode = GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE;
        services.applicationInfo = new ApplicationInfo();
        services.applicationInfo.packageName = services.packageName;
        shadowOf(app.getPackageManager()).installPackage(services);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(37.5663);
        here.setLongitude(126.9779);
        here.setAccuracy(10f);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        // A phone has free storage: each path of the device reports the space of the disk that holds the app's files.
        File disk = app.getDataDir();
        ShadowStatFs.registerStats("/", blocks(disk.getTotalSpace()), blocks(disk.getFreeSpace()), blocks(disk.getUsableSpace()));
    }

    private static int blocks(long bytes) {
        return (int) Math.min(Integer.MAX_VALUE, bytes / ShadowStatFs.BLOCK_SIZE);
    }

    /** Grants the permissions the start asks for, as a user tapping OK does. */
    public static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_PHONE_STATE",
                "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO",
                "android.permission.POST_NOTIFICATIONS");
    }

    /**
     * Signs in through the sign-in stand-in (see signIn) and keeps the account that the server answers,
     * as the login screen does after a sign-in.
     */
    public static void signInWithAccount() throws Exception {
        installed();
        grantPermissions();
        signIn();
        String idToken = KakaoSdkAuth.get().session.tokenStore.get().idToken;
        Request request = new Request.Builder().url(System.getProperty("story.api.base_url") + "profiles/me")
                .header("Authorization", "KAuth " + idToken).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            ModelParser.parseAccountModel(response.body().string());
        }
        // The app reloads its account after a sign-in, as the login screen has it do.
        account.AccountManager accounts = com.kakao.story.android.application.GlobalApplication.Companion.getInstance().getAccountManager();
        accounts.invalidAccount(null);
        await(() -> idToken.equals(accounts.getAccount().getIdToken()), Duration.ofSeconds(5));
    }

    /** Signs in through the sign-in stand-in: a code for the local account, exchanged for tokens the app keeps. */
    public static void signIn() throws Exception {
        KakaoSdkAuth sdk = KakaoSdkAuth.get();
        String clientId = sdk.tokenManager.applicationInfo.appKey;
        String verifier = "app-user-verifier";
        String challenge = Base64.encodeToString(MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.UTF_8)),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        String code = sdk.localAuthority().issueCode(clientId, challenge);
        sdk.session.tokenStore.set(sdk.localAuthority().exchangeCode(clientId, code, verifier));
    }

    /** Runs the main looper (where the server's answers arrive) until the condition holds or the time is up. */
    public static boolean await(BooleanSupplier condition, Duration timeout) throws InterruptedException {
        long end = System.nanoTime() + timeout.toNanos();
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        return true;
    }

    /** Whether a shown text view under the view holds the text. */
    public static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view.isShown();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether a user reads the text view: it is shown, has a size, and its text colour stands out (contrast 2:1 or
     * more) from the colour behind it, read from the views drawn under it (the siblings drawn before it or an
     * ancestor that cover it: backgrounds, a card's colour, the foregrounds over them; a picture counts as the
     * colour under it).
     */
    public static boolean reads(TextView text) {
        if (text == null || !text.isShown() || text.getWidth() == 0 || text.getHeight() == 0) {
            return false;
        }
        Integer behind = null;
        View child = text;
        for (android.view.ViewParent parent = text.getParent(); parent instanceof ViewGroup && (behind == null || behind >>> 24 < 255);
                child = (View) parent, parent = parent.getParent()) {
            ViewGroup group = (ViewGroup) parent;
            for (int i = group.indexOfChild(child) - 1; i >= 0 && (behind == null || behind >>> 24 < 255); i--) {
                if (covers(group.getChildAt(i), text)) {
                    behind = over(behind, painted(group.getChildAt(i), text));
                }
            }
            behind = over(behind, colour(group));
        }
        if (behind == null) {
            return false;
        }
        return contrast(over(text.getCurrentTextColor(), behind), behind) >= 2;
    }

    private static boolean covers(View view, View text) {
        int[] at = new int[2];
        int[] textAt = new int[2];
        view.getLocationOnScreen(at);
        text.getLocationOnScreen(textAt);
        return view.isShown() && at[0] <= textAt[0] && at[1] <= textAt[1] && at[0] + view.getWidth() >= textAt[0] + text.getWidth()
                && at[1] + view.getHeight() >= textAt[1] + text.getHeight();
    }

    /** The colour the view paints at the text's place: its background, its children that cover the place, its foreground. */
    private static Integer painted(View view, TextView text) {
        Integer colour = colour(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (covers(((ViewGroup) view).getChildAt(i), text)) {
                colour = over(painted(((ViewGroup) view).getChildAt(i), text), colour);
            }
        }
        return over(view.getForeground() instanceof android.graphics.drawable.ColorDrawable
                ? ((android.graphics.drawable.ColorDrawable) view.getForeground()).getColor() : null, colour);
    }

    private static Integer colour(View view) {
        if (view instanceof androidx.cardview.widget.CardView) {
            return ((androidx.cardview.widget.CardView) view).getCardBackgroundColor().getDefaultColor();
        }
        android.graphics.drawable.Drawable background = view.getBackground() instanceof android.graphics.drawable.InsetDrawable
                ? ((android.graphics.drawable.InsetDrawable) view.getBackground()).getDrawable() : view.getBackground(); // a dialog's card
        if (background instanceof android.graphics.drawable.ColorDrawable) {
            return ((android.graphics.drawable.ColorDrawable) background).getColor();
        }
        if (background instanceof android.graphics.drawable.GradientDrawable
                && ((android.graphics.drawable.GradientDrawable) background).getColor() != null) {
            return ((android.graphics.drawable.GradientDrawable) background).getColor().getDefaultColor();
        }
        return null;
    }

    /** The top colour laid over the one under it (either may be missing). */
    private static Integer over(Integer top, Integer under) {
        if (top == null || under == null) {
            return top == null ? under : top;
        }
        float a = (top >>> 24) / 255f;
        int colour = Math.round(255 * (a + (under >>> 24) / 255f * (1 - a))) << 24;
        for (int shift = 0; shift < 24; shift += 8) {
            colour |= Math.round(((top >> shift) & 0xFF) * a + ((under >> shift) & 0xFF) * (1 - a)) << shift;
        }
        return colour;
    }

    private static double contrast(int one, int two) {
        double l1 = luminance(one);
        double l2 = luminance(two);
        return (Math.max(l1, l2) + 0.05) / (Math.min(l1, l2) + 0.05);
    }

    private static double luminance(int colour) {
        double l = 0;
        double[] weights = {0.0722, 0.7152, 0.2126};
        for (int shift = 0; shift < 24; shift += 8) {
            double c = ((colour >> shift) & 0xFF) / 255.0;
            l += weights[shift / 8] * (c <= 0.03928 ? c / 12.92 : Math.pow((c + 0.055) / 1.055, 2.4));
        }
        return l;
    }

    /**
     * The shown views under the view that have a click listener but that a user can't hit or see: 0 px wide or
     * high, or showing no image, background or word (a hint is a word shown) (each named by its id, with its size).
     */
    public static List<String> unusableControls(View view) {
        List<String> found = new ArrayList<>();
        collectUnusable(view, found);
        return found;
    }

    private static void collectUnusable(View view, List<String> found) {
        if (!view.isShown()) {
            return;
        }
        if (view.hasOnClickListeners() && (view.getWidth() == 0 || view.getHeight() == 0 || !showsSomething(view))) {
            String name = view.getClass().getSimpleName();
            try {
                name = view.getResources().getResourceEntryName(view.getId());
            } catch (android.content.res.Resources.NotFoundException noName) {
                // a view made in code, without an id of the resources
            }
            found.add(name + " " + view.getWidth() + "x" + view.getHeight());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collectUnusable(((ViewGroup) view).getChildAt(i), found);
        }
    }

    private static boolean showsSomething(View view) {
        if (view.getBackground() != null || view instanceof ImageView && ((ImageView) view).getDrawable() != null
                || view instanceof TextView && (((TextView) view).getText().length() > 0
                        || ((TextView) view).getHint() != null && ((TextView) view).getHint().length() > 0)) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View child = ((ViewGroup) view).getChildAt(i);
            if (child.isShown() && child.getWidth() > 0 && child.getHeight() > 0 && showsSomething(child)) {
                return true;
            }
        }
        return false;
    }

    /** Whether the two shown views' places on the screen don't overlap. */
    public static boolean apart(View one, View two) {
        int[] a = new int[2];
        int[] b = new int[2];
        one.getLocationOnScreen(a);
        two.getLocationOnScreen(b);
        return a[0] + one.getWidth() <= b[0] || b[0] + two.getWidth() <= a[0]
                || a[1] + one.getHeight() <= b[1] || b[1] + two.getHeight() <= a[1];
    }

    /** The title that the screen's bar shows, if a user reads it there (else null). */
    public static String barTitle(android.app.Activity screen) {
        TextView title = find(find(screen.getWindow().getDecorView(), androidx.appcompat.widget.Toolbar.class), TextView.class);
        return reads(title) ? title.getText().toString() : null;
    }

    /** The first shown view of the type under the view. */
    public static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view) && view.isShown()) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A public post of the given account, put in the server's store as that account's app would post it. */
    public static JsonObject post(String id, String actorId, String content, String mediaType, String createdAt) {
        JsonObject post = new JsonObject();
        post.addProperty("id", id);
        post.addProperty("actor_id", actorId);
        post.addProperty("content", content);
        post.addProperty("media_type", mediaType);
        post.addProperty("permission", "A");
        post.addProperty("created_at", createdAt);
        return ApiServer.running().store.insert("activities", post);
    }
}
