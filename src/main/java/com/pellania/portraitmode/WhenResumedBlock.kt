/*
 * Runs block once owner's lifecycle is at least RESUMED, on the main thread, and suspends the
 * caller until block finishes. The scope argument is ignored.
 */
package com.pellania.portraitmode

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.whenResumed
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Hands the block to whenResumed (whenStateAtLeast for the RESUMED state) on the immediate main dispatcher.
class WhenResumedBlock(
    @JvmField val owner: LifecycleOwner,
    @JvmField val block: suspend CoroutineScope.() -> Unit
) : suspend (CoroutineScope) -> Unit {

    /**
     * whenResumed pauses block while the lifecycle is below RESUMED and cancels it if the
     * lifecycle is destroyed.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // Dispatchers.Main.immediate skips re-dispatch when the caller is already on the main
        // thread.
        withContext(Dispatchers.Main.immediate) { owner.lifecycle.whenResumed(block) }
    }
}
