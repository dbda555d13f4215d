/*
 * Builds the about screen entirely in code: a vertical list inside a ScrollView holding the app
 * name, the installed version, a button that opens AppFeaturesActivity, and one selectable text
 * per entry of AboutItems.items. The DragCallbackBase theme hooks wrap super.onCreate and
 * setContentView, and edge-to-edge layout is set up last.
 */
package com.gitlab.dorleria.MjPdfReader.ui.about;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gitlab.dorleria.MjPdfReader.R;
import com.google.android.material.button.MaterialButton;

import unnamed.AboutItems;
import unnamed.ActionDispatcher;
import unnamed.AppInfo;
import unnamed.BaseActivity;
import unnamed.DragCallbackBase;

/** The about screen: app name and version, the way to the app features, and the licences. */
public final class AboutActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, ahead of any view being built.
        DragCallbackBase.applyThemeBeforeCreate(this);
        super.onCreate(savedInstanceState);
        setTitle(R.string.about_title);
        // 16 dp in pixels: at density 2.625 this is 42 px, and the licences heading uses half of
        // it (21 px) as its bottom padding.
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding);

        TextView name = new TextView(this);
        name.setText(R.string.app_name);
        name.setTextAppearance(com.google.android.material.R.style.TextAppearance_Material3_HeadlineSmall);
        content.addView(name);
        TextView version = new TextView(this);
        version.setText(getString(R.string.about_version, versionName()));
        content.addView(version);

        MaterialButton features = new MaterialButton(this);
        features.setText(R.string.about_app_features);
        features.setOnClickListener(v -> startActivity(new Intent(this, AppFeaturesActivity.class)));
        // -2 is WRAP_CONTENT for width and height, so the button keeps its own size instead of
        // spanning the screen.
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(-2, -2);
        buttonParams.topMargin = padding;
        content.addView(features, buttonParams);

        TextView licencesTitle = new TextView(this);
        licencesTitle.setText(R.string.about_licences);
        licencesTitle.setTextAppearance(com.google.android.material.R.style.TextAppearance_Material3_TitleMedium);
        licencesTitle.setPadding(0, padding, 0, padding / 2);
        content.addView(licencesTitle);
        // One formatter is made once and applied to every AppInfo; its result is cast to String
        // and used as the row text.
        ActionDispatcher format = new ActionDispatcher(6);
        for (AppInfo info : AboutItems.items) {
            TextView item = new TextView(this);
            item.setText((String) format.invoke(info));
            // Selectable so the user can copy a licence text.
            item.setTextIsSelectable(true);
            item.setPadding(0, 0, 0, padding);
            content.addView(item);
        }

        ScrollView scroll = new ScrollView(this);
        scroll.addView(content);
        setContentView(scroll);
        DragCallbackBase.applyThemeAfterCreate(this);
        DragCallbackBase.setupEdgeToEdge(this);
    }

    /**
     * Falls back to an empty string when the package manager cannot find this package or reports a
     * null versionName, so the version line never shows "null".
     */
    private String versionName() {
        try {
            String name = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            return name != null ? name : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
