/*
 * Stand-in for the Egret Native runtime's player interface (the engine is not rebuilt here):
 * only the callback type that the game's JavaScript messages arrive through.
 */
package org.egret.runtime.launcherInterface;

public interface INativePlayer {

    interface INativeInterface {
        void callback(String message);
    }
}
