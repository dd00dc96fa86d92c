/*
 * Coroutine lambda that receives a ZalmeZoState and updates the layout's refresh view, empty view,
 * retry view and header adapter to match its load state. invoke passes the value to create, which
 * stores it in a new instance's state field. It then runs invokeSuspend, which reads state,
 * rethrows any failure result and switches on the LoadState with no suspension.
 */
package app.zalmezo;

import android.view.View;

import androidx.fragment.app.n0_2;

import app.adapter.ZalmeZoListAdapter;
import app.feed.LoadState;
import app.feed.ui.EmptyErrorViewHolder;
import app.ui.binding.ZalmeZoListBinding;

import coroutine.d_2;

import com.kakao.story.ui.activity.friend.talk.ZalmeZoListViewModel;

import kotlin.Unit;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.ResultKt;

import java.util.List;
import java.util.Set;

@DebugMetadata(c = "com.kakao.story.ui.layout.friend.talk.ZalmeZoListLayout$initObserve$1", f = "ZalmeZoListLayout.kt", l = {}, m = "invokeSuspend")
public final class ZalmeZoStateCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object state;
    public final ZalmeZoListView layout;

    public ZalmeZoStateCollector(ZalmeZoListView layout, d_2<? super ZalmeZoStateCollector> continuation) {
        super(2, (d_2) continuation);
        this.layout = layout;
    }

    @Override
    public final d_2<Unit> create(Object value, d_2<?> continuation) {
        ZalmeZoStateCollector collector = new ZalmeZoStateCollector(this.layout, (d_2) continuation);
        collector.state = value;
        return (d_2) collector;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        return ((ZalmeZoStateCollector) (Object) create((ZalmeZoListViewModel.ZalmeZoState) value, (d_2) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        ZalmeZoListViewModel.ZalmeZoState zalmeZoState = (ZalmeZoListViewModel.ZalmeZoState) this.state;
        // Only LOADED, ERROR and DISCONNECTED change the views; LOADING leaves them as they are.
        switch (zalmeZoState.getState()) {
            case LOADED:
                this.layout.hideWaitingDialog();
                ((ZalmeZoListBinding) this.layout.getBinding()).srlRefresh.setRefreshing(false);
                // The refresh layout shows only when the list has items: isEmpty() ^ true is the
                // negation of isEmpty().
                View swipeRefreshLayout = ((ZalmeZoListBinding) this.layout.getBinding()).srlRefresh;
                swipeRefreshLayout.setVisibility(zalmeZoState.isEmpty() ^ true ? View.VISIBLE : View.GONE);
                // Loaded data replaces any earlier error, so the retry view is hidden in both the
                // empty and non-empty cases.
                this.layout.retryView.hideView();
                if (zalmeZoState.isEmpty()) {
                    this.layout.emptyView.reset();
                    break;
                } else {
                    this.layout.emptyView.apply();
                    // Profile ids selected in footerItem are added to headerItem's set before the
                    // update; addAll keeps existing ids and the Set drops duplicates.
                    Set<Integer> set = this.layout.footerItem.selectedProfileIds;
                    ZalmeZoListAdapter headerItem = this.layout.headerItem;
                    headerItem.selectedProfileIds.addAll(set);
                    List<ZalmeZoListViewModel.Section> badgeZalmeZo = zalmeZoState.getBadgeZalmeZo();
                    // The update receives the badge sections and a callback built from the layout,
                    // the number 7 and this state.
                    n0_2 callback = new n0_2(this.layout, 7, zalmeZoState);
                    headerItem.updater.update(badgeZalmeZo, callback);
                    break;
                }
            case LOADING:
                break;
            // Both failure states call hideWaitingDialog, end refreshing, hide srlRefresh, apply
            // the empty view and show the retry view's error with a null argument.
            case ERROR:
            case DISCONNECTED:
                this.layout.hideWaitingDialog();
                ((ZalmeZoListBinding) this.layout.getBinding()).srlRefresh.setRefreshing(false);
                View swipeRefreshLayout2 = ((ZalmeZoListBinding) this.layout.getBinding()).srlRefresh;
                swipeRefreshLayout2.setVisibility(View.GONE);
                this.layout.emptyView.apply();
                EmptyErrorViewHolder retryView = this.layout.retryView;
                // firstLoad is true only for DISCONNECTED; ERROR passes false.
                boolean disconnected = true;
                if (zalmeZoState.getState() != LoadState.DISCONNECTED) {
                    disconnected = false;
                }
                retryView.setFirstLoad(disconnected);
                this.layout.retryView.showError(null);
                break;
            // Any other load state only hides the waiting dialog.
            default:
                this.layout.hideWaitingDialog();
                break;
        }
        return Unit.INSTANCE;
    }
}
