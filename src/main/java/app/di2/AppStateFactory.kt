/*
 * Each get call builds a new ChatUserState from the Context the provider supplies; the
 * NetworkModule is only checked for null first.
 */
package app.di2

import android.content.Context
import app.data.ChatUserState
import app.inject.SingletonProvider
import javax.inject.Provider
import sources.NetworkModule
import java.util.Objects

class AppStateFactory(private val module: NetworkModule,
    private val contextProvider: Provider<Context>) : SingletonProvider<ChatUserState> {
    override fun get(): ChatUserState {
        val networkModule = module
        val context = contextProvider.get()
        Objects.requireNonNull(networkModule)
        return ChatUserState(context)
    }
}
