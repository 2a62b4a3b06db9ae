/*
 * Builds an Intent for an activity by chaining calls, then starts it from the stored context.
 * create, getInstance, builder and newInstance each make a fresh builder. from must come before
 * to, because setClass takes the package from that context. A request code of 1 or more starts the
 * activity for a result, and only when the context is an Activity.
 */
package com.sybetor.support.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Builds the intent of an activity and starts it; with a request code above 0 it starts it for a
 * result. Every factory gives a new builder, and start, launch and build all start the activity.
 */
public final class ActivityStarter {

    private final Intent intent = new Intent();
    private Context from;
    /**
     * Stays 0 unless requestCode is called, which means a plain start.
     */
    private int requestCode;

    private ActivityStarter() {
    }

    public static ActivityStarter create() {
        return new ActivityStarter();
    }

    public static ActivityStarter getInstance() {
        return create();
    }

    public static ActivityStarter builder() {
        return create();
    }

    public static ActivityStarter newInstance() {
        return create();
    }

    public ActivityStarter from(Context context) {
        this.from = context;
        return this;
    }

    public ActivityStarter with(Activity activity) {
        return from(activity);
    }

    public ActivityStarter to(Class<? extends Activity> target) {
        // A null context here fails, since the package name is read from it; call from or with
        // first.
        intent.setClass(from, target);
        return this;
    }

    public ActivityStarter requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public ActivityStarter putExtra(String key, Serializable value) {
        intent.putExtra(key, value);
        return this;
    }

    public ActivityStarter putExtra(String key, boolean value) {
        intent.putExtra(key, value);
        return this;
    }

    public ActivityStarter putSerializable(String key, Serializable value) {
        return putExtra(key, value);
    }

    public ActivityStarter putString(String key, String value) {
        intent.putExtra(key, value);
        return this;
    }

    public ActivityStarter put(String key, ArrayList<? extends Parcelable> values) {
        intent.putParcelableArrayListExtra(key, values);
        return this;
    }

    public void start() {
        // A request code of 0 or less, or a context that is not an Activity, falls through to a
        // plain start, so the code is dropped.
        if (requestCode > 0 && from instanceof Activity) {
            ((Activity) from).startActivityForResult(intent, requestCode);
        } else {
            if (!(from instanceof Activity)) {
                // Starting an activity from a context outside an Activity needs a new task, so a
                // Service or the Application context gets this flag.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            from.startActivity(intent);
        }
    }

    public void launch() {
        start();
    }

    public void build() {
        start();
    }
}
