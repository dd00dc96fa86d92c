/*
 * Click span for the linked phrase in the report type description. A click calls onClickLinkedText
 * on the owner's listener as it is at click time, or does nothing if none is set.
 */
package app.abusereport;

import android.text.style.ClickableSpan;
import android.view.View;

public final class LinkedTextSpan extends ClickableSpan {
    public final AbuseReportTypeView owner;

    public LinkedTextSpan(AbuseReportTypeView abuseReportTypeView) {
        this.owner = abuseReportTypeView;
    }

    @Override // android.text.style.ClickableSpan
    public final void onClick(View view) {
        AbuseReportTypeView.Listener listener = this.owner.listener;
        if (listener != null) {
            listener.onClickLinkedText();
        }
    }
}
