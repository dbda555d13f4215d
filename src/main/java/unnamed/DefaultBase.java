/*
 * Final, empty subclass of TaskQueue; it adds no members or behavior.
 */
package unnamed;

public final class DefaultBase extends TaskQueue {}
