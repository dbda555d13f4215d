/*
 * Context-available listener that registers the "androidx:appcompat" key on the host's registry,
 * attaching the host's saved-state controller before that call and detaching it afterwards.
 */
package unnamed;

public final class SavedStateProviderRegistrar implements ContextListener {
    public final ComponentHost host;

    public SavedStateProviderRegistrar(ComponentHost componentHost) {
        this.host = componentHost;
    }

    @Override
    public final void onContextAvailable(HostContext context) {
        ComponentHost componentHost = this.host;
        SavedStateController controller = componentHost.getController();
        controller.attach();
        ((BookRepository) componentHost.registryOwner.registry).register("androidx:appcompat");
        controller.detach();
    }
}
