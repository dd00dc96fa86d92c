/*
 * Builds and drives a video clip editing screen: it inflates the view tree, wires trim, filter,
 * timelapse and background-music controls, and feeds every choice both into a VideoEditInfo and
 * into a VideoEncoder that renders the live preview on a GLSurfaceView. setEditInfo must run
 * first, because it creates the filter list, music list, adapters and encoder that every other
 * method reads. Control moves from user input (buttons, seek bars, list items) through setFilter,
 * setTimelapse or updateBgm, which update editInfo, reconfigure the encoder and restart preview
 * playback with resumeEncoderAt. onEncodeRequested hands the finished edit to an encoding dialog,
 * and finishWithResult returns the outcome to the calling activity. The lifecycle callbacks pause
 * and resume the preview, and they track whether the screen is stopped so that a completion
 * notification can be posted.
 */
package com.kakao.story.ui.video;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NotificationCompat;
import androidx.core.view.GestureDetectorCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.kakao.story.R;
import com.kakao.story.data.model.ProfileMediaEditModel;
import com.kakao.story.data.model.VideoEditInfo;
import com.kakao.story.data.preferences.AppConfigPreference;
import com.kakao.story.data.preferences.Preferences;
import com.kakao.story.media.filter.Filter;
import com.kakao.story.media.videofilter.VideoFilter;
import com.kakao.story.media.videofilter.VideoFilterCatalog;
import com.kakao.story.util.WaitingDialog;
import com.kakao.story.ui.activity.MediaPickerActivity;
import com.kakao.story.ui.activity.MediaSelectionInfo;
import com.kakao.story.ui.common.recyclerview.SafeLinearLayoutManager;
import com.kakao.story.ui.layout.BaseLayout;
import com.kakao.story.ui.layout.CustomToastLayout;
import com.kakao.story.ui.widget.CircleImageView;
import com.kakao.story.ui.widget.DividerItemDecoration;
import com.kakao.story.ui.widget.ItemAdapter;
import com.kakao.story.ui.widget.MediaTrimView;
import com.kakao.story.ui.widget.SimpleCircleImageView;
import com.kakao.story.ui.widget.SingleContentViewLayout;
import com.kakao.story.ui.widget.VideoBgmItemView;
import com.kakao.story.util.DateFormatter;
import com.kakao.story.util.DividerUtils;
import com.kakao.story.util.FadeAnimator;
import com.kakao.story.util.ServiceErrorUtil;
import com.kakao.story.util.TaskRunner;
import com.kakao.story.util.Toaster;

import account.AccountSession;
import adapter.FilterAdapter;
import controls.CancelClickListener;
import databinding.ControllerBinding;
import databinding.VideoClipEditorBinding;
import image.ImageLoader;
import image.ImageOptions;
import intensity.ConfirmClickListener;
import launch.IntentFactory;
import playback.VideoEncoder;
import prefs.EditPreferences;
import renderer.BaseRenderer;
import report.ErrorReporter;
import text.TextFormatter;
import views.ViewFinder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.solovyev.android.views.llm.LinearLayoutManager;

/**
 * Editor view that owns the preview encoder and all editing state. It implements VideoClipEditor
 * so an outer controller can push edit info and receive results, and it implements
 * FilterAdapter.Listener so taps in the filter strip come back through onFilterApplied.
 */
public class VideoClipEditorLayout extends BaseLayout<VideoClipEditorBinding> implements VideoClipEditor, FilterAdapter.Listener {
    /**
     * Preview renderer and player. It is created in setEditInfo, so every method that dereferences
     * it without a null check needs setEditInfo to have run first.
     */
    public VideoEncoder encoder;
    /**
     * The edit being built. Trim section, filter id and intensity, timelapse factor and audio name
     * are all written here as the user changes controls.
     */
    public VideoEditInfo editInfo;
    /**
     * Filters in display order, built in setEditInfo from the catalog plus the saved order. Index
     * positions here match selectedFilterIndex and the adapter rows.
     */
    public ArrayList<Filter> filters;
    /**
     * Cover image passed to the encoding dialog, but only for non-profile edits that report
     * isEdited.
     */
    public Bitmap coverBitmap;
    public GestureDetectorCompat gestureDetector;
    public FilterAdapter filterAdapter;
    public BgmAdapter bgmAdapter;
    /**
     * Music choices for the current mode. Slot 0 is the mute entry, slot 1 is the clip's original
     * audio and gets a frame of the video as its thumbnail, and slots from 2 up are bundled
     * tracks.
     */
    public BgmCatalog.BgmItem[] bgmItems;
    /**
     * Non-null only while an encoding dialog is open. onEncodeRequested refuses to start a second
     * one until a dialog callback clears it.
     */
    public VideoEncodingDialogFragment encodingDialog;
    /**
     * Last BGM volume shown on the seek bar, on a 0 to 100 scale derived from encoder.bgmVolume.
     */
    public int bgmVolumeProgress;
    /**
     * Outer controller. It is called without a null check in the encoding dialog callbacks, so it
     * must be set before encoding is requested.
     */
    public VideoClipEditor.Listener listener;
    /**
     * Field initializers like this one run after the BaseLayout constructor returns, so the
     * binding is already available when they read it.
     */
    public final LinearLayout actionButtonsLayout = ((VideoClipEditorBinding) getBinding()).llActionButtons;
    /**
     * Fixed order: trim, filter, timelapse, music. Code elsewhere addresses these by index, for
     * example index 3 for the music badge and indices 1 to 3 in disableEditButtons.
     */
    public final List<View> actionButtons = Arrays.asList(new View[]{((VideoClipEditorBinding) getBinding()).ivBtnTrim, ((VideoClipEditorBinding) getBinding()).ivBtnFilter, ((VideoClipEditorBinding) getBinding()).ivBtnTimelapse, ((VideoClipEditorBinding) getBinding()).ivBtnBgm});
    public final RelativeLayout videoSizeHelper = ((VideoClipEditorBinding) getBinding()).rlVideoSizeHelper;
    public final RelativeLayout videoContainer = ((VideoClipEditorBinding) getBinding()).rlVideoContainer;
    public final GLSurfaceView glView = ((VideoClipEditorBinding) getBinding()).glView;
    public final TextView bgmLabel = ((VideoClipEditorBinding) getBinding()).tvBgm;
    public final RoundCornerProgressBar progressBar = ((VideoClipEditorBinding) getBinding()).pbProgress;
    public final SingleContentViewLayout contentView = ((VideoClipEditorBinding) getBinding()).flActionContentView;
    public final RecyclerView filterList = ((VideoClipEditorBinding) getBinding()).rvFilterList;
    /**
     * Speed buttons ordered 1x to 4x, so a timelapse factor n maps to index n - 1 in setTimelapse.
     */
    public final List<View> timelapseButtons = Arrays.asList(new View[]{((VideoClipEditorBinding) getBinding()).tvBtn1x, ((VideoClipEditorBinding) getBinding()).tvBtn2x, ((VideoClipEditorBinding) getBinding()).tvBtn3x, ((VideoClipEditorBinding) getBinding()).tvBtn4x});
    public final TextView intensityLabel = ((VideoClipEditorBinding) getBinding()).tvIntensityValue;
    public final RecyclerView bgmList = ((VideoClipEditorBinding) getBinding()).rvBgmList;
    public final LinearLayout outroLayout = ((VideoClipEditorBinding) getBinding()).outro;
    public final CircleImageView profileImage = ((VideoClipEditorBinding) getBinding()).profile;
    public final ImageView defaultProfileView = ((VideoClipEditorBinding) getBinding()).defaultProfile;
    public final TextView outroDate = ((VideoClipEditorBinding) getBinding()).outroDate;
    public final TextView outroTitle = ((VideoClipEditorBinding) getBinding()).outroTitle;
    public final TextView filterNameText = ((VideoClipEditorBinding) getBinding()).tvFilterTitle;
    public final MediaTrimView trimView = ((VideoClipEditorBinding) getBinding()).vTrim;
    public final LinearLayout intensityPanel = (LinearLayout) ((VideoClipEditorBinding) getBinding()).controller.intensityLayout;
    public final SeekBar intensitySeekBar = (SeekBar) ((VideoClipEditorBinding) getBinding()).controller.intensitySeekBar;
    public final LinearLayout bgmVolumeContainer = ((VideoClipEditorBinding) getBinding()).llBgmVolumeSeekbarContainer;
    public final SeekBar bgmVolumeSeekBar = ((VideoClipEditorBinding) getBinding()).sbBgmVolume;
    /**
     * Position of the chosen filter in filters and in the adapter; 0 until setEditInfo finds the
     * saved filter id.
     */
    public int selectedFilterIndex = 0;
    /**
     * Chosen music slot: 0 mutes, 1 keeps the original audio, and 2 or more plays a bundled track.
     * It defaults to 1 when no saved audio name matches.
     */
    public int selectedBgmIndex = 1;
    /**
     * True from the start of onEncodeRequested until a dialog callback fires. While true, pause
     * and resume lifecycle events leave the encoder alone.
     */
    public boolean encoding = false;
    /**
     * Set in onActivityStop and cleared in onActivityStart. finishWithResult reads it to decide
     * whether the user needs a system notification.
     */
    public boolean stopped = false;
    /**
     * Read once at construction. When false, the filter adapter shows its new badge, and
     * onActivityDestroy then stores true so later sessions do not show the badge.
     */
    public boolean filterBadgeShown = false;
    /**
     * Starts at -1, below any real intensity; setFilter overwrites it.
     */
    public float filterIntensity = -1.0f;
    public final Toaster toaster = new Toaster(getContext());
    /**
     * Duration text view made in code rather than from the layout. updateTimeLabel fills it with
     * mm:ss or a static label.
     */
    public final TextView timeLabel;

    /**
     * inflateBinding runs inside the super call, so every field initializer above sees a complete
     * binding. The body then reads the badge preference, builds the time label and attaches the
     * click and consume listeners to each button group.
     */
    public VideoClipEditorLayout(Context context) {
        super(context, inflateBinding(context));
        TextView trimDescView = ((VideoClipEditorBinding) getBinding()).tvTrimDesc;
        this.filterBadgeShown = Preferences.getInstance().getBoolean("video_filter_newbadge_shown", false);
        this.timeLabel = new TextView(context);
        // Of the two text color calls on timeLabel, the later one is the color the view keeps.
        this.timeLabel.setTextColor(context.getResources().getColor(R.color.text_white));
        this.timeLabel.setTypeface(this.timeLabel.getTypeface(), Typeface.BOLD);
        this.timeLabel.setTextSize(0, context.getResources().getDimension(R.dimen.text_6));
        this.timeLabel.setTextColor(-16777216);
        // Toolbar layout params allow the label to be placed inside a Toolbar.
        this.timeLabel.setLayoutParams(new Toolbar.LayoutParams(0));
        ((VideoClipEditorBinding) getBinding()).ibBgmVolumeOk.setOnClickListener(new ControlClickListener(this, 0));
        ((VideoClipEditorBinding) getBinding()).ibBgmVolumeCancel.setOnClickListener(new Lazy(this, 0));
        // One consumer instance is applied to each of the four action buttons, and one to each of
        // the four speed buttons on the next line.
        this.actionButtons.forEach(new ActionButtonConsumer(0, this));
        this.timelapseButtons.forEach(new TimelapseButtonConsumer(this));
        ((VideoClipEditorBinding) getBinding()).tvBgm.setOnClickListener(new com.google.android.material.search.h_2(26, this));
        ((ImageButton) ((VideoClipEditorBinding) getBinding()).controller.okButton).setOnClickListener(new ConfirmClickListener(2, this));
        ((ImageButton) ((VideoClipEditorBinding) getBinding()).controller.cancelButton).setOnClickListener(new CancelClickListener(5, this));
    }

    /**
     * Inflates the editor layout without a parent and looks up every view the binding needs, in a
     * fixed order. Each lookup must succeed before the next one runs. Views such as the bgm,
     * timelapse, trim and filter containers are only checked for presence and are not passed to
     * the binding constructor.
     */
    private static VideoClipEditorBinding inflateBinding(Context context) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.video_clip_editor_activity, null, false);
        // i always holds the id currently being looked up, so when a lookup returns null the
        // exception below names exactly that view.
        int i = R.id.controller;
        View find = ViewFinder.find(R.id.controller, inflate);
        if (find != null) {
            ControllerBinding controllerBinding = ControllerBinding.bind(find);
            i = R.id.default_profile;
            ImageView imageView = (ImageView) ViewFinder.find(R.id.default_profile, inflate);
            if (imageView != null) {
                i = R.id.fl_action_content_view;
                SingleContentViewLayout singleContentViewLayout = (SingleContentViewLayout) ViewFinder.find(R.id.fl_action_content_view, inflate);
                if (singleContentViewLayout != null) {
                    i = R.id.fl_bgm_view;
                    FrameLayout frameLayout = (FrameLayout) ViewFinder.find(R.id.fl_bgm_view, inflate);
                    if (frameLayout != null) {
                        i = R.id.fl_timelapse_view;
                        FrameLayout frameLayout2 = (FrameLayout) ViewFinder.find(R.id.fl_timelapse_view, inflate);
                        if (frameLayout2 != null) {
                            i = R.id.fl_trim_view;
                            FrameLayout frameLayout3 = (FrameLayout) ViewFinder.find(R.id.fl_trim_view, inflate);
                            if (frameLayout3 != null) {
                                i = R.id.gl_view;
                                GLSurfaceView gLSurfaceView = (GLSurfaceView) ViewFinder.find(R.id.gl_view, inflate);
                                if (gLSurfaceView != null) {
                                    i = R.id.ib_bgm_volume_cancel;
                                    ImageButton imageButton = (ImageButton) ViewFinder.find(R.id.ib_bgm_volume_cancel, inflate);
                                    if (imageButton != null) {
                                        i = R.id.ib_bgm_volume_ok;
                                        ImageButton imageButton2 = (ImageButton) ViewFinder.find(R.id.ib_bgm_volume_ok, inflate);
                                        if (imageButton2 != null) {
                                            i = R.id.iv_btn_bgm;
                                            ImageView imageView2 = (ImageView) ViewFinder.find(R.id.iv_btn_bgm, inflate);
                                            if (imageView2 != null) {
                                                i = R.id.iv_btn_filter;
                                                ImageView imageView3 = (ImageView) ViewFinder.find(R.id.iv_btn_filter, inflate);
                                                if (imageView3 != null) {
                                                    i = R.id.iv_btn_timelapse;
                                                    ImageView imageView4 = (ImageView) ViewFinder.find(R.id.iv_btn_timelapse, inflate);
                                                    if (imageView4 != null) {
                                                        i = R.id.iv_btn_trim;
                                                        ImageView imageView5 = (ImageView) ViewFinder.find(R.id.iv_btn_trim, inflate);
                                                        if (imageView5 != null) {
                                                            i = R.id.ll_action_buttons;
                                                            LinearLayout linearLayout = (LinearLayout) ViewFinder.find(R.id.ll_action_buttons, inflate);
                                                            if (linearLayout != null) {
                                                                i = R.id.ll_bgm_volume_seekbar_container;
                                                                LinearLayout linearLayout2 = (LinearLayout) ViewFinder.find(R.id.ll_bgm_volume_seekbar_container, inflate);
                                                                if (linearLayout2 != null) {
                                                                    i = R.id.ll_filter_view;
                                                                    LinearLayout linearLayout3 = (LinearLayout) ViewFinder.find(R.id.ll_filter_view, inflate);
                                                                    if (linearLayout3 != null) {
                                                                        i = R.id.outro;
                                                                        LinearLayout linearLayout4 = (LinearLayout) ViewFinder.find(R.id.outro, inflate);
                                                                        if (linearLayout4 != null) {
                                                                            i = R.id.outro_date;
                                                                            TextView textView = (TextView) ViewFinder.find(R.id.outro_date, inflate);
                                                                            if (textView != null) {
                                                                                i = R.id.outro_title;
                                                                                TextView textView2 = (TextView) ViewFinder.find(R.id.outro_title, inflate);
                                                                                if (textView2 != null) {
                                                                                    i = R.id.pb_progress;
                                                                                    RoundCornerProgressBar roundCornerProgressBar = (RoundCornerProgressBar) ViewFinder.find(R.id.pb_progress, inflate);
                                                                                    if (roundCornerProgressBar != null) {
                                                                                        i = R.id.profile;
                                                                                        CircleImageView circleImageView = (CircleImageView) ViewFinder.find(R.id.profile, inflate);
                                                                                        if (circleImageView != null) {
                                                                                            i = R.id.rl_video_container;
                                                                                            RelativeLayout relativeLayout = (RelativeLayout) ViewFinder.find(R.id.rl_video_container, inflate);
                                                                                            if (relativeLayout != null) {
                                                                                                i = R.id.rl_video_size_helper;
                                                                                                RelativeLayout relativeLayout2 = (RelativeLayout) ViewFinder.find(R.id.rl_video_size_helper, inflate);
                                                                                                if (relativeLayout2 != null) {
                                                                                                    i = R.id.rv_bgm_list;
                                                                                                    RecyclerView recyclerView = (RecyclerView) ViewFinder.find(R.id.rv_bgm_list, inflate);
                                                                                                    if (recyclerView != null) {
                                                                                                        i = R.id.rv_filter_list;
                                                                                                        RecyclerView recyclerView2 = (RecyclerView) ViewFinder.find(R.id.rv_filter_list, inflate);
                                                                                                        if (recyclerView2 != null) {
                                                                                                            i = R.id.sb_bgm_volume;
                                                                                                            SeekBar seekBar = (SeekBar) ViewFinder.find(R.id.sb_bgm_volume, inflate);
                                                                                                            if (seekBar != null) {
                                                                                                                i = R.id.tv_bgm;
                                                                                                                TextView textView3 = (TextView) ViewFinder.find(R.id.tv_bgm, inflate);
                                                                                                                if (textView3 != null) {
                                                                                                                    i = R.id.tv_btn_1x;
                                                                                                                    TextView textView4 = (TextView) ViewFinder.find(R.id.tv_btn_1x, inflate);
                                                                                                                    if (textView4 != null) {
                                                                                                                        i = R.id.tv_btn_2x;
                                                                                                                        TextView textView5 = (TextView) ViewFinder.find(R.id.tv_btn_2x, inflate);
                                                                                                                        if (textView5 != null) {
                                                                                                                            i = R.id.tv_btn_3x;
                                                                                                                            TextView textView6 = (TextView) ViewFinder.find(R.id.tv_btn_3x, inflate);
                                                                                                                            if (textView6 != null) {
                                                                                                                                i = R.id.tv_btn_4x;
                                                                                                                                TextView textView7 = (TextView) ViewFinder.find(R.id.tv_btn_4x, inflate);
                                                                                                                                if (textView7 != null) {
                                                                                                                                    i = R.id.tv_filter_title;
                                                                                                                                    TextView textView8 = (TextView) ViewFinder.find(R.id.tv_filter_title, inflate);
                                                                                                                                    if (textView8 != null) {
                                                                                                                                        i = R.id.tv_intensity_value;
                                                                                                                                        TextView textView9 = (TextView) ViewFinder.find(R.id.tv_intensity_value, inflate);
                                                                                                                                        if (textView9 != null) {
                                                                                                                                            i = R.id.tv_trim_desc;
                                                                                                                                            TextView textView10 = (TextView) ViewFinder.find(R.id.tv_trim_desc, inflate);
                                                                                                                                            if (textView10 != null) {
                                                                                                                                                i = R.id.v_trim;
                                                                                                                                                MediaTrimView mediaTrimView = (MediaTrimView) ViewFinder.find(R.id.v_trim, inflate);
                                                                                                                                                if (mediaTrimView != null) {
                                                                                                                                                    // The root is cast to LinearLayout, so the layout's
                                                                                                                                                    // top element has to be one.
                                                                                                                                                    return new VideoClipEditorBinding((LinearLayout) inflate, controllerBinding, imageView, singleContentViewLayout, gLSurfaceView, imageButton, imageButton2, imageView2, imageView3, imageView4, imageView5, linearLayout, linearLayout2, linearLayout4, textView, textView2, roundCornerProgressBar, circleImageView, relativeLayout, relativeLayout2, recyclerView, recyclerView2, seekBar, textView3, textView4, textView5, textView6, textView7, textView8, textView9, textView10, mediaTrimView);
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
        // Reached only when some lookup returned null. The message uses the resource name of id i,
        // the first view that was missing.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    /**
     * Returns null until setEditInfo has been called.
     */
    @Override
    public final VideoEditInfo getEditInfo() {
        return this.editInfo;
    }

    @Override
    public final void onFilterListLoaded() {
    }

    /**
     * Sets the activity result and closes the activity. The edit info, when present, is attached
     * on both the OK and the cancelled path, but the selection is attached only when the result is
     * OK and a selection exists. A null selectionInfo with an OK result is therefore reported as
     * RESULT_CANCELED.
     */
    @Override
    public final void finishWithResult(VideoClipEditor.Result result, VideoEditInfo info, MediaSelectionInfo selectionInfo) {
        Intent intent = new Intent();
        if (result == VideoClipEditor.Result.OK && selectionInfo != null) {
            intent.putExtra(MediaPickerActivity.MEDIA_SELECTION, selectionInfo);
            if (info != null) {
                intent.putExtra("EXTRA_KEY_MEDIA_EDIT_INFO", info);
            }
            getActivity().setResult(Activity.RESULT_OK, intent);
            // stopped is true only between onActivityStop and onActivityStart, so the notification
            // appears only when the activity is in the background at the moment the result is set.
            if (this.stopped) {
                // Encoding finished while the screen was in the background: notify the user.
                PendingIntent activity = PendingIntent.getActivity(getContext(), 0, IntentFactory.createLaunchIntent(getContext(), getContext().getPackageName()), PendingIntent.FLAG_IMMUTABLE);
                // No channel id is given to the builder.
                NotificationCompat.Builder builder = new NotificationCompat.Builder(getContext(), (String) null);
                builder.setSmallIcon(R.drawable.icon_s);
                builder.setContentTitle(getContext().getString(R.string.app_title));
                builder.setContentText(getContext().getString(R.string.video_editor_encoding_complete_msg));
                builder.setTicker(getContext().getString(R.string.video_editor_encoding_complete_msg));
                builder.setWhen(System.currentTimeMillis());
                builder.setDefaults(-1);
                builder.setContentIntent(activity);
                builder.setAutoCancel(true);
                builder.setColor(getContext().getResources().getColor(R.color.yellow));
                ((NotificationManager) getContext().getSystemService("notification")).notify(12345, builder.build());
            }
        } else {
            if (info != null) {
                intent.putExtra("EXTRA_KEY_MEDIA_EDIT_INFO", info);
            }
            getActivity().setResult(Activity.RESULT_CANCELED, intent);
        }
        // Finishing runs on every path, after the result has been set.
        getActivity().finish();
    }

    /**
     * Adapter callback for a filter tap. It stores the choice, then shows the intensity panel for
     * a real filter or the action buttons for id "0".
     */
    @Override
    public final void onFilterApplied(String str, int i, float f) {
        setFilter(str, i, f);
        updateFilterPanelVisibility(str);
    }

    /**
     * Filter ids arrive as strings and are parsed with Integer.parseInt, so a non-numeric id
     * throws NumberFormatException before editInfo changes. The adapter is refreshed and the
     * filter applied, with its name briefly shown, through refreshFilterSelection(false).
     */
    @Override
    public final void setFilter(String str, int i, float f) {
        this.selectedFilterIndex = i;
        this.filterIntensity = f;
        this.filterAdapter.notifyDataSetChanged();
        this.editInfo.setFilterId(Integer.parseInt(str));
        this.editInfo.setFilterIntensity(f);
        refreshFilterSelection(false);
        // Only the first list position resets the panel here. onFilterApplied handles the panel
        // for every other tap.
        if (i == 0) {
            updateFilterPanelVisibility(str);
        }
    }

    @Override
    public final void onFilterListUpdated() {
    }

    /**
     * Greys out filter, timelapse and music (indices 1 to 3) at half opacity and disables them.
     * Trim at index 0 stays usable.
     */
    @Override
    public final void disableEditButtons() {
        List<View> buttons = this.actionButtons;
        buttons.get(1).setEnabled(false);
        buttons.get(2).setEnabled(false);
        buttons.get(3).setEnabled(false);
        buttons.get(1).setAlpha(0.5f);
        buttons.get(2).setAlpha(0.5f);
        buttons.get(3).setAlpha(0.5f);
    }

    /**
     * Wraps the edit in a ProfileMediaEditModel and opens the thumbnail picker. Its result returns
     * to the hosting activity under request code 1001.
     */
    @Override
    public final void openThumbnailSelector(VideoEditInfo info) {
        Context context = getContext();
        ProfileMediaEditModel model = new ProfileMediaEditModel(info);
        Intent intent = new Intent(context, MediaThumbnailSelectorActivity.class);
        intent.putExtra("EXTRA_KEY_MEDIA_EDIT_INFO", model);
        getActivity().startActivityForResult(intent, 1001);
    }

    @Override
    public final boolean hasObserver() {
        return true;
    }

    /**
     * Entry point that must run before anything else. It stores the edit and clamps the trim
     * range, then builds the filter and music lists, fills the outro, sets up trim, gesture,
     * filter and music views, and finally creates and configures the encoder and applies the saved
     * filter.
     */
    @Override
    public final void setEditInfo(VideoEditInfo info) {
        this.editInfo = info;
        // Trim and profile modes start with a trim section from 0 to a capped end. Free mode keeps
        // whatever section the info already has.
        if (isTrimOrProfileMode()) {
            long j2;
            if (info.getMode().isTrimMode()) {
                long durationUS = info.getDurationUS();
                // Trim mode caps the section at 600,000,000 µs, which is 600 s. A 900 s clip is
                // trimmed to 0 to 600 s, while a 45 s clip keeps its full length.
                j2 = 600000000L;
                if (600000000L >= durationUS) {
                    j2 = info.getDurationUS();
                }
            } else {
                // Profile mode converts the configured maximum from seconds to microseconds and
                // uses the smaller of it and the clip length. With a 10 s maximum, a 30 s clip
                // ends at 10,000,000 µs. The 0L branch is never taken here, because
                // isTrimOrProfileMode already guaranteed one of the two modes.
                j2 = info.getMode().isProfileMode()
                        ? AppConfigPreference.obtain().getProfileVideoMaxDuration() * 1000L * 1000L < info.getDurationUS()
                        ? 1000L * (AppConfigPreference.obtain().getProfileVideoMaxDuration() * 1000L) : info.getDurationUS() : 0L;
            }
            info.setTrimSection(0L, j2);
        }
        if (info.getMode().isProfileMode()) {
            this.bgmItems = BgmCatalog.PROFILE_BGMS;
        } else {
            this.bgmItems = BgmCatalog.FREE_BGMS;
        }
        // Saved filter order, as a list of filter ids. When it is missing or empty, the catalog
        // order is copied as is.
        ArrayList<Integer> list = Preferences.getInstance().getList("video_filter_order_list", Integer.class);
        VideoFilter[] videoFilterArr = VideoFilterCatalog.FILTERS;
        int length = videoFilterArr.length;
        VideoFilter[] videoFilterArr2 = new VideoFilter[length];
        if (list == null || list.size() <= 0) {
            int i = 0;
            while (i < videoFilterArr.length) {
                videoFilterArr2[i] = videoFilterArr[i];
                i++;
            }
        } else {
            // Working copy of the catalog. Each matched filter is removed from it, so a duplicate
            // id in the saved list finds nothing the second time, and ids no longer in the catalog
            // are skipped.
            ArrayList<VideoFilter> arrayList = new ArrayList<>(videoFilterArr.length);
            for (VideoFilter videoFilter : videoFilterArr) {
                arrayList.add(videoFilter);
            }
            int i2 = 0;
            for (Integer num : list) {
                for (VideoFilter videoFilter2 : arrayList) {
                    if (num.intValue() == videoFilter2.id) {
                        videoFilterArr2[i2] = videoFilter2;
                        // Removing inside the for-each is followed at once by break, so the
                        // iterator is never advanced after the removal.
                        arrayList.remove(videoFilter2);
                        i2++;
                        break;
                    }
                }
            }
            // Every placement removes one filter from arrayList, so i2 plus the number left always
            // equals length. That keeps the shifted indices in range.
            if (!arrayList.isEmpty()) {
                // Filters missing from the saved order are inserted right after the first entry, or
                // from slot 0 when no saved id matched.
                int size = arrayList.size();
                // Example: catalog ids [0,1,2,3,4] with saved order [0,3,1] give [0,3,1,_,_] and
                // leave 2 and 4 over. Slots 2 and 1 move up by two, to [0,3,1,3,1], and the
                // leftovers fill from slot 1, giving [0,2,4,3,1]. Slot 0 never moves.
                for (int i3 = i2 - 1; i3 > 0; i3--) {
                    videoFilterArr2[i3 + size] = videoFilterArr2[i3];
                }
                int i4 = i2 > 0 ? 1 : 0;
                Iterator<VideoFilter> it = arrayList.iterator();
                while (it.hasNext()) {
                    videoFilterArr2[i4] = it.next();
                    i4++;
                }
            }
        }
        this.filters = new ArrayList<>(length);
        for (int i5 = 0; i5 < length; i5++) {
            VideoFilter videoFilter3 = videoFilterArr2[i5];
            // Only the filter already chosen in the edit keeps its stored intensity; every other
            // filter starts at full strength, 1.0.
            float filterIntensity = videoFilter3.id == this.editInfo.getFilterId() ? this.editInfo.getFilterIntensity() : 1.0f;
            Filter filter = new Filter();
            filter.id = videoFilter3.id;
            filter.name = videoFilter3.name;
            filter.intensity = filterIntensity;
            filter.assetName = videoFilter3.assetName;
            filter.iconResId = videoFilter3.iconResId;
            this.filters.add(filter);
        }
        // Finds the list position of the edit's filter id. If the id is not in the list, or the
        // list is empty, position 0 is used.
        int filterId = this.editInfo.getFilterId();
        ArrayList<Filter> arrayList2 = this.filters;
        int indexOf = 0;
        if (arrayList2 != null && arrayList2.size() > 0) {
            Iterator<Filter> it2 = this.filters.iterator();
            while (it2.hasNext()) {
                Filter next = it2.next();
                if (next.id == filterId) {
                    indexOf = this.filters.indexOf(next);
                    break;
                }
            }
        }
        this.selectedFilterIndex = indexOf;
        // Matches the saved audio name against both the full and the short file name of each
        // track, because updateBgm may have stored either. With no match the original audio, slot
        // 1, is selected.
        String audioName = this.editInfo.getAudioName();
        BgmCatalog.BgmItem[] bgmItemArr = this.bgmItems;
        int bgmIndex = 1;
        for (int i10 = 0; i10 < bgmItemArr.length; i10++) {
            if (bgmItemArr[i10].fileName.equals(audioName) || bgmItemArr[i10].shortFileName.equals(audioName)) {
                bgmIndex = i10;
                break;
            }
        }
        this.selectedBgmIndex = bgmIndex;
        // Collects the icon resource ids of tracks flagged isNew. The list is saved under
        // new_bgm_list, where the music list and its click handler check which rows get a new
        // badge.
        ArrayList<Integer> arrayList3 = new ArrayList<>();
        int i11 = 0;
        while (true) {
            BgmCatalog.BgmItem[] bgmItemArr2 = this.bgmItems;
            if (i11 >= bgmItemArr2.length) {
                break;
            }
            if (bgmItemArr2[i11].isNew) {
                arrayList3.add(Integer.valueOf(bgmItemArr2[i11].iconResId));
            }
            i11++;
        }
        Preferences.getInstance().putList("new_bgm_list", arrayList3);
        // Shows either the loaded account photo or the default placeholder; the other view is
        // hidden.
        if (!AccountSession.Holder.getInstance().getAccount().isDefaultProfileImage()) {
            ImageLoader.INSTANCE.display(AccountSession.Holder.getInstance().getAccount().getProfileImageUrl(), this.profileImage, ImageOptions.PROFILE);
            this.defaultProfileView.setVisibility(View.GONE);
        } else {
            this.profileImage.setVisibility(View.GONE);
        }
        // The outro shows today's date in year.month.day form.
        DateFormatter dateFormatter = (DateFormatter) DateFormatter.Companion.getDefaultDateFormatter("yyyy.MM.dd", null);
        this.outroDate.setText(dateFormatter.format(new Date(System.currentTimeMillis())));
        // A display name fills the user slot of the outro title. Without one, a generic title is
        // used and the empty name is reported as an error without stopping setup.
        if (!TextUtils.isEmpty(AccountSession.Holder.getInstance().getAccount().getDisplayName())) {
            TextFormatter formatter = TextFormatter.from(getContext(), R.string.video_editor_outro_title);
            formatter.put(AccountSession.Holder.getInstance().getAccount().getDisplayName(), "user");
            this.outroTitle.setText(formatter.format().toString());
        } else {
            this.outroTitle.setText(R.string.video_editor_outro_title_without_user);
            ErrorReporter.report(new RuntimeException("AccountPreference - getDisplayName is null"));
        }
        // Profile edits open on the trim panel with the trim button selected. Other modes only
        // mark the filter button as selected.
        if (this.editInfo.getMode().isProfileMode()) {
            this.contentView.showContent(R.id.fl_trim_view, false);
            this.actionButtons.get(0).setSelected(true);
        } else {
            this.actionButtons.get(1).setSelected(true);
        }
        this.progressBar.setVisibility(View.INVISIBLE);
        this.bgmLabel.setVisibility(View.GONE);
        // Registers a global-layout callback on the size helper, so its work runs once the view
        // tree has been laid out.
        this.videoSizeHelper.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(this));
        if (isTrimOrProfileMode()) {
            if (this.editInfo.getMode().isProfileMode()) {
                // The value here is a thousandth of the microsecond values used for the trim
                // section, so it is in milliseconds. The 600000 on the trim-mode branch likewise
                // matches the 600 s cap above.
                this.trimView.setMaxTrimDuration(AppConfigPreference.obtain().getProfileVideoMaxDuration() * 1000);
                // Profile clips allow 2x only when half the length still reaches 1 s. A 1.8 s clip
                // halves to 0.9 s, so 2x is disabled. 3x and 4x are always off in profile mode.
                if (this.editInfo.getDurationUS() / 2L < 1000000L) {
                    this.timelapseButtons.get(1).setEnabled(false);
                }
                this.timelapseButtons.get(2).setEnabled(false);
                this.timelapseButtons.get(3).setEnabled(false);
            } else {
                this.trimView.setMaxTrimDuration(600000L);
            }
            this.trimView.setVideo(this.editInfo.getVideoUri());
            this.trimView.setListener(new TrimListener(this));
        }
        Context context = getContext();
        Context context1 = getContext();
        this.gestureDetector = new GestureDetectorCompat(context, new GestureListener(this, context1));
        this.videoContainer.setOnTouchListener(new TouchListener(this));
        // Both lists get an 8-unit spacing decoration, converted to pixels for the current
        // display.
        DividerItemDecoration decoration = DividerUtils.createSpaceDecoration(DividerUtils.toPixel(getContext(), 1, 8.0f));
        this.filterList.addItemDecoration(decoration);
        this.filterList.setHasFixedSize(true);
        this.filterList.setLayoutManager(new SafeLinearLayoutManager(getContext(), 0, false));
        this.filterList.setItemAnimator(new DefaultItemAnimator());
        FragmentManager fragmentManager = getFragmentManager();
        // The badge flag is inverted because the adapter expects a flag meaning the badge should
        // still be shown.
        FilterAdapter adapter = new FilterAdapter(fragmentManager, FilterAdapter.Type.VIDEO, this, !this.filterBadgeShown);
        this.filterAdapter = adapter;
        adapter.selectedFilterId = String.valueOf(this.editInfo.getFilterId());
        adapter.filters = this.filters;
        adapter.notifyDataSetChanged();
        this.filterList.setAdapter(this.filterAdapter);
        this.filterList.scrollToPosition(this.selectedFilterIndex);
        // The seek bar covers intensities 0.3 to 1.0 as progress 0 to 70, so progress equals
        // intensity × 100 − 30. For example, 0.65 becomes 35 and 1.0 becomes 70.
        this.intensitySeekBar.setMax(70);
        this.intensitySeekBar.setProgress(70);
        updateFilterPanelVisibility(String.valueOf(this.editInfo.getFilterId()));
        this.intensitySeekBar.setProgress(((int) (this.editInfo.getFilterIntensity() * 100.0f)) - 30);
        // The listener is attached only after both setProgress calls, so the initial positioning
        // does not fire it.
        this.intensitySeekBar.setOnSeekBarChangeListener(new FilterSeekListener(this));
        updateBgmBadge();
        DividerItemDecoration decoration2 = DividerUtils.createSpaceDecoration(DividerUtils.toPixel(getContext(), 1, 8.0f));
        this.bgmList.addItemDecoration(decoration2);
        this.bgmList.setHasFixedSize(true);
        getContext();
        this.bgmList.setLayoutManager(new LinearLayoutManager());
        this.bgmList.setItemAnimator(new DefaultItemAnimator());
        this.bgmList.setAdapter(this.bgmAdapter = new BgmAdapter());
        // Takes a frame from the clip as the thumbnail of the original-audio slot (index 1). Any
        // failure is only printed and leaves that slot's thumbnail unset, and the retriever is
        // released either way.
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            mediaMetadataRetriever.setDataSource(getContext(), this.editInfo.getVideoUri());
            this.bgmItems[1].thumbnail = mediaMetadataRetriever.getFrameAtTime();
            this.bgmAdapter.notifyDataSetChanged();
        } catch (Exception e2) {
            e2.printStackTrace();
        } finally {
            try {
                mediaMetadataRetriever.release();
            } catch (Exception e3) {
                e3.printStackTrace();
            }
        }
        this.glView.setVisibility(View.VISIBLE);
        this.videoContainer.post(new PostRunnable(this));
        (this.encoder = new VideoEncoder<>()).filterCatalog = new VideoFilterCatalog();
        // The waiting dialog is shown before the TaskRunner work is queued; HideControlsTask is
        // passed as the second argument.
        showWaitingDialog();
        TaskRunner.execute(new androidx.activity.k_2(25, this), new HideControlsTask(0, this));
        BaseRenderer renderer = this.encoder;
        int videoWidth = this.editInfo.getVideoWidth();
        int videoHeight = this.editInfo.getVideoHeight();
        // Frame dimensions must be even.
        renderer.videoWidth = videoWidth & ~1;
        // Clearing the lowest bit rounds odd values down: a width of 1081 becomes 1080, while 1080
        // stays unchanged.
        renderer.videoHeight = videoHeight & ~1;
        this.encoder.setSurfaceView(this.glView);
        VideoEncoder videoEncoder = this.encoder;
        // Progress callbacks are spaced by 1,000,000 in the microsecond units that getDurationUS
        // also uses.
        videoEncoder.progressInterval = 1000000L;
        videoEncoder.progressListener = new ProgressListener(this);
        // Pushes the saved filter into the encoder without showing the filter name overlay.
        applyFilter(false);
    }

    /**
     * Applies the selected music slot to the encoder and editInfo and updates the label, then
     * restarts playback from the trim start. Every branch sets the mute flag and marks any running
     * audio session for restart before calling applyAudio, so the change takes effect on the next
     * playback.
     */
    public final void updateBgm() {
        int i = this.selectedBgmIndex;
        // Slot 0 mutes, stores "mute", and swaps the volume panel back to the action buttons.
        if (i == 0) {
            VideoEncoder videoEncoder = this.encoder;
            videoEncoder.muted = true;
            VideoEncoder.EncoderSession session = videoEncoder.session;
            if (session != null) {
                VideoEncoder.AudioSession audioSession = session.audioSession;
                if (audioSession != null) {
                    audioSession.needsRestart = true;
                }
            }
            videoEncoder.applyAudio();
            this.bgmLabel.setText(R.string.video_bgm_mute);
            this.editInfo.setAudioName("mute");
            this.actionButtonsLayout.setVisibility(View.VISIBLE);
            this.bgmVolumeContainer.setVisibility(View.GONE);
        } else if (i == 1) {
            VideoEncoder videoEncoder = this.encoder;
            videoEncoder.muted = false;
            VideoEncoder.EncoderSession session = videoEncoder.session;
            if (session != null) {
                VideoEncoder.AudioSession audioSession = session.audioSession;
                if (audioSession != null) {
                    audioSession.needsRestart = true;
                }
            }
            videoEncoder.applyAudio();
            this.bgmLabel.setText(R.string.video_editor_no_bgm);
            this.editInfo.setAudioName("origin");
        } else {
            VideoEncoder videoEncoder = this.encoder;
            videoEncoder.muted = false;
            VideoEncoder.EncoderSession session = videoEncoder.session;
            if (session != null) {
                VideoEncoder.AudioSession audioSession = session.audioSession;
                if (audioSession != null) {
                    audioSession.needsRestart = true;
                }
            }
            videoEncoder.applyAudio();
            // Short clips use the short version of the track.
            String str = this.encoder.getDurationUS() / this.editInfo.getTimelapse() < 15000000L ? this.bgmItems[this.selectedBgmIndex].shortFileName : this.bgmItems[this.selectedBgmIndex].fileName;
            try {
                VideoEncoder player = this.encoder;
                // Bundled tracks are read from the app's assets through the android_asset file
                // URL.
                String str2 = "file:///android_asset/bgm/" + str;
                ArrayList<String> audioPaths = player.audioPaths;
                // The new path is appended, and setAudio is pointed at the index of that last
                // entry.
                audioPaths.add(str2);
                player.setAudio(audioPaths.size() - 1, str2);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            this.bgmLabel.setText(this.bgmItems[this.selectedBgmIndex].title);
            // Stores whichever file name was chosen, short or full. That is why setEditInfo
            // matches against both names.
            this.editInfo.setAudioName(str);
        }
        // Mute and original audio share one icon; bundled tracks use the other.
        int i2 = this.selectedBgmIndex;
        if (i2 == 0) {
            this.bgmLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.video_ico_bgm_2, 0, 0, 0);
        } else if (i2 == 1) {
            this.bgmLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.video_ico_bgm_2, 0, 0, 0);
        } else {
            this.bgmLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.video_ico_bgm, 0, 0, 0);
        }
        // Playback restarts after every music change so the new audio is heard from the trim
        // start.
        resumeEncoderAt();
    }

    /**
     * Copies the edit's filter id and intensity into the encoder. If a filter task is already
     * running, it is marked dirty, a frame is rendered unless the session has finished, and an
     * update is requested. Without a task, a pending flag is left for the session to pick up. When
     * z is true, the filter name is also flashed over the preview.
     */
    public final void applyFilter(boolean z) {
        int filterId = this.editInfo.getFilterId();
        float filterIntensity = this.editInfo.getFilterIntensity();
        HashMap<String, String> map = new HashMap<>();
        // The intensity travels as a string parameter under the key "intensity".
        map.put("intensity", String.valueOf(filterIntensity));
        VideoEncoder videoEncoder = this.encoder;
        videoEncoder.filterId = filterId;
        videoEncoder.filterParams = map;
        VideoEncoder.EncoderSession session = videoEncoder.session;
        if (session != null) {
            VideoEncoder.FilterTask filterTask = session.filterTask;
            if (filterTask != null) {
                filterTask.dirty = true;
                VideoEncoder.BaseSession currentSession = videoEncoder.session;
                if (currentSession != null ? !currentSession.finished : true) {
                    videoEncoder.surfaceRenderer.requestRender();
                }
                session.requestFilterUpdate();
            } else {
                session.filterChangePending = true;
            }
        }
        if (!z) {
            return;
        }
        // The 100 ms delay lets the adapter update before the name is read. Any running fade is
        // cancelled first, so rapid taps restart the overlay instead of stacking animations.
        getView().postDelayed(new Runnable() {
            @Override
            public final void run() {
                VideoClipEditorLayout.this.filterNameText.animate().cancel();
                FilterAdapter adapter = VideoClipEditorLayout.this.filterAdapter;
                String name;
                if (adapter != null) {
                    int i = VideoClipEditorLayout.this.selectedFilterIndex;
                    Filter filter;
                    // The name is shown only when the adapter holds more than one filter;
                    // otherwise the overlay is shown with no text.
                    if (adapter.getItemCount() > 1 && (filter = adapter.filters.get(i)) != null) {
                        name = filter.name;
                    } else {
                        name = null;
                    }
                } else {
                    name = null;
                }
                TextView textView = VideoClipEditorLayout.this.filterNameText;
                textView.setText(name);
                textView.setVisibility(View.VISIBLE);
                textView.setAlpha(1.0f);
                // The overlay fades out over 500 ms and is then removed from layout with GONE.
                FadeAnimator.fadeOut(textView, 500, new Runnable() {
                    @Override
                    public final void run() {
                        VideoClipEditorLayout.this.filterNameText.setVisibility(View.GONE);
                    }
                });
            }
        }, 100L);
    }

    /**
     * Applies a playback speed factor from 1 to 4. Any factor other than 1 is refused with a toast
     * when it would shorten the clip below 1 s. For example, a 2.5 s clip at 3x would last 0.83 s,
     * so the selection stays unchanged.
     */
    public final void setTimelapse(int i) {
        this.editInfo.getMode().isProfileMode();
        if (i != 1 && this.encoder.getDurationUS() / i < 1000000L) {
            this.toaster.cancel();
            this.toaster.show(R.string.video_editor_timelapse_not_available);
            return;
        }
        // All speed buttons are cleared, and then only the one for factor i (index i - 1) is
        // selected.
        for (View view : this.timelapseButtons) {
            view.setSelected(false);
        }
        if (i != 1) {
            if (i != 2) {
                if (i != 3) {
                    if (i == 4) {
                        this.timelapseButtons.get(3).setSelected(true);
                    }
                } else {
                    this.timelapseButtons.get(2).setSelected(true);
                }
            } else {
                this.timelapseButtons.get(1).setSelected(true);
            }
        } else {
            this.timelapseButtons.get(0).setSelected(true);
        }
        long timelapse = this.encoder.getDurationUS() / this.editInfo.getTimelapse();
        long d2 = this.encoder.getDurationUS() / i;
        this.editInfo.setTimelapse(i);
        // The trim view needs the factor only in modes where it is shown.
        if (isTrimOrProfileMode()) {
            this.trimView.setTimelapse(i);
        }
        this.encoder.timelapse = i;
        updateTimeLabel();
        // A bundled track depends on the effective length, so updateBgm re-picks the short or full
        // version and restarts playback. For mute and original audio only the icon is refreshed
        // before the restart.
        int i2 = this.selectedBgmIndex;
        if (i2 > 1) {
            updateBgm();
        } else {
            if (i2 == 0) {
                this.bgmLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.video_ico_bgm_2, 0, 0, 0);
            } else if (i2 == 1) {
                this.bgmLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.video_ico_bgm_2, 0, 0, 0);
            } else {
                this.bgmLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.video_ico_bgm, 0, 0, 0);
            }
            resumeEncoderAt();
        }
    }

    /**
     * Releases the encoder session, if any, and records that the filter badge has been seen before
     * the base class tears down.
     */
    @Override
    public final void onActivityDestroy() {
        VideoEncoder videoEncoder = this.encoder;
        if (videoEncoder != null) {
            VideoEncoder.EncoderSession session = videoEncoder.session;
            if (session != null) {
                session.release();
            }
        }
        if (!this.filterBadgeShown) {
            Preferences.getInstance().putBoolean("video_filter_newbadge_shown", true);
        }
        super.onActivityDestroy();
    }

    /**
     * While encoding runs, the preview is left alone so the lifecycle does not fight the encoding
     * dialog's own pause and resume.
     */
    @Override
    public final void onActivityPause() {
        super.onActivityPause();
        if (!this.encoding && this.encoder != null) {
            this.encoder.pause();
        }
    }

    @Override
    public final void onActivityResume() {
        super.onActivityResume();
        if (!this.encoding && this.encoder != null) {
            this.encoder.resume();
        }
    }

    @Override
    public final void onActivityStart() {
        this.stopped = false;
        super.onActivityStart();
    }

    @Override
    public final void onActivityStop() {
        this.stopped = true;
        super.onActivityStop();
    }

    /**
     * Syncs the seek bar and adapter to editInfo and applies the filter with its name overlay.
     * With z true, the list is also rebound and scrolled to the selection. The outer listener is
     * told about the change in every case.
     */
    public final void refreshFilterSelection(boolean z) {
        String filterId = String.valueOf(this.editInfo.getFilterId());
        // Same mapping as at setup, intensity × 100 − 30. For example, 0.8 becomes 50.
        int filterIntensity = ((int) (this.editInfo.getFilterIntensity() * 100.0f)) - 30;
        this.intensitySeekBar.setProgress(filterIntensity);
        this.filterAdapter.selectedFilterId = filterId;
        applyFilter(true);
        if (z) {
            this.filterAdapter.notifyDataSetChanged();
            this.filterList.scrollToPosition(this.selectedFilterIndex);
        }
        if (this.listener != null) {
            this.listener.onFilterChanged();
        }
    }

    /**
     * True for free, trim and profile modes; every other mode counts as not editable.
     */
    public final boolean isEditableMode() {
        return this.editInfo.getMode().isFreeMode() || this.editInfo.getMode().isTrimMode() || this.editInfo.getMode().isProfileMode();
    }

    /**
     * Starts encoding once. The preview is paused and encoding set to true so lifecycle resumes do
     * not restart it. Each of the three dialog outcomes resumes the preview, clears the flag,
     * forwards the result to the listener and drops the dialog reference, so a new request can
     * open another dialog.
     */
    @Override
    public final void onEncodeRequested() {
        if (this.encodingDialog == null) {
            this.encoder.pause();
            this.encoding = true;
            // A cover image is passed only for non-profile edits that report changes; otherwise
            // the dialog gets null.
            Bitmap bitmap = !this.editInfo.getMode().isProfileMode() && this.editInfo.isEdited() ? this.coverBitmap : null;
            VideoEncodingDialogFragment fragment = VideoEncodingDialogFragment.newInstance(this.editInfo, bitmap, true);
            this.encodingDialog = fragment;
            fragment.listener = new VideoEncodingDialogFragment.Listener() {
                @Override
                public final void onFailed() {
                    VideoClipEditorLayout.this.encoder.resume();
                    VideoClipEditorLayout.this.encoding = false;
                    VideoClipEditorLayout.this.listener.onEncodingCancelled();
                    VideoClipEditorLayout.this.encodingDialog = null;
                }

                @Override
                public final void onSucceeded(int i, int i2, Uri uri, String str, long j, VideoEditInfo videoEditInfo) {
                    VideoClipEditorLayout.this.encoder.resume();
                    VideoClipEditorLayout.this.encoding = false;
                    VideoClipEditorLayout.this.listener.onEncodingSucceeded(uri, str, j, videoEditInfo);
                    VideoClipEditorLayout.this.encodingDialog = null;
                }

                @Override
                public final void onCancel() {
                    VideoClipEditorLayout.this.encoder.resume();
                    VideoClipEditorLayout.this.encoding = false;
                    VideoClipEditorLayout.this.listener.onCancel();
                    VideoClipEditorLayout.this.encodingDialog = null;
                }
            };
            fragment.show(((FragmentActivity) getActivity()).getSupportFragmentManager(), "encoding");
        }
    }

    public final boolean isTrimOrProfileMode() {
        VideoEditInfo.Mode mode = this.editInfo.getMode();
        return mode.isTrimMode() || mode.isProfileMode();
    }

    @Override
    public final void registerEventBus() {
    }

    /**
     * Negative values are ignored. Otherwise the intensity is stored on the selected adapter
     * filter, so its thumbnail redraws, and the value label is faded out over 200 ms.
     */
    public final void onFilterIntensityChanged(float f) {
        if (f < 0.0f) {
            return;
        }
        FilterAdapter adapter = this.filterAdapter;
        if (adapter != null) {
            int i = this.selectedFilterIndex;
            ArrayList<Filter> adapterFilters = adapter.filters;
            if (adapterFilters != null) {
                Filter filter = adapterFilters.get(i);
                if (filter != null) {
                    filter.intensity = f;
                    adapter.notifyItemChanged(i);
                }
            }
        }
        this.intensityLabel.setAlpha(1.0f);
        FadeAnimator.fadeOut(this.intensityLabel, 200, new Runnable() {
            @Override
            public final void run() {
                // INVISIBLE rather than GONE keeps the label's space, so the panel does not shift
                // when it reappears.
                VideoClipEditorLayout.this.intensityLabel.setVisibility(View.INVISIBLE);
            }
        });
        if (this.listener != null) {
            this.listener.onFilterChanged();
        }
    }

    @Override
    public final void showWaitingDialog() {
        // The dialog window is made full screen so the status bar does not show over the editor
        // while it waits.
        WaitingDialog.showWithMessage$default(getWaitingDialogHelper(), 0, 7).getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Rewinds and plays. Free mode seeks the session to 0, and only when a session exists; trim
     * and profile modes seek to the left trim handle. prepareSeek must come first.
     */
    public final void resumeEncoderAt() {
        this.encoder.prepareSeek();
        if (!isTrimOrProfileMode()) {
            VideoEncoder.EncoderSession session = this.encoder.session;
            if (session != null) {
                session.seekTo(0, 0L);
            }
        } else {
            this.encoder.seekTo(this.trimView.getLeftTimePostionUS());
        }
        this.encoder.startPlayback();
    }

    /**
     * Filter id "0", or a blank id, means no filter: the action buttons are shown and the
     * intensity panel hidden. Any other id swaps the two, since they share the same place on
     * screen.
     */
    public final void updateFilterPanelVisibility(String str) {
        if (!"0".equals(str) && !ServiceErrorUtil.isBlank(str)) {
            this.actionButtonsLayout.setVisibility(View.GONE);
            this.intensityPanel.setVisibility(View.VISIBLE);
        } else {
            this.actionButtonsLayout.setVisibility(View.VISIBLE);
            this.intensityPanel.setVisibility(View.GONE);
        }
    }

    @Override
    public final void unRegisterEventBus() {
    }

    /**
     * The music button (index 3) gets the badge background when the preference reports a new
     * track; otherwise its background is removed.
     */
    public final void updateBgmBadge() {
        if (Preferences.getInstance().hasNewBgmBadge(-1)) {
            this.actionButtons.get(3).setBackgroundResource(R.drawable.ico_media_edit_badge);
        } else {
            this.actionButtons.get(3).setBackground(null);
        }
    }

    /**
     * Both branches show the same toast, formatted with 1 in the "second" slot.
     */
    public final void showVideoTooShortToast() {
        if (this.editInfo.getMode().isProfileMode()) {
            this.toaster.cancel();
            TextFormatter formatter = TextFormatter.from(getContext(), R.string.video_editor_too_short_video);
            formatter.putNumber(1, "second");
            this.toaster.showText(formatter.format().toString());
        } else {
            this.toaster.cancel();
            TextFormatter formatter = TextFormatter.from(getContext(), R.string.video_editor_too_short_video);
            formatter.putNumber(1, "second");
            this.toaster.showText(formatter.format().toString());
        }
    }

    /**
     * In non-profile modes, shows the played length as mm:ss after the speed-up, using integer
     * division at each step. For example, 125,000,000 µs at 2x gives 125 s / 2 = 62 s, shown as
     * "01:02". The progress bar maximum is the unspeeded length in ms, 125000 in that case.
     */
    public final void updateTimeLabel() {
        if (this.editInfo.getMode().isProfileMode()) {
            this.timeLabel.setText(R.string.media_trim);
        } else {
            int i = (int) (this.encoder.getDurationUS() / 1000L / 1000L / this.editInfo.getTimelapse());
            int i4 = i / 60;
            int i5 = i % 60;
            this.timeLabel.setText(String.format("%02d:%02d", Integer.valueOf(i4), Integer.valueOf(i5)));
        }
        float max = this.encoder.getDurationUS() / 1000L;
        this.progressBar.setMax(max);
    }

    /**
     * Looks the filter id up in the catalog. An unknown id yields an empty name, and then no toast
     * is shown.
     */
    @Override
    public final void showFilterToast(int i) {
        VideoFilter[] videoFilterArr = VideoFilterCatalog.FILTERS;
        int length = videoFilterArr.length;
        int i1 = 0;
        String str;
        while (true) {
            if (i1 >= length) {
                str = "";
                break;
            }
            VideoFilter videoFilter = videoFilterArr[i1];
            if (videoFilter.id == i) {
                str = videoFilter.name;
                break;
            }
            i1++;
        }
        if (!ServiceErrorUtil.isBlank(str)) {
            TextFormatter formatter = TextFormatter.from(getContext(), R.string.toast_add_new_filter);
            formatter.put(str, "filter_name");
            String message = formatter.format().toString();
            Context context = getContext();
            CustomToastLayout layout = new CustomToastLayout(context);
            layout.setIcon(0);
            layout.getToast().setGravity(Gravity.CENTER, 0, 0);
            layout.setMessage(message);
            // The custom toast is centred on screen with no icon.
            layout.showToast(1);
        }
    }

    /**
     * Music list adapter. It reads bgmItems and selectedBgmIndex from the outer layout, so rows
     * reflect whatever setEditInfo or a click last set.
     */
    public final class BgmAdapter extends ItemAdapter {
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            VideoBgmItemView view = new VideoBgmItemView(VideoClipEditorLayout.this.getContext());
            return new BgmViewHolder(view);
        }

        @Override
        public final int getItemCount() {
            // The row count follows the current bgmItems array, so bgmItems must be set before the
            // list is laid out.
            return VideoClipEditorLayout.this.bgmItems.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            BgmViewHolder bgmViewHolder = (BgmViewHolder) viewHolder;
            BgmCatalog.BgmItem bgmItem = VideoClipEditorLayout.this.bgmItems[i];
            boolean selected = VideoClipEditorLayout.this.selectedBgmIndex == i;
            VideoBgmItemView videoBgmItemView = bgmViewHolder.itemView;
            Bitmap thumbnail = bgmItem.thumbnail;
            int iconResId = bgmItem.iconResId;
            // Thumbnail priority: a captured bitmap first (slot 1 gets a frame of the video), then
            // the icon resource, and otherwise no image.
            if (thumbnail != null) {
                ((SimpleCircleImageView) videoBgmItemView.binding.thumbnail).setImageBitmap(thumbnail);
            } else if (iconResId != 0) {
                ((SimpleCircleImageView) videoBgmItemView.binding.thumbnail).setImageResource(iconResId);
            } else {
                ((SimpleCircleImageView) videoBgmItemView.binding.thumbnail).setImageBitmap(null);
            }
            List<Integer> list = Preferences.getInstance().getList("new_bgm_list", Integer.class);
            // A row shows the new badge only when its icon id is in new_bgm_list and the
            // preferences still report the badge as unseen for that id.
            boolean z = (list != null && !list.isEmpty() ? list.contains(Integer.valueOf(iconResId)) : false) && Preferences.getInstance().hasNewBgmBadge(iconResId);
            if (z) {
                ((ImageView) videoBgmItemView.binding.newBadge).setVisibility(View.VISIBLE);
            } else {
                ((ImageView) videoBgmItemView.binding.newBadge).setVisibility(View.GONE);
            }
            ((TextView) videoBgmItemView.binding.title).setText(bgmItem.title);
            videoBgmItemView.setSelected(selected);
            // Row 0 is mute, so it has no volume icon.
            if (i == 0) {
                videoBgmItemView.binding.volumeIcon.setVisibility(View.GONE);
            } else {
                videoBgmItemView.binding.volumeIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Row holder that handles taps on a music row and opens the volume panel for it.
     */
    public final class BgmViewHolder extends ItemAdapter.ItemViewHolder {
        public final VideoBgmItemView itemView;

        public BgmViewHolder(VideoBgmItemView videoBgmItemView) {
            super(videoBgmItemView);
            this.itemView = videoBgmItemView;
        }

        /**
         * Not offered for the mute slot. Otherwise the action buttons are swapped for the volume
         * panel, and the encoder's volume is shown on a 0 to 100 scale, so 0.8 appears as 80.
         */
        @Override
        public final void showVolumeControl() {
            VideoClipEditorLayout layout = VideoClipEditorLayout.this;
            if (layout.selectedBgmIndex != 0) {
                layout.actionButtonsLayout.setVisibility(View.GONE);
                layout.bgmVolumeContainer.setVisibility(View.VISIBLE);
                layout.bgmVolumeProgress = (int) (layout.encoder.bgmVolume * 100.0f);
                SeekBar seekBar = layout.bgmVolumeSeekBar;
                seekBar.setMax(100);
                seekBar.setProgress(layout.bgmVolumeProgress);
                seekBar.setOnSeekBarChangeListener(new VolumeSeekListener(layout));
            }
        }

        /**
         * Selects the tapped row and applies it through updateBgm, which also restarts playback.
         * If the track was marked new, its icon id is added once to bgm_new_badge_list, its badge
         * is hidden, and the music button's badge is recomputed.
         */
        @Override
        public final void onItemClick() {
            int adapterPosition = getAdapterPosition();
            VideoClipEditorLayout layout = VideoClipEditorLayout.this;
            layout.selectedBgmIndex = adapterPosition;
            layout.updateBgm();
            if (layout.listener != null) {
                layout.listener.onFilterChanged();
            }
            EditPreferences preferences = Preferences.getInstance();
            int iconResId = layout.bgmItems[layout.selectedBgmIndex].iconResId;
            List list = preferences.getList("new_bgm_list", Integer.class);
            if (list != null && !list.isEmpty() ? list.contains(Integer.valueOf(iconResId)) : false) {
                EditPreferences preferences2 = Preferences.getInstance();
                int badgeId = layout.bgmItems[layout.selectedBgmIndex].iconResId;
                List list2 = preferences2.getList("bgm_new_badge_list", Integer.class);
                if (list2 == null) {
                    list2 = new ArrayList();
                }
                // The contains check keeps an icon id from being stored twice when the same new
                // track is tapped again.
                if (!list2.contains(badgeId)) {
                    list2.add(Integer.valueOf(badgeId));
                    preferences2.putList("bgm_new_badge_list", list2);
                }
                ((ImageView) this.itemView.binding.newBadge).setVisibility(View.GONE);
                layout.updateBgmBadge();
            }
        }

        @Override
        public final void onItemDeselected() {
        }
    }
}
