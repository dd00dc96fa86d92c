/*
 * Hosts the popular-news list as a standalone screen. It lazily inflates a FragmentHomeBinding,
 * sets its root as the content view, and places a SuggestNewsFragment in fragment_container unless
 * one is already there. The fragment is told it was opened from here and receives the exposed_ids
 * string from the launching intent.
 */
package com.kakao.story.ui.suggest.news;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.kakao.story.R;
import com.kakao.story.ui.activity.ToolbarFragmentActivity;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.log.PageCodeTag;

import app.ui.binding.FragmentHomeBinding;

import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.Lazy;

@PageCodeTag(LogPageType.PopularNewsList)
public final class SuggestNewsActivity extends ToolbarFragmentActivity {
    /**
     * Inflated on the first getValue(), which onCreate triggers before setContentView.
     */
    public final Lazy binding = LazyKt.lazy(new BindingFactory());
    private final class BindingFactory extends Lambda implements Function0 {
        public BindingFactory() {
            super(0);
        }
        @Override
        public final Object invoke() {
            return FragmentHomeBinding.inflate(SuggestNewsActivity.this.getLayoutInflater());
        }
    }
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(((FragmentHomeBinding) binding.getValue()).rootView);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        SuggestNewsFragment.Companion companion = SuggestNewsFragment.companion;
        // The lookup uses the same tag as the add below. A fragment that the FragmentManager has
        // already restored after recreation is found here, so no second copy is added on top of
        // it.
        Fragment fragment = supportFragmentManager.findFragmentByTag(companion.toString());
        if ((fragment instanceof SuggestNewsFragment ? (SuggestNewsFragment) fragment : null) == null) {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            String str = getIntent().getStringExtra("exposed_ids");
            SuggestNewsFragment fragment2 = new SuggestNewsFragment();
            Bundle bundle2 = new Bundle();
            // Setting "from" to "activity" makes the fragment skip its own header.
            bundle2.putString("from", "activity");
            bundle2.putString("exposed_ids", str);
            fragment2.setArguments(bundle2);
            transaction.add(R.id.fragment_container, fragment2, companion.toString());
            // Commits even after the activity state has been saved, where commit() would throw.
            transaction.commitAllowingStateLoss();
        }
    }
}
