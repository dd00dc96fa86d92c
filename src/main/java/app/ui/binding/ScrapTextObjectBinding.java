/*
 * Binds the scrap text block. bind looks up the title and the host below the given view and throws
 * NullPointerException naming the first id it cannot find. Only then does it hand both views to
 * the private constructor, with the root cast to LinearLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kakao.story.R;

/**
 * Binding of the scrap text block included in scrap_dialog (scrap_text_object): the scrap's title
 * and host.
 */
public final class ScrapTextObjectBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView tvScrapTitle;
    public final TextView tvScrapHost;

    private ScrapTextObjectBinding(LinearLayout rootView, TextView tvScrapTitle, TextView tvScrapHost) {
        this.rootView = rootView;
        this.tvScrapTitle = tvScrapTitle;
        this.tvScrapHost = tvScrapHost;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * No inflate exists here; ScrapDialogBinding.bind calls this with the included block's root. A
     * root that is not a LinearLayout fails with ClassCastException after both lookups pass.
     */
    public static ScrapTextObjectBinding bind(View view) {
        int id;
        id = R.id.tv_scrap_title;
        TextView tvScrapTitle = ViewBindings.findChildViewById(view, id);
        if (tvScrapTitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_scrap_host;
        TextView tvScrapHost = ViewBindings.findChildViewById(view, id);
        if (tvScrapHost == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        return new ScrapTextObjectBinding((LinearLayout) view, tvScrapTitle, tvScrapHost);
    }
}
