/*
 * Loads emoticon images, thumbnails, icons, titles and sound files into Android views. It looks
 * first in an in-memory LRU cache, then in a per-item disk cache, then on the network. Public
 * entry points check their arguments, wrap the item in an EmoticonLoadParam and submit work to one
 * of three executors. When a download needs the emoticon config and the config is invalid,
 * executeEmoticonConfig fetches it and the view loads are resubmitted with forceDownload set.
 * LoadType paths, paired with the item version, key both caches. Drawing is posted to the main
 * handler, while failure callbacks run on worker threads.
 */
package com.kakao.emoticon.controller;

import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import com.kakao.rensario.image.lib.a_2;
import com.kakao.rensario.image.lib.b;
import com.kakao.emoticon.EmoticonManager;
import com.kakao.emoticon.KakaoEmoticon;
import com.kakao.emoticon.R;
import com.kakao.emoticon.cache.DataCacheWriter;
import com.kakao.emoticon.cache.Key;
import com.kakao.emoticon.cache.module.DiskCache;
import com.kakao.emoticon.cache.module.EmoticonDiskCacheFactory;
import com.kakao.emoticon.cache.module.MemoryLruCache;
import com.kakao.emoticon.cache.signature.EmoticonVersionSignature;
import com.kakao.emoticon.constant.EmoticonType;
import com.kakao.emoticon.db.model.Emoticon;
import com.kakao.emoticon.image.AnimatedItemImageLoader;
import com.kakao.emoticon.interfaces.IEmoticonConfigListener;
import com.kakao.emoticon.interfaces.IEmoticonViewLoadListener;
import com.kakao.emoticon.model.EmoticonViewParam;
import com.kakao.emoticon.net.Api;
import com.kakao.emoticon.net.request.EmoticonRequest;
import com.kakao.emoticon.net.response.ImageGetResponse;
import com.kakao.emoticon.ui.widget.EmoticonSpan;
import com.kakao.emoticon.ui.widget.EmoticonView;
import com.kakao.emoticon.util.RensaRioSoundPlay;
import com.kakao.emoticon.util.SafetyBitmapFactory;
import com.kakao.emoticon.util.StringUtils;
import com.kakao.network.NetworkTask;
import com.kakao.util.helper.log.Logger;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public enum EmoticonDownloadManager {
    /**
     * The single enum instance, so the executors and the disk cache factory are shared by every
     * caller in the process.
     */
    INSTANCE;

    /**
     * Three worker threads for full emoticons, thumbnails and downloadEmoticon, so up to three of
     * these loads run at once.
     */
    private final ExecutorService service = Executors.newFixedThreadPool(3);
    /**
     * One thread for icon, title and path loads, so these run one after another in submission
     * order.
     */
    private final ExecutorService iconService = Executors.newFixedThreadPool(1);
    /**
     * One thread for config checks, so queued checks run one at a time. A check queued behind a
     * successful fetch finds the config valid and completes without requesting it again.
     */
    private final ExecutorService configService = Executors.newFixedThreadPool(1);

    /**
     * A shared, mutable factory whose item id is set right before each build. This is why every
     * use goes through buildDiskCache.
     */
    private final EmoticonDiskCacheFactory diskCacheFactory = new EmoticonDiskCacheFactory();

    // Sets the item id and builds the cache as one step, so concurrent loads cannot interleave.
    private DiskCache buildDiskCache(String itemId) {
        synchronized (diskCacheFactory) {
            diskCacheFactory.setItemId(itemId);
            return diskCacheFactory.build();
        }
    }

    /**
     * Runs on configService and completes at once when the config is already valid. The listener
     * callbacks run on the config thread, so any retry they trigger is submitted from there.
     */
    private void executeEmoticonConfig(final IEmoticonConfigListener configListener) {

        configService.execute(new Runnable() {
            @Override
            public void run() {
                if (EmoticonManager.INSTANCE.isValidEmoticonConfig()) {
                    configListener.onComplete();
                } else {
                    EmoticonManager.INSTANCE.requestEmoticonConfig();
                    // Validity is checked again after the request, and only this second check
                    // decides between onFailed and onComplete.
                    if(!EmoticonManager.INSTANCE.isValidEmoticonConfig()) {
                        configListener.onFailed();
                        return;
                    }
                    configListener.onComplete();
                }
            }
        });
    }

    /**
     * Shows the 'on' icon of an item. A null view is ignored, and a null item clears the image
     * synchronously on the calling thread. Otherwise the load runs on iconService with the cache
     * allowed.
     */
    public final void setOnEmoticonIcon(final ImageView view, final Emoticon item, final IEmoticonViewLoadListener listener) {
        if (view == null) return;
        if (item == null) {
            view.setImageDrawable(null);
            return;
        }

        EmoticonLoadParam param = new EmoticonLoadParam(item);
        executeLoadIconView(false, view, param, true, listener);
    }

    /**
     * forceDownload is false on the first call and true only on the retry after a config fetch.
     * The flag both skips the cache check and stops a second config request, so a retry can fail
     * but cannot request the config again. isOnUrl picks the on or off icon for both the cache key
     * and the download URL.
     */
    private void executeLoadIconView(final boolean forceDownload, final ImageView view, final EmoticonLoadParam param, final boolean isOnUrl, final IEmoticonViewLoadListener listener) {
        iconService.execute(new EmoticonDownloadRunnable() {

            @Override
            public void onLoadFailed() {
                drawRes(view, R.drawable.emoticon_not_found);

                if (listener != null) {
                    listener.onLoadFailed();
                }
            }

            @Override
            public void run() {
                try {
                    if (!forceDownload) {
                        // A memory or disk hit has already handed the bitmap to drawThumb, which
                        // posts it and tells the listener, so nothing more runs here.
                        if (loadCacheView(isOnUrl ? LoadType.ICON_ON : LoadType.ICON_OFF, param, view, listener)) {
                            return;
                        }
                    }

                    // Shown while the download runs; loadIconView posts the real bitmap over it on
                    // success.
                    drawRes(view, R.drawable.emoticon_not_found);

                    // The icon URLs come from the config, so a download is attempted only while
                    // the config is valid.
                    if(EmoticonManager.INSTANCE.isValidEmoticonConfig()) {
                        loadIconView(param, isOnUrl, view, listener);
                    } else {
                        if (!forceDownload) {
                            executeEmoticonConfig(new IEmoticonConfigListener() {
                                @Override
                                public void onComplete() {
                                    // Resubmits the whole load with forceDownload true, so the
                                    // cache that just missed is not read again.
                                    executeLoadIconView(true, view, param, isOnUrl, listener);
                                }

                                @Override
                                public void onFailed() {
                                    onLoadFailed();
                                }
                            });
                        } else {
                            onLoadFailed();
                        }
                    }
                } catch (Exception e) {
                    Logger.e(e);
                    onLoadFailed();
                }

            }
        });
    }

    /**
     * Same as setOnEmoticonIcon but for the 'off' icon, which has its own cache key and config
     * URL.
     */
    public final void setOffEmoticonIcon(final ImageView view, final Emoticon item, final IEmoticonViewLoadListener listener) {
        if (view == null) return;
        if (item == null) {
            view.setImageDrawable(null);
            return;
        }

        EmoticonLoadParam param = new EmoticonLoadParam(item);
        executeLoadIconView(false, view, param, false, listener);
    }

    /**
     * Follows the same cache, placeholder and config-retry sequence as executeLoadIconView, for
     * the title image keyed by LoadType.Title.
     */
    private void executeLoadTitleView(final boolean forceDownload, final ImageView view, final EmoticonLoadParam param, final IEmoticonViewLoadListener listener) {
        iconService.execute(new EmoticonDownloadRunnable() {

            @Override
            public void onLoadFailed() {
                drawRes(view, R.drawable.emoticon_not_found);

                if (listener != null) {
                    listener.onLoadFailed();
                }
            }

            @Override
            public void run() {
                try {
                    if (!forceDownload) {
                        if (loadCacheView(LoadType.Title, param, view, listener)) {
                            return;
                        }
                    }

                    drawRes(view, R.drawable.emoticon_not_found);

                    if(EmoticonManager.INSTANCE.isValidEmoticonConfig()) {
                        loadTitleView(param, view, listener);
                    } else {
                        if (!forceDownload) {
                            executeEmoticonConfig(new IEmoticonConfigListener() {
                                @Override
                                public void onComplete() {
                                    executeLoadTitleView(true, view, param, listener);
                                }

                                @Override
                                public void onFailed() {
                                    onLoadFailed();
                                }
                            });
                        } else {
                            onLoadFailed();
                        }
                    }
                } catch (Exception e) {
                    Logger.e(e);
                    onLoadFailed();
                }
            }
        });
    }

    /**
     * Shows an item's title image. A null view is ignored, a null item clears the image on the
     * calling thread, and otherwise the load is queued on iconService.
     */
    public final void setTitleView(final ImageView view, final Emoticon item, final IEmoticonViewLoadListener listener) {
        if (view == null) return;
        if (item == null) {
            view.setImageDrawable(null);
            return;
        }

        EmoticonLoadParam param = new EmoticonLoadParam(item);
        executeLoadTitleView(false, view, param, listener);
    }


    /**
     * Loads an image from a URL given as is, so no emoticon config is needed. Unlike the other
     * setters, a null view or empty path reports failure to the listener, and a failed load draws
     * no placeholder.
     */
    public final void setPathView(final ImageView view, final String path, final IEmoticonViewLoadListener listener) {
        if (view == null || TextUtils.isEmpty(path)) {
            if (listener != null) {
                listener.onLoadFailed();
            }
            return;
        }

        iconService.execute(new EmoticonDownloadRunnable() {
            @Override
            public void onLoadFailed() {
                if (listener != null) {
                    listener.onLoadFailed();
                }
            }

            @Override
            public void run() {
                try {
                    loadPathView(path, view, listener);
                } catch (Exception e) {
                    Logger.e(e);
                    onLoadFailed();
                }
            }
        });
    }


    public final void setThumbnailView(final EmoticonView view, final EmoticonViewParam sendingFormat, final IEmoticonViewLoadListener listener) {
        if (view == null) return;

        if (sendingFormat == null) {
            view.setImageDrawable(null);
            return;
        }

        // A non-blank thumbnail URL selects the deprecated loader keyed by that URL. Otherwise the
        // URL is built from the config by item and resource id.
        if (StringUtils.isNotBlank(sendingFormat.getThumUrl())) {
            service.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        loadOldEmotThumbView(sendingFormat, view, listener);
                    } catch (Exception e) {
                        Logger.e(e);

                        // Uses the padded not-found image, as thumbnail loads do on every failure
                        // path.
                        drawRes(view, R.drawable.emoticon_not_found_padding);

                        if (listener != null) {
                            listener.onLoadFailed();
                        }
                    }
                }
            });
        } else {
            EmoticonLoadParam param = new EmoticonLoadParam(sendingFormat);
            executeLoadEmotThumbView(false, param, view, listener);
        }
    }

    /**
     * Follows the cache, placeholder and config-retry sequence of executeLoadIconView, but on the
     * three-thread pool, with the Thumb key and the padded placeholder.
     */
    private void executeLoadEmotThumbView(final boolean forceDownload, final EmoticonLoadParam param, final ImageView view, final IEmoticonViewLoadListener listener) {
        service.execute(new EmoticonDownloadRunnable() {
            @Override
            public void onLoadFailed() {
                drawRes(view, R.drawable.emoticon_not_found_padding);

                if (listener != null) {
                    listener.onLoadFailed();
                }
            }

            @Override
            public void run() {
                try {
                    if (!forceDownload) {
                        if (loadCacheView(LoadType.Thumb, param, view, listener)) {
                            return;
                        }
                    }

                    drawRes(view, R.drawable.emoticon_not_found_padding);

                    if(EmoticonManager.INSTANCE.isValidEmoticonConfig()) {
                        loadEmotThumbView(param, view, listener);
                        return;
                    } else {
                        if (!forceDownload) {
                            executeEmoticonConfig(new IEmoticonConfigListener() {
                                @Override
                                public void onComplete() {
                                    // The retry skips the cache and cannot request the config a
                                    // second time.
                                    executeLoadEmotThumbView(true, param, view, listener);
                                }

                                @Override
                                public void onFailed() {
                                    onLoadFailed();
                                }
                            });
                        } else {
                            onLoadFailed();
                        }
                    }
                } catch (Exception e) {
                    Logger.e(e);
                    onLoadFailed();
                }

            }
        });
    }

    /**
     * Loads the full emoticon into the view. A non-blank image URL selects the deprecated loader,
     * which decodes a still bitmap only. Otherwise executeLoadEmoticonView handles animation and
     * sound according to the emoticon type.
     */
    public final void setEmoticonView(final b view, final EmoticonViewParam sendingFormat, final IEmoticonViewLoadListener listener) {
        if (view == null) return;

        if (sendingFormat == null) {
            view.setImageDrawable(null);
            return;
        }

        if (StringUtils.isNotBlank(sendingFormat.getImageUrl())) {
            service.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        loadOldEmoticonView(sendingFormat, view, listener);
                    } catch (Exception e) {
                        Logger.e(e);

                        // drawLoading sets a not-found background and stops any running animation
                        // on the view.
                        drawLoading(view);

                        if (listener != null) {
                            listener.onLoadFailed();
                        }
                    }
                }
            });
        } else {
            EmoticonLoadParam param = new EmoticonLoadParam(sendingFormat);
            executeLoadEmoticonView(false, param, view, listener);
        }
    }

    /**
     * Fetches the emoticon file into the disk cache without drawing anything; the listener gets
     * onLoadComplete once a file path is obtained. A null param reports failure at once on the
     * calling thread.
     */
    public final void downloadEmoticon(final EmoticonViewParam viewParam, final IEmoticonViewLoadListener listener) {
        if (viewParam == null) {
            if (listener != null) {
                listener.onLoadFailed();
            }
            return;
        }

        executeLoadEmoticon(viewParam, listener);
    }

    /**
     * There is no forceDownload flag here. After a config fetch the method resubmits itself
     * unchanged, so the disk cache is read again on the retry.
     */
    private void executeLoadEmoticon(final EmoticonViewParam viewParam, final IEmoticonViewLoadListener listener) {
        final EmoticonLoadParam loadParam = new EmoticonLoadParam(viewParam);

        service.execute(new EmoticonDownloadRunnable() {
            @Override
            public void onLoadFailed() {
                if (listener != null) {
                    listener.onLoadFailed();
                }
            }

            // The path is not passed on; the listener only learns, on this worker thread, that the
            // file is ready.
            void onResult(String emotFilePath) {
                if (listener != null) {
                    listener.onLoadComplete();
                }
            }

            @Override
            public void run() {
                try {
                    String emotFilePath = loadEmoticonCache(loadParam, listener);
                    // A cached file needs no config, so an invalid config does not block
                    // completion.
                    if (!EmoticonManager.INSTANCE.isValidEmoticonConfig() && StringUtils.isNotBlank(emotFilePath)) {
                        onResult(emotFilePath);
                        return;
                    }
                    // loadEmoticon reads the disk cache again and downloads only on a miss, so
                    // with a valid config a cached file also completes without network use.
                    if (EmoticonManager.INSTANCE.isValidEmoticonConfig()) {
                        emotFilePath = loadEmoticon(loadParam, listener);
                        onResult(emotFilePath);
                        return;
                    } else {
                        // Config failure ends in onLoadFailed; success starts a fresh load from
                        // the cache check.
                        executeEmoticonConfig(new IEmoticonConfigListener() {
                            @Override
                            public void onComplete() {
                                executeLoadEmoticon(viewParam, listener);
                            }

                            @Override
                            public void onFailed() {
                                onLoadFailed();
                            }
                        });
                        return;
                    }
                } catch (Exception e) {
                    Logger.e(e);
                    onLoadFailed();
                }

            }
        });
    }

    /**
     * Cache-first load of a full emoticon into the view. For sound types a hit needs both the
     * image file and the sound file on disk. A miss goes to loadEmoticonView with the same config
     * retry as the other loaders.
     */
    private void executeLoadEmoticonView(final boolean forceDownload, final EmoticonLoadParam loadParam, final b view, final IEmoticonViewLoadListener listener) {
        service.execute(new EmoticonDownloadRunnable() {
            @Override
            public void onLoadFailed() {
                drawLoading(view);
                if (listener != null) {
                    listener.onLoadFailed();
                }
            }

            // Runs on the main thread via the handler. The emoticon type picks the decoder: a
            // still bitmap for STICKER, the animated loader with GIF for EMOTICON types and with
            // WEBP for STICKER_ANI types. Other types only get the background reset.
            void onResult(final String emotFilePath) {

                Handler mainHandler = KakaoEmoticon.getMainHandler();

                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Clears the background that drawLoading or an earlier failed load may
                            // have left.
                            view.setBackgroundResource(0);

                            switch (loadParam.getEmoticonType()) {

                                case STICKER:
                                    // A still sticker clears the sound settings and any animated
                                    // image, so a reused view stops showing the previous item.
                                    Bitmap bitmap = SafetyBitmapFactory.decodeFile(emotFilePath);
                                    view.setPlayMethod(null);
                                    view.setSoundPath(null);
                                    view.setAnimatedImage(null);
                                    view.setImageBitmap(bitmap);
                                    break;

                                // types without sound clear the player, then fall through to load the image
                                case EMOTICON:
                                    view.setPlayMethod(null);
                                    view.setSoundPath(null);
                                case EMOTICON_SOUND:
                                    AnimatedItemImageLoader.INSTANCE.loadImage(view, emotFilePath, a_2.a_3.GIF, false);
                                    break;

                                case STICKER_ANI:
                                    view.setPlayMethod(null);
                                    view.setSoundPath(null);
                                case STICKER_ANI_SOUND:
                                    AnimatedItemImageLoader.INSTANCE.loadImage(view, emotFilePath, a_2.a_3.WEBP, false);
                                    break;
                                default:
                                    break;
                            }

                            // Sound plays only when an EmoticonView or EmoticonSpan asks for auto
                            // play. The sound path was already set on the view by loadSoundCache
                            // or loadEmoticonView before onResult ran.
                            if (view instanceof EmoticonView && ((EmoticonView) view).isAutoSoundPlay()) {
                                view.playSoundIfSoundEmoticon();
                            } else if (view instanceof EmoticonSpan && ((EmoticonSpan) view).isAutoSoundPlay()) {
                                view.playSoundIfSoundEmoticon();
                            }

                            if (listener != null) {
                                listener.onLoadComplete();
                            }
                        } catch (Exception e) {
                            if (listener != null) {
                                listener.onLoadFailed();
                            }
                        }
                    }
                });
            }

            @Override
            public void run() {
                try {
                    String emotFilePath;
                    if (!forceDownload) {
                        // Returns null on a disk miss; this overload adds only a null check on the
                        // view.
                        emotFilePath = loadEmoticonCache(loadParam, view, listener);
                        if (isSoundCon(loadParam)) {
                            // Besides returning whether the sound file is cached, this attaches
                            // the sound player to the view, or clears it, before anything is
                            // drawn.
                            boolean isValidSoundPath = loadSoundCache(loadParam, view);
                            if (StringUtils.isNotBlank(emotFilePath) && isValidSoundPath) {
                                onResult(emotFilePath);
                                return;
                            }
                        } else {
                            if (StringUtils.isNotBlank(emotFilePath)) {
                                onResult(emotFilePath);
                                return;
                            }
                        }
                    }

                    // Reached on a miss or on the forced retry. loadEmoticonView downloads
                    // whichever of the image and sound files is absent.
                    if(EmoticonManager.INSTANCE.isValidEmoticonConfig()) {
                        emotFilePath = loadEmoticonView(loadParam, view, listener);
                        onResult(emotFilePath);
                        return;
                    } else {
                        if (!forceDownload) {
                            executeEmoticonConfig(new IEmoticonConfigListener() {
                                @Override
                                public void onComplete() {
                                    executeLoadEmoticonView(true, loadParam, view, listener);
                                }

                                @Override
                                public void onFailed() {
                                    onLoadFailed();
                                }
                            });
                        } else {
                            onLoadFailed();
                        }
                    }
                } catch (Exception e) {
                    Logger.e(e);
                    onLoadFailed();
                }

            }
        });
    }

    /**
     * Marks a failed load on the main thread. An EmoticonView tagged "EmoticonPreview" gets the
     * unpadded not-found background and every other view gets the padded one, then the animation
     * is stopped.
     */
    private void drawLoading(final b view) {
        if (view == null) return;

        Handler mainHandler = KakaoEmoticon.getMainHandler();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (view instanceof EmoticonView && ((EmoticonView) view).getTag() != null && "EmoticonPreview".equals(((EmoticonView) view).getTag())) {
                    view.setBackgroundResource(R.drawable.emoticon_not_found);
                } else {
                    view.setBackgroundResource(R.drawable.emoticon_not_found_padding);
                }
                view.stopAnimation();
            }
        });
    }

    /**
     * Downloads the title image without reading the cache, since callers reach it only after a
     * miss or on a forced retry. The bytes go into the memory and disk caches, and then the
     * decoded bitmap is posted to the view.
     */
    private void loadTitleView(EmoticonLoadParam param, final ImageView view, final IEmoticonViewLoadListener listener) throws EmoticonDownloadException, ImageGetResponse.DownloadFailException, UnsupportedEncodingException, ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException, MalformedURLException, ProtocolException {
        if (param == null) throw new EmoticonDownloadException("emoticonLoadParam is null.");
        // buildDiskCache selects the disk cache for this item.
        DiskCache diskCache = buildDiskCache(param.getEmoticonId());
        if (diskCache == null) throw new EmoticonDownloadException("diskCache is null.");

        {
            // This is the same key that loadCacheView builds for LoadType.Title, so the next load
            // of this title hits the cache.
            String cacheKey = LoadType.Title.getKey(param);
            EmoticonVersionSignature signature = new EmoticonVersionSignature(cacheKey, param.getVersion());

            // getTitleUrl reads the emoticon config, and callers check that it is valid before
            // calling.
            byte[] data = Api.downloadItem(EmoticonManager.INSTANCE.getEmoticonConfig().getTitleUrl(param.getEmoticonId())).getData();

            if (data == null) throw new EmoticonDownloadException("data is null.");

            // The bytes are stored before decoding, so they stay cached even if decoding below
            // fails.
            MemoryLruCache.INSTANCE.addToMemoryCache(signature, data);

            ByteArrayInputStream dataStream = new ByteArrayInputStream(data);

            diskCache.put(signature, new DataCacheWriter(dataStream));

            final Bitmap bit = SafetyBitmapFactory.decodeByteArray(data, 0, data.length);

            if (bit == null) {
                throw new EmoticonDownloadException("bitmap is null.");
            }

            Handler mainHandler = KakaoEmoticon.getMainHandler();

            mainHandler.post(new Runnable() {
                public void run() {
                    view.setImageBitmap(bit);
                    if (listener != null) {
                        listener.onLoadComplete();
                    }
                }
            });
        }
    }

    /**
     * Memory, then disk, then network lookup for a URL given as is. Every path shares the disk
     * cache built for item id "setting" and is keyed by the URL with version 0, so while an entry
     * exists the same URL is served from cache.
     */
    private void loadPathView(final String path, final ImageView view, final IEmoticonViewLoadListener listener) throws EmoticonDownloadException, IOException {
        if (path == null || view == null) {
            throw new EmoticonDownloadException("load param is null");
        }
        DiskCache diskCache = buildDiskCache("setting");
        if (diskCache == null) throw new EmoticonDownloadException("diskCache is null.");

        // The version is fixed at 0, so the URL alone tells entries apart.
        EmoticonVersionSignature signature = new EmoticonVersionSignature(path, 0);

        final byte[] memData = MemoryLruCache.INSTANCE.getFromMemCache(signature);
        if (memData != null) {
            Handler mainHandler = KakaoEmoticon.getMainHandler();

            mainHandler.post(new Runnable() {
                public void run() {
                    // This branch decodes on the main thread, unlike the fresh download below,
                    // which decodes on the worker.
                    view.setImageBitmap(SafetyBitmapFactory.decodeByteArray(memData, 0, memData.length));
                    if (listener != null) {
                        listener.onLoadComplete();
                    }
                }
            });
            return;
        }

        final File diskFile = diskCache.get(signature);
        if (diskFile != null) {
            Handler mainHandler = KakaoEmoticon.getMainHandler();

            mainHandler.post(new Runnable() {
                public void run() {
                    view.setImageBitmap(SafetyBitmapFactory.decodeFile(diskFile.getAbsolutePath()));
                    if (listener != null) {
                        listener.onLoadComplete();
                    }
                }
            });
            // Promotes the disk copy into memory after posting the draw, so the next call for this
            // path stops at the memory branch.
            MemoryLruCache.INSTANCE.addToMemoryCache(signature, fileToByteArray(diskFile));
        } else {
            byte[] data;
            {

                // A plain GET to the path itself, rather than to a config-derived URL as the other
                // loaders use.
                NetworkTask task = new NetworkTask();
                data = task.request(new EmoticonRequest() {

                    @Override
                    public String getUrl() {
                        return path;
                    }

                    @Override
                    public String getMethod() {
                        return "GET";
                    }
                }).getData();
            }
            // An empty response becomes an exception, which setPathView turns into onLoadFailed.
            if (data == null) throw new EmoticonDownloadException("data is null.");

            MemoryLruCache.INSTANCE.addToMemoryCache(signature, data);

            ByteArrayInputStream dataStream = new ByteArrayInputStream(data);

            diskCache.put(signature, new DataCacheWriter(dataStream));

            final Bitmap bit = SafetyBitmapFactory.decodeByteArray(data, 0, data.length);

            if (bit == null) {
                throw new EmoticonDownloadException("bitmap is null.");
            }

            Handler mainHandler = KakaoEmoticon.getMainHandler();

            mainHandler.post(new Runnable() {
                public void run() {
                    view.setImageBitmap(bit);
                    if (listener != null) {
                        listener.onLoadComplete();
                    }
                }
            });
        }
    }

    /**
     * Downloads the on or off icon without reading the cache, stores the bytes in both caches and
     * posts the decoded bitmap. The callers reach it only after a cache miss or on a forced retry.
     */
    private void loadIconView(EmoticonLoadParam param, boolean isOnUrl, final ImageView view, final IEmoticonViewLoadListener listener) throws EmoticonDownloadException, ImageGetResponse.DownloadFailException, UnsupportedEncodingException, ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException, MalformedURLException, ProtocolException {
        DiskCache diskCache = buildDiskCache(param.getEmoticonId());
        if (diskCache == null) throw new EmoticonDownloadException("diskCache is null.");

        {
            // The key must match the one loadCacheView builds for the same isOnUrl choice, or
            // cached icons would never be found.
            String cacheKey = (isOnUrl ? LoadType.ICON_ON : LoadType.ICON_OFF).getKey(param);
            EmoticonVersionSignature signature = new EmoticonVersionSignature(cacheKey, param.getVersion());

            // isOnUrl chooses between the config's on and off URLs, matching the key chosen above.
            byte[] data = Api.downloadItem(isOnUrl ? EmoticonManager.INSTANCE.getEmoticonConfig().getOnUrl(param.getEmoticonId()) : EmoticonManager.INSTANCE.getEmoticonConfig().getOffUrl(param.getEmoticonId())).getData();

            if (data == null) throw new EmoticonDownloadException("data is null.");

            MemoryLruCache.INSTANCE.addToMemoryCache(signature, data);

            ByteArrayInputStream dataStream = new ByteArrayInputStream(data);

            diskCache.put(signature, new DataCacheWriter(dataStream));

            final Bitmap bit = SafetyBitmapFactory.decodeByteArray(data, 0, data.length);

            if (bit == null) throw new EmoticonDownloadException("bitmap is null.");

            Handler mainHandler = KakaoEmoticon.getMainHandler();

            mainHandler.post(new Runnable() {
                public void run() {
                    view.setImageBitmap(bit);
                    if (listener != null) {
                        listener.onLoadComplete();
                    }
                }
            });
        }
    }

    /**
     * Thumbnail loader for params that carry their own URL. That URL, with the param's version, is
     * the cache key, so the method does its own memory and disk lookup instead of using
     * loadCacheView.
     */
    @Deprecated
    private void loadOldEmotThumbView(EmoticonViewParam emoticonSendingFormat, final ImageView view, final IEmoticonViewLoadListener listener) throws EmoticonDownloadException, ImageGetResponse.DownloadFailException, IOException, ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        if (emoticonSendingFormat == null) throw new EmoticonDownloadException("emoticonSendingFormat is null.");

        DiskCache diskCache = buildDiskCache(emoticonSendingFormat.getEmoticonId());
        if (diskCache == null) throw new EmoticonDownloadException("diskCache is null.");

        final int emoticonVersion = emoticonSendingFormat.getEmoticonVersion();
        String thumbnailUrl = emoticonSendingFormat.getThumUrl();

        EmoticonVersionSignature key = new EmoticonVersionSignature(thumbnailUrl, emoticonVersion);

        final byte[] memData = MemoryLruCache.INSTANCE.getFromMemCache(key);
        if (memData != null) {
            drawThumb(view, SafetyBitmapFactory.decodeByteArray(memData, 0, memData.length), listener);
            return;
        }

        final File diskFile = diskCache.get(key);
        if (diskFile != null) {
            drawThumb(view, SafetyBitmapFactory.decodeFile(diskFile.getAbsolutePath()), listener);
            // Copies the disk entry into memory so the next call returns from the memory branch.
            MemoryLruCache.INSTANCE.addToMemoryCache(key, fileToByteArray(diskFile));
        } else {
            byte[] data;
            {
                data = Api.downloadItem(thumbnailUrl).getData();
            }
            if (data == null) throw new EmoticonDownloadException("data is null.");

            MemoryLruCache.INSTANCE.addToMemoryCache(key, data);

            ByteArrayInputStream dataStream = new ByteArrayInputStream(data);

            diskCache.put(key, new DataCacheWriter(dataStream));

            final Bitmap bit = SafetyBitmapFactory.decodeByteArray(data, 0, data.length);

            if (bit == null) {
                throw new EmoticonDownloadException("bitmap is null.");
            }

            Handler mainHandler = KakaoEmoticon.getMainHandler();

            mainHandler.post(new Runnable() {
                public void run() {
                    // Clears the padded placeholder background before showing the bitmap.
                    view.setBackgroundResource(0);
                    view.setImageBitmap(bit);
                    if (listener != null) {
                        listener.onLoadComplete();
                    }
                }
            });
        }
    }

    /**
     * Returns true when a cached image was handed to drawThumb, and false when both caches miss or
     * a cached copy could not be used. OutOfMemoryError is rethrown. Every throwable, including
     * the checked EmoticonDownloadException for a null param, leaves unchecked through sneakyThrow
     * to the caller's catch.
     */
    private boolean loadCacheView(final LoadType loadType, final EmoticonLoadParam param, ImageView view, IEmoticonViewLoadListener listener) {
        try {
            if (param == null) throw new EmoticonDownloadException("emoticonLoadParam is null.");
            DiskCache diskCache = buildDiskCache(param.getEmoticonId());
            if (diskCache == null) throw new EmoticonDownloadException("diskCache is null.");

            String cacheKey = loadType.getKey(param);
            EmoticonVersionSignature signature = new EmoticonVersionSignature(cacheKey, param.getVersion());

            final byte[] memData = MemoryLruCache.INSTANCE.getFromMemCache(signature);
            if (memData != null) {
                try {
                    // A null bitmap still returns true here; drawThumb then reports onLoadFailed
                    // instead of drawing.
                    drawThumb(view, SafetyBitmapFactory.decodeByteArray(memData, 0, memData.length), listener);
                    return true;
                } catch (OutOfMemoryError E) {
                    throw E;
                } catch (Exception e) {
                    // A memory entry that fails to decode returns false at once, without reading
                    // the disk cache.
                    return false;
                }
            }

            final File diskFile = diskCache.get(signature);
            if (diskFile != null) {
                try {
                    drawThumb(view, SafetyBitmapFactory.decodeFile(diskFile.getAbsolutePath()), listener);
                    // Copies the file into the memory cache so the next call stops at the memory
                    // branch.
                    MemoryLruCache.INSTANCE.addToMemoryCache(signature, fileToByteArray(diskFile));
                    return true;
                } catch (OutOfMemoryError E) {
                    throw E;
                } catch (Exception e) {
                    // Removes the disk entry that could not be used, then falls through to return
                    // false so the caller downloads a fresh copy.
                    diskCache.delete(signature);
                }
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }

        return false;
    }

    /**
     * Returns true and attaches RensaRioSoundPlay to the view only when the sound file exists
     * on disk; otherwise it clears the view's sound settings. Calling it for a type without sound
     * throws.
     */
    private boolean loadSoundCache(EmoticonLoadParam param, b emoticonView) throws EmoticonDownloadException {
        if (emoticonView == null) throw new EmoticonDownloadException("emoticonView is null.");
        if (param == null) throw new EmoticonDownloadException("emoticonLoadParam is null.");
        if (!isSoundCon(param)) throw new EmoticonDownloadException("this type does not support sound.");

        DiskCache diskCache = buildDiskCache(param.getEmoticonId());
        if (diskCache == null) throw new EmoticonDownloadException("diskCache is null.");


        String cacheKey = LoadType.SOUND.getKey(param);
        EmoticonVersionSignature signature = new EmoticonVersionSignature(cacheKey, param.getVersion());

        File soundFile = diskCache.get(signature);
        // Both a cache entry and the file existing on disk are required before sound is attached.
        if (soundFile != null && soundFile.exists()) {
            emoticonView.setPlayMethod(RensaRioSoundPlay.INSTANCE);
            emoticonView.setSoundPath(soundFile.getPath());
            return true;
        }

        emoticonView.setPlayMethod(null);
        emoticonView.setSoundPath(null);
        return false;
    }

    /**
     * True only for EMOTICON_SOUND and STICKER_ANI_SOUND; a null param counts as no sound.
     */
    private boolean isSoundCon(EmoticonLoadParam param) {
        boolean isSoundCon = false;
        if (param == null) {
            isSoundCon = false;
        } else if (param.getEmoticonType() == EmoticonType.EMOTICON_SOUND ||
                param.getEmoticonType() == EmoticonType.STICKER_ANI_SOUND) {
            isSoundCon = true;
        }
        return isSoundCon;
    }

    /**
     * Synchronous check on the calling thread that is true when the disk cache returns an entry
     * for this param's emoticon image. The sound file and the memory cache are not checked.
     */
    public final boolean isCachedItem(final EmoticonViewParam viewParam) throws EmoticonDownloadException {
        if (viewParam == null) throw new EmoticonDownloadException("emoticonLoadParam is null.");
        DiskCache diskCache = buildDiskCache(viewParam.getEmoticonId());
        if (diskCache == null) throw new EmoticonDownloadException("diskCache is null.");
        EmoticonLoadParam loadParam = new EmoticonLoadParam(viewParam);
        String cacheKey = LoadType.Emoticon.getKey(loadParam);
        EmoticonVersionSignature signature = new EmoticonVersionSignature(cacheKey, loadParam.getVersion());
        File emotFile = diskCache.get(signature);
        return emotFile != null;
    }

    /**
     * Disk-only lookup that returns the absolute path of the cached image, or null on a miss.
     */
    private String loadEmoticonCache(EmoticonLoadParam param, IEmoticonViewLoadListener listener) throws EmoticonDownloadException {
        if (param == null) throw new EmoticonDownloadException("emoticonLoadParam is null.");
        DiskCache diskCache = buildDiskCache(param.getEmoticonId());
        if (diskCache == null) throw new EmoticonDownloadException("diskCache is null.");
        String cacheKey = LoadType.Emoticon.getKey(param);
        EmoticonVersionSignature signature = new EmoticonVersionSignature(cacheKey, param.getVersion());
        File emotFile = diskCache.get(signature);
        return emotFile == null ? null : emotFile.getAbsolutePath();
    }

    /**
     * Adds the view null check needed by executeLoadEmoticonView, then delegates.
     */
    private String loadEmoticonCache(EmoticonLoadParam param, b emoticonView, IEmoticonViewLoadListener listener) throws EmoticonDownloadException {
        if (emoticonView == null) throw new EmoticonDownloadException("emoticonView is null.");
        return loadEmoticonCache(param, listener);
    }

    /**
     * Downloads a thumbnail by config URL, fills both caches under the Thumb key and posts the
     * bitmap after clearing the placeholder background.
     */
    private void loadEmotThumbView(EmoticonLoadParam param, final ImageView view, final IEmoticonViewLoadListener listener) throws EmoticonDownloadException, ImageGetResponse.DownloadFailException, UnsupportedEncodingException, ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException, MalformedURLException, ProtocolException {
        if (param == null) throw new EmoticonDownloadException("emoticonLoadParam is null.");
        DiskCache diskCache = buildDiskCache(param.getEmoticonId());
        if (diskCache == null) throw new EmoticonDownloadException("diskCache is null.");

        {
            String cacheKey = LoadType.Thumb.getKey(param);
            EmoticonVersionSignature signature = new EmoticonVersionSignature(cacheKey, param.getVersion());

            // The thumbnail URL depends on both the item id and the resource id, matching the
            // Thumb key format.
            byte[] data = Api.downloadItem(EmoticonManager.INSTANCE.getEmoticonConfig().getThumUrl(param.getEmoticonId(), param.getResourceId())).getData();

            if (data == null) throw new EmoticonDownloadException("data is null.");

            MemoryLruCache.INSTANCE.addToMemoryCache(signature, data);

            ByteArrayInputStream dataStream = new ByteArrayInputStream(data);

            diskCache.put(signature, new DataCacheWriter(dataStream));

            final Bitmap bit = SafetyBitmapFactory.decodeByteArray(data, 0, data.length);

            if (bit == null) {
                throw new EmoticonDownloadException("bitmap is null.");
            }

            Handler mainHandler = KakaoEmoticon.getMainHandler();

            mainHandler.post(new Runnable() {
                public void run() {
                    view.setBackgroundResource(0);
                    view.setImageBitmap(bit);
                    if (listener != null) {
                        listener.onLoadComplete();
                    }
                }
            });
        }
    }

    /**
     * Loader for params that carry their own image URL. It looks up the disk cache by URL and
     * version, downloads on a miss and reads the entry back to get a file path. It skips the
     * memory cache and draws a still bitmap only, with no animation or sound.
     */
    @Deprecated
    private void loadOldEmoticonView(EmoticonViewParam param, final b view, final IEmoticonViewLoadListener listener) throws EmoticonDownloadException, ImageGetResponse.DownloadFailException, UnsupportedEncodingException, ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException, MalformedURLException, ProtocolException {
        if (view == null) throw new EmoticonDownloadException("emoticonView is null.");
        if (param == null) throw new EmoticonDownloadException("emoticonSendingFormat is null.");
        DiskCache diskCache = buildDiskCache(param.getEmoticonId());
        if (diskCache == null) throw new EmoticonDownloadException("diskCache is null.");

        {
            final int emoticonVersion = param.getEmoticonVersion();
            String downloadUrl = param.getImageUrl();

            EmoticonVersionSignature signature = new EmoticonVersionSignature(downloadUrl, emoticonVersion);

            File emotFile = diskCache.get(signature);
            if (emotFile == null) {
                byte[] data = Api.downloadItem(downloadUrl).getData();
                ByteArrayInputStream dataStream = new ByteArrayInputStream(data);
                diskCache.put(signature, new DataCacheWriter(dataStream));

                // Reads the entry back so the returned file is the one the cache wrote; a null
                // here becomes the exception below.
                emotFile = diskCache.get(signature);
            }

            if (emotFile == null) {
                throw new EmoticonDownloadException("emotFile is null.");
            }

            final String emotFilePath = emotFile.getAbsolutePath();

            Handler mainHandler = KakaoEmoticon.getMainHandler();

            mainHandler.post(new Runnable() {
                public void run() {
                    try {
                        view.setBackgroundResource(0);

                        // The decode runs on the main thread, and its errors are reported through
                        // onLoadFailed in the catch below.
                        Bitmap bit = SafetyBitmapFactory.decodeFile(emotFilePath);
                        view.setImageBitmap(bit);
                        if (listener != null) {
                            listener.onLoadComplete();
                        }
                    } catch (Exception e) {
                        if (listener != null) {
                            listener.onLoadFailed();
                        }
                    }
                }
            });

        }
    }


    /**
     * Returns the path of the emoticon image file, downloading it on a disk miss. The URL comes
     * from the config by type, item and resource id, so the config must be valid. A resource
     * marked as gone surfaces as EmoticonConfigException from downloadEmotFile.
     */
    private String loadEmoticon(EmoticonLoadParam param, IEmoticonViewLoadListener listener) throws EmoticonConfigException, EmoticonDownloadException, ImageGetResponse.DownloadFailException, UnsupportedEncodingException, ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException, MalformedURLException, ProtocolException {
        if (param == null) throw new EmoticonDownloadException("EmoticonLoadParam is null.");
        DiskCache diskCache = buildDiskCache(param.getEmoticonId());
        if (diskCache == null) throw new EmoticonDownloadException("diskCache is null.");
        {
            String cacheKey = LoadType.Emoticon.getKey(param);
            EmoticonVersionSignature emoticonSignature = new EmoticonVersionSignature(cacheKey, param.getVersion());

            File emotFile = diskCache.get(emoticonSignature);
            if (emotFile == null) {
                emotFile = downloadEmotFile(EmoticonManager.INSTANCE.getEmoticonConfig().getEmotUrl(param.getEmoticonType(), param.getEmoticonId(), param.getResourceId()), param, emoticonSignature, diskCache);
            }

            if (emotFile == null) {
                throw new EmoticonDownloadException("emotFile is null.");
            }
            return emotFile.getAbsolutePath();
        }
    }

    /**
     * Performs the same image lookup as loadEmoticon and, for the two sound types, also fetches
     * the sound file under the SOUND key. Before returning, it sets the view's play method and
     * sound path, so onResult later draws into a view whose sound state is already set.
     */
    private String loadEmoticonView(EmoticonLoadParam param, final b emoticonView, IEmoticonViewLoadListener listener) throws EmoticonConfigException, EmoticonDownloadException, ImageGetResponse.DownloadFailException, UnsupportedEncodingException, ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException, MalformedURLException, ProtocolException {
        if (emoticonView == null) throw new EmoticonDownloadException("emoticonView is null.");
        if (param == null) throw new EmoticonDownloadException("EmoticonLoadParam is null.");
        DiskCache diskCache = buildDiskCache(param.getEmoticonId());
        if (diskCache == null) throw new EmoticonDownloadException("diskCache is null.");
        File emotFile;
        {
            String cacheKey = LoadType.Emoticon.getKey(param);
            EmoticonVersionSignature emoticonSignature = new EmoticonVersionSignature(cacheKey, param.getVersion());

            emotFile = diskCache.get(emoticonSignature);
            if (emotFile == null) {
                emotFile = downloadEmotFile(EmoticonManager.INSTANCE.getEmoticonConfig().getEmotUrl(param.getEmoticonType(), param.getEmoticonId(), param.getResourceId()), param, emoticonSignature, diskCache);
            }

            if (emotFile == null) {
                throw new EmoticonDownloadException("emotFile is null.");
            }
        }

        // Stays null for types without sound, which leads to clearing the view's sound state
        // below.
        File soundFile = null;
        if (param.getEmoticonType() == EmoticonType.EMOTICON_SOUND || param.getEmoticonType() == EmoticonType.STICKER_ANI_SOUND) {
            String cacheKey = LoadType.SOUND.getKey(param);
            EmoticonVersionSignature soundSignature = new EmoticonVersionSignature(cacheKey, param.getVersion());

            soundFile = diskCache.get(soundSignature);
            if (soundFile == null) {
                soundFile = downloadEmotFile(EmoticonManager.INSTANCE.getEmoticonConfig().getSoundUrl(param.getEmoticonId(), param.getResourceId()), param, soundSignature, diskCache);
            }
        }

        // A null sound file, or one missing on disk, leaves the view without sound. An exception
        // while downloading it still fails the whole load.
        if (soundFile != null && soundFile.exists()) {
            emoticonView.setPlayMethod(RensaRioSoundPlay.INSTANCE);
            emoticonView.setSoundPath(soundFile.getPath());
        } else {
            emoticonView.setPlayMethod(null);
            emoticonView.setSoundPath(null);
        }


        return emotFile.getAbsolutePath();
    }

    /**
     * Downloads one file, writes it to the disk cache under the given signature and returns the
     * cached File. It returns null when no cache is given or the cache has no entry after the
     * write.
     */
    private File downloadEmotFile(String requestUrl, EmoticonLoadParam emoticonLoadParam, Key inputSignature, DiskCache diskCache) throws EmoticonConfigException, ImageGetResponse.DownloadFailException, UnsupportedEncodingException, ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException, MalformedURLException, ProtocolException {

        {
            ImageGetResponse resp = Api.downloadItem(requestUrl);
            // A gone resource throws before anything is written to the cache.
            if (resp.isGoneResource()) {
                throw new EmoticonConfigException("resource is gone.");
            }
            byte[] data = resp.getData();
            ByteArrayInputStream dataStream = new ByteArrayInputStream(data);
            if (diskCache != null) {
                diskCache.put(inputSignature, new DataCacheWriter(dataStream));
            }
            // The File comes from the cache lookup rather than from the write, so callers get the
            // cache's own path for the entry.
            File emotFile = diskCache == null ? null : diskCache.get(inputSignature);
            return emotFile;
        }
    }

    /**
     * Posts a drawable resource to the view on the main thread, clearing any background resource
     * first.
     */
    private void drawRes(final ImageView view, final int res) {
        if (view == null) return;

        Handler mainHandler = KakaoEmoticon.getMainHandler();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                view.setBackgroundResource(0);
                view.setImageResource(res);
            }
        });
    }

    /**
     * On the main thread, shows the bitmap and reports onLoadComplete, or reports onLoadFailed
     * when the bitmap or view is null. The caller's return value does not reflect which of these
     * happens.
     */
    private void drawThumb(final ImageView view, final Bitmap bit, final IEmoticonViewLoadListener listener) {

        Handler mainHandler = KakaoEmoticon.getMainHandler();

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (bit == null || view == null) {
                    if (listener != null) {
                        listener.onLoadFailed();
                    }
                } else {
                    view.setImageBitmap(bit);
                    if (listener != null) {
                        listener.onLoadComplete();
                    }
                }
            }
        });
    }

    /**
     * Reads the file into an array sized by file.length() cast to int, using one read call. The
     * stream is closed even when reading throws.
     */
    public final byte[] fileToByteArray(File file) throws IOException {
        byte[] result = new byte[(int) file.length()];
        InputStream inputStream = null;

        try {
            inputStream = new FileInputStream(file);
            inputStream.read(result);
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
        }

        return result;
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Kinds of cached resource. Each maps to a path under /dna/emoticon/resources/<item id>/ that
     * serves as the cache key, paired with the version in an EmoticonVersionSignature.
     */
    enum LoadType {
        Thumb(0),
        Emoticon(1),
        Title(2),
        ICON_ON(3),
        ICON_OFF(4),
        SOUND(5),
        PLAY(6);

        private int code;

        LoadType(int code) {
            this.code = code;
        }

        /**
         * Lookup by numeric code, where an unknown code returns Thumb instead of throwing. It
         * overloads the enum's built-in valueOf(String).
         */
        public static LoadType valueOf(int code) {
            for (LoadType type : LoadType.values()) {
                if (type.code == code) {
                    return type;
                }
            }
            return LoadType.Thumb;
        }

        /**
         * Builds the cache path from the param, with resource ids zero-padded to three digits.
         * Item "abc" with resource 7 and type STICKER_ANI gives
         * /dna/emoticon/resources/abc/emot_007.webp as Emoticon and
         * /dna/emoticon/resources/abc/thum_007.png as Thumb. Icon and title keys use only the item
         * id.
         */
        public final String getKey(EmoticonLoadParam param) {
            // valueOf(code) returns this same constant, because every constant has a distinct
            // code.
            switch (LoadType.valueOf(code)) {
                case ICON_ON:
                    return String.format(Locale.US, "/dna/emoticon/resources/%s/icon_on.png", param.getEmoticonId());
                case ICON_OFF:
                    return String.format(Locale.US, "/dna/emoticon/resources/%s/icon_off.png", param.getEmoticonId());
                case SOUND:
                    return String.format(Locale.US, "/dna/emoticon/resources/%s/sound_%03d.mp3", param.getEmoticonId(), param.getResourceId());
                case PLAY:
                    return String.format(Locale.US, "/dna/emoticon/resources/%s/file_%03d.scon", param.getEmoticonId(), param.getResourceId());
                case Title:
                    return String.format(Locale.US, "/dna/emoticon/resources/%s/title.png", param.getEmoticonId());
                case Emoticon:
                    String ext;
                    // The extension follows the format onResult draws the type with: gif for
                    // EMOTICON types, webp for STICKER_ANI types and png otherwise.
                    switch (param.getEmoticonType()) {
                        case EMOTICON:
                        case EMOTICON_SOUND:
                            ext = "gif";
                            break;
                        case STICKER_ANI:
                        case STICKER_ANI_SOUND:
                            ext = "webp";
                            break;
                        default:
                            ext = "png";
                            break;
                    }

                    return String.format(Locale.US, "/dna/emoticon/resources/%s/emot_%03d.%s", param.getEmoticonId(), param.getResourceId(), ext);
                case Thumb:
                    return String.format(Locale.US, "/dna/emoticon/resources/%s/thum_%03d.png", param.getEmoticonId(), param.getResourceId());
            }
            // Reached only if a constant lacked a case; all seven listed constants return above.
            return null;
        }
    }

    /**
     * Thrown for null params or views, missing disk caches, empty downloads and undecodable
     * bitmaps. The runnables turn it into onLoadFailed.
     */
    static class EmoticonDownloadException extends Exception {
        EmoticonDownloadException(String detailMessage) {
            super(detailMessage);
        }
    }

    /**
     * Thrown by downloadEmotFile when the response marks the resource as gone.
     */
    static class EmoticonConfigException extends Exception {
        EmoticonConfigException(String detailMessage) {
            super(detailMessage);
        }
    }

    /**
     * Snapshot, in final fields, of the values the loaders and LoadType.getKey need. Params built
     * from an Emoticon go only to the icon and title loaders, whose keys ignore the resource id.
     */
    class EmoticonLoadParam {
        final EmoticonType emoticonType;
        final String emoticonId;
        final int resourceId;
        final int version;

        EmoticonLoadParam(Emoticon emoticon) {
            this.emoticonType = emoticon.getType();
            this.emoticonId = emoticon.getItemId();
            // -1 stands for no resource here; the icon and title keys built from this param do not
            // use it.
            this.resourceId = -1;
            this.version = emoticon.getVersion();
        }

        /**
         * Carries the resource id of a single emoticon, which the Emoticon, Thumb and SOUND keys
         * format as three digits.
         */
        EmoticonLoadParam(EmoticonViewParam viewParam) {
            this.emoticonType = viewParam.getEmoticonType();
            this.emoticonId = viewParam.getEmoticonId();
            this.resourceId = viewParam.getResourceId();
            this.version = viewParam.getEmoticonVersion();
        }

        EmoticonType getEmoticonType() {
            return emoticonType;
        }

        String getEmoticonId() {
            return emoticonId;
        }

        int getResourceId() {
            return resourceId;
        }

        public int getVersion() {
            return version;
        }
    }

    /**
     * A Runnable with a failure hook, so the config listener created inside run() can call back
     * into the same runnable's failure handling.
     */
    interface EmoticonDownloadRunnable extends Runnable {
        void onLoadFailed();
    }
}
