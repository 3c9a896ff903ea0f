// Stand-in for Play Core's AppUpdateManagerFactory (com.google.android.play:app-update). The served
// factory binds the Play Store's update service, and the Play Store is not on these machines, so
// its update task never completes. This class takes the served class's place and hands out Play
// Core's own stand-in, FakeAppUpdateManager, once per application as the served factory does. It
// stands for a Play Store that holds a newer build of the app (one version code above the
// installed one); the Play Store's own steps (the person accepting its update prompt, the download
// starting and completing) are FakeAppUpdateManager's userAcceptsUpdate(), downloadStarts() and
// downloadCompletes().
package com.google.android.play.core.appupdate;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;

public final class AppUpdateManagerFactory {
    private static Context application;
    private static FakeAppUpdateManager manager;

    private AppUpdateManagerFactory() {
    }

    public static synchronized AppUpdateManager create(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (manager == null || application != app) {
            application = app;
            manager = new FakeAppUpdateManager(app);
            int installed = 0;
            try {
                installed = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                // not installed under this name: any build is newer
            }
            manager.setUpdateAvailable(installed + 1);
        }
        return manager;
    }
}
