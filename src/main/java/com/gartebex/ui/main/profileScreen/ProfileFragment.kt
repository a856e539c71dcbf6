/*
 * Shows the client's profile: name, phone and photo, plus rows whose taps go to ProfilePresenter.
 * The presenter answers through the ClientView methods here, which fill the views or open
 * confirmation dialogs. Tapping the add-photo view checks the camera permission and then opens the
 * image chooser through cropLauncher. A crop result that reaches onActivityResult with code 203
 * hands its URI to presenter.updatePhoto. The three dialog fields hold the dialog that is open
 * now, so showing a dialog again first dismisses the old one, and onDestroyView dismisses them
 * all.
 */
package com.gartebex.ui.main.profileScreen

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.client.ClientView
import app.listeners.setHiddenState
import app.listeners.setOnClickAction
import app.listeners.show
import app.timer.AlertDialogWrapper
import app.timer.DefaultDialogBuilder
import app.ui.BaseFragment
import app.ui.hitchhike.DayFilterListener
import callbacks.PickupClickListener
import com.gartebex.client.voyazhustilimsk.R
import com.theartofdev.edmodo.cropper.CropImage
import kotlinx.android.synthetic.main.fragment_profile.*
import moxy.presenter.InjectPresenter

class ProfileFragment : BaseFragment(), ClientView {

    companion object {
        /**
         * If CAMERA is already granted, the chooser opens at once. If not, the activity is asked
         * for the permission with request code 5 and nothing is launched from this call.
         */
        fun pickPhotoWithCameraPermission(fragment: ProfileFragment) {
            // Returns without doing anything when the fragment is not attached to a context.
            val context = fragment.context ?: return
            val permissions = mutableListOf(Manifest.permission.CAMERA)
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED
            ) {
                fragment.context?.let { ctx -> fragment.cropLauncher.launch(CropImage.getPickImageChooserIntent(ctx)) }
            } else {
                ActivityCompat.requestPermissions(
                    fragment.requireActivity(),
                    permissions.toTypedArray(),
                    5
                )
            }
        }
    }
    /**
     * The delete and exit dialogs share this field, so opening one of them closes the other.
     */
    private var profileDialog: AlertDialogWrapper? =
        null
    private var haveOrdersDialog: AlertDialogWrapper? =
        null
    private var changePhoneDialog: AlertDialogWrapper? =
        null

    /**
     * Moxy sets this field through ProfileFragment$$PresentersBinder.bind, so it must not be read
     * before binding.
     */
    @InjectPresenter
    lateinit var presenter: ProfilePresenter
    override val layoutResId: Int = R.layout.fragment_profile

    /**
     * Registered while the fragment is being constructed, because registerForActivityResult must
     * be called before the fragment is created. Its result goes to PickupClickListener, built with
     * this fragment and 5.
     */
    private val cropLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        PickupClickListener(this, 5)
    )

    /**
     * Hides the photo and shows the add-photo prompt, the reverse of showClientPhoto.
     */
    override fun showAddPhoto() {
        profilePhotoCircleImageView.setHiddenState(true)
        profileAddPhotoLinearLayout.show()
    }


    override fun showAddName() {
        // The placeholder uses normal weight, and showClientName switches the text back to bold.
        profileNameTextView.setText(R.string.profile_add_name)
        profileNameTextView.setTypeface(null, Typeface.NORMAL)
    }

    /**
     * Any open delete or exit dialog is dismissed first, so only one of them is on screen. Its
     * positive button calls presenter.deleteProfile.
     */
    override fun showDeleteAlertDialog() {
        val ctx = context ?: return
        profileDialog?.dismiss()
        val defaultDialogBuilder = DefaultDialogBuilder(ctx)
        defaultDialogBuilder.setTitle(getString(R.string.dialog_delete_profile_title))
        defaultDialogBuilder.setMessage(getString(R.string.dialog_delete_profile_info))
        defaultDialogBuilder.setNoText(getString(R.string.dialog_cancel))
        defaultDialogBuilder.setYesText(getString(R.string.dialog_delete_profile_exit))
        defaultDialogBuilder.setPositiveListener { presenter.deleteProfile() }

        profileDialog = defaultDialogBuilder.build()
        profileDialog?.show()
    }

    override fun showChangePhoneAlertDialog() {
        val ctx = context ?: return
        changePhoneDialog?.dismiss()
        val defaultDialogBuilder = DefaultDialogBuilder(ctx)
        defaultDialogBuilder.setTitle(getString(R.string.dialog_change_binded_phone_title))
        defaultDialogBuilder.setMessage(getString(R.string.dialog_change_binded_phone_info))
        defaultDialogBuilder.setNoText(getString(R.string.dialog_cancel))
        defaultDialogBuilder.setYesText(getString(R.string.dialog_next))
        defaultDialogBuilder.setPositiveListener { presenter.openLogin() }

        changePhoneDialog = defaultDialogBuilder.build()
        changePhoneDialog?.show()
    }

    /**
     * Sets no positive listener and no cancel text, so this dialog only tells the user that active
     * orders block the action.
     */
    override fun showHaveOrdersAlertDialog() {
        val ctx = context ?: return
        haveOrdersDialog?.dismiss()
        val defaultDialogBuilder = DefaultDialogBuilder(ctx)
        defaultDialogBuilder.setTitle(getString(R.string.dialog_have_orders_title))
        defaultDialogBuilder.setMessage(getString(R.string.dialog_have_orders_info))
        defaultDialogBuilder.setYesText(getString(R.string.ok))

        haveOrdersDialog = defaultDialogBuilder.build()
        haveOrdersDialog?.show()
    }

    override fun showClientName(name: String) {
        profileNameTextView.text = name
        profileNameTextView.setTypeface(null, Typeface.BOLD)
    }

    /**
     * With RESULT_OK the crop result's URI goes to the presenter, which stores and shows it. With
     * the error code a toast appears. Any other result code, such as a cancel, does nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 203 is the crop activity request, 204 its error result
        if (requestCode == 203) {
            val result = data?.getParcelableExtra<CropImage.ActivityResult>(CropImage.CROP_IMAGE_EXTRA_RESULT)
            when (resultCode) {
                Activity.RESULT_OK -> {
                    val resultUri: Uri = result!!.uri
                    presenter.updatePhoto(resultUri)
                }
                204 -> {
                    Toast.makeText(
                        context,
                        R.string.profile_return_result_uri_error_message,
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }
            }
        }
    }

    /**
     * Dismissing the dialogs here keeps them from outliving the view they were opened over.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        profileDialog?.dismiss()
        haveOrdersDialog?.dismiss()
        changePhoneDialog?.dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The toolbar's back icon gets DayFilterListener, built with this fragment and 4.
        setupToolbar(
            toolbar,
            R.drawable.ic_arrow_back_white_24dp,
            DayFilterListener(
                this,
                4
            )
        )
        profileNameTextView.setOnClickAction { presenter.openEditName() }
        profileEmailTextView.setOnClickAction { presenter.openEditEmail() }
        // The phone, exit and delete rows go through the presenter's active-order check before any
        // dialog appears.
        profilePhoneTextView.setOnClickAction { presenter.confirmChangePhone() }
        profileExitTextView.setOnClickAction { presenter.confirmExit() }
        profileDeleteTextView.setOnClickAction { presenter.confirmDelete() }
        profileAddPhotoView.setOnClickAction {
            pickPhotoWithCameraPermission(
                this
            )
        }
    }

    override fun showClientPhoto(uri: Uri) {
        profilePhotoCircleImageView.setImageURI(uri)
        profilePhotoCircleImageView.show()
        profileAddPhotoLinearLayout.setHiddenState(true)
    }

    /**
     * Starts the same launch as the granted branch of pickPhotoWithCameraPermission, but skips the
     * permission check. Returns when the fragment is detached.
     */
    fun launchImagePicker() {
        context?.let { ctx -> cropLauncher.launch(CropImage.getPickImageChooserIntent(ctx)) }
    }

    /**
     * Uses profileDialog, which it shares with the delete dialog, so an open delete dialog is
     * closed first. The positive button calls presenter.exitProfile.
     */
    override fun showExitAlertDialog() {
        val ctx = context ?: return
        profileDialog?.dismiss()
        val defaultDialogBuilder = DefaultDialogBuilder(ctx)
        defaultDialogBuilder.setTitle(getString(R.string.dialog_exit_profile_title))
        defaultDialogBuilder.setMessage(getString(R.string.dialog_exit_profile_info))
        defaultDialogBuilder.setNoText(getString(R.string.dialog_cancel))
        defaultDialogBuilder.setYesText(getString(R.string.dialog_exit_profile_exit))
        defaultDialogBuilder.setPositiveListener { presenter.exitProfile() }

        profileDialog = defaultDialogBuilder.build()
        profileDialog?.show()
    }

    override fun showPhoneNumber(phoneNumber: String) {
        profilePhoneTextView.text = phoneNumber
    }
}
