/*
 * Runs a camera capture screen. It reads mode names, facing and optional preselection ids from the
 * launching intent and builds a CaptureMode list. It then wires a camera preview, camcorder,
 * camera service and capture controller around a shared frame pool and channel, and binds
 * everything to the layout and view-model observers. Mode selection flows from the mode list views
 * through ModeSnapper, panelTouchHandler or onModeClick into captureSettings.selectMode. Sticker
 * and retouch overlay panels are fragments tracked by tag and mirrored in panelState, and a
 * finished capture is returned to the caller through saveResultFile. modeList must be assigned in
 * onCreate before captureSettings is first read, because the settings factory indexes into it.
 */
package com.kakao.ricotta.capture

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Point
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.MotionEvent
import android.view.OrientationEventListener
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableField
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.camera.core.Analytics
import app.camera.core.closePanel
import app.camera.core.createMediaFile
import app.camera.core.displayRotation
import app.camera.core.pageName
import app.camera.core.sendEvent
import app.camera.core.writeLog
import app.camera.core.camera.CameraPreview
import app.camera.core.camera.CameraService
import app.camera.core.camera.CameraSession
import app.camera.core.camera.ViewPort
import app.camera.core.camera.event.Camera
import app.camera.core.camera.event.CaptureEventBus
import app.camera.core.camera.orientation.RotationListener
import app.camera.core.capture.BackStackChangeListener
import app.camera.core.capture.CameraCamcorder
import app.camera.core.capture.CameraStateObserver
import app.camera.core.capture.CaptureHandlerCallback
import app.camera.core.capture.CaptureSettings
import app.camera.core.capture.CategorySelectionObserver
import app.camera.core.capture.EffectObserver
import app.camera.core.capture.FilterListObserver
import app.camera.core.capture.FilterObserver
import app.camera.core.capture.FilterSelectionObserver
import app.camera.core.capture.FilterStateObserver
import app.camera.core.capture.ModeObserver
import app.camera.core.capture.PanelState
import app.camera.core.capture.PermissionDialog
import app.camera.core.capture.RecentStickersObserver
import app.camera.core.capture.RenderingContentsObserver
import app.camera.core.capture.SelectedCategoryObserver
import app.camera.core.capture.SelectedStickerObserver
import app.camera.core.capture.UserTextObserver
import app.camera.core.capture.mode.BoomerangMode
import app.camera.core.capture.mode.CaptureMode
import app.camera.core.capture.mode.ModeAdapter
import app.camera.core.capture.mode.ModeRunner
import app.camera.core.capture.mode.PhotoMode
import app.camera.core.capture.mode.StoryMode
import app.camera.core.capture.mode.VideoMode
import app.camera.core.capture.snap.ModeSnapper
import app.camera.core.databinding.RctActivityCaptureBinding
import app.camera.core.processing.CaptureController
import app.camera.core.processing.Switch
import app.camera.core.processing.UINotifyFrameRequest
import app.camera.core.retouch.effect.CatalogItem
import app.camera.core.retouch.effect.StickerCatalog
import app.camera.core.retouch.filter.Filter
import app.camera.core.retouch.filter.FilterAdjustment
import app.camera.core.retouch.filter.FilterState
import app.camera.core.retouch.filter.RetouchFragment
import app.camera.core.util.ObjectPool
import app.camera.core.util.copyStream
import com.kakao.fotolab.corinne.gl.GLContext
import com.kakao.ricotta.capture.render.CaptureRenderFilterRegistry
import com.kakao.ricotta.filter.sticker.Category
import com.kakao.ricotta.filter.sticker.ManageStickerActivity
import com.kakao.ricotta.filter.sticker.StickerContents
import com.kakao.ricotta.filter.sticker.StickerEditTextFragment
import com.kakao.ricotta.filter.sticker.StickerItem
import com.kakao.ricotta.filter.sticker.StickerListFragment
import com.kakao.ricotta.filter.sticker.StickerViewModel
import java.io.File
import java.io.FileInputStream
import java.time.Clock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class RctCaptureActivity : AppCompatActivity() {

    /**
     * Injected lazily by Koin, so it is resolved on the first event sent.
     */
    val analytics: Analytics by inject()
    /**
     * Event bus handed to both the preview and the camcorder; onDestroy clears its subscribers so
     * they do not outlive the activity.
     */
    private val renderSignal = CaptureEventBus()

    lateinit var cameraPreview: CameraPreview
    lateinit var cameraService: CameraService
    lateinit var cameraCamcorder: CameraCamcorder
    lateinit var binding: RctActivityCaptureBinding
    /**
     * Filled in onCreate from the "modes" extra; the captureSettings factory below reads it, so
     * captureSettings must not be touched before that assignment.
     */
    private lateinit var modeList: List<CaptureMode>
    /**
     * Stays null until a mode is running; back, navigate-up and panel-opening handlers return
     * early or skip work while it is null.
     */
    var currentMode: ModeRunner? = null
    var orientationListener: OrientationEventListener? = null
    private lateinit var snapSelectionHelper: ModeSnapper
    var permissionDialog: DialogFragment? = null
    /**
     * Updated by the RotationListener callback created in onCreate.
     */
    var rotation = 0

    /**
     * Pool of three frame byte arrays shared by CameraService and CaptureController.
     */
    private val frameBuffer = ObjectPool<ByteArray>(3)
    /**
     * Buffered channel given both to CaptureController and to the CaptureSettings factory, linking
     * the two.
     */
    private val frameChannel = Channel<Int>(Channel.BUFFERED)
    /**
     * Lazy, so the controller is created on first use and bound to this activity's lifecycleScope.
     */
    val captureController: CaptureController by lazy {
        CaptureController(lifecycleScope, frameBuffer, frameChannel)
    }
    val captureSettings: CaptureSettings by viewModel {
        // Without an explicit index the first video mode is the default one
        val modeIndex = intent?.getIntExtra("defaultModeIndex", modeList.indexOfFirst { it is VideoMode })
        // With "modes" set to photo and video and no index extra, indexOfFirst gives 1 and the
        // video mode is the default; if no VideoMode exists it gives -1, which coerceAtLeast turns
        // into 0.
        parametersOf(modeList[modeIndex!!.coerceAtLeast(0)], frameChannel)
    }
    val stickerViewModel: StickerViewModel by viewModel()
    val stickerCatalog: StickerCatalog by viewModel()
    val filterState: FilterState by viewModel()
    private var outputUri: Uri? = null

    /**
     * Saved as a whole by onSaveInstanceState and its value copied back in onCreate; onTouchEvent
     * reads it to decide whether a touch should close a panel.
     */
    val panelState = ObservableField(PanelState.CLOSED)

    /**
     * Handed to ModeSnapper; when the view's tag is a CaptureMode it returns whether selectMode
     * accepted it and clears the view overlay on success, otherwise it logs and reports false.
     */
    val panelTouchHandler: (View) -> Boolean = { v ->
        val snapped = (v.tag as? CaptureMode)?.let { mode ->
            captureSettings.selectMode(mode).also { selected ->
                if (selected) {
                    v.overlay.clear()
                }
            }
        }
        if (snapped == null) {
            writeLog(5, "Mode snapper is scrolled, but where is item? - $v", null)
            false
        } else {
            snapped
        }
    }

    var isFirstCategory = true
    val selectedCategoryObserver: Observer<Category> = SelectedCategoryObserver(this)
    var isFirstStickerItem = true
    val selectedStickerObserver: Observer<StickerItem> = SelectedStickerObserver(this)
    val renderingContentsObserver: Observer<StickerContents> = RenderingContentsObserver(this)
    val recentStickersObserver: Observer<List<StickerItem>> = RecentStickersObserver(this)
    val userTextObserver: Observer<String> = UserTextObserver(this)
    var isFirstEffect = true
    val effectObserver: Observer<CatalogItem> = EffectObserver(this)
    val filterListObserver: Observer<List<Filter>> = FilterListObserver
    var isFirstFilter = true
    val filterObserver: Observer<Filter> = FilterObserver(this)
    val filterStateObserver: Observer<FilterAdjustment> = FilterStateObserver(this)
    val modeObserver: Observer<CaptureMode> = ModeObserver(this)
    val cameraServiceObserver: Observer<CameraSession.State> = CameraStateObserver(this)
    /**
     * The callback gets this activity, and the handler is shared by the preview and the camcorder
     * created in onCreate.
     */
    val mainHandler = Handler(CaptureHandlerCallback(this))

    /**
     * The state is set to CLOSED before looking for fragments, so it ends CLOSED even when nothing
     * was open. The sticker panel is checked before the retouch panel, and false means neither tag
     * was found.
     */
    fun closeOverlayPanel(): Boolean {
        panelState.set(PanelState.CLOSED)

        supportFragmentManager.let {
            val stickerFragment = it.findFragmentByTag("sticker")
            if (stickerFragment != null) {
                return it.closePanel(stickerFragment)
            }
            val retouchFragment = it.findFragmentByTag("retouch")
            if (retouchFragment != null) {
                return it.closePanel(retouchFragment)
            }
            return false
        }
    }

    fun saveResultFile(file: File, type: String, stats: Bundle?) {
        // Only when the caller passed an "output" extra is the file copied there; without one the
        // result points straight at the local file.
        val uri = outputUri?.let { destUri ->
            val copied = contentResolver.openOutputStream(destUri)?.use { output ->
                FileInputStream(file).use { input -> copyStream(input, output) }
                true
            } ?: false
            // A null output stream leaves copied false; this is only logged, and outputUri is
            // still returned to the caller.
            if (!copied) {
                writeLog(6, "ERRROROROROOROROROOROROROROR", null)
            }
            outputUri
        } ?: Uri.fromFile(file)

        // The result carries the chosen uri with the given MIME type, plus the optional stats
        // bundle, and the activity then finishes with its exit transition.
        val intent = Intent()
        intent.setDataAndType(uri, type)
        if (stats != null) {
            intent.putExtra("stats", stats)
        }
        setResult(Activity.RESULT_OK, intent)

        supportFinishAfterTransition()
    }

    override fun onBackPressed() {
        // The running mode only gets first refusal when no dispatcher callback is enabled; enabled
        // callbacks are left to the default handling below.
        if (!onBackPressedDispatcher.hasEnabledCallbacks()) {
            if (currentMode?.handleBackPressed() == true) {
                return
            }
        }
        if (closeOverlayPanel()) {
            return
        }
        // With no running mode the press is swallowed here after any panel check.
        val mode = currentMode ?: return

        analytics.sendEvent(pageName(mode), "A_56")

        super.onBackPressed()
    }

    fun onClickManageSticker(view: View) {
        val intent = Intent(view.context, ManageStickerActivity::class.java)
        startActivity(intent)
    }

    fun onCloseAttachedPanel(view: View) {
        closeOverlayPanel()
    }

    /**
     * The lateinit fields below are assigned only if this method gets past the "modes" check,
     * which is why onDestroy tests isInitialized.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val names = intent?.getStringArrayExtra("modes") ?: run {
            finish()
            return
        }
        val requestedFacing = intent?.getStringExtra("facing") ?: "facing_none"
        // Unknown or absent facing values become -1 and are passed to CameraService as is.
        val requestedFacingId = when (requestedFacing) {
            "facing_front" -> 0
            "facing_back" -> 1
            else -> -1
        }
        // The saved entry is the ObservableField itself; only its value is copied, so the field
        // already bound to the layout keeps its identity.
        savedInstanceState?.let {
            val panelState = it.getSerializable("panelState") as ObservableField<PanelState>
            this.panelState.set(panelState.get())
        }
        // Each name maps to one mode in the given order; an unrecognised name throws and aborts
        // onCreate. The story mode reads stickerCatalog, creating that view model here.
        modeList = names.map {
            when (it) {
                "photo" -> {
                    PhotoMode(
                        getString(com.kakao.story.R.string.rct_mode_photo),
                        background = ContextCompat.getDrawable(this, com.kakao.story.R.drawable.ico_capture_photo_selector)
                    )
                }

                "story" -> {
                    StoryMode(
                        getString(com.kakao.story.R.string.rct_mode_story),
                        ContextCompat.getDrawable(this, com.kakao.story.R.drawable.rct_selectable_capture_shutter_story),
                        ContextCompat.getDrawable(this, com.kakao.story.R.drawable.rct_selectable_capture_shutter_bg),
                        stickerCatalog.storyEffectId
                    )
                }

                "video" -> {
                    VideoMode(
                        getString(com.kakao.story.R.string.rct_mode_video),
                        ContextCompat.getDrawable(this, com.kakao.story.R.drawable.rct_selectable_capture_shutter_video),
                        ContextCompat.getDrawable(this, com.kakao.story.R.drawable.rct_capture_shutter_bg)
                    )
                }

                "boomerang" -> {
                    BoomerangMode(
                        getString(com.kakao.story.R.string.rct_mode_boomerang),
                        ContextCompat.getDrawable(this, com.kakao.story.R.drawable.rct_selectable_capture_shutter_boomerang),
                        ContextCompat.getDrawable(this, com.kakao.story.R.drawable.rct_capture_shutter_bg)
                    )
                }

                else -> throw IllegalArgumentException("Unknown mode name! - $it")
            }
        }
        // Optional destination that saveResultFile copies the result into.
        outputUri = intent?.getParcelableExtra("output")

        val display = windowManager.defaultDisplay
        // The value named width comes from displayRotation and seeds both the first frame request
        // and the RotationListener.
        val width = displayRotation(display)
        val screenSize = Point()
        display.getRealSize(screenSize)
        // getRealSize reports the full display size, including areas covered by system bars.
        val viewPort = ViewPort(screenSize)

        cameraPreview = CameraPreview(viewPort, renderSignal, mainHandler)
        // The trailing lambda creates the output media file for each recording.
        cameraCamcorder =
            CameraCamcorder(lifecycleScope, renderSignal, mainHandler, cameraPreview, CaptureRenderFilterRegistry(captureController)) {
                createMediaFile(this, "ricotta", it)
            }

        captureController.post(UINotifyFrameRequest(width))
        // The listener is enabled in onResume and disabled in onPause; each rotation is stored and
        // forwarded to the capture controller.
        orientationListener = RotationListener(this, width) {
            rotation = it
            captureController.post(UINotifyFrameRequest(it))
        }

        // First read of captureSettings, safe only because modeList was assigned above.
        val currentSettings = captureSettings
        val viewModel = stickerViewModel
        // The service shares frameBuffer with the capture controller and gets the requested facing
        // id.
        val service = CameraService(this, currentSettings.cameraConfig, viewPort, requestedFacingId, frameBuffer)
        service.cameraState.observe(this, cameraServiceObserver)
        cameraService = service

        binding = DataBindingUtil.setContentView(this, com.kakao.story.R.layout.rct_activity_capture)
        binding.apply {
            setSupportActionBar(toolbar)
            lifecycleOwner = this@RctCaptureActivity
            settings = currentSettings
            stickerViewModel = viewModel
            capturing = cameraCamcorder.capturing
            panelState = this@RctCaptureActivity.panelState

            // Padding of half the display width on each side lets the first and last mode items
            // scroll to the middle; a 1080 px wide display gives 540 px on each side.
            listCaptureMode.let {
                val displayWidth = Point().also { display.getSize(it) }.x
                val margin = (displayWidth / 2f).toInt()
                it.setPadding(margin, 0, margin, 0)
            }
            listCaptureMode.setHasFixedSize(true)
            listCaptureMode.adapter = ModeAdapter(modeList, currentSettings, this@RctCaptureActivity)

            // Index of the mode the settings factory picked, so the snapper starts on it.
            val selectedIndex = modeList.indexOf(currentSettings.selectedMode)
            snapSelectionHelper = ModeSnapper(
                listCaptureMode, selectedIndex, panelTouchHandler
            )
        }

        supportActionBar?.setDisplayOptions(4)
        currentSettings.mode.observe(this, modeObserver)
        stickerCatalog.selected.observe(this, effectObserver)

        viewModel.recentStickers.observe(this, recentStickersObserver)
        viewModel.renderingStickerContents.observe(this, renderingContentsObserver)
        viewModel.renderingStickerUserText.observe(this, userTextObserver)
        viewModel.selectedCategory.observe(this, selectedCategoryObserver)
        viewModel.selectedStickerItem.observe(this, selectedStickerObserver)

        // Filter adjustment, selection and list changes are each routed to their own observer.
        filterState.run {
            adjustment.observe(this@RctCaptureActivity, filterStateObserver)
            selectedFilter.observe(this@RctCaptureActivity, filterObserver)
            filters.observe(this@RctCaptureActivity, filterListObserver)
        }

        val cameraEvents = cameraService.events
        lifecycleScope.launch(Dispatchers.Default) {
            cameraEvents.collect {
            }
        }

        // The listener receives this activity so it can react to fragment back stack changes.
        supportFragmentManager.addOnBackStackChangedListener(BackStackChangeListener(this))

        // The camera controller follows this activity's lifecycle events.
        lifecycle.addObserver(cameraService.cameraController)

        // Category and filter preselection go through observers that get the LiveData itself, so
        // the id is applied when the list is delivered; the effect id is matched at once against
        // the current catalog, and no match selects nothing.
        intent?.getStringExtra("stickerCategoryId")?.let {
            val categoryList = stickerViewModel.categoryList
            categoryList.observe(this, CategorySelectionObserver(categoryList, it, this))
        }
        intent?.getStringExtra("filterId")?.let {
            val filters = filterState.filters
            filters.observe(this, FilterSelectionObserver(filters, it, this))
        }
        intent?.getStringExtra("effectId")?.let {
            stickerCatalog.items().firstOrNull { packItem -> packItem.id == it }?.let { packItem ->
                stickerCatalog.select(packItem)
            }
        }
    }

    /**
     * Each guard covers an onCreate that finished early. The session is released and the service
     * scope cancelled before the GL render thread is stopped and its context released.
     */
    override fun onDestroy() {
        if (::cameraService.isInitialized) {
            cameraService.apply {
                session.release()
                scope.cancel()
            }
        }
        renderSignal.subscribers.clear()

        if (::cameraPreview.isInitialized) {
            cameraPreview.glRenderThread.requestExitAndWait(GLContext::release)
        }
        // Sticker state is released only when the activity is really finishing, not when it is
        // recreated.
        if (isFinishing) {
            stickerViewModel.release()
        }

        super.onDestroy()
    }

    /**
     * Scrolls the snapper to the tapped mode, then asks the settings to select it.
     */
    fun onModeClick(view: View) {
        view.overlay.clear()
        val mode = view.tag as CaptureMode
        snapSelectionHelper.select(mode)
        captureSettings.selectMode(mode)
    }

    /**
     * Opens the text editor with the current user text, or an empty string, and the view model's
     * length limit. The fragment's callback shows the action bar again and calls resumePreview.
     */
    fun onOpenEditTextPanel(view: View) {
        (stickerViewModel.renderingStickerUserText.value ?: "").let {
            StickerEditTextFragment(
                it,
                stickerViewModel.renderingStickerUserTextMaxLength
            ) {
                supportActionBar?.show()
                cameraService.cameraController.resumePreview()
            }
        }.let {
            // The action bar is hidden and an empty message is sent to the camera thread only if
            // its handler exists, before the dialog is shown.
            supportActionBar?.hide()
            cameraService.cameraController.thread.handler?.sendEmptyMessage(3)
            it.show(supportFragmentManager, "StickerEditTextFragmentDialog")
        }
    }

    fun onOpenFilterPanel(view: View) {
        val mode = currentMode ?: return
        // Lets enabled back callbacks close whatever they own before this panel opens.
        if (onBackPressedDispatcher.hasEnabledCallbacks()) {
            onBackPressedDispatcher.onBackPressed()
        }
        captureSettings.run {
            // The visit time is taken from filterState.updatedAt, stored under
            // "filter.lastVisited" and mirrored into filterLastVisited.
            val lastVisited = filterState.updatedAt.get()
            pref.edit {
                putLong("filter.lastVisited", lastVisited)
            }
            filterLastVisited.set(lastVisited)
            analytics.sendEvent(
                pageName(mode),
                "A_332"
            )
        }

        val arguments = Bundle(2).apply {
            putBoolean("isLight", captureSettings.lightBackground.get())
            // Pixel gap between the bottom of the capture layout and the bottom of the preview;
            // with bottoms at 1920 and 1600 the fragment gets 320.
            putInt("previewBottomMargin", binding.captureLayout.bottom - binding.previewLayout.bottom)
        }
        panelState.set(PanelState.FILTER)

        // An existing retouch fragment is reused with fresh arguments and shown; otherwise a new
        // one is added under the "retouch" tag that closeOverlayPanel looks up.
        val transaction = supportFragmentManager.beginTransaction()
        val retouchFragment = supportFragmentManager.findFragmentByTag("retouch")
        if (retouchFragment != null) {
            retouchFragment.arguments = arguments
            transaction.show(retouchFragment)
        } else {
            transaction.add(com.kakao.story.R.id.overlayPanel, RetouchFragment::class.java, arguments, "retouch")
        }
        transaction.commit()
    }

    fun onOpenStickerPanel(view: View) {
        val mode = currentMode ?: return
        if (onBackPressedDispatcher.hasEnabledCallbacks()) {
            onBackPressedDispatcher.onBackPressed()
        }
        captureSettings.run {
            // Unlike the filter panel, the sticker visit time is the current UTC clock.
            val visitedAt = Clock.systemUTC().millis()
            pref.edit {
                putLong("sticker.lastVisited", visitedAt)
            }
            stickerLastVisited.set(visitedAt)
            analytics.sendEvent(
                pageName(mode),
                "A_331"
            )
        }

        val arguments = Bundle(1).apply {
            // The same light-background flag is passed under the key "isOpaque" here.
            putBoolean("isOpaque", captureSettings.lightBackground.get())
        }
        panelState.set(PanelState.STICKER)

        // An existing "sticker" fragment is reused and shown with new arguments, else a new one is
        // added to the overlay container.
        val transaction = supportFragmentManager.beginTransaction()
        val stickerFragment = supportFragmentManager.findFragmentByTag("sticker")
        if (stickerFragment != null) {
            stickerFragment.arguments = arguments
            transaction.show(stickerFragment)
        } else {
            transaction.add(com.kakao.story.R.id.overlayPanel, StickerListFragment::class.java, arguments, "sticker")
        }
        transaction.commit()
    }

    override fun onPause() {
        orientationListener?.disable()

        super.onPause()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Empty arrays are ignored without further handling.
        if (permissions.isEmpty() || grantResults.isEmpty()) {
            return
        }

        when (requestCode) {
            0 -> {
                // On a grant, the dialog this instance showed is dismissed and the reference
                // dropped.
                if (grantResults[permissions.indexOf(Manifest.permission.CAMERA)] == PackageManager.PERMISSION_GRANTED) {
                    permissionDialog?.dismissAllowingStateLoss()
                    permissionDialog = null

                    val controller = cameraService.cameraController
                    val cameraPermissionIndex = permissions.indexOf(Manifest.permission.CAMERA)
                    if (cameraPermissionIndex >= 0) {
                        // Reached only after the grant check above, so this stores false.
                        controller.permissionDenied = grantResults[cameraPermissionIndex] != PackageManager.PERMISSION_GRANTED
                    }
                } else {
                    // On a denial a new PermissionDialog is shown, and it is not stored in
                    // permissionDialog.
                    lifecycleScope.b {
                        PermissionDialog().show(supportFragmentManager, "permission")
                    }
                }
            }
            else -> {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }
        }
    }

    override fun onRestart() {
        super.onRestart()
        // Pairs with onStop, which stops the current mode.
        lifecycleScope.b {
            currentMode?.restart()
        }
    }

    override fun onResume() {
        super.onResume()
        orientationListener?.enable()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The whole ObservableField is stored; onCreate casts it back and copies its value.
        outState.putSerializable("panelState", panelState)
    }

    override fun onStart() {
        super.onStart()
        // A sticker sync is triggered on every start.
        stickerViewModel.triggerSync()

        val permissionResult =
            ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
        if (permissionResult != PackageManager.PERMISSION_GRANTED) {
            val needsInformation =
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)
            // The dialog is shown only when no rationale is called for; the shown instance is kept
            // so later calls can dismiss it.
            if (!needsInformation) {
                permissionDialog = PermissionDialog().also { dialog ->
                    dialog.show(supportFragmentManager, "permission")
                }
            }
        } else {
            // Rechecks the permission just confirmed above, so the controller is told it is not
            // denied.
            cameraService.cameraController.permissionDenied =
                ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
            // A permission dialog that is not the one shown by this instance is removed
            val staleDialog = supportFragmentManager.findFragmentByTag("permission")?.takeIf { it != permissionDialog }
            // A stray dialog, for example one restored after recreation, is removed with a
            // state-loss-tolerant commit; otherwise this instance's own dialog is dismissed.
            if (staleDialog != null) {
                val transaction = supportFragmentManager.beginTransaction()
                transaction.remove(staleDialog)
                transaction.commitAllowingStateLoss()
            } else {
                permissionDialog?.dismissAllowingStateLoss()
                permissionDialog = null
            }
        }
    }

    override fun onStop() {
        super.onStop()

        // Stops the running mode; onRestart restarts it.
        currentMode?.stop()
    }

    override fun onSupportNavigateUp(): Boolean {
        // Returns false only with no running mode. Otherwise the mode may consume the event, and
        // if it does not, an event is sent and the activity finishes.
        val mode = currentMode ?: return false
        if (!mode.handleNavigateUp()) {
            analytics.sendEvent(
                pageName(mode),
                "A_56"
            )
            supportFinishAfterTransition()
        }
        return true
    }

    fun onSwitchLens(view: View) {
        // The render bus and the capture controller are told about the switch before the camera
        // thread is asked for the other lens.
        renderSignal.post(Camera())
        captureController.post(Switch())

        val thread = cameraService.cameraController.thread
        // Facing 0 becomes 1, and any other facing becomes 0.
        val i = if (thread.config.lens.facing == 0) 1 else 0
        val handler = thread.handler
        if (handler != null) {
            // Pending messages of both kinds are dropped, and the new request is queued at the
            // front so repeated taps act only on the latest one.
            handler.removeMessages(1)
            handler.removeMessages(5)
            handler.sendMessageAtFrontOfQueue(
                handler.obtainMessage(5, i))
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return when {
            // While a panel is open, a touch only closes it and returns closeOverlayPanel's
            // result.
            panelState.get()?.isOpened() == true -> {
                val closeResult = closeOverlayPanel()
                return closeResult
            }

            else -> {
                val defaultResult = super.onTouchEvent(event)
                return defaultResult
            }

        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            // Assigning the flag replaces any other system UI flags on the root view each time
            // focus returns.
            binding.root.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
    }
}
