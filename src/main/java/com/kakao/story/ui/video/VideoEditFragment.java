/*
 * Drives a video editing screen: bindEditInfo takes the edit settings, fills the filter strip and
 * background-music list, sets up the trim bar and speed tabs, and starts a VideoPlayer preview on
 * a GL surface. User choices for filter, intensity, music, volume and speed are written back into
 * the shared VideoEditInfo and pushed into the player, and most of them then ask the presenter to
 * save the edit info. navigateNext hands the settings to an encoding dialog, and finishWithResult
 * returns the result to the calling activity and closes it. The player is released on pause and
 * resumed on resume, except while an encode is running.
 */
package com.kakao.story.ui.video;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.view.GestureDetectorCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.prefs.AccountPreference;
import app.adapter.FilterListAdapter;
import databinding.VideoClipEditorBinding;
import app.evrivex.callback.DelayedActionRunnable;
import app.util2.DiagnosticsReporter;
import app.glide.transform.ImageLoader;
import app.glide.transform.ImageOptions;
import app.feed.ui.BaseLayout;
import app.feed.ui.CustomToastView;
import app.video.VideoPlayer;
import app.prefs2.CachedPreferences;
import app.push.PushNotifier;
import app.tasks.ActionRunnable;
import text.StringFormatter;
import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.kakao.story.R;
import com.kakao.story.data.model.ProfileMediaEditModel;
import com.kakao.story.data.model.VideoEditInfo;
import com.kakao.story.data.preferences.AppConfigPreference;
import com.kakao.story.data.preferences.UserSettingPreference;
import com.kakao.story.media.filter.Filter;
import com.kakao.story.media.videofilter.FilterDefinition;
import com.kakao.story.media.videofilter.VideoFilter;
import com.kakao.story.ui.activity.MediaPickerActivity;
import com.kakao.story.ui.activity.MediaSelectionInfo;
import com.kakao.story.ui.common.recyclerview.SafeLinearLayoutManager;
import com.kakao.story.ui.widget.CircleImageView;
import com.kakao.story.ui.widget.MediaTrimView;
import com.kakao.story.ui.widget.SelectableRecyclerAdapter;
import com.kakao.story.ui.widget.SimpleCircleImageView;
import com.kakao.story.ui.widget.SingleContentViewLayout;
import com.kakao.story.ui.widget.VideoBgmItemView;
import com.kakao.story.util.DateFormatter;
import com.kakao.story.util.MainThreadDispatcher;
import com.kakao.story.util.StringUtils;
import com.kakao.story.util.ToastWrapper;
import com.kakao.story.util.ViewFadeUtils;
import com.kakao.story.util.ViewUtils;
import com.kakao.story.util.WaitingDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.solovyev.android.views.llm.LinearLayoutManager;

public final class VideoEditFragment extends BaseLayout<VideoClipEditorBinding> implements VideoEditView, FilterListAdapter.FilterListener {

    // --- Core Fields ---
    public VideoEditInfo editInfo;
    /**
     * Preview player created in bindEditInfo; applyBgm, showFilterName, setTimelapse and the
     * lifecycle methods all assume it is non-null, so none of them may run before bindEditInfo.
     */
    public VideoPlayer videoEditor;
    /**
     * Non-null only while an encode dialog is open; navigateNext uses it as a guard so a second
     * tap cannot start a second encode, and every listener callback clears it.
     */
    public VideoEncodingDialogFragment encodingDialog;
    public VideoEditView.Presenter presenter;
    public GestureDetectorCompat gestureDetector;
    /**
     * Music choices for the current mode; applyBgm treats index 0 as mute, index 1 as the clip's
     * own sound and every later index as a bundled track.
     */
    public VideoEditConstants.BgmOption[] bgmItems;
    /**
     * Passed to the encoding dialog only for edited clips outside profile mode.
     */
    public Bitmap thumbnail;

    // --- Lists ---
    public ArrayList<Filter> filters;
    /**
     * Editor tabs by position: index 0 or 1 is marked selected by mode, index 3 carries the
     * new-music badge, and indexes 1 to 3 are disabled by showResolutionWarning.
     */
    public List<View> tabViews;

    // --- Adapters ---
    public FilterListAdapter filterAdapter;
    public BgmAdapter bgmAdapter;

    // --- State flags ---
    public boolean encoding;
    /**
     * When false, filter items get a new badge and onActivityDestroy records that the badge was
     * shown.
     */
    public boolean filterBadgeShown;
    /**
     * Set between onActivityStop and onActivityStart; finishWithResult posts a notification only
     * when the screen is stopped.
     */
    public boolean stopped;

    // --- Volume ---
    public int volumeProgress;
    public SeekBar volumeSeekBar;

    // --- Filter intensity ---
    public TextView intensityText;
    public SeekBar intensitySeekBar;
    public float filterIntensity;
    public TextView filterNameText;

    // --- BGM ---
    public TextView bgmNameText;


    // --- Selection ---
    public int bgmIndex;
    /**
     * Position of the chosen filter in filters, not its filter id; onIntensityChanged and the
     * fading name label read the item at this position.
     */
    public int filterIndex;

    // --- Views ---
    public RelativeLayout touchLayout;
    public LinearLayout intensityLayout;
    public LinearLayout filterTitleLayout;
    public LinearLayout bottomLayout;
    public LinearLayout volumeLayout;
    public CircleImageView profileImage;
    public ImageView profileBadge;
    /**
     * Speed tabs in order, so position n is speed n + 1; setTimelapse selects one and bindEditInfo
     * disables some in profile mode.
     */
    public List<View> timelapseTabs;
    public RelativeLayout rootLayout;

    public MediaTrimView trimView;
    public SingleContentViewLayout trimContainer;
    public GLSurfaceView surfaceView;
    public TextView outroText;
    public TextView timeText;
    public TextView dateText;
    public RecyclerView bgmRecyclerView;
    public RecyclerView filterRecyclerView;
    public RoundCornerProgressBar progressBar;
    public LinearLayout outroLayout;

    // --- Initial state set by the activity ---
    public int selectedPosition;
    public int speed;
    public boolean prepared;
    public boolean changed;
    public float lastProgress;

    public ToastWrapper toast;

    public VideoEditFragment(Context context, ViewBinding binding) {
        super(context, (VideoClipEditorBinding) binding);
    }

    /**
     * Returns true unconditionally; registerEventBus and unRegisterEventBus do nothing.
     */
    @Override
    public final boolean hasObserver() {
        return true;
    }

    @Override
    public final void registerEventBus() {

    }

    /**
     * Lists bgmItems and marks the row whose position equals bgmIndex as selected.
     */
    public final class BgmAdapter extends SelectableRecyclerAdapter {
        @Override
        public final int getItemCount() {
            return bgmItems.length;
        }

        @Override
        public final RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            VideoBgmItemView videoBgmItemView = new VideoBgmItemView(getContext());
            videoBgmItemView.initViews();
            return new BgmViewHolder(videoBgmItemView);
        }

        /**
         * Shows the item's captured frame if it has one, else its icon resource, else clears the
         * image. The new badge appears only when the icon id is in "new_bgm_list" and
         * isNewBgmBadgeShown returns true for it, and row 0 hides its fifth view.
         */
        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            BgmViewHolder bgmHolder = (BgmViewHolder) holder;
            VideoEditConstants.BgmOption item = bgmItems[position];
            boolean selected = bgmIndex == position;
            VideoBgmItemView view = bgmHolder.view;
            Bitmap frame = item.thumbnail;
            int iconRes = item.iconRes;
            if (frame != null) {
                ((SimpleCircleImageView) view.binding.secondView).setImageBitmap(frame);
            } else if (iconRes != 0) {
                ((SimpleCircleImageView) view.binding.secondView).setImageResource(iconRes);
            } else {
                ((SimpleCircleImageView) view.binding.secondView).setImageBitmap(null);
            }
            List newBgmList = UserSettingPreference.getInstance2().getList("new_bgm_list", Integer.class);
            if (newBgmList != null && !newBgmList.isEmpty() && newBgmList.contains(iconRes) && UserSettingPreference.getInstance2().isNewBgmBadgeShown(iconRes)) {
                ((ImageView) view.binding.thirdView).setVisibility(View.VISIBLE);
            } else {
                ((ImageView) view.binding.thirdView).setVisibility(View.GONE);
            }
            ((TextView) view.binding.fourthView).setText(item.labelRes);
            view.setSelected(selected);
            if (position == 0) {
                view.binding.fifthView.setVisibility(View.GONE);
            } else {
                view.binding.fifthView.setVisibility(View.VISIBLE);
            }
        }
    }

    public final class BgmViewHolder extends SelectableRecyclerAdapter.SelectableViewHolder {
        public final VideoBgmItemView view;

        public BgmViewHolder(VideoBgmItemView view) {
            super(view);
            this.view = view;
        }

        /**
         * For any music choice but mute, swaps the filter title for the volume controls and loads
         * the player's volume into a 0 to 100 seek bar; mute leaves the controls as they are.
         */
        @Override
        public final void onDeselect() {
            if (bgmIndex != 0) {
                filterTitleLayout.setVisibility(View.GONE);
                volumeLayout.setVisibility(View.VISIBLE);

                volumeProgress = (int)(videoEditor.volume * 100.0f);
                volumeSeekBar.setMax(100);
                volumeSeekBar.setProgress(volumeProgress);
                volumeSeekBar.setOnSeekBarChangeListener(new VolumeSeekListener(VideoEditFragment.this));
            }
        }

        /**
         * Takes the row's adapter position as the new bgmIndex, applies it to the player and
         * saves. If the track is in "new_bgm_list", its icon id is added once to
         * "bgm_new_badge_list", the row badge is hidden and the tab badge is refreshed.
         */
        @Override
        public final void onSelect() {
            bgmIndex = getAdapterPosition();
            applyBgm();

            if (presenter != null) {
                presenter.saveEditInfo();
            }

            CachedPreferences pref = UserSettingPreference.getInstance2();
            int bgmResId = bgmItems[bgmIndex].iconRes;
            List<Integer> newBgmList = pref.getList("new_bgm_list", Integer.class);
            if (newBgmList != null && !newBgmList.isEmpty()) {
                if (newBgmList.contains(bgmResId)) {
                    pref = UserSettingPreference.getInstance2();
                    bgmResId = bgmItems[bgmIndex].iconRes;
                    List getList = pref.getList("bgm_new_badge_list", Integer.class);
                    if (getList == null) {
                        getList = new ArrayList<>();
                    }
                    // The contains check keeps each icon id in the stored list at most once,
                    // however often the row is selected.
                    if (!getList.contains(bgmResId)) {
                        getList.add(Integer.valueOf(bgmResId));
                        pref.putList("bgm_new_badge_list", getList);
                    }
                    ((ImageView) view.binding.thirdView).setVisibility(View.GONE);
                    updateBgmBadge();
                }
            }
        }

    }

    @Override
    public final void onActivityStart() {
        stopped = false;
        super.onActivityStart();
    }

    @Override
    public final void onActivityStop() {
        stopped = true;
        super.onActivityStop();
    }

    /**
     * Builds the whole editor from the edit info: sets the trim range, picks the music set, orders
     * the filters, restores the selected filter and music, fills profile and outro views, wires
     * listeners and adapters, and starts the preview player. It must run before any other method
     * that touches videoEditor, bgmItems or filters.
     */
    @Override
    public final void bindEditInfo(VideoEditInfo editInfo) {
        this.editInfo = editInfo;
        if (isTrimOrProfileMode()) {
            long sectionDuration;
            if (editInfo.getMode().isTrimMode()) {
                // Trim range is capped at 600,000,000 microseconds (600 seconds); a 900 second
                // clip gets the section 0 to 600,000,000, while a 40 second clip keeps its full
                // length.
                sectionDuration = 600000000L < editInfo.getDurationUS() ? 600000000L : editInfo.getDurationUS();
            } else if (editInfo.getMode().isProfileMode()) {
                // Profile cap comes from config in seconds and is scaled to microseconds before
                // the same min-style comparison.
                sectionDuration = AppConfigPreference.obtain().getProfileDuration() * 1000000L < editInfo.getDurationUS() ? AppConfigPreference.obtain().getProfileDuration() * 1000000L : editInfo.getDurationUS();
            } else {
                sectionDuration = 0;
            }
            editInfo.setTrimSection(0L, sectionDuration);
        }

        if (editInfo.getMode().isProfileMode()) {
            bgmItems = VideoEditConstants.basicBgmOptions;
        } else {
            bgmItems = VideoEditConstants.allBgmOptions;
        }

        // Restores the user's saved filter order; each saved value is matched against
        // FilterDefinition.order.
        List<Integer> orderList = UserSettingPreference.getInstance2().getList("video_filter_order_list", Integer.class);
        FilterDefinition[] videoDefs = VideoFilter.filterDefinitions;
        FilterDefinition[] sortedDefs = new FilterDefinition[videoDefs.length];
        if (orderList != null && orderList.size() > 0) {
            var remaining = new ArrayList<FilterDefinition>(videoDefs.length);
            for (FilterDefinition def : videoDefs) {
                remaining.add(def);
            }
            int sortedCount = 0;
            // Each saved value takes the first matching definition still in remaining, so saved
            // values that match nothing are skipped and duplicates cannot place a definition
            // twice.
            for (int savedMode : orderList) {
                for (FilterDefinition def : remaining) {
                    if (savedMode == def.order) {
                        sortedDefs[sortedCount++] = def;
                        // Removing from the list being iterated is fine only because of the break
                        // right after; without it the for-each would throw
                        // ConcurrentModificationException.
                        remaining.remove(def);
                        break;
                    }
                }
            }
            // Filters missing from the saved order are inserted right after the first entry, or
            // from slot 0 when no saved mode matched
            if (!remaining.isEmpty()) {
                int newItemsCount = remaining.size();
                // Worked case: orders 0,1,2,3 with saved order 0,2 gives sorted 0,2 and remaining
                // 1,3; the loop moves slot 1 to slot 3 and inserts from slot 1, giving 0,1,3,2.
                for (int i = sortedCount - 1; i > 0; i--) {
                    sortedDefs[i + newItemsCount] = sortedDefs[i];
                }
                int insertIdx = sortedCount > 0 ? 1 : 0;
                for (FilterDefinition def : remaining) {
                    sortedDefs[insertIdx++] = def;
                }
            }
        } else {
            for (int i = 0; i < videoDefs.length; i++) {
                sortedDefs[i] = videoDefs[i];
            }
        }
        // Every filter starts at intensity 1.0 except the one matching the saved filter id, which
        // gets the saved intensity.
        filters = new ArrayList<Filter>(videoDefs.length);
        for (int i = 0; i < videoDefs.length; i++) {
            FilterDefinition def = sortedDefs[i];
            float intensity = 1.0f;
            if (def.order == editInfo.getFilterId()) {
                intensity = editInfo.getFilterIntensity();
            }
            Filter filter = new Filter();
            filter.mode = def.order;
            filter.extra = def.name;
            filter.intensity = intensity;
            filter.thumbResId = def.sortKey;
            filter.filterId = def.filterId;
            filters.add(filter);
        }
        // Finds the list position of the saved filter id; if none matches, position 0 is used.
        int filterIndex = 0;
        if (filters != null) {
            if (filters.size() > 0) {
                for (Filter filter : filters) {
                    if (filter.mode == editInfo.getFilterId()) {
                        filterIndex = filters.indexOf(filter);
                        break;
                    }
                }
            }
        }
        this.filterIndex = filterIndex;
        String audioName = editInfo.getAudioName();
        boolean found = false;
        int bgmIndex = 0;
        // Counts positions until the saved audio name equals an item's full or preview file name,
        // so either variant restores the same row.
        for (VideoEditConstants.BgmOption item : bgmItems) {
            String iconName = item.fileName;
            if (!iconName.equals(audioName)) {
                String itemPreview = item.previewFileName;
                if (itemPreview.equals(audioName)) {
                    found = true;
                    break;
                } else {
                    bgmIndex++;
                }
            } else {
                found = true;
                break;
            }
        }
        // Unknown audio falls back to the original soundtrack
        if (!found) {
            bgmIndex = 1;
        }
        this.bgmIndex = bgmIndex;
        // Rewrites "new_bgm_list" on every bind with the icon ids of the loopable items in the
        // current music set.
        var bgmResIdList = new ArrayList<Integer>();
        for (var i = 0; i < bgmItems.length; i++) {
            if (bgmItems[i].loopable) {
                bgmResIdList.add(bgmItems[i].iconRes);
            }
        }
        CachedPreferences pref = UserSettingPreference.getInstance2();
        pref.putList("new_bgm_list", bgmResIdList);
        // The account photo is loaded only for a non-default profile image, and then the badge is
        // hidden; a default image hides the photo view itself.
        if (!AccountPreference.Companion.getInstance().getAccount().isDefaultProfileImage()) {
            ImageLoader.INSTANCE.loadImageNoContext(AccountPreference.Companion.getInstance().getAccount().getProfileImageUrl(), profileImage, ImageOptions.downsampleOptions);
            profileBadge.setVisibility(View.GONE);
        } else {
            profileImage.setVisibility(View.GONE);
        }
        DateFormatter dateFormatter = DateFormatter.Companion.getDefaultDateFormatter("yyyy.MM.dd", null);
        long currentTimeMillis = System.currentTimeMillis();
        dateText.setText(dateFormatter.format(new Date(currentTimeMillis)));
        // Fills the outro with the display name in the "user" placeholder; an empty name uses the
        // generic title and is reported as an exception without stopping the bind.
        if (!TextUtils.isEmpty(AccountPreference.Companion.getInstance().getAccount().getDisplayName())) {
            StringFormatter formatter = StringFormatter.from(getContext(), R.string.video_editor_outro_title);
            formatter.put(AccountPreference.Companion.getInstance().getAccount().getDisplayName(), "user");
            outroText.setText(formatter.format().toString());
        } else {
            outroText.setText(R.string.video_editor_outro_title_without_user);
            DiagnosticsReporter.logException(new RuntimeException("AccountPreference - getDisplayName is null"));
        }

        // Profile mode opens the trim panel and marks tab 0; other modes mark tab 1.
        if (editInfo.getMode().isProfileMode()) {
            trimContainer.selectChild(R.id.fl_trim_view, false);
            tabViews.get(0).setSelected(true);
        } else {
            tabViews.get(1).setSelected(true);
        }

        progressBar.setVisibility(View.INVISIBLE);
        bgmNameText.setVisibility(View.GONE);

        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new VideoLayoutFitListener(VideoEditFragment.this));
        if (isTrimOrProfileMode()) {
            if (editInfo.getMode().isProfileMode()) {
                // Max trim duration is set in milliseconds here, matching the microsecond caps
                // above divided by 1000.
                trimView.setMaxTrimDuration(AppConfigPreference.obtain().getProfileDuration() * 1000);
                // In profile mode 2x is disabled when half the clip is under one second, and 3x
                // and 4x are always disabled.
                if (editInfo.getDurationUS() / 2L < 1000000L) {
                    timelapseTabs.get(1).setEnabled(false);
                }
                timelapseTabs.get(2).setEnabled(false);
                timelapseTabs.get(3).setEnabled(false);
            } else {
                trimView.setMaxTrimDuration(600000L);
            }
            trimView.setVideo(editInfo.getVideoUri());
            trimView.setListener(new TrimViewListener(VideoEditFragment.this));
        }

        gestureDetector = new GestureDetectorCompat(getContext(), new PlaybackTapListener(VideoEditFragment.this, getContext()));
        touchLayout.setOnTouchListener(new VideoTouchListener(VideoEditFragment.this));
        filterRecyclerView.addItemDecoration(ViewUtils.createSpacingDecoration(ViewUtils.applyDimension(getContext(), 1, 8.0f)));
        filterRecyclerView.setHasFixedSize(true);
        filterRecyclerView.setLayoutManager(new SafeLinearLayoutManager(getContext(), 0, false));
        filterRecyclerView.setItemAnimator(new DefaultItemAnimator());
        FragmentManager fragmentManager = getFragmentManager();
        FilterListAdapter.FilterType filterType = FilterListAdapter.FilterType.VIDEO;
        boolean z = !filterBadgeShown;
        // Filter items show their new badge only while filterBadgeShown is false.
        filterAdapter = new FilterListAdapter(fragmentManager, filterType, this, z);
        filterAdapter.selectedId = String.valueOf(editInfo.getFilterId());
        filterAdapter.filters = filters;
        filterAdapter.notifyDataSetChanged();
        filterRecyclerView.setAdapter(filterAdapter);
        filterRecyclerView.scrollToPosition(filterIndex);
        // Intensity 0.3 to 1.0 maps onto seek bar 0 to 70 by subtracting 30 from the percentage;
        // for example 1.0 gives 70 and 0.5 gives 20.
        intensitySeekBar.setMax(70);
        intensitySeekBar.setProgress(70);
        updateFilterVisibility(String.valueOf(editInfo.getFilterId()));
        intensitySeekBar.setProgress((int)(editInfo.getFilterIntensity() * 100) - 30);
        intensitySeekBar.setOnSeekBarChangeListener(new FilterSeekListener(VideoEditFragment.this));
        updateBgmBadge();
        bgmRecyclerView.addItemDecoration(ViewUtils.createSpacingDecoration(ViewUtils.applyDimension(getContext(), 1, 8.0f)));
        bgmRecyclerView.setHasFixedSize(true);
        getContext();
        bgmRecyclerView.setLayoutManager(new LinearLayoutManager());
        bgmRecyclerView.setItemAnimator(new DefaultItemAnimator());
        bgmAdapter = new BgmAdapter();
        bgmRecyclerView.setAdapter(bgmAdapter);
        // Takes a frame from the source video as the thumbnail of the original-sound item at index
        // 1; any failure is only printed, and the retriever is released in finally in both cases.
        var retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(getContext(), editInfo.getVideoUri());
            bgmItems[1].thumbnail = retriever.getFrameAtTime();
            bgmAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        surfaceView.setVisibility(View.VISIBLE);
        touchLayout.post(new ShowControlsRunnable(VideoEditFragment.this));
        // The player is created only after the adapters and waiting dialog setup, so listeners
        // wired above must not reach the player before this point.
        videoEditor = new VideoPlayer();
        videoEditor.sourceInfo = new VideoFilter();
        // The waiting dialog is shown before the background task is posted.
        showWaitingDialog();
        MainThreadDispatcher.postBackgroundWithCancel(new ActionRunnable(26, this), new DelayedActionRunnable(2, this));
        var editSession = videoEditor;
        // Encoder dimensions must be even
        editSession.width = editInfo.getVideoWidth() & ~1;
        editSession.height = editInfo.getVideoHeight() & ~1;
        editSession.setView(surfaceView);
        // Starting timestamp of one second, in microseconds.
        editSession.timestampUs = 1000000L;
        editSession.listener = new VideoEditorRef(this);
        // Pushes the saved filter into the new player without showing the name label.
        showFilterName(false);
    }

    /**
     * True for free, trim and profile modes.
     */
    public final boolean isEditableMode() {
        return editInfo.getMode().isFreeMode() || editInfo.getMode().isTrimMode() || editInfo.getMode().isProfileMode();
    }

    /**
     * True only when a trim bar is shown, which decides between trim-based seeking and seeking to
     * the first item.
     */
    public final boolean isTrimOrProfileMode() {
        VideoEditInfo.Mode mode = editInfo.getMode();
        return mode.isTrimMode() || mode.isProfileMode();
    }

    /**
     * Negative values are ignored. The value is stored directly as the intensity of the filter at
     * filterIndex, that item is rebound, the intensity label is shown at full opacity and faded
     * out over 200 ms, and the edit info is saved.
     */
    public final void onIntensityChanged(float progress) {
        if (progress < 0) {
            return;
        }
        if (filterAdapter != null) {
            int index = filterIndex;
            if (filterAdapter.filters != null) {
                Filter f = filterAdapter.filters.get(index);
                if (f != null) {
                    f.intensity = progress;
                    filterAdapter.notifyItemChanged(index);
                }
            }
        }
        intensityText.setAlpha(1.0f);
        ViewFadeUtils.fadeOutView(intensityText, 200, new HideViewRunnable(this));
        if (presenter != null) {
            presenter.saveEditInfo();
        }
    }

    /**
     * Switches the player's audio to the choice at bgmIndex: each branch marks the audio
     * renderer's volume dirty if it exists and drops the first pending output, and the last branch
     * adds a bundled track. It then sets the music label and icon, stores the audio name in the
     * edit info and restarts playback.
     */
    public final void applyBgm() {
        if (bgmIndex == 0) {
            VideoPlayer session = videoEditor;
            // Only the mute choice sets hasStarted to true; the other two branches set it to
            // false.
            session.hasStarted = true;
            VideoPlayer.VideoRenderer renderer = session.videoRenderer;
            if (renderer != null) {
                if (renderer.audioRenderer != null) {
                    renderer.audioRenderer.volumeDirty = true;
                }
            }
            if (session.pendingOutputs.size() > 0) {
                session.removeFirstOutput(session.pendingOutputs.remove(0));
            }
            bgmNameText.setText(R.string.video_bgm_mute);
            editInfo.setAudioName("mute");
            // Mute hides the volume controls, since there is no audio whose level could change.
            filterTitleLayout.setVisibility(View.VISIBLE);
            volumeLayout.setVisibility(View.GONE);
        } else if (bgmIndex == 1) {
            VideoPlayer session = videoEditor;
            session.hasStarted = false;
            VideoPlayer.VideoRenderer renderer = session.videoRenderer;
            if (renderer != null) {
                if (renderer.audioRenderer != null) {
                    renderer.audioRenderer.volumeDirty = true;
                }
            }
            if (session.pendingOutputs.size() > 0) {
                session.removeFirstOutput(session.pendingOutputs.remove(0));
            }
            bgmNameText.setText(R.string.video_editor_no_bgm);
            editInfo.setAudioName("origin");
        } else {
            VideoPlayer session = videoEditor;
            session.hasStarted = false;
            VideoPlayer.VideoRenderer renderer = session.videoRenderer;
            if (renderer != null) {
                if (renderer.audioRenderer != null) {
                    renderer.audioRenderer.volumeDirty = true;
                }
            }
            if (session.pendingOutputs.size() > 0) {
                session.removeFirstOutput(session.pendingOutputs.remove(0));
            }
            // Short clips use the preview version of the track
            String filename = videoEditor.totalDuration() / (long) editInfo.getTimelapse() < 15000000L ? bgmItems[bgmIndex].previewFileName : bgmItems[bgmIndex].fileName;
            try {
                VideoPlayer editSession = videoEditor;
                String uri = "file:///android_asset/bgm/" + filename;
                editSession.pendingOutputs.add(uri);
                // The track is inserted at the index of the URI just appended, keeping
                // pendingOutputs and the player's tracks in step.
                editSession.insertTrack(editSession.pendingOutputs.size() - 1, uri);
            } catch (Exception e) {
                e.printStackTrace();
            }
            bgmNameText.setText(bgmItems[bgmIndex].labelRes);
            // Stores the chosen file name so bindEditInfo can find the row again by full or
            // preview name.
            editInfo.setAudioName(filename);
        }
        if (bgmIndex == 0) {
            bgmNameText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.video_ico_bgm_2, 0, 0, 0);
        } else if (bgmIndex == 1) {
            bgmNameText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.video_ico_bgm_2, 0, 0, 0);
        } else {
            bgmNameText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.video_ico_bgm, 0, 0, 0);
        }
        // Playback restarts from the start of the clip or trim range so the new audio lines up
        // with the video.
        updateEditorPosition();
    }

    /**
     * Waits for the renderer, then seeks to item 0 at time 0 without a trim bar, or to the trim
     * bar's left edge with one, and starts playing.
     */
    public final void updateEditorPosition() {
        videoEditor.waitForRender();
        if (!isTrimOrProfileMode()) {
            VideoPlayer.VideoRenderer renderer = videoEditor.videoRenderer;
            if (renderer != null) {
                renderer.seekToItem(0, 0L);
            }
        } else {
            videoEditor.seek(trimView.getLeftTimePostionUS());
        }
        videoEditor.play();
    }

    /**
     * Pushes the current filter id and intensity from the edit info into the player. If the filter
     * renderer exists the filter is marked dirty and a render is requested when the renderer isn't
     * running; if only the video renderer exists, a pending resume is set. With fade, the filter's
     * name is shown briefly.
     */
    public final void showFilterName(boolean fade) {
        int filterId = editInfo.getFilterId();
        float intensity = editInfo.getFilterIntensity();

        HashMap<String, String> params = new HashMap<String, String>();
        // The intensity travels to the player as a string in the metadata map under "intensity".
        params.put("intensity", String.valueOf(intensity));
        videoEditor.trackIndex = filterId;
        videoEditor.metadata = params;
        // Apply the filter now if the filter renderer exists, otherwise mark it as pending
        VideoPlayer.VideoRenderer renderer = videoEditor.videoRenderer;
        if (renderer != null) {
            if (renderer.filterRenderer != null) {
                renderer.filterRenderer.filterDirty = true;
                if (videoEditor.videoRenderer != null) {
                    if (!videoEditor.videoRenderer.running) {
                        videoEditor.queue.requestRender();
                    }
                } else {
                    videoEditor.queue.requestRender();
                }
                renderer.markSubRenderersDirty();
            } else {
                renderer.resumePending = true;
            }
        }

        if (!fade) {
            return;
        }
        // The 100 ms delay lets the new filter reach the view before the label appears; the name
        // is read from the item at filterIndex only if the adapter has more than one item,
        // otherwise the label is set to null.
        getView().postDelayed(new Runnable() {
            @Override
            public final void run(){
                filterNameText.animate().cancel();
                TextView current = filterNameText;
                String name = null;
                if (filterAdapter != null) {
                    int filterIndex = VideoEditFragment.this.filterIndex;
                    if (filterAdapter.getItemCount() > 1) {
                        Filter filter = filterAdapter.filters.get(filterIndex);
                        if (filter != null) {
                            name = filter.extra;
                        }
                    }
                }
                current.setText(name);
                filterNameText.setVisibility(View.VISIBLE);
                filterNameText.setAlpha(1.0f);
                // The label fades over 500 ms and is then set to GONE so it takes no space.
                ViewFadeUtils.fadeOutView(filterNameText, 500, new Runnable() {
                    @Override
                    public final void run(){
                        filterNameText.setVisibility(View.GONE);
                    }
                });
            }
        }, 100L);
    }

    /**
     * Changes playback speed if the result stays at least one second long, updates the tabs, trim
     * bar, player speed and time label, then reapplies music or restarts playback; otherwise a
     * centered toast is shown.
     */
    public final void setTimelapse(int timelapse) {
        editInfo.getMode().isProfileMode();
        // Sped-up result must stay at least one second long
        if (timelapse == 1 || videoEditor.totalDuration() / (long)timelapse >= 1000000L) {

            for (View tab : timelapseTabs) {
                tab.setSelected(false);
            }
            switch (timelapse) {
                case 1:
                    timelapseTabs.get(0).setSelected(true);
                    break;
                case 2:
                    timelapseTabs.get(1).setSelected(true);
                    break;
                case 3:
                    timelapseTabs.get(2).setSelected(true);
                    break;
                case 4:
                    timelapseTabs.get(3).setSelected(true);
                    break;
            }

            long oldTotalDuration = videoEditor.totalDuration() / editInfo.getTimelapse();
            long newTotalDuration = videoEditor.totalDuration() / timelapse;
            editInfo.setTimelapse(timelapse);
            if (isTrimOrProfileMode()) {
                trimView.setTimelapse(timelapse);
            }
            videoEditor.speed = timelapse;
            updateTimeText();
            // Bundled tracks are reapplied because the new speed can switch between preview and
            // full file; mute and original sound only need the icon and a restart.
            if (bgmIndex > 1) {
                applyBgm();
            } else {
                if (bgmIndex == 0) {
                    bgmNameText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.video_ico_bgm_2, 0, 0, 0);
                } else if (bgmIndex == 1) {
                    bgmNameText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.video_ico_bgm_2, 0, 0, 0);
                } else {
                    bgmNameText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.video_ico_bgm, 0, 0, 0);
                }
                updateEditorPosition();
            }
        } else {
            toast.center();
            toast.showResourceMessage(R.string.video_editor_timelapse_not_available);
        }
    }

    /**
     * Moves the intensity bar and selected id to the edit info's filter and shows its name; with z
     * set, the whole list is rebound and scrolled to filterIndex. The edit info is saved in both
     * cases.
     */
    public final void refreshFilter(boolean z) {
        String filterId = String.valueOf(editInfo.getFilterId());
        intensitySeekBar.setProgress((int)(editInfo.getFilterIntensity() * 100) - 30);
        filterAdapter.selectedId = filterId;
        showFilterName(true);
        if (z) {
            filterAdapter.notifyDataSetChanged();
            filterRecyclerView.scrollToPosition(filterIndex);
        }
        if (presenter != null) {
            presenter.saveEditInfo();
        }
    }

    /**
     * Both branches show the same centered message with 1 in its "second" placeholder.
     */
    public final void showTooShortToast() {
        if (editInfo.getMode().isProfileMode()) {
            toast.center();
            StringFormatter formatter = StringFormatter.from(getContext(), R.string.video_editor_too_short_video);
            formatter.putNumber(1, "second");
            toast.showMessage(formatter.format().toString());
        } else {
            toast.center();
            StringFormatter formatter = StringFormatter.from(getContext(), R.string.video_editor_too_short_video);
            formatter.putNumber(1, "second");
            toast.showMessage(formatter.format().toString());
        }
    }

    /**
     * Stops the render thread and waits for it before teardown, and records that the filter badge
     * was shown if it was still pending.
     */
    @Override
    public final void onActivityDestroy() {
        if (videoEditor != null) {
            if (videoEditor.videoRenderer != null) {
                videoEditor.videoRenderer.stopAndJoin();
            }
        }
        if (!filterBadgeShown) {
            UserSettingPreference.getInstance2().putBoolean("video_filter_newbadge_shown", true);
        }
        super.onActivityDestroy();
    }

    @Override
    public final VideoEditInfo getEditInfo() {
        return editInfo;
    }

    /**
     * The player is released on pause unless an encode is running; navigateNext releases it itself
     * and its callbacks resume it.
     */
    @Override
    public final void onActivityPause() {
        super.onActivityPause();
        if (!encoding) {
            if (videoEditor != null) {
                videoEditor.releaseAll();
            }
        }
    }

    @Override
    public final void onActivityResume() {
        super.onActivityResume();
        if (!encoding) {
            if (videoEditor != null) {
                videoEditor.resumeRendering();
            }
        }
    }

    /**
     * Profile mode shows a trim label. Other modes show the sped-up length as mm:ss: the total
     * microseconds are divided down to whole seconds and by the speed, so 90,000,000 at speed 2
     * gives 45 and "00:45".
     */
    public final void updateTimeText() {
        if (editInfo.getMode().isProfileMode()) {
            timeText.setText(R.string.media_trim);
        } else {
            var milliseconds = (int)(videoEditor.totalDuration() / 1000L / 1000L / (long)editInfo.getTimelapse());
            var minutes = milliseconds / 60;
            var seconds = milliseconds % 60;
            timeText.setText(String.format("%02d:%02d", new Object[] {Integer.valueOf(minutes), Integer.valueOf(seconds)}));
        }
        // The progress bar maximum is the full length in milliseconds and ignores the speed.
        progressBar.setMax((float) (videoEditor.totalDuration() / 1000L));
    }

    /**
     * Filter id "0" or an empty id shows the filter title; any other id shows the intensity
     * controls instead.
     */
    public final void updateFilterVisibility(String mode) {
        if ("0".equals(mode) || StringUtils.isEmpty(mode)) {
            filterTitleLayout.setVisibility(View.VISIBLE);
            intensityLayout.setVisibility(View.GONE);
        } else {
            filterTitleLayout.setVisibility(View.GONE);
            intensityLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void showWaitingDialog() {
        WaitingDialog waitingDialogHelper = getWaitingDialogHelper();
        // 1024: keep the dialog window fullscreen
        WaitingDialog.showWithMessage$default(waitingDialogHelper, 0, 7).getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Tab 3 gets the badge background when isNewBgmBadgeShown(-1) is true, otherwise no
     * background.
     */
    public final void updateBgmBadge() {
        boolean badgeShown = UserSettingPreference.getInstance2().isNewBgmBadgeShown(-1);
        if (badgeShown) {
            tabViews.get(3).setBackgroundResource(R.drawable.ico_media_edit_badge);
        } else {
            tabViews.get(3).setBackground(null);
        }
    }

    @Override
    public final void onFilterClick(String filterId, int filterIndex, float intensity) {
        onFilterLongClick(filterId, filterIndex, intensity);
        updateFilterVisibility(filterId);
    }

    @Override
    public final void onFilterLongClick(String s, int i, float f) {
        filterIndex = i;
        filterIntensity = f;
        filterAdapter.notifyDataSetChanged();
        editInfo.setFilterId(Integer.parseInt(s));
        editInfo.setFilterIntensity(f);
        refreshFilter(false);
        if (i == 0) {
            updateFilterVisibility(s);
        }
    }

    @Override
    public final void onOrderSettingOpen() {
    }

    /**
     * Opens thumbnail selection for the wrapped edit info; the result comes back to the activity
     * under request code 1001.
     */
    @Override
    public final void navigateToProfile(VideoEditInfo info) {
        Context context = getContext();
        ProfileMediaEditModel model = new ProfileMediaEditModel(info);
        Intent intent = new Intent(context, MediaThumbnailSelectorActivity.class);
        intent.putExtra("EXTRA_KEY_MEDIA_EDIT_INFO", model);
        ((Activity) getContext()).startActivityForResult(intent, 1001);
    }

    @Override
    public final void unRegisterEventBus() {
    }

    /**
     * Does nothing while a dialog exists. Otherwise it releases the preview, marks encoding and
     * opens the dialog; success passes the output to the presenter, failure asks the presenter to
     * cancel, and every outcome resumes the preview and clears the dialog.
     */
    @Override
    public final void navigateNext() {
        if (encodingDialog == null) {
            videoEditor.releaseAll();
            encoding = true;
            Bitmap thumb = (!(editInfo.getMode().isProfileMode()) && editInfo.isEdited()) ? thumbnail : null;
            encodingDialog = VideoEncodingDialogFragment.newInstance(editInfo, thumb, true);
            encodingDialog.listener = new VideoEncodingDialogFragment.EncodingListener() {
                @Override
                public final void onEncodingFinished(int width, int height, Uri uri, String profile, long bitrate, VideoEditInfo info) {
                    videoEditor.resumeRendering();
                    encoding = false;
                    presenter.onVideoPicked(uri, profile, bitrate, info);
                    encodingDialog = null;
                }

                @Override
                public final void onEncodingFailed() {
                    videoEditor.resumeRendering();
                    encoding = false;
                    presenter.onCancelRequested();
                    encodingDialog = null;
                }

                @Override
                public final void onCancel() {
                    videoEditor.resumeRendering();
                    encoding = false;
                    encodingDialog = null;
                }
            };
            encodingDialog.show(((FragmentActivity) getContext()).getSupportFragmentManager(), "encoding");
        }
    }

    /**
     * Disables tabs 1 to 3 and dims them to half opacity; tab 0 stays usable.
     */
    @Override
    public final void showResolutionWarning() {
        tabViews.get(1).setEnabled(false);
        tabViews.get(2).setEnabled(false);
        tabViews.get(3).setEnabled(false);
        tabViews.get(1).setAlpha(0.5f);
        tabViews.get(2).setAlpha(0.5f);
        tabViews.get(3).setAlpha(0.5f);
    }

    /**
     * Looks up the definition whose order equals the argument and shows a centered toast with its
     * name; an unknown value leaves the name empty and nothing is shown.
     */
    @Override
    public final void selectFilter(int i) {
        String filterName = "";
        for (FilterDefinition def : VideoFilter.filterDefinitions) {
            if (def.order == i) {
                filterName = def.name;
                break;
            }
        }
        if (!StringUtils.isEmpty(filterName)) {
            StringFormatter formatter = StringFormatter.from(getContext(), R.string.toast_add_new_filter);
            formatter.put(filterName, "filter_name");
            String message = formatter.format().toString();
            Context context = getContext();
            CustomToastView toastView = new CustomToastView(context);
            toastView.setIconResource(0);
            toastView.getToast().setGravity(Gravity.CENTER, 0, 0);
            toastView.setNoticeText(message);
            toastView.showToast(1);
        }
    }

    /**
     * An OK result with a selection returns both extras with RESULT_OK; any other combination
     * returns RESULT_CANCELED with the edit info if present. The activity is finished either way.
     */
    @Override
    public final void finishWithResult(VideoEditView.ResultCode resultCode, VideoEditInfo info, MediaSelectionInfo selectionInfo) {
        Intent intent = new Intent();
        if (resultCode == VideoEditView.ResultCode.OK && selectionInfo != null) {
            intent.putExtra(MediaPickerActivity.MEDIA_SELECTION, selectionInfo);
            if (info != null) {
                intent.putExtra("EXTRA_KEY_MEDIA_EDIT_INFO", info);
            }
            ((Activity) getContext()).setResult(Activity.RESULT_OK, intent);
            // Notify the user when encoding finishes while the screen is in the background
            if (stopped) {
                Intent i = PushNotifier.createLaunchIntent(getContext(), getContext().getPackageName());
                // The pending intent relaunches the app and is immutable.
                PendingIntent pi = PendingIntent.getActivity(getContext(), 0, i, PendingIntent.FLAG_IMMUTABLE);
                var b = new f0.o_2(getContext(), null);
                b.v.icon = R.drawable.icon_s;
                b.e = f0.o_2.b(getContext().getString(R.string.app_title));
                b.f = f0.o_2.b(getContext().getString(R.string.video_editor_encoding_complete_msg));
                b.v.tickerText = f0.o_2.b(getContext().getString(R.string.video_editor_encoding_complete_msg));
                b.v.when = System.currentTimeMillis();
                b.c(-1);
                b.g = pi;
                b.d(16, true);
                b.p = getContext().getResources().getColor(R.color.yellow);
                ((NotificationManager)getContext().getSystemService("notification")).notify(12345, b.a());
            }
        } else {
            if (info != null) {
                intent.putExtra("EXTRA_KEY_MEDIA_EDIT_INFO", info);
            }
            ((Activity) getContext()).setResult(Activity.RESULT_CANCELED, intent);
        }
        ((Activity) getContext()).finish();
    }
}
