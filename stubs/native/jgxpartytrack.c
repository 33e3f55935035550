/*
 * Stand-in for the native library that PartyTrack loads: the engine's side of the tracking
 * bridge, not in this repository. setJavaObject does nothing here.
 */
#include <jni.h>

JNIEXPORT void JNICALL Java_com_zennobex_android_partytrack_PartyTrack_setJavaObject(JNIEnv *env, jobject obj) {}
