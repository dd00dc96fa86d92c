/*
 * Holds the state of a sticker picker and turns a chosen sticker into renderable contents.
 * Selecting a sticker records its use, marks it pending, then either loads it at once or sends it
 * through a request channel to a downloader running on the IO dispatcher. The downloader's results
 * come back on a response channel; a result loads the sticker only if it succeeded and the sticker
 * is still the selected one. Loading parses metadata.json with Gson, picks reshapers from the
 * reshapers.json asset, loads assets, and publishes the result to LiveData. Category update
 * markers are mirrored from the repository through an observer that onCleared removes.
 */
package com.kakao.ricotta.filter.sticker

import android.app.Application
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableLong
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.kakao.ricotta.sticker.deserializer.ImageStickerItemDeserializer
import com.kakao.ricotta.sticker.deserializer.StickerDeserializer
import com.kakao.ricotta.sticker.deserializer.StickerItemDeserializer
import com.kakao.ricotta.sticker.deserializer.TextStickerArrangementDeserializer
import com.kakao.ricotta.sticker.deserializer.TextStickerItemDeserializer
import com.kakao.ricotta.sticker.deserializer.TextStickerStyleDeserializer
import core.effect.engine.Logger2
import core.effect.engine.filter.face.reshaper.ER
import core.effect.engine.filter.face.reshaper.FaceReshaper
import core.effect.engine.filter.face.reshaper.MilkReshaper
import core.effect.engine.resource.Releasable
import core.effect.engine.sticker.StickerAssetLoader
import core.effect.engine.sticker.metadata.ImageStickerItemMetadata
import core.effect.engine.sticker.metadata.StickerItemMetadata
import core.effect.engine.sticker.metadata.StickerMetadata
import core.effect.engine.sticker.metadata.TextStickerArrangementMetadata
import core.effect.engine.sticker.metadata.TextStickerItemMetadata
import core.effect.engine.sticker.metadata.TextStickerStyleMetadata
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.koin.core.qualifier.TypeQualifier
import org.koin.java.KoinJavaComponent.getKoin
import org.koin.java.KoinJavaComponent.inject

class StickerViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Resolved lazily by Koin on first access, so the loader is only looked up when a sticker is
     * first loaded.
     */
    private val stickerAssetLoader: StickerAssetLoader by inject(StickerAssetLoader::class.java)

    private val stickerItemDownloader: StickerItemDownloader by inject(StickerItemDownloader::class.java)

    /** 스티커 목록 제공 */
    private val repository = getKoin().getOrCreateScope("ricotta", TypeQualifier(StickerViewModel::class)).get<StickerRepository>()

    /**
     * Only the latest load job is kept; callers cancel it before starting another, so at most one
     * tracked load is rendering at a time.
     */
    private var loadStickerJob: Job? = null

    /**
     * Starts as StickerItem.NONE, which selectSticker treats as "no sticker" and routes to
     * clearSticker.
     */
    val selectedStickerItem = MutableLiveData<StickerItem>(StickerItem.NONE)

    val selectedCategory = MutableLiveData<Category>()

    /**
     * Holds ids, not items, so a sticker counts as pending by id regardless of which instance was
     * selected.
     */
    val pendingStickers = ObservableArrayList<String>() // 다운로드 및 선택 요청 스티커

    /**
     * Set only on the main thread after a load completes, and reset to NONE by clearSticker.
     */
    val renderingStickerContents = MutableLiveData(StickerContents.NONE)

    /**
     * Updated only for text-editable stickers, either from the saved user text or from the
     * sticker's default text.
     */
    val renderingStickerUserText = MutableLiveData("")

    /** 텍스트 스티커의 유저 입력 텍스트 보관 */
    private val textStickerUserTextMap = mutableMapOf<String, String>()

    /** 업데이트된 카테고리 목록 */
    val arrivedCategories = ObservableArrayList<String>().apply { addAll(repository.updatedCategoryCodes) }

    /** 카테고리 업데이트 시간 */
    val arrivedCategoriesTime = ObservableLong(repository.lastUpdatedTimeInMillis)

    /**
     * The emitted list is ignored; each emission rereads the updated codes and time from the
     * repository and replaces the contents of arrivedCategories.
     */
    private val categoriesObserver: Observer<List<StickerCategory>> =
            Observer {
                repository.apply {
                    arrivedCategories.clear()
                    arrivedCategories.addAll(updatedCategoryCodes)
                    arrivedCategoriesTime.set(lastUpdatedTimeInMillis)
                }
            }

    /** 스티커 다운로드 요청 채널 */
    private val downloadRequestChannel: Channel<StickerItem> = Channel()

    /** 스티커 다운로드 결과 채널 */
    private val downloadResponseChannel: Channel<Pair<Boolean, StickerItem>> = Channel()

    /**
     * Both channels are created without a capacity, so each send waits until the other side
     * receives.
     */
    init {
        viewModelScope.launch {
            // 스티커 다운로드 실행
            launch(Dispatchers.IO) {
                // Consumes downloadRequestChannel and reports to downloadResponseChannel.
                launchStickerItemDownloader(stickerItemDownloader, repository, downloadRequestChannel, downloadResponseChannel)
            }

            // 스티커 아이템의 다운로드 완료 이후 처리
            launch {
                // The loop ends only when the channel closes or viewModelScope is cancelled.
                for ((downloadSucceed, stickerItem) in downloadResponseChannel) {

                    // A successful download for a sticker the user has since left is not loaded;
                    // its id is simply dropped from pendingStickers.
                    when (downloadSucceed && stickerItem == selectedStickerItem.value) {
                        true -> {
                            cancelLoadStickerJob()
                            loadSticker(stickerItem)
                        }
                        false -> {
                            pendingStickers.remove(stickerItem.id)
                        }
                    }
                }
            }
        }

        // observeForever has no lifecycle owner, so the matching removeObserver in onCleared is
        // required to stop the repository from holding this instance.
        getCategoryList().observeForever(categoriesObserver)
    }

    private fun cancelLoadStickerJob() {
        loadStickerJob?.cancel()
    }

    /**
     *  stickerItem 의 metadata.json 파일 및 에셋 파일을 로드하여 렌더링할 스티커로 설정하고,
     *  로드가 끝나면 pendingStickers 에서 제거
     */

    private fun loadSticker(stickerItem: StickerItem) {
        // The work runs in viewModelScope, so it is cancelled automatically when the view model is
        // cleared.
        loadStickerJob = viewModelScope.launch {
            try {
                val stickerContents = async(Dispatchers.IO) {

                    // localResourcePath is the folder the sticker was downloaded into;
                    // metadata.json must sit directly inside it.
                    val metaDataJsonFile = File(stickerItem.localResourcePath, "metadata.json")

                    // JSON 파일에서 메타데이터 추출

                    val gson = GsonBuilder()

                            .registerTypeAdapter(StickerMetadata::class.java, StickerDeserializer())
                            .registerTypeAdapter(StickerItemMetadata::class.java, StickerItemDeserializer())
                            .registerTypeAdapter(ImageStickerItemMetadata::class.java, ImageStickerItemDeserializer())
                            .registerTypeAdapter(TextStickerItemMetadata::class.java, TextStickerItemDeserializer())
                            .registerTypeAdapter(TextStickerArrangementMetadata::class.java, TextStickerArrangementDeserializer())
                            .registerTypeAdapter(TextStickerStyleMetadata::class.java, TextStickerStyleDeserializer())
                            .create()

                    // use closes the reader and its file even if parsing throws. id and localPath
                    // are overwritten from stickerItem, so values in the JSON for these fields are
                    // not kept.
                    val metadata = gson.newJsonReader(BufferedReader(FileReader(metaDataJsonFile))).use { reader ->
                        gson.fromJson<StickerMetadata>(reader, StickerMetadata::class.java).apply {
                            id = stickerItem.id
                            localPath = stickerItem.localResourcePath.orEmpty()
                        }
                    }

                    // reshapers.json 에셋에서 스티커 아이템에 해당하는 리셰이퍼 추출
                    val itemTags = metadata.items
                    // reshapers.json is read from the app's bundled assets, not from the sticker
                    // folder.
                    val assetManager = getApplication<Application>().assets
                    val reshaperJsonString = try {
                        BufferedReader(InputStreamReader(assetManager.open("reshapers.json"), Charsets.UTF_8)).use { it.readText() }
                    } catch (ex: IOException) {
                        Logger2.error(ex)
                        ""
                    }
                    val reshaperJsonObject = Gson().fromJson(reshaperJsonString, JsonObject::class.java)
                    // Each top-level key under "reshapers" becomes an upper-cased tag, and only
                    // tags listed in metadata.items are kept.
                    val reshapers = reshaperJsonObject["reshapers"].asJsonObject.entrySet().mapNotNull {
                        // Locale.ENGLISH keeps upper-casing independent of the device language.
                        // For example, a key "face_slim" becomes "FACE_SLIM".
                        val itemTag = it.key.toUpperCase(Locale.ENGLISH)
                        if (itemTag in itemTags) {
                            try {
                                // Branches are checked in order, so a tag containing both FACE and
                                // EYE builds a FaceReshaper. An EYE entry must supply lensSize,
                                // lensScale and eyeRatio as numbers.
                                val ereshaper = when {
                                    "FACE" in itemTag -> FaceReshaper.create(it.value)
                                    "EYE" in itemTag -> ER(it.value.asJsonObject["lensSize"].asFloat, it.value.asJsonObject["lensScale"].asFloat, it.value.asJsonObject["eyeRatio"].asFloat)
                                    "MILK" in itemTag -> MilkReshaper.create(it.value)
                                    else -> null
                                }
                                // A tag that matches none of the three kinds yields null and is
                                // dropped by mapNotNull.
                                ereshaper?.let {
                                    itemTag to it
                                } ?: run {
                                    null
                                }
                            } catch (ex: Exception) {
                                // A malformed reshaper entry is logged and skipped, so one bad
                                // entry does not stop the others from loading.
                                Logger2.error(ex)
                                null
                            }
                        } else {
                            null
                        }
                    }.toMap()

                    // 에셋 파일 로드
                    val assetLoadResult = stickerAssetLoader.load(metadata.assets, metadata.localPath)
                    val assets = assetLoadResult.assets
                    val hasAnimationImage = assetLoadResult.hasAnimation

                    if (!isActive) {
                        "Sticker loading job is not active - ${stickerItem.id}"
                        assets.forEach { (_, asset) ->
                            (asset.resource as? Releasable)?.release()
                        }
                    }

                    // The result holds the metadata, assets and reshaper map.
                    StickerContents(
                            stickerItem = stickerItem,
                            sticker = metadata,
                            assets = assets,
                            reshapers = reshapers,
                            hasAnimationImage = hasAnimationImage
                    )
                }.await()

                // For a text-editable sticker the user text is published before the contents, so
                // observers of the contents already see the matching text.
                if (stickerContents.sticker.isTextEditable) {
                    // Text entered earlier for the same sticker id is restored. Only a missing
                    // entry falls back to defaultText; a stored empty string is kept.
                    val userTextOfSticker = textStickerUserTextMap.getOrElse(stickerContents.stickerItem.id) {
                        stickerContents.sticker.defaultText
                    }
                    renderingStickerUserText.value = userTextOfSticker
                }
                renderingStickerContents.value = stickerContents
            } catch (ex: Exception) {
                stickerItem.id
                ex.message
                // The exception is rethrown after the catch block.
                throw ex
            } finally {
                /**
                 * 로드 작업이 취소되더라도 pendingStickers 에서 제거되도록
                 * viewModelScope 의 별도 코루틴에서 실행
                 */
                viewModelScope.launch(Dispatchers.Main) {
                    pendingStickers.remove(stickerItem.id)
                }
            }
        }
    }

    /** 스티커 다운로드 요청 */
    private fun requestDownload(scope: CoroutineScope, stickerItem: StickerItem) = scope.launch {
        // send waits until the downloader receives the request, which is why callers run it in its
        // own coroutine and not inline.
        downloadRequestChannel.send(stickerItem)
    }

    /**
     * shouldUpdateUsedTime = false selects without changing the sticker's usedAt time.
     */
    fun selectSticker(stickerItem: StickerItem, shouldUpdateUsedTime: Boolean = true) {

        // 이미 선택된 스티커는 다시 선택하지 않음.
        if (stickerItem == selectedStickerItem.value) {
            return
        }

        if (stickerItem == StickerItem.NONE) {
            clearSticker()
            return
        }

        // 유저가 사용한 시간을 기록.
        if (shouldUpdateUsedTime) {
            // apply changes usedAt on the passed item itself before handing it to the repository.
            repository.update(stickerItem.apply {
                usedAt = System.currentTimeMillis()
            })
        }

        // Setting the selection before the pending check matters. If the id is already pending,
        // the running download's result is compared against this value, so it loads the newly
        // reselected sticker.
        selectedStickerItem.value = stickerItem

        // 대기 중인 스티커에 추가.
        if (stickerItem.id in pendingStickers) {
            return
        }
        // The id stays here until the load's finally block or a failed or outdated download result
        // removes it.
        pendingStickers += stickerItem.id

        // 스티커 에셋 등 사용에 필요한 리소스들이 다운로드 된 상태라면 바로 로드.
        if (stickerItem.isDownloaded) {
            // Cancels any earlier load so a slower, older load cannot replace this sticker's
            // contents.
            cancelLoadStickerJob()
            viewModelScope.launch {
                loadSticker(stickerItem)
            }
        } else {
            requestDownload(viewModelScope, stickerItem)
        }
    }

    /**
     * Cancels the running load first so a finishing load cannot publish contents after they are
     * cleared.
     */
    fun clearSticker() {
        cancelLoadStickerJob()
        selectedStickerItem.value = StickerItem.NONE
        renderingStickerContents.value = StickerContents.NONE
    }

    /** 유저가 사용한 스티커의 사용 기록을 삭제. */
    fun deleteStickerUsage(items: List<StickerItem>) {
        // Only the sticker currently rendering is checked. A selected sticker that is still
        // downloading is not cleared here.
        val renderingStickerId = renderingStickerContents.value?.stickerItem?.id
        val selectedStickerId = items.find { it.id == renderingStickerId }
        // Deselecting goes through selectSticker, which calls clearSticker because the argument is
        // NONE.
        if (selectedStickerId != null) {
            // 삭제 대상에 현재 렌더링 중인 스티커가 포함되어 있을 경우
            selectSticker(StickerItem.NONE)
        }

        repository.deleteUsage(items)
    }

    fun getStickerList(category: Category, filter: (StickerItem) -> Boolean) = repository.getStickers(category, filter)

    fun getCurrentSticker() = selectedStickerItem.value

    fun getRecentStickers() = repository.recentStickers

    fun getCategory(): LiveData<Category> = selectedCategory

    fun getCategoryList(): LiveData<List<StickerCategory>> = repository.categories

    /**
     * Returns false when nothing has been loaded yet or the contents are NONE.
     */
    fun getRenderingStickerHasAnimation(): Boolean = renderingStickerContents.value?.hasAnimationImage ?: false

    /** 텍스트가 포함된 스티커를 조작시, 스티커 텍스트의 사용시 최대길이 */
    fun getRenderingStickerUserTextMaxLength(): Int = renderingStickerContents.value?.sticker?.maxTextLength ?: Integer.MAX_VALUE

    /**
     * Ignored when nothing is rendering. Otherwise the text is saved by sticker id so it comes
     * back when the same sticker is loaded again.
     */
    fun updateRenderingStickerUserText(userText: String) {
        renderingStickerContents.value?.let {
            textStickerUserTextMap[it.stickerItem.id] = userText
            renderingStickerUserText.value = userText
        }
    }

    override fun onCleared() {
        getCategoryList().removeObserver(categoriesObserver)
        super.onCleared()
    }

    fun release() {
        // Closes the Koin scope that supplied repository. getOrCreateScope creates the scope first
        // if none exists.
        getKoin().getOrCreateScope("ricotta", TypeQualifier(StickerViewModel::class)).close()
    }

    fun removeArrivedCategoryTag(category: Category) {
        val categoryId = category.id
        repository.removeUpdatedCategory(categoryId)
        // Removes the id from the repository's updated set and from the local observable list.
        if (arrivedCategories.isNotEmpty()) {
            arrivedCategories.remove(categoryId)
        }
    }

    fun selectCategory(category: Category) {
        // Matches by id, so selecting an equal category again does not re-emit to observers.
        if (category.id == selectedCategory.value?.id) return
        selectedCategory.value = category
    }

    fun triggerSync() {
        // The sync runs in viewModelScope, so it stops if the view model is cleared.
        viewModelScope.launch { repository.triggerSync() }
    }
}
