/*
 * Takes the pack info requested by startNext. Once the item list is loaded, it inserts the item if
 * it is missing and fills the item's details from the task and the pack. It sets the total bytes
 * and the notify step. Last, it starts downloading two icons and the zip pack.
 */
package app.download;

import api.ApiResult;

import item.EntityData;
import item.Item;
import item.ItemRepository;
import item.Loadable;
import item.MutableItemDetails;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.kakao.base.compatibility.ErrorReporter;

import app.rensario.data.ResourcePack;

import store.api.ResultListener;

public final class ItemResourceListener implements ResultListener<ResourcePack> {
    public final DownloadTask task;

    public ItemResourceListener(DownloadTask task) {
        this.task = task;
    }

    @Override
    public void onResult(final ApiResult<ResourcePack> result) {
        // A cancelled task stops here without any listener callback; a nonzero status code or
        // missing data ends the task with onError.
        if (result.getResultCode() != 0) {
            if (!task.canceled) {
                task.reportError("Pack info of " + task.itemId + " failed.");
            }
            return;
        }

        final ResourcePack resources = result.data;
        if (task.canceled || resources == null) {
            if (!task.canceled) {
                task.reportError("Pack info of " + task.itemId + " is empty.");
            }
            return;
        }

        // The item list must be loaded first, or findItem could miss an item that is already
        // stored.
        task.itemRepo.loadItems(new Loadable.Callback2<List<Item>>() {
            @Override
            public void onLoaded(List<Item> result) {
                Item item = task.itemRepo.findItem(task.itemId);
                if (item == null) {
                    item = new Item(task.itemId);
                    ItemRepository repo = task.itemRepo;
                    List<Item> items = repo.items;
                    // New items go to the front of the list and are saved at once.
                    items.add(0, item);
                    repo.saveItems(items);
                }

                EntityData details = item.getDetails();
                // Copying the stored details keeps fields this method does not set.
                MutableItemDetails updateDetails = details != null ? new MutableItemDetails(details) : new MutableItemDetails();

                updateDetails.name = task.name;
                updateDetails.kind = task.kind;
                updateDetails.expiredAt = resources.expiredAt;
                updateDetails.description = task.description;
                // For item "A" this is the relative path "dw/A.icon_on_android.png", not a full
                // URL.
                updateDetails.iconUrlOnAndroid = String.format(DownloadManager2.ASSET_ROOT_PATH_FORMAT + ".icon_on_android.png", task.itemId);
                updateDetails.iconUrlOffAndroid = String.format(DownloadManager2.ASSET_ROOT_PATH_FORMAT + ".icon_off_android.png", task.itemId);
                updateDetails.version = resources.version;
                updateDetails.resourceCount = resources.count;
                updateDetails.resourceType = resources.resourceType.getType();
                item.category = 1;
                item.setDetails(updateDetails);

                task.downloadedBytes.set(resources.packSize);
                ErrorReporter.log("+++++ resources : " + resources);
                // A 5000-byte pack gives a step of 500; a pack under 10 bytes gives 0, so every
                // read is reported.
                task.notifyStep = task.downloadedBytes.get() / DownloadManager2.NOTIFY_DIVISOR;

                // Order is fixed: both icons first, then the zip, which is fetched last.
                List<String> names = new ArrayList<>(3);
                names.add(String.format(Locale.US, DownloadManager2.ASSET_NAME_FORMAT + ".icon_on_android.png", task.itemId));
                names.add(String.format(Locale.US, DownloadManager2.ASSET_NAME_FORMAT + ".icon_off_android.png", task.itemId));
                names.add(String.format(Locale.US, DownloadManager2.ASSET_NAME_FORMAT + ".file_pack.zip", task.itemId));

                // Index 0 starts the chain; each finished file requests the next name.
                DownloadTask.downloadResource(task, names, 0);
            }
        });

    }
}
