// Stand-in for QuickSDK's Extend: the app's own settings, from assets/extras_config.properties.
// setExtrasConfig is the stand-in's own, for a test or a run to give another value.
package com.quicksdk;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class Extend {
    private static final Extend INSTANCE = new Extend();
    private final Properties config = new Properties();

    public static Extend getInstance() {
        return INSTANCE;
    }

    void load(Context context) {
        try (InputStream in = context.getAssets().open("extras_config.properties")) {
            config.load(in);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getExtrasConfig(String name) {
        return config.getProperty(name);
    }

    public void setExtrasConfig(String name, String value) {
        config.setProperty(name, value);
    }
}
