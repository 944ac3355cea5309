/*
 * Copies the data behind a content URI into a temp file in the app cache dir and returns that
 * file's absolute path to JavaScript. A content resolver query supplies the display name, which
 * becomes the temp file's suffix. The original URI string comes back unchanged when the query
 * gives no cursor, no input stream opens, or copying throws an IOException.
 */
package chat.flyer.rnandroiduripath

import android.database.Cursor
import android.net.Uri
import android.provider.OpenableColumns

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException

import okio.buffer
import okio.sink
import okio.source

class RNAndroidURIPathModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    override fun getName(): String {
        return "RNAndroidURIPathModule"
    }

    /**
     * Blocking and synchronous, so the JavaScript caller waits for the whole copy.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    fun getPath(uriString: String): String {
        var path = uriString
        val uri = Uri.parse(uriString)

        val cursor: Cursor ?= getReactApplicationContext().getContentResolver().query(uri, null, null, null, null)
        if(cursor == null) {
            return path
        }
        val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
        // Keeps only the last path segment of the display name; null when the column is absent or
        // the cursor is empty.
        val filename = if (nameIndex < 0 || !cursor.moveToFirst()) null else cursor.getString(nameIndex)?.let { File(it).name }
        cursor.close()

        // Create file path inside app's cache dir
        try {
            // A null suffix makes createTempFile use ".tmp".
            val file = File.createTempFile("temp", filename, getReactApplicationContext().getCacheDir())
            file.deleteOnExit();
            val inputStream = getReactApplicationContext().getContentResolver().openInputStream(uri)
            if (inputStream != null) {
                val source = inputStream.source().buffer()
                val sink = file.sink().buffer()
                // The nested use blocks close both streams even if writeAll throws.
                source.use { sink.use { it.writeAll(source) } }
                // Reached only after the copy has finished.
                path = file.absolutePath
            }
        } catch (ex: FileNotFoundException) {
            ex.printStackTrace()
        } catch (ex: IOException) {
            ex.printStackTrace()
        }
        return path
    }
}
