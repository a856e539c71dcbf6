/*
 * Gives Moxy a list with one presenter field for QrCodeGenerateFragment. Moxy reads the fragment's
 * presenter through providePresenter when it needs one, and writes the instance it keeps through
 * bind.
 */
package com.gartebex.ui.main.bonuses.qrCodeGenerate

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

open class `QrCodeGenerateFragment$$PresentersBinder` : PresenterBinder<QrCodeGenerateFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in QrCodeGenerateFragment>> {
        // Capacity 1 matches the single field added below.
        val presenters = ArrayList<PresenterField<in QrCodeGenerateFragment>>(1)
        // The "presenter" string identifies this field to Moxy, and QrCodeGeneratePresenter is the
        // class it is declared to hold; both must stay in step with the fragment.
        val presenterField: PresenterField<QrCodeGenerateFragment> =
            object : PresenterField<QrCodeGenerateFragment>(
                "presenter",
                null,
                QrCodeGeneratePresenter::class.java
            ) {
                override fun bind(target: QrCodeGenerateFragment, presenter: MvpPresenter<*>) {
                    // The cast holds only while Moxy builds this field from
                    // QrCodeGeneratePresenter.
                    target.presenter = (presenter as QrCodeGeneratePresenter)
                }

                override fun providePresenter(target: QrCodeGenerateFragment): MvpPresenter<*> {
                    // Returns the fragment's own property, so it has to be assigned before Moxy
                    // asks for it.
                    return target.presenter
                }
            }
        presenters.add(presenterField)
        return presenters
    }
}
