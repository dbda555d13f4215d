/*
 * ShapedDrawable built from a ShapeAppearance, whose isStateful() always answers true.
 */
package unnamed;

public final class StatefulWrapper extends ShapedDrawable {
    @Override
    public final boolean isStateful() {
        return true;
    }

    public StatefulWrapper(ShapeAppearance shapeAppearance) {
        super(shapeAppearance);
    }
}
