/*
 * Adapts HomeActivity.handleUri to a two-argument Kotlin function bound to one activity. invoke
 * casts its arguments to a Uri and a String, forwards them with fixed extra arguments and returns
 * Unit. Equality and hash depend only on the bound activity, so two handlers for the same activity
 * compare equal.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.FunctionBase;
import kotlin.jvm.functions.Function2;
import android.net.Uri;

import com.gitlab.dorleria.MjPdfReader.ui.home.HomeActivity;

import java.io.Serializable;

public final class UriOpenHandler implements Function2<Object, Object, Object>, FunctionBase<Object>, Serializable {
    public final HomeActivity activity;

    public UriOpenHandler(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getArity() {
        // Reports two, matching the parameter count of invoke.
        return count();
    }

    public final int count() {
        return 2;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof UriOpenHandler) {
            UriOpenHandler handler = (UriOpenHandler) other;
            if (this.activity != handler.activity) {
                return false;
            }
            if (!HomeActivity.class.equals(HomeActivity.class)) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Arguments of other types fail here, or at the String cast, with ClassCastException.
        Uri uri = (Uri) p1;

        HomeActivity.handleUri(this.activity, uri, (String) p2, false, 4);
        return Unit.INSTANCE;
    }

    @Override
    public final int hashCode() {
        int v1 = this.activity.hashCode() * 31;
        // Mixes the activity's hash with the class hash and fixed constants, so handlers that are
        // equal by activity get the same hash.
        return (((((HomeActivity.class.hashCode() + v1) * 31 + 2084815538) * 31 + 1761460134) * 31 + 1237) * 31 + 2) * 31;
    }

    @Override
    public final String toString() {
        return Reflection.renderLambdaToString(this);
    }

}
