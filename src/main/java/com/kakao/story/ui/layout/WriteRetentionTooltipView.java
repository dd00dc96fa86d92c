/*
 * Shows a dismissible tooltip whose text comes from a string resource, filled with the session
 * profile's display name when the device language is Korean or Japanese. The constructor inflates
 * the layout into this view, binds tvTooltip, then sets the text; the close button stores a
 * preference flag and hides the view.
 */
package com.kakao.story.ui.layout;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kakao.story.R;
import com.kakao.story.data.model.Hardware;
import com.kakao.story.data.preferences.Preferences;
import com.kakao.story.data.preferences.Session;
import com.kakao.story.ui.retention.WriteRetentionTooltipHandler;

import d.g.b.f.w.v;

import java.util.Locale;

public class WriteRetentionTooltipView extends RelativeLayout {

    @BindView(R.id.tv_tooltip) public TextView tvTooltip;

    public TooltipListener listener = null;

    public WriteRetentionTooltipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setListener(TooltipListener listener) {
        this.listener = listener;
    }

    public interface TooltipListener {
    }

    public WriteRetentionTooltipView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Inflation must come before ButterKnife.bind so the tv_tooltip and ib_close views exist
        // when they are looked up.
        RelativeLayout.inflate(getContext(), R.layout.write_retention_tooltip_view, this);
        ButterKnife.bind(this, this);

        setClickable(true);
        // 국내, 일본외는 이름을 쓸 수 없는 환경.
        String languageCode = Hardware.INSTANCE.getLanguage();

        if (Locale.KOREA.getLanguage().equalsIgnoreCase(languageCode)
            ||
            Locale.JAPAN.getLanguage().equalsIgnoreCase(languageCode)) {

            String userName = Session.Companion.getInstance().getProfile().getDisplayName();
            // An empty display name leaves tvTooltip with its inflated text; any exception in this
            // block goes to v.J0 and is printed, also leaving the text unchanged.
            if (!TextUtils.isEmpty(userName)) {
                try {
                    d.m.a.a stringBuilder = d.m.a.a.c(getContext(), R.string.message_for_write_retention_sub_tooltip);
                    stringBuilder.f("name", userName);
                    String description = stringBuilder.b().toString();
                    tvTooltip.setText(description);
                } catch (Exception e) {
                    v.J0(e, false);
                    e.printStackTrace();
                }
            }
        } else {
            // Other languages get the resource text without any name substitution.
            tvTooltip.setText(R.string.message_for_write_retention_sub_tooltip);
        }
    }

    @OnClick(R.id.ib_close)
    public void onClickClose() {
        // Stores true under write_retention_tooltip, then GONE removes the view from layout as
        // well as from sight.
        Preferences.getInstance().putBoolean("write_retention_tooltip", true);
        setVisibility(GONE);

        if (listener != null) {
            WriteRetentionTooltipHandler handler = (WriteRetentionTooltipHandler) listener;
        }
    }

}
