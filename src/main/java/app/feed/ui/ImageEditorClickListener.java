/*
 * Click handler for the image editor page, with its behaviour chosen by the action code given at
 * construction. Action 0 turns the current page's image 90 degrees through an animated
 * rotate-and-scale, advances the page's edit state and notifies the editor's listener. Any other
 * code hides the intensity container.
 */
package app.feed.ui;

import android.animation.ValueAnimator;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import bitmap.ImageEditState;
import kotlin.jvm.internal.Intrinsics;

import com.kakao.story.ui.widget.ImageEditorImageView;
import com.kakao.story.ui.widget.ImageRotateScaleAnimator;

public final class ImageEditorClickListener implements View.OnClickListener {
    public final ImageEditorPageView editor;
    public final int action;

    public ImageEditorClickListener(ImageEditorPageView imageEditorPageView, int i) {
        this.action = i;
        this.editor = imageEditorPageView;
    }

    @Override
    public final void onClick(View view) {
        int i = action;
        ImageEditorPageView imageEditorPageView = editor;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(imageEditorPageView, "this$0");
                // Nothing happens unless both editor checks pass.
                if (imageEditorPageView.checkEditableOrToast() && imageEditorPageView.hasCurrentFilterPage()) {
                    int currentItem = imageEditorPageView.getViewPager().getCurrentItem();
                    ImageEditorPageLayout item = imageEditorPageView.pagerAdapter.getPageLayout(currentItem);
                    // When the page layout is missing or its image is already animating, the
                    // animation is skipped, but onRotate and updateToolbarSelections below still
                    // run.
                    if (item != null && !item.getImageView().animating) {
                        ImageEditState imageEditState = item.viewportState;
                        if (imageEditState != null) {
                            // The value advances by 90 modulo 360, so 270 becomes 0.
                            imageEditState.filterIndex = (imageEditState.filterIndex + 90) % 360;
                        }
                        Rect rect = imageEditState != null ? imageEditState.cropRect : null;
                        ImageEditorImageView page = item.getImageView();
                        page.getClass();
                        Matrix imageMatrix = page.getImageMatrix();
                        // The image bounds come from the drawable when one is present, otherwise
                        // from the edit state's crop rect, and are mapped into view coordinates by
                        // the current matrix.
                        RectF rectF = page.getDrawable() != null ? new RectF(page.getDrawable().getBounds()) : new RectF(rect);
                        imageMatrix.mapRect(rectF);
                        Rect rect2 = new Rect();
                        page.getLocalVisibleRect(rect2);
                        rect2.offsetTo(0, 0);
                        // Width and height are crossed because the image is about to turn a
                        // quarter turn, and the smaller ratio keeps it inside the visible area.
                        // Example: a visible 1000x800 with a mapped 1000x500 image gives
                        // min(1000/500, 800/1000) = 0.8.
                        float min = Math.min(rect2.width() / rectF.height(), rect2.height() / rectF.width());
                        float width = page.getWidth() / 2.0f;
                        float height = page.getHeight() / 2.0f;
                        // The target is the current matrix rotated 90 degrees and then scaled by
                        // that factor about the view centre; the animator receives both matrices
                        // and is driven by a decelerating 0 to 1 value.
                        Matrix matrix = new Matrix(imageMatrix);
                        matrix.postRotate(90.0f, width, height);
                        matrix.postScale(min, min, width, height);
                        ImageRotateScaleAnimator rotateScaleAnimator = new ImageRotateScaleAnimator(min, page, width, height, imageMatrix, matrix);
                        ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
                        ofFloat.setInterpolator(new DecelerateInterpolator());
                        ofFloat.addListener(rotateScaleAnimator);
                        ofFloat.addUpdateListener(rotateScaleAnimator);
                        ofFloat.start();
                        // A GlobalLayoutRelay for the page is added only when the image view
                        // returns a tree observer.
                        ViewTreeObserver viewTreeObserver = item.getImageView().getViewTreeObserver();
                        if (viewTreeObserver != null) {
                            viewTreeObserver.addOnGlobalLayoutListener(new GlobalLayoutRelay(item));
                        }
                    }
                    imageEditorPageView.listener.onRotate();
                    imageEditorPageView.updateToolbarSelections();
                }
                break;
            default:
                Intrinsics.checkNotNullParameter(imageEditorPageView, "this$0");
                LinearLayout ll = ((LinearLayout) imageEditorPageView.intensityContainerLazy.getValue());
                ll.setVisibility(View.GONE);
                break;
        }
    }
}
