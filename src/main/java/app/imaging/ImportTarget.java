/*
 * Both fields are final and set once; nothing checks item for null or index for range.
 */
package app.imaging;

/**
 * Immutable pair of an item and its index. The constructor takes the item first.
 */
public final class ImportTarget {
	
		public final int index;
	
		public final Object item;
public ImportTarget(Object item, int index) {
    this.index = index;
	this.item = item;

}
}
