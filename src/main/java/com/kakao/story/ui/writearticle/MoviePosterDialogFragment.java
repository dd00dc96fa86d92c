/*
 * Shows a bottom-anchored dialog with a horizontal list of movie posters, which the user can check
 * up to uploadMaxCount, and hands the downloaded posters to a listener. onCreate asks the
 * presenter to load posters for the movie_id argument. The presenter then calls showPosters to
 * fill PosterAdapter, downloadPosters to fetch image files, attachPosters to pass the results on,
 * and close or showAttachFailure. The adapter keeps the selection list, updates tv_select on every
 * tap and reports the list to the presenter. The cancel button, the close button and dialog
 * cancellation all route to the presenter's onCancel.
 */
package com.kakao.story.ui.writearticle;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.kakao.story.R;
import com.kakao.story.data.model.PosterModel;
import com.kakao.story.data.preferences.AppConfigPreference;
import com.kakao.story.ui.common.recyclerview.SafeLinearLayoutManager;
import com.kakao.story.ui.widget.HeightBasedImageView;

import app.core.common.storage.FileManager;
import app.core.story.image.ImageLoadListener;
import app.core.story.image.ImageLoader;
import app.core.story.image.ImageOptions;
import app.core.story.image.ImageRequestManager;
import app.core.story.io.file.FileUtils;
import app.core.story.ui.base.BaseDialogFragment;
import app.core.story.ui.base.BaseView;
import app.core.story.ui.decoration.SpacingItemDecoration;
import app.core.story.ui.media.MoviePosterModel;
import app.core.story.ui.media.MoviePosterPresenter;
import app.core.story.ui.media.MoviePosterView;
import d.g.b.f.w.v;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MoviePosterDialogFragment extends BaseDialogFragment implements MoviePosterView {

  /**
   * Receives the attached posters; it is taken from the host activity in onAttach only when not
   * already set, and cleared in onDetach.
   */
  public MoviePosterListener listener;

  public PosterAdapter posterAdapter;

  @BindView(R.id.tv_title)
  public TextView tvTitle;
  @BindView(R.id.tv_select)
  public TextView tvSelect;
  @BindView(R.id.rv_movie_poster)
  public RecyclerView rvMoviePoster;

  /**
   * Selection limit from the arguments; it defaults to 0, and with 0 every tap on an unselected
   * poster is refused.
   */
  public int uploadMaxCount;
  /**
   * Created on the first downloadPosters call that has an activity, then reused.
   */
  public ImageRequestManager requestManager;

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    if (null == listener) {
      if (activity instanceof MoviePosterListener) {
        listener = (MoviePosterListener) activity;
      }
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();
    listener = null;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // getArguments() must be non-null; if movie_id is absent, loadPosters receives 0, because
    // getLong defaults to 0.
    Bundle args = getArguments();
    ((MoviePosterView.Presenter)presenter).loadPosters(args.getLong("movie_id"));
    uploadMaxCount = args.getInt("upload_max_count", 0);
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = super.onCreateDialog(savedInstanceState);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    Window window = dialog.getWindow();
    window.setBackgroundDrawableResource(android.R.color.transparent);
    window.setWindowAnimations(R.style.MoviePosterDialogAnimation);
    return dialog;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.movie_poster_layout, null);
    ButterKnife.bind(this, view);
    Bundle args = getArguments();
    // The title argument is shown as given; an absent one leaves the text empty.
    tvTitle.setText(args.getString("title"));

    rvMoviePoster.setLayoutManager(new SafeLinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
    Resources res = getActivity().getResources();
    int dividerWidth = res.getDimensionPixelSize(R.dimen.feed_retention_write_width_divider_width);
    int margin = res.getDimensionPixelSize(R.dimen.hashtag_media_movie_left_right_margin);
    // The divider is halved with integer division; the margin from
    // hashtag_media_movie_left_right_margin goes into the decoration's marginLeft and marginRight.
    SpacingItemDecoration decoration = new SpacingItemDecoration(dividerWidth / 2, 0, dividerWidth / 2, 0);
    decoration.marginLeft = margin;
    decoration.marginRight = margin;
    rvMoviePoster.addItemDecoration(decoration);
    rvMoviePoster.setItemAnimator(new DefaultItemAnimator());
    // The adapter starts empty until showPosters fills it.
    posterAdapter = new PosterAdapter(getActivity());
    rvMoviePoster.setAdapter(posterAdapter);

    return view;
  }

  @Override
  public void onStart() {
    super.onStart();
    Window window = getDialog().getWindow();
    WindowManager.LayoutParams attributes = window.getAttributes();
    attributes.gravity = Gravity.BOTTOM;
    attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
    attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    window.setAttributes(attributes);
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    // A back press or an outside touch cancels the dialog; this sends it down the same presenter
    // path as the cancel and close buttons.
    super.onCancel(dialog);
    onCancel();
  }

  @OnClick({R.id.bt_cancel, R.id.ib_close})
  public void onCancel(){
    // Does not dismiss by itself; it only notifies the presenter, if there is one.
    if(presenter !=null) ((MoviePosterView.Presenter)presenter).onCancel();
  }

  @Override
  public void showPosters(List<PosterModel> posters) {
    // Results that arrive before onCreateView has built the adapter are not kept.
    if(posterAdapter !=null){
      posterAdapter.posters = posters;
      posterAdapter.notifyDataSetChanged();
    }
  }

  @Override
  @SuppressWarnings("unchecked")
  public void downloadPosters(List<PosterModel> posters) {
    if(requestManager ==null && getActivity() !=null){
      requestManager = ImageLoader.instance.getRequestManager(getActivity());
    }
    // Each poster is downloaded on its own; posters without an image URL are skipped and get
    // neither a success nor a failure callback.
    for(final PosterModel poster: posters){
      String image = poster.getImageUrl();
      if(image !=null){
        ImageLoader.instance.downloadFile(requestManager, image, new ImageLoadListener() {
          @Override
          public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
            if(presenter !=null) {
              ((MoviePosterView.Presenter) presenter).onPosterDownloadFailed(poster);
            }
            return false;
          }

          @Override
          public boolean onResourceReady(Object resource, Object model, Target target,
                                         DataSource dataSource, boolean isFirstResource) {
                  File file = (File) resource;
            // A null file or a file that no longer exists counts as a failure, the same as
            // onLoadFailed.
            if(file !=null){
              // Each poster gets its own new jpg file from FileManager as the copy target.
              if(file.exists()){
                // Use the copy when copying succeeds, otherwise the downloaded file itself
                File postFile = FileManager.getInstance().createFile(true, "jpg");
                String path = FileUtils.copyFile(file.getAbsolutePath(), postFile.getAbsolutePath()) ? postFile.getAbsolutePath() : file.getAbsolutePath();
                if(presenter!=null) ((MoviePosterView.Presenter)presenter).onPosterDownloaded(poster, path);
              } else if(presenter!=null) ((MoviePosterView.Presenter)presenter).onPosterDownloadFailed(poster);
            } else if(presenter!=null) ((MoviePosterView.Presenter)presenter).onPosterDownloadFailed(poster);
            return false;
          }
        });
      }
    }
  }

  @Override
  public void attachPosters(List<PosterModel> posters) {
    // Without a listener the posters are dropped; this method does not close the dialog.
    if(listener !=null){
      listener.onAttachMoviePoster(posters);
    }
  }

  @Override
  public void showAttachFailure() {
    // Skipped when detached; the toast uses the application context.
    if(getActivity() !=null){
      Toast.makeText(getActivity().getApplicationContext(), R.string.message_for_failure_attaching_movie_poster, Toast.LENGTH_SHORT).show();
    }
  }

  @Override
  public void close() {
    // Errors from dismissing are caught and passed to v.J0 with false instead of propagating to
    // the caller.
    try {
      dismissAllowingStateLoss();
    } catch (Exception e) {
      v.J0(e, false);
    }
  }

  @Override
  public BaseView.Presenter createPresenter() {
    return new MoviePosterPresenter(this, new MoviePosterModel());
  }

  public interface MoviePosterListener {
    void onAttachMoviePoster(List<PosterModel> posters);
  }

  /**
   * Kept as an inner class so it can read the fragment's uploadMaxCount, tvSelect, presenter and
   * resources.
   */
  public class PosterAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<PosterModel> posters;
    /**
     * Selected posters in tap order; contains and remove match them by PosterModel.equals.
     */
    public List<PosterModel> selectedPosters;

    public PosterAdapter(Context context) {
      this.context = context;
      this.selectedPosters = new ArrayList();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(context).inflate(R.layout.hashtag_media_movie_view_item, parent, false);
      return new PosterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
      PosterViewHolder poster = (PosterViewHolder) holder;
      // The poster is stored on the holder so that the click listener, created once per holder,
      // acts on whichever poster is currently bound.
      poster.poster = posters.get(position);
      int width = poster.poster.getWidth();
      int height = poster.poster.getHeight();
      // Size the image by the poster's width and height
      HeightBasedImageView posterImage = poster.posterImage;
      // The ratio point is allocated once per image view and reused on every rebind.
      if (posterImage.ratio == null) {
        posterImage.ratio = new Point();
      }
      posterImage.ratio.set(width, height);
      // Setting the ratio fields alone starts no new measure pass, so layout is requested
      // explicitly.
      posterImage.requestLayout();
      poster.posterImage.setBorder(true);
      ImageLoader.instance.display(fragment().getContext(), poster.poster.getThumbnail(), poster.posterImage, ImageOptions.THUMBNAIL);
      // Recycled holders keep the previous poster's checked state, so it is reset from the
      // selection on every bind.
      boolean isSelected = selectedPosters.contains(posters.get(position));
      poster.checkBox.setChecked(isSelected);
    }

    @Override
    public int getItemCount() {
      // Zero until showPosters has supplied a list.
      return posters == null ? 0 : posters.size();
    }

    private MoviePosterDialogFragment fragment() {
      return MoviePosterDialogFragment.this;
    }

    public class PosterViewHolder extends RecyclerView.ViewHolder {
      public HeightBasedImageView posterImage;
      public CheckBox checkBox;
      public PosterModel poster;

      public PosterViewHolder(View view) {
        super(view);
        posterImage = (HeightBasedImageView) view.findViewById(R.id.iv_poster);
        checkBox = (CheckBox) view.findViewById(R.id.cb_checked);

        posterImage.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // adapter().selectedPosters and the bare selectedPosters name the same list of the
            // enclosing adapter.
            boolean isSelected = adapter().selectedPosters.contains(poster);
            // Example: with uploadMaxCount 3 and 3 selected, a new pick is blocked but a selected
            // poster can still be unchecked; with 0, every new pick is blocked. The toast's count
            // comes from AppConfigPreference's photo upload max count.
            if(selectedPosters.size() >= fragment().uploadMaxCount && !isSelected){
              d.m.a.a builder = d.m.a.a.c(context, R.string.toast_image_selection_max_reached);
              builder.e("max_count", AppConfigPreference.obtain().getPhotoUploadMaxCount());
              String msg = builder.b().toString();
              Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
              return;
            }
            if(isSelected){
              adapter().selectedPosters.remove(poster);
              checkBox.setChecked(false);
            } else {
              adapter().selectedPosters.add(poster);
              checkBox.setChecked(true);
            }
            // A count of 1 uses the singular resource and larger counts use
            // desc_for_movie_selected_image_count; 0 falls back to the plain attach message.
            int size = selectedPosters.size();
            if(0 < size){
              int subResId = size == 1 ? R.string.desc_for_movie_selected_image_count_one : R.string.desc_for_movie_selected_image_count;
              d.m.a.a builder = d.m.a.a.c(context, subResId);
              builder.e("num", size);
              CharSequence subText = builder.b();
              d.m.a.a builder2 = d.m.a.a.c(context, R.string.desc_for_movie_selected_image);
              builder2.g("num_unit", subText, getResources().getColor(R.color.black_100), false);
              tvSelect.setText(builder2.b());
            } else {
              tvSelect.setText(R.string.message_for_attaching_movie_poster);
            }
            // The adapter's own list object is passed, so later taps change the same list that the
            // presenter received.
            if(presenter !=null) ((MoviePosterView.Presenter)presenter).onSelectionChanged(selectedPosters);
          }
        });
      }

      /**
       * Lets the anonymous click listener refer to the enclosing adapter.
       */
      final PosterAdapter adapter() {
        return PosterAdapter.this;
      }
    }
  }
}
