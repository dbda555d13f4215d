/*
 * Walks the About screens end to end under Robolectric, building each screen from the intent the
 * previous screen started. The test follows the real chain from About to the features list, then
 * to one feature topic, then to the settings page that topic opens, so any broken link between two
 * screens fails it.
 */
package com.gitlab.dorleria.MjPdfReader.ui.about;

import static com.gitlab.dorleria.MjPdfReader.ui.ScreenTestPdf.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.gitlab.dorleria.MjPdfReader.ui.settings.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.SettingsPage;

@RunWith(RobolectricTestRunner.class)
public class AboutScreensTest {
    /**
     * Clicks the view showing this text and returns the intent the click started.
     * getNextStartedActivity takes that intent off the shadow's queue, so each call sees only what
     * its own click started.
     */
    private static Intent click(Activity activity, String text) {
        findText(activity.getWindow().getDecorView(), text).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void aboutLeadsToTheFeaturesATopicAndTheTopicsSettingsPage() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The About screen must list a library entry as one text block holding its name, version,
        // license and website.
        assertTrue(findText(about.getWindow().getDecorView(), "ACRA\n5.11.4\nLicense: Apache License 2.0\nWebsite: https://www.acra.ch") != null);
        Intent features = click(about, "App features");
        AppFeaturesActivity list = Robolectric.buildActivity(AppFeaturesActivity.class, features).setup().get();
        Intent topic = click(list, "Backup");
        // The topic travels upper-cased in the "topic" extra, while the topic screen's title shows
        // the readable form.
        assertEquals("BACKUP", topic.getStringExtra("topic"));
        FeatureTopicActivity backup = Robolectric.buildActivity(FeatureTopicActivity.class, topic).setup().get();
        assertEquals("Backup", backup.getTitle().toString());
        Intent open = click(backup, "Open the settings");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, open).setup().get();
        assertEquals(SettingsPage.BACKUP, settings.getBackupPresenter().page());
    }
}
