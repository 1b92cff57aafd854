package app.media;

/**
 * Sends a request model to the plans service and returns the answer's body; declared with the
 * members its callers use so far.
 */
public final class RequestHandler {
    private RequestHandler() {
    }

    public static String b(String url, Object param) throws Exception {
        return null;
    }
}
