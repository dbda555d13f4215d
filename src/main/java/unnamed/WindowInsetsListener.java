/*
 * A callback that receives a view's insets and returns insets of its own.
 */
package unnamed;

import android.view.View;

public interface WindowInsetsListener {

	WindowInsetsCompat2 onApplyWindowInsets(View view, WindowInsetsCompat2 windowInsetsCompat);
}
