package app.config

import java.io.DataOutputStream
import java.io.InputStream

/**
 * Writes the parts of a multipart upload; declared with the members its callers use so far.
 */
object MultipartWriter {
    fun writeTextPart(out: DataOutputStream, boundary: String, name: String, value: String) {
    }

    fun writeFilePart(out: DataOutputStream, boundary: String, name: String, fileName: String, input: InputStream) {
    }
}
