package com.gartebex.ui.main.profileScreen.editProfileEmail

import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import app.data.DataLayer
import app.di.InjectorProvider
import app.repository.ProfileRepository
import com.gartebex.client.voyazhustilimsk.R
import com.gartebex.ui.main.PresenterTesting
import dagger.android.AndroidInjector
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EditProfileEmailFragmentTest {
    @get:Rule
    val data = DataLayer()

    @get:Rule
    val testing = PresenterTesting()

    class Host : AppCompatActivity(), InjectorProvider {
        override fun androidInjector() = AndroidInjector<Any> { }
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.AppTheme)
            super.onCreate(savedInstanceState)
        }
    }

    @Test
    fun anInvalidEmailIsRefusedAndAValidOneSaved() {
        data.signIn()
        val fragment = EditProfileEmailFragment().also {
            it.presenter = EditProfileEmailPresenter(testing.router, data.bus, ProfileRepository(data.repository))
        }
        val activity = Robolectric.buildActivity(Host::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val field = fragment.requireView().findViewById<EditText>(R.id.editProfileEmailClientEmailEditText)
        val save = fragment.requireView().findViewById<android.view.View>(R.id.editProfileEmailSaveTextView)

        field.setText("anna@")
        save.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(ShadowDialog.getLatestDialog())
        assertNull(ProfileRepository(data.repository).settingsNode.email)

        field.setText("anna@example.com")
        save.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("anna@example.com", ProfileRepository(data.repository).settingsNode.email)
    }
}
