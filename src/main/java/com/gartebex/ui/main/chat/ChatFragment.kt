/*
 * Chat screen for one order. It reads the order id and chat path from its arguments and hands them
 * to ChatPresenter. It builds a child MessagesFragment when the presenter calls showError with
 * that path. Before adding the child, it registers an OkHttp client and the full chat URL in
 * ApiConfigHolder, and onDestroy clears the holder again. The toolbar arrow and the presenter's
 * empty state both end in consumeBackPress, which resets the messages screen and asks the
 * presenter to leave the chat.
 */
package com.gartebex.ui.main.chat

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import app.config.ApiConfigHolder
import app.listeners.hideKeyboard
import app.listeners.show
import app.ui.BaseFragment
import com.gartebex.client.voyazhustilimsk.R
import moxy.presenter.InjectPresenter
import okhttp3.OkHttpClient
import okhttp3.Protocol
import java.util.Collections
import java.util.concurrent.TimeUnit
import ui.click.ScreenView
import ui.messages.MessagesFragment

class ChatFragment : BaseFragment(), ScreenView, MessagesFragment.Listener {

    override val layoutResId = R.layout.fragment_chat
    private var messagesFragment: MessagesFragment? = null

    @InjectPresenter
    lateinit var presenter: ChatPresenter

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val arguments = arguments
        // Without arguments the presenter keeps a null path, so it never asks for the chat view.
        if (arguments != null) {
            // A missing key gives 0 from Bundle.getLong. A missing path becomes an empty string
            // that is still passed on.
            val orderId = arguments.getLong("idOrderInfo")
            val chatPath =
                    arguments.getString("chatPath") ?: ""
            presenter.setOrderData(orderId, chatPath)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        ApiConfigHolder.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initToolbar(view)
    }

    private fun initToolbar(view: View) {
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        setupToolbar(
                toolbar,
                listener = { consumeBackPress() }
        )
        view.findViewById<TextView>(R.id.toolbarTitleTextView).apply {
            show()
            setTextColor(ContextCompat.getColor(requireContext(), R.color.colorGrey))
            setText(R.string.title_chat_fragment)
        }
    }

    override fun consumeBackPress(): Boolean {
        view?.hideKeyboard()
        // This is skipped if the presenter has not yet delivered a path.
        messagesFragment?.reset()
        presenter.leaveOrderChat()
        return true
    }

    /**
     * Despite the name, this is where the chat view gets built from the stored path.
     */
    override fun showError(chatPath: String) {
        createMessagesFragment(chatPath)
    }

    private fun createMessagesFragment(chatPath: String) {

        // The client speaks HTTP/1.1 only and sends keep-alive pings every 30 seconds.
        val builder: OkHttpClient.Builder = OkHttpClient.Builder()
                .protocols(
                        Collections.singletonList(
                                Protocol.HTTP_1_1
                        )
                )
                .pingInterval(30, TimeUnit.SECONDS)


        val domain = app.config.BaseUrls.chat
        val client = builder.build()

        // The path is appended with no separator, so any slash must come from one of the two
        // strings.
        ApiConfigHolder.create(domain + chatPath, client = client)

        childFragmentManager.beginTransaction()
                .apply {
                    // The fragment is stored before the replace so consumeBackPress can reset this
                    // instance.
                    messagesFragment = MessagesFragment()
                    replace(R.id.chatFragment, messagesFragment!!)
                }.commit()
    }

    override fun showEmptyState() {
        // An order that is no longer active closes the chat the same way a back press does.
        consumeBackPress()
    }

    override fun onHidden() {
        presenter.onChatHidden()
    }
}
