package app.listener;

/**
 * Told which click type was chosen: single, double, long press or slide.
 */
public interface ActionListener {
    /**
     * These methods carry no data; the choice is told by which one is called.
     */
    void onOption0();

    void onOption1();

    void onOption2();

    void onOption3();
}
