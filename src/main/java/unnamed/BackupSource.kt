package unnamed

import android.net.Uri

/** The backup file an import reads. */
class BackupSource(@JvmField val uri: Uri)
