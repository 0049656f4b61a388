/*
 * Stand-in for the Egret Native Android player. No renderer and no JavaScript engine: it keeps
 * the URL it is given, the interfaces registered by name and what native sent to the game, and
 * shows a plain root FrameLayout. callFromGame is the game's side: it calls a registered
 * interface as the game's JavaScript does.
 */
package org.egret.egretnativeandroid;

import android.content.Context;
import android.widget.FrameLayout;

import org.egret.runtime.launcherInterface.INativePlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EgretNativeAndroid {

    public static class Config {
        public boolean showFPS;
        public int fpsLogTime;
        public boolean disableNativeRender;
        public boolean clearCache;
        public int loadingTimeout;
        public boolean immersiveMode;
        public boolean useCutout;
    }

    public final Config config = new Config();

    private final Context context;
    private final Map<String, INativePlayer.INativeInterface> interfaces = new HashMap<>();
    /** "name message" for each call that native made into the game, oldest first. */
    private final List<String> sentToGame = new ArrayList<>();
    private FrameLayout rootFrameLayout;
    private String url;
    private boolean paused;

    public EgretNativeAndroid(Context context) {
        this.context = context;
    }

    /**
     * Always true in this stub, whereas the Egret player checks the device's OpenGL ES support.
     */
    public boolean checkGlEsVersion() {
        return true;
    }

    public void setExternalInterface(String name, INativePlayer.INativeInterface callback) {
        interfaces.put(name, callback);
    }

    /**
     * Only stores the URL and makes an empty layout, ignoring config; the Egret player loads and
     * runs the game from this URL.
     */
    public boolean initialize(String url) {
        this.url = url;
        rootFrameLayout = new FrameLayout(context);
        return true;
    }

    public FrameLayout getRootFrameLayout() {
        return rootFrameLayout;
    }

    public void callExternalInterface(String name, String message) {
        sentToGame.add(name + " " + message);
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    /** The game's JavaScript calling the interface that native registered under this name. */
    public void callFromGame(String name, String message) {
        INativePlayer.INativeInterface callback = interfaces.get(name);
        if (callback != null) {
            callback.callback(message);
        }
    }
}
