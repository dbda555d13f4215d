/*
 * Flow stage contract: transform values through a handler, and report whether enabled.
 */
package unnamed;

public interface FlowTransformer extends FlowBase {
    Object transform(FlowOwner owner, ValueHandler handler, SuspendAction action);

    Boolean isEnabled(Continuation continuation);
}
