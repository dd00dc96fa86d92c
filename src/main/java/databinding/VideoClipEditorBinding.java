/*
 * Holds the views of the video clip editor: a GLSurfaceView inside the rlVideoContainer and
 * rlVideoSizeHelper layouts, a MediaTrimView, the Bgm and filter RecyclerViews, the sbBgmVolume
 * seek bar with its OK and cancel buttons, the text buttons tvBtn1x to tvBtn4x, an outro with
 * profile, title and date, and a progress bar. An included controller comes in as its own
 * ControllerBinding. The constructor only stores its thirty-two arguments, and getRoot returns the
 * LinearLayout root.
 */
package databinding;

import android.opengl.GLSurfaceView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.kakao.story.ui.widget.CircleImageView;
import com.kakao.story.ui.widget.MediaTrimView;
import com.kakao.story.ui.widget.SingleContentViewLayout;
import databinding.ControllerBinding;

/**
 * Binding of video_clip_editor_activity: the views its callers read, found by id.
 */
public final class VideoClipEditorBinding implements ViewBinding {
    public final LinearLayout rootView;
    /**
     * controller holds a ControllerBinding rather than a View, so the included layout's views are
     * read through that binding's fields.
     */
    public final ControllerBinding controller;
    public final ImageView defaultProfile;
    public final SingleContentViewLayout flActionContentView;
    /**
     * As with any GLSurfaceView, its owner must forward the activity's onPause and onResume to it;
     * this binding only holds the reference and forwards nothing.
     */
    public final GLSurfaceView glView;
    public final ImageButton ibBgmVolumeCancel;
    public final ImageButton ibBgmVolumeOk;
    public final ImageView ivBtnBgm;
    public final ImageView ivBtnFilter;
    public final ImageView ivBtnTimelapse;
    public final ImageView ivBtnTrim;
    public final LinearLayout llActionButtons;
    public final LinearLayout llBgmVolumeSeekbarContainer;
    public final LinearLayout outro;
    public final TextView outroDate;
    public final TextView outroTitle;
    public final RoundCornerProgressBar pbProgress;
    public final CircleImageView profile;
    public final RelativeLayout rlVideoContainer;
    public final RelativeLayout rlVideoSizeHelper;
    /**
     * rvBgmList and rvFilterList are separate RecyclerViews, and each needs its own adapter and
     * layout manager before it shows items.
     */
    public final RecyclerView rvBgmList;
    public final RecyclerView rvFilterList;
    /**
     * A platform SeekBar reports progress from 0 up to its max, which is 100 unless a caller or
     * the layout changes it.
     */
    public final SeekBar sbBgmVolume;
    public final TextView tvBgm;
    public final TextView tvBtn1x;
    public final TextView tvBtn2x;
    public final TextView tvBtn3x;
    public final TextView tvBtn4x;
    public final TextView tvFilterTitle;
    public final TextView tvIntensityValue;
    public final TextView tvTrimDesc;
    public final MediaTrimView vTrim;

    /**
     * Ten TextView and five ImageView parameters sit among the thirty-two, so a call that swaps
     * two of the same type still compiles and binds the wrong views; arguments must follow the
     * order declared here.
     */
    public VideoClipEditorBinding(LinearLayout rootView, ControllerBinding controller,
            ImageView defaultProfile, SingleContentViewLayout flActionContentView, GLSurfaceView glView,
            ImageButton ibBgmVolumeCancel, ImageButton ibBgmVolumeOk, ImageView ivBtnBgm,
            ImageView ivBtnFilter, ImageView ivBtnTimelapse, ImageView ivBtnTrim,
            LinearLayout llActionButtons, LinearLayout llBgmVolumeSeekbarContainer, LinearLayout outro,
            TextView outroDate, TextView outroTitle, RoundCornerProgressBar pbProgress,
            CircleImageView profile, RelativeLayout rlVideoContainer, RelativeLayout rlVideoSizeHelper,
            RecyclerView rvBgmList, RecyclerView rvFilterList, SeekBar sbBgmVolume, TextView tvBgm,
            TextView tvBtn1x, TextView tvBtn2x, TextView tvBtn3x, TextView tvBtn4x, TextView tvFilterTitle,
            TextView tvIntensityValue, TextView tvTrimDesc, MediaTrimView vTrim) {
        this.rootView = rootView;
        this.controller = controller;
        this.defaultProfile = defaultProfile;
        this.flActionContentView = flActionContentView;
        this.glView = glView;
        this.ibBgmVolumeCancel = ibBgmVolumeCancel;
        this.ibBgmVolumeOk = ibBgmVolumeOk;
        this.ivBtnBgm = ivBtnBgm;
        this.ivBtnFilter = ivBtnFilter;
        this.ivBtnTimelapse = ivBtnTimelapse;
        this.ivBtnTrim = ivBtnTrim;
        this.llActionButtons = llActionButtons;
        this.llBgmVolumeSeekbarContainer = llBgmVolumeSeekbarContainer;
        this.outro = outro;
        this.outroDate = outroDate;
        this.outroTitle = outroTitle;
        this.pbProgress = pbProgress;
        this.profile = profile;
        this.rlVideoContainer = rlVideoContainer;
        this.rlVideoSizeHelper = rlVideoSizeHelper;
        this.rvBgmList = rvBgmList;
        this.rvFilterList = rvFilterList;
        this.sbBgmVolume = sbBgmVolume;
        this.tvBgm = tvBgm;
        this.tvBtn1x = tvBtn1x;
        this.tvBtn2x = tvBtn2x;
        this.tvBtn3x = tvBtn3x;
        this.tvBtn4x = tvBtn4x;
        this.tvFilterTitle = tvFilterTitle;
        this.tvIntensityValue = tvIntensityValue;
        this.tvTrimDesc = tvTrimDesc;
        this.vTrim = vTrim;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
