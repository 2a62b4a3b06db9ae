package com.sybetor.bdmessage;

import android.provider.Settings;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

/**
 * The backend stand-in at the address the pom gives the app (bdmessage.base_url), started once
 * per JVM (Robolectric may load this class more than once).
 */
public final class Backend {

    private static final String STARTED = "bdmessage.backend.started";

    private Backend() {
    }

    /** Starts the server once, and gives this test's device the ANDROID_ID a phone has (the app sends it). */
    public static synchronized void start() throws Exception {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        if (System.getProperties().get(STARTED) == null) {
            int port = Integer.parseInt(System.getProperty("bdmessage.base_url").replaceAll(".*:(\\d+)/$", "$1"));
            new BackendServer(port, BackendServer.readCommanders("stubs/backend/commanders.json")).start();
            System.getProperties().put(STARTED, "true");
        }
    }

    /** The positions reported to the backend so far. */
    public static JSONArray locations() throws Exception {
        try (InputStream in = new URL(System.getProperty("bdmessage.base_url") + "device/location").openStream();
             Scanner scanner = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A")) {
            return JSON.parseObject(scanner.next()).getJSONObject("data").getJSONArray("list");
        }
    }
}
