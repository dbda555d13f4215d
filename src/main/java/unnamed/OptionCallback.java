package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Runs after a settings choice was applied. Kind 7 (the hide delay dialog): the rows are rebuilt
 * so the row shows the new value.
 */
public final class OptionCallback implements Function0 {
    public final HideDelayOptions options;
    public final BackupPresenter host;
    public final int kind;

    public OptionCallback(HideDelayOptions options, BackupPresenter host, int kind) {
        this.options = options;
        this.host = host;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        (host != null ? host : options.host).refreshViews();
        return Unit.INSTANCE;
    }
}
