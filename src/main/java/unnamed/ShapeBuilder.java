/*
 * Interface for producing ShapeAppearance values from colours, a path or a radius, and for reading
 * them back.
 */
package unnamed;

public interface ShapeBuilder {
    public ShapeAppearance build();

    ShapeAppearance[] getAll();

    ShapeAppearance setColors(int[] colors);

    public ShapeAppearance setPath(PathSpec path);

    public ShapeAppearance setRadius(float radius);

    public boolean isEnabled();
}
