/*
 * Gives overridable default insets behaviour. Unless a subclass overrides them, the defaults
 * report no insets, no bounding rects, no cutout, not round and not visible, and every setter and
 * lifecycle hook does nothing. The consume and accessor calls hand back the wrapped insets, and
 * insetBy hands back the shared CONSUMED value. Equality and hashing go through the getters, so a
 * subclass's overrides decide them. CONSUMED is built once at class load, by the builder that
 * matches the running API level.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;

import j$.util.Objects;

import java.util.Collections;
import java.util.List;

public class InsetsImpl {
	/**
	 * The insets object that this implementation belongs to. The default consume, window and safe
	 * accessors return it unchanged.
	 */
	public final WindowInsetsCompat2 mImpl;

	public static final WindowInsetsCompat2 CONSUMED;

	public InsetsImpl(WindowInsetsCompat2 windowInsetsCompat2) {
		this.mImpl = windowInsetsCompat2;
	}

	public void applyDisplayCutout(DisplayCutoutData displayCutoutData) {
	}

	public List<Rect> getBoundingRects(int type) {
		return Collections.emptyList();
	}

	public CutoutInfo getDisplayCutout() {
		return null;
	}

	public WindowInsetsCompat2 getConsumedInsets() {
		return this.mImpl;
	}

	public InsetsCompat getInsetsForType(int type) {
		return InsetsCompat.NONE;
	}

	public InsetsCompat getMandatoryInsets() {
		return InsetsCompat.NONE;
	}

	/**
	 * A type without bit 8 gets no insets. A type with bit 8 is reported through ErrorUtils.fail,
	 * and null is returned if that call comes back.
	 */
	public InsetsCompat getMaxInsetsForIme(int type) {
		if ((type & 8) == 0) {
			return InsetsCompat.NONE;
		}
		ErrorUtils.fail("Unable to query the maximum insets for IME");
		return null;
	}

	public List<Rect> getPreciseBoundingRects(int type) {
		return Collections.emptyList();
	}

	public WindowInsetsCompat2 getSafeInsets() {
		return this.mImpl;
	}

	/**
	 * Stable, gesture and tappable insets all fall back to getSystemWindowInsets, so overriding
	 * that one method changes all four.
	 */
	public InsetsCompat getStableInsets() {
		return getSystemWindowInsets();
	}

	public InsetsCompat getSystemGestureInsets() {
		return getSystemWindowInsets();
	}

	public InsetsCompat getSystemWindowInsets() {
		return InsetsCompat.NONE;
	}

	public InsetsCompat getTappableElementInsets() {
		return getSystemWindowInsets();
	}

	public WindowInsetsCompat2 getWindowInsets() {
		return this.mImpl;
	}

	/**
	 * In this default, any inset amounts, including zeros, give the fully consumed insets.
	 */
	public WindowInsetsCompat2 insetBy(int l, int t, int r, int b) {
		return CONSUMED;
	}

	public boolean isRound() {
		return false;
	}

	public boolean isVisible() {
		return false;
	}

	public void onAnimationStopped() {
	}

	public void onRootViewAttached(View view) {
	}

	public void onViewDetached(View view) {
	}

	public void setBoundingRects(Rect[][] rectArr) {
	}

	public void setInsetsType(int type) {
	}

	public void setMaxInsets(InsetsCompat[] insets) {
	}

	public void setPreciseBoundingRects(Rect[][] rectArr) {
	}

	public void setSystemInsets(InsetsCompat insets) {
	}

	public void setWindowInsets(WindowInsetsCompat2 windowInsetsCompat) {
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof InsetsImpl)) {
			return false;
		}
		InsetsImpl other = (InsetsImpl) o;
		// Only visibility, roundness, system window insets, mandatory insets and cutout take part.
		// A subclass that overrides only the stable, gesture or tappable getters therefore
		// compares equal to one that does not.
		return isVisible() == other.isVisible() && isRound() == other.isRound() && Objects.equals(getSystemWindowInsets(), other.getSystemWindowInsets()) && Objects.equals(getMandatoryInsets(), other.getMandatoryInsets()) && Objects.equals(getDisplayCutout(), other.getDisplayCutout());
	}

	public int hashCode() {
		return Objects.hash(isVisible(), isRound(), getSystemWindowInsets(), getMandatoryInsets(), getDisplayCutout());
	}

	static {
		// Fully consumed insets, built with the builder for the running API level
		int sdkInt = Build.VERSION.SDK_INT;
		// The chain builds empty insets and then takes their consumed, window and safe forms in
		// turn. Each step goes through its impl, which returns the same object unless a subclass
		// overrides that getter.
		CONSUMED = (
				sdkInt >= 36
						? new InsetsBuilderApi36()
						: sdkInt >= 35 ? new InsetsBuilderApi35() :
						sdkInt >= 34 ? new InsetsBuilderApi34()
								: sdkInt >= 31 ? new InsetsBuilderApi31()
								: sdkInt >= 30 ? new InsetsBuilderApi30()
								: sdkInt >= 29 ? new InsetsBuilderApi29() : new InsetsBuilderBase()
		).build().impl.getConsumedInsets().impl.getWindowInsets().impl.getSafeInsets();
	}
}
