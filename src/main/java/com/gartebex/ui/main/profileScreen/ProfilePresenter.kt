/*
 * Drives the profile screen. On attach it reads the stored phone, name and avatar from
 * ProfilePrefs and tells the view what to show. Changing the phone, exiting and deleting first
 * fetch active orders from RideApi, and only when there are none does the view open the matching
 * confirmation dialog. That dialog's positive button calls back into openLogin, exitProfile or
 * deleteProfile. Exit and delete run a remote call, then publish events on RxBusCommon and reset
 * navigation to the root that SettingsRepository selects.
 */
package com.gartebex.ui.main.profileScreen

import android.net.Uri
import androidx.core.net.toFile
import app.client.ClientView
import app.data.remote.ProfilePrefs
import app.data.remote.RideApi
import app.listeners.isNetworkError
import app.repository.SettingsRepository
import com.gartebex.ui.common.base.BasePresenter
import com.gartebex.ui.navigation.DepartureMapScreen
import com.gartebex.ui.navigation.EditProfileEmailScreen
import com.gartebex.ui.navigation.EditProfileNameScreen
import com.gartebex.ui.navigation.FailScreen
import com.gartebex.ui.navigation.FailScreenData
import com.gartebex.ui.navigation.LoginScreen
import com.gartebex.ui.navigation.OneScreenOrderCreation
import timber.log.Timber
import moxy.InjectViewState
import ru.terrakok.cicerone.Router
import bus.OrderUpdateEvent
import bus.ProfileChangedEvent
import bus.RxBusCommon

@InjectViewState
class ProfilePresenter(
    private val router: Router,
    private val rxBusCommon: RxBusCommon,
    private val orderProcessingUseCase: RideApi,
    private val orderStateProvider: SettingsRepository,
    private val profileUseCase: ProfilePrefs
) : BasePresenter<ClientView>() {
    override fun attachView(view: ClientView) {
        super.attachView(view)
        val phone = profileUseCase.getPhone()

        profileUseCase.let { prof ->
            phone?.let { viewState.showPhoneNumber(it) }

            val user = prof.settingsNode

            // A null or empty name both lead to the add-name prompt.
            user.name?.let { name ->
                if (name.isNotEmpty()) viewState.showClientName(name)
                else viewState.showAddName()
            } ?: run {
                viewState.showAddName()
            }
            // The avatar is shown only when the stored URI points to a file that exists. A null
            // URI or a missing file, for example one removed after it was saved, falls back to the
            // add-photo prompt.
            user.avatarUri?.let { uri ->
                if (uri.toFile()?.exists() == true) viewState.showClientPhoto(uri)
                else viewState.showAddPhoto()
            } ?: run { viewState.showAddPhoto() }
        }
    }

    fun deleteProfile() {
        // On success the app goes to the main screen. On failure the error is only logged, and the
        // user stays on this screen.
        subscribeCompletable(
            profileUseCase.deleteAccount(),
            { goToMainScreen() },
            { Timber.e(it) }
        )
    }

    fun exitProfile() {
        subscribeCompletable(
            profileUseCase.logoutRemote(),
            { goToMainScreen() },
            { Timber.e(it) }
        )
    }

    /**
     * The events are published before navigation so that listeners reload order and profile state.
     * newRootScreen replaces the whole screen chain, so Back cannot return to the profile.
     */
    private fun goToMainScreen() {
        rxBusCommon.publish(OrderUpdateEvent())
        rxBusCommon.publish(ProfileChangedEvent())

        if (orderStateProvider.isOneScreenMode()) {
            router.newRootScreen(OneScreenOrderCreation())
        } else {
            router.newRootScreen(DepartureMapScreen())
        }
    }

    /**
     * Stores the URI, shows the photo and announces the change.
     */
    fun updatePhoto(uri: Uri) {
        // The URI is stored before it is shown, then the published event lets other listeners
        // reload the profile.
        profileUseCase.setAvatarUri(uri)
        viewState.showClientPhoto(uri)
        rxBusCommon.publish(ProfileChangedEvent())
    }

    fun goBack() {
        router.exit()
    }

    fun openLogin() {
        // Passes the same "profileFragment" tag that the failure path gives to FailScreen.
        router.navigateTo(LoginScreen("profileFragment"))
    }

    fun confirmDelete() {
        checkOrdersAndShowDialog("dialogDelete")
    }

    fun confirmExit() {
        checkOrdersAndShowDialog("dialogExit")
    }

    fun openEditName() {
        router.navigateTo(EditProfileNameScreen())
    }

    fun openEditEmail() {
        router.navigateTo(EditProfileEmailScreen())
    }

    fun confirmChangePhone() {
        checkOrdersAndShowDialog("dialogChangePhone")
    }

    /**
     * With no active orders, dialogType chooses the dialog, and an unknown key shows nothing. Any
     * orders show the have-orders dialog instead. An error replaces this screen with FailScreen,
     * marked as a connection error when isNetworkError is true, and is logged.
     */
    private fun checkOrdersAndShowDialog(dialogType: String) {
        subscribeSingle(
            orderProcessingUseCase.getActiveOrders(),
            { orders ->
                if (orders.isEmpty()) {
                    when (dialogType) {
                        "dialogExit" -> viewState.showExitAlertDialog()
                        "dialogDelete" -> viewState.showDeleteAlertDialog()
                        "dialogChangePhone" -> viewState.showChangePhoneAlertDialog()
                    }
                } else {
                    viewState.showHaveOrdersAlertDialog()
                }
            },
            {
                router.replaceScreen(FailScreen(FailScreenData("profileFragment", isConnectionError = it.isNetworkError)))
                Timber.e(it)
            }
        )
    }
}
