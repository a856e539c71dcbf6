/*
 * Display operations the bonus payment presenter calls: mode switching, min and max bonus, the
 * chosen value, the increase and selection state, errors given as string resource ids, and hiding
 * progress.
 */
package app.bonus

import java.math.BigDecimal

interface BonusPaymentView {
    fun setSelectionActive(active: Boolean)

    fun setBonusValue(value: BigDecimal)

    fun showErrorMessage(message: Int)

    fun setAvailableBonus(value: BigDecimal)

    fun setMinValue(min: BigDecimal)

    fun setMaxBonus(balance: BigDecimal)

    fun setIncreaseEnabled(enabled: Boolean)

    fun showOptionsMode()

    fun showVoluntaryMode()

    fun clearInput()

    fun hideProgress()
}
