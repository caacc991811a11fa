/*
 * Application class that adds no behavior of its own to Application.
 */
package com.fentalix.earnlist;

import android.app.Application;

public class MyApplication extends Application {
}
