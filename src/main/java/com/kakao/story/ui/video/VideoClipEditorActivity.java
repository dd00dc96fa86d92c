/*
 * Sets up and hosts a full-screen video editor screen. createPresenter inflates the layout and
 * checks that every required view exists. It then builds a VideoClipEditorBinding, fills a
 * VideoEditFragment with those views, wires its click listeners and returns a VideoEditPresenter
 * over the fragment and a new VideoEditModel. onCreate turns the loaded MTFilter list into the
 * static VideoFilter.filterDefinitions array and reads the edit info or video Uri from the intent.
 * It hands that input to the presenter and shows the fragment's view, or closes if neither extra
 * is present. Menu, back and result callbacks pass user actions on to the fragment's
 * VideoEditView.Presenter, and onDestroy releases what onCreate loaded.
 */
package com.kakao.story.ui.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.kakao.story.R;
import com.kakao.story.data.model.VideoEditInfo;
import com.kakao.story.data.preferences.UserSettingPreference;
import com.kakao.story.media.videofilter.VideoFilter;
import com.kakao.story.media.videofilter.VideoFilterRegistry;
import com.kakao.story.media.videofilter.FilterDefinition;
import com.kakao.story.media.videofilter.FilterOption;
import com.kakao.story.ui.common.CommonView;
import com.kakao.story.ui.common.MVPActivity;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.log.PageCodeTag;
import com.kakao.story.ui.widget.CircleImageView;
import com.kakao.story.ui.widget.MediaTrimView;
import com.kakao.story.ui.widget.SingleContentViewLayout;
import com.kakao.story.util.StringUtils;
import com.kakao.story.util.ToastWrapper;

import app.ui.binding.FilterBinding;
import databinding.ControllerBinding;
import databinding.VideoClipEditorBinding;
import app.click.DispatchClickListener;
import filterloader.FilterLoader;
import app.feed.activity.ActivityClickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.daum.mf.imagefilter.loader.Adjustment;
import net.daum.mf.imagefilter.loader.AdjustmentParam;
import net.daum.mf.imagefilter.loader.FilterInfo;
import net.daum.mf.imagefilter.loader.MTFilter;

/**
 * Activity hosting the editor; the PageCodeTag annotation tags it with LogPageType.StoryVideoEdit.
 * It keeps no edit state of its own beyond profileMode. Everything else lives in the
 * VideoEditFragment held in presenter, which createPresenter builds and onCreate later connects to
 * the real presenter.
 */
@PageCodeTag(LogPageType.StoryVideoEdit)
public class VideoClipEditorActivity extends MVPActivity {
    public static final int DEFAULT_MODE = 0;
    /**
     * Despite its name, holds the VideoEditFragment view object, not the presenter. Its own
     * presenter field is the VideoEditView.Presenter, which stays null until onCreate assigns it.
     * It also stays null when onCreate finishes early.
     */
    public VideoEditFragment presenter;
    /**
     * Set in onCreate from the edit info's mode. onPrepareOptionsMenu reads it to decide whether
     * the next item is retitled, so invalidateOptionsMenu is called right after it changes.
     */
    public boolean profileMode = false;

    /**
     * Builds the whole view layer by hand. It inflates the layout, looks up each required child in
     * a fixed order and bails out on the first one that is absent. It then constructs the binding
     * and the fragment, copies binding views into the fragment's fields, sets default state and
     * attaches listeners. This method must have run before onCreate reaches the point where it
     * reads this.presenter, because that field is assigned here.
     */
    @Override
    public final CommonView.Presenter createPresenter() {
        // Inflated with no parent and attachToRoot false, so the root is a detached view. It is
        // only attached later, when onCreate passes the fragment's view to setContentView.
        View inflate = LayoutInflater.from(this).inflate(R.layout.video_clip_editor_activity, null, false);
        // id is overwritten before every lookup, so when a lookup fails it still holds the id of
        // the view that was missing. The error message after the nested blocks depends on this.
        int id = R.id.controller;
        View v02 = ViewBindings.findChildViewById(inflate, id);
        // Each nested check either goes one level deeper or falls out of all the blocks to the
        // single throw at the end. Only if all the views are found does control reach the binding
        // construction and the return.
        if (v02 != null) {
            ControllerBinding controllerBinding = ControllerBinding.bind(v02);
            id = R.id.default_profile;
            ImageView imageView = ViewBindings.findChildViewById(inflate, id);
            if (imageView != null) {
                id = R.id.fl_action_content_view;
                SingleContentViewLayout singleContentViewLayout = ViewBindings.findChildViewById(inflate, id);
                if (singleContentViewLayout != null) {
                    id = R.id.fl_bgm_view;
                    FrameLayout frameLayout = ViewBindings.findChildViewById(inflate, id);
                    if (frameLayout != null) {
                        id = R.id.fl_timelapse_view;
                        FrameLayout frameLayout2 = ViewBindings.findChildViewById(inflate, id);
                        if (frameLayout2 != null) {
                            id = R.id.fl_trim_view;
                            FrameLayout frameLayout3 = ViewBindings.findChildViewById(inflate, id);
                            if (frameLayout3 != null) {
                                id = R.id.gl_view;
                                GLSurfaceView gLSurfaceView = ViewBindings.findChildViewById(inflate, id);
                                if (gLSurfaceView != null) {
                                    id = R.id.ib_bgm_volume_cancel;
                                    ImageButton imageButton = ViewBindings.findChildViewById(inflate, id);
                                    if (imageButton != null) {
                                        id = R.id.ib_bgm_volume_ok;
                                        ImageButton imageButton2 = ViewBindings.findChildViewById(inflate, id);
                                        if (imageButton2 != null) {
                                            id = R.id.iv_btn_bgm;
                                            ImageView imageView2 = ViewBindings.findChildViewById(inflate, id);
                                            if (imageView2 != null) {
                                                id = R.id.iv_btn_filter;
                                                ImageView imageView3 = ViewBindings.findChildViewById(inflate, id);
                                                if (imageView3 != null) {
                                                    id = R.id.iv_btn_timelapse;
                                                    ImageView imageView4 = ViewBindings.findChildViewById(inflate, id);
                                                    if (imageView4 != null) {
                                                        id = R.id.iv_btn_trim;
                                                        ImageView imageView5 = ViewBindings.findChildViewById(inflate, id);
                                                        if (imageView5 != null) {
                                                            id = R.id.ll_action_buttons;
                                                            LinearLayout linearLayout = ViewBindings.findChildViewById(inflate, id);
                                                            if (linearLayout != null) {
                                                                id = R.id.ll_bgm_volume_seekbar_container;
                                                                LinearLayout linearLayout2 = ViewBindings.findChildViewById(inflate, id);
                                                                if (linearLayout2 != null) {
                                                                    id = R.id.ll_filter_view;
                                                                    LinearLayout linearLayout3 = ViewBindings.findChildViewById(inflate, id);
                                                                    if (linearLayout3 != null) {
                                                                        id = R.id.outro;
                                                                        LinearLayout linearLayout4 = ViewBindings.findChildViewById(inflate, id);
                                                                        if (linearLayout4 != null) {
                                                                            id = R.id.outro_date;
                                                                            TextView textView = ViewBindings.findChildViewById(inflate, id);
                                                                            if (textView != null) {
                                                                                id = R.id.outro_title;
                                                                                TextView textView2 = ViewBindings.findChildViewById(inflate, id);
                                                                                if (textView2 != null) {
                                                                                    id = R.id.pb_progress;
                                                                                    RoundCornerProgressBar roundCornerProgressBar = ViewBindings.findChildViewById(inflate, id);
                                                                                    if (roundCornerProgressBar != null) {
                                                                                        id = R.id.profile;
                                                                                        CircleImageView circleImageView = ViewBindings.findChildViewById(inflate, id);
                                                                                        if (circleImageView != null) {
                                                                                            id = R.id.rl_video_container;
                                                                                            RelativeLayout relativeLayout = ViewBindings.findChildViewById(inflate, id);
                                                                                            if (relativeLayout != null) {
                                                                                                id = R.id.rl_video_size_helper;
                                                                                                RelativeLayout relativeLayout2 = ViewBindings.findChildViewById(inflate, id);
                                                                                                if (relativeLayout2 != null) {
                                                                                                    id = R.id.rv_bgm_list;
                                                                                                    RecyclerView recyclerView = ViewBindings.findChildViewById(inflate, id);
                                                                                                    if (recyclerView != null) {
                                                                                                        id = R.id.rv_filter_list;
                                                                                                        RecyclerView recyclerView2 = ViewBindings.findChildViewById(inflate, id);
                                                                                                        if (recyclerView2 != null) {
                                                                                                            id = R.id.sb_bgm_volume;
                                                                                                            SeekBar seekBar = ViewBindings.findChildViewById(inflate, id);
                                                                                                            if (seekBar != null) {
                                                                                                                id = R.id.tv_bgm;
                                                                                                                TextView textView3 = ViewBindings.findChildViewById(inflate, id);
                                                                                                                if (textView3 != null) {
                                                                                                                    id = R.id.tv_btn_1x;
                                                                                                                    TextView textView4 = ViewBindings.findChildViewById(inflate, id);
                                                                                                                    if (textView4 != null) {
                                                                                                                        id = R.id.tv_btn_2x;
                                                                                                                        TextView textView5 = ViewBindings.findChildViewById(inflate, id);
                                                                                                                        if (textView5 != null) {
                                                                                                                            id = R.id.tv_btn_3x;
                                                                                                                            TextView textView6 = ViewBindings.findChildViewById(inflate, id);
                                                                                                                            if (textView6 != null) {
                                                                                                                                id = R.id.tv_btn_4x;
                                                                                                                                TextView textView7 = ViewBindings.findChildViewById(inflate, id);
                                                                                                                                if (textView7 != null) {
                                                                                                                                    id = R.id.tv_filter_title;
                                                                                                                                    TextView textView8 = ViewBindings.findChildViewById(inflate, id);
                                                                                                                                    if (textView8 != null) {
                                                                                                                                        id = R.id.tv_intensity_value;
                                                                                                                                        TextView textView9 = ViewBindings.findChildViewById(inflate, id);
                                                                                                                                        if (textView9 != null) {
                                                                                                                                            id = R.id.tv_trim_desc;
                                                                                                                                            TextView textView10 = ViewBindings.findChildViewById(inflate, id);
                                                                                                                                            if (textView10 != null) {
                                                                                                                                                id = R.id.v_trim;
                                                                                                                                                MediaTrimView mediaTrimView = ViewBindings.findChildViewById(inflate, id);
                                                                                                                                                if (mediaTrimView != null) {
                                                                                                                                                    // The root is cast to LinearLayout, so the layout's
                                                                                                                                                    // top-level element must be a LinearLayout or this
                                                                                                                                                    // cast throws ClassCastException.
                                                                                                                                                    LinearLayout linearLayout5 = (LinearLayout) inflate;
                                                                                                                                                    // Argument order must match VideoClipEditorBinding's
                                                                                                                                                    // constructor exactly. Several views found above,
                                                                                                                                                    // such as the three FrameLayouts and the filter
                                                                                                                                                    // LinearLayout, are not passed in here.
                                                                                                                                                    VideoClipEditorBinding videoClipEditorBinding = new VideoClipEditorBinding(linearLayout5, controllerBinding, imageView, singleContentViewLayout, gLSurfaceView, imageButton, imageButton2, imageView2, imageView3, imageView4, imageView5, linearLayout, linearLayout2, linearLayout4, textView, textView2, roundCornerProgressBar, circleImageView, relativeLayout, relativeLayout2, recyclerView, recyclerView2, seekBar, textView3, textView4, textView5, textView6, textView7, textView8, textView9, textView10, mediaTrimView);
                                                                                                                                                    // The fragment receives this activity as its
                                                                                                                                                    // context. The getContext() call further down, used
                                                                                                                                                    // for ToastWrapper and for the finishing check in
                                                                                                                                                    // onOptionsItemSelected, therefore refers to this
                                                                                                                                                    // activity.
                                                                                                                                                    VideoEditFragment videoEditFragment = new VideoEditFragment(this, videoClipEditorBinding);
                                                                                                                                                    videoEditFragment.bottomLayout = videoEditFragment.getBinding().outro; // the outro card, drawn into the thumbnail
                                                                                                                                                    videoEditFragment.filterTitleLayout = videoEditFragment.getBinding().llActionButtons;
                                                                                                                                                    // Tab order is trim, filter, timelapse, bgm.
                                                                                                                                                    // ViewClickBinder is applied to each entry in this
                                                                                                                                                    // order, so any logic keyed on position in tabViews
                                                                                                                                                    // depends on it.
                                                                                                                                                    List<View> asList = Arrays.asList(new View[]{videoEditFragment.getBinding().ivBtnTrim, videoEditFragment.getBinding().ivBtnFilter, videoEditFragment.getBinding().ivBtnTimelapse, videoEditFragment.getBinding().ivBtnBgm});
                                                                                                                                                    videoEditFragment.tabViews = asList;
                                                                                                                                                    videoEditFragment.rootLayout = videoEditFragment.getBinding().rlVideoSizeHelper;
                                                                                                                                                    videoEditFragment.touchLayout = videoEditFragment.getBinding().rlVideoContainer;
                                                                                                                                                    videoEditFragment.surfaceView = videoEditFragment.getBinding().glView;
                                                                                                                                                    videoEditFragment.bgmNameText = videoEditFragment.getBinding().tvBgm;
                                                                                                                                                    videoEditFragment.progressBar = videoEditFragment.getBinding().pbProgress;
                                                                                                                                                    videoEditFragment.trimContainer = videoEditFragment.getBinding().flActionContentView;
                                                                                                                                                    videoEditFragment.filterRecyclerView = videoEditFragment.getBinding().rvFilterList;
                                                                                                                                                    // Speed buttons ordered 1x to 4x; ToolbarClickBinder
                                                                                                                                                    // is applied to each entry in this order when the
                                                                                                                                                    // listeners are attached below.
                                                                                                                                                    List<View> asList2 = Arrays.asList(new View[]{videoEditFragment.getBinding().tvBtn1x, videoEditFragment.getBinding().tvBtn2x, videoEditFragment.getBinding().tvBtn3x, videoEditFragment.getBinding().tvBtn4x});
                                                                                                                                                    videoEditFragment.timelapseTabs = asList2;
                                                                                                                                                    videoEditFragment.intensityText = videoEditFragment.getBinding().tvIntensityValue;
                                                                                                                                                    videoEditFragment.bgmRecyclerView = videoEditFragment.getBinding().rvBgmList;
                                                                                                                                                    videoEditFragment.outroLayout = videoEditFragment.getBinding().outro;
                                                                                                                                                    videoEditFragment.profileImage = videoEditFragment.getBinding().profile;
                                                                                                                                                    videoEditFragment.profileBadge = videoEditFragment.getBinding().defaultProfile;
                                                                                                                                                    videoEditFragment.dateText = videoEditFragment.getBinding().outroDate;
                                                                                                                                                    videoEditFragment.outroText = videoEditFragment.getBinding().outroTitle;
                                                                                                                                                    videoEditFragment.filterNameText = videoEditFragment.getBinding().tvFilterTitle;
                                                                                                                                                    videoEditFragment.trimView = videoEditFragment.getBinding().vTrim;
                                                                                                                                                    TextView textView11 = videoEditFragment.getBinding().tvTrimDesc;
                                                                                                                                                    videoEditFragment.intensityLayout = videoEditFragment.getBinding().controller.container;
                                                                                                                                                    videoEditFragment.intensitySeekBar = videoEditFragment.getBinding().controller.seekBar;
                                                                                                                                                    videoEditFragment.volumeLayout = videoEditFragment.getBinding().llBgmVolumeSeekbarContainer;
                                                                                                                                                    videoEditFragment.volumeSeekBar = videoEditFragment.getBinding().sbBgmVolume;
                                                                                                                                                    Context context = videoEditFragment.getContext();
                                                                                                                                                    // Starting state: first position selected, speed 1,
                                                                                                                                                    // not prepared, not changed, and lastProgress at
                                                                                                                                                    // -1.0f. That value is below any fraction from 0 to
                                                                                                                                                    // 1, so the first real progress value always differs
                                                                                                                                                    // from it.
                                                                                                                                                    videoEditFragment.selectedPosition = 0;
                                                                                                                                                    videoEditFragment.speed = 1;
                                                                                                                                                    videoEditFragment.prepared = false;
                                                                                                                                                    videoEditFragment.changed = false;
                                                                                                                                                    videoEditFragment.filterBadgeShown = false;
                                                                                                                                                    videoEditFragment.lastProgress = -1.0f;
                                                                                                                                                    videoEditFragment.toast = new ToastWrapper(context);
                                                                                                                                                    // Replaces the false written a few lines above with
                                                                                                                                                    // the stored preference, which is false only when
                                                                                                                                                    // the key was never saved or was saved as false.
                                                                                                                                                    videoEditFragment.filterBadgeShown = UserSettingPreference.getInstance().getBoolean("video_filter_newbadge_shown", false);
                                                                                                                                                    // The time label is created in code rather than
                                                                                                                                                    // inflated, because it is placed in the toolbar and
                                                                                                                                                    // not in the editor layout. onCreate adds it there,
                                                                                                                                                    // and only when getToolbar() is non-null.
                                                                                                                                                    TextView textView12 = new TextView(this);
                                                                                                                                                    videoEditFragment.timeText = textView12;
                                                                                                                                                    textView12.setTextColor(getResources().getColor(R.color.text_white));
                                                                                                                                                    TextView textView13 = videoEditFragment.timeText;
                                                                                                                                                    textView13.setTypeface(textView13.getTypeface(), Typeface.BOLD);
                                                                                                                                                    TextView textView14 = videoEditFragment.timeText;
                                                                                                                                                    // getDimension returns a pixel value, which is
                                                                                                                                                    // passed together with unit code 0. Size and
                                                                                                                                                    // typeface are applied to the label here before it
                                                                                                                                                    // is added to the toolbar.
                                                                                                                                                    textView14.setTextSize(0, getResources().getDimension(R.dimen.text_6));
                                                                                                                                                    videoEditFragment.timeText.setTextColor(-16777216);
                                                                                                                                                    // Toolbar.LayoutParams with gravity 0 lets the
                                                                                                                                                    // Toolbar place the label using its default
                                                                                                                                                    // placement when onCreate adds it.
                                                                                                                                                    videoEditFragment.timeText.setLayoutParams(new Toolbar.LayoutParams(0));
                                                                                                                                                    // The OK button and the controller's confirm button
                                                                                                                                                    // both use SwitchViewClickListener, with arguments 0
                                                                                                                                                    // and 1. The BGM cancel button and the controller's
                                                                                                                                                    // cancel button both pass code 11, through
                                                                                                                                                    // DispatchClickListener and ActivityClickListener
                                                                                                                                                    // respectively.
                                                                                                                                                    videoEditFragment.getBinding().ibBgmVolumeOk.setOnClickListener(new SwitchViewClickListener(videoEditFragment, 0));
                                                                                                                                                    videoEditFragment.getBinding().ibBgmVolumeCancel.setOnClickListener(new DispatchClickListener(11, videoEditFragment));
                                                                                                                                                    // Attaches a listener to every action tab and every
                                                                                                                                                    // speed tab by applying the binder objects to each
                                                                                                                                                    // element of the two lists.
                                                                                                                                                    asList.forEach(new ViewClickBinder(videoEditFragment));
                                                                                                                                                    asList2.forEach(new ToolbarClickBinder(videoEditFragment));
                                                                                                                                                    videoEditFragment.getBinding().tvBgm.setOnClickListener(new ToolbarClickListener(videoEditFragment, 0));
                                                                                                                                                    videoEditFragment.getBinding().controller.cancelButton.setOnClickListener(new ActivityClickListener(11, videoEditFragment));
                                                                                                                                                    videoEditFragment.getBinding().controller.confirmButton.setOnClickListener(new SwitchViewClickListener(videoEditFragment, 1));
                                                                                                                                                    // Stored on the activity so that onCreate, the menu
                                                                                                                                                    // callbacks and the back handler can reach the
                                                                                                                                                    // fragment and, through it, the presenter.
                                                                                                                                                    this.presenter = videoEditFragment;
                                                                                                                                                    // The returned presenter becomes what
                                                                                                                                                    // getViewListener() hands back in onCreate. There it
                                                                                                                                                    // is cast to VideoEditView.Presenter and assigned
                                                                                                                                                    // into the fragment.
                                                                                                                                                    return new VideoEditPresenter(videoEditFragment, new VideoEditModel());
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
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. The message names the missing view via
        // getResourceName on the last id tried, for example the name of the v_trim id if only that
        // view is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
    }

    /**
     * Request code 1001 is handled here and never passed to super. A result code of -1 returns the
     * received intent to this activity's caller as RESULT_OK and closes the editor. Any other
     * result code for 1001 is ignored, so the editor stays open.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode != 1001) {
            super.onActivityResult(requestCode, resultCode, intent);
        } else if (resultCode == -1) {
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Builds the filter table, validates the launch extras, then links presenter and view and
     * shows the screen. Steps must stay in this order: filterDefinitions must be filled before
     * prepareEditInfo may use it, and presenter.presenter must be set before the fragment's view
     * is shown.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Passing the same value as flags and mask sets the full-screen bit without touching other
        // window flags.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Intent intent = getIntent();
        // Populates FilterLoader.filters, which is read just below; onDestroy calls
        // FilterLoader.release once this activity is gone.
        FilterLoader.load();
        // Read only so that the registry is initialised before its filters are replaced.
        VideoFilterRegistry[] values = VideoFilterRegistry.values();
        // When the loader leaves this null, the loop is skipped and filterDefinitions becomes an
        // empty array rather than null.
        ArrayList filters = FilterLoader.filters;
        ArrayList arrayList = new ArrayList<>();
        if (filters != null) {
            for (MTFilter filter : (ArrayList<MTFilter>) filters) {
                FilterInfo filterInfo = filter.filterInfo;
                String lookup512 = null;
                String lookup = null;
                FilterOption vignetteInfo = null;
                // Adjustments are looked up under the string keys "1", "2" and "3" only. A missing
                // key is skipped, and a later key of the same type overwrites the value from an
                // earlier one.
                for (int i = 1; i < 4; i++) {
                    String valueOf = String.valueOf(i);
                    Adjustment adjustment = filterInfo.adjustments.get(valueOf);
                    if (adjustment != null) {
                        String type = adjustment.module;
                        ArrayList<AdjustmentParam> params = adjustment.params;
                        // module must be non-null here, or equals throws a NullPointerException.
                        // Unknown module types are ignored.
                        if (type.equals("lookup512")) {
                            // Only the first param is read, so a lookup adjustment with an empty
                            // params list throws IndexOutOfBoundsException.
                            lookup512 = params.get(0).value;
                        } else if (type.equals("lookup")) {
                            lookup = params.get(0).value;
                        } else if (type.equals("vignetteRect")) {
                            // If no alpha param is present, the vignette intensity stays at 1.0;
                            // source and mode stay null unless their params are present.
                            float alpha = 1.0f;
                            String source = null;
                            String mode = null;
                            for (AdjustmentParam param : params) {
                                String paramName = param.name;
                                String paramValue = param.value;
                                if (paramName.equals("source")) {
                                    source = paramValue;
                                } else if (paramName.equals("mode")) {
                                    mode = paramValue;
                                } else if (paramName.equals("alpha")) {
                                    // Float.valueOf throws NumberFormatException for text that is
                                    // not a number, which would abort onCreate.
                                    alpha = Float.valueOf(paramValue);
                                }
                            }
                            // A vignette option is built only when a non-empty source was found.
                            // For example, mode "multiply" with alpha "0.5" but no source leaves
                            // vignetteInfo null.
                            if (!StringUtils.isEmpty(source)) {
                                vignetteInfo = new FilterOption();
                                vignetteInfo.thumbPath = source;
                                vignetteInfo.name = mode;
                                vignetteInfo.intensity = alpha;
                            }
                        }
                    }
                }
                String filterName = filter.filterId;
                // The registry maps the filter id to a video filter id and a thumbnail resource.
                // The filter's alias is used as the name shown to the user.
                int videoFilterId = VideoFilterRegistry.getVideoFilterId(filterName);
                int thumbResId = VideoFilterRegistry.getThumbResId(filter.filterId);
                String displayName = filter.alias;
                // Any of lookup512, lookup and vignetteInfo may be null here. FilterDefinition
                // receives them as they were collected from the three adjustment slots.
                arrayList.add(new FilterDefinition(filterName, videoFilterId, displayName, thumbResId, lookup512, lookup, vignetteInfo));
            }
        }
        // Written to a static field, so the table built by the latest onCreate is the one every
        // reader of VideoFilter.filterDefinitions sees.
        VideoFilter.filterDefinitions = (FilterDefinition[]) arrayList.toArray(new FilterDefinition[arrayList.size()]);
        VideoEditInfo videoEditInfo = (VideoEditInfo) intent.getParcelableExtra("EXTRA_KEY_MEDIA_EDIT_INFO");
        Uri uri = (Uri) intent.getParcelableExtra("extra_video_file");
        // The editor opens only on a fresh start that carries either extra. Passing a saved-state
        // bundle makes it finish even if the extras are present, so it is never rebuilt from saved
        // state.
        if ((videoEditInfo != null || uri != null) && bundle == null) {
            // An intent carrying a full VideoEditInfo takes precedence over the Uri. The
            // extra_edit_mode extra is read only when the info has to be built from the Uri.
            if (videoEditInfo == null) {
                videoEditInfo = VideoEditInfo.createVideoEditInfo(uri);
                videoEditInfo.setMode((VideoEditInfo.Mode) intent.getSerializableExtra("extra_edit_mode"));
            }
            // getMode() is called on the result unchecked, so an intent with only a Uri needs a
            // non-null extra_edit_mode for this line to succeed.
            this.profileMode = videoEditInfo.getMode().isProfileMode();
            invalidateOptionsMenu();
            // Links the fragment to the presenter created by createPresenter. The back handler and
            // menu actions stay inert until this is set.
            this.presenter.presenter = (VideoEditView.Presenter) getViewListener();
            ((VideoEditView.Presenter) getViewListener()).prepareEditInfo(videoEditInfo);
            // The fragment's view, built from the detached layout inflated in createPresenter,
            // becomes the content view.
            setContentView(this.presenter.getView());
            // Passes stream 3 to setVolumeControlStream, so the hardware volume keys adjust that
            // stream while this screen is in front.
            setVolumeControlStream(3);
            if (getSupportActionBar() != null) {
                // Clears the action bar title so the title area does not show text next to the
                // time label added below.
                getSupportActionBar().setTitle("");
            }
            // The time label is attached only when a toolbar exists; without one, timeText is
            // never shown.
            if (getToolbar() != null) {
                getToolbar().addView(this.presenter.timeText);
                return;
            }
            return;
        }
        // Reached when both extras are missing or a saved-state bundle exists; presenter.presenter
        // is then never set.
        finish();
    }

    /**
     * Inflates the media_picker_activity menu, which is where the next item comes from. The return
     * value comes from onPrepareOptionsMenu rather than super.onCreateOptionsMenu.
     */
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.media_picker_activity, menu);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Calls FilterLoader.release after super.onDestroy.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        FilterLoader.release();
    }

    /**
     * Forwards back presses to the presenter. When onCreate finished early and never linked one,
     * nothing happens.
     */
    @Override
    public final void onHandleBackPressed() {
        VideoEditView.Presenter presenter = this.presenter.presenter;
        if (presenter != null) {
            presenter.onBack();
        }
    }

    /**
     * Handles the next item and the fixed item id 16908332. All paths, including a rejected next,
     * end with super.onOptionsItemSelected.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        // 16908332 goes to the else branch and calls onBack. Every other id falls through to the
        // next check, and ids other than next are left to super.
        if (itemId != 16908332) {
            if (itemId == R.id.next) {
                VideoEditFragment videoEditFragment = this.presenter;
                // Ignores next while the activity is finishing, so onNext is not called on a
                // screen that is closing.
                if (!((Activity) videoEditFragment.getContext()).isFinishing()) {
                    // Outside editable mode, onNext is called without any length check.
                    if (!videoEditFragment.isEditableMode()) {
                        VideoEditView.Presenter presenter = videoEditFragment.presenter;
                        if (presenter != null) {
                            presenter.onNext();
                        }
                    } else {
                        if (videoEditFragment.editInfo.getMode().isProfileMode()) {
                            // Trim duration divided by the timelapse factor must reach 1000000, or
                            // a toast is shown and onNext is skipped. For example, 3000000 with
                            // timelapse 4 gives 750000 and is rejected, while the same clip at
                            // timelapse 2 gives 1500000 and passes. Profile mode and other modes
                            // apply the same threshold. The division fails if getTimelapse returns
                            // 0.
                            if (videoEditFragment.trimView.getTrimDuration() / videoEditFragment.editInfo.getTimelapse() < 1000000L) {
                                videoEditFragment.showTooShortToast();
                                return super.onOptionsItemSelected(menuItem);
                            }
                        } else if (videoEditFragment.trimView.getTrimDuration() / videoEditFragment.editInfo.getTimelapse() < 1000000L) {
                            videoEditFragment.showTooShortToast();
                            return super.onOptionsItemSelected(menuItem);
                        }
                        VideoEditView.Presenter presenter = videoEditFragment.presenter;
                        if (presenter != null) {
                            presenter.onNext();
                        }
                    }
                }
            }
        } else {
            // Calls onBack only when the presenter has been linked.
            VideoEditView.Presenter presenter2 = this.presenter.presenter;
            if (presenter2 != null) {
                presenter2.onBack();
            }
            return super.onOptionsItemSelected(menuItem);
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Runs again after invalidateOptionsMenu in onCreate, so the title reflects profileMode once
     * it is known. If the menu has no next item, it simply defers to super.
     */
    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem findItem = menu.findItem(R.id.next);
        if (findItem == null) {
            return super.onPrepareOptionsMenu(menu);
        }
        // The next item is enabled unconditionally here; the duration check in
        // onOptionsItemSelected decides whether pressing it does anything.
        findItem.setEnabled(true);
        // In profile mode the title stays as inflated. Otherwise it is replaced by text_complete,
        // with StyleSpan(1) applied over the whole string, from 0 to its length.
        if (!this.profileMode) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(getString(R.string.text_complete));
            spannableStringBuilder.setSpan(new StyleSpan(1), 0, spannableStringBuilder.length(), 0);
            findItem.setTitle(spannableStringBuilder);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Builds an intent carrying only a video Uri and MODE_PROFILE. onCreate then builds the
     * VideoEditInfo from the Uri and sets that mode, so profileMode ends up true.
     */
    public static Intent createProfileIntent(Context context, Uri uri) {
        Intent intent = new Intent(context, VideoClipEditorActivity.class);
        intent.putExtra("extra_video_file", uri);
        intent.putExtra("extra_edit_mode", VideoEditInfo.Mode.MODE_PROFILE);
        return intent;
    }

    /**
     * Builds an intent carrying a ready VideoEditInfo. onCreate uses it as is and keeps whatever
     * mode it already holds, with no separate mode extra read.
     */
    public static Intent createEditInfoIntent(Context context, VideoEditInfo videoEditInfo) {
        Intent intent = new Intent(context, VideoClipEditorActivity.class);
        intent.putExtra("EXTRA_KEY_MEDIA_EDIT_INFO", videoEditInfo);
        return intent;
    }
}
