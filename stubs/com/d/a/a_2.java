/*
 * Stand-in for an unidentified start-up helper that the app initialises in
 * BdMessageApp.initLogger(); no registry here serves it and nothing else in the app uses it, so
 * its init only keeps the application.
 */
package com.d.a;

import android.app.Application;

public final class a_2 {

    private static Application application;

    private a_2() {
    }

    public static void a(Application app) {
        application = app;
    }
}
