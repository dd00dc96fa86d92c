/*
 * List adapter for the auto play mode choice. It shows one checked row per title from the setting
 * view and checks the row whose position equals the current auto mode value. Rows use the
 * platform's simple checked list item and are reused when a convert view is passed in. getItem and
 * getItemId carry no data, so callers work by position.
 */
package app.setting.privacy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.kakao.story.R;

public final class VideoPlayModeAdapter extends BaseAdapter {
    public final LayoutInflater inflater;
    public final VideoSettingView settingView;

    public VideoPlayModeAdapter(LayoutInflater layoutInflater, VideoSettingView videoSettingView) {
        this.inflater = layoutInflater;
        this.settingView = videoSettingView;
    }

    @Override // android.widget.Adapter
    public final int getCount() {
        // The row count follows the titles array, so every position in getView indexes it
        // directly.
        return this.settingView.getAutoModeTitles().length;
    }

    @Override // android.widget.Adapter
    public final Object getItem(int position) {
        return null;
    }

    @Override // android.widget.Adapter
    public final long getItemId(int position) {
        return 0L;
    }

    @Override // android.widget.Adapter
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView == null) {
            view = this.inflater.inflate(android.R.layout.simple_list_item_checked, parent, false);
        } else {
            view = convertView;
        }
        // text1 is the CheckedTextView inside simple_list_item_checked.
        CheckedTextView checkedTextView = (CheckedTextView) view.findViewById(android.R.id.text1);
        VideoSettingView videoSettingView = this.settingView;
        checkedTextView.setText(videoSettingView.getAutoModeTitles()[position]);
        // Only the row at getAutoModeValue is checked; a value of 1 checks the second row.
        checkedTextView.setChecked(position == videoSettingView.getAutoModeValue());
        return view;
    }
}
