/*
 * Drives the animated map pin. Callers push PinState values through setPinState, which forwards
 * Visible and Hidden at once and delays every other state through an Rx timer; all of them pass
 * through one PublishSubject. While the view is attached to a window, a main-thread subscriber
 * turns each state into ViewPropertyAnimator runs over the info layout, images and waiting-time
 * texts, with map.pin runnables at their start or end. Detaching clears every subscription,
 * including pending delayed states.
 */
package com.gartebex.ui.customView

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.gartebex.client.voyazhustilimsk.R
import app.listeners.setHiddenState
import app.listeners.show
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.view_pin_info_source.view.*
import map.pin.PinImageRunnable
import map.pin.PinResetRunnable
import map.pin.PinSearchRunnable
import map.pin.PinState
import map.pin.PinWaitingMinRunnable
import map.pin.PinWaitingTimeRunnable

class MapPinView constructor(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs, DEFAULT_STYLE) {

    companion object {
        const val DEFAULT_STYLE: Int = 0
    }

    /**
     * Holds the subject subscription and any pending delayed states; it is cleared rather than
     * disposed, so the view can subscribe again after being reattached.
     */
    private val pinDisposables = CompositeDisposable()
    /**
     * A PublishSubject keeps nothing, so states pushed while no subscriber is attached are lost.
     */
    private val pinStateSubject = PublishSubject.create<PinState>()

    /**
     * Starts at construction time, so a state other than Visible or Hidden sent within 700 ms of
     * creation is also delayed.
     */
    private var lastStateChangeTime = System.currentTimeMillis()

    init {
        inflate(context, R.layout.view_pin_info_source, this)
    }

    /**
     * Because Visible and Hidden skip the delay, a delayed state can arrive after a Visible or
     * Hidden that was sent later.
     */
    public fun setPinState(pinState: PinState) {
        when (pinState) {
            PinState.Visible -> {
                pinStateSubject.onNext(pinState)
            }
            PinState.Hidden -> {
                lastStateChangeTime = System.currentTimeMillis()
                pinStateSubject.onNext(pinState)
            }
            else -> {
                // Other states are held back until at least 700 ms have passed since the last Hidden state
                val currentTime = System.currentTimeMillis()
                val timeDiff = currentTime - lastStateChangeTime
                // Example: Hidden at 1000 ms and Loading at 1300 ms give timeDiff 300 and a 400 ms
                // wait, so Loading is sent near 1700 ms; Loading at 2000 ms would give a wait of
                // 0.
                val delayTime = if (timeDiff < 700) {
                    700 - timeDiff
                } else {
                    0L
                }
                // Even a zero wait goes through the timer and the main thread, so the state is
                // sent asynchronously, after setPinState returns.
                val delayCompletable = Completable.timer(delayTime, TimeUnit.MILLISECONDS, Schedulers.computation()).subscribeOn(Schedulers.io())
                pinDisposables.add(
                    delayCompletable.observeOn(AndroidSchedulers.mainThread())
                        .subscribe { pinStateSubject.onNext(pinState) }
                )
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Subscribes once per attach, and each state runs its branch on the main thread; a state
        // matching none of the branches changes nothing.
        pinDisposables.add(pinStateSubject.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe { state ->

            when {
                // Hidden brings the info layout back to full scale and opacity over 200 ms,
                // running PinResetRunnable with 0 as the animation starts.
                state == PinState.Hidden -> {
                    pinInfoConstraintLayout.clearAnimation()
                    pinInfoConstraintLayout
                        .animate()
                        .withStartAction(PinResetRunnable(this, 0))
                        .scaleX(1f)
                        .scaleY(1f)
                        .alpha(1f)
                        .setDuration(200L)
                        .start()
                }
                // Visible shows the small pin image, shrinks and fades the info layout to nothing
                // over 200 ms, then runs PinSearchRunnable with 0.
                state == PinState.Visible -> {
                    pinInfoConstraintLayout.clearAnimation()
                    pinInfoConstraintLayout
                        .animate()
                        .withStartAction { smallPinImageView.show() }
                        .withEndAction(PinSearchRunnable(this, 0))
                        .scaleX(0f)
                        .scaleY(0f)
                        .alpha(0f)
                        .setDuration(200L)
                        .start()
                }
                // Timed stops and hides the search Lottie animation, shrinks the sad image away
                // and grows both waiting-time texts; the first text shows the seconds value, set
                // just before its animation starts.
                state is PinState.Timed -> {
                    val timed = (state as PinState.Timed).seconds
                    pinSearchLottieAnimationView.cancelAnimation()
                    pinSearchLottieAnimationView.setHiddenState(true)
                    pinSadImageView.clearAnimation()
                    pinSadImageView
                        .animate()
                        .scaleX(0f)
                        .scaleY(0f)
                        .alpha(0f)
                        .setDuration(200L)
                        .withEndAction(PinResetRunnable(this, 1))
                        .start()

                    pinWaitingTimeTextView.clearAnimation()
                    pinWaitingTimeTextView
                        .animate()
                        .scaleX(1f)
                        .scaleY(1f)
                        .alpha(1f)
                        .setDuration(200L)
                        .withStartAction {
                            pinWaitingTimeTextView.text = timed.toString()
                            pinWaitingTimeTextView.show()
                        }
                        .start()

                    pinWaitingTimeMinTextView.clearAnimation()
                    pinWaitingTimeMinTextView
                        .animate()
                        .scaleX(1f)
                        .scaleY(1f)
                        .alpha(1f)
                        .setDuration(200L)
                        .withStartAction(PinSearchRunnable(this, 1))
                        .start()
                }
                // Loading stops and hides the search animation, grows the sad image and shrinks
                // both waiting-time texts, with each run passing 1 to its runnable.
                state == PinState.Loading -> {

                    pinSearchLottieAnimationView.cancelAnimation()
                    pinSearchLottieAnimationView.setHiddenState(true)
                    pinSadImageView.clearAnimation()
                    pinSadImageView
                        .animate()
                        .scaleX(1f)
                        .scaleY(1f)
                        .alpha(1f)
                        .setDuration(200L)
                        .withStartAction(PinImageRunnable(this, 1))
                        .start()

                    pinWaitingTimeTextView.clearAnimation()
                    pinWaitingTimeTextView
                        .animate()
                        .scaleX(0f)
                        .scaleY(0f)
                        .alpha(0f)
                        .setDuration(200L)
                        .withEndAction(PinWaitingTimeRunnable(this, 1))
                        .start()

                    pinWaitingTimeMinTextView.clearAnimation()
                    pinWaitingTimeMinTextView
                        .animate()
                        .scaleX(0f)
                        .scaleY(0f)
                        .alpha(0f)
                        .setDuration(200L)
                        .withEndAction(PinWaitingMinRunnable(this, 1))
                        .start()
                }
                // Empty matches Loading, except that it grows the contractor image instead of the
                // sad one and passes 0 to each runnable.
                state == PinState.Empty -> {
                    pinSearchLottieAnimationView.cancelAnimation()
                    pinSearchLottieAnimationView.setHiddenState(true)
                    pinContractorImageView.clearAnimation()
                    pinContractorImageView
                        .animate()
                        .scaleX(1f)
                        .scaleY(1f)
                        .alpha(1f)
                        .setDuration(200L)
                        .withStartAction(PinImageRunnable(this, 0))
                        .start()

                    pinWaitingTimeTextView.clearAnimation()
                    pinWaitingTimeTextView
                        .animate()
                        .scaleX(0f)
                        .scaleY(0f)
                        .alpha(0f)
                        .setDuration(200L)
                        .withEndAction(PinWaitingTimeRunnable(this, 0))
                        .start()

                    pinWaitingTimeMinTextView.clearAnimation()
                    pinWaitingTimeMinTextView
                        .animate()
                        .scaleX(0f)
                        .scaleY(0f)
                        .alpha(0f)
                        .setDuration(200L)
                        .withEndAction(PinWaitingMinRunnable(this, 0))
                        .start()
                }
            }
        })
    }

    /**
     * Clearing also cancels delayed states still waiting on their timer, so they are not sent
     * after reattaching.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        pinDisposables.clear()
    }
}
