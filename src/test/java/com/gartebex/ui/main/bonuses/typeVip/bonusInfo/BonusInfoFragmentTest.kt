/*
 * Shows the bonus info screen and checks its slide list: it has four slides, the first is titled
 * for ride bonuses, and after layout only the first one is visible.
 */
package com.gartebex.ui.main.bonuses.typeVip.bonusInfo

import android.app.Application
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.HostActivity
import com.gartebex.client.voyazhustilimsk.R
import com.gartebex.ui.navigation.BonusInfoScreen
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.terrakok.cicerone.Router

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BonusInfoFragmentTest {
    @Test
    fun slidesExplainTheProgrammeOneAtATime() {
        val fragment = BonusInfoScreen().fragment as BonusInfoFragment
        fragment.presenter = BonusInfoPresenter(Router())

        HostActivity.show(fragment)
        val slides = fragment.requireView().findViewById<RecyclerView>(R.id.bonusInfoRecycler)
        // Measuring and laying out at 480 by 800 creates the view holders that
        // findViewHolderForAdapterPosition reads.
        slides.measure(0, 0)
        slides.layout(0, 0, 480, 800)

        assertEquals(4, slides.adapter!!.itemCount)
        val first = slides.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Bonuses for rides", first.findViewById<TextView>(R.id.bonusInfoSlideTitleTextView).text)
        // A last visible position of 0 means only the first slide is on screen at this size.
        assertEquals(0, (slides.layoutManager as LinearLayoutManager).findLastVisibleItemPosition())
    }
}
