/*
 * Calls WriteArticleWidget.onReceive directly with explicit broadcasts and reads the activity it
 * started from the application's shadow. One test follows the photo button's link through
 * WritingRedirect to the writing screen and its media picker. The other checks the link each
 * remaining button opens and that the widget update broadcast starts nothing.
 */
package com.kakao.story.android.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import com.kakao.story.ui.activity.WriteArticleActivity;
import com.kakao.story.ui.redirect.WritingRedirect;
import com.kakao.story.ui.activity.MediaPickerActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.kakao.story.testing.ServerRunner;
import org.robolectric.RuntimeEnvironment;

/** Home widget: each button's broadcast opens its screen's link in a new task, tagged as from the widget. */
@RunWith(ServerRunner.class)
public class WriteArticleWidgetTest {

    /**
     * The application Robolectric sets up for the current test; the widget and the redirect both
     * run against it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The broadcast is addressed to the widget by component. getNextStartedActivity removes the
     * intent it returns, so each call sees only what this broadcast started, or null if it started
     * nothing.
     */
    private Intent receive(String action) {
        Intent broadcast = new Intent(action).setComponent(new ComponentName(app, WriteArticleWidget.class));
        new WriteArticleWidget().onReceive(app, broadcast);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void thePhotoButtonOpensTheWritingScreenOnItsMediaPicker() {
        Intent started = receive("com.kakao.story.action.ACTION_WRITE_PHOTO");

        assertEquals(Intent.ACTION_SEND, started.getAction());
        assertEquals(Uri.parse("kakaostory://writing/media"), started.getData());
        assertEquals("widget", started.getStringExtra("from"));
        // Masking isolates the NEW_TASK bit, so other flags the widget sets do not affect the
        // check; a start from a receiver's context needs this flag.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);

        // the link opens the writing screen, which goes on to the picker of photos and videos
        Intent screen = new WritingRedirect().buildIntent(app, started.getData(), false);
        assertEquals(WriteArticleActivity.class.getName(), screen.getComponent().getClassName());
        Intent picker = screen.getParcelableExtra("redirect_intent");
        assertEquals(MediaPickerActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(102, picker.getIntExtra("redirect_request_code", 0));
    }

    @Test
    public void eachButtonHasItsOwnLinkAndSystemBroadcastsOpenNothing() {
        assertEquals(Uri.parse("kakaostory://writing"), receive("com.kakao.story.action.ACTION_WRITE_POST").getData());
        assertEquals(Uri.parse("kakaostory://writing/checkin"),
                receive("com.kakao.story.action.ACTION_WRITE_CHECKIN").getData());
        assertEquals(Uri.parse("kakaostory://feeds"), receive("com.kakao.story.action.ACTION_FEED").getData());

        // receive returns null here because the update broadcast started no activity.
        assertNull(receive(AppWidgetManager.ACTION_APPWIDGET_UPDATE));
    }
}
