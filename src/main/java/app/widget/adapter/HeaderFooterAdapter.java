package app.widget.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

import java.util.List;

/**
 * Header가 있는 view의 adapter.
 */
public abstract class HeaderFooterAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {

    public static final Companion Companion = new Companion();

    /**
     * Adapter positions run header (0, when present), then content, then footer. Header and footer
     * use negative view types, and content types are shifted up by getTuningValue(). As long as
     * getContentItemViewType() returns 0 or more, content types never collide with these two.
     */
    private final int VIEW_TYPE_HEADER = -1;
    protected boolean hasFooter;
    private final int VIEW_TYPE_FOOTER = -2;
    private boolean hasHeader;
    public abstract void onBindContentViewHolder(T holder, int contentPosition, int itemViewType);

    @Override
    public void onBindViewHolder(@NotNull T holder, int position) {
        if (hasHeader && holder.getItemViewType() == VIEW_TYPE_HEADER) {
            onBindHeaderViewHolder(holder, position);
        } else if (hasFooter && holder.getItemViewType() == VIEW_TYPE_FOOTER) {
            onBindFooterViewHolder(holder, position);
        } else {
            int size = getContentItemCount();
            // With no content there is nothing to bind at a content position, so the call is
            // skipped.
            if (size > 0) {
                // Maps back to content coordinates. With a header, adapter position 1 becomes
                // content position 0, and the view type loses the shift added in
                // getItemViewType().
                onBindContentViewHolder(holder, position - getHeaderTuningValue(), holder.getItemViewType() - getTuningValue());
            }
        }
    }

    /**
     * Header는 VIEW_TYPE_HEADER의 값을 갖는다. <br>
     * Footer는 VIEW_TYPE_FOOTER의 값을 갖는다. <br>
     * 나머지 Content는 0 이상의 값을 갖는다.
     *
     * @param viewType ViewHolder의 ItemViewType. <br>
     * @return ViewHolder Instance
     */
    @NotNull
    @Override
    public T onCreateViewHolder(@NotNull ViewGroup viewGroup, int viewType) {
        if (hasHeader && viewType == VIEW_TYPE_HEADER) {
            return onCreateHeaderViewHolder(viewGroup);
        } else if (hasFooter && viewType == VIEW_TYPE_FOOTER) {
            return onCreateFooterViewHolder(viewGroup);
        } else {

            // Removes the shift so subclasses see the same type their getContentItemViewType()
            // returned.
            return onCreateContentViewHolder(viewGroup, viewType - getTuningValue());
        }
    }

    /**
     * viewType에 따른 viewHolder를 생성해서 돌려준다. <br>
     *
     * @param viewType 콘텐츠의 viewType. 0이상의 값만 온다. <br/>
     * @return 콘텐츠를 표현하는 ViewHolder <br/>
     */
    public abstract T onCreateContentViewHolder(ViewGroup viewGroup, int viewType);

    @Override
    public void onBindViewHolder(@NotNull T holder, int contentPosition, @NotNull List<Object> payloads) {
        // An empty payload list means a full rebind, which goes through the header/footer routing.
        // A non-empty one goes straight to the payload-aware content bind.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, contentPosition);
        } else {
            int size = getContentItemCount();
            if (size > 0) {
                onBindContentViewHolder(holder, contentPosition - getHeaderTuningValue(), holder.getItemViewType() - getTuningValue(), payloads);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Example: a header, a footer and 3 content items give 5 rows. With 0 content items the
        // footer is not counted and only the header row remains.
        return getContentItemCount() + getTuningValue();
    }

    /**
     * header나 footer를 사용하기에 따라서 보여주는 view의 수가 달라진다. <br>
     * 이를 보정해주어야 한다.
     */
    public final int getTuningValue() {
        int tune = 0;
        if (hasHeader) {
            tune++;
        }
        // The footer is counted only when there is content, so an empty list shows no footer.
        if (hasFooter && getContentItemCount() != 0) {
            tune++;
        }
        return tune;
    }

    /**
     * getItemViewType으로 결정된 ViewType에 Tuning값을 감안한 ViewType을 얻는다. <br/>
     * 콘텐츠의 viewType을 컨트롤해야 하는 경우 사용토록 한다.
     */
    public final int getConvertedViewType(@NotNull T holder) {
        return holder.getItemViewType() - getTuningValue();
    }

    /**
     * @param contentPosition 결정된 position <br>
     * @return 결정된 position이 가진 itemType
     */
    @Override
    public int getItemViewType(int contentPosition) {
        if (hasHeader && contentPosition == 0) {
            return VIEW_TYPE_HEADER;
        } else if (hasFooter && contentPosition == getFooterPosition()) {
            return VIEW_TYPE_FOOTER;
        } else {
            // Example: a header, a footer and 3 items give a shift of 2, so content type 0 at
            // adapter position 1 is reported as 2.
            return getContentItemViewType(contentPosition - getHeaderTuningValue())
                    + getTuningValue();
        }
    }

    /**
     * @param contentPosition 결정된 position <br>
     * @return 결정된 position이 가진 itemType
     */
    public abstract int getContentItemViewType(int contentPosition);

    /**
     * HeaderViewHolder 생성함수 <br/>
     * Header View가 있는 경우 반드시 재정의 해주어야 한다.<br/><br/>
     * Footer만 사용시는 오버라이드 하지 않도록 한다. <br/>
     */
    @NonNull
    public T onCreateHeaderViewHolder(ViewGroup viewGroup) {
        // sneakyThrow never returns. Writing throw in front lets this method compile without a
        // return value and without a throws clause for the checked Exception.
        throw sneakyThrow(new Exception("HeaderViewHolder Must be implemented"));
    }

    /**
     * FooterViewHolder 생성함수 <br/>
     * Footer View가 있는 경우 반드시 재정의 해주어야 한다.<br/><br/>
     * Header만 사용시는 오버라이드 하지 않도록 한다. <br/>
     */
    @NonNull
    public T onCreateFooterViewHolder(ViewGroup viewGroup) {
        throw sneakyThrow(new Exception("FooterViewHolder Must be implemented"));
    }

    /**
     * Header가 있으면 header가 추가된 로딩 수로 가져와 처리 가능하도록
     */
    public final int getHeaderTuningValue() {
        return hasHeader ? 1 : 0;
    }

    /**
     * 컨텐츠의 실제 아이템 수
     */
    public abstract int getContentItemCount();

    /**
     * Footer의 position <br>
     * header가 없으면 footer의 position은 content아이템 수 만큼, 있으면 contentItemCount + 1 <br>
     *
     * @return footer position
     */
    private int getFooterPosition() {
        // Example: 3 items with a header put the footer at position 4, and without a header at 3.
        return getContentItemCount() + getHeaderTuningValue();
    }

    /**
     * HeaderViewItem의 View를 재정의할때 사용되는 Method. <br/>
     * header position의 값을 참조 가능하다. (0 이상의 값.)
     */
    public void onBindHeaderViewHolder(@NotNull T holder, int headerPosition) {
    }

    /**
     * FooterViewItem의 View를 재정의 할때 사용되는 Method. <br/>
     * footerPosition을 참조 가능하다.<br/>
     */
    public void onBindFooterViewHolder(@NotNull T holder, int footerPosition) {
    }

    /**
     * Content view의 View를 재정의 할때 사용되는 Method. <br/>
     * contentPosition을 참조 가능하다.(0 이상의 값.)<br/>
     */
    public void onBindContentViewHolder(@NotNull T holder, int contentPosition, int viewType, @NotNull List<Object> payloads) {
        // Payloads are ignored by default and a full content bind is done; override this to apply
        // partial updates.
        onBindContentViewHolder(holder, contentPosition, viewType);
    }


    /**
     * Content starts at adapter position 1 when there is a header. A count of 0 sends no
     * notification.
     */
    public final void notifyAllContentItemRemoved(int itemCount) {
        if (itemCount == 0) {
            return;
        }
        if (hasHeader) {
            notifyItemRangeRemoved(1, itemCount);
        } else {
            notifyItemRangeRemoved(0, itemCount);
        }
    }

    /**
     * Content positions are shifted by the header only, since the footer sits after the content.
     * The same shift applies to the other notifyContent methods below.
     */
    public final void notifyContentItemChanged(int position, @NotNull Object payload) {
        int pos = position;
        if (hasHeader) {
            pos += 1;
        }
        notifyItemChanged(pos, payload);
    }

    public final void notifyContentItemChanged(int position) {
        int pos = position;
        if (hasHeader) {
            pos += 1;
        }
        notifyItemChanged(pos);
    }

    public final void notifyContentItemInserted(int position) {
        int pos = position;
        if (hasHeader) {
            pos += 1;
        }

        notifyItemInserted(pos);
    }

    public final void notifyContentItemRangeChanged(int positionStart, int itemCount) {
        int pos = positionStart;
        if (hasHeader) {
            pos += 1;
        }
        notifyItemRangeChanged(pos, itemCount);
    }

    public final void notifyContentItemRangeInserted(int positionStart, int itemCount) {
        int pos = positionStart;
        if (hasHeader) {
            pos += 1;
        }

        notifyItemRangeInserted(pos, itemCount);
    }

    public final void notifyContentItemRemoved(int position) {
        int pos = position;
        if (hasHeader) {
            pos += 1;
        }

        notifyItemRemoved(pos);
    }

    public HeaderFooterAdapter(boolean hasHeader, boolean hasFooter) {
        this.hasHeader = hasHeader;
        this.hasFooter = hasFooter;
    }

    /**
     * checked exception을 throws 선언 없이 그대로 던진다.
     */
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws E {
        // The cast to E is erased at runtime, so the throwable passes through unchanged while the
        // compiler treats the call as throwing an unchecked type.
        throw (E) throwable;
    }

    public static final class Companion {
    }
}
