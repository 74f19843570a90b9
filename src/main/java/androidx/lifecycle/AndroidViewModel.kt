package androidx.lifecycle

import android.app.Application

abstract class AndroidViewModel(@JvmField val application: Application) : ViewModel() {

    @Suppress("UNCHECKED_CAST")
    fun <T : Application> getApplication(): T {
        // Unchecked cast: asking for the wrong Application subclass throws ClassCastException at
        // the caller.
        return application as T
    }
}
