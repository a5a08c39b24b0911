/*
 * Stand-in for the daniulive SmartPlayer native library (libSmartPlayer.so, host part, not rebuilt):
 * SimpleLivePlayerActivity loads it in a static block; the player itself is the Java stand-in
 * com.daniulive.smartplayer.SmartPlayerJniV2, so this library is empty and only lets the load pass
 * on the test host (linux x86-64). Built with:
 *   gcc -shared -fPIC -nostdlib -s -Wl,--build-id=none -Wl,-z,noseparate-code -o libSmartPlayer.so SmartPlayer.c
 */
