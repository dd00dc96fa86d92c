/*
 * Background picker shown as a dialog widget on the message screen. It builds a list with the
 * saved patterns first and the resource colors after them, and shows the list in a horizontal list
 * through MessageBgAdapter. Row clicks, the album and camera buttons, and flings all report
 * through LayoutListener, while setBgItem only moves the highlight to match the current
 * background. Setting a listener immediately hands it a random starting background; most
 * DialogWidget callbacks do nothing here.
 */
package com.kakao.story.ui.activity.message;

import app.util.CommonUtilsKt;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.view.View;

import com.google.android.material.search.g_2;
import com.kakao.story.R;
import com.kakao.story.android.application.GlobalApplication;
import com.kakao.story.data.model.message.MessageBgItem;
import com.kakao.story.data.model.message.MessagePatternModel;
import com.kakao.story.data.preferences.AppConfigPreference;
import com.kakao.story.ui.widget.DialogType;
import com.kakao.story.ui.widget.DialogWidget;
import com.kakao.story.ui.widget.HorizontalListView;

import app.adapter.MessageBgAdapter;
import app.click.MessageBgColorHolder;
import app.clicks.ClickRouter;
import app.common.PreferenceKeys;
import app.feed.ui.BaseLayout;
import app.prefs2.CachedPreferences;
import app.ui.binding.MessageBgColorsBinding;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class WriteMessageBgDialogLayout extends BaseLayout<MessageBgColorsBinding> implements DialogWidget {
    /**
     * Index in bgList of the highlighted background; it becomes -1 when setBgItem finds no match.
     */
    private int currentSelectedBgIndex;
    private LayoutListener listener;
    /**
     * How many items at the start of bgList are patterns.
     */
    private int patternCount;

    /**
     * Patterns first, then colors; filled once from the constructor.
     */
    private final List<MessageBgItem> bgList = new ArrayList();
    /**
     * Field initializers run after super(), so getView already returns the inflated view here.
     */
    private final MessageBgColorsBinding writeMessageBgDialogBinding = MessageBgColorsBinding.bindMessageBgColors(getView());
    private final MessageBgAdapter adapter;

    public interface LayoutListener {
        void onBgSelect(MessageBgItem messageBgItem);

        void onSelectImageByTakePhoto();

        void onSelectImageFromAlbum();
    }

    public WriteMessageBgDialogLayout(Context context) {
        super(
                context,
                MessageBgColorsBinding.bindMessageBgColors(
                        CommonUtilsKt.layoutInflaterFrom("context", context, context, "from(...)")
                                .inflate(R.layout.write_message_bg_dialog, null, false)));
        genBgList();
        MessageBgAdapter bgAdapter = new MessageBgAdapter();
        // -1 leaves no row highlighted until setBgItem runs.
        bgAdapter.selectedPosition = -1;
        bgAdapter.context = context;
        bgAdapter.items = bgList;
        this.adapter = bgAdapter;
        final HorizontalListView listView = writeMessageBgDialogBinding.bgColorList;
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            LayoutListener layoutListener;
            Intrinsics.checkNotNullParameter(this, "this$0");
            // Only rows tagged with a MessageBgColorHolder that holds an item are reported; clicks
            // made before a listener is set are ignored.
            Object tag = view.getTag();
            MessageBgColorHolder messageBgColorHolder = null;
            if (tag instanceof MessageBgColorHolder) {
                messageBgColorHolder = (MessageBgColorHolder) tag;
            }
            MessageBgItem messageBgItem = messageBgColorHolder == null ? null : messageBgColorHolder.bgItem;
            if (messageBgItem == null || (layoutListener = this.listener) == null) {
                return;
            }
            layoutListener.onBgSelect(messageBgItem);
        });
        g_2 albumListener = new g_2(6, this);
        writeMessageBgDialogBinding.albumLayout.setOnClickListener(albumListener);

        View view2 = writeMessageBgDialogBinding.albumLayout;
        String str = context.getString(R.string.album);
        String str2 = context.getString(R.string.ko_talkback_description_button);
        // The accessibility label joins the item name with the button-description string.
        view2.setContentDescription(str + str2);

        ClickRouter cameraListener = new ClickRouter(4, this);
        writeMessageBgDialogBinding.cameraLayout.setOnClickListener(cameraListener);

        view2 = writeMessageBgDialogBinding.cameraLayout;
        str = context.getString(R.string.camera);
        str2 = context.getString(R.string.ko_talkback_description_button);
        view2.setContentDescription(str + str2);
    }

    public static void handleAlbumClick(WriteMessageBgDialogLayout writeMessageBgDialogLayout, View view) {
        Intrinsics.checkNotNullParameter(writeMessageBgDialogLayout, "this$0");
        LayoutListener listener = writeMessageBgDialogLayout.listener;
        if (listener != null) {
            listener.onSelectImageFromAlbum();
        }
    }

    public static void handleCameraClick(WriteMessageBgDialogLayout writeMessageBgDialogLayout, View view) {
        Intrinsics.checkNotNullParameter(writeMessageBgDialogLayout, "this$0");
        LayoutListener listener = writeMessageBgDialogLayout.listener;
        if (listener != null) {
            listener.onSelectImageByTakePhoto();
        }
    }

    /**
     * Reads the pattern list from saved app config and appends one item per pattern.
     */
    private final void genBgList() {
        CachedPreferences info = AppConfigPreference.obtain();

        List<MessagePatternModel> createList = MessagePatternModel.createList(
                info.getString(PreferenceKeys.MESSAGE_PATTERNS, null));
        // Recorded so the random starting pick can stay among the patterns.
        this.patternCount = createList.size();
        this.bgList.addAll(
                new ArrayList(
                        CollectionsKt.collectionSizeOrDefault(createList, 10)));

        for (MessagePatternModel item : createList) {
            this.bgList.add(
                    new MessageBgItem(item));
        }

        // Colors from the resource array follow the patterns; getColor falls back to 0 for an
        // entry that isn't a color, and the array is recycled after reading.
        TypedArray obtainTypedArray =
                GlobalApplication.AppContextHolder.getApplication().getResources().obtainTypedArray(
                        R.array.message_bg_items_color);
        Intrinsics.checkNotNullExpressionValue(obtainTypedArray, "obtainTypedArray(...)");
        int length = obtainTypedArray.length();
        for (int i = 0; i < length; i++) {
            int defaultColor = obtainTypedArray.getColor(i, 0);
            this.bgList.add(
                    new MessageBgItem(Integer.valueOf(defaultColor)));
        }
        obtainTypedArray.recycle();
    }

    /**
     * Picks randomly among the patterns when there are any, otherwise among all items. For
     * example, 3 patterns and 10 colors give nextInt(3), so index 0 to 2. A single candidate skips
     * Random and returns the first item.
     */
    private final MessageBgItem getRandomBgItemAtStart() {
        int count = this.patternCount;
        if (count <= 0) {
            count = this.bgList.size();
        }
        if (count == 1) {
            return this.bgList.get(0);
        }
        return this.bgList.get(
                new Random(System.currentTimeMillis()).nextInt(count));
    }

    @Override
    public void destory() {
    }

    @Override
    public View getDialogView() {
        return getView();
    }

    @Override
    public DialogType getType() {
        return DialogType.MESSAGE_BACKCOLOR;
    }

    @Override
    public boolean hasObserver() {
        return false;
    }

    @Override
    public void onAttach() {
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        Intrinsics.checkNotNullParameter(configuration, "newConfig");
    }

    @Override
    public void onSelect() {
    }

    @Override
    public void registerEventBus() {
    }

    /**
     * A negative velocity steps forward; anything else, including 0, steps back, wrapping at both
     * ends. With 13 items, index 12 and velocity -800 give 13, which wraps to 0; index 0 and
     * velocity 500 give -1, which wraps to 12. The listener gets the new item, and the adapter
     * highlight is not changed here.
     */
    public final void setBgColorByFling(float velocity) {
        if (velocity < 0.0f) {
            int nextIndex = this.currentSelectedBgIndex + 1;
            this.currentSelectedBgIndex = nextIndex;
            if (nextIndex >= this.bgList.size()) {
                this.currentSelectedBgIndex = 0;
            }
        } else {
            int previousIndex = this.currentSelectedBgIndex - 1;
            this.currentSelectedBgIndex = previousIndex;
            if (previousIndex < 0) {
                this.currentSelectedBgIndex = this.bgList.size() - 1;
            }
        }
        LayoutListener layoutListener = this.listener;
        if (layoutListener != null) {
            layoutListener.onBgSelect(this.bgList.get(this.currentSelectedBgIndex));
        }
    }

    /**
     * Finds the first item with the same type and an equal getMessageBg and highlights it. With no
     * match, the index becomes -1 and the highlight is cleared, so a later forward fling starts
     * again at 0.
     */
    public final void setBgItem(MessageBgItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        final Iterator it = this.bgList.iterator();
        int index = 0;
        while (true) {
            if (!it.hasNext()) {
                index = -1;
                break;
            } else if (item.getType() == ((MessageBgItem) it.next()).getType() && Intrinsics.areEqual(item.getMessageBg(), this.bgList.get(index).getMessageBg())) {
                    break;
            } else {
                index++;
            }
        }
        this.currentSelectedBgIndex = index;
        this.adapter.selectedPosition = index;
        this.adapter.notifyDataSetChanged();
    }

    /**
     * A non-null listener receives a random starting background at once, so the screen has a
     * background before the user chooses one.
     */
    public final void setListener(LayoutListener layoutListener) {
        this.listener = layoutListener;
        if (layoutListener != null) {
            layoutListener.onBgSelect(getRandomBgItemAtStart());
        }
    }

    @Override
    public void unRegisterEventBus() {
    }
}
