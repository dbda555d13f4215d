package unnamed;

/**
 * One row of the home section list (HomeAdapter): PermissionCard, HeroItem, ChipRowItem,
 * EmptyStateItem, ScanProgressItem or ScanSetupItem. Each section appears at most once.
 */
public abstract class HomeItem {
}
