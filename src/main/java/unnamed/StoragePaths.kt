package unnamed

import android.os.Environment
import java.io.File
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.channels.FileChannel
import java.security.MessageDigest

/**
 * The folders the PDF scan covers. [currentRoots] is what the scanner last resolved for the
 * chosen scan mode; the folder view groups files under these roots.
 */
object StoragePaths {
    /** The shared storage root ("Internal storage"). */
    @JvmField
    val ROOT: String = Environment.getExternalStorageDirectory().absolutePath

    @Volatile
    @JvmStatic
    var currentRoots: List<String> = listOf(ROOT)

    /**
     * The scan root that holds [path] (the deepest one when roots nest), or null when the path is
     * outside every root. A root matches itself and every path below it.
     */
    @JvmStatic
    fun normalize(path: String): String? {
        val trimmed = if (path.length > 1) path.trimEnd(File.separatorChar) else path
        return currentRoots
            .filter { root -> trimmed == root || trimmed.startsWith(root + File.separatorChar) }
            .maxByOrNull { it.length }
    }
}

/** The roots whose files are shown for [mode], or null when every scanned file is shown. */
fun resolveRoots(mode: ScanMode, roots: List<String>): List<String>? =
    if (mode == ScanMode.SELECTED_LOCATIONS) selectedLocations(roots) else null

/**
 * The chosen scan folders without duplicates and without folders that lie inside another chosen
 * folder, sorted.
 */
fun selectedLocations(roots: List<String>): List<String> {
    val cleaned = roots.map { it.trimEnd(File.separatorChar) }.filter { it.isNotEmpty() }.distinct().sorted()
    return cleaned.filter { root -> cleaned.none { other -> other != root && root.startsWith(other + File.separatorChar) } }
}

/** A file's content fingerprint; [value] starts with the scheme version "h2". */
class FileFingerprint(@JvmField val value: String)

private const val FINGERPRINT_PART = 64 * 1024

/**
 * The fingerprint of [file]: "h2" and the SHA-256 (hex) of its length and of its first and last
 * 64 KiB. Null when the file cannot be read.
 */
fun fingerprintOf(file: File): FileFingerprint? =
    runCatching { RandomAccessFile(file, "r").use { fingerprintOf(it.channel) } }.getOrNull()

/** The fingerprint (see fingerprintOf(File)) of the content that [channel] reads. */
fun fingerprintOf(channel: FileChannel): FileFingerprint {
    val length = channel.size()
    val digest = MessageDigest.getInstance("SHA-256")
    digest.update(length.toString().toByteArray(Charsets.UTF_8))
    val buffer = ByteBuffer.allocate(FINGERPRINT_PART)
    channel.position(0)
    readFully(channel, buffer, minOf(FINGERPRINT_PART.toLong(), length).toInt())
    digest.update(buffer.array(), 0, buffer.position())
    if (length > FINGERPRINT_PART) {
        val tailStart = maxOf(FINGERPRINT_PART.toLong(), length - FINGERPRINT_PART)
        buffer.clear()
        channel.position(tailStart)
        readFully(channel, buffer, (length - tailStart).toInt())
        digest.update(buffer.array(), 0, buffer.position())
    }
    val hex = StringBuilder("h2")
    for (b in digest.digest()) hex.append(String.format("%02x", b))
    return FileFingerprint(hex.toString())
}

private fun readFully(channel: FileChannel, buffer: ByteBuffer, count: Int) {
    buffer.limit(count)
    while (buffer.hasRemaining()) {
        if (channel.read(buffer) < 0) break
    }
}
