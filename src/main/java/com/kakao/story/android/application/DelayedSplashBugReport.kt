package com.kakao.story.android.application

import app.util2.DiagnosticsReporter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

/**
 * Suspend function waits 5 seconds, then sends a bug report unless the
 * scope's Job is known to be no longer active.
 */
suspend fun CoroutineScope.delayedSplashBugReport() {
    // If the scope is cancelled during this 5000 ms wait, delay throws and no report is sent.
    delay(5000L)
    // Check whether the job of this scope is still active; a missing job counts as active
    val job = coroutineContext[Job]
    if (job == null || job.isActive) {
        // Still active – splash is still showing
        DiagnosticsReporter.logException(RuntimeException("splash delayed:${GlobalApplication.tagPrefix}"))
    }
}
