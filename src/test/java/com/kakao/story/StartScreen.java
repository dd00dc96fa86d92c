package com.kakao.story;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import com.kakao.story.testing.AppUser;
import com.kakao.story.ui.activity.login.LoginSelectorActivity;
import com.kakao.story.testing.ServerRunner;

/**
 * Not a test: README's start command. Starts the app as the host does (the manifest's Application,
 * then the launcher Activity, then each Activity that the one before starts, until a screen stays)
 * and saves a PNG of that screen, drawn with Robolectric's native graphics, at the path it prints
 * (system property start.png, default target/start-screen.png). The API server replacement runs on this
 * machine first (ServerRunner). With -Dstart.signin=true the user has granted the permissions and taps
 * the login button on the login screen, where the sign-in stand-in signs the local account in.
 */
@RunWith(ServerRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartScreen {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppUser.installed();
        boolean signIn = Boolean.getBoolean("start.signin");
        if (signIn) {
            AppUser.grantPermissions();
        }
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = null;
        for (int hop = 0; intent != null && hop < 10; hop++) {
            Class<? extends Activity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // As the host does, an activity that finishes in onCreate is never shown.
            org.robolectric.android.controller.ActivityController<? extends Activity> controller =
                    Robolectric.buildActivity(type, intent).create();
            screen = controller.get();
            if (!screen.isFinishing()) {
                controller.start().postCreate(null).resume().visible();
            }
            if (signIn && screen instanceof LoginSelectorActivity) {
                // The user taps the login button; the sign-in stand-in signs the local account in.
                screen.findViewById(R.id.rl_buttons).performClick();
            }
            Activity shown = screen;
            AppUser.await(() -> shadowOf(shown).peekNextStartedActivity() != null, Duration.ofSeconds(5));
            intent = shadowOf(screen).getNextStartedActivity();
            System.out.println("started " + type.getName());
        }
        // The last screen's own calls to the server are answered before it is drawn.
        AppUser.await(() -> false, Duration.ofSeconds(Long.getLong("start.wait", 5)));
        View root = screen.getWindow().getDecorView();
        int width = screen.getResources().getDisplayMetrics().widthPixels;
        int height = screen.getResources().getDisplayMetrics().heightPixels;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("start.png", "target/start-screen.png")).getAbsoluteFile();
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved: " + png);
    }
}
