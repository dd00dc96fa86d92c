/*
 * Sends emoticon load tasks to fixed thread pools, and when a load reports its config needs
 * updating, refreshes the config on one thread before queuing the task again. addTask wraps each
 * task with a listener that calls executeEmoticonConfig, which then calls addTask again or fails
 * the task.
 */
package com.kakao.emoticon.controller

import com.kakao.emoticon.EmoticonManager
import com.kakao.emoticon.interfaces.IEmoticonConfigListener
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

enum class EmoticonTaskManager {
    INSTANCE;

    /**
     * One thread runs config checks in order, so after one refresh, later waiting tasks find the
     * config valid and skip the request.
     */
    private val configService: ExecutorService = Executors.newFixedThreadPool(1)
    private val iconService: ExecutorService = Executors.newFixedThreadPool(2)
    private val resourceService: ExecutorService = Executors.newFixedThreadPool(3)

    private fun executeEmoticonConfig(task: EmoticonTask<*>, drawType: DrawType? = null) {
        configService.execute { // 서비스의 맨 마지막에 자기 자신을 추가하는 것과 동일한 효과를 낸다.
            if (EmoticonManager.isValidEmoticonConfig()) {
                addTask(task, drawType)
            } else {
                EmoticonManager.requestEmoticonConfig()
                if (!EmoticonManager.isValidEmoticonConfig()) {
                    // A config that stays invalid after the request fails the task instead of
                    // queuing it again.
                    task.onFailure()
                } else {
                    addTask(task, drawType)
                }
            }
        }
    }

    fun addTask(task: EmoticonTask<*>, drawType: DrawType? = null) {
        val loadRunnable = EmoticonLoadRunnable(task, object : IEmoticonConfigListener {
            override fun onNeedUpdate() {
                executeEmoticonConfig(task, drawType)
            }
        })

        // Only ICON_ON and ICON_OFF use the two-thread icon pool; null and every other type use
        // the three-thread resource pool.
        if (drawType != null && (drawType == DrawType.ICON_ON || drawType == DrawType.ICON_OFF)) {
            iconService.execute(loadRunnable)
        } else {
            resourceService.execute(loadRunnable)
        }
    }
}
