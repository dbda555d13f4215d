/*
 * Gives implementers one getter that returns their ScrollBehavior.
 */
package unnamed;

public interface BehaviorHolder {
    ScrollBehavior getBehavior();
}
