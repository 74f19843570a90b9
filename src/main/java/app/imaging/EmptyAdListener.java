/*
 * An AdListener with no overrides, so each ad event keeps the base class's behavior.
 */
package app.imaging;

import com.google.android.gms.ads.AdListener;

public final class EmptyAdListener extends AdListener {
}
