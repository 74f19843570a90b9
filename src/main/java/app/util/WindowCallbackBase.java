/*
 * Abstract base that mixes no-op window and action-mode defaults with abstract hooks. The three
 * constructors ignore their arguments, and the non-abstract methods report false, return null or
 * do nothing until a subclass overrides them. The abstract methods cover titles, key dispatch,
 * flags and levels, plus the atomic operations described below.
 */
package app.util;

import android.content.Context;
import android.view.KeyEvent;

import androidx.appcompat.view.ActionMode;

import app.concurrent.ResolvableResult;
import app.concurrent.ResultListener;
import app.concurrent.ResultWaiter;
import app.futures.HolderListener;
import app.futures.HolderWaiter;
import app.futures.ResultHolder;
import app.widget.ActionModeStatus;

public abstract class WindowCallbackBase {
	public WindowCallbackBase() {
	}

	public WindowCallbackBase(Object value) {
	}

	public WindowCallbackBase(int mode) {
	}

	/**
	 * Returns false by default, as do handleKeyEvent, isSearching and isOverflowing, so a callback
	 * that overrides none of them reports itself inactive and reports a key event as not handled.
	 */
	public boolean isActive() {
		return false;
	}

	public void onStart() {
	}

	public void onStop() {
	}

	public boolean handleKeyEvent(KeyEvent event) {
		return false;
	}

	/**
	 * Returns null by default, so no action mode is created unless a subclass overrides this
	 * method.
	 */
	public ActionMode createActionMode(ActionMode.Callback request) {
		return null;
	}

	public boolean isSearching() {
		return false;
	}

	public boolean isOverflowing() {
		return false;
	}

	public abstract void setTitle(CharSequence title);

	public abstract void setSubtitle(CharSequence subtitle);

	// The atomic steps of the futures ResultHolder and ResolvableResult (AbstractFuture's AtomicHelper):
	// compare-and-set of their listeners, value and waiters, and the writes into a waiter node.
	public abstract boolean casHolderListeners(ResultHolder holder, HolderListener expect, HolderListener update);

	/**
	 * As compare-and-set, true means the field held expect and now holds update; false means the
	 * field was left unchanged.
	 */
	public abstract boolean casResultListeners(ResolvableResult result, ResultListener expect, ResultListener update);

	public abstract boolean casHolderValue(ResultHolder holder, Object expect, Object update);

	public abstract boolean casResultValue(ResolvableResult result, Object expect, Object update);

	public abstract boolean casHolderWaiters(ResultHolder holder, HolderWaiter expect, HolderWaiter update);

	public abstract boolean casResultWaiters(ResolvableResult result, ResultWaiter expect, ResultWaiter update);

	public abstract boolean isInTransaction();

	public abstract void setReadOnly(boolean readonly);

	public abstract int getNestingLevel();

	public abstract Context getContext();

	public abstract boolean dispatchKeyEvent(int keycode, KeyEvent event);

	public abstract void putHolderNext(HolderWaiter waiter, HolderWaiter next);

	public abstract void putResultNext(ResultWaiter waiter, ResultWaiter next);

	public abstract void putHolderThread(HolderWaiter waiter, Thread thread);

	public abstract void putResultThread(ResultWaiter waiter, Thread thread);

	public abstract void setDirtyFlag(boolean dirty);

	public abstract void setLocked(boolean locked);

	public abstract void setLevel(int level);

	public abstract void setActionModeStatus(ActionModeStatus status);

	public abstract void setEnabledFlag(boolean enabled);
}
