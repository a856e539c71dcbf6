/*
 * Keeps up to ten shared countdown timers in global fields, and TimerController objects configure,
 * start, cancel and look up one of them by slot number. A controller collects an optional
 * duration, tick callback and finish callback through chained setters. Then start builds a
 * CallbackCountDownTimer from them, cancelling whatever timer that slot already held. Because the
 * fields live on the object, every controller made for the same slot shares and replaces the same
 * timer. Slots outside 0 to 9 start nothing, cancel nothing and read as null.
 */
package app.timer

import android.os.CountDownTimer

object TimerRegistry {
    /**
     * Slot 0, with a default of 60 000 ms when no seconds are set; the following fields are slots
     * 1 to 9 in declaration order.
     */
    var minuteTimer: CountDownTimer? = null
    var fifteenSecondTimer: CountDownTimer? = null
    var tenSecondTimer: CountDownTimer? = null
    var oneSecondTimer: CountDownTimer? = null
    var altTenSecondTimer: CountDownTimer? = null
    var fiveMinuteTimer: CountDownTimer? = null
    var fiveSecondTimer: CountDownTimer? = null
    var threeSecondTimer: CountDownTimer? = null
    var threeSecondAltTimer: CountDownTimer? = null
    var tenSecondLastTimer: CountDownTimer? = null

    /**
     * The controller's own settings are read only when start runs, so setters must be called
     * before start to take effect.
     */
    class TimerController(private val slot: Int) {
        private var onFinish: (() -> Unit)? = null
        private var seconds: Int? = null
        private var onTick: ((Long) -> Unit)? = null

        /**
         * Returns this so calls can be chained; with a null callback, only the internal
         * holder-clearing step runs at finish.
         */
        fun setOnFinish(callback: (() -> Unit)?): TimerController {
            onFinish = callback
            return this
        }

        /**
         * The value is in seconds; null makes start fall back to the slot's default duration.
         */
        fun setSeconds(value: Int?): TimerController {
            seconds = value
            return this
        }

        /**
         * The callback receives the milliseconds left, once per second.
         */
        fun setOnTick(callback: ((Long) -> Unit)?): TimerController {
            onTick = callback
            return this
        }

        /** The same as setOnFinish, under the names the order screens call it by. */
        fun onFinish(callback: (() -> Unit)?) = setOnFinish(callback)

        /**
         * Sets the same single finish callback, so whichever of onFinish, setOnFinish or setAction
         * is called last wins.
         */
        fun setAction(callback: (() -> Unit)?) = setOnFinish(callback)

        fun start() {
            // Multiplies in Int and then widens, so for example 90 becomes 90 000 ms.
            val millis = seconds?.let { (it * 1000).toLong() }
            var startedTimer: CountDownTimer? = null
            // Each branch cancels the slot's old timer through replaceTimer and stores the new one
            // back in the same field before anything starts.
            when (slot) {
                0 -> {
                    val base = minuteTimer
                    val ready = replaceTimer(base, millis, 60_000L)
                    minuteTimer = ready
                    startedTimer = ready
                }

                1 -> {
                    val base = fifteenSecondTimer
                    val ready = replaceTimer(base, millis, 15_000L)
                    fifteenSecondTimer = ready
                    startedTimer = ready
                }

                2 -> {
                    val base = tenSecondTimer
                    val ready = replaceTimer(base, millis, 10_000L)
                    tenSecondTimer = ready
                    startedTimer = ready
                }

                3 -> {
                    val base = oneSecondTimer
                    val ready = replaceTimer(base, millis, 1_000L)
                    oneSecondTimer = ready
                    startedTimer = ready
                }

                4 -> {
                    val base = altTenSecondTimer
                    val ready = replaceTimer(base, millis, 10_000L)
                    altTenSecondTimer = ready
                    startedTimer = ready
                }

                5 -> {
                    val base = fiveMinuteTimer
                    val ready = replaceTimer(base, millis, 300_000L)
                    fiveMinuteTimer = ready
                    startedTimer = ready
                }

                6 -> {
                    val base = fiveSecondTimer
                    val ready = replaceTimer(base, millis, 5_000L)
                    fiveSecondTimer = ready
                    startedTimer = ready
                }

                7 -> {
                    val base = threeSecondTimer
                    val ready = replaceTimer(base, millis, 3_000L)
                    threeSecondTimer = ready
                    startedTimer = ready
                }

                8 -> {
                    val base = threeSecondAltTimer
                    val ready = replaceTimer(base, millis, 3_000L)
                    threeSecondAltTimer = ready
                    startedTimer = ready
                }

                9 -> {
                    val base = tenSecondLastTimer
                    val ready = replaceTimer(base, millis, 10_000L)
                    tenSecondLastTimer = ready
                    startedTimer = ready
                }
            }
            // The timer starts only after its field holds it, so getTimer already sees it; an
            // unknown slot leaves startedTimer null and nothing starts.
            startedTimer?.start()
        }

        /**
         * Stops the slot's timer and clears its field, so getTimer then returns null; on an empty
         * slot it does nothing.
         */
        fun cancel() {
            when (slot) {
                0 -> {
                    minuteTimer?.cancel()
                    minuteTimer = null
                }

                1 -> {
                    fifteenSecondTimer?.cancel()
                    fifteenSecondTimer = null
                }

                2 -> {
                    tenSecondTimer?.cancel()
                    tenSecondTimer = null
                }

                3 -> {
                    oneSecondTimer?.cancel()
                    oneSecondTimer = null
                }

                4 -> {
                    altTenSecondTimer?.cancel()
                    altTenSecondTimer = null
                }

                5 -> {
                    fiveMinuteTimer?.cancel()
                    fiveMinuteTimer = null
                }

                6 -> {
                    fiveSecondTimer?.cancel()
                    fiveSecondTimer = null
                }

                7 -> {
                    threeSecondTimer?.cancel()
                    threeSecondTimer = null
                }

                8 -> {
                    threeSecondAltTimer?.cancel()
                    threeSecondAltTimer = null
                }

                9 -> {
                    tenSecondLastTimer?.cancel()
                    tenSecondLastTimer = null
                }
            }
        }

        /**
         * Returns whatever the field holds: after a timer finishes, the field keeps it until
         * cancel or the next start replaces it.
         */
        fun getTimer(): CountDownTimer? = when (slot) {
            0 -> minuteTimer
            1 -> fifteenSecondTimer
            2 -> tenSecondTimer
            3 -> oneSecondTimer
            4 -> altTenSecondTimer
            5 -> fiveMinuteTimer
            6 -> fiveSecondTimer
            7 -> threeSecondTimer
            8 -> threeSecondAltTimer
            9 -> tenSecondLastTimer
            else -> null
        }

        /** The running timer of the slot, or null (the waiting screen's name for getTimer). */
        fun isAlive(): CountDownTimer? = getTimer()

        /** Starts the slot's timer (the waiting screen's name for start). */
        fun run() = start()

        /**
         * Cancels the old timer before building its replacement, so the old one stops ticking
         * first. The new timer captures the controller's current onTick and onFinish; at finish it
         * clears the holder, then calls onFinish.
         */
        private fun replaceTimer(
            old: CountDownTimer?,
            millis: Long?,
            defaultDuration: Long
        ): CountDownTimer? {
            old?.cancel()
            // For example, with no seconds set, slot 5 gives 300 000 ms, while seconds set to 2
            // give 2 000 ms on any slot.
            val duration = millis ?: defaultDuration
            // Holds the new timer so its finish callback can drop the reference
            val holder = arrayOfNulls<CountDownTimer>(1)
            val timer = CallbackCountDownTimer(
                duration,
                onTick,
                { holder[0] = null },
                onFinish
            )
            // Filled after construction because the finish lambda is created before the timer
            // exists; the lambda writes the array only when the timer finishes.
            holder[0] = timer
            return timer
        }
    }
}
