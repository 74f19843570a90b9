package app.util;

import app.lifecycle.ViewModelProviderImpl;

public abstract class LifecycleViewModelHelper {
	/**
	 * The owner must also be an androidx.lifecycle.l0_2, or the cast throws.
	 */
	public static ViewModelProviderImpl createViewModelProvider(androidx.lifecycle.z_2 owner) {
		return new ViewModelProviderImpl(owner, ((androidx.lifecycle.l0_2)owner).f());
	}
}
