/*
 * Builds the login choice screen: a static helper inflates the layout and checks its required
 * views before the base class gets the binding, then the constructor adds talkback labels and
 * wires clicks. A feature check on the application context either shows the KakaoTalk start row
 * with a click router or hides it and sets the login label to the title_for_login string. The
 * holder registers nothing on an event bus and reports no observer.
 */
package app.feed.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import com.kakao.story.R;

import app.clicks.ClickRouter;
import app.ui.binding.LoginSelectorBinding;
import feature.FeatureChecker;
import login.LoginManager;

public final class LoginSelectorViewHolder extends BaseLayout<LoginSelectorBinding> {

    public final ViewListener viewListener;

    public interface ViewListener {
        void onGoToKakaoTalk();

        void onGoToManualLogin();
    }

    // Inflates the layout and fails with the resource name of the first required view that is missing.
    private static LoginSelectorBinding inflateBinding(Context context, ViewListener viewListener) {
        LayoutInflater from = LayoutInflater.from(context);
        // Inflated with no parent, so nothing is attached here; the root must be a FrameLayout or
        // the cast at the return throws ClassCastException.
        View inflate = from.inflate(R.layout.login_selector_activity, null, false);
        // missingId always holds the id being checked, so on failure it names the first absent
        // view in the order iv_login, rl_buttons, rl_kakaotalk_start, tv_kakaotalk_start_btn,
        // tv_login; e.g. if only tv_login is absent the message ends with its resource name. The
        // image view is required but is not kept in the binding.
        int missingId = R.id.iv_login;
        if (((ImageView) ViewBindings.findChildViewById(inflate, missingId)) != null) {
            missingId = R.id.rl_buttons;
            RelativeLayout relativeLayout = ViewBindings.findChildViewById(inflate, missingId);
            if (relativeLayout != null) {
                missingId = R.id.rl_kakaotalk_start;
                LinearLayout linearLayout = ViewBindings.findChildViewById(inflate, missingId);
                if (linearLayout != null) {
                    missingId = R.id.tv_kakaotalk_start_btn;
                    TextView textView = ViewBindings.findChildViewById(inflate, missingId);
                    if (textView != null) {
                        missingId = R.id.tv_login;
                        TextView textView2 = ViewBindings.findChildViewById(inflate, missingId);
                        if (textView2 != null) {
                            return new LoginSelectorBinding((FrameLayout) inflate, relativeLayout, linearLayout, textView, textView2);
                        }
                    }
                }
            }
        }
        String resourceName = inflate.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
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

    public LoginSelectorViewHolder(Context context, ViewListener viewListener) {
        // inflateBinding runs before the base constructor, so a layout missing a required view
        // throws before any field is set.
        super(context, inflateBinding(context, viewListener));
        // Set only after super returns, so it is still null while the base constructor runs.
        this.viewListener = viewListener;
        LoginSelectorBinding binding = getBinding();
        // Each description is the label's current text followed by the talkback button suffix.
        // The disabled branch below sets loginText's description again after replacing its text.
        binding.kakaotalkText.setContentDescription(((Object) binding.kakaotalkText.getText()) + context.getString(R.string.ko_talkback_description_button));
        binding.loginText.setContentDescription(((Object) binding.loginText.getText()) + context.getString(R.string.ko_talkback_description_button));
        LoginManager.get();
        Context applicationContext = context.getApplicationContext();
        // Checked once at construction; a later change of the feature state does not re-lay out
        // this holder.
        if (FeatureChecker.instance.getValue().isEnabled(applicationContext)) {
            LinearLayout kakaotalkLayout = binding.kakaotalkLayout;
            kakaotalkLayout.setVisibility(View.VISIBLE);
            kakaotalkLayout.setOnClickListener(new ClickRouter(11, this));
        } else {
            binding.kakaotalkLayout.setVisibility(View.GONE);
            binding.loginText.setText(context.getResources().getText(R.string.title_for_login));
            binding.loginText.setContentDescription(((Object) binding.loginText.getText()) + context.getString(R.string.ko_talkback_description_button));
        }
        binding.buttonsLayout.setOnClickListener(new com.google.android.material.textfield.i_2(16, this));
    }
}
