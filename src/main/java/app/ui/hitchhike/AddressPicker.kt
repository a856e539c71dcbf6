/*
 * The picker's fields only hold values until onViewCreated, which applies the stored hint, hooks
 * the text watcher and gives the list the adapter and paging listener. After that, setHint and the
 * list helpers act on the live views through view, which is null before the view is created and
 * after it is destroyed. A search runs as clearAddresses, then setAddresses once per page, then
 * refresh to redraw the rows. Several methods are second names for others and do exactly the same.
 */
package app.ui.hitchhike

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import app.order2.Address2
import com.gartebex.client.voyazhustilimsk.R
import com.gartebex.ui.customView.PagingRecyclerView

/**
 * Picks a hitchhiking place: each typed text goes to the query listener, the results fill a paged
 * list and a tap on a row goes to the adapter's callback. Set up once and shown again and again;
 * the setters may run before the view exists.
 */
class AddressPicker : DialogFragment() {

    private var adapter: AddressAdapter? = null
    private var pagingListener: PagingRecyclerView.PagingListener? = null
    private var queryListener: ((String) -> Unit)? = null
    /**
     * Zero means no hint was set, so onViewCreated leaves the layout's own hint in place.
     */
    @StringRes private var hintRes = 0

    /**
     * Must run before the view is created, because onViewCreated reads both fields only once; a
     * later call does not reach a list that already exists.
     */
    fun setup(adapter: AddressAdapter, pagingListener: PagingRecyclerView.PagingListener) {
        this.adapter = adapter
        this.pagingListener = pagingListener
    }

    fun setQueryListener(listener: (String) -> Unit) {
        queryListener = listener
    }

    fun setPatternListener(listener: (String) -> Unit) = setQueryListener(listener)

    /**
     * Stored for the next view and applied at once if a view exists, so it works both before and
     * after creation.
     */
    fun setHint(@StringRes hint: Int) {
        hintRes = hint
        view?.findViewById<EditText>(R.id.dialogHitchhikeAddressEditText)?.setHint(hint)
    }

    /**
     * Sets the same hint as setHint.
     */
    fun setTitle(@StringRes title: Int) = setHint(title)

    /** Appends a page of places: the first page comes after [clearAddresses]. */
    fun setAddresses(addresses: List<Address2>) {
        // Rows are added without notifying the adapter, so refresh must follow before they show.
        adapter?.addresses?.addAll(addresses)
        list()?.finishLoading()
    }

    /** Empties the list for a new search, which pages again from its start. */
    fun clearAddresses() {
        adapter?.addresses?.clear()
        list()?.restart()
    }

    fun clear() = clearAddresses()

    fun refresh() {
        adapter?.notifyDataSetChanged()
    }

    /**
     * Only notifies the adapter, exactly like refresh.
     */
    fun show() = refresh()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_hitchhike_address_picker, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<EditText>(R.id.dialogHitchhikeAddressEditText).apply {
            // Applies a hint that setHint stored before the view existed.
            if (hintRes != 0) setHint(hintRes)
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
                override fun afterTextChanged(s: Editable?) {
                    // Runs after every edit, a cleared field included, which sends an empty
                    // string; each keystroke reaches the listener.
                    queryListener?.invoke(s?.toString().orEmpty())
                }
            })
        }
        list()?.let { list ->
            list.adapter = adapter
            // With no setup call, the list gets no adapter and no paging listener.
            pagingListener?.let { list.setPagingListener(it) }
        }
    }

    /**
     * Null when there is no view, so every caller's ?. turns its list call into nothing.
     */
    private fun list() = view?.findViewById<PagingRecyclerView>(R.id.dialogHitchhikeAddressRecyclerView)
}
