/*
 * Reads the topic enum from the intent, then lays out its paragraphs as text views in a
 * ScrollView. When the topic's spec names both a button label and an action, it adds a button that
 * runs the action with this activity and the topic.
 */
package com.gitlab.dorleria.MjPdfReader.ui.about;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import unnamed.BaseActivity;
import unnamed.DragCallbackBase;
import unnamed.FeatureTopic;
import unnamed.ItemSpec;

/**
 * One feature topic, named by the "topic" extra (FeatureTopic.name()): its paragraphs and, for
 * topics with settings, a button that opens them. An unknown topic closes the screen.
 */
public final class FeatureTopicActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        DragCallbackBase.applyThemeBeforeCreate(this);
        super.onCreate(savedInstanceState);
        FeatureTopic topic;
        try {
            String name = getIntent().getStringExtra("topic");
            // A missing extra becomes "", which valueOf rejects like any unknown name, so both
            // cases end in the catch below.
            topic = FeatureTopic.valueOf(name != null ? name : "");
        } catch (IllegalArgumentException e) {
            finish();
            // Returns before setContentView, so a closed screen builds no views.
            return;
        }
        ItemSpec spec = topic.spec();
        setTitle(spec.flags);
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding);
        for (Object paragraph : spec.spans) {
            TextView text = new TextView(this);
            // Each paragraph is a string resource id held as an Object, so it is cast back to
            // Integer for setText.
            text.setText((Integer) paragraph);
            text.setTextAppearance(com.google.android.material.R.style.TextAppearance_Material3_BodyLarge);
            text.setPadding(0, 0, 0, padding);
            content.addView(text);
        }
        // Both must be present: endSpan is the button's label and style is the action it runs.
        if (spec.endSpan != null && spec.style != null) {
            MaterialButton shortcut = new MaterialButton(this);
            shortcut.setText(spec.endSpan);
            shortcut.setOnClickListener(v -> spec.style.invoke(this, topic));
            content.addView(shortcut, new LinearLayout.LayoutParams(-2, -2));
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(content);
        setContentView(scroll);
        DragCallbackBase.applyThemeAfterCreate(this);
        DragCallbackBase.setupEdgeToEdge(this);
    }
}
