package app.config

import java.io.DataOutputStream
import java.io.InputStream

/**
 * Writes the parts of a multipart upload, each opened by its boundary line.
 */
object MultipartWriter {
    fun writeTextPart(out: DataOutputStream, boundary: String, name: String, value: String) {
        // Header lines end in CRLF and a blank line parts headers from body. writeBytes keeps only
        // each char's low byte, so boundary and name must be ASCII.
        out.writeBytes("--$boundary\r\nContent-Disposition: form-data; name=\"$name\"\r\n\r\n")
        out.write(value.toByteArray(Charsets.UTF_8))
        out.writeBytes("\r\n")
    }

    fun writeFilePart(out: DataOutputStream, boundary: String, name: String, fileName: String, input: InputStream) {
        // The file name goes as UTF-8 bytes, because writeBytes would cut non-ASCII chars.
        out.writeBytes("--$boundary\r\nContent-Disposition: form-data; name=\"$name\"; filename=\"")
        out.write(fileName.toByteArray(Charsets.UTF_8))
        out.writeBytes("\"\r\nContent-Type: application/octet-stream\r\n\r\n")
        // copyTo leaves input open; the caller closes it.
        input.copyTo(out)
        out.writeBytes("\r\n")
    }
}
