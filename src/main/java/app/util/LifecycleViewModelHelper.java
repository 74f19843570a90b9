package app.util;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.loader.app.LoaderManager;

public abstract class LifecycleViewModelHelper {
	/**
	 * The owner must also be an androidx.lifecycle.ViewModelStoreOwner, or the cast throws.
	 */
	public static LoaderManager getLoaderManager(LifecycleOwner owner) {
		return LoaderManager.getInstance((LifecycleOwner & ViewModelStoreOwner) owner);
	}
}
