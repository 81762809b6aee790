package com.cynelix.tglove;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jin.rainbow.net.RestClient;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/** Starts the stand-in server and the app's MainActivity, and waits for the app's requests. */
public final class TestSupport {

    private TestSupport() {
    }

    /** The stand-in with its data file's state; call before the app starts. */
    public static void startServer() {
        StandInServer.start();
        // Resets StandInServer so each launch sees the state of its data file.
        StandInServer.reset();
    }

    /** Launches MainActivity as the launcher does, once its first requests have been answered. */
    public static MainActivity launch() {
        startServer();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        return controller.get();
    }

    /** Runs the main looper until no request is in flight and the queue is empty. */
    public static void settle() {
        // Gives up after 10 s and fails rather than hanging.
        long end = System.currentTimeMillis() + 10000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (RestClient.pending() == 0) {
                // Callbacks run by the first idle may post more work or start new requests, so the
                // queue is idled and checked again.
                shadowOf(Looper.getMainLooper()).idle();
                if (RestClient.pending() == 0) {
                    return;
                }
            }
            try {
                // Responses arrive on other threads, so this wait gives them time.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        } while (System.currentTimeMillis() < end);
        throw new AssertionError("requests still running");
    }

    /** The texts of the shown TextViews under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A hidden view is skipped together with all of its children; empty texts are skipped too.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
