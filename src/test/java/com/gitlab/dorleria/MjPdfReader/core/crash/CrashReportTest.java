/*
 * Checks ACRA's dialog-based crash reporting. A handled exception opens a consent dialog with Send
 * and No buttons. Declining leaves no job pending. Consenting schedules a job whose run posts the
 * report to a local HTTP receiver, which stores the body and headers as files. The test plays the
 * system's part itself: it starts the dialog activity from the recorded intent, then binds and
 * starts the sender service with the pending job's id and extras.
 */
package com.gitlab.dorleria.MjPdfReader.core.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.acra.ACRA;
import org.acra.dialog.CrashReportDialog;
import org.acra.sender.JobSenderService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import crashreports.CrashReportReceiver;

@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {
    /** A crash handed to ACRA brings its consent dialog, started as Android starts the activity. */
    private static AlertDialog consentDialog(Application app) {
        // handleException starts the consent activity instead of showing anything itself, so the
        // next started activity is the consent intent.
        ACRA.getErrorReporter().handleException(new IllegalStateException("boom in the reader"));
        Intent consent = shadowOf(app).getNextStartedActivity();
        // setup runs the activity through its start-up, which brings up the dialog checked below.
        Robolectric.buildActivity(CrashReportDialog.class, consent).setup();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Send", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals("No", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        return dialog;
    }

    /**
     * Polls up to polls times, 20 ms apart, until a job is pending: 25 polls allow about half a
     * second, 500 about ten seconds. It returns the list, which may still be empty.
     */
    private static List<JobInfo> awaitJobs(Application app, int polls) throws InterruptedException {
        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        List<JobInfo> jobs = scheduler.getAllPendingJobs();
        for (int i = 0; i < polls && jobs.isEmpty(); i++) {
            // Idling runs queued main-thread work that may schedule the job, and the sleep gives
            // background threads time to do so.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            jobs = scheduler.getAllPendingJobs();
        }
        return jobs;
    }

    @Test
    public void declinedCrashReportIsNotSent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        consentDialog(app).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Twenty-five polls give a decline time to schedule something; an empty list shows that
        // nothing was scheduled.
        assertTrue(awaitJobs(app, 25).isEmpty());
    }

    @Test
    public void crashReportSentWithConsentLandsInTheReceiversFolder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File folder = new File(app.getCacheDir(), "received");
        // The receiver writes each request into folder; it is stopped in finally, so its port is
        // freed even when an assertion fails.
        HttpServer receiver = CrashReportReceiver.start(8765, folder);
        try {
            consentDialog(app).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // Consent should lead to a pending job; jobs.get(0) below fails if none appeared
            // within the polls.
            List<JobInfo> jobs = awaitJobs(app, 500);
            // The host's part: the job scheduler binds the sender service and starts the job.
            JobSenderService sender = Robolectric.buildService(JobSenderService.class).create().get();
            sender.onBind(new Intent());
            // Only the job id and extras are taken from the pending job; every other parameter is
            // null, zero or false.
            sender.onStartJob(new JobParameters(null, null, jobs.get(0).getId(), jobs.get(0).getExtras(), null, null, 0,
                    false, false, false, null, null, null));
            // report-1 names the first request the receiver got; the loop waits up to about ten
            // seconds for the upload to land.
            File report = new File(folder, "report-1.json");
            for (int i = 0; i < 500 && !report.exists(); i++) {
                Thread.sleep(20);
            }
            String json = new String(Files.readAllBytes(report.toPath()), StandardCharsets.UTF_8);
            assertTrue(json, json.contains("boom in the reader"));
            // The body must carry both the exception message and the app's version field.
            assertTrue(json, json.contains("\"APP_VERSION_NAME\":\"1.0\""));
            String headers = new String(Files.readAllBytes(new File(folder, "report-1.headers").toPath()), StandardCharsets.UTF_8);
            // The headers file shows that the request carried the configured API key header.
            assertTrue(headers, headers.contains("X-parse-rest-api-key: local-rest-key"));
        } finally {
            receiver.stop(0);
        }
    }
}
