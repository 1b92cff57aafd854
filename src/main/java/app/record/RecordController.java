package app.record;

/**
 * Has no methods; RecursiveFileObserver casts its listener to ScreenRecorder.
 */
public interface RecordController {
}
