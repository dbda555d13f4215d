/*
 * Looks up every view of the reader layout once, in the constructor, and keeps each one in a final
 * field, so screen code reads fields instead of calling findViewById again. bind casts the given
 * view to ConstraintLayout, so the layout's top view has to be one. inflate builds the layout
 * without a parent, and the caller then has to attach getRoot() itself. A missing id is not
 * checked: its field stays null and only fails when the field is used.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.github.barteksc.pdfviewer.PDFView;
import com.gitlab.dorleria.MjPdfReader.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/**
 * View binding of the reader screen (R.layout.activity_main): the PDF view, its bars, the progress
 * and empty views, the fullscreen side panel with its buttons and info card, and the action card
 * of a text selection.
 */
public final class ActivityBinding {
    /**
     * The view handed to bind; every other field was found beneath it.
     */
    public final ConstraintLayout root;
    public final PDFView pdfView;
    public final LinearLayout secondBar;
    public final ProgressBar progressBar;
    public final TextView emptyView;
    public final MaterialButton startButton;
    public final MaterialButton endButton;
    public final MaterialButton actionButton;
    public final ScrollView sidePanel;
    public final LinearLayout contentLayout;
    public final LinearLayout fullScreenOverlay;
    public final MaterialButton exitFullscreenButton;
    public final MaterialButton rotateButton;
    public final MaterialButton brightnessButton;
    public final MaterialButton autoScrollButton;
    public final MaterialButton horizontalLockButton;
    public final MaterialButton zoomLockButton;
    public final MaterialButton screenshotButton;
    public final MaterialButton toggleLabelsButton;
    public final MaterialButton conditionalButton;
    public final MaterialButton extraButton;
    public final MaterialButton additionalButton;
    public final MaterialButton collapsibleButton;
    /**
     * Kept as a plain View, so it can only be used through View methods such as visibility.
     */
    public final View collapsibleSpacer;
    public final MaterialButton auxiliaryButton;
    public final MaterialButton optionButton;
    public final MaterialButton toolButton;
    public final MaterialButton decreaseButton;
    public final MaterialButton increaseButton;
    public final TextView valueText;
    /**
     * Typed as LinearLayoutCompat, so the layout's infoCard element must be of that type or a
     * subclass.
     */
    public final LinearLayoutCompat infoCard;
    public final TextView pageInfoText;
    public final TextView pdfNameText;
    public final TextView timeText;
    /**
     * A card view; the selection buttons below are looked up separately, not through this card.
     */
    public final MaterialCardView selectionMenu;
    public final LinearLayout highlightColorRow;
    public final MaterialButton highlightButton;
    public final MaterialButton copyButton;
    public final MaterialButton shareButton;
    public final MaterialButton noteButton;
    public final MaterialButton searchButton;
    public final MaterialButton deleteButton;
    public final MaterialButton translateButton;
    public final TextView definitionText;

    /**
     * Private, so instances come only from bind or inflate. Each findViewById searches root and
     * its descendants and returns null when nothing has that id.
     */
    private ActivityBinding(ConstraintLayout root) {
        this.root = root;
        // The order of these lookups does not matter, because none depends on another.
        this.pdfView = root.findViewById(R.id.pdfView);
        this.secondBar = root.findViewById(R.id.secondBar);
        this.progressBar = root.findViewById(R.id.progressBar);
        this.emptyView = root.findViewById(R.id.emptyView);
        this.startButton = root.findViewById(R.id.startButton);
        this.endButton = root.findViewById(R.id.endButton);
        this.actionButton = root.findViewById(R.id.actionButton);
        this.sidePanel = root.findViewById(R.id.sidePanel);
        this.contentLayout = root.findViewById(R.id.contentLayout);
        this.fullScreenOverlay = root.findViewById(R.id.fullScreenOverlay);
        this.exitFullscreenButton = root.findViewById(R.id.exitFullscreenButton);
        this.rotateButton = root.findViewById(R.id.rotateButton);
        this.brightnessButton = root.findViewById(R.id.brightnessButton);
        this.autoScrollButton = root.findViewById(R.id.autoScrollButton);
        this.horizontalLockButton = root.findViewById(R.id.horizontalLockButton);
        this.zoomLockButton = root.findViewById(R.id.zoomLockButton);
        this.screenshotButton = root.findViewById(R.id.screenshotButton);
        this.toggleLabelsButton = root.findViewById(R.id.toggleLabelsButton);
        this.conditionalButton = root.findViewById(R.id.conditionalButton);
        this.extraButton = root.findViewById(R.id.extraButton);
        this.additionalButton = root.findViewById(R.id.additionalButton);
        this.collapsibleButton = root.findViewById(R.id.collapsibleButton);
        this.collapsibleSpacer = root.findViewById(R.id.collapsibleSpacer);
        this.auxiliaryButton = root.findViewById(R.id.auxiliaryButton);
        this.optionButton = root.findViewById(R.id.optionButton);
        this.toolButton = root.findViewById(R.id.toolButton);
        this.decreaseButton = root.findViewById(R.id.decreaseButton);
        this.increaseButton = root.findViewById(R.id.increaseButton);
        this.valueText = root.findViewById(R.id.valueText);
        this.infoCard = root.findViewById(R.id.infoCard);
        this.pageInfoText = root.findViewById(R.id.pageInfoText);
        this.pdfNameText = root.findViewById(R.id.pdfNameText);
        this.timeText = root.findViewById(R.id.timeText);
        this.selectionMenu = root.findViewById(R.id.selectionMenu);
        this.highlightColorRow = root.findViewById(R.id.highlightColorRow);
        this.highlightButton = root.findViewById(R.id.highlightButton);
        this.copyButton = root.findViewById(R.id.copyButton);
        this.shareButton = root.findViewById(R.id.shareButton);
        this.noteButton = root.findViewById(R.id.noteButton);
        this.searchButton = root.findViewById(R.id.searchButton);
        this.deleteButton = root.findViewById(R.id.deleteButton);
        this.translateButton = root.findViewById(R.id.translateButton);
        this.definitionText = root.findViewById(R.id.definitionText);
    }

    /** Binds the views of an inflated activity_main layout. */
    public static ActivityBinding bind(View rootView) {
        // Throws ClassCastException if the given view is not a ConstraintLayout, e.g. when another
        // layout's root is passed in.
        return new ActivityBinding((ConstraintLayout) rootView);
    }

    public static ActivityBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the root gets no layout params from a parent.
        // They are set when the caller attaches it, for example through setContentView.
        return bind(inflater.inflate(R.layout.activity_main, null, false));
    }

    /**
     * Returns the same instance on every call, so views looked up earlier stay valid.
     */
    public ConstraintLayout getRoot() {
        return this.root;
    }
}
