/*
 * A one-time start-up call that keeps joda-time's default zone equal to the device zone. It sets
 * the zone once and then follows system time-zone change broadcasts.
 */
package images

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import org.joda.time.DateTimeZone
import java.util.TimeZone

/**
 * Start-up set-up of joda-time for Android (what JodaTimeAndroid.init does): the dates the screens
 * format follow the device's time zone, also after the user changes it.
 */
object ImageLoader {
    @JvmStatic
    fun init(context: Context) {
        DateTimeZone.setDefault(DateTimeZone.forTimeZone(TimeZone.getDefault()))
        // Registered on the application context and never unregistered, so init must run once;
        // each extra call adds another receiver.
        context.applicationContext.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // The "time-zone" extra carries the new zone id. TimeZone.getTimeZone gives GMT
                // for an id it does not recognise.
                val id = intent.getStringExtra("time-zone") ?: TimeZone.getDefault().id
                DateTimeZone.setDefault(DateTimeZone.forTimeZone(TimeZone.getTimeZone(id)))
            }
        }, IntentFilter(Intent.ACTION_TIMEZONE_CHANGED))
    }
}
