package com.quasalin.www.host;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quasalin.www.R;
import com.quasalin.www.mine.activity.LoginActivity;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part, which a device does for the app and Robolectric does not: points the app's
 * backend setting at the backend replacement on this machine, gives Fresco's SoLoader a native
 * library folder, runs the services the app starts and idles the main looper until the answers
 * have arrived.
 */
public class Host {

    public static BackendServer server;

    /** Starts the backend replacement once and points HttpUrl.port at it. */
    public static void startBackend() {
        if (server == null) {
            server = BackendServer.start(0);
            System.setProperty("quasalin.port", server.baseUrl());
        }
    }

    /**
     * Call before the first screen is created. Each test is a fresh start of the app: Robolectric
     * makes a new Application, and what the last test's app left in the process ends with it: the
     * screens registered on the default EventBus (a static) and the app's own threads (countdowns
     * that would otherwise keep posting to the main looper).
     */
    public static Application prepare() {
        startBackend();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getClass().getName().startsWith("com.quasalin.www.")) {
                t.interrupt();
            }
        }
        try {
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        Application app = RuntimeEnvironment.getApplication();
        File lib = new File(System.getProperty("java.io.tmpdir"), "quasalin-native");
        lib.mkdirs();
        app.getApplicationInfo().nativeLibraryDir = lib.getAbsolutePath();
        return app;
    }

    /** Runs started services and idles the main looper until nothing has happened for a while. */
    @SuppressWarnings("unchecked")
    public static void settle() {
        Application app = RuntimeEnvironment.getApplication();
        long end = System.currentTimeMillis() + 15000;
        int quiet = 0;
        long seen = -1;
        while (quiet < 6 && System.currentTimeMillis() < end) {
            long now = BackendServer.activity.get();
            boolean busy = now != seen || now % 2 == 1;
            seen = now;
            Intent intent;
            while ((intent = shadowOf(app).getNextStartedService()) != null) {
                busy = true;
                try {
                    Class<?> cls = Class.forName(intent.getComponent().getClassName());
                    Robolectric.buildService((Class<Service>) cls, intent).create().startCommand(0, 1);
                } catch (ClassNotFoundException e) {
                    throw new RuntimeException(e);
                }
            }
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                busy = true;
            }
            shadowOf(Looper.getMainLooper()).idle();
            quiet = busy ? 0 : quiet + 1;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** Logs in as a user would: the login screen, telephone and password, the login button. */
    public static void login(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etUsename)).setText(phone);
        ((EditText) login.findViewById(R.id.etPassword)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
        settle();
    }

    /** The texts of the shown TextViews under a view, in order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) {
                out.add(t.toString().trim());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }
}
