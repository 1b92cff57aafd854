/*
 * IOException about a file, optionally paired with a second file and a reason, all built into its
 * message. The mask constructor turns omitted arguments into null: value 2 clears file2 and value
 * 4 clears str.
 */
package _sg.s0;

import java.io.File;
import java.io.IOException;

public class b extends IOException {

    public b(File file, File file2, String str, int i, kotlin.jvm.internal.DefaultConstructorMarker defaultConstructorMarker) {
        this(file, (i & 2) != 0 ? null : file2, (i & 4) != 0 ? null : str);
    }

    public b(File file, File file2, String str) {
        super(buildMessage(file, file2, str));
    }

    private static String buildMessage(File file, File file2, String str) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(file, "file");
        // Example: a.txt, b.txt and "exists" give "a.txt -> b.txt: exists"; with both optional
        // parts null the message is just "a.txt".
        StringBuilder sb = new StringBuilder(file.toString());
        if (file2 != null) {
            sb.append(" -> " + file2);
        }
        if (str != null) {
            sb.append(": " + str);
        }
        String sb2 = sb.toString();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(sb2, "toString(...)");
        return sb2;
    }
}
