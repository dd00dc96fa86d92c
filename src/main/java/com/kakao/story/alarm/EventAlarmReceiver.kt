/*
 * Re-registers saved challenge alarms after a boot or app update, and turns every other broadcast
 * into a local push for a fired alarm. The restore path parses the JSON list kept under
 * "challenge_alarm" into AlarmEntry objects and schedules each one that is still in the future.
 * The fire path builds a map with a personalised message and a writing scheme for the intent's
 * hashtag, then hands the map to the push dispatcher.
 */
package com.kakao.story.alarm

import android.app.AlarmManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.format.DateFormat
import com.kakao.story.R
import com.kakao.story.data.api.JsonHelper
import com.kakao.story.data.model.PushMessageModel
import com.kakao.story.data.preferences.UserSettingPreference as Preferences
import app.prefs.AccountPreference as AccountSession
import java.net.URLEncoder
import java.util.Objects
import com.squareup.phrase.Phrase
import ud.AlarmEntry
import ud.AlarmScheduler
import app.push.PushNotifier as PushDispatcher

/**
 * 챌린지 알람 리시버
 */
class EventAlarmReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // 단말을 재시작하거나 앱이 업데이트되면 저장해 둔 알람을 다시 설정하는 작업
        if (Intent.ACTION_BOOT_COMPLETED == intent?.action || Intent.ACTION_MY_PACKAGE_REPLACED == intent?.action) {
            // A null or empty stored string means there is nothing to restore.
            val alarms = Preferences.getInstance().getString("challenge_alarm", null)
            if (alarms != null && alarms.isNotEmpty()) {
                // json 문자열을 arraysList 로 변환
                val alarmList: List<AlarmEntry>? = JsonHelper.fromJson(alarms, EventAlarmTypeToken().type)
                if (!alarmList.isNullOrEmpty()) {
                    for (alarm in alarmList) {
                        val regNo = alarm.regNo
                        val message = alarm.message ?: ""
                        var triggerAtMillis = alarm.triggerAtMillis

                        // 이미 지난 알람은 다시 설정하지 않음
                        if (regNo != null && System.currentTimeMillis() < triggerAtMillis) {
                            val am = context?.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                            val pi = AlarmScheduler.createPendingIntent(regNo, message, false)

                            val hashTagTime = alarm.hashTagTime
                            Objects.toString(DateFormat.format("yyyy.MM.dd HH:mm", triggerAtMillis))
                            // RTC_WAKEUP uses wall-clock time, and this call lets the alarm fire
                            // at the exact moment even while the device is idle.
                            am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtMillis, pi)
                            AlarmScheduler.saveAlarm(regNo, message, triggerAtMillis, hashTagTime)
                        }
                    }
                }
            }
        } else {
            // 설정한 시간에 알람 호출되는 부분
            val hashTag = intent?.getStringExtra("hashtag") ?: ""
            // UTF-8 form encoding keeps spaces and non-ASCII hashtags valid in the query, e.g. "a
            // b" becomes "a+b".
            val chHashTagEnc: String = URLEncoder.encode(hashTag, "UTF-8")

            val map: MutableMap<String,String> = mutableMapOf()
            // With a null context the map gets no "msg" entry, only the type and scheme.
            context?.run {
                val formattedString = Phrase.from(resources, R.string.challenge_push_message)
                // A missing account or display name fills the {name} placeholder with an empty
                // string.
                formattedString.put("name", AccountSession.getInstance().getAccount()?.displayName?:"")
                val msg = formattedString.format().toString()
                map["msg"] = msg
            }
            map["msgType"] = "local_alarm"
            map["scheme"] = "kakaostory://writing?post=$chHashTagEnc"

            val pushMessage = PushMessageModel.create(map)

            PushDispatcher.getInstance().onPushReceived(map)
        }

    }
}
