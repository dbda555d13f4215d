/*
 * Lazily yields the view itself first, then all of its descendants when it is a ViewGroup; a plain
 * view yields only itself.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import androidx.core.view.descendants
import kotlin.sequences.Sequence
import kotlin.sequences.sequence

class ViewTreeWalker(private val view: View) {
    fun walk(): Sequence<View> = sequence {
        yield(view)
        if (view is ViewGroup) yieldAll(view.descendants)
    }
}
