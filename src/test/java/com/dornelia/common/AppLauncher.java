package com.dornelia.common;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as Android does, under Robolectric, and prints what reached the SDKs and what the
 * screen holds. Not a test: its name keeps it out of the test run; the README's start command
 * runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        // The host created BaseApp before this method ran: show what it logged, then log as it comes.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            System.out.println(item.tag + ": " + item.msg);
        }
        ShadowLog.stream = System.out;
        MainActivity activity = MainActivityTest.launch().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        System.out.println("Screen of " + activity.getClass().getSimpleName() + ", content "
                + content.getWidth() + "x" + content.getHeight() + ":");
        print(content, "  ");
    }

    private static void print(View view, String indent) {
        System.out.println(indent + view.getClass().getSimpleName() + " at (" + view.getX() + ", " + view.getY()
                + ") " + view.getWidth() + "x" + view.getHeight() + " alpha " + view.getAlpha()
                + " rotation " + view.getRotation());
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
