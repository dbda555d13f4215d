/*
 * Almost every method works only on its arguments; dispatchToActivity is the exception and
 * forwards to MainActivity. The name mappers take 1-based codes and return the text "null" for
 * unknown codes, except anchorName, which throws. applyVisibilityEffect shifts its 1-based state
 * through toZeroBased before switching on it, so a state of 0 throws. The two closers test their
 * argument against the same list of types in the same order and call the release method of the
 * first match.
 */
package unnamed;

import android.content.ContentProviderClient;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.drm.DrmManagerClient;
import android.media.MediaDrm;
import android.media.MediaMetadataRetriever;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.room.driver.SupportSQLiteConnection;
import androidx.sqlite.SQLiteConnection;

import com.google.android.material.snackbar.Snackbar;

import com.gitlab.dorleria.MjPdfReader.ui.reader.MainActivity;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

// Shared static helpers: state name mappers, view state application, string builders,
// preference helpers and resource closers.
public abstract class CommonUtils {

    // The anchor type values named by anchorName
    public static final int[] CONSTRAINT_VALUES = {1, 2, 3, 4, 5, 6, 7, 8, 9};

    // ── Visibility / state name mappers ──

    public static String visibilityName(int visibility) {
        // Codes 1–4 only. Any other value, including 0, gives the four-character text "null" and
        // not a null reference.
        return switch (visibility) {
            case 1 -> "REMOVED";
            case 2 -> "VISIBLE";
            case 3 -> "GONE";
            case 4 -> "INVISIBLE";
            default -> "null";
        };
    }

    /**
     * Codes 1–6, so 3 gives "SUCCEEDED". Unknown codes give the text "null".
     */
    public static String workStateName(int state) {
        return switch (state) {
            case 1 -> "ENQUEUED";
            case 2 -> "RUNNING";
            case 3 -> "SUCCEEDED";
            case 4 -> "FAILED";
            case 5 -> "BLOCKED";
            case 6 -> "CANCELLED";
            default -> "null";
        };
    }

    /**
     * The getClass calls work only as null checks: a null connection, or a SupportSQLiteConnection
     * with a null database, throws NullPointerException.
     */
    public static void checkDispatched(Converters converters, SQLiteConnection connection) {
        connection.getClass();
        if (connection instanceof SupportSQLiteConnection) {
            ((SupportSQLiteConnection) connection).getDb().getClass();
        }
    }

    // ── Fragment effect controllers ──

    public static final void applyVisibilityEffect(
            int finalState, View view, ViewGroup container) {
        // Both arguments are null-checked before any logging or view change.
        view.getClass();
        container.getClass();
        if (FragmentManager.isLoggingEnabled(Log.VERBOSE)) {
            Log.v("FragmentManager", "SpecialEffectsController: Calling apply state");
        }
        // Maps 1 to remove, 2 to visible, 3 to gone and 4 to invisible. 0 throws
        // NullPointerException in toZeroBased, and values above 4 match no case and change
        // nothing.
        switch (toZeroBased(finalState)) {
            case 0 -> {
                // A view with no ViewGroup parent has nothing to be removed from and is left as it
                // is.
                ViewParent parent = view.getParent();
                ViewGroup group = parent instanceof ViewGroup ? (ViewGroup) parent : null;
                if (group != null) {
                    if (FragmentManager.isLoggingEnabled(Log.VERBOSE)) {
                        Log.v("FragmentManager", "SpecialEffectsController: Removing view " + view + " from"
                                + " container " + group);
                    }
                    group.removeView(view);
                }
            }
            case 1 -> {
                if (FragmentManager.isLoggingEnabled(Log.VERBOSE)) {
                    Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to VISIBLE");
                }
                ViewParent parent = view.getParent();
                ViewGroup group = parent instanceof ViewGroup ? (ViewGroup) parent : null;
                // The view is added to container only when it has no ViewGroup parent. It is then
                // made visible in either case.
                if (group == null) {
                    if (FragmentManager.isLoggingEnabled(Log.VERBOSE)) {
                        Log.v("FragmentManager", "SpecialEffectsController: Adding view " + view + " to Container "
                                + container);
                    }
                    container.addView(view);
                }
                view.setVisibility(View.VISIBLE);
            }
            case 2 -> {
                if (FragmentManager.isLoggingEnabled(Log.VERBOSE)) {
                    Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to GONE");
                }
                view.setVisibility(View.GONE);
            }
            case 3 -> {
                if (FragmentManager.isLoggingEnabled(Log.VERBOSE)) {
                    Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to INVISIBLE");
                }
                view.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * True for 3, 4 and 6, which workStateName calls SUCCEEDED, FAILED and CANCELLED.
     */
    public static final boolean isFinalState(int finalState) {
        return finalState == 3
                || finalState == 4
                || finalState == 6;
    }

    public static float scaleOffset(float base, float factor, float scale, float offset) {
        // For example, base 10, factor 4, scale 2, offset 1 gives (10 − 4) × 2 + 1 = 13.
        return (base - factor) * scale + offset;
    }

    public static int hashCombine(int acc, String key, int multiplier) {
        // Integer arithmetic wraps on overflow. For example, acc 1, key "a" (hashCode 97) and
        // multiplier 31 give (1 + 97) × 31 = 3038.
        return (acc + key.hashCode()) * multiplier;
    }

    /**
     * The element is fetched and null-checked, so a bad index or a null element throws here.
     * Otherwise a new ClassCastException with no message is returned for the caller to throw.
     */
    public static ClassCastException newClassCastException(ArrayList<?> list, int index) {
        Object obj = list.get(index);
        obj.getClass();
        return new ClassCastException();
    }

    // ── String concatenation helpers ──

    public static String appendInt(int n, String prefix) {
        // The prefix comes first, so appendInt(5, "page ") gives "page 5".
        return new StringBuilder(prefix).append(n).toString();
    }

    public static String joinWithInt(String prefix, int n, String suffix) {
        return new StringBuilder(prefix).append(n).append(suffix).toString();
    }

    /**
     * For example, ("p", 3, "/", 10) gives "p3/10".
     */
    public static String joinWithInts(String prefix, int n1, String sep, int n2) {
        return new StringBuilder(prefix).append(n1).append(sep).append(n2).toString();
    }

    public static String concatStrings(String a, String b, String c) {
        return new StringBuilder(a).append(b).append(c).toString();
    }

    /**
     * Appends to the caller's builder, which stays changed after the call.
     */
    public static String appendIntAndString(StringBuilder prefix, int n, String suffix) {
        prefix.append(n);
        prefix.append(suffix);
        return prefix.toString();
    }

    /** The callers' name for appendIntAndString (ends a data class's toString). */
    public static String appendIntAndFinish(StringBuilder prefix, int n, String suffix) {
        return appendIntAndString(prefix, n, suffix);
    }

    /**
     * Mutates result in place as well as returning its text.
     */
    public static String appendTwoStrings(StringBuilder result, String a, String b) {
        result.append(a);
        result.append(b);
        return result.toString();
    }

    public static StringBuilder buildKey(int year, int month, String sep, String openParen, String closeParen) {
        // sep comes first and the numbers sit between the other parts, so (7, 3, "k", "(", ")")
        // gives a builder holding "k7(3)".
        return new StringBuilder(sep).append(year).append(openParen).append(month).append(closeParen);
    }

    public static StringBuilder concatThree(String c, String d, String e) {
        return new StringBuilder(c).append(d).append(e);
    }

    // ── Preference helpers ──

    public static void removePreference(
            SharedPreferences sharedPreferences, String key) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // this returns without waiting for the write.
        sharedPreferences.edit().remove(key).apply();
    }

    public static void putBooleanPreference(
            SharedPreferences sharedPreferences, String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    // ── Resource closers ──

    public static void closeQuietly(Cursor cursor) {
        // The first matching type wins. A null cursor matches nothing and ends in
        // an IllegalArgumentException.
        try {
            if (cursor instanceof AutoCloseable) {
                cursor.close();
                return;
            }
            if (cursor instanceof ExecutorService es) {
                es.shutdown();
                return;
            }
            if (cursor instanceof TypedArray ta) {
                ta.recycle();
                return;
            }
            if (cursor instanceof MediaMetadataRetriever mmr) {
                mmr.release();
                return;
            }
            if ((Object) cursor instanceof MediaDrm md) {
                md.release();
                return;
            }
            if (cursor instanceof DrmManagerClient dm) {
                dm.release();
                return;
            }
            if (cursor instanceof ContentProviderClient cpc) {
                cpc.release();
                return;
            }
            throw new IllegalArgumentException();
        } catch (Throwable t) {
            throw rethrowUnchecked(t);
        }
    }

    /**
     * Shows the message messageRes as a snackbar on constraintLayout for duration; type is only
     * null-checked.
     */
    public static void showSnackbar(ConstraintLayout type, ConstraintLayout constraintLayout, int messageRes, int duration) {
        type.getClass();
        Snackbar.make(constraintLayout, messageRes, duration).show();
    }

    /**
     * Has no catch: close failures and the IllegalArgumentException for an unmatched or null
     * argument reach the caller.
     */
    public static void closeResource(AutoCloseable autoCloseable) throws Exception {
        if (autoCloseable instanceof AutoCloseable) {
            autoCloseable.close();
            return;
        }
        if (autoCloseable instanceof ExecutorService es) {
            es.shutdown();
            return;
        }
        if (autoCloseable instanceof TypedArray ta) {
            ta.recycle();
            return;
        }
        if (autoCloseable instanceof MediaMetadataRetriever mmr) {
            mmr.release();
            return;
        }
        if (autoCloseable instanceof MediaDrm md) {
            md.release();
            return;
        }
        if (autoCloseable instanceof DrmManagerClient dm) {
            dm.release();
            return;
        }
        if (autoCloseable instanceof ContentProviderClient cpc) {
            cpc.release();
            return;
        }
        throw new IllegalArgumentException();
    }

    public static boolean isNotNull(Object row) {
        return row != null;
    }

    /**
     * Codes 1–9 match CONSTRAINT_VALUES. Any other code throws NullPointerException through throw
     * null instead of returning text.
     */
    public static String anchorName(int anchor) {
        return switch (anchor) {
            case 1 -> "NONE";
            case 2 -> "LEFT";
            case 3 -> "TOP";
            case 4 -> "RIGHT";
            case 5 -> "BOTTOM";
            case 6 -> "BASELINE";
            case 7 -> "CENTER";
            case 8 -> "CENTER_X";
            case 9 -> "CENTER_Y";
            default -> throw null;
        };
    }

    /**
     * Only 0 is rejected, with a NullPointerException. Negative values still have 1 subtracted, so
     * 1 gives 0 and −1 gives −2.
     */
    public static int toZeroBased(int count) {
        if (count == 0) {
            throw null;
        }
        return count - 1;
    }

    /**
     * The second argument to handleSave is always null.
     */
    public static void dispatchToActivity(MainActivity self, PendingSave pending) {
        ((MainActivity) self).handleSave(pending, null);
    }

    /**
     * Codes 1–6. Unknown codes give the text "null".
     */
    public static String networkTypeName(int networkType) {
        return switch (networkType) {
            case 1 -> "NOT_REQUIRED";
            case 2 -> "CONNECTED";
            case 3 -> "UNMETERED";
            case 4 -> "NOT_ROAMING";
            case 5 -> "METERED";
            case 6 -> "TEMPORARILY_UNMETERED";
            default -> "null";
        };
    }

    /**
     * Codes 1–3. Unknown codes give the text "null".
     */
    public static String fragmentOperationName(int finalState) {
        return switch (finalState) {
            case 1 -> "NONE";
            case 2 -> "ADDING";
            case 3 -> "REMOVING";
            default -> "null";
        };
    }

    /**
     * The cast to T has no effect at run time, so h is thrown as it is, even when it is a checked
     * exception. The method never returns, and callers write throw before the call so the call
     * site reads as a throw statement.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable h) throws T {
        throw (T) h;
    }
}
