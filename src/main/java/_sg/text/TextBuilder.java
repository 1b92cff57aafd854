package _sg.text;

/**
 * Starts a StringBuilder with the given text, for the SDK's log and message strings.
 */
public final class TextBuilder {
    private TextBuilder() {
    }

    public static StringBuilder create(String text) {
        // A null text throws, since StringBuilder needs a string here.
        return new StringBuilder(text);
    }
}
