/*
 * Fans sticker items out to five concurrent download workers and gathers their outcomes into one
 * completion channel. The coordinator selects between incoming references and worker results. It
 * passes already-downloaded items straight through, skips ids already in flight, and forwards each
 * result. Workers take items from the rendezvous locations channel, download them, store the local
 * path, and trim recent usage beyond 100 entries.
 */
package com.kakao.ricotta.filter.sticker

import lib.app.logging.Logger2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.launch
import kotlinx.coroutines.selects.select

fun CoroutineScope.launchStickerItemDownloader(stickerItemDownloader: StickerItemDownloader,
                                               stickerRepository: StickerRepository,
                                               references: ReceiveChannel<StickerItem>,
                                               completion: SendChannel<Pair<Boolean, StickerItem>>
): Job = launch {
    val locations = Channel<StickerItem>()
    // Unlimited capacity means a worker's send never suspends; otherwise workers waiting on
    // results and the coordinator waiting on locations.send could block each other.
    val results = Channel<Pair<Boolean, StickerItem>>(Channel.UNLIMITED)

    // All five workers read the same locations channel, so at most five downloads run at once.
    repeat(5) {
        worker(stickerItemDownloader, stickerRepository, locations, results)
    }

    downloader(references, locations, results, completion)
}

private fun CoroutineScope.downloader(references: ReceiveChannel<StickerItem>,
                                      locations: SendChannel<StickerItem>,
                                      results: ReceiveChannel<Pair<Boolean, StickerItem>>,
                                      completion: SendChannel<Pair<Boolean, StickerItem>>
): Job = launch {
    val requested = mutableSetOf<String>()

    try {
        // Runs until receiving from either channel fails, e.g. when it is closed
        while (true) {
            select<Unit> {
                references.onReceive {
                    // An item not yet downloaded keeps its id in the set until its result returns, so
                    // repeated references to an item already in flight start no second download.
                    if (it.isDownloaded) {
                        completion.send(true to it)
                    } else if (requested.add(it.id)) {
                        locations.send(it)
                    }
                }

                results.onReceive {
                    // Freeing the id lets a later reference to the same item, for example after a
                    // failed download, be requested again.
                    requested.remove(it.second.id)
                    completion.send(it)
                }
            }
        }
    } finally {
        Logger2.logger("StickerDownloader", "Exit Downloader")
    }
}

private fun CoroutineScope.worker(stickerItemDownloader: StickerItemDownloader,
                                  stickerRepository: StickerRepository,
                                  locations: ReceiveChannel<StickerItem>,
                                  results: SendChannel<Pair<Boolean, StickerItem>>
): Job = launch {
    for (item in locations) {
        // The result stays false when download returns null, yet the item is still reported so the
        // coordinator clears its id.
        var result = false
        val file = stickerItemDownloader.download(item)

        if (file != null) {
            result = true
            item.localResourcePath = file.canonicalPath
            stickerRepository.update(item)

            val usage = stickerRepository.getRecentStickers().value
            // Null usage counts as size 0; with 130 entries, indices 100 to 129 are deleted,
            // keeping the first 100.
            if (usage?.size ?: 0 > 100) {
                stickerRepository.deleteUsage(usage!!.subList(100, usage.size))
            }

        }

        results.send(result to item)
    }
}
