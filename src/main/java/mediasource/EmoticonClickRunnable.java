/*
 * Runs one of three deferred actions picked by a case number. Case 0 reports a completed load to a
 * ProfileImageCache listener. Case 1 handles a tap on an emoticon span in a text view: outside an
 * EditText it logs an analytics event and opens an info dialog for the tapped emoticon, then it
 * marks the movement method to suppress the next click. The default case starts an Intent from a
 * confirmation dialog and, when the dialog's skip box is checked, notifies its callback.
 */
package mediasource;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.emoticon.util.Analytics;
import com.kakao.emoticon.model.EmoticonViewParam;
import com.kakao.emoticon.ui.widget.EmoticonImageSpan;
import com.kakao.emoticon.ui.widget.EmoticonInfoDialogFragment;
import app.emoticon.ui.SpanClickMovementMethod;
import app.settings.LaunchConfirmDialog;
import app.logging.AppLog;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class EmoticonClickRunnable implements Runnable {
    public final /* synthetic */ int $r8$classId;

    public final /* synthetic */ Object f$0;
    public final /* synthetic */ Object f$1;
    public final /* synthetic */ Object f$2;
    public final /* synthetic */ Object f$3;

    public /* synthetic */ EmoticonClickRunnable(Object first, Object second, Object third, Object fourth, int classId) {
        this.$r8$classId = classId;
        this.f$0 = first;
        this.f$1 = second;
        this.f$2 = third;
        this.f$3 = fourth;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int classId = this.$r8$classId;
        Object fourth = this.f$3;
        Object third = this.f$2;
        Object second = this.f$1;
        Object first = this.f$0;
        switch (classId) {
            case 0:
                ProfileImageCache.Request dispatcher = (ProfileImageCache.Request) first;
                ((ProfileImageCache) second).onLoadCompleted(dispatcher.index, dispatcher.mediaPeriodId, (ProfileImageCache.LoadInfo) third, (ProfileImageCache.LoadData) fourth);
                return;
            case 1:
                SpanClickMovementMethod spanClickMovementMethod = (SpanClickMovementMethod) first;
                EmoticonImageSpan[] emoticonImageSpanArr = (EmoticonImageSpan[]) second;
                TextView textView = (TextView) third;
                MotionEvent motionEvent = (MotionEvent) fourth;
                SpanClickMovementMethod instance = SpanClickMovementMethod.instance;
                spanClickMovementMethod.getClass();
                // Only the first span is used, so the array must not be empty or this throws
                // ArrayIndexOutOfBoundsException.
                EmoticonImageSpan emoticonImageSpan = emoticonImageSpanArr[0];
                float x = motionEvent.getX();
                float y = motionEvent.getY();
                EmoticonViewParam viewParam = emoticonImageSpan.viewParam;
                boolean isEditText = textView instanceof EditText;
                // Inside an EditText, analytics and the info dialog are skipped, but
                // suppressNextClick is still set below.
                if (!isEditText) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        if (viewParam != null) {
                            // The id joins the item id and resource id with an underscore,
                            // zero-padding the resource id to three digits under Locale.US. For
                            // example, item id "abc" and resource id 7 give "abc_007".
                            jsonObject.put("id", String.format(Locale.US, "%s_%03d", viewParam.itemId, Integer.valueOf(viewParam.resourceId)));
                            jsonObject.put("t", viewParam.itemSubType.getType());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The event is logged even when viewParam is null, in which case the JSON
                    // object is empty.
                    Analytics.logEvent("A003", "02", jsonObject);
                    EmoticonInfoDialogFragment emoticonInfoDialogFragment;
                    // The dialog receives the view parameters under the "emoticon_item" key.
                    // Without parameters no dialog is created and nothing is shown.
                    if (viewParam != null) {
                        emoticonInfoDialogFragment = new EmoticonInfoDialogFragment();
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("emoticon_item", viewParam);
                        emoticonInfoDialogFragment.setArguments(bundle);
                    } else {
                        int defaultStyle = EmoticonInfoDialogFragment.defaultStyle;
                        emoticonInfoDialogFragment = null;
                    }
                    if (emoticonInfoDialogFragment != null) {
                        // The text view's context is cast to AppCompatActivity to reach its
                        // fragment manager, so a view hosted in any other kind of context throws
                        // ClassCastException here.
                        emoticonInfoDialogFragment.show(((AppCompatActivity) textView.getContext()).getSupportFragmentManager(),
                                "EmoticonInfoDialogFragment");
                    }
                }
                // Set whether or not a dialog was shown, including in the EditText case.
                spanClickMovementMethod.suppressNextClick = true;
                return;
            default:
                LaunchConfirmDialog launchConfirmDialog = (LaunchConfirmDialog) first;
                Context context = (Context) second;
                Intent intent = (Intent) third;
                View view = (View) fourth;
                launchConfirmDialog.getClass();
                // A failure to start the activity, such as ActivityNotFoundException, is logged
                // and the callback is not called.
                try {
                    context.startActivity(intent);
                    // The callback fires only when a view was passed, a callback exists, and the
                    // skip checkbox is present and checked. Otherwise the launch happens with no
                    // notification.
                    if (view != null && launchConfirmDialog.callback != null) {
                        CompoundButton skipCheckBox = launchConfirmDialog.cbSkipShowingAgain;
                        if (skipCheckBox != null && skipCheckBox.isChecked()) {
                            launchConfirmDialog.callback.onConfirm();
                            return;
                        }
                        return;
                    }
                    return;
                } catch (Exception e) {
                    AppLog.logThrowable(e);
                    return;
                }
        }
    }
}
