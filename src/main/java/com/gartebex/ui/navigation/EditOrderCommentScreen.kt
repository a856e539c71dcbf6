/*
 * Cicerone screen that creates EditOrderCommentFragment and, when CommentEditData is given, places
 * it in the fragment's arguments under dataToChangeComment.
 */
package com.gartebex.ui.navigation

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.order2.CommentEditData
import com.gartebex.ui.main.orderOptions.editOrderComment.EditOrderCommentFragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

class EditOrderCommentScreen(
        private val commentWithOrderId: CommentEditData? = null
) : SupportAppScreen() {

    override fun getFragment(): Fragment {
        val fragment = EditOrderCommentFragment()
        // With no data no Bundle is attached, so the fragment's arguments are null rather than an
        // empty bundle.
        if (commentWithOrderId != null) {
            val bundle = Bundle()
            bundle.putParcelable("dataToChangeComment", commentWithOrderId)
            fragment.arguments = bundle
        }
        return fragment
    }
}
