/*
 * Collects an optional title, message, button texts, click callbacks and extra layout, and then
 * build() inflates a stock dialog layout and fills or hides each part. The setters return the
 * builder for chaining and have to run before build(), because build() reads the texts and layout
 * only once. Clicks go to listener objects that receive this builder and the dialog. The companion
 * handlers take that same pair, invoke the matching callback and then dismiss.
 */
package app.timer

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.listeners.setHiddenState
import app.tariffs.ClickHandler
import app.ui.hitchhike.ActionClickListener
import com.gartebex.client.voyazhustilimsk.R

/**
 * Контроллер по умолчанию для построения диалоговых окон
 */
class DefaultDialogBuilder(private val context: Context) {
    /**
     * A null text hides its view in build(), so an unset title, message or button does not appear
     * at all.
     */
    var title: String? = null
    var message: String? = null
    var yesText: String? = null
    var noText: String? = null

    /**
     * Позитивный обработчик
     */
    var positiveListener: ((AlertDialog) -> Unit)? = null

    /**
     * Негативный обработчик
     */
    var negativeListener: ((AlertDialog) -> Unit)? = null

    /**
     * Идентификатор ресурса макета
     */
    private var layoutRes: Int? = null

    /**
     * Флаг закрытия диалога при нажатии
     */
    private var dismissOnClick = true

    /**
     * Строит диалоговое окно
     */
    fun build(): AlertDialogWrapper {
        val view = View.inflate(context, R.layout.dialog_default_builder, null)

        val dialog = AlertDialog.Builder(context)
            .setView(view)
            .create()

        // The transparent window background lets the inflated layout draw its own background
        // without the default window background behind it.
        dialog.getWindow()?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        if (title != null) {
            view.findViewById<TextView>(R.id.dialogDefaultBuilderTitle).setText(title)
        } else {
            setHiddenState(view.findViewById<TextView>(R.id.dialogDefaultBuilderTitle), true)
        }

        if (message != null) {
            view.findViewById<TextView>(R.id.dialogDefaultBuilderMessage).setText(message)
        } else {
            setHiddenState(view.findViewById<TextView>(R.id.dialogDefaultBuilderMessage), true)
        }

        // The yes button is wired only when it has text; a positiveListener set without yesText
        // has no button to fire from.
        if (yesText != null) {
            view.findViewById<TextView>(R.id.dialogDefaultBuilderYes).setText(yesText)
            // The click object is given the builder and dialog, the same pair onPositiveClick
            // takes.
            view.findViewById<TextView>(R.id.dialogDefaultBuilderYes)
                .setOnClickListener(ClickHandler(this, dialog, 4))
        } else {
            setHiddenState(view.findViewById<TextView>(R.id.dialogDefaultBuilderYes), true)
        }

        // attachToRoot true adds the custom layout directly into the container FrameLayout; if no
        // layout was chosen, the container stays empty.
        if (layoutRes != null) {
            LayoutInflater.from(view.getContext()).inflate(
                layoutRes!!,
                view.findViewById<FrameLayout>(R.id.dialogDefaultBuilderViewContainer),
                true
            )
        }

        if (noText != null) {
            view.findViewById<TextView>(R.id.dialogDefaultBuilderNo).setText(noText)
            view.findViewById<TextView>(R.id.dialogDefaultBuilderNo)
                .setOnClickListener(ActionClickListener(this, dialog, 4))
        } else {
            setHiddenState(view.findViewById<TextView>(R.id.dialogDefaultBuilderNo), true)
        }

        // The dialog is created but not shown; the caller shows it through the wrapper's show().
        return AlertDialogWrapper(dialog)
    }

    /**
     * Использует макет баланса бонусов
     */
    fun useBonusesBalanceLayout(): DefaultDialogBuilder {
        // This is the only place that sets layoutRes, so the bonuses balance view is the only
        // custom content build() can add.
        layoutRes = R.layout.view_bonuses_balance

        return this
    }

    /**
     * Устанавливает сообщение
     */
    fun setMessage(message: String): DefaultDialogBuilder {
        // Unlike setTitle, this takes a non-null String, while the public message property still
        // allows null.
        this.message = message

        return this
    }

    /**
     * Устанавливает негативный обработчик
     */
    fun setNegativeListener(listener: ((AlertDialog) -> Unit)?): DefaultDialogBuilder {
        negativeListener = listener

        return this
    }

    /**
     * Устанавливает текст негативной кнопки
     */
    fun setNoText(text: String?): DefaultDialogBuilder {
        this.noText = text

        return this
    }

    /**
     * Устанавливает позитивный обработчик
     */
    fun setPositiveListener(listener: ((AlertDialog) -> Unit)?): DefaultDialogBuilder {
        positiveListener = listener

        return this
    }

    /**
     * Устанавливает текст позитивной кнопки
     */
    fun setYesText(text: String?): DefaultDialogBuilder {
        this.yesText = text

        return this
    }

    /**
     * Устанавливает заголовок
     */
    fun setTitle(title: String?): DefaultDialogBuilder {
        this.title = title

        return this
    }

    companion object {
        /**
         * Обрабатывает нажатие негативной кнопки
         */
        @JvmStatic
        fun onNegativeClick(builder: DefaultDialogBuilder, alertDialog: AlertDialog) {
            // The callback runs before dismissal, so it sees the dialog still open; when no
            // callback is set, the click only dismisses.
            builder.negativeListener?.invoke(alertDialog)

            // dismissOnClick is private and only initialized to true in this class, so the dialog
            // closes after each handled click.
            if (builder.dismissOnClick) {
                alertDialog.dismiss()
            }
        }

        /**
         * Обрабатывает нажатие позитивной кнопки
         */
        @JvmStatic
        fun onPositiveClick(builder: DefaultDialogBuilder, alertDialog: AlertDialog) {
            // This follows the same order as the negative path: positiveListener first, then
            // dismissal.
            builder.positiveListener?.invoke(alertDialog)

            if (builder.dismissOnClick) {
                alertDialog.dismiss()
            }
        }
    }
}
