/*
 * Shows a looping loading animation and a title, both chosen by whether the "TYPE" extra equals
 * "chemistry", while a hashtag activity is created through the scrap service. The server reply
 * goes to a LoadCallback built on this activity. A delayed ActionRunnable is posted on every
 * resume and removed when the activity is destroyed. openFortuneDetail opens the article detail
 * screen for a created activity and flags whether it is a fortune item.
 */
package com.kakao.story.ui.locky;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.kakao.rensario.image.lib.AnimatedItemImageView;
import com.kakao.story.R;
import com.kakao.story.data.SmallProfilePair;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.preferences.UserSettingPreference;
import com.kakao.story.ui.activity.StoryBaseFragmentActivity;
import com.kakao.story.ui.article_detail.ArticleDetailActivity;

import app.api3.ScrapService;
import callback.LoadCallback;
import app.emotion.EmotionImageLoader;
import app.ui.navigation.Navigator;
import app.api2.StoryApi;
import app.tasks.ActionRunnable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class FortuneTransparentActivity extends StoryBaseFragmentActivity {

    public static final int NO_VALUE = 0;

    public ActionRunnable loopRunnable;
    public Handler handler;

    public String feedId;
    public String type;
    public String hashtag;
    public String profileId;
    public String iid;
    public long startTime;
    public AnimatedItemImageView animationView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.locky_layout);

        setStatusBarOverlay(true);

        Intent intent = getIntent();

        feedId = intent.getStringExtra("FEED_ID");
        type = intent.getStringExtra("TYPE");
        hashtag = intent.getStringExtra("HASHTAG");
        iid = intent.getStringExtra("iid");
        // Only the first pair is used. If the extra is missing or empty, profileId stays null.
        ArrayList<SmallProfilePair> profileIdPairs = intent.getParcelableArrayListExtra("profile_id");
        if (profileIdPairs != null && profileIdPairs.size() > 0) {
            SmallProfilePair pair = profileIdPairs.get(0);
            profileId = String.valueOf(pair.profileId);
        }

        // One check drives three choices: the drawable, the title string, and which service call
        // is made below.
        boolean isChemistry = "chemistry".equals(type);

        String code = type;

        int imageRes;
        if (isChemistry) {
            imageRes = R.drawable.matching;
        } else {
            imageRes = R.drawable.fortune;
        }

        int titleStrRes;
        if (isChemistry) {
            titleStrRes = R.string.ko_selecting_chemistry;
        } else {
            titleStrRes = R.string.ko_selecting_locky;
        }

        animationView = findViewById(R.id.la_animation_view);
        // The animation repeats at least 10 times before any shorter loop setting can take effect.
        animationView.setMinLoopCount(10);
        EmotionImageLoader.INSTACE.showLocalResource(animationView, code, imageRes);

        TextView titleView = findViewById(R.id.tv_chemistry_loading_title);
        titleView.setText(titleStrRes);

        startTime = System.currentTimeMillis();

        handler = new Handler();
        // The runnable is created here, and onResume runs after onCreate, so onResume has a
        // non-null runnable to post.
        loopRunnable = new ActionRunnable(20, this);

        LoadCallback loadCallback = new LoadCallback(this);

        // Chemistry requests send the feed id and the single profile id, serialized as a JSON
        // array string such as ["123"].
        if ("chemistry".equals(type)) {
            List<String> tags = new ArrayList<>();
            tags.add(profileId);

            JSONArray tags2 = new JSONArray();
            tags2.put(profileId);

            StoryApi.apiRetrofit.create(ScrapService.class)
                    .createHashtagActivityWithTags(hashtag, type, feedId, tags2.toString(),
                            UserSettingPreference.getInstance2().getDefaultPermission().value())
                    .enqueue(loadCallback);

        } else {
            // Other types send only the hashtag and the user's default permission value.
            StoryApi.apiRetrofit.create(ScrapService.class)
                    .createHashtagActivity(hashtag, UserSettingPreference.getInstance2().getDefaultPermission().value())
                    .enqueue(loadCallback);
        }

    }

    /**
     * fortune is true only when the generator type is "soso_event" and the data name is non-null,
     * is not "chemistry", and contains "fortune". For example, "daily_fortune" gives true and
     * "chemistry" gives false.
     */
    public static void openFortuneDetail(FortuneTransparentActivity activity, ActivityModel item) {
        boolean fortune = "soso_event".equals(item.getGeneratorType()) && !"chemistry".equals(item.getGeneratorDataName())
                && item.getGeneratorDataName() != null && item.getGeneratorDataName().contains("fortune");
        Navigator navigator = new Navigator(activity);
        // The transition style is set before the intent starts so the detail screen opens with the
        // DETAIL animation.
        navigator.transition = Navigator.TransitionStyle.DETAIL;
        String activityId = item.getActivityId();
        Intent intent = ArticleDetailActivity.Companion.getArticleIntent(navigator.navigatorContext, activityId);
        intent.putExtra("is_fortune", fortune);
        navigator.startIntent(intent, true);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Removing pending callbacks stops the delayed runnable from firing after the activity is
        // gone.
        if (handler != null) {
            handler.removeCallbacks(loopRunnable);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (handler != null) {
            // The runnable is re-posted with a 100 ms delay each time the activity resumes.
            handler.postDelayed(loopRunnable, 100);
        }
    }


}
