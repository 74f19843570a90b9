package app.imaging;

/**
 * Immutable pair of an item and its index. The constructor takes the item first.
 */
public final class IndexedItem {
	
		public final int index;
	
		public final Object item;
public IndexedItem(Object item, int index) {
    this.index = index;
	this.item = item;

}
}
