// Stand-in for the APSecureBundle licence library: only the natives of APLicenseManagerConnection and APUtils.
// No licence crypto: a request is "APSB1:" + the licence name, a reply is unwrapped the same way,
// and a reply whose first comma field is "OK" is answered as "INVALIDSERIAL", so nothing activates.
#include <jni.h>
#include <stdlib.h>
#include <string.h>

#define MAGIC "APSB1:"

JNIEXPORT jboolean JNICALL Java_com_jalsafen_padvish_APLicenseManager_APLicenseManagerConnection_ValidateSerialNumber(
        JNIEnv *env, jobject self, jstring serialNumber, jstring licenseName) {
    return JNI_FALSE;
}

JNIEXPORT jbyteArray JNICALL Java_com_jalsafen_padvish_APLicenseManager_APLicenseManagerConnection_byteArrayRequestBundle(
        JNIEnv *env, jobject self, jstring licenseName, jbyteArray sessionID) {
    const char *name = licenseName != NULL ? (*env)->GetStringUTFChars(env, licenseName, NULL) : "";
    jsize m = (jsize) strlen(MAGIC), n = (jsize) strlen(name);
    jbyteArray out = (*env)->NewByteArray(env, m + n);
    (*env)->SetByteArrayRegion(env, out, 0, m, (const jbyte *) MAGIC);
    (*env)->SetByteArrayRegion(env, out, m, n, (const jbyte *) name);
    if (licenseName != NULL) (*env)->ReleaseStringUTFChars(env, licenseName, name);
    return out;
}

/* Strips the wrapping (bytes read as Latin-1) and refuses any "OK" status. */
static jstring unbundle(JNIEnv *env, jbyteArray response) {
    static const char refused[] = "INVALIDSERIAL";
    jsize len = response != NULL ? (*env)->GetArrayLength(env, response) : 0, m = (jsize) strlen(MAGIC), i, start = 0, r, n;
    jbyte *in = malloc(len + 1);
    jchar *out = malloc((len + sizeof refused) * sizeof(jchar));
    jstring s;
    if (len > 0) (*env)->GetByteArrayRegion(env, response, 0, len, in);
    if (len >= m && memcmp(in, MAGIC, m) == 0) start = m;
    r = (len - start >= 2 && in[start] == 'O' && in[start + 1] == 'K' && (len - start == 2 || in[start + 2] == ',')) ? 2 : 0;
    n = 0;
    if (r > 0)
        for (i = 0; refused[i] != 0; i++) out[n++] = (jchar) refused[i];
    for (i = start + r; i < len; i++) out[n++] = (jchar) (unsigned char) in[i];
    s = (*env)->NewString(env, out, n);
    free(in);
    free(out);
    return s;
}

JNIEXPORT jstring JNICALL Java_com_jalsafen_padvish_APLicenseManager_APLicenseManagerConnection_responseUnbundle(
        JNIEnv *env, jobject self, jbyteArray response, jbyteArray sessionID, jstring serialNumber) {
    return unbundle(env, response);
}

JNIEXPORT jstring JNICALL Java_com_jalsafen_padvish_APUtils_APUtils_responseUnbundle(
        JNIEnv *env, jclass cls, jbyteArray response, jbyteArray bundledRequest) {
    return unbundle(env, response);
}
