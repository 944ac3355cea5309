/*
 * Robolectric tests of the module's getPath against a faked content resolver, where a registered
 * cursor supplies the display name and a registered stream supplies the bytes.
 */
package chat.flyer.rnandroiduripath

import android.net.Uri
import android.provider.OpenableColumns

import com.facebook.react.bridge.ReactApplicationContext

import java.io.File

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboCursor

@RunWith(RobolectricTestRunner::class)
class RNAndroidURIPathModuleTest {

    private val context = ReactApplicationContext(RuntimeEnvironment.getApplication())
    /**
     * Index 0 is valid because the package lists only this module.
     */
    private val module = RNAndroidURIPathPackage().createNativeModules(context)[0] as RNAndroidURIPathModule

    @Test
    fun copiesContentIntoCacheDir() {
        val uri = Uri.parse("content://files/1")
        val cursor = RoboCursor()
        cursor.setColumnNames(listOf(OpenableColumns.DISPLAY_NAME))
        // The "../x/" prefix checks that only the last name segment is used, so the copy lands
        // directly in cacheDir.
        cursor.setResults(arrayOf(arrayOf<Any>("../x/report.pdf")))
        shadowOf(context.contentResolver).apply {
            setCursor(uri, cursor)
            registerInputStream(uri, "data".byteInputStream())
        }

        val file = File(module.getPath(uri.toString()))
        assertEquals(context.cacheDir, file.parentFile)
        // Only the suffix is compared, so a prefix added to the name still passes.
        assertEquals("report.pdf", file.name.takeLast(10))
        assertEquals("data", file.readText())
        // An empty cursor gives no display name, yet the copy is still expected in cacheDir.
        shadowOf(context.contentResolver).setCursor(uri, RoboCursor())
        assertEquals(context.cacheDir, File(module.getPath(uri.toString())).parentFile)
    }

    @Test
    fun returnsInputWhenNothingAnswers() {
        // Nothing is registered for this URI, so the input comes back unchanged.
        assertEquals("content://none", module.getPath("content://none"))
    }
}
