package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Hands the block to L_2 for the RESUMED state on the immediate main dispatcher.
class t_2(
    @JvmField val h: LifecycleCoroutineScopeImpl,
    @JvmField val i: suspend CoroutineScope.() -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Dispatchers.Main.immediate skips re-dispatch when the caller is already on the main
        // thread.
        withContext(Dispatchers.Main.immediate, L_2(h.lifecycle, q_2.RESUMED, i, null))
    }
}
