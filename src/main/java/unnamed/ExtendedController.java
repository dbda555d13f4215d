/*
 * Adds DataLoader to BaseController and passes context and isSupervisor straight to it.
 */
package unnamed;

public class ExtendedController extends BaseController implements DataLoader {

	public ExtendedController(CoroutineContext context, boolean isSupervisor) {
		super(context, isSupervisor);
	}
}
