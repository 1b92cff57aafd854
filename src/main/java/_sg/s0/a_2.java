/*
 * Final subtype of b. In the mask constructor, value 2 nulls file2 and value 4 nulls the message
 * before delegating.
 */
package _sg.s0;

import java.io.File;

public final class a_2 extends b {
    public a_2(File file, File file2, String str, int i, kotlin.jvm.internal.DefaultConstructorMarker defaultConstructorMarker) {
        this(file, (i & 2) != 0 ? null : file2, (i & 4) != 0 ? null : str);
    }

    public a_2(File file, File file2, String str) {
        super(file, file2, str);
    }
}
