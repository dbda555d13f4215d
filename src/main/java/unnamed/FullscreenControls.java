/*
 * Drives the fullscreen overlay: a side panel of buttons, an info card showing time, file name and
 * page progress, and a toggle that switches the buttons between icon-only and labelled layouts.
 * toggleControls runs one ControlsRunnable at once and posts another after the hideDelay
 * preference on a main-thread Handler, clearing earlier posts first. hideControls fades the panel
 * and hides the scroll handle and optional buttons. animateControls chooses the panel's visibility
 * from the children of fullScreenOverlay and always ends with updateInfo, which recomputes the
 * visible page range and fades the card in or out. buttonLabels holds labels for buttons added at
 * run time, and these are merged over the fixed labels whenever labels are toggled.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.appcompat.widget.TooltipCompat;
import androidx.transition.Fade;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import com.gitlab.dorleria.MjPdfReader.R;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.PdfFile;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.github.barteksc.pdfviewer.scroll.ScrollHandle;
import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

public final class FullscreenControls {
    public final ActivityBinding binding;
    public final AnnotationState viewState;
    public final AppPreferences prefs;
    public final Handler handler;
    /**
     * Read by toggleControls to choose between hiding and showing; hideControls sets it to
     * INVISIBLE.
     */
    public ControlsState controlsState;
    /**
     * VISIBLE while buttons carry text labels; toggleLabels flips it after restyling, and
     * addButton strips the text of new buttons while it is INVISIBLE.
     */
    public ControlsState labelsState;
    /**
     * Views that get a ControlsTouchListener; addButton appends to it without duplicates.
     */
    public final ArrayList buttons;
    /**
     * Labels of buttons added at run time, in insertion order; toggleLabels applies them after the
     * fixed labels, so they win for a button present in both.
     */
    public final LinkedHashMap buttonLabels;
    /**
     * Result of the last scan in animateControls; updateInfo needs it to decide whether the info
     * card may show.
     */
    public boolean hasVisibleChild;
    /**
     * Last shown state given to the info card, so updateInfo animates only when that state
     * changes.
     */
    public boolean infoShown;
    /**
     * When true, updateInfo may show the info card even while the panel is hidden.
     */
    public boolean keepVisible;

    public FullscreenControls(ActivityBinding activityBinding, AnnotationState annotationState, AppPreferences appPreferences) {
        activityBinding.getClass();
        annotationState.getClass();
        appPreferences.getClass();
        this.binding = activityBinding;
        this.viewState = annotationState;
        this.prefs = appPreferences;
        // Bound to the main looper so runnables posted by toggleControls run on the UI thread.
        this.handler = new Handler(Looper.getMainLooper());
        this.controlsState = ControlsState.INVISIBLE;
        this.labelsState = ControlsState.VISIBLE;
        this.buttons = (ArrayList) CollectionsKt.mutableListOf(new View[]{activityBinding.sidePanel, activityBinding.infoCard, activityBinding.exitFullscreenButton, activityBinding.rotateButton, activityBinding.conditionalButton, activityBinding.brightnessButton, activityBinding.extraButton, activityBinding.additionalButton, activityBinding.collapsibleButton, activityBinding.autoScrollButton, activityBinding.auxiliaryButton, activityBinding.optionButton, activityBinding.actionButton, activityBinding.toolButton, activityBinding.horizontalLockButton, activityBinding.zoomLockButton, activityBinding.screenshotButton, activityBinding.toggleLabelsButton});
        this.buttonLabels = new LinkedHashMap();
        int size = this.buttons.size();
        // Each fixed view gets its own ControlsTouchListener.
        for (int index = 0; index < size; index++) {
            ((View) this.buttons.get(index)).setOnTouchListener(new ControlsTouchListener(1, this));
        }
        Drawable background = this.binding.sidePanel.getBackground();
        if (background != null) {
            // mutate() gives the panel its own drawable state, so the alpha change does not spread
            // to other views sharing the background resource; 240 of 255 leaves it nearly opaque.
            Drawable drawable = background.mutate();
            if (drawable != null) {
                drawable.setAlpha(240);
            }
        }
        // Clips the panel's children to the outline taken from its background.
        this.binding.sidePanel.setClipToOutline(true);
        // Tooltips are set once from the fixed label map; buttons added later get theirs in
        // addButton.
        for (Map.Entry entry : (Set<Map.Entry>) createButtonLabels().entrySet()) {
            MaterialButton button = (MaterialButton) entry.getKey();
            int labelRes = ((Number) entry.getValue()).intValue();
            TooltipCompat.setTooltipText(button, button.getContext().getString(labelRes));
        }
    }

    public static void styleButton(MaterialButton materialButton) {
        // Compact icon-only form: zero icon padding, equal start and end padding, and a width of
        // the icon size plus padding on both sides; for example, padding 8 px and size 24 px give
        // a 40 px button.
        int dimensionPixelSize = materialButton.getResources().getDimensionPixelSize(R.dimen.fs_button_padding);
        int buttonSize = materialButton.getResources().getDimensionPixelSize(R.dimen.fs_button_size);
        materialButton.setIconGravity(2);
        materialButton.setIconPadding(0);
        materialButton.setPaddingRelative(dimensionPixelSize, materialButton.getPaddingTop(), dimensionPixelSize, materialButton.getPaddingBottom());
        materialButton.getLayoutParams().width = (dimensionPixelSize * 2) + buttonSize;
        materialButton.requestLayout();
    }

    /**
     * With false the panel always fades out; with true it shows only when at least one child of
     * fullScreenOverlay is VISIBLE (0).
     */
    public final void animateControls(boolean z) {
        // The scan stops at the first VISIBLE child; with no such child, or with false, the panel
        // fades out.
        int index = 0;
        boolean anyVisible = false;
        if (z) {
            ViewGroup container = this.binding.fullScreenOverlay;
            while (true) {
                if (index >= container.getChildCount()) {
                    break;
                }
                View childAt = container.getChildAt(index);
                if (childAt == null) {
                    throw new IndexOutOfBoundsException();
                }
                if (childAt.getVisibility() == 0) {
                    anyVisible = true;
                    break;
                }
                index++;
            }
        }
        this.hasVisibleChild = anyVisible;
        View view = this.binding.sidePanel;
        // Cancelling stops a running fade, so its end action, which runs only when an animation
        // ends normally, cannot act after the panel is shown again.
        view.animate().cancel();
        if (this.hasVisibleChild) {
            // Only a panel that is not yet visible starts transparent and shifted, so a panel
            // already shown animates on from where it is.
            if (view.getVisibility() != 0) {
                view.setAlpha(0.0f);
                float offset = 16.0f * this.binding.root.getResources().getDisplayMetrics().density;
                // The offset is 16 dp scaled by density, so density 2.0 gives 32 px; it is negated
                // unless the layout is right to left (direction 1), so the panel slides in from
                // the start edge.
                if (this.binding.root.getLayoutDirection() != 1) {
                    offset = -offset;
                }
                view.setTranslationX(offset);
            }
            view.setVisibility(0);
            view.animate().alpha(1.0f).translationX(0.0f).setDuration(180L).setInterpolator(new DecelerateInterpolator()).start();
        } else if (view.getVisibility() == 0) {
            ViewPropertyAnimator alpha = view.animate().alpha(0.0f);
            float hiddenOffset = 16.0f * this.binding.root.getResources().getDisplayMetrics().density;
            if (this.binding.root.getLayoutDirection() != 1) {
                hiddenOffset = -hiddenOffset;
            }
            alpha.translationX(hiddenOffset).setDuration(150L).setInterpolator(new LinearInterpolator()).withEndAction(new TaskRunnable2(12, view)).start();
        }
        // Runs last because the info card depends on the hasVisibleChild value set above.
        updateInfo();
    }

    public final LinkedHashMap createButtonLabels() {
        ActivityBinding activityBinding = this.binding;
        Pair[] entries = new Pair[]{new Pair(activityBinding.exitFullscreenButton, Integer.valueOf(R.string.exit)), new Pair(activityBinding.rotateButton, Integer.valueOf(R.string.rotate)), new Pair(activityBinding.brightnessButton, Integer.valueOf(R.string.brightness)), new Pair(activityBinding.autoScrollButton, Integer.valueOf(R.string.auto_scroll)), new Pair(activityBinding.horizontalLockButton, Integer.valueOf(R.string.horizontal_lock)), new Pair(activityBinding.zoomLockButton, Integer.valueOf(R.string.zoom_lock)), new Pair(activityBinding.screenshotButton, Integer.valueOf(R.string.screenshot)), new Pair(activityBinding.toggleLabelsButton, Integer.valueOf(R.string.hide_labels))};
        // Sized for the eight fixed entries; LinkedHashMap keeps the array's order for callers
        // that iterate the map.
        LinkedHashMap map = new LinkedHashMap(MapsKt.mapCapacity(8));
        for (int index = 0; index < 8; index++) {
            Pair entry = entries[index];
            map.put(entry.getFirst(), entry.getSecond());
        }
        return map;
    }

    public final void hideControls() {
        animateControls(false);
        ActivityBinding activityBinding = this.binding;
        ScrollHandle scrollHandle = activityBinding.pdfView.getScrollHandle();
        if (scrollHandle != null) {
            DefaultScrollHandle handle = (DefaultScrollHandle) scrollHandle;
            // The handle is set INVISIBLE (4), which keeps its layout space, and only when it is
            // not already hidden.
            if (!handle.isHidden()) {
                handle.setVisibility(4);
            }
        }
        // Optional buttons are removed only when hiding is enabled and their own flag is set; GONE
        // (8) frees their space, and the spacer goes with the collapsible button so no gap
        // remains.
        if (this.viewState.hidingEnabled) {
            AnnotationState annotationState = this.viewState;
            if (annotationState.hideCollapsibleButton) {
                activityBinding.collapsibleButton.setVisibility(8);
                activityBinding.collapsibleSpacer.setVisibility(8);
            }
            if (annotationState.hidingEnabled && annotationState.hideConditionalButton) {
                activityBinding.conditionalButton.setVisibility(8);
            }
        }
        this.controlsState = ControlsState.INVISIBLE;
    }

    public final void updateInfo() {
        String string;
        ActivityBinding activityBinding = this.binding;
        View view = activityBinding.root;
        TextView pageInfoView = activityBinding.pageInfoText;
        TextView nameView = activityBinding.pdfNameText;
        TextView timeView = activityBinding.timeText;
        Context context = view.getContext();
        AppPreferences appPreferences = this.prefs;
        appPreferences.getClass();
        // Defaults: time and file name off, page number and reading percentage on.
        boolean showTime = appPreferences.getBoolean("fullScreenInfoShowTime", false);
        boolean showPdfName = appPreferences.getBoolean("fullScreenInfoShowPdfName", false);
        boolean showPageNumber = appPreferences.getBoolean("fullScreenInfoShowPageNumber", true);
        boolean showPercentage = appPreferences.getBoolean("fullScreenInfoShowReadingPercentage", true);
        // The name line needs both the setting and a non-blank file name.
        boolean nameVisible = showPdfName && !StringsKt.isBlank(this.viewState.document.fileName);
        context.getClass();
        Container container = this.viewState.document;
        // The pages on screen, worked out each time the card is brought up to date, run from the one
        // at the view's start to the one at its end along the scroll axis, a pixel inside (a page
        // that only touches an end is not on screen); right to left the later page is at the start.
        PDFView pdfView = activityBinding.pdfView;
        PdfFile file = pdfView.getPdfFile();
        if (file != null) {
            boolean vertical = pdfView.isSwipeVertical();
            // "1 -" turns the scroll offset into a document position one pixel inside the view.
            // For example, a vertical offset of -1500 with height 1000 probes 1501 and 1501 + 1000
            // - 2 = 2499.
            float start = 1 - (vertical ? pdfView.getCurrentYOffset() : pdfView.getCurrentXOffset());
            int atStart = file.getPageNearOffset(start, pdfView.getZoom());
            int atEnd = file.getPageNearOffset(start + (vertical ? pdfView.getHeight() : pdfView.getWidth()) - 2, pdfView.getZoom());
            // In two columns that is the left page of a row; the pages beside it share its offset.
            while (atEnd + 1 < file.getPagesCount() && file.getPageOffset(atEnd + 1, 1) == file.getPageOffset(atEnd, 1)) {
                atEnd++;
            }
            container.firstVisiblePage = Math.min(atStart, atEnd);
            container.lastVisiblePage = Math.max(atStart, atEnd);
        }
        // Converts to 1-based numbers; the first page is pulled back to currentPage when that is
        // lower.
        int firstPage = Math.min(container.firstVisiblePage, container.currentPage) + 1;
        int lastPage = container.lastVisiblePage + 1;
        // lastPage never falls below firstPage, and pageCount is then raised to at least lastPage,
        // so the ratio below stays at most 1.
        if (lastPage < firstPage) {
            lastPage = firstPage;
        }
        int pageCount = container.pageCount;
        if (pageCount < lastPage) {
            pageCount = lastPage;
        }
        int percent = 0;
        if (pageCount != 0) {
            // The percentage is that of the last visible page, truncated: page 3 of 12 gives 25,
            // and 1 of 3 gives 33. coerceIn then keeps it within 1 to 100, so the card never shows
            // 0%.
            percent = (int) ((((double) lastPage) / pageCount) * 100.0d);
        }
        int clampedPercent = RangesKt.coerceIn(percent, 1, 100);
        // Range formats are used only when more than one page is visible; page number with
        // percentage is tried first.
        if (showPageNumber && showPercentage && lastPage > firstPage) {
            string = context.getString(R.string.fullscreen_page_range_info, Integer.valueOf(firstPage), Integer.valueOf(lastPage), Integer.valueOf(pageCount), Integer.valueOf(clampedPercent));
        } else if (showPageNumber && showPercentage) {
            string = context.getString(R.string.fullscreen_page_info, Integer.valueOf(firstPage), Integer.valueOf(pageCount), Integer.valueOf(clampedPercent));
        } else if (showPageNumber && lastPage > firstPage) {
            string = context.getString(R.string.fullscreen_page_range_number_info, Integer.valueOf(firstPage), Integer.valueOf(lastPage), Integer.valueOf(pageCount));
        } else if (showPageNumber) {
            string = context.getString(R.string.fullscreen_page_number_info, Integer.valueOf(firstPage), Integer.valueOf(pageCount));
        } else if (showPercentage) {
            string = context.getString(R.string.fullscreen_percentage_info, Integer.valueOf(clampedPercent));
        } else {
            // With both page settings off, the page line is hidden below.
            string = null;
        }
        // The time follows the device's 12 or 24 hour setting and is refreshed only when
        // updateInfo runs.
        timeView.setText(DateFormat.getTimeFormat(context).format(new Date()));
        timeView.setVisibility(showTime ? 0 : 8);
        nameView.setText(container.getDisplayName());
        nameView.setVisibility(nameVisible ? 0 : 8);
        pageInfoView.setText(string != null ? string : "");
        pageInfoView.setVisibility(string != null ? 0 : 8);
        // The info card is shown only when it has content and the controls are showing.
        boolean showInfo = true;
        if (!showTime && !nameVisible && string == null || !this.keepVisible && !this.hasVisibleChild) {
            showInfo = false;
        }
        // Animates only when the shown state changes; a card that is not yet visible fades in from
        // transparent.
        if (this.infoShown != showInfo) {
            this.infoShown = showInfo;
            View infoCard = activityBinding.infoCard;
            infoCard.animate().cancel();
            if (showInfo) {
                if (infoCard.getVisibility() != 0) {
                    infoCard.setAlpha(0.0f);
                }
                infoCard.setVisibility(0);
                infoCard.animate().alpha(1.0f).setDuration(180L).setInterpolator(new DecelerateInterpolator()).start();
                // Returning here skips the fade-out branch below.
                return;
            }
            if (infoCard.getVisibility() == 0) {
                infoCard.animate().alpha(0.0f).setDuration(150L).setInterpolator(new LinearInterpolator()).withEndAction(new TaskRunnable2(13, infoCard)).start();
            }
        }
    }

    public final void addButton(MaterialButton materialButton, String str) {
        ArrayList arrayList = this.buttons;
        // A button added twice stays once in buttons, while its label and tooltip are replaced.
        if (!arrayList.contains(materialButton)) {
            arrayList.add(materialButton);
        }
        this.buttonLabels.put(materialButton, str);
        TooltipCompat.setTooltipText(materialButton, str);
        materialButton.setOnTouchListener(new ControlsTouchListener(1, this));
        // While labels are hidden, a new button is given the compact form at once so it matches
        // the rest.
        if (this.labelsState == ControlsState.INVISIBLE) {
            materialButton.setText("");
            styleButton(materialButton);
        }
    }

    public final void toggleControls() {
        if (this.controlsState == ControlsState.VISIBLE) {
            hideControls();
            return;
        }
        ControlsRunnable showRunnable = new ControlsRunnable(this, 0);
        ControlsRunnable hideRunnable = new ControlsRunnable(this, 1);
        Handler handler = this.handler;
        // Clears every pending post on this handler, including an earlier delayed runnable, so
        // each show restarts the timer.
        handler.removeCallbacksAndMessages(null);
        showRunnable.run();
        // The second runnable waits for the value AppPreferences returns for "hideDelay", with
        // 3000 passed alongside the key.
        handler.postDelayed(hideRunnable, this.prefs.getInt(3000, "hideDelay"));
    }

    public final void toggleLabels(Function1 drawableLoader, Function1 stringLoader) {
        ActivityBinding activityBinding = this.binding;
        View view = activityBinding.sidePanel;
        MaterialButton materialButton = activityBinding.toggleLabelsButton;
        // The fade is set up only while the panel is VISIBLE; a hidden panel is restyled without
        // animation.
        if (view.getVisibility() == 0) {
            Transition fadeTransition = new Fade();
            fadeTransition.setDuration(150L);
            fadeTransition.setInterpolator(new DecelerateInterpolator());
            TransitionManager.beginDelayedTransition(activityBinding.contentLayout, fadeTransition);
        }
        // Fixed labels are loaded through stringLoader from their resource ids, then putAll
        // overwrites them with run-time labels for the same buttons.
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        for (Map.Entry entry : (Set<Map.Entry>) createButtonLabels().entrySet()) {
            linkedHashMap.put((MaterialButton) entry.getKey(), stringLoader.invoke(Integer.valueOf(((Number) entry.getValue()).intValue())));
        }
        linkedHashMap.putAll(this.buttonLabels);
        // Going from VISIBLE, every button in the merged map loses its text and takes the compact
        // form, and the toggle button gets the right-pointing icon.
        if (this.labelsState == ControlsState.VISIBLE) {
            Iterable iterable = linkedHashMap.keySet();
            iterable.getClass();
            Iterator it = iterable.iterator();
            while (it.hasNext()) {
                MaterialButton button = (MaterialButton) it.next();
                button.setText("");
                styleButton(button);
            }
            materialButton.setIcon((Drawable) drawableLoader.invoke(Integer.valueOf(R.drawable.ic_double_arrow_right)));
        } else {
            Iterator entryIterator = linkedHashMap.entrySet().iterator();
            while (entryIterator.hasNext()) {
                Map.Entry labelEntry = (Map.Entry) entryIterator.next();
                MaterialButton labeledButton = (MaterialButton) labelEntry.getKey();
                String str = (String) labelEntry.getValue();
                // A null label shows as an empty string.
                if (str == null) {
                    str = "";
                }
                labeledButton.setText(str);
                int dimensionPixelSize = labeledButton.getResources().getDimensionPixelSize(R.dimen.fs_button_padding);
                int paddingEnd = labeledButton.getResources().getDimensionPixelSize(R.dimen.fs_button_padding_end);
                // Labelled form: icon gravity 1 with icon padding, end padding from
                // fs_button_padding_end, and width -1 (MATCH_PARENT) so each button spans the
                // panel.
                labeledButton.setIconGravity(1);
                labeledButton.setIconPadding(labeledButton.getResources().getDimensionPixelSize(R.dimen.fs_button_icon_padding));
                labeledButton.setPaddingRelative(dimensionPixelSize, labeledButton.getPaddingTop(), paddingEnd, labeledButton.getPaddingBottom());
                labeledButton.getLayoutParams().width = -1;
                labeledButton.requestLayout();
            }
            materialButton.setIcon((Drawable) drawableLoader.invoke(Integer.valueOf(R.drawable.ic_double_arrow_left)));
        }
        // Flipped last so the branch above acts on the state before the toggle.
        this.labelsState = this.labelsState == ControlsState.VISIBLE ? ControlsState.INVISIBLE : ControlsState.VISIBLE;
    }
}
