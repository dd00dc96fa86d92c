/*
 * Turns key/value maps into PushMessageModel through PushMessageModel.create and checks what
 * PushNotifier and RedirectType make of them. The checks cover the scheme URI's query parameters,
 * the intent a tapped push opens, and the notification id built from link and type. They also
 * cover the stored badge counts, how unreadable payload fields fall back, and a posted
 * notification built from a local image. The tests run under ServerRunner on Robolectric and use
 * the app's singleton notifier and preferences.
 */
package app.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import app.prefs.RequestParamPreference;
import app.redirect.RedirectType;
import com.kakao.story.data.model.PushMessageModel;
import com.kakao.story.ui.article_detail.ArticleDetailActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.kakao.story.testing.AppUser;
import com.kakao.story.testing.ServerRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

/** Push messages: a pushed payload becomes the notification's link, id and launcher badge. */
@RunWith(ServerRunner.class)
public class PushNotificationTest {

    /**
     * Arguments are read in key, value pairs, so an odd count throws
     * ArrayIndexOutOfBoundsException at keyValues[i + 1]; no arguments give an empty payload.
     */
    private static PushMessageModel push(String... keyValues) {
        Map<String, String> data = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            data.put(keyValues[i], keyValues[i + 1]);
        }
        return PushMessageModel.create(data);
    }

    @Test
    public void aCommentPushOpensItsArticleWhenTapped() {
        Context context = RuntimeEnvironment.getApplication();
        PushMessageModel model = push("msg", "Bo commented", "scheme", "kakaostory://activities/5_55",
                "msgType", "comment", "puid2", "p9", "badge", "2");

        // The built URI carries from=push, pushType taken from msgType, and puid taken from the
        // payload's puid2.
        Uri uri = PushNotifier.buildSchemeUri(model);
        assertEquals("push", uri.getQueryParameter("from"));
        assertEquals("comment", uri.getQueryParameter("pushType"));
        assertEquals("p9", uri.getQueryParameter("puid"));

        // The article id "5_55" comes from the path of the activities link, and the push type
        // travels on as an intent extra.
        Intent detail = RedirectType.findIntent(context, new Intent(Intent.ACTION_VIEW, uri), false);
        assertEquals(ArticleDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("5_55", detail.getStringExtra("article_id"));
        assertEquals("comment", detail.getStringExtra("EXTRA_PUSH_TYPE"));
    }

    @Test
    public void pushesForTheSameLinkAndTypeShareOneNotification() {
        // The same link and type always give the same id, so a later push replaces the earlier
        // notification; changing only the type gives another id.
        int id = PushNotifier.getNotificationId("kakaostory://activities/5_55", "comment");
        assertEquals(id, PushNotifier.getNotificationId("kakaostory://activities/5_55", "comment"));
        assertNotEquals(id, PushNotifier.getNotificationId("kakaostory://activities/5_55", "like"));
        // With no link, the id is the hashCode of the notifications URI, and a payload without a
        // scheme also builds that URI.
        assertEquals(Uri.parse("kakaostory://notifications").hashCode(), PushNotifier.getNotificationId(null, "comment"));
        assertEquals(PushNotifier.buildSchemeUri(push()), Uri.parse("kakaostory://notifications"));
    }

    @Test
    public void badgeRisesOnlyWhenThePushedCountExceedsTheLocalOne() {
        PushNotifier notifier = PushNotifier.getInstance();
        RequestParamPreference counts = RequestParamPreference.getInstance();
        // Starts from known local counts: 3 notifications and 1 message.
        notifier.updateBadgeCounts(3, 1);

        Intent open = new Intent();
        boolean message = notifier.handleSpecialPush(Uri.parse("kakaostory://profiles/7"), open,
                push("msg", "x", "badge", "5"));
        // A profile link is not a message push, so false comes back. The stored notification count
        // goes from 3 to 4, not to the pushed 5.
        assertFalse(message);
        assertEquals(4, counts.getLastNotificationCount());

        // The same push again leaves the count at 4, and the message count stays 1.
        notifier.handleSpecialPush(Uri.parse("kakaostory://profiles/7"), open, push("msg", "x", "badge", "5"));
        assertEquals(4, counts.getLastNotificationCount());
        assertEquals(1, counts.getLastMessageCount());
    }

    @Test
    public void payloadNumbersAndFlagsFallBackSafely() {
        // The badge "many" can't be parsed and becomes 0, without stopping sentAt from being read
        // as 1000. notAlert "TRUE" makes shouldIgnore true, and the missing user id gives -1.
        PushMessageModel model = push("badge", "many", "sentAt", "1000", "notAlert", "TRUE", "msgType", "check_app");
        assertEquals(0, model.getBadge());
        assertEquals("an unreadable badge keeps sentAt", 1000, model.getSentAt());
        assertTrue(model.shouldIgnore());
        assertEquals(-1, model.getUserId());
        assertEquals(PushMessageModel.PushMessageType.CHECKAPP, model.getPushMessageType());
        // "Comment" with a capital C is not matched as the comment type, so it falls back to
        // NORMAL.
        assertEquals(PushMessageModel.PushMessageType.NORMAL, push("msgType", "Comment").getPushMessageType());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the content image is decoded
    public void aPushWithOnlyAContentImageShowsThatImage() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A real 40x30 PNG is written to the cache directory, so image_url points to a local file
        // that can be decoded.
        File image = new File(context.getCacheDir(), "push-content.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PushMessageModel model = push("msg", "Bo posted a photo", "scheme", "kakaostory://activities/5_56",
                "msgType", "article", "image_url", image.getAbsolutePath());
        // Grants the app's runtime permissions before posting, so the notification is not blocked.
        AppUser.grantPermissions();
        PushNotifier notifier = PushNotifier.getInstance();
        int id = PushNotifier.getNotificationId("kakaostory://activities/5_56", "article");

        // The messaging service hands pushes over on a worker thread, where the images load.
        Thread worker = new Thread(() -> notifier.showNotification(id, new Intent(Intent.ACTION_VIEW), model, false));
        worker.start();
        // Waits at most 20 seconds for the worker, then runs whatever it posted to the main looper
        // before the notification is read.
        worker.join(20000);
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = Shadows.shadowOf(manager).getNotification(id);
        // The BigPictureStyle template shows that the content image was used as the big picture.
        assertEquals("android.app.Notification$BigPictureStyle", shown.extras.getString(Notification.EXTRA_TEMPLATE));
    }
}
