package com.kakao.story.ui.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.api3.NewCountRequester;
import app.prefs.RequestParamPreference;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.kakao.story.R;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.data.model.Relation;
import com.kakao.story.testing.AppUser;
import com.kakao.story.testing.ServerRunner;
import com.kakao.story.ui.activity.MyFriendsMainActivity;
import com.kakao.story.ui.activity.friend.FriendRequestActivity;
import com.kakao.story.ui.activity.friend.MyFollowerListFragment;
import com.kakao.story.ui.search.SearchActivity;
import com.kakao.story.ui.widget.ActorPresenterHolder;
import com.kakao.story.ui.widget.FriendButtonPresenter;
import com.kakao.story.ui.widget.FriendshipButton;
import com.kakao.story.ui.widget.FriendshipImageButton;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

import server.ApiServer;

/** A friend request sent by one account shows as received on the other; accepted there, both friend lists show the friend. */
@RunWith(ServerRunner.class)
@Config(qualifiers = "w480dp-h2400dp")
public class FriendRequestTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void signInAccountBack() {
        System.clearProperty("signin.account.id");
    }

    private void signInAs(String account) throws Exception {
        System.setProperty("signin.account.id", account);
        AppUser.signInWithAccount();
        // The app reloads its account after a sign-in, as the login screen has it do.
        account.AccountManager manager = com.kakao.story.android.application.GlobalApplication.Companion.getInstance().getAccountManager();
        manager.invalidAccount(null);
        assertTrue(AppUser.await(() -> account.equals(manager.getAccount().getId()), Duration.ofSeconds(10)));
    }

    /** The shown rows under the view whose text is the name. */
    private static int rows(View view, String name) {
        if (view instanceof TextView) {
            return view.isShown() && name.equals(((TextView) view).getText().toString()) ? 1 : 0;
        }
        int count = 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            count += rows(((ViewGroup) view).getChildAt(i), name);
        }
        return count;
    }

    private Activity open(Intent intent) throws Exception {
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
        AppUser.await(() -> false, Duration.ofSeconds(2));
        return activity;
    }

    /** A stranger found by the people search: her row shows her name with room, its request button at the end asks her. */
    @Test
    public void aStrangerFoundByThePeopleSearchIsAskedFromHerRow() throws Exception {
        AppUser.signInWithAccount();
        JsonObject haneul = new JsonObject();
        haneul.addProperty("id", "7");
        haneul.addProperty("display_name", "Haneul Choi");
        ApiServer.running().store.insert("profiles", haneul);
        // She takes requests only from friends of friends; she and the tester share Mina, and he follows her.
        ApiServer.running().store.insert("settings", JsonParser.parseString("{\"id\": \"7\", \"friend_accept_level\": \"FOAF\"}").getAsJsonObject());
        ApiServer.running().store.insert("friendships", JsonParser.parseString("{\"from\": \"7\", \"to\": \"2\", \"state\": \"friends\"}").getAsJsonObject());
        ApiServer.running().store.insert("follows", JsonParser.parseString("{\"from\": \"1\", \"to\": \"7\"}").getAsJsonObject());
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, new Intent(app, SearchActivity.class)
                .putExtra("index", SearchActivity.Tab.PROFILE.ordinal())).setup().get();
        search.getSearchBar().getEtSearch().setText("haneul");
        View root = search.getWindow().getDecorView();
        assertTrue(AppUser.await(() -> AppUser.shows(root, "Haneul Choi"), Duration.ofSeconds(10)));
        FriendshipImageButton ask = AppUser.find(root, FriendshipImageButton.class);
        ViewGroup list = (ViewGroup) ask.getParent().getParent();
        assertTrue("her rows, among those he follows and among all, each offer Add friend", AppUser.await(() -> java.util.stream.IntStream
                .range(0, list.getChildCount()).filter(i -> AppUser.find(list.getChildAt(i), FriendshipImageButton.class) != null).count() == 2, Duration.ofSeconds(5)));
        View name = ((View) ask.getParent()).findViewById(R.id.tv_name);
        assertTrue("her name has room, the button is at the row's end", name.getWidth() > 0 && AppUser.apart(name, ask)
                && ask.getLeft() > ((View) ask.getParent()).getWidth() / 2);
        ask.performClick();
        assertTrue(AppUser.await(() -> ApiServer.running().store.count("friendships", f -> "1".equals(f.get("from").getAsString())
                && "7".equals(f.get("to").getAsString())) == 1, Duration.ofSeconds(10)));
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the text measured as drawn
    public void requestAcceptedOnTheOtherAccountMakesBothFriends() throws Exception {
        // Mina (2) asks Sora (4) with the friend button's presenter, as Sora's profile does.
        signInAs("2");
        ProfileModel sora = ProfileModel.create(4);
        sora.setDisplayName("Sora Kim");
        sora.setRelation(Relation.createNone());
        Activity friends = open(MyFriendsMainActivity.Companion.newIntent(app));
        ((FriendButtonPresenter) new ActorPresenterHolder(friends, sora, null).getPresenter()).start();
        ApiServer server = ApiServer.running();
        assertTrue(AppUser.await(() -> server.store.count("friendships", f -> "2".equals(f.get("from").getAsString())
                && "4".equals(f.get("to").getAsString())) == 1, Duration.ofSeconds(10)));
        // Alexandria Montgomery (7) asks Sora too, and Sora has asked Gyeong-hwan Seo (8).
        for (String[] person : new String[][] {{"7", "Alexandria Montgomery", "7", "4"}, {"8", "Gyeong-hwan Seo", "4", "8"}}) {
            JsonObject profile = new JsonObject();
            profile.addProperty("id", person[0]);
            profile.addProperty("display_name", person[1]);
            server.store.insert("profiles", profile);
            JsonObject request = new JsonObject();
            request.addProperty("from", person[2]);
            request.addProperty("to", person[3]);
            request.addProperty("state", "requested");
            server.store.insert("friendships", request);
        }

        // Sora sees the request as received and accepts it.
        signInAs("4");
        Activity requests = open(FriendRequestActivity.Companion.getIntent(app));
        assertEquals("titled as the friends' row that opens it", "Received requests", AppUser.barTitle(requests));
        View root = requests.getWindow().getDecorView();
        assertTrue(AppUser.await(() -> AppUser.shows(root, "Mina Park"), Duration.ofSeconds(10)));
        // Her row shows picture, name, Accept and Ignore beside each other, under its header "Received requests 1".
        FriendshipButton accept = AppUser.find(root, FriendshipButton.class);
        View row = (View) accept.getParent();
        View[] parts = {row.findViewById(R.id.iv_profile), row.findViewById(R.id.tv_name), accept, row.findViewById(R.id.btn_friend_ignore)};
        for (int i = 1; i < parts.length; i++) {
            View one = parts[i - 1], two = parts[i];
            int[] oneAt = new int[2];
            int[] twoAt = new int[2];
            one.getLocationOnScreen(oneAt);
            two.getLocationOnScreen(twoAt);
            assertTrue(AppUser.apart(one, two) && oneAt[0] + one.getWidth() <= twoAt[0] && oneAt[1] + one.getHeight() > twoAt[1] && twoAt[1] + two.getHeight() > oneAt[1]);
        }
        assertTrue(((TextView) parts[3]).getText().length() > 0);
        assertTrue(root.findViewById(R.id.tv_section_name).getRight() < root.findViewById(R.id.tv_section_count).getLeft());
        assertEquals(List.of(), AppUser.unusableControls(root));
        // Each request row is as wide as the list and reads its name whole, long ones too; the received rows'
        // buttons stand at one x, the sent rows' button at another, all ending at the rows' end.
        assertTrue(AppUser.await(() -> AppUser.shows(root, "Alexandria Montgomery") && AppUser.shows(root, "Gyeong-hwan Seo"), Duration.ofSeconds(10)));
        androidx.recyclerview.widget.RecyclerView list = requests.findViewById(R.id.lv_list);
        java.util.Set<String> buttonsAt = new java.util.TreeSet<>();
        java.util.Set<Integer> ends = new java.util.HashSet<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View request = list.getChildAt(i);
            TextView name = request.findViewById(R.id.tv_name);
            if (name != null) {
                View first = request.findViewById(R.id.btn_friend_accept) != null ? request.findViewById(R.id.btn_friend_accept) : request.findViewById(R.id.bt_request_friend);
                View last = request.findViewById(R.id.btn_friend_ignore) != null ? request.findViewById(R.id.btn_friend_ignore) : first;
                assertTrue(name.getText() + " reads whole, its row " + request.getWidth() + " px of the list's " + list.getWidth(),
                        name.getLayout().getEllipsisCount(0) == 0 && request.getWidth() == list.getWidth());
                buttonsAt.add(first.getId() + " at " + first.getLeft());
                ends.add(last.getRight());
            }
        }
        assertEquals(buttonsAt.toString(), 2, buttonsAt.size());
        assertEquals(ends.toString(), 1, ends.size());
        accept.performClick();
        assertTrue(AppUser.await(() -> server.store.count("friendships", f -> "2".equals(f.get("from").getAsString())
                && "friends".equals(f.get("state").getAsString())) == 2, Duration.ofSeconds(10)));
        // Her row then reads her name and, under it, the whole "You are now friends" words.
        TextView status = row.findViewById(R.id.tv_status_message);
        assertTrue(AppUser.await(() -> AppUser.shows(status, "You are now friends"), Duration.ofSeconds(5)));
        assertTrue(parts[1].getBottom() <= ((View) status.getParent()).getTop() && status.getLayout().getEllipsisCount(0) == 0);

        // Both friend lists show the other.
        Activity soraFriends = open(MyFriendsMainActivity.Companion.newIntent(app));
        assertEquals("Friends", AppUser.barTitle(soraFriends));
        View soraList = soraFriends.getWindow().getDecorView();
        assertTrue(AppUser.await(() -> AppUser.shows(soraList, "Mina Park"), Duration.ofSeconds(10)));
        // The friend list's tabs and rows show what they bind.
        assertEquals(List.of(), AppUser.unusableControls(soraList));
        // Tester, Mina and Joon follow her.
        for (String follower : new String[] {"1", "2", "3"}) {
            JsonObject follow = new JsonObject();
            follow.addProperty("from", follower);
            follow.addProperty("to", "4");
            server.store.insert("follows", follow);
        }
        // Her followers tab, opened as the app opens it, stands as a list with its count, or its notice, in place.
        FragmentActivity followerTab = (FragmentActivity) open(MyFriendsMainActivity.Companion.newIntentGoFollowerTab(app));
        View followers = followerTab.getWindow().getDecorView();
        assertEquals(List.of(), AppUser.unusableControls(followers));
        // Each follower shows once, after the list has loaded on and after a refresh.
        MyFollowerListFragment followerList = (MyFollowerListFragment) followerTab.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MyFollowerListFragment).findFirst().get();
        String[] names = {"Tester", "Mina Park", "Joon Lee"};
        for (int load = 0; load < 2; load++) {
            assertTrue(AppUser.await(() -> List.of(names).stream().allMatch(name -> rows(followerList.getView(), name) > 0), Duration.ofSeconds(10)));
            AppUser.await(() -> List.of(names).stream().anyMatch(name -> rows(followerList.getView(), name) > 1), Duration.ofSeconds(3));
            for (String name : names) {
                assertEquals(name, 1, rows(followerList.getView(), name));
            }
            followerList.refresh();
        }
        // Joon's row held, its menu's "Remove follower" confirmed: he no longer follows her and his row leaves the list.
        assertTrue(AppUser.await(() -> rows(followerList.getView(), "Joon Lee") == 1, Duration.ofSeconds(10)));
        com.kakao.story.ui.activity.main.FeedListTest.scrolledTo(followerList.getView().findViewById(R.id.lv_list), "Joon Lee").performLongClick();
        AppUser.find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.widget.ListView.class).performItemClick(null, 0, 0);
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue("Joon no longer follows her", AppUser.await(() -> rows(followerList.getView(), "Joon Lee") == 0
                && server.store.count("follows", f -> "3".equals(f.get("from").getAsString())) == 0, Duration.ofSeconds(10)));
        signInAs("2");
        View minaList = open(MyFriendsMainActivity.Companion.newIntent(app)).getWindow().getDecorView();
        assertTrue(AppUser.await(() -> AppUser.shows(minaList, "Sora Kim"), Duration.ofSeconds(10)));
        // Joon her friend too, and Alexandria, Mina's friend, and Gyeong-hwan ask the tester: his received requests show
        // each one's mutual friends, or a long status, whole, under the long name too.
        for (String friendship : new String[] {"{\"from\": \"3\", \"to\": \"4\", \"state\": \"friends\"}",
                "{\"from\": \"7\", \"to\": \"2\", \"state\": \"friends\"}", "{\"from\": \"7\", \"to\": \"1\", \"state\": \"requested\"}",
                "{\"from\": \"8\", \"to\": \"1\", \"state\": \"requested\"}"}) {
            server.store.insert("friendships", JsonParser.parseString(friendship).getAsJsonObject());
        }
        String walks = "Long walks by the river at dawn, then coffee with friends and a book on the bench until the sun is up";
        server.store.where("profiles", p -> "8".equals(p.get("id").getAsString())).get(0).addProperty("status_message", walks);
        signInAs("1");
        Activity testers = open(FriendRequestActivity.Companion.getIntent(app));
        assertTrue(AppUser.await(() -> AppUser.shows(testers.getWindow().getDecorView(), "Alexandria Montgomery"), Duration.ofSeconds(10)));
        for (String[] request : new String[][] {{"Sora Kim", "2 mutual friends"}, {"Alexandria Montgomery", "1 mutual friend"}, {"Gyeong-hwan Seo", walks}}) {
            TextView mutual = com.kakao.story.ui.activity.main.FeedListTest.scrolledTo(testers.findViewById(R.id.lv_list), request[0]).findViewById(R.id.tv_status_message);
            assertTrue(request[0] + ": " + mutual.getText() + " at " + mutual.getWidth() + " px", request[1].equals(mutual.getText().toString())
                    && AppUser.reads(mutual) && mutual.getLayout().getEllipsisCount(mutual.getLineCount() - 1) == 0);
        }
        // The list seen, the next badge counts leave his friends' row its count of requests, without the new mark.
        long asked = RequestParamPreference.getInstance().getLong("last_new_count_request_time", 0L);
        NewCountRequester.fetchNewCount(null);
        AppUser.await(() -> RequestParamPreference.getInstance().getLong("last_new_count_request_time", 0L) != asked, Duration.ofSeconds(10));
        View testerFriends = open(MyFriendsMainActivity.Companion.newIntent(app)).getWindow().getDecorView();
        assertTrue("the new mark shown: " + testerFriends.findViewById(R.id.iv_new_badge).isShown(), AppUser.await(() -> !testerFriends.findViewById(R.id.iv_new_badge).isShown()
                && AppUser.shows(testerFriends.findViewById(R.id.tv_recv_count), "3"), Duration.ofSeconds(10)));
    }
}
