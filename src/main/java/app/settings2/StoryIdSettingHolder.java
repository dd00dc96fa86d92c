/*
 * Story ID setting row: inflates a layout with an ID field inside a row and a counter, and reads
 * the minimum and maximum ID lengths from integer resources. After each edit, through
 * StoryIdTextWatcher, it shows "length/max" and reports valid when the trimmed text is at least
 * minLength long. The constructor runs updateState once before attaching the watcher, so the
 * counter and listener start out matching the initial text. minLength and maxLength must be
 * assigned before that call.
 */
package app.settings2;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import app.ui.binding.EditTextRowBinding;

import com.kakao.story.R;

import app.util.CommonUtilsKt;

import app.profile.setting.ProfileSettingsToggleHandler;

import kotlin.jvm.internal.Intrinsics;

public final class StoryIdSettingHolder extends BaseSettingHolder<EditTextRowBinding> {
    public final EditText idEdit;
    public final StoryIdSettingListener listener;
    public final int maxLength;
    public final int minLength;
    public final TextView countView;

    public interface StoryIdSettingListener {
        void onInvalid();

        void onValid();
    }

    /**
     * Checks the ID field, its row and the counter in order, and the exception names the first
     * missing ID. The row is only checked for presence and is not kept in the binding.
     */
    private static EditTextRowBinding inflateBinding(Context context) {
        View view = CommonUtilsKt.layoutInflaterFrom("context", context, context, "from(...)")
                .inflate(R.layout.storyid_setting_layout, null, false);
        int i = R.id.et_storyid;
        EditText text = ViewBindings.findChildViewById(view, R.id.et_storyid);
        TextView countText;
        lookup: {
            if (text != null) {
                i = R.id.rl_storyid;
                if ((RelativeLayout) ViewBindings.findChildViewById(view, R.id.rl_storyid) != null) {
                    i = R.id.tv_count;
                    countText = (TextView) ViewBindings.findChildViewById(view, R.id.tv_count);
                    if (countText != null) {
                        break lookup;
                    }
                }
            }
            String resourceName = view.getResources().getResourceName(i);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return new EditTextRowBinding((RelativeLayout) view, text, countText);
    }

    @Override
    public final boolean hasObserver() {
        return false;
    }

    /**
     * The counter counts raw characters, including spaces, while validity counts trimmed ones. For
     * example, "  ab  " shows 6 but is invalid with a minLength of 3, because its trimmed length
     * is 2.
     */
    public final void updateState() {
        StringBuilder sb = new StringBuilder();
        EditText editText = this.idEdit;
        String count = editText != null ? Integer.valueOf(editText.length()).toString() : null;
        sb.append(count).append('/').append(this.maxLength);
        this.countView.setText(sb.toString());
        CharSequence text = editText.getText();
        // Length without leading and trailing characters up to ' '
        int length = text != null ? text.toString().trim().length() : 0;
        StoryIdSettingListener storyIdSettingListener = this.listener;
        if (length >= this.minLength) {
            storyIdSettingListener.onValid();
        } else {
            storyIdSettingListener.onInvalid();
        }
    }

    @Override
    public final void registerEventBus() {
    }

    @Override
    public final void unRegisterEventBus() {
    }

    public StoryIdSettingHolder(Context context, ProfileSettingsToggleHandler profileSettingsToggleHandler) {
        super(context, inflateBinding(context));
        this.listener = profileSettingsToggleHandler;
        TextView textView = getBinding().textView;
        Intrinsics.checkNotNullExpressionValue(textView, "tvCount");
        this.countView = textView;
        EditText editText = getBinding().editText;
        Intrinsics.checkNotNullExpressionValue(editText, "etStoryid");
        this.idEdit = editText;
        // maxLength is only shown in the counter; nothing here stops longer input.
        this.maxLength = context.getResources().getInteger(R.integer.max_story_id_length);
        this.minLength = context.getResources().getInteger(R.integer.min_story_id_length);
        updateState();
        editText.addTextChangedListener(new StoryIdTextWatcher(this));
    }
}
