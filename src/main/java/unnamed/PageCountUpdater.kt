/*
 * Loads the page metadata on IO and writes the formatted count into the item's label only when the
 * total is positive; null metadata counts as 0 and leaves the label unchanged.
 */
package unnamed

import android.widget.TextView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PageCountUpdater(private val binding: ItemBinding, private val repository: PageRepository, private val template: StringTemplate) {
    suspend fun update() {
        val total = withContext(Dispatchers.IO) { loadMeta(repository, template) }?.totalPages ?: 0
        if (total > 0) (binding.label as TextView).text = repository.formatPageCount(template, total)
    }
}
