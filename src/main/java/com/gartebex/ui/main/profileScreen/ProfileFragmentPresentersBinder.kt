/*
 * Tells Moxy how to fill ProfileFragment.presenter. getPresenterFields lists one binding, for the
 * field named "presenter" of type ProfilePresenter. bind casts the supplied presenter and stores
 * it, and providePresenter returns the field.
 */
package com.gartebex.ui.main.profileScreen

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `ProfileFragment$$PresentersBinder`:PresenterBinder<ProfileFragment>(){
    override fun getPresenterFields()=listOf(
        PresenterFieldBinding()
    )

    inner class PresenterFieldBinding :
            PresenterField<ProfileFragment>("presenter", null, ProfilePresenter::class.java){
        override fun bind(target:ProfileFragment, presenter:MvpPresenter<*>){
            target.presenter= presenter as ProfilePresenter
        }
        override  fun providePresenter(target: ProfileFragment):MvpPresenter<*>{
            return target.presenter
        }
    }
}
