/*
 * Routes many framework callbacks through one class: the int kind chosen at construction fixes a
 * role, and delegate holds the object that role forwards to, so each method casts delegate to the
 * one type it needs. Menu presenter and menu builder events go to a BaseMenuPresenter's callback,
 * a toolbar's providers and listener, or a cascading popup's hover handler. Action-mode events
 * drive a SelectionController, list updates notify a RecyclerView adapter, diff queries read a
 * DiffResultRunnable's old and new lists, and inset events update an app bar, bottom sheet dialog
 * or coordinator layout. A method called on an instance whose delegate has another type fails with
 * ClassCastException.
 */
package unnamed;

import android.content.ClipDescription;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.view.menu.BaseMenuPresenter;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.appcompat.view.menu.SubMenuBuilder;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.MenuItemHoverListener;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.MenuProvider;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.accessibility.AccessibilityNodeProviderCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;
import androidx.emoji2.viewsintegration.EmojiEditTextHelper;
import androidx.emoji2.viewsintegration.EmojiTextViewHelper;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListUpdateCallback;
import androidx.recyclerview.widget.RecyclerView;

import com.gitlab.dorleria.MjPdfReader.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.Objects;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

public class ActionCallback implements MenuPresenter.Callback, MenuBuilder.Callback, ListUpdateCallback, OnApplyWindowInsetsListener, MenuItemHoverListener, ActionMode.Callback {
    /**
     * Role selector: onApplyWindowInsets switches on it (6 app bar, 11 bottom sheet, anything else
     * coordinator layout), and each constructor either takes it from the caller or sets a fixed
     * value.
     */
    public final int kind;
    /**
     * Target of the forwarding methods; its type must match the methods used for this kind, and it
     * may be null for the toolbar menu role, where onMenuItemSelected and onMenuModeChange then do
     * nothing.
     */
    public Object delegate;
    /** The insets last applied (kind 6 and the coordinator role). */
    public WindowInsetsCompat lastInsets;
    /** The edge-to-edge callback registered last (kind 11). */
    public Object lastCallback;

    public ActionCallback(int i) {
        this.kind = i;
        // The kind selects the role of this instance and what the delegate holds.
        switch (i) {
            case 9:
                this.delegate = new AtomicReference(null);
                return;
            case 10:
                return;
            case 16:
                Looper mainLooper = Looper.getMainLooper();
                Handler handler;
                // Kind 16 builds a main-looper Handler whose messages are asynchronous: API 28 and
                // later have a public factory, and earlier versions reach the three-argument
                // constructor by reflection with async set to true.
                if (Build.VERSION.SDK_INT >= 28) {
                    handler = Handler.createAsync(mainLooper);
                } else {
                    try {
                        handler = (Handler) Handler.class.getDeclaredConstructor(new Class[]{Looper.class, Handler.Callback.class, Boolean.TYPE}).newInstance(new Object[]{mainLooper, null, Boolean.TRUE});
                    } catch (InstantiationException | IllegalAccessException | NoSuchMethodException e) {
                        // If that constructor cannot be found or called, a plain synchronous
                        // main-looper handler is used so construction still succeeds.
                        Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e);
                        handler = new Handler(mainLooper);
                    } catch (InvocationTargetException e2) {
                        // An exception thrown inside the constructor is unwrapped and rethrown as
                        // is when it is unchecked or an Error, and wrapped in RuntimeException
                        // otherwise.
                        Throwable cause = e2.getCause();
                        if (!(cause instanceof RuntimeException)) {
                            if (cause instanceof Error) {
                                throw ((Error) cause);
                            }
                            throw new RuntimeException(cause);
                        }
                        throw ((RuntimeException) cause);
                    }
                }
                this.delegate = handler;
                return;
            case 23:
                this.delegate = null;
                return;
            default:
                // Any kind not listed above gets a fresh accessibility node provider object as its
                // delegate.
                if (Build.VERSION.SDK_INT >= 26) {
                    this.delegate = new AccessibilityNodeProviderCompat().getProvider();
                    return;
                } else {
                    this.delegate = new AccessibilityNodeProviderCompat().getProvider();
                    return;
                }
        }
    }

    @Override
    public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        // getClass() on menu throws NullPointerException when it is null, before anything is
        // inflated.
        menu.getClass();
        // The action-mode menu is inflated first so the selection controller can adjust items that
        // already exist.
        actionMode.getMenuInflater().inflate(R.menu.home_action_mode, menu);
        ((SelectionController) this.delegate).onCreateMenu(menu);
        return true;
    }

    @Override
    public void onCloseMenu(MenuBuilder menuModel, boolean z) {
        // Closing a submenu also closes its root menu so the whole chain goes away; then the
        // presenter's own callback, if there is one, is told.
        if (menuModel instanceof SubMenuBuilder) {
            ((SubMenuBuilder) menuModel).getRootMenu().close(false);
        }
        MenuPresenter.Callback callback = ((BaseMenuPresenter) this.delegate).getCallback();
        if (callback != null) {
            callback.onCloseMenu(menuModel, z);
        }
    }

    @Override
    public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
        menuItem.getClass();
        return ((SelectionController) this.delegate).onMenuItemClicked(menuItem);
    }

    /**
     * This and the other ListUpdateCallback methods pass positions, counts and payloads unchanged
     * to the adapter held as delegate.
     */
    @Override
    public void onInserted(int i, int i2) {
        ((RecyclerView.Adapter) this.delegate).notifyItemRangeInserted(i, i2);
    }

    @Override
    public void onRemoved(int i, int i2) {
        ((RecyclerView.Adapter) this.delegate).notifyItemRangeRemoved(i, i2);
    }

    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public boolean onMenuItemSelected(MenuBuilder menuModel, MenuItem menuItem) {
        // Without toolbar callbacks nothing handles the item, so false is returned.
        Object clickHandler = this.delegate;
        if (clickHandler == null) {
            return false;
        }
        ToolbarMenuCallbacks toolbarCallbacks = (ToolbarMenuCallbacks) clickHandler;
        Toolbar toolbar = toolbarCallbacks.toolbar;
        // Menu providers are asked in registration order and the first that returns true ends the
        // search; the toolbar's click listener is asked only when none handled the item, so with
        // providers [a, b] where b handles it, the listener is never called.
        Iterator it = ((CopyOnWriteArrayList) toolbarCallbacks.providers).iterator();
        boolean z;
        while (true) {
            if (!it.hasNext()) {
                Toolbar.OnMenuItemClickListener listener = toolbarCallbacks.listener;
                if (listener != null) {
                    z = listener.onMenuItemClick(menuItem);
                } else {
                    z = false;
                }
                break;
            }
            if (((MenuProvider) it.next()).onMenuItemSelected(menuItem)) {
                z = true;
                break;
            }
        }
        if (z) {
            return true;
        }
        return false;
    }

    /**
     * Cancels any submenu open that onItemHoverEnter posted for this menu, since those posts use
     * the menu as their token.
     */
    @Override
    public void onItemHoverExit(MenuBuilder menuModel, MenuItem menuItem) {
        ((CascadingPopup) this.delegate).hoverHandler.removeCallbacksAndMessages(menuModel);
    }

    @Override
    public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        // The menu is left unchanged on prepare, so false tells the action mode that nothing was
        // updated.
        menu.getClass();
        return false;
    }

    @Override
    public void onItemHoverEnter(MenuBuilder menuModel, MenuItem menuItemModel) {
        ShowingMenuInfo nextInfo;
        CascadingPopup popup = (CascadingPopup) this.delegate;
        Handler handler = popup.hoverHandler;
        // Every pending hover post is dropped first, so only the most recent hover can open a
        // submenu.
        handler.removeCallbacksAndMessages((Object) null);
        ArrayList list = popup.showingMenus;
        // Finds this menu's position among the showing menus; the runnable receives the menu shown
        // after it, or null when this is the last one, e.g. with [root, sub] hovering in root
        // passes sub and hovering in sub passes null.
        int size = list.size();
        int i = 0;
        while (true) {
            if (i >= size) {
                i = -1;
                break;
            } else if (menuModel == ((ShowingMenuInfo) list.get(i)).menu) {
                break;
            } else {
                i++;
            }
        }
        // A menu that is not in the showing list gets no post at all.
        if (i != -1) {
            int i2 = i + 1;
            if (i2 < list.size()) {
                nextInfo = (ShowingMenuInfo) list.get(i2);
            } else {
                nextInfo = null;
            }
            HoverSubmenuRunnable runnable = new HoverSubmenuRunnable(this, nextInfo, menuItemModel, menuModel);
            long uptimeMillis = SystemClock.uptimeMillis();
            // The post is tokened with the menu and runs 200 ms later, which gives onItemHoverExit
            // time to cancel it by that token.
            handler.postAtTime(runnable, menuModel, uptimeMillis + 200);
        }
    }

    @Override
    public void onDestroyActionMode(ActionMode actionMode) {
        actionMode.getClass();
        // Ending the mode forgets it and empties the selection before the host refreshes, so the
        // refresh sees no selected items.
        SelectionController modeHandler = (SelectionController) this.delegate;
        modeHandler.actionMode = null;
        modeHandler.selectedItems.clear();
        modeHandler.host.refresh();
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat2) {
        boolean z;
        int i = this.kind;
        int i2 = 0;
        boolean z2 = true;
        // Every branch returns the incoming insets unchanged and unconsumed.
        switch (i) {
            case 6:
                AppBarLayout appBarLayout = (AppBarLayout) this.delegate;
                WindowInsetsCompat insets = windowInsetsCompat2;
                // App bar role: insets count only when the bar fits system windows, otherwise null
                // is compared and stored.
                if (!appBarLayout.getFitsSystemWindows()) {
                    insets = null;
                }
                // Work happens only when the insets differ from the last ones; the bar draws
                // itself only with a status bar foreground and a top inset above zero, e.g. a top
                // inset of 0 sets willNotDraw to true.
                if (!Objects.equals(this.lastInsets, insets)) {
                    this.lastInsets = insets;
                    if (appBarLayout.getStatusBarForeground() == null || insets == null || insets.getSystemWindowInsetTop() <= 0) {
                        z2 = false;
                    }
                    appBarLayout.setWillNotDraw(!z2);
                    appBarLayout.requestLayout();
                    return windowInsetsCompat2;
                }
                return windowInsetsCompat2;
            case 11:
                BottomSheetDialog typographyBottomSheet = (BottomSheetDialog) this.delegate;
                // Bottom sheet role: the previous edge-to-edge callback is removed before one
                // built from the new insets and the dialog's window is added, so repeated inset
                // passes do not stack callbacks on the behavior.
                EdgeToEdgeCallback oldCallback = (EdgeToEdgeCallback) this.lastCallback;
                if (oldCallback != null) {
                    typographyBottomSheet.getBehavior().removeBottomSheetCallback(oldCallback);
                }
                this.lastCallback = new EdgeToEdgeCallback(typographyBottomSheet.findViewById(com.google.android.material.R.id.design_bottom_sheet), windowInsetsCompat2);
                ((EdgeToEdgeCallback) this.lastCallback).setWindow(typographyBottomSheet.getWindow());
                BottomSheetBehavior bottomSheetBehavior = typographyBottomSheet.getBehavior();
                EdgeToEdgeCallback newCallback = (EdgeToEdgeCallback) this.lastCallback;
                ArrayList arrayList = new ArrayList();
                if (!arrayList.contains(newCallback)) {
                    bottomSheetBehavior.addBottomSheetCallback(newCallback);
                }
                return windowInsetsCompat2;
            default:
                // Coordinator role, used for every kind other than 6 and 11.
                CoordinatorLayout coordinatorLayout = (CoordinatorLayout) this.delegate;
                WindowInsetsCompat windowInsetsCompat = windowInsetsCompat2;
                // As with the app bar, nothing is redone when the insets equal the last ones
                // applied.
                if (!Objects.equals(this.lastInsets, windowInsetsCompat2)) {
                    this.lastInsets = windowInsetsCompat2;
                    if (windowInsetsCompat2.getSystemWindowInsetTop() > 0) {
                        z = true;
                    } else {
                        z = false;
                    }
                    // The layout draws itself when it has a top inset or a background; with
                    // neither it sets willNotDraw.
                    if (z || coordinatorLayout.getBackground() != null) {
                        z2 = false;
                    }
                    coordinatorLayout.setWillNotDraw(z2);
                    // Unconsumed insets go to each child that fits system windows and has a
                    // behavior, in child order; each behavior receives what the previous one
                    // returned, and dispatch stops as soon as one consumes them.
                    if (!windowInsetsCompat.isConsumed()) {
                        int childCount = coordinatorLayout.getChildCount();
                        while (true) {
                            if (i2 >= childCount) {
                                break;
                            }
                            View childAt = coordinatorLayout.getChildAt(i2);
                            CoordinatorLayout.Behavior childBehavior = ((CoordinatorLayout.LayoutParams) childAt.getLayoutParams()).getBehavior();
                            if (childAt.getFitsSystemWindows() && childBehavior != null) {
                                windowInsetsCompat = childBehavior.onApplyWindowInsets(coordinatorLayout, childAt, windowInsetsCompat);
                                if (windowInsetsCompat.isConsumed()) {
                                    break;
                                }
                            }
                            i2++;
                        }
                    }
                    coordinatorLayout.requestLayout();
                    return windowInsetsCompat2;
                }
                return windowInsetsCompat2;
        }
    }

    @Override
    public void onMoved(int i, int i2) {
        ((RecyclerView.Adapter) this.delegate).notifyItemMoved(i, i2);
    }

    @Override
    public void onMenuModeChange(MenuBuilder menuModel) {
        // A null delegate makes this a no-op.
        ToolbarMenuCallbacks toolbarCallbacks = (ToolbarMenuCallbacks) this.delegate;
        if (toolbarCallbacks != null) {
            toolbarCallbacks.onMenuModeChange(menuModel);
        }
    }

    public void onPageSelected(int i) {
    }

    @Override
    public void onChanged(int i, int i2, Object obj) {
        ((RecyclerView.Adapter) this.delegate).notifyItemRangeChanged(i, i2, obj);
    }

    public void onPageScrolled(int i, float f) {
    }

    @Override
    public boolean onOpenSubMenu(MenuBuilder menuModel) {
        BaseMenuPresenter actionMenuPresenter = (BaseMenuPresenter) this.delegate;
        // Only submenus are forwarded to the presenter's callback, whose answer is returned; a
        // plain menu or a missing callback gives false, and getItem().getClass() throws when the
        // submenu has no item.
        if (menuModel instanceof SubMenuBuilder) {
            ((SubMenuBuilder) menuModel).getItem().getClass();
            MenuPresenter.Callback callback = actionMenuPresenter.getCallback();
            if (callback != null) {
                return callback.onOpenSubMenu(menuModel);
            }
        }
        return false;
    }

    public boolean areContentsTheSame(int i, int i2) {
        DiffResultRunnable diffResultRunnable = (DiffResultRunnable) this.delegate;
        Object obj = ((List) diffResultRunnable.oldList).get(i);
        Object obj2 = ((List) diffResultRunnable.newList).get(i2);
        // Two null items count as equal contents and exactly one null throws AssertionError;
        // otherwise the item callback decides.
        if (obj == null || obj2 == null) {
            if (obj == null && obj2 == null) {
                return true;
            }
            throw new AssertionError();
        } else if (((DiffUtil.ItemCallback) diffResultRunnable.differ).areContentsTheSame(obj, obj2)) {
            return true;
        } else {
            return false;
        }
    }

    public boolean areItemsTheSame(int i, int i2) {
        DiffResultRunnable diffResultRunnable = (DiffResultRunnable) this.delegate;
        Object obj = ((List) diffResultRunnable.oldList).get(i);
        Object obj2 = ((List) diffResultRunnable.newList).get(i2);
        // Unlike areContentsTheSame, exactly one null item here means different items and returns
        // false.
        if (obj == null || obj2 == null) {
            if (obj == null && obj2 == null) {
                return true;
            }
            return false;
        }
        return ((DiffUtil.ItemCallback) diffResultRunnable.differ).areItemsTheSame(obj, obj2);
    }

    /**
     * No virtual views are exposed: node info and focus lookups both return null.
     */
    public AccessibilityNodeInfoCompat createAccessibilityNodeInfo(int i) {
        return null;
    }

    public AccessibilityNodeInfoCompat findFocus(int i) {
        return null;
    }

    public void getChangePayload(int i, int i2) {
        DiffResultRunnable diffResultRunnable = (DiffResultRunnable) this.delegate;
        Object obj = ((List) diffResultRunnable.oldList).get(i);
        Object obj2 = ((List) diffResultRunnable.newList).get(i2);
        // Both items must be non-null here, or AssertionError is thrown.
        if (obj == null || obj2 == null) {
            throw new AssertionError();
        }
        Object unused = ((DiffUtil.ItemCallback) diffResultRunnable.differ).getChangePayload(obj, obj2);
    }

    /**
     * List sizes are read from the current lists on each call.
     */
    public int getNewListSize() {
        return ((List) ((DiffResultRunnable) this.delegate).newList).size();
    }

    public int getOldListSize() {
        return ((List) ((DiffResultRunnable) this.delegate).oldList).size();
    }

    /**
     * Runs the fragment manager's queued transactions right away.
     */
    public void runPending() {
        ((FragmentManager) this.delegate).executePendingTransactions();
    }

    /**
     * General constructor: the caller picks the kind and must pass a delegate of the type that
     * kind's methods cast to.
     */
    public ActionCallback(int i, Object obj) {
        this.kind = i;
        this.delegate = obj;
    }

    /**
     * Kind 26 wraps a content URI, its description and a link URI in InputContentInfoCompat.
     */
    public ActionCallback(Uri uri, ClipDescription clipDescription, Uri uri2) {
        this.kind = 26;
        if (Build.VERSION.SDK_INT >= 25) {
            this.delegate = new InputContentInfoCompat(uri, clipDescription, uri2);
        } else {
            this.delegate = new InputContentInfoCompat(uri, clipDescription, uri2);
        }
    }

    public boolean handleBundle(int arg, int arg2, Bundle arg3) {
       return false;
    }

    public ActionCallback(Context context, GestureDetector.OnGestureListener listener) {
        this.kind = 24;
        // Kind 24 holds a gesture detector for the given listener, created with a null handler.
        this.delegate = new GestureDetector(context, listener, null);
    }

    /**
     * Kind 18 holds an emoji helper for a plain text view.
     */
    public ActionCallback(TextView textView) {
        this.kind = 18;
        this.delegate = new EmojiTextViewHelper(textView);
    }

    /**
     * Kind 17 holds an emoji helper for an editable text field.
     */
    public ActionCallback(EditText editText) {
        this.kind = 17;
        this.delegate = new EmojiEditTextHelper(editText);
    }
}
