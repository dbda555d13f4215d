package unnamed;

/**
 * binding.root becomes the holder's view, and the binding stays reachable for binding data.
 */
public final class ItemViewHolder extends ViewHolderBase {

    public final ItemBinding binding;

    public ItemViewHolder(ItemBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
