package com.gitlab.dorleria.MjPdfReader;

import android.app.Application;

public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
