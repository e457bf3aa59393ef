// Stand-in for the FMOD audio engine's Java side (org.fmod.FMOD), which hands the app's context to
// the native audio library. The game's native stand-in plays no sound, so there is nothing to set up.
package org.fmod;

import android.content.Context;

public class FMOD {
    public static void init(Context context) {
    }
}
