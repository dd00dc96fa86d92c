package hashtag;

import android.view.View;

import com.kakao.story.ui.log.LoggablePage;
import com.kakao.story.ui.taghome.hashtag.HashTagHomeActivity;

import app.ui.navigation.Navigator;

/**
 * A tag of the related-keyword strip: opens the hashtag home of that tag, with "H" as its origin.
 */
public final class HashTagHeaderClickListener implements View.OnClickListener {
    public final HashTagHomeActivity activity;
    public final String tag;

    public HashTagHeaderClickListener(HashTagHomeActivity activity, String tag) {
        this.activity = activity;
        this.tag = tag;
    }

    @Override
    public final void onClick(View view) {
        Navigator navigator = new Navigator((LoggablePage) activity.self);
        navigator.transition = Navigator.TransitionStyle.DETAIL;
        navigator.openHashTagHome(null, tag, "H");
    }
}
