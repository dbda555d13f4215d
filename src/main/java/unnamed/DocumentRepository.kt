package unnamed

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.ResourceManagerInternal
import androidx.appcompat.widget.ResourceManagerInternal as ResourceLoader
import androidx.appcompat.widget.ThemeUtils
import androidx.core.graphics.ColorUtils
import com.gitlab.dorleria.MjPdfReader.R
import com.gitlab.dorleria.MjPdfReader.ui.reader.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.withContext
import unnamed.TaskRunnable as HistoryStoreTask
import java.io.IOException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.concurrent.ConcurrentHashMap

/**
 * Drawable ID tables used for tinting.
 */
private object TintTables {
    /** Text field drawables. */
    @JvmField
    val EDITTEXT = intArrayOf(
        R.drawable.abc_textfield_search_default_mtrl_alpha,
        R.drawable.abc_textfield_default_mtrl_alpha,
        R.drawable.abc_ab_share_pack_mtrl_alpha
    )

    /** Drawables tinted with colorControlNormal. */
    @JvmField
    val BITMAP = intArrayOf(
        R.drawable.abc_ic_commit_search_api_mtrl_alpha,
        R.drawable.abc_seekbar_tick_mark_material,
        R.drawable.abc_ic_menu_share_mtrl_alpha,
        R.drawable.abc_ic_menu_copy_mtrl_am_alpha,
        R.drawable.abc_ic_menu_cut_mtrl_alpha,
        R.drawable.abc_ic_menu_selectall_mtrl_alpha,
        R.drawable.abc_ic_menu_paste_mtrl_am_alpha
    )

    /** Activated text field, cursor and selection handle drawables. */
    @JvmField
    val BUTTON = intArrayOf(
        R.drawable.abc_textfield_activated_mtrl_alpha,
        R.drawable.abc_textfield_search_activated_mtrl_alpha,
        R.drawable.abc_cab_background_top_mtrl_alpha,
        R.drawable.abc_text_cursor_material,
        R.drawable.abc_text_select_handle_left_mtrl,
        R.drawable.abc_text_select_handle_middle_mtrl,
        R.drawable.abc_text_select_handle_right_mtrl
    )

    /** Popup and panel background drawables. */
    @JvmField
    val SWITCH_TRACK = intArrayOf(
        R.drawable.abc_popup_background_mtrl_mult,
        R.drawable.abc_cab_background_internal_bg,
        R.drawable.abc_menu_hardkey_panel_mtrl_mult
    )

    /** Drawables tinted with abc_tint_default. */
    @JvmField
    val ITEM_BACKGROUND_MODE_TAB = intArrayOf(
        R.drawable.abc_tab_indicator_material,
        R.drawable.abc_textfield_search_material
    )

    /** Checkable button drawable ID list. */
    @JvmField
    val CHECKABLE = intArrayOf(
        R.drawable.abc_btn_check_material,
        R.drawable.abc_btn_radio_material,
        R.drawable.abc_btn_check_material_anim,
        R.drawable.abc_btn_radio_material_anim
    )
}

/**
 * Document repository centralizing document state management.
 *
 * The six fields are shared by three constructors: the no-argument constructor
 * stores the tint tables read by [getTintList], the reader constructor stores the
 * document dependencies, and the view constructor stores a group of views.
 */
class DocumentRepository {

    /**
     * Each constructor fills these fields with different types, so every reader casts to the type
     * its constructor stored. A cast on an instance built by another constructor throws
     * ClassCastException.
     */
    @JvmField
    val binding: Any?

    @JvmField
    val documentState: Any?

    @JvmField
    val preferenceStore: Any?

    @JvmField
    val historyStore: Any?

    @JvmField
    val sessionInfo: Any?

    @JvmField
    val callback: Any?

    /**
     * Creates an instance holding the tint tables.
     */
    constructor() {
        // getTintList reads documentState, sessionInfo and callback as IntArray tables. Moving a
        // table to another field changes which tint its drawables get.
        binding = TintTables.EDITTEXT
        documentState = TintTables.BITMAP
        preferenceStore = TintTables.BUTTON
        historyStore = TintTables.SWITCH_TRACK
        sessionInfo = TintTables.ITEM_BACKGROUND_MODE_TAB
        callback = TintTables.CHECKABLE
    }

    /**
     * Creates an instance for the reader.
     */
    constructor(
        activity: MainActivity,
        binding: ActivityBinding,
        documentState: AnnotationState,
        preferenceStore: PreferenceStore?,
    ) {
        // Here sessionInfo is the hash map that updateHashIndex and onUriChanged cast, and
        // callback is the RepositoryCallback that computeDocumentSignature calls.
        this.binding = binding
        this.documentState = documentState
        this.preferenceStore = preferenceStore
        this.historyStore = HistoryStore(activity)
        this.sessionInfo = ConcurrentHashMap<String, Int>()
        this.callback = RepositoryCallback(0, this)
    }

    /**
     * Creates an instance holding a group of views.
     */
    constructor(
        root: ViewGroup?,
        first: View?,
        second: View?,
        third: View?,
        fourth: View?,
        label: TextView?,
    ) {
        // The views are stored in argument order, so callers must read them back from the matching
        // fields.
        binding = root
        documentState = first
        preferenceStore = second
        historyStore = third
        sessionInfo = fourth
        callback = label
    }

    /**
     * Folds the hash of a click, share text or form field action into the
     * hash stored for the place the action was called from.
     * @param action the PDF action to incorporate
     */
    fun updateHashIndex(action: PdfAction?) {
        // The generic arguments are unchecked. Only a value that is not a ConcurrentHashMap fails
        // here.
        @Suppress("UNCHECKED_CAST")
        val sessionInfo = this.sessionInfo as ConcurrentHashMap<String, Int>

        // A null action or any other action type gives null, and the map is left untouched.
        val strategy: Int? = when (action) {
            is AddAnnotation -> action.hashCode()
            is DeleteEvent -> action.hashCode()
            is FormFieldCommand -> action.payload.hashCode()
            else -> null
        }

        if (strategy != null) {
            // The `!!` cannot fail, since strategy is non-null only for the three non-null types
            // above. A key seen for the first time starts from 0.
            val previous = sessionInfo[action!!.calledFrom] ?: 0
            // Folds as a base-31 polynomial, so order matters. For example, starting from 0, hash
            // 5 gives 5, and then hash 7 gives 5*31+7 = 162. Int overflow wraps silently.
            sessionInfo[action.calledFrom] = previous * 31 + strategy
        }
    }

    /**
     * Handles URI change by resetting document state.
     * @param newUri the new URI (null to just clear state)
     * @param shouldReset whether to clear the stored hashes
     */
    fun onUriChanged(newUri: Uri?, shouldReset: Boolean) {
        val documentState = this.documentState as AnnotationState
        if (newUri != null) {
            // Clean up history records for the document in the background
            val historyStore = this.historyStore as HistoryStore
            // Cleanup is queued for every non-null URI, including one that is not the open
            // document, and before the check below.
            HistoryStore.executor.execute(HistoryStoreTask(0, historyStore, newUri))
        }

        // A different non-null URI returns here with state untouched. A null URI or the current
        // URI falls through to the reset.
        if (newUri != null && newUri != documentState.document.uri) return

        // Clears the hashes for every key, not only those of this document.
        if (shouldReset) {
            (sessionInfo as ConcurrentHashMap<*, *>).clear()
        }
        // Stays false until computeDocumentSignature records a digest.
        documentState.ready = false
    }

    /**
     * Computes the document signature.
     * @return false if there is no document or no entries were loaded for it, true otherwise
     */
    @Throws(IOException::class, NoSuchAlgorithmException::class)
    suspend fun computeDocumentSignature(): Boolean {
        val documentState = this.documentState as AnnotationState
        // Without a URI this returns false and leaves ready unchanged.
        val uri: Uri = documentState.document.uri ?: return false

        // Load the entries for the document on a background thread
        val entries: List<*> = withContext(HistoryStore.executor.asCoroutineDispatcher()) {
            (historyStore as HistoryStore).loadEntries(uri)
        }

        // Abort when nothing was loaded for the document
        if (entries.isEmpty()) return false

        // Hand the entries over on the main thread
        withContext(Dispatchers.Main) {
            (callback as RepositoryCallback).onEntriesLoaded(entries)
        }

        // Generate SHA256 digest
        val digest = MessageDigest.getInstance("SHA-256")
        // SHA-256 over the UTF-8 bytes of the URI string, so the same URI always yields the same
        // digest.
        val hashBytes = digest.digest(uri.toString().toByteArray(charset("UTF-8")))
        val sb = StringBuilder()
        sb.append("")
        for (b in hashBytes) {
            // Formatting a Byte with %02x gives its unsigned value as two hex digits: -1 becomes
            // "ff" and 10 becomes "0a". The 32 bytes give 64 characters.
            sb.append(String.format("%02x", b))
        }
        sb.append("")
        // Record signature
        documentState.digests.add(sb.toString())
        // Set only after the digest is added, and after the callback has already run on the main
        // thread.
        documentState.ready = true

        return true
    }

    /**
     * Returns the tint ColorStateList for the given drawable resource ID and context.
     * The tables are read from the fields set by the no-argument constructor.
     */
    fun getTintList(context: Context, resId: Int): ColorStateList? {
        // Only valid on an instance from the no-argument constructor. Otherwise the IntArray casts
        // below throw once no earlier ID matches.
        val result: ColorStateList?

        if (resId == R.drawable.abc_edit_text_material) {
            result = AppCompatResources.getColorStateList(context, R.color.abc_tint_edittext)
        } else if (resId == R.drawable.abc_switch_track_mtrl_alpha) {
            result = AppCompatResources.getColorStateList(
                context,
                R.color.abc_tint_switch_track
            )
        } else if (resId == R.drawable.abc_switch_thumb_material) {
            // Switch thumb: use theme-aware states
            val states = arrayOfNulls<IntArray>(3)
            // ColorStateList takes the first spec that matches. Disabled must come before checked
            // so that a disabled, checked thumb shows the disabled colour, and enabled is last as
            // the fallback.
            val colors = IntArray(3)
            val thumbList =
                ThemeUtils.getThemeAttrColorStateList(context, R.attr.colorSwitchThumbNormal)
            if (thumbList != null && thumbList.isStateful()) {
                states[0] = intArrayOf(-android.R.attr.state_enabled)
                // The 0 is used only if the stateful list has no colour for the disabled state.
                colors[0] = thumbList.getColorForState(states[0]!!, 0)
                states[1] = intArrayOf(android.R.attr.state_checked)
                colors[1] = ThemeUtils.getThemeAttrColor(context, R.attr.colorControlActivated)
                states[2] = intArrayOf()
                colors[2] = thumbList.getDefaultColor()
            } else {
                states[0] = intArrayOf(-android.R.attr.state_enabled)
                colors[0] = ThemeUtils.getDisabledThemeAttrColor(context, R.attr.colorSwitchThumbNormal)
                states[1] = intArrayOf(android.R.attr.state_checked)
                colors[1] = ThemeUtils.getThemeAttrColor(context, R.attr.colorControlActivated)
                states[2] = intArrayOf()
                colors[2] = ThemeUtils.getThemeAttrColor(context, R.attr.colorSwitchThumbNormal)
            }
            // Both branches fill all three slots, so requireNoNulls never throws here.
            result = ColorStateList(states.requireNoNulls(), colors)
        } else if (resId == R.drawable.abc_btn_default_mtrl_shape) {
            result = createButtonTint(
                context,
                ThemeUtils.getThemeAttrColor(context, R.attr.colorButtonNormal)
            )
        } else if (resId == R.drawable.abc_btn_borderless_material) {
            result = createButtonTint(context, Color.TRANSPARENT)
        } else if (resId == R.drawable.abc_btn_colored_material) {
            result = createButtonTint(context, ThemeUtils.getThemeAttrColor(context, R.attr.colorAccent))
        } else if (resId == R.drawable.abc_spinner_mtrl_am_alpha || resId == R.drawable.abc_spinner_textfield_background_material) {
            result = AppCompatResources.getColorStateList(context, R.color.abc_tint_spinner)
        } else if (containsResId(documentState as IntArray, resId)) {
            result = ThemeUtils.getThemeAttrColorStateList(context, R.attr.colorControlNormal)
        } else if (containsResId(sessionInfo as IntArray, resId)) {
            result = AppCompatResources.getColorStateList(context, R.color.abc_tint_default)
        } else if (containsResId(callback as IntArray, resId)) {
            result = AppCompatResources.getColorStateList(context, R.color.abc_tint_btn_checkable)
        } else if (resId == R.drawable.abc_seekbar_thumb_material) {
            result = AppCompatResources.getColorStateList(context, R.color.abc_tint_seek_thumb)
        } else {
            result = null
        }

        return result
    }

    companion object {
        /**
         * Tints a drawable with the specified color and mode.
         */
        @JvmStatic
        fun applyTint(drawable: Drawable, color: Int, tintMode: PorterDuff.Mode?) {
            // mutate() keeps the filter off other drawables that share the same constant state. A
            // null mode falls back to SRC_IN, the library's default tint mode.
            drawable.mutate().colorFilter = ResourceManagerInternal.getPorterDuffColorFilter(
                color,
                tintMode ?: PorterDuff.Mode.SRC_IN
            )
        }

        /**
         * Helper method to check if a resource ID exists in a resource ID array.
         */
        @JvmStatic
        fun containsResId(ids: IntArray, id: Int): Boolean {
            // Linear scan; an empty array returns false.
            for (current in ids) {
                if (current == id) {
                    return true
                }
            }
            return false
        }

        /**
         * Creates a button tint ColorStateList.
         */
        @JvmStatic
        fun createButtonTint(
            context: Context, baseColor: Int
        ): ColorStateList {
            val colors = IntArray(4)

            val colorControlHighlight =
                ThemeUtils.getThemeAttrColor(context, R.attr.colorControlHighlight)
            colors[0] = ThemeUtils.getDisabledThemeAttrColor(context, R.attr.colorButtonNormal)
            // Pressed and focused get the same colour. The order is disabled, pressed, focused,
            // enabled, and the first match wins, so enabled is the fallback.
            colors[1] = ColorUtils.compositeColors(colorControlHighlight, baseColor)
            colors[2] = ColorUtils.compositeColors(colorControlHighlight, baseColor)
            colors[3] = baseColor
            val states = arrayOf(
                intArrayOf(-android.R.attr.state_enabled),
                intArrayOf(android.R.attr.state_pressed),
                intArrayOf(android.R.attr.state_focused),
                intArrayOf()
            )

            return ColorStateList(states, colors)
        }

        /**
         * Creates a rating bar drawable.
         */
        @JvmStatic
        fun createRatingDrawable(
            resourceLoader: ResourceLoader,
            context: Context,
            resId: Int
        ): LayerDrawable {
            // resId is a dimension resource giving the star edge length in pixels.
            val dimensionPixelSize = context.resources.getDimensionPixelSize(resId)
            val starDrawable =
                resourceLoader.getDrawable(context, R.drawable.abc_star_black_48dp)
            val starHalfDrawable =
                resourceLoader.getDrawable(context, R.drawable.abc_star_half_black_48dp)

            val (background: BitmapDrawable, progress: BitmapDrawable) =
                if (starDrawable is BitmapDrawable
                    && starDrawable.intrinsicWidth == dimensionPixelSize
                    && starDrawable.intrinsicHeight == dimensionPixelSize
                ) {
                    // Reuse existing bitmap
                    val bg = starDrawable
                    // A new BitmapDrawable over the same bitmap keeps the tile mode set on
                    // progress off the background.
                    val sp = BitmapDrawable(bg.bitmap)
                    Pair(bg, sp)
                } else {
                    // Create our own bitmaps
                    val bitmap = Bitmap.createBitmap(
                        dimensionPixelSize,
                        dimensionPixelSize,
                        Bitmap.Config.ARGB_8888
                    )
                    val canvas = Canvas(bitmap)
                    // Drawing at the target size gives a bitmap exactly dimensionPixelSize square,
                    // which is needed when the source is not a bitmap or has another size.
                    starDrawable.setBounds(0, 0, dimensionPixelSize, dimensionPixelSize)
                    starDrawable.draw(canvas)
                    Pair(
                        BitmapDrawable(bitmap),
                        BitmapDrawable(bitmap)
                    )
                }
            // Repeating along X draws one star per step across the progress width. Only the
            // progress layer tiles.
            progress.setTileModeX(Shader.TileMode.REPEAT)

            val secondaryProgress: BitmapDrawable
            if (starHalfDrawable is BitmapDrawable
                && starHalfDrawable.intrinsicWidth == dimensionPixelSize
                && starHalfDrawable.intrinsicHeight == dimensionPixelSize
            ) {
                secondaryProgress = starHalfDrawable
            } else {
                val bitmap = Bitmap.createBitmap(
                    dimensionPixelSize,
                    dimensionPixelSize,
                    Bitmap.Config.ARGB_8888
                )
                val canvas = Canvas(bitmap)
                starHalfDrawable.setBounds(0, 0, dimensionPixelSize, dimensionPixelSize)
                starHalfDrawable.draw(canvas)
                secondaryProgress = BitmapDrawable(bitmap)
            }
            // Layer indexes 0 to 2 must match the IDs set below, because progress and rating bars
            // find their layers by these IDs.
            val layerDrawable = LayerDrawable(arrayOf(background, secondaryProgress, progress))
            layerDrawable.setId(0, android.R.id.background)
            layerDrawable.setId(1, android.R.id.secondaryProgress)
            layerDrawable.setId(2, android.R.id.progress)
            return layerDrawable
        }
    }
}
