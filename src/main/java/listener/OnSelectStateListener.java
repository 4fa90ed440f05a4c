package listener;

/**
 * Listener type for a list item's selection state (BaseAdapter keeps the hook).
 */
public interface OnSelectStateListener<T> {
}
