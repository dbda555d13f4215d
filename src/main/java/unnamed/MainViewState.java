package unnamed;

import com.gitlab.dorleria.MjPdfReader.ui.reader.MainActivity;

/** What the reader's dark-theme check needs: the activity and the app settings (theme mode). */
public final class MainViewState {
    public final MainActivity activity;
    public final AppPreferences settings;

    public MainViewState(MainActivity activity, AppPreferences settings) {
        this.activity = activity;
        this.settings = settings;
    }
}
