/*
 * Builds the profile-setting form: a name field, an events agreement row with checkbox and link, a
 * complete button, and a retry view inflated from a stub. Clicks go to the listener, and the
 * complete button sends the typed name together with pendingName. The button's enabled state
 * follows the name field, while setContentVisible and setRetryVisibility switch between the form
 * and the retry view.
 */
package app.feed.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;

import app.clicks.ClickRouter;
import app.ui.binding.ProfileSettingBinding;
import com.kakao.story.R;

public final class ProfileSettingFragment extends BaseLayout<ProfileSettingBinding> {
    public final EmptyErrorViewHolder retryView;
    /**
     * Second value passed to onProfileSubmit; whatever was last assigned is sent, possibly null.
     */
    public String pendingName;
    public final ProfileSettingListener listener;

    public interface ProfileSettingListener {
        void onCancelClick();

        void onProfileSubmit(String str, String str2);

        void onSaveClick();
    }

    @Override
    public final boolean hasObserver() {
        return false;
    }

    @Override
    public final void registerEventBus() {
    }

    @Override
    public final void unRegisterEventBus() {
    }

    public ProfileSettingFragment(Context context, ProfileSettingListener profileSettingListener) {
        super(context, ProfileSettingBinding.inflate(LayoutInflater.from(context)));
        this.listener = profileSettingListener;
        ProfileSettingBinding binding = getBinding();
        binding.etStoryProfileSettingName.addTextChangedListener(new TextWatcher() {
            @Override
            public final void afterTextChanged(Editable editable) {
            }

            @Override
            public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // The complete button is only enabled while a name is entered
                CharSequence text = ProfileSettingFragment.this.getBinding().etStoryProfileSettingName.getText();
                // Null or empty text uses the default typeface and disables the button; any
                // character, even a space, switches to bold and enables it.
                if (text == null || text.length() == 0) {
                    ProfileSettingFragment.this.getBinding().etStoryProfileSettingName.setTypeface(Typeface.DEFAULT);
                    ProfileSettingFragment.this.getBinding().btStoryProfileSettingComplite.setEnabled(false);
                } else {
                    ProfileSettingFragment.this.getBinding().etStoryProfileSettingName.setTypeface(Typeface.DEFAULT_BOLD);
                    ProfileSettingFragment.this.getBinding().btStoryProfileSettingComplite.setEnabled(true);
                }
            }
        });
        EmptyErrorViewHolder emptyViewHolder = new EmptyErrorViewHolder((ViewStub) binding.rootView.findViewById(R.id.vs_retry));
        emptyViewHolder.retryListener = v -> {
            // Showing the content also hides the retry view, and then the account is loaded again.
            setContentVisible(true);
            new ClickRouter(16, this).onClick(v);
        };
        this.retryView = emptyViewHolder;
        // The events box's "View terms" link opens the event agreement page.
        binding.tvLinkPromotionsAgreement.setOnClickListener(view -> listener.onSaveClick());
        // Tapping anywhere on the row flips the checkbox, so the whole row works as its hit area.
        binding.rlPromotionsAgreement.setOnClickListener(view ->
                binding.cbPromotionsAgreement.setChecked(!binding.cbPromotionsAgreement.isChecked()));
        // The name is read when the button is tapped, not cached from the text watcher.
        binding.btStoryProfileSettingComplite.setOnClickListener(view ->
                listener.onProfileSubmit(binding.etStoryProfileSettingName.getText().toString(), pendingName));
    }

    public final void setRetryVisibility(boolean z) {
        // Showing the retry view hides the content with INVISIBLE, which keeps its layout space,
        // and passes no error to showError.
        if (z) {
            getBinding().rlContents.setVisibility(View.INVISIBLE);
            this.retryView.showError(null);
        } else {
            getBinding().rlContents.setVisibility(View.VISIBLE);
            this.retryView.hideView();
        }
    }

    public final void setContentVisible(boolean z) {
        // Either way the retry view is hidden and the content restored, so calling this with false
        // hides the whole view and leaves nothing visible.
        getView().setVisibility(z ? View.VISIBLE : View.INVISIBLE);
        setRetryVisibility(false);
    }
}
