/*
 * Captures List<AlarmEntry> as a runtime type for Gson to parse alarms.
 */
package com.kakao.story.alarm

import ud.AlarmEntry
import com.google.gson.reflect.TypeToken as TypeCapture

class EventAlarmTypeToken : TypeCapture<List<AlarmEntry>>()
