package _sg.spot;

/**
 * Told when a touch spot moves, is dropped, or changes size.
 */
public interface SpotListener {
    void onMove(float x, float y, int spotType);

    /**
     * Sent once when the spot is dropped, with its final position.
     */
    void onMoveEnd(float x, float y);

    void onSizeChange(int size);
}
