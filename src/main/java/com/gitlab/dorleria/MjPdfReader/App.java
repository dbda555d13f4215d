package com.gitlab.dorleria.MjPdfReader;

import android.app.Application;

import androidx.appcompat.app.AppCompatDelegate;

import org.acra.ktx.ExtensionsKt;

import kotlin.jvm.functions.Function1;

import unnamed.AppPreferences;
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
    }
}
