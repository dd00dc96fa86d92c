/*
 * Hosts an EmoticonListFragment for emoticon settings and passes it the launching intent's
 * referrer and "from" extras as arguments. The toolbar's edit text opens EmoticonSettingsActivity.
 * When the activity is recreated, the fragment manager has already restored the fragment, so
 * onCreate only looks it up instead of adding a second one.
 */
package com.kakao.digital_item.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.kakao.story.R;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.log.PageCodeTag;

import itemlist.EmoticonListFragment;
import rensario.detail.BaseStoreActivity;

@PageCodeTag(LogPageType.EmoticonSetting)
public class StoreMainActivity extends BaseStoreActivity {
    public String type;
    public EmoticonListFragment contentFragment;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_store_main);
        setTitle(R.string.title_for_emoticon_settings);

        final Bundle args = new Bundle();
        String referrer = getIntent().getStringExtra("EXTRA_CATEGORY_REFERRER");
        type = getIntent().getStringExtra("from");

        args.putString("EXTRA_CATEGORY_REFERRER", referrer);
        args.putString("from", type);

        FragmentManager fragmentManager = getSupportFragmentManager();

        // Restored state means the fragment already sits in R.id.fragment; adding it again here
        // would stack a duplicate.
        if (savedInstanceState != null) {
            contentFragment = (EmoticonListFragment) fragmentManager.findFragmentById(R.id.fragment);
            return;
        }

        androidx.fragment.app.a_2 ft = new androidx.fragment.app.a_2(fragmentManager);
        contentFragment = new EmoticonListFragment();
        contentFragment.setArguments(args);
        ft.d(R.id.fragment, contentFragment, null);
        ft.f(false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.common_single_text_with_divider, menu);

        MenuItem postMenuItem = menu.findItem(R.id.action_post);
        View actionView = postMenuItem.getActionView();

        // The menu's action view holds a tv_post text, relabelled as edit. It launches with
        // startActivity rather than for a result, so the result codes set by
        // EmoticonSettingsActivity are not delivered here.
        TextView postTextView = (TextView) actionView.findViewById(R.id.tv_post);
        postTextView.setText(R.string.text_edit);
        postTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent settingsIntent = new Intent(StoreMainActivity.this, EmoticonSettingsActivity.class);
                startActivity(settingsIntent);
            }
        });

        return super.onCreateOptionsMenu(menu);
    }
}
