/*
 * RecyclerView adapter over a fixed list of LanguageItem, with one CheckedTextView per row. The
 * checked state comes from each item's isSelected. A tap only reports the acronym to
 * onLanguageSelected and changes no check mark itself.
 */
package settings

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView
import com.gartebex.client.voyazhustilimsk.R
import model.LanguageItem

/** The languages of the settings dialog, the chosen one checked; a tap hands on the language's acronym. */
class LanguageAdapter(
    private val languages: List<LanguageItem>,
    private val onLanguageSelected: (String) -> Unit
) : RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder>() {

    class LanguageViewHolder(val textView: CheckedTextView) : RecyclerView.ViewHolder(textView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = LanguageViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_language, parent, false) as CheckedTextView
    )

    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        val language = languages[position]
        holder.textView.text = language.displayName
        holder.textView.isChecked = language.isSelected
        holder.textView.setOnClickListener { onLanguageSelected(language.acronym) }
    }

    override fun getItemCount() = languages.size
}
