/*
 * Holds a ViewStub for a share-text panel, a listener for the shared text and the panel height
 * read from a dimension resource.
 */
package com.kakao.story.ui.browser;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.kakao.story.R;

public final class ShareTextStub {

      public ShareTextListener listener;
      public final int textHeight;
      public TextView textView;

      public final ViewStub viewStub;
      public View view;
      public boolean visible;

      public interface ShareTextListener {
            void onShareText(String text);
      }

      /**
       * Only the stub and the height are set here; view, textView and visible keep null, null and
       * false until assigned.
       */
      public ShareTextStub(Context context, ViewStub viewStub) {
            this.viewStub = viewStub;
            this.textHeight = context.getResources().getDimensionPixelSize(R.dimen.view_browser_share_text_height);
      }


}
