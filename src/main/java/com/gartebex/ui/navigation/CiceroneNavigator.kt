/*
 * Adapts Cicerone's SupportAppNavigator without changes. The @JvmStatic create factory lets Java
 * code build one for an activity and its fragment container id.
 */
package com.gartebex.ui.navigation

import androidx.fragment.app.FragmentActivity
import ru.terrakok.cicerone.android.support.SupportAppNavigator

/** The activity's navigator: router commands become fragment transactions in one container. */
class CiceroneNavigator(activity: FragmentActivity, containerId: Int) : SupportAppNavigator(activity, containerId) {
    companion object {
        @JvmStatic
        fun create(activity: FragmentActivity, containerId: Int) = CiceroneNavigator(activity, containerId)
    }
}
