package app.timer

/**
 * Контроллер защиты от многократных нажатий
 * Каждые 200 мс позволяет однократное выполнение
 */
object ClickThrottle {
    /**
     * This state is global, so a click anywhere blocks any other throttled action for 200 ms.
     */
    private var lastClickTime: Long = 0
    private var enabled = true

    /**
     * Включает защиту от многократных нажатий
     */
    fun enable() {
        enabled = true
    }

    /**
     * Отключает защиту от многократных нажатий
     */
    fun disable() {
        enabled = false
    }

    /**
     * Выполняет действие с защитой от многократных нажатий
     * @param action действие для выполнения
     */
    fun debounce(action: () -> Unit) {
        // While disabled, actions run without throttling.
        if (!enabled) return action.invoke()
        // A negative difference means the clock went back, and the click is accepted. Exactly 200
        // ms after the last click is still rejected.
        if (System.currentTimeMillis() - lastClickTime > 200 || System.currentTimeMillis() - lastClickTime < 0) {
            lastClickTime = System.currentTimeMillis()
            action.invoke()
        }
    }
}
