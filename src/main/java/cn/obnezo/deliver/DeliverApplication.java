package cn.obnezo.deliver;

import android.app.Application;

import cn.obnezo.deliver.service.Settings;

import com.google.gson.Gson;

/**
 * The type App application.
 */
public class DeliverApplication extends Application {

    /**
     * The M gson.
     */
    private Gson mGson;

    @Override
    public void onCreate() {
        super.onCreate();
        // Settings is initialised here, before any activity runs, so that activities can read
        // stored values through its static getters.
        Settings.init(this);
    }

    /**
     * Get the gson object.
     *
     * @return the gson object
     */
    public synchronized Gson getGson() {
        // The Gson instance is created lazily on first request and then shared; synchronized keeps
        // two threads from each building one.
        if (mGson == null) {
            mGson = new Gson();
        }

        return mGson;
    }
}
