/*
 * Base for store screens. onCreate copies the app config, its item store client and the shared
 * download manager into fields that subclasses and their listeners use.
 */
package rensario.detail;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.kakao.story.ui.activity.ToolbarFragmentActivity;

import app.config.AppConfig;

import app.download.DownloadManager2;

import store.api.ItemStoreClient;

public abstract class BaseStoreActivity extends ToolbarFragmentActivity {
    @NonNull
    public ItemStoreClient controller;
    @NonNull
    public DownloadManager2 tracker;
    @NonNull
    public AppConfig repository;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fields are marked NonNull but stay null until this method runs, so subclasses must
        // call super.onCreate before they use controller or tracker.
        super.onCreate(savedInstanceState);
        repository = AppConfig.instance;
        controller = repository.getItemStoreClient();
        tracker = DownloadManager2.InstanceHolder.INSTANCE;
    }
}
