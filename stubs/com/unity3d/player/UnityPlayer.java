// Stand-in for the Unity engine's UnityPlayer, which is not rebuilt: a message sent to a game object
// is written as one log line under the tag "Unity" instead of reaching C#.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        Log.i("Unity", gameObject + "." + methodName + ": " + message);
    }
}
