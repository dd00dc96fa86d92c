/*
 * Declares a suspending download of a sticker item that resumes with a File.
 */
package com.kakao.ricotta.filter.sticker;

import java.io.File;

import kotlin.coroutines.Continuation;

/**
 * Callbacks for downloading sticker item.
 */
public interface StickerItemDownloader {

    Object download(
            StickerItem item, Continuation<? super File> continuation);

}
