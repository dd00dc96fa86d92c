package com.kakao.digital_item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.kakao.digital_item.activity.DetailCategoryItemActivity;
import com.kakao.digital_item.activity.StoreMainActivity;
import com.kakao.story.R;
import com.kakao.story.testing.AppUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

import item.Item;
import item.ItemRepository;
import server.ApiServer;

/** The item store: the list from the server, an item's detail, and its download into the item storage. */
@RunWith(com.kakao.story.testing.ServerRunner.class)
public class ItemDownloadTest {

    @Test
    public void downloadedItemIsSavedAndHeldByTheItemStorage() throws Exception {
        AppUser.signInWithAccount();
        StoreMainActivity store = Robolectric.buildActivity(StoreMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StoreMainActivity.class)).setup().get();
        ListView list = store.findViewById(android.R.id.list);
        assertTrue(AppUser.await(() -> list.getCount() >= 2, Duration.ofSeconds(10)));
        list.layout(0, 0, 1080, 1920);
        assertEquals("Happy Cat", ((TextView) list.getChildAt(0).findViewById(R.id.item_title)).getText().toString());

        list.performItemClick(list.getChildAt(0), 0, 0);
        DetailCategoryItemActivity detail = Robolectric.buildActivity(DetailCategoryItemActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        Button download = detail.detailView.downloadButton;
        assertTrue(AppUser.await(() -> detail.detailView.getItemDetailInfo() != null, Duration.ofSeconds(10)));
        assertEquals("Happy Cat", detail.detailView.titleView.getText().toString());

        download.performClick();
        String done = RuntimeEnvironment.getApplication().getString(R.string.label_for_sticker_download_complete);
        assertTrue(AppUser.await(() -> done.contentEquals(download.getText()), Duration.ofSeconds(10)));
        Item item = ItemRepository.InstanceHolder.INSTANCE.findItem("4412001");
        assertTrue(item.downloaded);
        assertEquals(4, item.getDetails().resourceCount);
        File dw = new File(RuntimeEnvironment.getApplication().getFilesDir(), "item_store/dw");
        assertTrue(new File(dw, "4412001.file_pack.zip").length() > 0);
        assertTrue(new File(dw, "4412001.icon_on_android.png").length() > 0);
        assertEquals(1, ApiServer.running().store.count("user_items",
                row -> "4412001".equals(row.get("item_id").getAsString()) && "1".equals(row.get("account_id").getAsString())));
    }
}
