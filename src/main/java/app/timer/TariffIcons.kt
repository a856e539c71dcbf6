/*
 * Static icon tables for quick place categories and car types, plus a helper that draws a vector
 * icon, optionally tinted, into a Bitmap. Every lookup falls back to a default drawable, except
 * that getQuickIcon throws on a negative index. renderToBitmap builds a throwaway ImageView,
 * passes it to VectorIconPainter, and rasterizes whatever drawable the ImageView holds afterwards.
 */
package app.timer

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.os.Build
import android.widget.ImageView
import androidx.core.graphics.drawable.DrawableCompat
import com.gartebex.client.voyazhustilimsk.R

/**
 * Контроллер иконок для тарифов
 */
object TariffIcons {
    /**
     * There are 27 entries. Index 0 is the generic location icon, and indices 1 to 26 match the
     * numbers in the quick_ic_ names, so a category index maps straight to its position.
     */
    private val quickCategoryIcons = intArrayOf(
        R.drawable.ic_location,
        R.drawable.quick_ic_01_bus_stop,
        R.drawable.quick_ic_02_crossroads,
        R.drawable.quick_ic_03_supermarket,
        R.drawable.quick_ic_04_bar,
        R.drawable.quick_ic_05_barbershop,
        R.drawable.quick_ic_06_organization,
        R.drawable.quick_ic_07_medical,
        R.drawable.quick_ic_08_sauna,
        R.drawable.quick_ic_09_hotel,
        R.drawable.quick_ic_10_railroad,
        R.drawable.quick_ic_11_other,
        R.drawable.quick_ic_12_airport,
        R.drawable.quick_ic_13_education,
        R.drawable.quick_ic_14_gas_station,
        R.drawable.quick_ic_15_sport,
        R.drawable.quick_ic_16_tourism,
        R.drawable.quick_ic_17_government,
        R.drawable.quick_ic_18_art,
        R.drawable.quick_ic_19_pets,
        R.drawable.quick_ic_20_plants,
        R.drawable.quick_ic_21_settlement,
        R.drawable.quick_ic_22_villas,
        R.drawable.quick_ic_23_subway,
        R.drawable.quick_ic_24_bank,
        R.drawable.quick_ic_25_religion,
        R.drawable.quick_ic_26_cemetery
    )

    /**
     * Keys run from "carType_1" to "carType_12" and match carTypeIcons key for key; only the
     * drawables differ, being the _small variants.
     */
    private val carTypeSmallIcons: HashMap<String, Int> = hashMapOf(
        kotlin.Pair("carType_1", R.drawable.ic_tariff_auto_01_small),
        kotlin.Pair("carType_2", R.drawable.ic_tariff_auto_02_small),
        kotlin.Pair("carType_3", R.drawable.ic_tariff_auto_03_small),
        kotlin.Pair("carType_4", R.drawable.ic_tariff_auto_04_small),
        kotlin.Pair("carType_5", R.drawable.ic_tariff_auto_05_small),
        kotlin.Pair("carType_6", R.drawable.ic_tariff_auto_06_small),
        kotlin.Pair("carType_7", R.drawable.ic_tariff_auto_07_small),
        kotlin.Pair("carType_8", R.drawable.ic_tariff_auto_08_small),
        kotlin.Pair("carType_9", R.drawable.ic_tariff_auto_09_small),
        kotlin.Pair("carType_10", R.drawable.ic_tariff_auto_10_small),
        kotlin.Pair("carType_11", R.drawable.ic_tariff_auto_11_small),
        kotlin.Pair("carType_12", R.drawable.ic_tariff_auto_12_small)
    )

    private val carTypeIcons: HashMap<String, Int> = hashMapOf(
        kotlin.Pair("carType_1", R.drawable.ic_tariff_auto_01),
        kotlin.Pair("carType_2", R.drawable.ic_tariff_auto_02),
        kotlin.Pair("carType_3", R.drawable.ic_tariff_auto_03),
        kotlin.Pair("carType_4", R.drawable.ic_tariff_auto_04),
        kotlin.Pair("carType_5", R.drawable.ic_tariff_auto_05),
        kotlin.Pair("carType_6", R.drawable.ic_tariff_auto_06),
        kotlin.Pair("carType_7", R.drawable.ic_tariff_auto_07),
        kotlin.Pair("carType_8", R.drawable.ic_tariff_auto_08),
        kotlin.Pair("carType_9", R.drawable.ic_tariff_auto_09),
        kotlin.Pair("carType_10", R.drawable.ic_tariff_auto_10),
        kotlin.Pair("carType_11", R.drawable.ic_tariff_auto_11),
        kotlin.Pair("carType_12", R.drawable.ic_tariff_auto_12)
    )

    /**
     * Рендерит иконку в Bitmap
     * @param context контекст приложения
     * @param drawableId идентификатор ресурса иконки
     * @param color цвет иконки
     * @return Bitmap с иконкой
     */
    fun renderToBitmap(context: Context, drawableId: Int, color: Int?): Bitmap? {
        // The ImageView exists only as a target for the painter and is never attached to a window
        // here.
        val imageView = ImageView(context)
        val requestBuilder = app.icons.VectorIconPainter(context, drawableId, imageView)

        if (color != null) {
            // Without a color, the icon keeps its own fill; the tint goes through the painter's
            // path, not through the ImageView.
            requestBuilder.path().setFillColor(color)
        }

        // The result depends on the painter having put a drawable into the ImageView; if it has
        // none, the method returns null.
        var icon: Drawable? = imageView.getDrawable()

        // Below Lollipop, the drawable is wrapped and mutated, so later changes to it do not
        // spread to other drawables sharing the same resource state.
        if (icon != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            icon = DrawableCompat.wrap(icon).mutate()
        }

        if (icon != null) {
            // The bitmap takes the drawable's intrinsic size. createBitmap throws on a width or
            // height of zero or less, so a drawable without an intrinsic size cannot be rendered.
            val bitmap = Bitmap.createBitmap(
                icon.getIntrinsicWidth(),
                icon.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            // The bounds cover the whole canvas, so the drawable fills the bitmap at 1:1 scale.
            icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight())
            icon.draw(canvas)

            return bitmap
        } else {
            return null
        }
    }

    /**
     * Возвращает иконку типа автомобиля
     * @param carType тип автомобиля
     * @return идентификатор ресурса иконки
     */
    fun getCarTypeIcon(carType: String?): Int {
        // A HashMap lookup with a null or unknown key yields null, and both cases fall back to the
        // first car type's icon.
        val resId = carTypeIcons[carType]
        return resId ?: R.drawable.ic_tariff_auto_01
    }

    /**
     * Возвращает маленькую иконку типа автомобиля
     * @param carType тип автомобиля
     * @return идентификатор ресурса иконки
     */
    fun getCarTypeSmallIcon(carType: String?): Int {
        // Same fallback as getCarTypeIcon, with null checked before the lookup.
        val resId = if (carType == null) null else carTypeSmallIcons[carType]
        return resId ?: R.drawable.ic_tariff_auto_01_small
    }

    /**
     * Возвращает иконку быстрой категории места
     * @param index индекс категории
     * @return идентификатор ресурса иконки
     */
    fun getQuickIcon(index: Int): Int {
        // Only the upper bound is checked. getQuickIcon(3) returns the supermarket icon,
        // getQuickIcon(27) or higher returns index 0's location icon, and a negative index throws
        // ArrayIndexOutOfBoundsException.
        return if (index >= quickCategoryIcons.size) quickCategoryIcons[0] else quickCategoryIcons[index]
    }
}
