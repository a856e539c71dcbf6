/*
 * A RecyclerView adapter that inflates one TextView per MenuItem and binds its title, its
 * start-side icon and a click listener. The list is fixed at construction, and the item count
 * follows its size.
 */
package menu

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.hitchhike.ActionClickListener
import com.gartebex.client.voyazhustilimsk.R
import model.MenuItem

/** The sliding menu's links: icon and title; a tap opens the link's page (ActionClickListener kind 2). */
class MenuItemsAdapter(private val menuItems: List<MenuItem>) : RecyclerView.Adapter<MenuItemsAdapter.MenuItemViewHolder>() {

    class MenuItemViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    /**
     * The layout's root must be a TextView, or this cast throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = MenuItemViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_menu_link, parent, false) as TextView
    )

    override fun onBindViewHolder(holder: MenuItemViewHolder, position: Int) {
        val item = menuItems[position]
        /**
         * title is a string resource id, so setText(Int) looks the text up.
         */
        holder.textView.setText(item.title)
        /**
         * image is a drawable id placed at the start side; the zeros leave the top, end and bottom
         * sides empty.
         */
        holder.textView.setCompoundDrawablesRelativeWithIntrinsicBounds(item.image, 0, 0, 0)
        /**
         * Each bind sets a new listener, which replaces the one left over from the holder's
         * earlier item.
         */
        holder.textView.setOnClickListener(ActionClickListener(holder.textView, item, 2))
    }

    override fun getItemCount() = menuItems.size
}
