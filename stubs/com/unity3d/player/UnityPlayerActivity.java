// Stand-in for Unity's activity (no Unity runs here): a plain Activity.
package com.unity3d.player;

public class UnityPlayerActivity extends android.app.Activity {
}
