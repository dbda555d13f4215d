package com.gitlab.dorleria.MjPdfReader;

import android.app.Application;
import android.os.Build;

import androidx.appcompat.app.AppCompatDelegate;

import org.acra.ktx.ExtensionsKt;

import kotlin.jvm.functions.Function1;

import unnamed.AppPreferences;
import unnamed.AutoBackupScheduler;
import unnamed.CrashReportSender;

public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // initAcra { ... }: crash reports in JSON, sent with the user's consent to the report
        // server, after the crash dialog.
        ExtensionsKt.initAcra(this, (Function1) new CrashReportSender(this, 0));
        // The saved theme mode: "system" follows the device, "dark" is night, anything else light.
        String themeMode = new AppPreferences(this).getThemeMode();
        AppCompatDelegate.setDefaultNightMode(themeMode.equals("system") ? AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
                : themeMode.equals("dark") ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
        // After a restart the automatic backup, when on, is scheduled again at its time; only in the
        // app's own process (the crash-report and metadata processes have no WorkManager).
        AppPreferences preferences = new AppPreferences(this);
        if (preferences.getBoolean("autoBackupEnabled", false)
                && (Build.VERSION.SDK_INT < 28 || getPackageName().equals(getProcessName()))) {
            AutoBackupScheduler.scheduleAtStoredTime(this, preferences);
        }
    }
}
