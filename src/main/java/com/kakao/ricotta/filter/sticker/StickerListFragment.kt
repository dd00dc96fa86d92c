/*
 * Shows sticker categories in a horizontal category strip and in a ViewPager2 that holds one page
 * of stickers per category, all driven by the shared StickerViewModel. onViewCreated binds the
 * layout and attaches the page callback, the margin transformer and the divider decoration.
 * onActivityCreated then observes the view model and triggers a sync. When the category list
 * arrives, both adapters are rebuilt and the pager jumps to the category of the current sticker,
 * or else to the current or first category. Swiping a page selects its category in the view model,
 * and the resulting category change scrolls the pager and the strip.
 */
package com.kakao.ricotta.filter.sticker

import android.graphics.Canvas
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.kakao.ricotta.databinding.RctFragmentFilterStickerBinding
import com.kakao.story.R
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import kotlin.LazyThreadSafetyMode
import kotlin.math.roundToInt

class StickerListFragment : Fragment(R.layout.rct_fragment_filter_sticker) {

    private val viewModel: StickerViewModel by sharedViewModel()
    /**
     * Assigned at the end of onViewCreated; the observers and onHiddenChanged read it, so they
     * must not run before that point.
     */
    private lateinit var binding: RctFragmentFilterStickerBinding

    /**
     * One instance is passed into every CategoryAdapter, and onRecentStickersChanged changes its
     * codes in place, so rebuilt adapters keep seeing the latest recent list.
     */
    private val recentCategory = RecentCategory()
    private var isOpaqueTheme: Boolean = false
    /**
     * Replaced on each category list update; the page callback and onChangedCategory map positions
     * and ids through whichever adapter is current.
     */
    private var categoryAdapter = CategoryAdapter(recentCategory, emptyList())

    /**
     * 왼쪽, 오른쪽 stickerList 사이의 여백입니다.
     */
    private val stickerListDecoration = object : RecyclerView.ItemDecoration() {

        // Reused on every draw so onDrawOver allocates nothing per child.
        val bounds = Rect()
        // Page margin divided by 1.8, e.g. an 18px margin gives a 10px offset; lazy defers the
        // resources lookup until the first draw, when the fragment is attached.
        val margin: Float by lazy(LazyThreadSafetyMode.NONE) {
            resources.getDimensionPixelSize(R.dimen.rct_filter_sticker_page_margin) / 1.8f
        }
        val marginDrawable by lazy(LazyThreadSafetyMode.NONE) {
            ContextCompat.getDrawable(requireContext(), R.drawable.rct_sticker_page_divider)!!
        }

        // Draws a divider next to each attached page, following the page's translationX so the
        // line moves with the page transform during a swipe.
        override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            canvas.save()
            val height = parent.height
            for (index in 0 until parent.childCount) {
                val view = parent.getChildAt(index)

                parent.layoutManager!!.getDecoratedBoundsWithMargins(view, bounds)
                val right = bounds.right + view.translationX.roundToInt()
                // The drawable ends at right + margin and extends back by its intrinsic width,
                // e.g. right 1080, margin 10 and width 2 give bounds 1088 to 1090, at full parent
                // height.
                val lineLeft = (right + margin).toInt() - marginDrawable.intrinsicWidth
                val lineRight = (right + margin).toInt()
                marginDrawable.setBounds(lineLeft, 0, lineRight, height)
                marginDrawable.draw(canvas)
            }
            canvas.restore()
        }
    }

    private val onPageSelectedCallback = object : ViewPager2.OnPageChangeCallback() {
        // Also fires for programmatic setCurrentItem calls, so the selection feeds back into the
        // category LiveData and onChangedCategory, which sets the same index again.
        override fun onPageSelected(position: Int) = viewModel.selectCategory(categoryAdapter.getItem(position))
    }

    private val categoryObserver = Observer<List<StickerCategory>> {
        onCategoriesChanged(it)
    }

    /**
     * Makes the first category change jump without animation, while later ones scroll smoothly.
     */
    private var isFirstSelectedCategory = true

    private val changedCategoryObserver = Observer<Category> {
        onChangedCategory(it)
    }

    private val changedStickerObserver = Observer<StickerItem> {
        onChangedSticker(it)
    }

    private val recentStickersObserver = Observer<List<StickerItem>> {
        onRecentStickersChanged(it)
    }

    private fun bindArgs(binding: RctFragmentFilterStickerBinding) {
        binding.isOpaque = isOpaqueTheme
    }

    /**
     * Sticker 카테고리 변경시 호출됩니다.
     */
    private fun onCategoriesChanged(categories: List<StickerCategory>) {
        val binding = this.binding

        with(binding) {
            with(categoryRecyclerView) {
                z0()
                // Page positions and strip positions both index into this adapter, so the pager
                // adapters below must be built from it.
                categoryAdapter = CategoryAdapter(recentCategory, categories)
                setAdapter(StickerCategoryListAdapter(categoryAdapter, viewLifecycleOwner, viewModel))
            }

            if (categories.isNotEmpty()) {
                // Null when no category is set or when the category is not a StickerCategory; both
                // branches then fall back to the list.
                val currentCategory = viewModel.category.value as? StickerCategory

                // A selected sticker keeps the pager on its category; otherwise the current or first category is shown
                viewModel.currentSticker
                    ?.takeIf { it != StickerItem.NONE }
                    ?.let { sticker ->
                        val target = sticker.id

                        // Prefers the current category if it holds the sticker, else the first
                        // category that does. If none does, the lambda returns null, so the
                        // fallback branch below runs and builds the pager adapter.
                        val firstSelectedCategory = sequenceOf(
                            currentCategory?.takeIf { it.itemIds.indexOf(target) >= 0 },
                            categories.firstOrNull {
                                it.itemIds.indexOf(target) >= 0
                            }
                        )
                            .filterNotNull()
                            .firstOrNull()
                            ?: return@let null

                        // The pager position of the chosen category, used both for the jump and to
                        // recognise its page when it binds.
                        val index = categoryAdapter.getItemIndex(firstSelectedCategory.id)

                        // The callback returns true only for the page at index, after scrolling
                        // its inner list to the selected sticker; it returns false for every other
                        // page.
                        stickerPager.adapter = StickerPagerAdapter(
                            categoryAdapter,
                            viewLifecycleOwner,
                            viewModel,
                            pageItemCount = 20,
                            onBindViewHolder = { position, view ->
                                if (position != index) {
                                    false
                                } else {
                                    view.findViewById<RecyclerView>(R.id.list).run {
                                        val currentPosition = target

                                        val thumbnailBaseOffset = this@StickerListFragment.resources
                                            .getDimensionPixelSize(R.dimen.rct_filter_sticker_thumbnail_size)
                                        // Centres a span of 1.25 thumbnails, e.g. a pager width of
                                        // 1080 and a thumbnail of 160 give (1080 - 200) / 2 =
                                        // 440px.
                                        val offset = (stickerPager.width - thumbnailBaseOffset * 1.25f) / 2

                                        val listAdapter = adapter as StickerListAdapter
                                        // Converts the sticker id into its row position within
                                        // that page's list.
                                        val itemIndex = listAdapter.getItemPosition(currentPosition)

                                        (layoutManager as LinearLayoutManager)
                                            .scrollToPositionWithOffset(itemIndex, offset.toInt())
                                    }

                                    true
                                }
                            }
                        )

                        // Jumps without animation, so the intermediate pages are not shown.
                        stickerPager.setCurrentItem(index, false)
                    }
                    ?: run {
                        // Runs when no sticker is selected or no category holds it. categories[0]
                        // cannot fail because the list is non-empty.
                        val firstSelectedCategory: StickerCategory = currentCategory ?: categories[0]

                        stickerPager.adapter = StickerPagerAdapter(
                            categoryAdapter,
                            viewLifecycleOwner,
                            viewModel,
                            pageItemCount = 20
                        )
                        // The same lookup as above, but no page list is scrolled to a sticker.
                        stickerPager.setCurrentItem(categoryAdapter.getItemIndex(firstSelectedCategory.id), false)
                    }
            }
        }
    }

    /**
     * 카테고리 변경 시 호출됩니다.
     */
    private fun onChangedCategory(category: Category) {
        val binding = this.binding

        with(viewModel) {
            removeArrivedCategoryTag(category)

            // The first call gives smoothScroll false, so it jumps with setCurrentItem(i, false)
            // and scrollToPosition; later calls animate both views.
            val smoothScroll = !isFirstSelectedCategory
            if (isFirstSelectedCategory) isFirstSelectedCategory = false

            val categoryIndex = categoryAdapter.getItemIndex(category.id)
            with(binding) {
                stickerPager.setCurrentItem(categoryIndex, smoothScroll)
                if (smoothScroll) categoryRecyclerView.smoothScrollToPosition(categoryIndex)
                else categoryRecyclerView.scrollToPosition(categoryIndex)
            }
        }
    }

    /**
     * Sticker 변경시 호출됩니다.
     */
    private fun onChangedSticker(sticker: StickerItem) {
    }

    private fun onRecentStickersChanged(recentStickers: List<StickerItem>) {
        val binding = this.binding

        // Only the shared RecentCategory is updated; the adapters are kept and just told to
        // rebind.
        recentCategory.codes = recentStickers.map { it.id }.toTypedArray()
        with(binding) {
            // Null until the first category list has built a pager adapter; in that case no rebind
            // happens.
            val sub = stickerPager.adapter
            sub?.notifyDataSetChanged()
        }
    }

    private fun settingArgs(args: Bundle) {
        // A missing key reads as false.
        isOpaqueTheme = args.getBoolean(KEY_IS_OPAQUE)
    }

    /**
     * Observers are bound to viewLifecycleOwner so they detach with the view. The sync is
     * triggered after registration so its results reach the observers.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        with(viewModel) {
            categoryList.observe(
                viewLifecycleOwner,
                categoryObserver
            )
            category.observe(
                viewLifecycleOwner,
                changedCategoryObserver
            )
            recentStickers.observe(
                viewLifecycleOwner,
                recentStickersObserver
            )
            selectedStickerItem.observe(
                viewLifecycleOwner,
                changedStickerObserver
            )
        }

        // sync data
        viewModel.triggerSync()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments, isOpaqueTheme keeps its default of false.
        arguments?.apply { settingArgs(this) }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        // Each time the fragment is shown again, the arguments are re-read and the flag is pushed
        // into the binding.
        if (hidden) return

        arguments?.apply { settingArgs(this) }
        bindArgs(binding)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(RctFragmentFilterStickerBinding.bind(view)) {
            lifecycleOwner = viewLifecycleOwner
            viewmodel = viewModel

            bindArgs(this)

            stickerPager.registerOnPageChangeCallback(onPageSelectedCallback)
            stickerPager.setPageTransformer(
                MarginPageTransformer(resources.getDimensionPixelSize(R.dimen.rct_filter_sticker_page_margin))
            )
            // ViewPager2 forwards this to its inner RecyclerView, so the children that
            // stickerListDecoration iterates are the pages.
            stickerPager.addItemDecoration(stickerListDecoration)

            // Set last, once the pager is configured; the observers that use it are only
            // registered later, in onActivityCreated.
            binding = this
        }
    }

    companion object {
        /**
         * Argument key read by settingArgs to choose the opaque theme.
         */
        const val KEY_IS_OPAQUE = "isOpaque"
    }
}
