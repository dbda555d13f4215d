package unnamed

import android.content.Context
import android.content.Intent
import com.gitlab.dorleria.MjPdfReader.ui.home.HomeActivity

/** Restarts the app's screens on a fresh home screen, so every screen shows the restored data. */
object ClearTask {
    @JvmStatic
    fun run(context: Context) {
        context.startActivity(
            Intent(context, HomeActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
    }
}
