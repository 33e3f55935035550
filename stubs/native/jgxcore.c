/*
 * Stand-in for the game's native engine library (C/C++, not in this repository). It holds
 * each native method that the Java side declares and does nothing in it.
 */
#include <jni.h>

#define APP(name) Java_com_zennobex_android_jgxcore_JNIApp_##name
#define HUB(name) Java_com_zennobex_android_jgxcore_JNIHttpHub_##name

JNIEXPORT void JNICALL APP(nativeInit)(JNIEnv *env, jobject app, jint width, jint height) {}
JNIEXPORT void JNICALL APP(nativeResize)(JNIEnv *env, jobject app, jint width, jint height) {}
JNIEXPORT void JNICALL APP(nativeUpdate)(JNIEnv *env, jobject app) {}
JNIEXPORT void JNICALL APP(nativeDraw)(JNIEnv *env, jobject app) {}
JNIEXPORT void JNICALL APP(nativeEGLResume)(JNIEnv *env, jobject app) {}
JNIEXPORT void JNICALL APP(nativeEGLPause)(JNIEnv *env, jobject app) {}
JNIEXPORT void JNICALL APP(nativeTouchEvent)(JNIEnv *env, jobject app, jint action, jfloat x, jfloat y) {}

JNIEXPORT void JNICALL HUB(nativeHttpStubOpen)(JNIEnv *env, jobject hub, jint stub) {}
JNIEXPORT void JNICALL HUB(nativeHttpStubDone)(JNIEnv *env, jobject hub, jint stub) {}
JNIEXPORT void JNICALL HUB(nativeHttpStubError)(JNIEnv *env, jobject hub, jint stub) {}
JNIEXPORT void JNICALL HUB(nativeHttpStubCancel)(JNIEnv *env, jobject hub, jint stub) {}
