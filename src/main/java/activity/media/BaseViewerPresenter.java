/*
 * Ties a presenter of type T to the lifecycle of a layout hosted in an activity. The constructor
 * hands the binding to the layout base and then asks the subclass for its presenter through
 * createPresenter. Pause and resume are passed to that presenter after the base layout handles
 * them. Destroy is passed on once, and then the reference is dropped so later calls do nothing.
 */
package activity.media;

import android.app.Activity;

import androidx.viewbinding.ViewBinding;

import app.feed.ui.BaseLayout;
import app.ui.binding.PhotoViewerBinding;
import com.kakao.story.ui.common.CommonView;

public abstract class BaseViewerPresenter<T extends CommonView.Presenter, B extends ViewBinding> extends BaseLayout<B> implements CommonView {

    public T presenter;

    public BaseViewerPresenter(Activity context, PhotoViewerBinding viewBinding) {
        // The cast is unchecked: a B that PhotoViewerBinding cannot be assigned to only fails
        // where the binding is used as a B.
        super(context, (B) viewBinding, false);
        // createPresenter runs while this constructor is still running, before any subclass field
        // initializers, so an override must not read subclass fields that are set by initializers.
        presenter = createPresenter();
    }

    public abstract T createPresenter();

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
        presenter = null;
    }

    @Override
    public final void onActivityPause() {
        super.onActivityPause();
        if (presenter != null) {
            presenter.onPause();
        }
    }

    @Override
    public final void onActivityResume() {
        super.onActivityResume();
        if (presenter != null) {
            presenter.onResume();
        }
    }

}
