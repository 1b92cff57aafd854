package app.record;

/**
 * Recording lifecycle callbacks. onError gets code 100 when the service sends no positive code.
 */
public interface RecordListener {

    void onResume();

    void onPause();

    void onStart();

    void onError(int iCode, String strMsg);

    void onComplete();

}
