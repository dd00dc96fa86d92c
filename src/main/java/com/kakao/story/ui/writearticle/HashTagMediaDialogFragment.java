/*
 * Shows a bottom-anchored, full-width dialog with a horizontal list of hashtag items and hands the
 * item the user picks back to a listener. onCreate reads the title and hashtag type from the
 * arguments and asks the presenter to load hashtags. The presenter later calls showHashTags to
 * fill the adapter, and onAttachHashTagMedia when an item is chosen. The listener comes from the
 * host activity at attach time unless one was set beforehand, and it is dropped again on detach.
 * The category label and guide text stay visible only when the type string matches MOVIE's,
 * ignoring case.
 */
package com.kakao.story.ui.writearticle;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kakao.story.R;
import com.kakao.story.data.model.HashTagModel;
import com.kakao.story.ui.common.recyclerview.SafeLinearLayoutManager;

import app.core.story.ui.base.BaseDialogFragment;
import app.core.story.ui.base.BaseView;
import app.core.story.ui.decoration.SpacingItemDecoration;
import app.core.story.ui.media.HashTagAdapter;
import app.core.story.ui.media.HashTagMediaModel;
import app.core.story.ui.media.HashTagMediaPresenter;
import app.core.story.ui.media.HashTagMediaView;
import app.core.story.util.DisplayUtils;

import java.util.List;

public class HashTagMediaDialogFragment extends BaseDialogFragment implements HashTagMediaView {
    /**
     * Receives the chosen hashtag; while it is null, picks are neither delivered nor close the
     * dialog.
     */
    public HashTagMediaListener listener;

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_hashtag_category)
    public TextView tvHashtagCategory;
    @BindView(R.id.tv_guide)
    public TextView tvGuide;
    @BindView(R.id.rv_hashtag_list)
    public RecyclerView rvHashtagList;

    /**
     * Horizontal insets for the list, computed in onCreateView as 19dp converted to pixels.
     */
    public int marginStart;
    public int marginEnd;
    /**
     * Pixel gap read from a dimension resource in onCreateView; it is halved with integer division
     * before use, so 9 becomes 4.
     */
    public int dividerWidth;
    public HashTagAdapter hashTagAdapter;
    public String title;
    /**
     * TEXT is only the initial value; onCreate overwrites it with the argument, which onCreateView
     * then dereferences, so HASHTAG_TYPE must be supplied.
     */
    public HashTagModel.HashTagType hashTagType = HashTagModel.HashTagType.TEXT;

    @Override
    public BaseView.Presenter createPresenter() {
        // The presenter drives this view through showHashTags and onAttachHashTagMedia.
        return new HashTagMediaPresenter(this, new HashTagMediaModel());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A listener assigned before attach is kept; the activity is used only as a fallback, and
        // only when it implements the interface.
        if (null == listener) {
            if (activity instanceof HashTagMediaDialogFragment.HashTagMediaListener) {
                listener = (HashTagMediaListener) activity;
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing it stops picks from being delivered to an activity that is no longer attached.
        listener = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null here, so the dialog must be given TITLE and HASHTAG_TYPE
        // when it is created.
        title = getArguments().getString("TITLE");
        // Loading starts before any view exists, and showHashTags ignores results delivered while
        // hashTagAdapter is still null.
        hashTagType = (HashTagModel.HashTagType) getArguments().getSerializable("HASHTAG_TYPE");
        ((HashTagMediaView.Presenter) presenter).loadHashTags(hashTagType);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Android requires window features to be requested before content is set, so this happens
        // while the dialog is being built.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setWindowAnimations(R.style.MoviePosterDialogAnimation);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null root, the layout's own root layout params are not applied; onStart sizes the
        // window instead.
        View view = inflater.inflate(R.layout.hashtag_media_dialog, null);
        // Binding must happen before the bound text views and list below are touched.
        ButterKnife.bind(this, view);
        // A null or empty title hides the title row; otherwise the text is built from
        // label_for_hashtag_media_location, the title and the text_blue color.
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            d.m.a.a builder = d.m.a.a.c(getActivity(), R.string.label_for_hashtag_media_location);
            builder.g("place", title, getActivity().getResources().getColor(R.color.text_blue), false);
            tvTitle.setText(builder.b());
        }

        // Compares the type strings ignoring case rather than the enum constants; a type that does
        // not match hides both the category and the guide.
        if(HashTagModel.HashTagType.MOVIE.getType().equalsIgnoreCase(hashTagType.getType())){
            tvHashtagCategory.setText(hashTagType.getStrResId());
            tvGuide.setText(R.string.message_for_movie_list_guide);
        } else {
            tvHashtagCategory.setVisibility(View.GONE);
            tvGuide.setVisibility(View.GONE);
        }

        dividerWidth = getResources().getDimensionPixelSize(R.dimen.feed_retention_write_width_divider_width);
        marginStart = DisplayUtils.dpToPx(getActivity(), 19f);
        marginEnd = DisplayUtils.dpToPx(getActivity(), 19f);
        // A fixed size lets the list skip resizing itself when the adapter contents change.
        rvHashtagList.setHasFixedSize(true);
        rvHashtagList.setLayoutManager(new SafeLinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        // Integer halving drops a pixel on odd divider widths.
        SpacingItemDecoration decoration = new SpacingItemDecoration(dividerWidth / 2, 0, dividerWidth / 2, 0);
        decoration.marginLeft = marginStart;
        decoration.marginRight = marginEnd;
        rvHashtagList.addItemDecoration(decoration);
        rvHashtagList.setItemAnimator(new DefaultItemAnimator());
        hashTagAdapter = new HashTagAdapter(getActivity());
        // Gives item views a path back to the presenter, which answers picks through
        // onAttachHashTagMedia.
        hashTagAdapter.presenter = ((HashTagMediaView.Presenter) presenter);
        rvHashtagList.setAdapter(hashTagAdapter);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window exists by now, so it is anchored to the bottom at full width and content
        // height each time the dialog starts.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
    }

    @Override
    public void onAttachHashTagMedia(HashTagModel hashTagModel) {
        // The pick is delivered first and then the dialog closes, even if state was already saved.
        if (null != listener) {
            listener.onAttachHashTagMedia(hashTagModel);
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void showHashTags(List<HashTagModel> hashTagModels) {
        if (hashTagAdapter != null) {
            // The presenter's list becomes the adapter's data directly, and the whole list is
            // redrawn.
            hashTagAdapter.items = hashTagModels;
            hashTagAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Implemented by the host activity or assigned directly to listener.
     */
    public interface HashTagMediaListener{
        void onAttachHashTagMedia(HashTagModel hashTagModel);
    }
}
