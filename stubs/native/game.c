/* Stand-in for the game's native engine library (libgame.so): each native method of MainJniHelper and
   NewAccessSDKJniHelper prints one line, "<Class>.<method>(<args>)", through Java's System.out. */
#include <jni.h>
#include <stdarg.h>

/* types: one letter per argument, as in JNI signatures: L string, J long, I int, Z boolean. */
static void print(JNIEnv *env, const char *name, const char *types, ...) {
    jclass sbClass = (*env)->FindClass(env, "java/lang/StringBuilder");
    jobject sb = (*env)->NewObject(env, sbClass, (*env)->GetMethodID(env, sbClass, "<init>", "(Ljava/lang/String;)V"),
                                   (*env)->NewStringUTF(env, name));
    jmethodID appendS = (*env)->GetMethodID(env, sbClass, "append", "(Ljava/lang/String;)Ljava/lang/StringBuilder;");
    jmethodID appendJ = (*env)->GetMethodID(env, sbClass, "append", "(J)Ljava/lang/StringBuilder;");
    jmethodID appendI = (*env)->GetMethodID(env, sbClass, "append", "(I)Ljava/lang/StringBuilder;");
    jmethodID appendZ = (*env)->GetMethodID(env, sbClass, "append", "(Z)Ljava/lang/StringBuilder;");
    va_list ap;
    const char *t;
    va_start(ap, types);
    (*env)->CallObjectMethod(env, sb, appendS, (*env)->NewStringUTF(env, "("));
    for (t = types; *t; t++) {
        if (t != types) (*env)->CallObjectMethod(env, sb, appendS, (*env)->NewStringUTF(env, ", "));
        if (*t == 'L') (*env)->CallObjectMethod(env, sb, appendS, va_arg(ap, jstring));
        else if (*t == 'J') (*env)->CallObjectMethod(env, sb, appendJ, va_arg(ap, jlong));
        else if (*t == 'I') (*env)->CallObjectMethod(env, sb, appendI, va_arg(ap, jint));
        else (*env)->CallObjectMethod(env, sb, appendZ, (jboolean) va_arg(ap, int));
    }
    va_end(ap);
    (*env)->CallObjectMethod(env, sb, appendS, (*env)->NewStringUTF(env, ")"));
    jstring line = (*env)->CallObjectMethod(env, sb, (*env)->GetMethodID(env, sbClass, "toString", "()Ljava/lang/String;"));
    jclass systemClass = (*env)->FindClass(env, "java/lang/System");
    jobject out = (*env)->GetStaticObjectField(env, systemClass,
                                               (*env)->GetStaticFieldID(env, systemClass, "out", "Ljava/io/PrintStream;"));
    jclass psClass = (*env)->GetObjectClass(env, out);
    (*env)->CallVoidMethod(env, out, (*env)->GetMethodID(env, psClass, "println", "(Ljava/lang/String;)V"), line);
}

#define M(name) JNIEXPORT void JNICALL Java_com_belrevex_sango2_MainJniHelper_##name
#define N(name) JNIEXPORT void JNICALL Java_com_belrevex_sango2_NewAccessSDKJniHelper_##name

M(onDebugCommand)(JNIEnv *e, jclass c, jstring a) { print(e, "MainJniHelper.onDebugCommand", "L", a); }
M(imagePickerDidFinishPickingNative)(JNIEnv *e, jclass c, jstring a) { print(e, "MainJniHelper.imagePickerDidFinishPickingNative", "L", a); }
M(imagePickerDidCancelNative)(JNIEnv *e, jclass c) { print(e, "MainJniHelper.imagePickerDidCancelNative", ""); }
M(cameraUnusableNative)(JNIEnv *e, jclass c) { print(e, "MainJniHelper.cameraUnusableNative", ""); }
M(onLocationUpdateNative)(JNIEnv *e, jclass c, jstring a) { print(e, "MainJniHelper.onLocationUpdateNative", "L", a); }
M(onLocationFailNative)(JNIEnv *e, jclass c) { print(e, "MainJniHelper.onLocationFailNative", ""); }
M(tvBridgeCallToJsNatvie)(JNIEnv *e, jclass c, jstring a) { print(e, "MainJniHelper.tvBridgeCallToJsNatvie", "L", a); }
M(onBackPressedNative)(JNIEnv *e, jclass c) { print(e, "MainJniHelper.onBackPressedNative", ""); }
M(onGetRealNameSuccessNative)(JNIEnv *e, jclass c, jboolean adult, jint age, jstring name) {
    print(e, "MainJniHelper.onGetRealNameSuccessNative", "ZIL", adult, age, name);
}
M(onGetRealNameFailNative)(JNIEnv *e, jclass c, jstring a) { print(e, "MainJniHelper.onGetRealNameFailNative", "L", a); }
M(onGetRealNameNotSupportNative)(JNIEnv *e, jclass c) { print(e, "MainJniHelper.onGetRealNameNotSupportNative", ""); }

N(onInitSuccessNative)(JNIEnv *e, jclass c, jstring a) { print(e, "NewAccessSDKJniHelper.onInitSuccessNative", "L", a); }
N(onInitFailNative)(JNIEnv *e, jclass c, jstring a) { print(e, "NewAccessSDKJniHelper.onInitFailNative", "L", a); }
N(onLoginSucceededNative)(JNIEnv *e, jclass c, jlong uid, jstring channelUid, jstring token, jstring nick, jstring channel,
                          jint productId, jstring ext) {
    print(e, "NewAccessSDKJniHelper.onLoginSucceededNative", "JLLLLIL", uid, channelUid, token, nick, channel, productId, ext);
}
N(onLoginFailedNative)(JNIEnv *e, jclass c, jstring code, jstring channel, jstring msg) {
    print(e, "NewAccessSDKJniHelper.onLoginFailedNative", "LLL", code, channel, msg);
}
N(onPaySuccessNative)(JNIEnv *e, jclass c, jstring a) { print(e, "NewAccessSDKJniHelper.onPaySuccessNative", "L", a); }
N(onPayFailNative)(JNIEnv *e, jclass c, jstring a) { print(e, "NewAccessSDKJniHelper.onPayFailNative", "L", a); }
N(onLogoutNative)(JNIEnv *e, jclass c, jstring a) { print(e, "NewAccessSDKJniHelper.onLogoutNative", "L", a); }
N(onMaintenanceNative)(JNIEnv *e, jclass c, jstring a) { print(e, "NewAccessSDKJniHelper.onMaintenanceNative", "L", a); }
N(onChannelExitNative)(JNIEnv *e, jclass c, jstring a) { print(e, "NewAccessSDKJniHelper.onChannelExitNative", "L", a); }
N(onSendBIResultNative)(JNIEnv *e, jclass c, jstring a) { print(e, "NewAccessSDKJniHelper.onSendBIResultNative", "L", a); }
N(onGameExitNative)(JNIEnv *e, jclass c, jstring a) { print(e, "NewAccessSDKJniHelper.onGameExitNative", "L", a); }
