/*
 * Shows one tappable row per entry of AboutItems.features inside a ScrollView. Each row has its
 * title, an optional leading icon and the theme's ripple background. A tap hands the entry's
 * config, together with this activity, to ClickDispatcher2.
 */
package com.gitlab.dorleria.MjPdfReader.ui.about;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gitlab.dorleria.MjPdfReader.R;

import unnamed.AboutItems;
import unnamed.BaseActivity;
import unnamed.ClickDispatcher2;
import unnamed.DragCallbackBase;
import unnamed.ItemSpec;

/** Lists the app's feature topics; tapping one opens FeatureTopicActivity (ClickDispatcher2 0). */
public final class AppFeaturesActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        DragCallbackBase.applyThemeBeforeCreate(this);
        super.onCreate(savedInstanceState);
        setTitle(R.string.about_app_features);
        float density = getResources().getDisplayMetrics().density;
        int padding = Math.round(16 * density);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(0, padding / 2, 0, padding / 2);
        TypedValue selectable = new TypedValue();
        // Resolved once and reused as the background of every row; resolveRefs true yields a
        // resource id that setBackgroundResource accepts.
        getTheme().resolveAttribute(android.R.attr.selectableItemBackground, selectable, true);
        for (ItemSpec spec : AboutItems.features) {
            TextView row = new TextView(this);
            row.setText(spec.flags);
            row.setTextAppearance(com.google.android.material.R.style.TextAppearance_Material3_BodyLarge);
            row.setGravity(Gravity.CENTER_VERTICAL);
            // A minimum height of 56 dp keeps each row an easy touch target, for example 147 px at
            // density 2.625.
            row.setMinHeight(Math.round(56 * density));
            row.setPadding(padding, 0, padding, 0);
            row.setBackgroundResource(selectable.resourceId);
            // Only entries with a start icon get one, with 16 dp between icon and text.
            if (spec.startSpan != null) {
                row.setCompoundDrawablesRelativeWithIntrinsicBounds(spec.startSpan, 0, 0, 0);
                row.setCompoundDrawablePadding(padding);
            }
            row.setOnClickListener(new ClickDispatcher2(0, this, spec.config));
            // -1 is MATCH_PARENT, so the whole width of the row reacts to a tap.
            content.addView(row, new LinearLayout.LayoutParams(-1, -2));
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(content);
        setContentView(scroll);
        DragCallbackBase.applyThemeAfterCreate(this);
        DragCallbackBase.setupEdgeToEdge(this);
    }
}
