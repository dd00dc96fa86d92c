/*
 * Handles a pick in the media picker's album spinner. It points the picker's media adapter at the
 * chosen bucket, refreshes the grid from the top, records the bucket on the picker and then tells
 * the picker's listener.
 */
package app.feed.ui;

import app.adapter.WrappingSpinnerAdapter;
import app.ui.permission.PermissionSpinnerView;
import com.kakao.story.data.loader.Bucket;
import kotlin.jvm.internal.Intrinsics;

public final class BucketSelectListener implements PermissionSpinnerView.OnSelectListener {

    public final MediaPickerView owner;

    public BucketSelectListener(MediaPickerView owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(int position) {
        MediaPickerView.MediaPickerListener listener = owner.listener;

        // 앨범 최초 선택 인지 여부 확인 하고
        if(listener != null && owner.firstFolderItemSelected && owner.isSingleMode) {
            // 최초 선택이면 콜백으로 알림
            listener.onItemFirstChanged();
            // Clearing the flag makes onItemFirstChanged fire at most once, and only after a
            // confirmed single tap has set isSingleMode.
            owner.firstFolderItemSelected = false;
        }

        // 앨범 선택시 해당 앨범으로 아이템 갱신
        WrappingSpinnerAdapter adapter = owner.bucketAdapter;
        if(adapter == null) {
            // The spinner adapter must be set before any selection arrives; otherwise this throws.
            Intrinsics.throwUninitializedPropertyAccessException("bucketAdapter");
            throw null;
        }
        Bucket bucket = (Bucket) adapter.getItem(position);
        if(bucket == null) return;

        MediaPickerAdapter mediaAdapter = owner.mediaAdapter;
        mediaAdapter.bucket = bucket;

        // A bucket id of -1 clears the filtered list instead of filtering by the bucket.
        if(bucket.bucketId == -1)  {
            mediaAdapter.filteredItems = null;
        } else {
            mediaAdapter.filterItems();
        }

        mediaAdapter.notifyDataSetChanged();
        owner.mediaGrid.scrollToPosition(0);

        owner.selectedBucket = bucket;
        owner.invalidateOptionsMenu();

        MediaPickerView.MediaPickerListener selectListener = owner.listener;
        if(selectListener != null) {
            selectListener.onFolderItemSelected(position, bucket);
        }
    }

}
