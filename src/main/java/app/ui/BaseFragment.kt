/*
 * Base fragment that injects itself on attach, inflates layoutResId without attaching it, and
 * keeps a per-view cache that is emptied in onDestroyView. BaseActivity reads isBackEnabled and
 * consumeBackPress when it handles a back press.
 */
package app.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.di.InjectorProvider
import app.injection.FragmentInjection
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import com.gartebex.client.voyazhustilimsk.R
import javax.inject.Inject
import moxy.MvpAppCompatFragment

abstract class BaseFragment : MvpAppCompatFragment(), InjectorProvider {
    protected abstract val layoutResId: Int
    /**
     * Entries live only as long as the view, because clearCache runs after super.onDestroyView.
     */
    val cache = mutableMapOf<Any, Any?>()
    private val toolbar: Lazy<Toolbar> = lazy {
        activity?.findViewById<View>(R.id.toolbar) as Toolbar
    }
    protected val navigationIconRes: Int = R.drawable.ic_arrow_back_black_16dp
    protected val backIconRes: Int = R.drawable.ic_arrow_back_white
    open val isBackEnabled = true
    /**
     * Returning false leaves the press to other fragments or to the activity's default handling.
     */
    open fun consumeBackPress() = false
    
    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>
    
    final override fun androidInjector(): AndroidInjector<Any> {
        return androidInjector
    }

    override final fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so the injected fields are set before the fragment
        // continues attaching.
        FragmentInjection.inject(this)
        super.onAttach(context)
    }
    /**
     * The host must be an AppCompatActivity. The toolbar becomes its action bar, with the title
     * hidden.
     */
    protected fun setupToolbar(toolbar: Toolbar, @DrawableRes navigationIconRes: Int = R.drawable.ic_arrow_back, listener: View.OnClickListener) {
        (activity as AppCompatActivity).apply {
            setSupportActionBar(toolbar)
            with(supportActionBar) {
                this?.setDisplayShowTitleEnabled(false)
            }
        }
        toolbar.setNavigationIcon(navigationIconRes)
        toolbar.setNavigationOnClickListener(listener)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? { 
        return inflater.inflate(layoutResId, container, false) 
    }

    override fun onDestroyView() { 
        super.onDestroyView()
        clearCache()
    }

    /**
     * Open, so subclasses can release more than the map when the view is destroyed.
     */
    open fun clearCache() { 
        cache.clear() 
    }
}
