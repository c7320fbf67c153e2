package unnamed;

/**
 * Told by ItemMoveCallback that a dragged row moved from one adapter position to another.
 */
public interface OnItemMoveListener {
    void onItemMove(int fromPosition, int toPosition);
}
