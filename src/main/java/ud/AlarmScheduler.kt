package ud

import android.app.PendingIntent
import android.content.Intent
import com.kakao.story.alarm.EventAlarmReceiver
import com.kakao.story.alarm.EventAlarmTypeToken
import com.kakao.story.android.application.GlobalApplication
import com.kakao.story.data.api.JsonHelper
import com.kakao.story.data.preferences.UserSettingPreference

/**
 * Challenge alarms: the broadcast that EventAlarmReceiver gets when one goes off, and the list of
 * set alarms kept in the preferences under "challenge_alarm", so that they can be set again after
 * a reboot or an update.
 */
object AlarmScheduler {
    const val KEY_ALARMS = "challenge_alarm"

    /**
     * The broadcast to EventAlarmReceiver for the alarm regNo, carrying its hash tag. Each regNo
     * gets its own request code, so alarms don't replace each other. With noCreate, an alarm that
     * was never set gives null.
     */
    @JvmStatic
    fun createPendingIntent(regNo: String, hashTag: String, noCreate: Boolean): PendingIntent? {
        val context = GlobalApplication.getAppContext()
        val intent = Intent(context, EventAlarmReceiver::class.java)
        intent.putExtra("regNo", regNo)
        intent.putExtra("hashtag", hashTag)
        val flags = PendingIntent.FLAG_IMMUTABLE or
            if (noCreate) PendingIntent.FLAG_NO_CREATE else PendingIntent.FLAG_UPDATE_CURRENT
        return PendingIntent.getBroadcast(context, regNo.hashCode(), intent, flags)
    }

    /** The alarms saved so far; an empty list when none is saved or the saved text doesn't parse. */
    @JvmStatic
    fun loadAlarms(): MutableList<AlarmEntry> {
        val saved = UserSettingPreference.getInstance().getString(KEY_ALARMS, null)
        if (saved.isNullOrEmpty()) return mutableListOf()
        val list: List<AlarmEntry>? = try {
            JsonHelper.fromJson(saved, EventAlarmTypeToken().type)
        } catch (e: RuntimeException) {
            null
        }
        return list?.toMutableList() ?: mutableListOf()
    }

    /**
     * Saves the alarm regNo, replacing an earlier one with the same regNo; alarms whose time has
     * passed are dropped from the list.
     */
    @JvmStatic
    fun saveAlarm(regNo: String, hashTag: String, triggerAtMillis: Long, hashTagTime: String?) {
        val now = System.currentTimeMillis()
        val alarms = loadAlarms()
        alarms.removeAll { it.regNo == regNo || it.triggerAtMillis <= now }
        alarms.add(AlarmEntry(regNo, hashTag, triggerAtMillis, hashTagTime))
        UserSettingPreference.getInstance().putString(KEY_ALARMS, JsonHelper.toJson(alarms))
    }
}
