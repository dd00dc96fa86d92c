/*
 * Covers MessageModel.createList over org.json arrays: sender, receivers, direction, the bomb flag
 * and content decorators, including a round trip of an emoticon back to JSON. It also drives
 * WriteMessageActivity under Robolectric until the local ApiServer's store holds the sent message
 * with its background. The send test must sign in first, then open the background picker through
 * the backgrounds helper. It then waits on the main looper, because the server's answers arrive
 * there.
 */
package com.kakao.story.data.model.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.kakao.emoticon.net.response.ItemSubType;
import com.kakao.story.R;
import com.kakao.story.data.SmallProfilePair;
import com.kakao.story.data.loader.MediaItem;
import com.kakao.story.data.preferences.UserSettingPreference;
import com.kakao.story.testing.AppUser;
import com.kakao.story.ui.activity.MediaPickerActivity;
import com.kakao.story.ui.activity.message.WriteMessageActivity;
import com.kakao.story.ui.widget.HorizontalListView;
import com.kakao.story.data.model.DecoratorEmoticonModel;
import com.kakao.story.data.model.DecoratorModel;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.kakao.story.testing.ServerRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import server.ApiServer;
import server.Store;

/** Messages: a page of the message box, each message with its sender, direction and emoticon; a message written on a background. */
@RunWith(ServerRunner.class)
public class MessageParsingTest {

    /**
     * Goes through org.json rather than Gson, so createList itself decides what to do with entries
     * that are not objects.
     */
    private static List<MessageModel> read(String json) throws JSONException {
        return MessageModel.Companion.createList(new JSONArray(json));
    }

    @Test
    public void readsMessagesWithSenderTextAndEmoticon() throws JSONException {
        // The first message carries every field, including an emoticon decorator with sub type 4.
        // The second has only an id and a direction, so it shows the defaults.
        List<MessageModel> box = read("[{\"id\":31,\"type\":\"receive\",\"bomb\":true,\"has_emoticon\":true,"
                + "\"sender\":{\"id\":3,\"display_name\":\"Bo\"},\"receivers\":[{\"id\":1,\"display_name\":\"Me\"}],"
                + "\"content\":\"hi\",\"content_decorators\":[{\"type\":\"text\",\"text\":\"hi \"},"
                + "{\"type\":\"emoticon\",\"text\":\"(e)\",\"item_id\":\"4412\",\"item_sub_type\":4,\"item_ver\":2,\"resource_id\":6}]},"
                + "{\"id\":32,\"type\":\"send\"}]");

        MessageModel first = box.get(0);
        assertEquals(31L, first.getId());
        assertEquals(MessageModel.Type.RECEIVE, first.getType());
        assertTrue(first.isBomb());
        assertTrue(first.hasEmoticon());
        assertEquals("Bo", first.getSender().getDisplayName());
        assertEquals("Me", first.getReceivers().get(0).getDisplayName());

        List<DecoratorModel> parts = first.getContentDecorators();
        assertEquals(DecoratorModel.Type.TEXT, parts.get(0).getType());
        // Emoticon decorators come back as the DecoratorEmoticonModel subclass, so the cast
        // reaches the emoticon data.
        DecoratorEmoticonModel emoticon = (DecoratorEmoticonModel) parts.get(1);
        assertEquals("4412", emoticon.getEmoticon().itemId);
        // Sub type 4 is expected to read as ANIMATED_STICKER.
        assertEquals(ItemSubType.ANIMATED_STICKER, emoticon.getEmoticon().itemSubType);
        // toJSON writes the decorator back in the shape it arrived in.
        JSONObject sent = emoticon.toJSON();
        assertEquals("the emoticon is sent back as it came", 4, sent.getInt("item_sub_type"));
        assertEquals(6, sent.getInt("resource_id"));

        assertEquals(MessageModel.Type.SEND, box.get(1).getType());
        // A message with no bomb field reads as false.
        assertFalse(box.get(1).isBomb());
    }

    @Test
    public void anUnknownDirectionAndABrokenDecoratorListAreTolerated() throws JSONException {
        // "forward" is not a known direction. The decorator list holds the number 7 after a valid
        // text part, and the second array entry is a plain string.
        List<MessageModel> box = read("[{\"id\":1,\"type\":\"forward\",\"content_decorators\":[{\"type\":\"text\",\"text\":\"a\"},7]},"
                + "\"not a message\"]");
        assertEquals("entries that are not objects are skipped", 1, box.size());
        assertEquals(MessageModel.Type.UNKNOWN, box.get(0).getType());
        assertTrue("one bad decorator empties the list", box.get(0).getContentDecorators().isEmpty());
    }

    /** Messages written on a colour of the background picker and on a photo from the album are sent with their background. */
    @Test
    public void messagesOnAColourAndOnAPhotoAreSent() throws Exception {
        // signInWithAccount sets the package signature, grants the permissions and signs in. It
        // then waits until the app holds the account, so the screen can send.
        AppUser.signInWithAccount();
        Application app = RuntimeEnvironment.getApplication();
        // the device measured its keyboard before (Robolectric's input method reports none)
        UserSettingPreference.getInstance2().putInt("keyboard_height", 200);
        // The screen is addressed to one recipient, profile id 2, and the same intent is reused
        // for the second screen.
        Intent toMina = WriteMessageActivity.Companion.getIntent(app, List.of(new SmallProfilePair(2, "Mina Park", null, false)));
        // setup() takes the activity through create, start and resume, so its views exist before
        // they are clicked.
        WriteMessageActivity write = Robolectric.buildActivity(WriteMessageActivity.class, toMina).setup().get();
        HorizontalListView colours = backgrounds(write).findViewById(R.id.hlv_message_bg_colors);
        // Picks the picker's colour at position 2. The expected stored colour is read from the
        // same position of the colour array below.
        colours.performItemClick(colours.getChildAt(2), 2, 2);
        ((TextView) write.findViewById(R.id.mact_message)).setText("Hello in colour");
        write.findViewById(R.id.btn_send).performClick();
        Store store = ApiServer.running().store;
        // The colour is masked with 0xffffff to drop its alpha and written as a decimal number. An
        // opaque 0xFF112233 would give "1122867".
        String colour = "{\"background\":{\"type\":\"color\",\"value\":\"" + (app.getResources().obtainTypedArray(R.array.message_bg_items_color).getColor(2, 0) & 0xffffff) + "\"}}";
        // The main looper is pumped for up to 10 s until exactly one stored message has this exact
        // object.
        assertTrue(AppUser.await(() -> store.count("messages", m -> colour.equals(Store.str(m, "object"))) == 1, Duration.ofSeconds(10)));

        // Writes a real 40×30 PNG into the cache directory, so the album pick has a file to send.
        File photo = new File(app.getCacheDir(), "photo.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A second, fresh screen holds the photo message, so the state of the colour screen does
        // not carry over.
        WriteMessageActivity second = Robolectric.buildActivity(WriteMessageActivity.class, toMina).setup().get();
        backgrounds(second).findViewById(R.id.rl_image_from_album).performClick();
        // The album button starts the picker for a result. The test answers that same request with
        // RESULT_OK and a media item made from the file.
        shadowOf(second).receiveResult(shadowOf(second).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra(MediaPickerActivity.MEDIA_SELECTION, MediaItem.FileMediaItemFactory.fromFile(photo)));
        second.findViewById(R.id.btn_send).performClick();
        // Only the image message contains an "image" type, so a count of 1 separates it from the
        // colour message.
        assertTrue(AppUser.await(() -> store.count("messages", m -> Store.str(m, "object").contains("\"type\":\"image\"")) == 1,
                Duration.ofSeconds(10)));
    }

    /** Taps the screen's background button; returns the picker it opens. */
    private static View backgrounds(WriteMessageActivity write) throws InterruptedException {
        // The picker is a DialogFragment tagged "menu_dialog" that appears only after the main
        // looper runs, so the loop waits for both the fragment and its dialog. The one-element
        // array lets the lambda hand the fragment out.
        write.findViewById(R.id.btn_select_bg).performClick();
        DialogFragment[] menu = new DialogFragment[1];
        assertTrue(AppUser.await(() -> (menu[0] = (DialogFragment) write.getSupportFragmentManager().findFragmentByTag("menu_dialog")) != null
                && menu[0].getDialog() != null, Duration.ofSeconds(5)));
        // The picker's views live in the dialog's own window, so they are searched from its decor
        // view and not from the activity.
        return menu[0].getDialog().getWindow().getDecorView();
    }
}
