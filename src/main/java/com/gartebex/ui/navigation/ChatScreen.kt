/*
 * Cicerone screen that opens ChatFragment and always puts both the order id and the chat path into
 * its arguments.
 */
package com.gartebex.ui.navigation

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.gartebex.ui.main.chat.ChatFragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

class ChatScreen(val chatPath: String, val orderId: Long): SupportAppScreen() {
    override fun getFragment(): Fragment {
        val fragment = ChatFragment()
        val bundle = Bundle()
        // The order id is stored under idOrderInfo, so the fragment has to read it under that
        // name.
        bundle.putLong("idOrderInfo", orderId)
        bundle.putString("chatPath", chatPath)
        fragment.arguments = bundle
        return fragment
    }
}
