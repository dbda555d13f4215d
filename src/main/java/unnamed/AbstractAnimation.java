/*
 * Empty abstract subclass of StringIndentUtils; it adds no members.
 */
package unnamed;

public abstract class AbstractAnimation extends StringIndentUtils {
}
