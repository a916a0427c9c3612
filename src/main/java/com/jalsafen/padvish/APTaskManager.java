/*
 * Application subclass that adds nothing to the platform's default Application behaviour.
 */
package com.jalsafen.padvish;

import android.app.Application;

public class APTaskManager extends Application {
}
