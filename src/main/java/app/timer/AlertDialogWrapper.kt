package app.timer

import android.view.View
import androidx.appcompat.app.AlertDialog

/**
 * Обертка для диалогового окна
 */
class AlertDialogWrapper(private val dialog: AlertDialog) {
    /**
     * Never assigned, so getView() always returns null.
     */
    private val view: View? = null

    /**
     * Закрывает диалоговое окно
     */
    fun dismiss() {
        dialog.dismiss()
    }

    /**
     * Возвращает диалоговое окно
     */
    fun getDialog(): AlertDialog {
        return dialog
    }

    /**
     * Возвращает представление диалогового окна
     */
    fun getView(): View? {
        return view
    }

    /**
     * Показывает диалоговое окно
     */
    fun show() {
        // Must be called after build(), because building alone does not display the dialog.
        dialog.show()
    }
}
