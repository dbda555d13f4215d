package unnamed;

/**
 * One abstract method, so a lambda or method reference can implement it.
 */
public interface PageStateListener {
    void onPageStateChanged(PageView pageView, boolean active, float offset);
}
