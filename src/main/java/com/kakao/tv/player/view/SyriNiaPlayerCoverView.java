/*
 * Cover shown over the player: a thumbnail, a duration label and a play button. A press on the
 * play button goes to the registered PlayClickListener together with the isPlaying and isMuted
 * flags. This class never assigns those flags or imageUrl, so they keep their initial values
 * unless they are set from elsewhere in the package.
 */
package com.kakao.tv.player.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kakao.tv.player.R;
import com.kakao.tv.player.layout.SyriNiaImageView;

/**
 * 섬네일과 플레이 버튼을 보여주는 뷰이다.
 */
public class SyriNiaPlayerCoverView extends FrameLayout implements View.OnClickListener {

    SyriNiaImageView imageView;
    TextView durationText;
    LinearLayout playLayout;
    private ImageView playButton;

    /**
     * Null until setOnSyriNiaPlayerCoverViewListener is called; play clicks made while it is null
     * are dropped.
     */
    private PlayClickListener listener;
    boolean isPlaying = false;
    boolean isMuted = false;
    String imageUrl;

    public SyriNiaPlayerCoverView(Context context) {
        super(context);
        initView();
    }

    public SyriNiaPlayerCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SyriNiaPlayerCoverView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    @TargetApi(21)
    public SyriNiaPlayerCoverView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    public void setOnSyriNiaPlayerCoverViewListener(PlayClickListener listener) {
        this.listener = listener;
    }

    public interface PlayClickListener {
        void onPlayClick(boolean isPlaying, boolean isMuted);
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.syrinia_player_cover_layout, this, true);
        playLayout = (LinearLayout) findViewById(R.id.syrinia_player_cover_play_layout);
        // Setting any listener marks the layout clickable, so it consumes touches that would
        // otherwise reach views beneath the cover.
        playLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 이 뷰클릭이벤트가 없으면, 터치가 먹히지 않는다.
            }
        });
        imageView = (SyriNiaImageView) findViewById(R.id.syrinia_player_cover_imageview);
        durationText = (TextView) findViewById(R.id.syrinia_player_cover_duration_txt);
        playButton = (ImageView) findViewById(R.id.syrinia_player_cover_play_btn);
        playButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the play button uses this listener, but the id check keeps any other view that is
        // given this listener from starting playback.
        if (v.getId() == R.id.syrinia_player_cover_play_btn && listener != null) {
            listener.onPlayClick(isPlaying, isMuted);
        }
    }
}
