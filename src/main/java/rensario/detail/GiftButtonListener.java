/*
 * Click handler that does nothing except show a toast saying the gift function is not available.
 */
package rensario.detail;

import android.view.View;

import com.kakao.story.util.ToastUtils;

public final class GiftButtonListener implements View.OnClickListener {
    public GiftButtonListener() {
    }

    @Override
    public final void onClick(View v) {
        ToastUtils.showToast("not available gift function.");
    }
}
