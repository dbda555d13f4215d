package unnamed;

import androidx.lifecycle.ViewModel;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * Holds a search field's text across configuration changes; observers collect queryState.
 */
public final class SearchViewModel extends ViewModel {
    public String currentQuery = "";
    public final MutableStateFlow<String> queryState = StateFlowKt.MutableStateFlow("");
}
