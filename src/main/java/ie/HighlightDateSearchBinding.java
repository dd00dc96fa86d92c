package ie;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Binding of the date search highlight: the root (also the contents layout llContents), the month
 * row, and the subscript, title and write texts.
 */
public final class HighlightDateSearchBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final LinearLayout llContents;
    public final LinearLayout llMonth;
    public final TextView tvSubscript;
    public final TextView tvTitle;
    public final TextView tvWrite;

    public HighlightDateSearchBinding(LinearLayout rootView, LinearLayout llContents, LinearLayout llMonth,
            TextView tvSubscript, TextView tvTitle, TextView tvWrite) {
        this.rootView = rootView;
        this.llContents = llContents;
        this.llMonth = llMonth;
        this.tvSubscript = tvSubscript;
        this.tvTitle = tvTitle;
        this.tvWrite = tvWrite;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
