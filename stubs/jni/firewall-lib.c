// Stand-in for the firewall-lib native library: the app only loads it (no natives are declared in Java).
#include <jni.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    return JNI_VERSION_1_6;
}
