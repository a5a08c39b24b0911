/*
 * Stand-in for the daniulive SmartPlayer native library (libSmartPlayer.so, host part, not rebuilt):
 * SimpleLivePlayerActivity loads it in a static block; the player itself is the Java stand-in
 * com.daniulive.smartplayer.SmartPlayerJniV2, so this library is empty and only lets the load pass
 * on the test host. The build compiles it for the machine's architecture into target/native
 * (pom.xml, execution native-stand-ins).
 */
