/*
 * Holds top-level helpers that the screens share: view visibility, keyboard, toasts and snackbars,
 * dp and pixel conversion, tinting, short animations, drawing drawables and an inflated layout to
 * bitmaps, map coordinate conversion, price and date text, mapping API errors and Cicerone
 * navigation that runs a callback before moving. The functions keep no state of their own. Each
 * one acts only on its receiver, its arguments and the Android views they reach. The block at the
 * end offers the same helpers under other names, as plain or extension functions, and each of
 * those delegates straight to a function defined above it.
 */
package app.listeners

import app.order2.PickupPointBubble
import app.order2.Point2
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.app.Activity
import android.location.Location
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.animation.addPauseListener
import androidx.core.animation.doOnCancel
import androidx.core.animation.doOnEnd
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import app.dto.ErrorDto
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.gartebex.client.voyazhustilimsk.R
import com.gartebex.data.network.HiveApiException
import dates.DateTexts
import java.math.BigDecimal
import java.math.RoundingMode
import java.net.ConnectException
import java.net.UnknownHostException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.abs
import org.osmdroid.api.IGeoPoint
import org.osmdroid.util.GeoPoint
import org.joda.time.DateTime
import org.joda.time.LocalDateTime
import org.joda.time.format.DateTimeFormat
import retrofit2.HttpException
import ru.terrakok.cicerone.Router
import ru.terrakok.cicerone.android.support.SupportAppScreen

fun View.isVisible() = visibility == View.VISIBLE

fun View.setHiddenState(hidden: Boolean) {
    // Hidden true gives GONE, which frees the layout space. False gives INVISIBLE, which keeps the
    // space but draws nothing, so making a view visible needs show instead.
    visibility = if (hidden) View.GONE else View.INVISIBLE
}

fun View.show() {
    visibility = View.VISIBLE
}

fun View.ensureVisible() {
    if (!isVisible()) {
        show()
    }
}

fun View.ensureHidden() {
    // Hides with GONE, and only when the view is VISIBLE; an INVISIBLE view is left as it is.
    if (isVisible()) {
        setHiddenState(true)
    }
}

fun EditText.focus() {
    requestFocus()
    // The selection is posted so it runs after the focus change and any pending layout, which puts
    // the cursor at the start of the text.
    post {
        setSelection(0)
    }
}

fun Fragment.showToast(text: String) =
    activity?.let { Toast.makeText(it, text, Toast.LENGTH_SHORT).also { it.show() } }

fun Fragment.showToast(@StringRes resId: Int) {
    activity?.let { Toast.makeText(it, resId, Toast.LENGTH_SHORT).show() }
}

fun View.hideKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // Uses this view's window token, so any view in the same window can close the keyboard; flag 0
    // adds no extra conditions.
    imm.hideSoftInputFromWindow(windowToken, 0)
}

fun Snackbar(view: View, text: String, duration: Int): Snackbar {
    // Builds, restyles and shows the snackbar in one step. The text view is found by the Material
    // library id so its colour and line limit are set before show().
    return Snackbar.make(view, text, duration).apply {
        this.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text).apply {
            setTextColor(Color.WHITE)
            maxLines = 5
        }
        show()
    }
}

fun Resources.getPixelSize(dps: Float): Int {
    val metrics = this.displayMetrics
    // Example: 32 dp at density 2.0 gives 64.0, which toInt truncates to 64.
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dps, metrics).toInt()
}

fun Resources.pxToDp(px: Int): Float {
    // Divides by the system display density, not by the receiver's own metrics; 64 px at density
    // 2.0 gives 32.0.
    return px / Resources.getSystem().displayMetrics.density
}


fun View.animateSlideIn(): ValueAnimator {
    // The view starts 32 dp below its place and slides up to 0 over 300 ms.
    val initialOffset = resources.getPixelSize(32f)
    translationY = initialOffset.toFloat()
    val animator = ValueAnimator.ofFloat(initialOffset.toFloat(), 0f).apply {
        duration = 300
    }

    fun reset() {
        // Clearing the translation and restoring full alpha on cancel, end or pause leaves the
        // view at rest however the animation stops.
        translationY = 0f
        alpha = 1f
    }
    animator.addUpdateListener { translationY = it.animatedValue as Float }
    animator.doOnCancel { reset() }
    animator.doOnEnd { reset() }
    animator.addPauseListener(onPause = { reset() })
    animator.start()

    return animator
}

/**
 * Wrapping and then calling mutate() gives the drawable its own state, so the tint does not reach
 * other users of the same drawable. SRC_IN keeps the drawable's shape and replaces its colour.
 */
private fun tintDrawable(drawable: Drawable?, tint: ColorStateList?): Drawable? {
    return drawable?.let {
        DrawableCompat.wrap(drawable).mutate().apply {
            DrawableCompat.setTintList(this, tint)
            DrawableCompat.setTintMode(this, PorterDuff.Mode.SRC_IN)
        }
    }
}

fun ImageView.tintImagePrimary() {
    val tint = ContextCompat.getColorStateList(context, R.color.colorPrimary)
    tint?.let {
        // On API 21 and above the view tints its image directly. Below that, the image is replaced
        // with a tinted copy. A null colour state list leaves the image untouched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            imageTintList = tint
        } else {
            tintDrawable(drawable, tint)?.let {
                setImageDrawable(it)
            }
        }
    }
}

fun ImageView.tintImage(@ColorRes tintRes: Int) {
    val tint = ContextCompat.getColorStateList(context, tintRes)
    tint?.let {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            imageTintList = tint
        } else {
            tintDrawable(drawable, tint)?.let {
                setImageDrawable(it)
            }
        }
    }
}

/**
 * The listener fires at the start and again on every repeat, so it runs at the beginning of each
 * cycle; end and cancel are ignored.
 */
fun ObjectAnimator.addRepeatStartListener(listener: () -> Unit) {
    addListener(object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animator: Animator?) {
            listener.invoke()
        }

        override fun onAnimationEnd(animator: Animator?) {}
        override fun onAnimationCancel(animator: Animator?) {}
        override fun onAnimationStart(animator: Animator?) {
            listener.invoke()
        }
    })
}

/**
 * The given width and height are used only when both are present, for the bitmap size and for the
 * drawable bounds alike. Otherwise the intrinsic size is used, so the drawing fills the whole
 * bitmap either way.
 */
fun drawableToBitmap(drawable: Drawable, width: Int? = null, height: Int? = null): Bitmap? {
    val bitmap: Bitmap?
    if (width != null && height != null)
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    else
        bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
    val canvas = Canvas()
    canvas.setBitmap(bitmap)
    if (width != null && height != null)
        drawable.setBounds(0, 0, width, height)
    else
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
    drawable.draw(canvas)

    return bitmap
}



/**
 * GeoPoint is the osmdroid type and LatLng the Google Maps type; both take latitude, then
 * longitude.
 */
fun Point2.toCoordinates() = GeoPoint(latitude, longitude)
fun Location.toLatLng() = LatLng(latitude, longitude)
fun Point2.coordinatesToLatLng() = LatLng(latitude, longitude)

/**
 * The provider name is only a label. Only latitude and longitude are copied, so accuracy, time and
 * altitude stay unset.
 */
fun IGeoPoint.toLocation() = Location("Location").apply {
    latitude = this@toLocation.latitude
    longitude = this@toLocation.longitude
}

fun String.formatTime(): String {
    return try {
        // The receiver must be epoch milliseconds as text; a non-numeric string returns the
        // exception's text instead of a time. The pattern uses the default time zone.
        val sdf = SimpleDateFormat("HH:mm")
        sdf.format(Date(toLong()))
    } catch (e: Exception) {
        "$e"
    }
}

fun String.formatDate(): String {
    return try {
        // Same input rule and failure text as formatTime, with a day.month.year pattern.
        val sdf = SimpleDateFormat("dd.MM.yyyy")
        sdf.format(Date(toLong()))
    } catch (e: Exception) {
        "$e"
    }
}

fun BigDecimal.formatKopecks(): String {
    // Takes the fraction as two digits. For 12.05 the remainder 0.05 moves two places to 5 and
    // prints as 05. For -3.7 the result is -70, made positive as 70. For 1.999 the result is 99.9,
    // truncated to 99.
    var rubles = remainder(BigDecimal.ONE).movePointRight(2).toInt()
    if (rubles < 0) {
        rubles *= -1
    }
    return if (abs(rubles).let { it < 10 }) "0${abs(rubles)}" else "$rubles"
}

fun BigDecimal.formatPrice(): String {
    // Truncates to two places, then drops a zero fraction with either decimal separator. 12.345
    // becomes 12.34, 5 becomes 5.00 and then 5, and 5.10 stays 5.10.
    val bigDecimal = setScale(2, RoundingMode.DOWN)
    return String.format(Locale.getDefault(), "%.2f", bigDecimal)
        .removeSuffix(",00")
        .removeSuffix(".00")
}

fun vectorToBitmap(resources: Resources, resourceId: Int): Bitmap {
    // If the vector resource cannot be created, the car icon drawable is decoded instead.
    // Otherwise the vector is drawn at its intrinsic size through drawableToBitmap.
    val vectorDrawable = VectorDrawableCompat.create(resources, resourceId, null)
    return vectorDrawable
        ?.apply {
            val bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            setBounds(0, 0, canvas.width, canvas.height)
            draw(canvas)
        }
        ?.run {
            drawableToBitmap(this)
        } ?: BitmapFactory.decodeResource(resources, R.drawable.car_icon)
}

/**
 * Only an HttpException whose error body parses as ErrorDto becomes a HiveApiException, built from
 * its code and message. Any other throwable, and any failure while reading or parsing, gives null.
 */
fun Throwable.toApiException() = try {
    if (this@toApiException is HttpException) {
        val errorBody = this@toApiException.response()?.errorBody()
        val errorData = errorBody?.string()
        val data = Gson().getAdapter(ErrorDto::class.java).fromJson(errorData)

        HiveApiException(data.code, data.message)
    } else {
        null
    }
} catch (e: Exception) {
    null
}

/**
 * Covers a refused connection and a failed host lookup only; HTTP error responses are not counted.
 */
fun Throwable.isNetworkError() =
    this is ConnectException || this is UnknownHostException

/**
 * Joda parses the string as an ISO date-time. A moment equal to now counts as future.
 */
fun String.isFutureDateTime(): Boolean = DateTime(this).millis >= System.currentTimeMillis()

fun String.formatDateTime(
    context: Context?
): String {
    // Parses an ISO local date-time and builds the day number, the month name and HH:mm. Joda
    // months run from 1 to 12, hence the minus one for the index. A null context leaves the month
    // blank, and any failure gives an empty string.
    return try {
        with(LocalDateTime.parse(this)) {
            "${dayOfMonth} ${context?.getString(DateTexts.months[monthOfYear - 1]) ?: ""}, ${SimpleDateFormat("HH:mm").format(toDate())}"

        }
    } catch (e: Throwable) {
        ""
    }
}

/**
 * Only values in the same calendar hour can match. 10:02 and 10:07 give true, 10:02 and 10:08 give
 * false, and 10:59 against 11:01 gives false because the hours differ. Seconds are ignored.
 */
fun LocalDateTime.isWithinFiveMinutes(otherDateTime: LocalDateTime): Boolean {
    if (year != otherDateTime.year) {
        return false
    }
    if (monthOfYear != otherDateTime.monthOfYear) {
        return false
    }
    if (dayOfMonth != otherDateTime.dayOfMonth) {
        return false
    }
    if (hourOfDay != otherDateTime.hourOfDay) {
        return false
    }
    val minuteDifference = minuteOfHour - otherDateTime.minuteOfHour
    return abs(minuteDifference) <= 5
}

fun createPickupBubbleBitmap(
    context: Context,
    pickupPointBubble: PickupPointBubble
): Bitmap {
    // Inflated without a parent, so the view is measured and drawn on its own and is never
    // attached to a window.
    val ui = LayoutInflater.from(context).inflate(R.layout.view_pickup_point_bubble, null)

    // The description is set and shown only when it is non-empty.
    pickupPointBubble.description?.takeIf {
        it.isNotEmpty()
    }?.let {
        ui.findViewById<TextView>(R.id.viewPickupPointBubbleDescriptionTextView)
            .text = pickupPointBubble.description
        ui.findViewById<TextView>(R.id.viewPickupPointBubbleDescriptionTextView).show()
    }

    pickupPointBubble.discount?.let {
        // The discount is formatted to two decimals in the default locale and passed to the string
        // resource with the currency.
        val discount = String.format("%.2f", it.toDouble())
        ui.findViewById<TextView>(R.id.viewPickupPointBubbleDiscountTextView)
            .text = context.getString(R.string.discount_description, discount, pickupPointBubble.currency)
    }

    // Measuring comes first because the bitmap size is taken from the measured size. Layout must
    // run before draw so the children have positions. UNSPECIFIED lets the content take whatever
    // size it needs.
    ui.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
    val bitmap: Bitmap = Bitmap.createBitmap(
        ui.measuredWidth, ui.measuredHeight,
        Bitmap.Config.ARGB_8888
    )
    val canvas = Canvas(bitmap)
    ui.layout(0, 0, ui.measuredWidth, ui.measuredHeight)
    ui.draw(canvas)
    return bitmap
}



/**
 * Returns the date text and the HH:mm time. Comparing printed dd MMMM text checks day and month
 * only. A future moment today gives the today string, one tomorrow gives the tomorrow string, and
 * past moments or later ones keep the day and month text.
 */
fun String.formatDateAndTime(context: Context): Pair<String, String> {
    val dateTime = org.joda.time.DateTime(this)
    val dayFormat = DateTimeFormat.forPattern("dd MMMM")
    var formattedDate = dayFormat.print(dateTime)
    val now = System.currentTimeMillis()

    formattedDate = if (dateTime.millis >= now) {
        if (dayFormat.print(dateTime) == dayFormat.print(DateTime(now))) {
            context.getString(R.string.time_picker_today)
        } else if (dayFormat.print(dateTime) == dayFormat.print(DateTime(now).plusDays(1))) {
            context.getString(R.string.time_picker_tomorrow)
        } else
            formattedDate
    } else
        formattedDate
    val formattedTime = DateTimeFormat.forPattern("HH:mm").print(dateTime)

    return Pair(formattedDate, formattedTime)
}

/**
 * Formats minutes from midnight as HH:mm and wraps at 24 hours: 90 gives 01:30 and 1500 gives
 * 01:00.
 */
fun formatMinutes(mins: Long): String {
    var minutes = mins
    var hours = minutes / 60
    hours %= 24
    var remainder = minutes % 60
    // Negative values count back from midnight
    if (mins < 0) {
        // One day is added, so -30 becomes 1410, which gives 23:30.
        minutes += 24 * 60
        hours = minutes / 60 % 24
        remainder = minutes % 60
    }
    var hoursString = hours.toString()
    var minutesString = remainder.toString()
    if (hours < 10) {
        hoursString = "0$hours"
    }
    if (remainder < 10) {
        minutesString = "0$remainder"
    }
    return "$hoursString:$minutesString"
}

fun Router.replaceScreenAfter(newScreen: SupportAppScreen, action: () -> Unit) {
    // action always runs before backTo is called.
    action()
    backTo(newScreen)
}

fun Router.exitAfter(action: () -> Unit) {
    // The callback runs first, then the current screen is closed.
    action()
    exit()
}

fun Router.newRootScreenAfter(newScreen: SupportAppScreen, action: () -> Unit) {
    // Runs the callback, then pushes the screen with navigateTo, which keeps the existing stack
    // below it.
    action()
    navigateTo(newScreen)
}

fun addTextChangeListener(editText: EditText, onTextChangeAction: (String) -> Unit) {
    editText.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }

        // Only the final text after each edit is reported. A null Editable is passed on as the
        // text null.
        override fun afterTextChanged(s: Editable?) {
            onTextChangeAction(s.toString())
        }
    })
}

fun setOnClickAction(view: View, action: (View) -> Unit) {
    // The action receives the view passed in here, which is the view that was clicked.
    view.setOnClickListener {
        action(view)
    }
}

fun setTextColorRes(view: TextView, context: Context?, colorRes: Int) {
    // Does nothing when the context is null, for example from a detached fragment.
    context?.also {
        view.setTextColor(ContextCompat.getColor(it, colorRes))
    }
}

/**
 * Fades to transparent in 150 ms, runs onEnd while the view is invisible, then fades back in over
 * 150 ms. The second animator starts only after the first ends, and both are returned so a caller
 * can cancel them.
 */
fun animateFadeOutIn(view: View, onEnd: () -> Unit): List<ValueAnimator> {
    val initialValue = 1f
    val finalValue = 0f
    val animator = ValueAnimator.ofFloat(initialValue, finalValue).setDuration(150)

    animator.addUpdateListener { view.alpha = it.animatedValue as Float }
    val animator2 = ValueAnimator.ofFloat(finalValue, initialValue).setDuration(150)

    animator2.addUpdateListener { view.alpha = it.animatedValue as Float }
    animator.start()
    animator.doOnEnd {
        onEnd()
        animator2.start()
    }

    return listOf(animator, animator2)
}

/**
 * The action runs when the set ends and also when it is cancelled.
 */
fun AnimatorSet.addOnFinishListener(action: () -> Unit) {
    addListener(object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator) {}
        override fun onAnimationStart(animation: Animator) {}
        override fun onAnimationEnd(animation: Animator) {
            action()
        }

        override fun onAnimationCancel(animation: Animator) {
            action()
        }
    })
}

/**
 * Every item is tested even after a match, so the condition runs once for each item; an empty list
 * gives false.
 */
fun <T> List<T>.anyMatch(condition: (T) -> Boolean): Boolean {
    var match = false
    for (item in this) {
        if (condition(item)) {
            match = true
        }
    }
    return match
}

// The helpers above in the other forms the screens call them in.

fun View.show2() = show()
/**
 * The JvmName is needed because a top-level function taking a View compiles to the same static
 * signature as the View extension with the same name, such as show2(View).
 */
@JvmName("show2Of") fun show2(view: View) = view.show()
fun View.showImmediately() = show()
fun View.visible(animated: Boolean = false) = show()
/**
 * Defaults to GONE; passing false leaves the view INVISIBLE.
 */
fun View.hide(gone: Boolean = true) = setHiddenState(gone)
@JvmName("hideOf") fun hide(view: View, gone: Boolean = true) = view.setHiddenState(gone)
fun View.gone(gone: Boolean) = setHiddenState(gone)
@JvmName("setHiddenStateOf") fun setHiddenState(view: View, hidden: Boolean) = view.setHiddenState(hidden)
@JvmName("ensureVisibleOf") fun ensureVisible(view: View) = view.ensureVisible()
fun hideIfVisible(view: View) = view.ensureHidden()
@JvmName("hideKeyboardOf") fun hideKeyboard(view: View) = view.hideKeyboard()
fun View.hideSoftKeyboard() = hideKeyboard()
fun EditText.focusEditText() = focus()
@JvmName("setOnClickActionOf") fun View.setOnClickAction(action: (View) -> Unit) = setOnClickAction(this, action)
@JvmName("addTextChangeListenerOf") fun EditText.addTextChangeListener(action: (String) -> Unit) = addTextChangeListener(this, action)
@JvmName("setTextColorResOf") fun TextView.setTextColorRes(context: Context?, colorRes: Int) = setTextColorRes(this, context, colorRes)
@JvmName("tintImageOf") fun tintImage(view: ImageView, @ColorRes tintRes: Int) = view.tintImage(tintRes)
@JvmName("animateFadeOutInOn") fun View.animateFadeOutIn(onEnd: () -> Unit) = animateFadeOutIn(this, onEnd)
fun Drawable.drawableToBitmap() = drawableToBitmap(this)
@JvmName("vectorToBitmapOn") fun Resources.vectorToBitmap(resourceId: Int) = vectorToBitmap(this, resourceId)
fun Resources.dpToPx(dps: Float) = getPixelSize(dps)
@JvmName("dpToPxOf") fun dpToPx(resources: Resources, dps: Float) = resources.getPixelSize(dps)
@JvmName("pxToDpOf") fun pxToDp(resources: Resources, px: Int) = resources.pxToDp(px)
fun View.showSnackbar(text: String, duration: Int) = Snackbar(this, text, duration)
@JvmName("showSnackbarOf") fun showSnackbar(view: View, text: String, duration: Int) = Snackbar(view, text, duration)
fun Activity.showToast(text: String): Toast = Toast.makeText(this, text, Toast.LENGTH_SHORT).also { it.show() }
fun Fragment.showErrorMessage(@StringRes resId: Int) = showToast(resId)
@JvmName("formatPriceOf") fun formatPrice(amount: BigDecimal) = amount.formatPrice()
/**
 * The float goes through toBigDecimal, then through the same truncating format as
 * BigDecimal.formatPrice.
 */
fun Float.formatPrice() = toBigDecimal().formatPrice()
@JvmName("formatKopecksOf") fun formatKopecks(amount: BigDecimal) = amount.formatKopecks()
fun formatMinutes(mins: Int) = formatMinutes(mins.toLong())
@JvmName("formatMinutesOf") fun Long.formatMinutes() = formatMinutes(this)
@JvmName("formatDateTimeOf") fun formatDateTime(dateTime: String, context: Context?) = dateTime.formatDateTime(context)
@JvmName("formatDateAndTimeOf") fun formatDateAndTime(dateTime: String, context: Context) = dateTime.formatDateAndTime(context)
@JvmName("isWithinFiveMinutesOf") fun isWithinFiveMinutes(dateTime: LocalDateTime, other: LocalDateTime) = dateTime.isWithinFiveMinutes(other)
/**
 * The getter has its own JVM name so it does not clash with the isNetworkError function that takes
 * a Throwable.
 */
@get:JvmName("networkError") val Throwable.isNetworkError get() = isNetworkError()
@JvmName("isNetworkErrorOf") fun isNetworkError(throwable: Throwable) = throwable.isNetworkError()
@JvmName("toApiExceptionOf") fun toApiException(throwable: Throwable) = throwable.toApiException()
/**
 * Going back here means closing the current screen through exitAfter.
 */
fun Router.backAfter(action: () -> Unit) = exitAfter(action)
@JvmName("backAfterOf") fun backAfter(router: Router, action: () -> Unit) = router.exitAfter(action)
@JvmName("replaceScreenAfterOf") fun replaceScreenAfter(router: Router, newScreen: SupportAppScreen, action: () -> Unit) = router.replaceScreenAfter(newScreen, action)
@JvmName("newRootScreenAfterOf") fun newRootScreenAfter(router: Router, newScreen: SupportAppScreen, action: () -> Unit) = router.newRootScreenAfter(newScreen, action)
