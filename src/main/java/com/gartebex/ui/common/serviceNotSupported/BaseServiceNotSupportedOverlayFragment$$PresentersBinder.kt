/*
 * Tells Moxy how to reach the presenter field of BaseServiceNotSupportedOverlayFragment:
 * getPresenterFields returns one field descriptor, whose bind writes a supplied presenter into the
 * fragment and whose providePresenter reads the current one back.
 */
package com.gartebex.ui.common.serviceNotSupported

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

// Moxy finds this binder by its class name.
class `BaseServiceNotSupportedOverlayFragment$$PresentersBinder` : PresenterBinder<BaseServiceNotSupportedOverlayFragment>() {
    inner class ServiceNotSupportedPresenterField : PresenterField<BaseServiceNotSupportedOverlayFragment>(
            "presenter", null, ServiceNotSupportedPresenter::class.java) {
        override fun bind(target: BaseServiceNotSupportedOverlayFragment, presenter: MvpPresenter<*>) {
            // The cast throws ClassCastException if Moxy passes a presenter of any other type.
            target.presenter = presenter as ServiceNotSupportedPresenter
        }
        override fun providePresenter(delegated: BaseServiceNotSupportedOverlayFragment): MvpPresenter<*> {
            return delegated.presenter
        }
    }

    override fun getPresenterFields(): MutableList<PresenterField<in BaseServiceNotSupportedOverlayFragment>> {
        val res = ArrayList<PresenterField<in BaseServiceNotSupportedOverlayFragment>>(1)
        res.add(ServiceNotSupportedPresenterField())
        return res
    }
}
