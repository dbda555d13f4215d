/*
 * Pops back-stack state to a fixed index through the owner ChildManager. With a negative index and
 * a primary navigation child, a successful pop in that child ends the call with false; otherwise
 * the owner's popState decides.
 */
package unnamed;

import java.util.ArrayList;

public final class IndexedCallback implements ChildCallback
{
    public IndexedCallback(ChildManager owner, int index)
    {
        this.owner = owner;
        this.index = index;
    }

    public final int index;

    public final ChildManager owner;

    @Override
    public final boolean apply(ArrayList l, ArrayList l2)
    {
        ChildManager manager = owner;
        // A negative index lets the primary navigation child pop first
        if(manager.primaryNavigation != null && (index < 0) && (manager.primaryNavigation.getChildManager().popImmediate(-1, 0)))
        {
            return false;
        }
        else
        {
            return manager.popState(l, l2, index, 1);
        }
    }
}
