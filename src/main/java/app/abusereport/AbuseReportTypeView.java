/*
 * Shows four report reason rows, a description line with an underlined clickable phrase, and a
 * retry view that replaces the content when shown. inflateBinding inflates the layout and insists
 * on each required child. The constructor then attaches click listeners to the rows and to the
 * retry view and builds the linked text. A tap on the phrase goes through
 * ClickableLinkMovementMethod to LinkedTextSpan, which calls onClickLinkedText on the listener. A
 * tap elsewhere on the description is passed to its parent by ParentClickListener.
 */
package app.abusereport;

import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import com.google.android.material.datepicker.r_2;
import com.kakao.story.R;

import app.clicks.ClickRouter;
import app.feed.ui.BaseLayout;
import app.feed.ui.EmptyErrorViewHolder;
import kotlin.LazyKt;
import kotlin.text.StringsKt;
import listener.DispatchClickListener;
import kotlin.Lazy;
import app.ui.binding.AbuseReportTypeBinding;

public final class AbuseReportTypeView extends BaseLayout<AbuseReportTypeBinding> {
    public Listener listener;
    /**
     * Wraps the EmptyErrorViewHolder over the vs_retry stub. It is first read in the constructor
     * when the retry listener is set, so it exists before setRetryVisible is called.
     */
    public final Lazy retryView;

    /**
     * Fires a ClickableSpan only on the touch that lifts over it, and leaves every touch that
     * misses a span unconsumed.
     */
    public static final class ClickableLinkMovementMethod extends LinkMovementMethod {
        /**
         * Created by the first constructor that needs it, then shared by every
         * AbuseReportTypeView.
         */
        public static ClickableLinkMovementMethod instance;

        @Override // android.text.method.LinkMovementMethod
        public final boolean onTouchEvent(TextView textView, Spannable spannable, MotionEvent motionEvent) {
            int action = motionEvent.getAction();
            // 0 and 1 are MotionEvent.ACTION_DOWN and ACTION_UP; every other action returns false.
            if (action == 0 || action == 1) {
                int x = ((int) motionEvent.getX()) - textView.getTotalPaddingLeft();
                int y = ((int) motionEvent.getY()) - textView.getTotalPaddingTop();
                // Touch coordinates become text-layout coordinates by removing padding and adding
                // scroll. A touch at x 50 with 10 left padding and no scroll maps to 40.
                int scrollX = x + textView.getScrollX();
                int scrollY = y + textView.getScrollY();
                Layout layout = textView.getLayout();
                int offsetForHorizontal = layout.getOffsetForHorizontal(layout.getLineForVertical(scrollY), scrollX);
                ClickableSpan[] clickableSpanArr = spannable.getSpans(offsetForHorizontal, offsetForHorizontal, ClickableSpan.class);
                if (!(clickableSpanArr.length == 0)) {
                    if (action == 1) {
                        clickableSpanArr[0].onClick(textView);
                    }
                    // A down over a span is consumed without a click; the click happens on the up.
                    return true;
                }
            }
            // super.onTouchEvent is never called, so the base class handling is skipped for every
            // touch.
            return false;
        }
    }

    public AbuseReportTypeView(Context context) {
        super(context, inflateBinding(context));
        // Lazy, so the EmptyErrorViewHolder is made from the stub only when first read.
        retryView = LazyKt.lazy(() -> new EmptyErrorViewHolder(((AbuseReportTypeBinding) getBinding()).vsRetry));
        ((AbuseReportTypeBinding) getBinding()).rlAbuseType1.setOnClickListener(new r_2(21, this));
        ((AbuseReportTypeBinding) getBinding()).rlAbuseType2.setOnClickListener(new com.google.android.material.search.g_2(19, this));
        getBinding().rlAbuseType3.setOnClickListener(new ClickRouter(21, this));
        ((AbuseReportTypeBinding) getBinding()).rlAbuseType4.setOnClickListener(new com.google.android.material.textfield.i_2(22, this));
        ((EmptyErrorViewHolder) retryView.getValue()).retryListener = new DispatchClickListener(23, this);
        String text = getContext().getString(R.string.title_for_abuse_type_desc_rights);
        SpannableString spannableText = new SpannableString(text);
        String clickableText = getContext().getString(R.string.title_for_abuse_type_desc_rights_clickable);
        // Case-sensitive search from index 0. It gives -1 when the clickable phrase is not in the
        // text; then no span is set and the line stays plain.
        int index = StringsKt.indexOf(text, clickableText, 0, false);
        Number start = null;
        if (index > -1) {
            start = index;
        }
        if (start != null) {
            int startIndex = start.intValue();
            // Example: in "Read the rights policy" with clickable "rights", start is 9 and end is
            // 15, with the end exclusive.
            int endIndex = clickableText.length() + startIndex;
            // LinkedTextSpan and UnderlineSpan share the range, so exactly the linked phrase is
            // underlined and clickable.
            spannableText.setSpan(new LinkedTextSpan(this), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableText.setSpan(new UnderlineSpan(), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        getBinding().tvAbuseType2Desc.setText(spannableText);
        TextView descView = getBinding().tvAbuseType2Desc;
        if (ClickableLinkMovementMethod.instance == null) {
            ClickableLinkMovementMethod.instance = new ClickableLinkMovementMethod();
        }
        ClickableLinkMovementMethod movementMethod = ClickableLinkMovementMethod.instance;
        // The ClickableSpan only receives touches through a movement method like this one.
        descView.setMovementMethod(movementMethod);
        // Taps on the description that miss the link are forwarded to its parent, so they act like
        // a tap on the view that contains it.
        getBinding().tvAbuseType2Desc.setOnClickListener(new ParentClickListener());
    }

    /**
     * Finds each required child in turn. i always holds the id just looked for, so the exception
     * names the first one missing. The title and warning views are only checked, not kept in the
     * binding.
     */
    public static AbuseReportTypeBinding inflateBinding(Context context) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.abuse_report_type_activity, null, false);
        int i = R.id.ll_abuse_type3_container;
        LinearLayout abuseType3Container = ViewBindings.findChildViewById(inflate, i);
        if (abuseType3Container != null) {
            i = R.id.ll_abuse_type4_container;
            LinearLayout abuseType4Container = ViewBindings.findChildViewById(inflate, i);
            if (abuseType4Container != null) {
                i = R.id.ll_container;
                LinearLayout container = ViewBindings.findChildViewById(inflate, i);
                if (container != null) {
                    i = R.id.rl_abuse_type1;
                    LinearLayout abuseType1 = ViewBindings.findChildViewById(inflate, i);
                    if (abuseType1 != null) {
                        i = R.id.rl_abuse_type2;
                        LinearLayout abuseType2 = ViewBindings.findChildViewById(inflate, i);
                        if (abuseType2 != null) {
                            i = R.id.rl_abuse_type3;
                            LinearLayout abuseType3 = ViewBindings.findChildViewById(inflate, i);
                            if (abuseType3 != null) {
                                i = R.id.rl_abuse_type4;
                                LinearLayout abuseType4 = ViewBindings.findChildViewById(inflate, i);
                                if (abuseType4 != null) {
                                    i = R.id.tv_abuse_type1_title;
                                    if ((TextView) ViewBindings.findChildViewById(inflate, i) != null) {
                                        i = R.id.tv_abuse_type2_desc;
                                        TextView abuseType2Desc = ViewBindings.findChildViewById(inflate, i);
                                        if (abuseType2Desc != null) {
                                            i = R.id.tv_abuse_type2_title;
                                            if ((TextView) ViewBindings.findChildViewById(inflate, i) != null) {
                                                i = R.id.tv_abuse_type3_title;
                                                if ((TextView) ViewBindings.findChildViewById(inflate, i) != null) {
                                                    i = R.id.tv_abuse_type4_title;
                                                    if ((TextView) ViewBindings.findChildViewById(inflate, i) != null) {
                                                        i = R.id.tv_warning;
                                                        if ((TextView) ViewBindings.findChildViewById(inflate, i) != null) {
                                                            i = R.id.vs_retry;
                                                            ViewStub retryStub = ViewBindings.findChildViewById(inflate, i);
                                                            if (retryStub != null) {
                                                                return new AbuseReportTypeBinding((RelativeLayout) inflate, abuseType3Container, abuseType4Container, container, abuseType1, abuseType2, abuseType3, abuseType4, abuseType2Desc, retryStub);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a required child is absent; the layout and this list of ids must
        // agree.
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    // Shows the retry view and hides the content, or the other way round.
    public final void setRetryVisible(boolean visible) {
        Lazy retry = retryView;
        if (visible) {
            ((EmptyErrorViewHolder) retry.getValue()).showError(null);
            getBinding().llContainer.setVisibility(View.GONE);
        } else {
            ((EmptyErrorViewHolder) retry.getValue()).hideView();
            getBinding().llContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * There is no observer and no event bus for this screen; the register methods do nothing.
     */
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

    /**
     * The listener is read at click time, so it can be set after construction.
     */
    public interface Listener {

        enum ReportReason {
            harmful,
            violation,
            illegal,
            info
        }

        void onClickLinkedText();

        void onClickRetry();

        void onGoToAbuseReport(ReportReason reportReason);
    }
}
