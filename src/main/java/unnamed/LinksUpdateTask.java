/*
 * A two-variant suspend lambda, chosen by stage, that pushes a list of links into LinksActivity
 * and updates its views. invoke builds a fresh copy through create with the same stage, activity
 * and list, then runs invokeSuspend. Stage 0 installs the given list as it is, hides the message
 * text and enables the menu. Stage 1 installs a snapshot of the list and hides the loading view.
 * It then shows a no-links message or hides the message, enables menu items only when links exist,
 * and sets the title to the count. For more than 3500 links it also shows an indefinite snackbar.
 * A missing binding throws UninitializedPropertyAccessException in both variants.
 */
package unnamed;

import android.view.Menu;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.gitlab.dorleria.MjPdfReader.R;
import com.gitlab.dorleria.MjPdfReader.ui.links.LinksActivity;
import com.google.android.material.snackbar.Snackbar;

import java.util.Arrays;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

public final class LinksUpdateTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LinksActivity activity;
    public final int stage;
    public final List links;

    public LinksUpdateTask(LinksActivity linksActivity, List list, Continuation continuation, int i) {
        super(2, continuation);
        this.stage = i;
        this.activity = linksActivity;
        this.links = list;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.stage;
        Unit unit = Unit.INSTANCE;
        CoroutineScope coroutineScope2 = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        switch (i) {
            case 0:
                // Stage 0 passes on whatever invokeSuspend returns, which can be null when the
                // menu is absent.
                return ((LinksUpdateTask) create(coroutineScope2, continuation)).invokeSuspend(unit);
            default:
                ((LinksUpdateTask) create(coroutineScope2, continuation)).invokeSuspend(unit);
                return unit;
        }
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        int i = this.stage;
        List links = this.links;
        LinksActivity activity = this.activity;
        switch (i) {
            case 0:
                return new LinksUpdateTask(activity, links, continuation, 0);
            default:
                // Any stage other than 0 is normalised to 1, matching the default branch
                // elsewhere.
                return new LinksUpdateTask(activity, links, continuation, 1);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i = this.stage;
        Unit unit = Unit.INSTANCE;
        List links = this.links;
        LinksActivity linksActivity = this.activity;
        switch (i) {
            case 0:
                ResultKt.throwOnFailure(obj);
                // The activity keeps the same list reference that was passed in, without copying
                // it.
                linksActivity.links = links;
                linksActivity.adapter.setItems(links);
                LinksBinding linksBinding = linksActivity.binding;
                if (linksBinding != null) {
                    // 8 is View.GONE.
                    linksBinding.messageText.setVisibility(8);
                    Menu optionsMenu = linksActivity.menu;
                    if (optionsMenu != null) {
                        MenuHelper.toggleItems(optionsMenu, true);
                    } else {
                        // With no options menu yet, the method returns null instead of Unit.
                        unit = null;
                    }
                    return unit;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            default:
                ResultKt.throwOnFailure(obj);
                // toList takes a snapshot, so later changes to the passed list do not reach the
                // activity or adapter.
                linksActivity.links = CollectionsKt.toList(links);
                linksActivity.adapter.setItems(linksActivity.links);
                LinksBinding linksBinding2 = linksActivity.binding;
                if (linksBinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                linksBinding2.loadingView.setVisibility(8);
                // An empty list replaces the message text's content but leaves its visibility
                // unchanged here.
                if (linksActivity.links.isEmpty()) {
                    LinksBinding linksBinding3 = linksActivity.binding;
                    if (linksBinding3 != null) {
                        linksBinding3.messageText.setText(linksActivity.getString(R.string.no_links_put_in_pdf));
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                    LinksBinding linksBinding4 = linksActivity.binding;
                    if (linksBinding4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    linksBinding4.messageText.setVisibility(8);
                }
                Menu menu = linksActivity.menu;
                if (menu != null) {
                    // Menu items are enabled only when at least one link exists; a null menu is
                    // skipped.
                    MenuHelper.toggleItems(menu, !linksActivity.links.isEmpty());
                }
                // %,d adds locale grouping separators, so 12345 links give "12,345 " followed by
                // the links-in-document text.
                linksActivity.setTitle(String.format("%,d", Arrays.copyOf(new Object[]{Integer.valueOf(linksActivity.links.size())}, 1)) + " "
                        + linksActivity.getString(R.string.links_in_document));
                // The warning appears only above 3500 links; exactly 3500 shows none.
                if (linksActivity.links.size() > 3500) {
                    LinksBinding linksBinding5 = linksActivity.binding;
                    if (linksBinding5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ConstraintLayout constraintLayout = linksBinding5.root;
                    // getClass serves as a null check and throws NullPointerException if root is
                    // null.
                    constraintLayout.getClass();
                    String string = linksActivity.getString(R.string.too_many_results_may_be_slow);
                    string.getClass();
                    // -2 is Snackbar.LENGTH_INDEFINITE, so the warning stays until it is dismissed
                    // or its action is used.
                    Snackbar snackbar = Snackbar.make(constraintLayout, string, -2);
                    snackbar.setAction(linksActivity.getText(R.string.ok), new SnackbarAction(0));
                    snackbar.show();
                }
                return unit;
        }
    }
}
