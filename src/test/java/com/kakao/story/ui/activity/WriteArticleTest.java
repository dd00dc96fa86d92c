package com.kakao.story.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.exifinterface.media.ExifInterface;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonObject;
import com.kakao.story.R;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.preferences.AppConfigPreference;
import com.kakao.story.ui.actiontag.ActionTagHomeActivity;
import com.kakao.story.data.loader.MediaItem;
import com.kakao.story.media.ImageEditInfo;
import com.kakao.story.media.MediaEditInfo;
import com.kakao.story.testing.AppUser;
import com.kakao.story.testing.ServerRunner;
import com.kakao.story.ui.activity.main.FeedListTest;
import com.kakao.story.ui.activity.main.MainTabFragmentActivity;
import com.kakao.story.ui.evrivex.EvriVexActivity;
import com.kakao.story.ui.evrivex.ProfileRelationTest;
import com.kakao.story.ui.activity.policy.LocationPolicyChangeActivity;
import com.kakao.story.ui.layout.main.feed.BaseFeedItemLayout;
import com.kakao.story.ui.locationsearch.LocationSearchActivity;
import com.kakao.story.ui.permission.PermissionTranslucentActivity;
import com.kakao.story.ui.article_detail.ArticleDetailActivity;
import com.kakao.story.ui.article_detail.permission.PermissionSettingActivity;
import com.kakao.story.ui.widget.ClearableEditText;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import app.feed.PostingManager;
import app.prefs.AccountPreference;
import server.ApiServer;
import server.Store;

/**
 * Writing a post with text and a photo: the photo is uploaded, the post is on the server and the feed lists it; a
 * post with a link; the permission screen of one's own post; the place search.
 */
@RunWith(ServerRunner.class)
public class WriteArticleTest {

    @Test
    public void aPostWithTextAndAPhotoIsUploadedAndListedInTheFeed() throws Exception {
        AppUser.signInWithAccount();
        Store store = ApiServer.running().store;
        Application app = RuntimeEnvironment.getApplication();
        File photo = new File(app.getCacheDir(), "photo.jpg");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // taken where the camera knew its place (Seoul City Hall)
        ExifInterface exif = new ExifInterface(photo.getPath());
        exif.setLatLong(37.5663, 126.9779);
        exif.saveAttributes();

        // the feed's media button: the writing screen opens the media picker first
        WriteArticleActivity write = Robolectric.buildActivity(WriteArticleActivity.class,
                WriteArticleActivity.getAllMediaRedirectionIntent(app)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult picker = shadowOf(write).getNextStartedActivityForResult();
        assertEquals(MediaPickerActivity.class.getName(), picker.intent.getComponent().getClassName());
        // the photo picked and passed on as the picker and editor answer
        MediaSelectionInfo selection = new MediaSelectionInfo(10);
        MediaItem item = MediaItem.FileMediaItemFactory.fromFile(photo);
        selection.add(item);
        ArrayList<MediaEditInfo> edits = new ArrayList<>();
        edits.add(new ImageEditInfo(item.getUri()));
        shadowOf(write).receiveResult(picker.intent, Activity.RESULT_OK, new Intent()
                .putExtra(MediaPickerActivity.MEDIA_SELECTION, selection)
                .putParcelableArrayListExtra("EXTRA_KEY_MEDIA_EDIT_INFO", edits));
        shadowOf(Looper.getMainLooper()).idle();

        write.layout.contentEditText.setText("A walk by the river #cheers");
        // the screen shows the photo with its caption and delete, the offer to suggest places from the photo's
        // location, the rows and every button of its bar
        assertTrue(AppUser.await(() -> AppUser.shows(write.getWindow().getDecorView(),
                app.getString(R.string.label_for_location_suggestion_from_media)), Duration.ofSeconds(5)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(List.of(), AppUser.unusableControls(write.getWindow().getDecorView()));
        write.getToolbar().getMenu().findItem(R.id.action_post).getActionView().findViewById(R.id.tv_post).performClick();
        assertTrue(AppUser.await(() -> !store.where("activities", a -> "A walk by the river #cheers".equals(Store.str(a, "content"))).isEmpty(),
                Duration.ofSeconds(20)));

        JsonObject post = store.where("activities", a -> "A walk by the river #cheers".equals(Store.str(a, "content"))).get(0);
        assertEquals("1", Store.str(post, "actor_id"));
        assertEquals("image", Store.str(post, "media_type"));
        JsonObject media = post.getAsJsonArray("media").get(0).getAsJsonObject();
        String file = Store.str(media, "media_path").replace("files/", "");
        assertTrue("the uploaded bytes are stored", store.file(file).length > 0);

        // the feed lists it on top
        MainTabFragmentActivity main = Robolectric.buildActivity(MainTabFragmentActivity.class).setup().get();
        assertTrue(AppUser.await(() -> AppUser.shows(main.getWindow().getDecorView(), "A walk by the river"), Duration.ofSeconds(10)));

        // its edit screen, a second photo added: the upload's progress fills the edit screen's bar and the post holds both
        RecyclerView list = main.findViewById(R.id.lv_list);
        assertTrue(AppUser.await(() -> row(list, "A walk by the river") != null, Duration.ofSeconds(10)));
        ActivityModel model = (ActivityModel) ((BaseFeedItemLayout<?, ?>) row(list, "A walk by the river").getTag()).model;
        assertEquals("its photo carries its tag's effect", 1, ((com.kakao.story.data.model.MediaModel) model.getMedia().get(0)).getActionEffectCode());
        UpdateArticleActivity update = Robolectric.buildActivity(UpdateArticleActivity.class, UpdateArticleActivity.getEditIntent(main, model)).setup().get();
        assertTrue(AppUser.await(() -> !update.layout.getWaitingDialogHelper().getDialog().isShowing()
                && PostingManager.SingletonHolder.INSTANCE.futures.isEmpty(), Duration.ofSeconds(10)));
        File photo2 = new File(app.getCacheDir(), "photo2.jpg");
        bitmap.eraseColor(0xffcc6633);
        try (FileOutputStream out = new FileOutputStream(photo2)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        update.layout.addMediaLayout.performClick();
        ShadowActivity.IntentForResult add = shadowOf(update).getNextStartedActivityForResult();
        assertEquals(MediaPickerActivity.class.getName(), add.intent.getComponent().getClassName());
        MediaSelectionInfo both = add.intent.getParcelableExtra(MediaPickerActivity.BEFORE_SELECTED);
        ArrayList<MediaEditInfo> bothEdits = add.intent.getParcelableArrayListExtra("EXTRA_KEY_MEDIA_EDIT_INFO");
        MediaItem item2 = MediaItem.FileMediaItemFactory.fromFile(photo2);
        both.add(item2);
        bothEdits.add(new ImageEditInfo(item2.getUri()));
        shadowOf(update).receiveResult(add.intent, Activity.RESULT_OK, new Intent()
                .putExtra(MediaPickerActivity.MEDIA_SELECTION, both)
                .putParcelableArrayListExtra("EXTRA_KEY_MEDIA_EDIT_INFO", bothEdits));
        shadowOf(Looper.getMainLooper()).idle();
        update.getToolbar().getMenu().findItem(R.id.action_post).getActionView().findViewById(R.id.tv_post).performClick();
        assertTrue(AppUser.await(update::isFinishing, Duration.ofSeconds(20)));
        assertEquals(2, store.where("activities", a -> String.valueOf(Store.str(a, "content")).startsWith("A walk by the river #cheers")).get(0).getAsJsonArray("media").size());
        // the feed opened again: the row of its two photos finds its tag's effect, the page dots stand 1dp above its foot
        RecyclerView reloaded = Robolectric.buildActivity(MainTabFragmentActivity.class).setup().get().findViewById(R.id.lv_list);
        assertTrue("the row's page dots take the effect's margin", AppUser.await(() -> row(reloaded, "A walk by the river") != null
                && row(reloaded, "A walk by the river").findViewById(R.id.vg_indicator).isShown() && ((ViewGroup.MarginLayoutParams) row(reloaded,
                "A walk by the river").findViewById(R.id.vg_indicator).getLayoutParams()).bottomMargin == Math.round(app.getResources().getDisplayMetrics().density), Duration.ofSeconds(10)));
        android.widget.ProgressBar bar = update.layout.getWaitingDialogHelper().getDialog().findViewById(R.id.upload_progress);
        assertTrue("the edit screen's bar is full once its photo is uploaded, was " + bar.getProgress() + "/" + bar.getMax(),
                bar.getProgress() > 0 && bar.getProgress() == bar.getMax());

        // edited again, its last photo deleted: the post holds the first photo alone, the one stored
        UpdateArticleActivity again = Robolectric.buildActivity(UpdateArticleActivity.class, UpdateArticleActivity.getEditIntent(main, model)).setup().get();
        assertTrue(AppUser.await(() -> again.layout.thumbnailScrollView.container.getChildCount() == 2, Duration.ofSeconds(10)));
        again.layout.thumbnailScrollView.container.getChildAt(1).findViewById(R.id.iv_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        again.getToolbar().getMenu().findItem(R.id.action_post).getActionView().findViewById(R.id.tv_post).performClick();
        assertTrue(AppUser.await(again::isFinishing, Duration.ofSeconds(20)));
        com.google.gson.JsonArray kept = store.where("activities", a -> String.valueOf(Store.str(a, "content")).startsWith("A walk by the river #cheers")).get(0).getAsJsonArray("media");
        assertEquals(1, kept.size());
        assertEquals(media, kept.get(0));
    }

    /** One's own photo post of the seed (two photos), its row menu's Edit: both photos show; new words completed are stored with both. */
    @Test
    public void aPhotoPostsRowMenuEditShowsItsPhotosAndStoresTheNewWords() throws Exception {
        AppUser.signInWithAccount();
        Store store = ApiServer.running().store;
        MainTabFragmentActivity main = Robolectric.buildActivity(MainTabFragmentActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.lv_list);
        assertTrue(AppUser.await(() -> {
            list.scrollBy(0, list.getHeight() / 2);
            return row(list, "Two photos from the trail") != null;
        }, Duration.ofSeconds(15)));
        row(list, "Two photos from the trail").findViewById(R.id.iv_menu).performClick();
        ProfileRelationTest.pick(main.getString(R.string.title_edit));
        UpdateArticleActivity update = Robolectric.buildActivity(UpdateArticleActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertTrue("the edit screen shows the words and both photos", AppUser.await(() -> AppUser.shows(update.getWindow().getDecorView(), "Two photos from the trail")
                && update.layout.thumbnailScrollView.container.getChildCount() == 2, Duration.ofSeconds(10)));
        update.layout.contentEditText.setText("Two photos from the ridge trail");
        update.getToolbar().getMenu().findItem(R.id.action_post).getActionView().findViewById(R.id.tv_post).performClick();
        assertTrue(AppUser.await(update::isFinishing, Duration.ofSeconds(20)));
        JsonObject post = store.get("activities", "1_6");
        assertEquals("Two photos from the ridge trail", Store.str(post, "content"));
        assertEquals(2, post.getAsJsonArray("media").size());
    }

    /**
     * A post for chosen friends: the audience list's "Selected friends" row shows and opens the friend picker; Mina
     * found by the picker's search and picked there with "must read" ticked, the post is stored and shown as must read, in
     * her feed and not in Joon's, a friend it doesn't name.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPostForSelectedFriendsIsReadByThemAlone() throws Exception {
        AppUser.signInWithAccount();
        AppUser.post("1_89", "1", "Lanterns at dusk #lanterns #dusk", "text", "2026-10-01T07:00:00Z"); // tags one used
        Application app = RuntimeEnvironment.getApplication();
        WriteArticleActivity write = Robolectric.buildActivity(WriteArticleActivity.class, WriteArticleActivity.getIntent(app)).setup().windowFocusChanged(true).get();
        shadowOf(Looper.getMainLooper()).idle();
        // "#" typed: the list ends with its delete-all row; the X on a used tag's row in it takes the tag off the list a
        // write screen opened afresh loads
        assertTrue(AppUser.await(() -> write.layout.hashtagAdapter.usedHashTags.size() == 2, Duration.ofSeconds(5)));
        write.layout.contentEditText.append("#");
        assertTrue(AppUser.await(() -> shadowOf(app).getLatestPopupWindow() != null
                && labelled(shadowOf(app).getLatestPopupWindow().getContentView(), "lanterns") != null, Duration.ofSeconds(5)));
        assertTrue("the delete-all row reads its words", AppUser.reads(labelled(shadowOf(app).getLatestPopupWindow().getContentView(), "Delete all recent hashtags")));
        View tagsPopup = shadowOf(app).getLatestPopupWindow().getContentView();
        View used = labelled(shadowOf(app).getLatestPopupWindow().getContentView(), "lanterns");
        while (used.findViewById(R.id.iv_delete) == null) used = (View) used.getParent();
        int bareLeft = used.findViewById(R.id.tv_content).getLeft(), rowWidth = used.getWidth();
        used.findViewById(R.id.iv_delete).performClick();
        AppUser.await(() -> write.layout.hashtagAdapter.usedHashTags.size() == 1, Duration.ofSeconds(5));
        WriteArticleActivity fresh = Robolectric.buildActivity(WriteArticleActivity.class, WriteArticleActivity.getIntent(app)).setup().windowFocusChanged(true).get();
        List<?> tags = fresh.layout.hashtagAdapter.usedHashTags;
        assertTrue(AppUser.await(() -> !tags.isEmpty(), Duration.ofSeconds(5)));
        assertEquals("the used tags a new write screen lists", "[#dusk]", tags.toString());
        write.layout.permissionSpinner.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View audiences = shadowOf(app).getLatestPopupWindow().getContentView();
        assertEquals(List.of(), AppUser.unusableControls(audiences));
        View selected = labelled(audiences, app.getString(R.string.permission_partial));
        while (!selected.hasOnClickListeners()) selected = (View) selected.getParent();
        selected.performClick();
        ShadowActivity.IntentForResult picking = shadowOf(write).getNextStartedActivityForResult();
        SelectFriendsActivity picker = Robolectric.buildActivity(SelectFriendsActivity.class, picking.intent).setup().get();
        View pickerScreen = picker.getWindow().getDecorView();
        assertTrue(AppUser.await(() -> AppUser.shows(pickerScreen, "Mina Park"), Duration.ofSeconds(10)));
        assertEquals(List.of(), AppUser.unusableControls(pickerScreen));
        // nobody picked: no must-read check; the search field keeps the friends of the typed name
        assertFalse(picker.findViewById(R.id.cb_must_read).isShown());
        TextView search = picker.findViewById(R.id.et_search);
        assertTrue("a search field", search != null && search.isShown());
        FeedListTest.tap(picker, search);
        search.setText("Mina");
        View list = picker.findViewById(R.id.lv_list);
        assertTrue(AppUser.await(() -> !AppUser.shows(list, "Joon Lee") && AppUser.shows(list, "Mina Park"), Duration.ofSeconds(5)));
        int unpicked = checkColour(list, "Mina Park");
        View mina = labelled(list, "Mina Park");
        while (!mina.hasOnClickListeners()) mina = (View) mina.getParent();
        FeedListTest.tap(picker, mina);
        // picked: her row's check turns, and the must-read row shows its check with its words
        assertTrue("picked check differs", checkColour(list, "Mina Park") != unpicked);
        View mustRead = picker.findViewById(R.id.rl_must_read);
        assertTrue("the must-read row with its words", AppUser.shows(mustRead, app.getString(R.string.must_read_setting)) && mustRead.findViewById(R.id.cb_must_read).isShown());
        assertEquals(List.of(), AppUser.unusableControls(pickerScreen));
        FeedListTest.tap(picker, mustRead.findViewById(R.id.cb_must_read)); // must read
        shadowOf(picker).clickMenuItem(R.id.action_commit);
        shadowOf(write).receiveResult(picking.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        // "#" typed in the post for selected friends: the tag popup's first row reads that its tags are not seen by others
        write.layout.contentEditText.append(" #");
        assertTrue("the guide row reads its words", AppUser.await(() -> AppUser.reads(labelled(tagsPopup,
                "Others can't see this post's hashtags while the post isn't public.")), Duration.ofSeconds(5)));
        // "#du" typed: the used tag's row shows its mark, its words just after it at the row's left (as at a bare "#"), tall enough to tap;
        // "@Mi" on the screen opened afresh (which knows the friends): her row shows her name after her picture, no tag mark or delete button
        write.layout.contentEditText.append("du");
        assertTrue("the used tag's words at the row's left, after its shown mark, on a row tall enough to tap; a mention row without tag marks", AppUser.await(() -> {
            TextView words = labelled(tagsPopup, "dusk");
            View mark = words == null ? null : ((View) words.getParent()).findViewById(R.id.iv_used_tag);
            return mark != null && mark.isShown() && mark.getWidth() > 0 && words.getLeft() >= mark.getRight() && words.getLeft() < rowWidth / 4
                    && bareLeft < rowWidth / 4 && ((View) words.getParent()).getHeight() >= 48 * app.getResources().getDisplayMetrics().density;
        }, Duration.ofSeconds(5)) && fresh.layout.contentEditText.getText().append("@Mi") != null && AppUser.await(() -> {
            TextView name = labelled(shadowOf(app).getLatestPopupWindow().getContentView(), "Mina Park");
            View mention = name == null ? null : (View) name.getParent();
            return mention != null && name.getLeft() > mention.findViewById(R.id.iv_profile).getRight() && !mention.findViewById(R.id.iv_action_tag).isShown()
                    && !mention.findViewById(R.id.iv_delete).isShown();
        }, Duration.ofSeconds(5)));
        write.layout.contentEditText.setText("Only for Mina");
        write.getToolbar().getMenu().findItem(R.id.action_post).getActionView().findViewById(R.id.tv_post).performClick();
        Store store = ApiServer.running().store;
        assertTrue(AppUser.await(() -> store.count("activities", a -> "Only for Mina".equals(Store.str(a, "content"))
                && "P".equals(Store.str(a, "permission"))) == 1, Duration.ofSeconds(20)));
        assertFalse("no error dialog", ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // stored as must read, and the post's menu in one's own feed says so
        assertTrue("stored as must read", store.count("activities", a -> "Only for Mina".equals(Store.str(a, "content")) && "true".equals(Store.str(a, "is_must_read"))) == 1);
        for (int k = 1; k <= 4; k++) AppUser.post("1_9" + k, "1", "Public note " + k, "text", "2026-11-1" + k + "T07:00:00Z"); // rows after it
        AppUser.post("1_95", "1", "For close friends", "text", "2026-11-15T07:00:00Z").addProperty("permission", "P"); // not must read: the badge
        MainTabFragmentActivity main = Robolectric.buildActivity(MainTabFragmentActivity.class).setup().get();
        assertTrue(AppUser.await(() -> row(main.findViewById(R.id.lv_list), "Only for Mina") != null, Duration.ofSeconds(10)));
        FeedListTest.tap(main, row(main.findViewById(R.id.lv_list), "Only for Mina").findViewById(R.id.iv_menu));
        assertTrue("menu says must read", AppUser.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Selected friends, Must read(1)"));
        ShadowDialog.getLatestDialog().dismiss();
        // its feed row: the time, a drawn dot and the count one after another; its writer's home's date row the same
        View feedRow = row(main.findViewById(R.id.lv_list), "Only for Mina");
        FeedListTest.tap(main, feedRow.findViewById(R.id.tv_name));
        Activity home = Robolectric.buildActivity(EvriVexActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertTrue(AppUser.await(() -> FeedListTest.scrolledTo(home.findViewById(R.id.rv_list), "Only for Mina") != null, Duration.ofSeconds(10)));
        View homeRow = FeedListTest.scrolledTo(home.findViewById(R.id.rv_list), "Only for Mina");
        for (View time : new View[] {feedRow.findViewById(R.id.tv_time), homeRow.findViewById(R.id.tv_time_profile_home)}) {
            View r = (View) time.getParent(), dot = r.findViewById(R.id.tv_divider_dot);
            TextView count = r.findViewById(R.id.tv_partial_friends_count);
            assertTrue(time.getResources().getResourceEntryName(time.getId()) + ": count and dot", AppUser.shows(r, "Shared with 1 friends") && AppUser.reads(count) && AppUser.apart(time, dot)
                    && AppUser.apart(dot, count) && dot.getWidth() > 0 && ProfileRelationTest.drawnOn(dot, 0.5f) != Color.WHITE);
            assertTrue("the arrow within the count's line", count.getCompoundDrawables()[2].getIntrinsicHeight() <= count.getLineHeight());
        }
        for (View r : new View[] {FeedListTest.scrolledTo(main.findViewById(R.id.lv_list), "For close friends"), FeedListTest.scrolledTo(home.findViewById(R.id.rv_list), "For close friends")}) {
            TextView count = r.findViewById(R.id.tv_partial_friends_count);
            assertTrue("the badge within the count's line", count.isShown() && count.getCompoundDrawables()[0].getIntrinsicHeight() <= count.getLineHeight());
        }
        // a public post's row after it, once it is scrolled past, in the feed and on the home: no dot
        for (View r : new View[] {FeedListTest.scrolledTo(main.findViewById(R.id.lv_list), "Public note 2"),
                FeedListTest.scrolledTo(home.findViewById(R.id.rv_list), "Public note 2")}) {
            assertFalse("no dot on a public post's row", r.findViewById(R.id.tv_divider_dot).isShown());
        }
        // the picker opened again lists the choice by its friend's name, and its remove button takes it off the list and
        // off the server (the picker opened once more lists none)
        SelectFriendsActivity again = selectedFriendsPicker();
        assertTrue(AppUser.await(() -> recentChoice(again) != null, Duration.ofSeconds(10)));
        assertTrue(AppUser.shows(recentChoice(again), "Mina Park"));
        assertEquals(List.of(), AppUser.unusableControls(recentChoice(again)));
        recentChoice(again).findViewById(R.id.iv_delete).performClick();
        assertTrue(AppUser.await(() -> recentChoice(again) == null, Duration.ofSeconds(10)));
        SelectFriendsActivity later = selectedFriendsPicker();
        assertFalse(AppUser.await(() -> recentChoice(later) != null, Duration.ofSeconds(3)));
        assertTrue("in Mina's feed", feedOf("2", "Only for Mina"));
        assertFalse("not in Joon's", feedOf("3", "Only for Mina"));
        // its detail says how many friends it is for, to its writer and to Mina
        assertTrue("the writer's detail", AppUser.shows(detailOf("1", "Only for Mina"), "Shared with 1 friends"));
        View minas = detailOf("2", "Only for Mina");
        assertTrue("Mina's detail", AppUser.shows(minas, "Shared with 1 friends"));
        // Mina's tap on the count opens the list of the friends it is for, titled as its audience
        Activity minasDetail = (Activity) labelled(minas, "Shared with 1 friends").getContext();
        FeedListTest.tap(minasDetail, labelled(minas, "Shared with 1 friends"));
        Activity friends = Robolectric.buildActivity(MustReadFriendsListActivity.class, shadowOf(minasDetail).getNextStartedActivity()).setup().get();
        assertTrue("the friends it is for", AppUser.await(() -> AppUser.shows(friends.getWindow().getDecorView(), "Mina Park"), Duration.ofSeconds(10)));
        assertEquals("Selected friends", AppUser.barTitle(friends));
        // Mina on its writer's home: its time, a dot and the count one after another
        System.setProperty("signin.account.id", "2");
        try {
            AppUser.signInWithAccount();
            Activity writers = Robolectric.buildActivity(EvriVexActivity.class, EvriVexActivity.Launcher.intentForProfileId(app, 1)).setup().get();
            assertTrue(AppUser.await(() -> FeedListTest.scrolledTo(writers.findViewById(R.id.rv_list), "Only for Mina") != null, Duration.ofSeconds(10)));
            View r = FeedListTest.scrolledTo(writers.findViewById(R.id.rv_list), "Only for Mina"), dot = r.findViewById(R.id.tv_divider_dot);
            assertTrue("Mina's home row: time, dot, count", dot.isShown() && dot.getWidth() > 0 && AppUser.apart(r.findViewById(R.id.tv_time_profile_home), dot)
                    && AppUser.apart(dot, r.findViewById(R.id.tv_partial_friends_count)));
        } finally {
            System.clearProperty("signin.account.id");
        }
    }

    /** The select-friends screen that a new write screen opens for "Selected friends", once it lists the friends. */
    private static SelectFriendsActivity selectedFriendsPicker() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WriteArticleActivity write = Robolectric.buildActivity(WriteArticleActivity.class, WriteArticleActivity.getIntent(app)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        write.layout.permissionSpinner.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View selected = labelled(shadowOf(app).getLatestPopupWindow().getContentView(), app.getString(R.string.permission_partial));
        while (!selected.hasOnClickListeners()) selected = (View) selected.getParent();
        selected.performClick();
        SelectFriendsActivity picker = Robolectric.buildActivity(SelectFriendsActivity.class, shadowOf(write).getNextStartedActivityForResult().intent).setup().get();
        assertTrue(AppUser.await(() -> AppUser.shows(picker.getWindow().getDecorView(), "Mina Park"), Duration.ofSeconds(10)));
        return picker;
    }

    /** The colour of the check on the listed friend's row. */
    private static int checkColour(View list, String name) {
        View row = labelled(list, name);
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        return ((GradientDrawable) ((ImageView) row.findViewById(R.id.iv_check)).getDrawable()).getColor().getDefaultColor();
    }

    /** The shown row of a recent selected-friends choice on the picker (the row its friends' pictures stand in). */
    private static View recentChoice(SelectFriendsActivity picker) {
        View pictures = picker.findViewById(R.id.mpv_profile_thumbnail);
        return pictures != null && pictures.isShown() ? (View) pictures.getParent() : null;
    }

    /** Whether the account's feed, as its app loads it, shows the words once its rows show. */
    private static boolean feedOf(String account, String words) throws Exception {
        System.setProperty("signin.account.id", account);
        try {
            AppUser.signInWithAccount();
            MainTabFragmentActivity main = Robolectric.buildActivity(MainTabFragmentActivity.class).setup().get();
            RecyclerView list = main.findViewById(R.id.lv_list);
            assertTrue(AppUser.await(() -> list.getChildCount() > 1, Duration.ofSeconds(10)));
            return AppUser.await(() -> row(list, words) != null, Duration.ofSeconds(2));
        } finally {
            System.clearProperty("signin.account.id");
        }
    }

    /** The detail of the post with these words, opened from its row in the account's feed. */
    private static View detailOf(String account, String words) throws Exception {
        System.setProperty("signin.account.id", account);
        try {
            AppUser.signInWithAccount();
            MainTabFragmentActivity main = Robolectric.buildActivity(MainTabFragmentActivity.class).setup().get();
            assertTrue(AppUser.await(() -> row(main.findViewById(R.id.lv_list), words) != null, Duration.ofSeconds(10)));
            row(main.findViewById(R.id.lv_list), words).findViewById(R.id.ll_feed_comment_button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            View detail = Robolectric.buildActivity(ArticleDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get().getWindow().getDecorView();
            assertTrue(AppUser.await(() -> AppUser.shows(detail, words), Duration.ofSeconds(10)));
            return detail;
        } finally {
            System.clearProperty("signin.account.id");
        }
    }

    private static TextView labelled(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) return (TextView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = labelled(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void aPostSharedWithACommentIsDrawnAsAShareAndItsEditScreenLoadsIt() throws Exception {
        AppUser.signInWithAccount();
        Application app = RuntimeEnvironment.getApplication();
        WriteArticleActivity write = Robolectric.buildActivity(WriteArticleActivity.class,
                WriteArticleActivity.getShareIntent(app, "3_3", null)).setup().get();
        write.layout.contentEditText.setText("Look at this one");
        write.getToolbar().getMenu().findItem(R.id.action_post).getActionView().findViewById(R.id.tv_post).performClick();

        // the feed draws it with the shared post of Joon's inside
        MainTabFragmentActivity main = Robolectric.buildActivity(MainTabFragmentActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.lv_list);
        assertTrue(AppUser.await(() -> row(list, "Look at this one") != null, Duration.ofSeconds(15)));
        View row = row(list, "Look at this one");
        assertTrue("drawn as a share", AppUser.shows(row, "Joon Lee") && AppUser.shows(row, "Coffee and a good book"));

        // the edit screen, opened with the intent the feed's edit builds, loads the post from the server
        ActivityModel model = (ActivityModel) ((BaseFeedItemLayout<?, ?>) row.getTag()).model;
        Activity update = Robolectric.buildActivity(UpdateArticleActivity.class, UpdateArticleActivity.getEditIntent(main, model)).setup().get();
        // its waiting dialog closes once the post is fetched, and no error dialog takes its place
        assertTrue(AppUser.await(() -> AppUser.shows(update.getWindow().getDecorView(), "Look at this one")
                && (ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing()), Duration.ofSeconds(10)));
    }

    /** The place button: Agree on the location terms dialog opens the terms, agreed there is stored; a search that finds nothing after one that found places says so, and offers the words searched as a place. */
    @Test
    public void thePlaceSearchAsksForTheTermsAndShowsEachSearchsResult() throws Exception {
        AppUser.signInWithAccount();
        Application app = RuntimeEnvironment.getApplication();
        WriteArticleActivity write = Robolectric.buildActivity(WriteArticleActivity.class, WriteArticleActivity.getIntent(app)).setup().get();
        write.layout.locationContainer.performClick();
        LocationSearchActivity search = Robolectric.buildActivity(LocationSearchActivity.class, shadowOf(write).getNextStartedActivityForResult().intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult terms = shadowOf(search).getNextStartedActivityForResult();
        assertEquals(LocationPolicyChangeActivity.class.getName(), terms.intent.getComponent().getClassName());
        Activity policy = Robolectric.buildActivity(LocationPolicyChangeActivity.class, terms.intent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.emptyList(), AppUser.unusableControls(policy.getWindow().getDecorView()));
        assertTrue("its title", AppUser.shows(policy.getWindow().getDecorView(), "Location-based services"));
        policy.findViewById(R.id.cb_terms_1).performClick();
        policy.findViewById(R.id.tv_ok).performClick();
        assertTrue(AppUser.await(() -> ApiServer.running().store.get("agreements", "1") != null
                && ApiServer.running().store.get("agreements", "1").get("location_agreed").getAsBoolean(), Duration.ofSeconds(10)));
        assertTrue(AppUser.await(() -> AccountPreference.getInstance().getAccount().isLocationAgreed(), Duration.ofSeconds(5)));
        shadowOf(search).receiveResult(terms.intent, shadowOf(policy).getResultCode(), shadowOf(policy).getResultIntent());
        theRecommendationsListTheNearestPlaceFirst(search);

        View screen = search.getWindow().getDecorView();
        search.searchView.getEtSearch().setText("cafe");
        assertTrue(AppUser.await(() -> AppUser.shows(screen, "Seaside Cafe"), Duration.ofSeconds(10)));
        search.searchView.getEtSearch().setText("zzz");
        assertTrue(AppUser.await(() -> AppUser.shows(screen, search.getString(R.string.message_for_no_unified_search_results)), Duration.ofSeconds(10)));
        assertFalse(AppUser.shows(screen, "Seaside Cafe"));
        search.searchView.getEtSearch().setText("zzy"); // a second search that finds nothing: its button offers its own words
        assertTrue(AppUser.await(() -> AppUser.shows(screen, "Add \"#zzy\" as a place"), Duration.ofSeconds(10)));
    }

    /**
     * The user allows the location on the permission screen the search opens next: the places nearest the device's fix
     * are recommended, nearest first, each row's picture beside its name over its distance and address.
     */
    private static void theRecommendationsListTheNearestPlaceFirst(LocationSearchActivity search) throws Exception {
        ShadowActivity.IntentForResult asked = shadowOf(search).getNextStartedActivityForResult();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION");
        Activity allowed = Robolectric.buildActivity(PermissionTranslucentActivity.class, asked.intent).setup().get();
        shadowOf(search).receiveResult(asked.intent, shadowOf(allowed).getResultCode(), shadowOf(allowed).getResultIntent());
        View screen = search.getWindow().getDecorView();
        assertTrue("recommended", AppUser.await(() -> AppUser.shows(screen, "City Library"), Duration.ofSeconds(10)));
        shadowOf(Looper.getMainLooper()).idle();
        View first = ((RecyclerView) search.findViewById(R.id.lv_list)).getChildAt(0);
        assertTrue("nearest first", AppUser.shows(first, "City Library") && AppUser.shows(first, "451m"));
        assertEquals(List.of(), AppUser.unusableControls(screen));
        assertTrue(AppUser.apart(first.findViewById(R.id.tv_title), first.findViewById(R.id.tv_address))
                && AppUser.apart(first.findViewById(R.id.tv_distance), first.findViewById(R.id.tv_address))
                && AppUser.apart(first.findViewById(R.id.iv_represent_image), first.findViewById(R.id.tv_title))
                && first.findViewById(R.id.iv_represent_image).getHeight() > 1);
    }

    /**
     * A link post: the link button opens the link dialog, the copied link pasted there is read by the scraper,
     * and the post carries the link's card; each screen shows its controls.
     */
    @Test
    public void aLinkPastedInTheLinkDialogIsPostedAsItsCard() throws Exception {
        AppUser.signInWithAccount();
        Application app = RuntimeEnvironment.getApplication();
        Store store = ApiServer.running().store;
        WriteArticleActivity write = Robolectric.buildActivity(WriteArticleActivity.class, WriteArticleActivity.getIntent(app)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(), AppUser.unusableControls(write.getWindow().getDecorView()));

        write.findViewById(R.id.fl_add_link_layout).performClick();
        ShadowActivity.IntentForResult next = shadowOf(write).getNextStartedActivityForResult();
        assertEquals(ScrapActivity.class.getName(), next.intent.getComponent().getClassName());
        ScrapActivity scrap = Robolectric.buildActivity(ScrapActivity.class, next.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(List.of(), AppUser.unusableControls(dialog.getWindow().getDecorView()));
        assertTrue("as wide as a dialog", dialog.getWindow().getDecorView().getWidth() > app.getResources().getDisplayMetrics().widthPixels * 9 / 10);
        // the link the user copied, pasted into the dialog's field
        String link = System.getProperty("story.api.base_url") + "pages/river-walks";
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("link", link));
        ((ClearableEditText) dialog.findViewById(R.id.cet_scrap_link)).editText.onTextContextMenuItem(android.R.id.paste);
        assertTrue("the link's card", AppUser.await(() -> AppUser.shows(dialog.getWindow().getDecorView(), "River walks"), Duration.ofSeconds(10)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(List.of(), AppUser.unusableControls(dialog.getWindow().getDecorView()));
        assertTrue("the card's title reads on the dialog", AppUser.reads(dialog.findViewById(R.id.tv_scrap_title)));
        dialog.findViewById(R.id.btn_accept).performClick();
        shadowOf(write).receiveResult(next.intent, shadowOf(scrap).getResultCode(), shadowOf(scrap).getResultIntent());
        assertTrue("the card on the write screen", AppUser.await(() -> AppUser.shows(write.getWindow().getDecorView(), "River walks"),
                Duration.ofSeconds(10)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame draws it
        for (int id : new int[] {R.id.tv_scrap_title, R.id.tv_scrap_content, R.id.tv_scrap_host}) { // the card's words read on it
            assertTrue(write.getResources().getResourceEntryName(id), AppUser.reads(write.findViewById(id)));
        }
        assertEquals(List.of(), AppUser.unusableControls(write.getWindow().getDecorView()));

        write.layout.contentEditText.setText("Worth a walk");
        write.getToolbar().getMenu().findItem(R.id.action_post).getActionView().findViewById(R.id.tv_post).performClick();
        assertTrue(AppUser.await(() -> !store.where("activities", a -> "Worth a walk".equals(Store.str(a, "content"))).isEmpty(),
                Duration.ofSeconds(20)));
        JsonObject post = store.where("activities", a -> "Worth a walk".equals(Store.str(a, "content"))).get(0);
        assertTrue(post.toString(), post.toString().contains("River walks"));
    }

    /** A link typed into the link dialog's field, then the keyboard's Done: the scraper reads it and its card shows on the dialog. */
    @Test
    public void aLinkTypedInTheLinkDialogShowsItsCardOnDone() throws Exception {
        AppUser.signInWithAccount();
        Application app = RuntimeEnvironment.getApplication();
        WriteArticleActivity write = Robolectric.buildActivity(WriteArticleActivity.class, WriteArticleActivity.getIntent(app)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        FeedListTest.tap(write, write.findViewById(R.id.fl_add_link_layout));
        Robolectric.buildActivity(ScrapActivity.class, shadowOf(write).getNextStartedActivityForResult().intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView field = ((ClearableEditText) dialog.findViewById(R.id.cet_scrap_link)).editText;
        field.setText(System.getProperty("story.api.base_url") + "pages/river-walks"); // typed
        field.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE); // the keyboard's Done
        assertTrue("the link's card", AppUser.await(() -> AppUser.shows(dialog.getWindow().getDecorView(), "River walks"), Duration.ofSeconds(10)));
        assertTrue("the dialog stays for the user's accept", dialog.isShowing());
    }

    /**
     * The permission of one's own post, changed on its permission screen (the post's menu, "permission"):
     * each choice shows, and the one tapped is the post's on the server.
     */
    @Test
    public void aPostsPermissionIsChangedOnItsPermissionScreen() throws Exception {
        AppUser.signInWithAccount();
        Application app = RuntimeEnvironment.getApplication();
        ArticleDetailActivity post = Robolectric.buildActivity(ArticleDetailActivity.class,
                ArticleDetailActivity.Companion.getArticleIntentWithFeed(app, "1_1", "1_1")).setup().get();
        assertTrue(AppUser.await(() -> AppUser.shows(post.getWindow().getDecorView(), "My first story post"), Duration.ofSeconds(10)));
        post.invalidateOptionsMenu();
        shadowOf(Looper.getMainLooper()).idle();
        post.getToolbar().getMenu().findItem(R.id.action_menu).getActionView().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_permission).performClick();
        Intent next = shadowOf(post).getNextStartedActivity();
        assertEquals(PermissionSettingActivity.class.getName(), next.getComponent().getClassName());
        Activity permission = Robolectric.buildActivity(PermissionSettingActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View screen = permission.getWindow().getDecorView();
        assertEquals(List.of(), AppUser.unusableControls(screen));

        permission.findViewById(R.id.ll_permission_friends_layout).performClick();
        Store store = ApiServer.running().store;
        assertTrue(AppUser.await(() -> "F".equals(Store.str(store.get("activities", "1_1"), "permission")), Duration.ofSeconds(10)));
        assertTrue("the friends choice is on", AppUser.await(() -> permission.findViewById(R.id.iv_permission_friends_button).isSelected()
                && !permission.findViewById(R.id.iv_permission_public_button).isSelected(), Duration.ofSeconds(5)));
        assertEquals(List.of(), AppUser.unusableControls(screen));
        // one's own home marks the friends-only post on its date row, no taller than the date
        Activity home = Robolectric.buildActivity(EvriVexActivity.class, EvriVexActivity.Launcher.intentForProfileId(app, 1)).setup().get();
        assertTrue(AppUser.await(() -> FeedListTest.scrolledTo(home.findViewById(R.id.rv_list), "My first story post") != null, Duration.ofSeconds(10)));
        ImageView mark = FeedListTest.scrolledTo(home.findViewById(R.id.rv_list), "My first story post").findViewById(R.id.iv_private);
        assertTrue("the friends mark on the home's date row", mark.isShown() && mark.getDrawable().getIntrinsicHeight() > 0
                && mark.getHeight() <= ((View) mark.getParent()).findViewById(R.id.tv_date_profile_home).getHeight());
    }

    /**
     * An action tag chosen from the writing screen's tag suggestion: its row on the action tag screen shows the picture,
     * the description and the write button apart, and the write button puts the tag in the post.
     */
    @Test
    public void anActionTagsWriteButtonPutsTheTagInThePost() throws Exception {
        AppUser.signInWithAccount();
        WriteArticleActivity write = Robolectric.buildActivity(WriteArticleActivity.class,
                WriteArticleActivity.getIntent(RuntimeEnvironment.getApplication())).setup().get();
        // the write screen's first answer tells the app of the configs it lacks, and it fetches them (the tags' effects)
        assertTrue(AppUser.await(() -> !AppConfigPreference.obtain().getHashtagEffects().isEmpty(), Duration.ofSeconds(10)));
        write.layout.contentEditText.onActionTagSelected("cheers");
        ShadowActivity.IntentForResult next = shadowOf(write).getNextStartedActivityForResult();
        Activity tags = Robolectric.buildActivity(ActionTagHomeActivity.class, next.intent).setup().get();
        assertTrue(AppUser.await(() -> AppUser.shows(tags.getWindow().getDecorView(), "Raise a glass"), Duration.ofSeconds(10)));
        assertEquals(List.of(), AppUser.unusableControls(tags.getWindow().getDecorView()));
        View button = tags.findViewById(R.id.iv_write), picture = tags.findViewById(R.id.iv_image);
        assertTrue(AppUser.apart(button, picture) && AppUser.apart(button, tags.findViewById(R.id.tv_hashtag_desc))
                && AppUser.apart(picture, tags.findViewById(R.id.tv_hashtag_desc)));
        View arrow = tags.findViewById(R.id.iv_arrow);
        assertTrue("the tag row's open/close arrow shows: " + arrow.getWidth() + "x" + arrow.getHeight(), arrow.getWidth() > 1 && arrow.getHeight() > 1);
        button.performClick();
        shadowOf(write).receiveResult(next.intent, shadowOf(tags).getResultCode(), shadowOf(tags).getResultIntent());
        assertTrue(write.layout.contentEditText.getText().toString().contains("#cheers"));
    }

    /**
     * An emoticon picked from the write screen's emoticon panel while the words are near the length limit is not put in,
     * and a tag typed after that is still marked as a tag.
     */
    @Test
    public void aTagTypedAfterAnEmoticonRefusedAtTheLengthLimitIsMarked() throws Exception {
        AppUser.signInWithAccount();
        WriteArticleActivity write = Robolectric.buildActivity(WriteArticleActivity.class,
                WriteArticleActivity.getIntent(RuntimeEnvironment.getApplication())).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        android.text.Editable words = write.layout.contentEditText.getText();
        words.append("a".repeat(9990));
        for (Object panel : write.layout.dialogMenuManager.menuWidgets) {
            if (panel instanceof emoticon.view.EmoticonSectionPanel) {
                ((emoticon.view.EmoticonSectionPanel) panel).controller.callback.onEmoticonSelected(
                        new com.kakao.emoticon.model.EmoticonViewParam("4412001", 1, 1, com.kakao.emoticon.net.response.ItemSubType.EMOTICON));
            }
        }
        assertEquals("no emoticon put in", 9990, words.length());
        words.append(" #walk");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("the typed tag is marked", 1, words.getSpans(0, words.length(), com.kakao.story.ui.widget.HashTagSpan.class).length);
    }

    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppUser.shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
