/*
 * Binds bucket rows for a spinner. The closed view shows the chosen bucket's name and item count.
 * Each drop-down row also shows how many currently selected media belong to that bucket. Both bind
 * methods build labels through formatName and report a binding failure to DiagnosticsReporter
 * instead of throwing. The selectionInfo field must be assigned before any drop-down row is bound,
 * because bindDropDownView reads it on every call.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kakao.story.data.loader.Bucket;
import com.kakao.story.data.loader.MediaItem;
import com.kakao.story.ui.activity.MediaSelectionInfo;
import com.kakao.story.util.ViewUtils;

import app.util2.DiagnosticsReporter;

public final class BucketSpinnerAdapter extends WrappingSpinnerAdapter<Bucket> {
    /**
     * Source of the current selections, read for the per-bucket counts and for the total shown on
     * row 0.
     */
    public MediaSelectionInfo selectionInfo;

    /**
     * Builds labels such as "Camera (12)" from a name and a count; a null name becomes "null (12)"
     * through string concatenation.
     */
    public static String formatName(int count, String name) {
        return name + " (" + count + ")";
    }

    @Override
    public final void bindDropDownView(int pos, WrappingSpinnerAdapter.DropDownItemHolder holder) {
        Bucket item = getItem(pos);
        try {
            int id = item.bucketId;
            // special buckets are shown in bold
            if (id != -1 && id != -2 && id != -3) {
                holder.nameView.setTypeface(null, Typeface.NORMAL);
            } else {
                holder.nameView.setTypeface(null, Typeface.BOLD);
            }
            TextView title = holder.nameView;
            String name = item.bucketName;
            title.setText(formatName(item.itemCount, name));
        } catch (Exception e) {
            String name = item.bucketName;
            String message = "setDropDownView : " + formatName(item.itemCount, name);
            DiagnosticsReporter.logException(new RuntimeException(message));
        }
        // Selections are matched to this row by bucket name, not by bucketId, so two buckets with
        // equal names count the same media. Example: with three selected items, two of them from
        // "Camera", the "Camera" row counts 2.
        int selectedCount = 0;
        for (MediaItem media : selectionInfo.getSelections()) {
            Bucket bucket = media.bucket;
            if (bucket != null && item != null) {
                String name = bucket.bucketName;
                if (name != null) {
                    String itemName = item.bucketName;
                    if (itemName != null && name.contentEquals(itemName)) {
                        selectedCount++;
                    }
                }
            }
        }
        // A recycled row may carry the zero width set below, so the count view's width is restored
        // first.
        LinearLayout.LayoutParams countParams = (LinearLayout.LayoutParams) holder.countView.getLayoutParams();
        countParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        holder.countView.setLayoutParams(countParams);
        // Row 0 shows the overall total instead of its own match count. Other rows with no matches
        // get a count view collapsed to zero width, with a right margin from
        // ViewUtils.applyDimension.
        if (pos == 0 && selectionInfo.getTotalSelected() > 0) {
            holder.countView.setVisibility(View.VISIBLE);
            String total = String.valueOf(selectionInfo.getTotalSelected());
            holder.countView.setText(total);
        } else if (selectedCount == 0) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.countView.getLayoutParams();
            layoutParams.width = 0;
            layoutParams.rightMargin = ViewUtils.applyDimension(this.context, 1, 15.0F);
            holder.countView.setLayoutParams(layoutParams);
        } else {
            holder.countView.setVisibility(View.VISIBLE);
            holder.countView.setText(String.valueOf(selectedCount));
        }
    }

    @Override
    public final void bindView(View convertView, int pos, WrappingSpinnerAdapter.SpinnerItemHolder holder) {
        Bucket item = getItem(pos);
        try {
            TextView title = holder.label;
            String name = item.bucketName;
            title.setText(formatName(item.itemCount, name));
        } catch (Exception e) {
            String name = item.bucketName;
            String message = "setTitleView : " + formatName(item.itemCount, name);
            DiagnosticsReporter.logException(new RuntimeException(message));
        }
        // The label's length changes with the name and count, so the row is asked to measure and
        // lay out again.
        convertView.requestLayout();
    }

    public BucketSpinnerAdapter(Context context) {
        super(context);
    }
}
