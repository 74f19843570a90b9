/*
 * Holds the paused state of a coroutine call into MainActivity.setBlur. result receives the value
 * the call resumes with, and label marks where it resumes. On resume, setBlur is entered again
 * with this object as its continuation.
 */
package app.imaging;

import com.pellania.portraitmode.MainActivity;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class AdWaitJob extends ContinuationImpl {
    public MainActivity host;
    public final MainActivity activity;
    public Object result;
    public int label;

    /**
     * Stores the result and sets label's top bit before re-entering setBlur with this job.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object interstitialAdAfterMinDelay = this.activity.setBlur(0.0f, this);
        // Passes back exactly what setBlur returns, whether that is a suspension marker or a
        // finished value.
        return interstitialAdAfterMinDelay;
    }

    public AdWaitJob(MainActivity activity, Continuation k) {
        super(k);
        this.activity = activity;
    }
}
