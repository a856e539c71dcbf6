/*
 * Static lookup from lowercase two-letter codes to flag drawable ids. getFlagIcon returns the id,
 * or null for an unknown or null code, and leaves any fallback to the caller.
 */
package app.timer

import androidx.collection.ArrayMap
import com.gartebex.client.voyazhustilimsk.R

/**
 * Контроллер иконок флагов для кодов стран
 */
object FlagIcons {
    /**
     * ArrayMap keeps this small table compact; lookups are exact and case-sensitive, so "RU" or "
     * ru" find nothing.
     */
    private val flagIcons = ArrayMap<String, Int>().apply {
        put("cz", R.drawable.flag_cz)
        put("cy", R.drawable.ic_cy)
        put("ca", R.drawable.flag_ca)
        put("ae", R.drawable.flag_ae)
        put("ru", R.drawable.flag_ru)
        put("ua", R.drawable.flag_ua)
        put("by", R.drawable.flag_by)
        put("be", R.drawable.flag_be)
        // flag_kz is stored under both "kz" and "kk", so either code returns the same drawable id.
        val flagKz = R.drawable.flag_kz
        put("kz", flagKz)
        put("kk", flagKz)
        put("us", R.drawable.flag_us)
        // "en" maps to flag_gb, and "cy" uses ic_cy rather than a flag_ drawable.
        put("en", R.drawable.flag_gb)
        put("tr", R.drawable.flag_tr)
        put("az", R.drawable.flag_az)
        put("uz", R.drawable.flag_uz)
        put("md", R.drawable.flag_md)
        put("am", R.drawable.flag_am)
        put("iq", R.drawable.flag_iq)
        // As with "kz", the codes "ge" and "ka" share one drawable.
        val flagGe = R.drawable.flag_ge
        put("ge", flagGe)
        put("ka", flagGe)
        put("ro", R.drawable.flag_ro)
        put("bg", R.drawable.flag_bg)
        put("ee", R.drawable.flag_ee)
        put("de", R.drawable.flag_de)
        put("kg", R.drawable.flag_kg)
        put("lt", R.drawable.flag_lt)
        put("lv", R.drawable.flag_lv)
        put("my", R.drawable.flag_my)
        put("pl", R.drawable.flag_pl)
        put("tj", R.drawable.flag_tj)
    }

    /**
     * Возвращает идентификатор ресурса иконки флага
     * @param countryCode код страны
     * @return идентификатор ресурса
     */
    fun getFlagIcon(countryCode: String?): Int? = flagIcons[countryCode]
}
