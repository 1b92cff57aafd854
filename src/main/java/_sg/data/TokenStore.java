package _sg.data;

/**
 * The token that the SDK's service issued, in plain text. It stays empty until the sign-in
 * succeeds, and is emptied again when a token check fails.
 */
public final class TokenStore {
    /**
     * The token is empty rather than null, so isEmpty needs no null check.
     */
    public static String token = "";

    private TokenStore() {
    }
}
