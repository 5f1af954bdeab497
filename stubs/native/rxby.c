/*
 * Stand-in for the game's native library librxby (the Cocos2d-x engine and the game built on
 * it, not rebuilt): the natives that the game's jobs call. Each tells the engine's log
 * (Cocos2dxHelper.tell) what it was told; the main frame counts as entered once a login
 * succeeds, and as left when the game re-enters loading.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>

static int mainFrameEntered = 0;

static void tell(JNIEnv *env, const char *fmt, ...) {
    char line[4096];
    va_list args;
    va_start(args, fmt);
    vsnprintf(line, sizeof line, fmt, args);
    va_end(args);
    jclass helper = (*env)->FindClass(env, "org/cocos2dx/lib/Cocos2dxHelper");
    jmethodID method = (*env)->GetStaticMethodID(env, helper, "tell", "(Ljava/lang/String;)V");
    (*env)->CallStaticVoidMethod(env, helper, method, (*env)->NewStringUTF(env, line));
}

/* Three strings at most are read in one call. */
static const char *chars(JNIEnv *env, jstring s, int slot) {
    static char copies[3][1024];
    if (s == NULL) return "null";
    const char *utf = (*env)->GetStringUTFChars(env, s, NULL);
    snprintf(copies[slot], sizeof copies[slot], "%s", utf);
    (*env)->ReleaseStringUTFChars(env, s, utf);
    return copies[slot];
}

JNIEXPORT jstring JNICALL Java_org_cocos2dx_lib_Cocos2dxHelper_nativeGameSnapshot(JNIEnv *env, jclass c) {
    tell(env, "snapshot");
    return (*env)->NewStringUTF(env, "snapshot.png");
}

JNIEXPORT jboolean JNICALL Java_org_cocos2dx_lib_Cocos2dxHelper_nativeHasEnterMainFrame(JNIEnv *env, jclass c) {
    return mainFrameEntered ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT void JNICALL Java_org_cocos2dx_lib_Cocos2dxHelper_nativeReEnterLoading(JNIEnv *env, jclass c) {
    mainFrameEntered = 0;
    tell(env, "relogin");
}

JNIEXPORT void JNICALL Java_org_cocos2dx_lib_Cocos2dxHelper_nativeNotifyPlatformGameUpdateResult(
        JNIEnv *env, jclass c, jint updateInfo, jint maxVersion, jint localVersion, jstring url) {
    tell(env, "update %d %d %d %s", updateInfo, maxVersion, localVersion, chars(env, url, 0));
}

JNIEXPORT void JNICALL Java_org_cocos2dx_lib_Cocos2dxHelper_nativeNotifyPlatformLoginResult(
        JNIEnv *env, jclass c, jint result, jstring uid, jstring session, jstring nickName) {
    if (result == 0) mainFrameEntered = 1;
    tell(env, "login %d %s %s %s", result, chars(env, uid, 0), chars(env, session, 1), chars(env, nickName, 2));
}

JNIEXPORT void JNICALL Java_org_cocos2dx_lib_Cocos2dxHelper_nativeNotifyPlatformPayResult(
        JNIEnv *env, jclass c, jint result, jstring order, jstring productId, jstring productName,
        jfloat price, jfloat orignalPrice, jint count, jstring description) {
    tell(env, "pay %d %s %s %s %.2f %.2f %d", result, chars(env, order, 0), chars(env, productId, 1),
         chars(env, productName, 2), price, orignalPrice, count);
}

JNIEXPORT void JNICALL Java_com_ralsator_legend_GameActivity_nativeOnAndroidDeviceMessage(
        JNIEnv *env, jclass c, jstring action, jstring data) {
    tell(env, "message %s %s", chars(env, action, 0), chars(env, data, 1));
}

JNIEXPORT void JNICALL Java_com_ralsator_legend_GameActivity_nativeRequestGameSvrBindTryToOkUser(
        JNIEnv *env, jclass c, jstring userName, jstring password) {
    tell(env, "bind %s", chars(env, userName, 0));
}

JNIEXPORT void JNICALL Java_com_ralsator_legend_GameActivity_nativeNotifyTryUserRegistSuccess(JNIEnv *env, jclass c) {
    tell(env, "try user registered");
}
