// Stand-in for the AndroidScanner scan engine: only the natives of com.jalsafen.padvish.APScaner.
// Signature list (plain text, the file <dir>/apav_003.dat): first non-blank line is the version,
// then one "<sha256 hex> <malware name>" per line; blank lines and lines starting with '#' are skipped.
#include <jni.h>
#include <pthread.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <ctype.h>

#define LIST_FILE "apav_003.dat"

typedef struct { char hash[65]; char *name; } entry_t;
typedef struct { char version[64]; entry_t *items; size_t count; } list_t;

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static list_t current;
static int loaded;
static char dataDir[4096];

/* ---- SHA-256 ---- */
typedef struct { uint32_t h[8]; uint8_t buf[64]; uint64_t len; size_t n; } sha256_t;

static const uint32_t K[64] = {
    0x428a2f98,0x71374491,0xb5c0fbcf,0xe9b5dba5,0x3956c25b,0x59f111f1,0x923f82a4,0xab1c5ed5,
    0xd807aa98,0x12835b01,0x243185be,0x550c7dc3,0x72be5d74,0x80deb1fe,0x9bdc06a7,0xc19bf174,
    0xe49b69c1,0xefbe4786,0x0fc19dc6,0x240ca1cc,0x2de92c6f,0x4a7484aa,0x5cb0a9dc,0x76f988da,
    0x983e5152,0xa831c66d,0xb00327c8,0xbf597fc7,0xc6e00bf3,0xd5a79147,0x06ca6351,0x14292967,
    0x27b70a85,0x2e1b2138,0x4d2c6dfc,0x53380d13,0x650a7354,0x766a0abb,0x81c2c92e,0x92722c85,
    0xa2bfe8a1,0xa81a664b,0xc24b8b70,0xc76c51a3,0xd192e819,0xd6990624,0xf40e3585,0x106aa070,
    0x19a4c116,0x1e376c08,0x2748774c,0x34b0bcb5,0x391c0cb3,0x4ed8aa4a,0x5b9cca4f,0x682e6ff3,
    0x748f82ee,0x78a5636f,0x84c87814,0x8cc70208,0x90befffa,0xa4506ceb,0xbef9a3f7,0xc67178f2};

#define ROR(x, n) (((x) >> (n)) | ((x) << (32 - (n))))

static void sha256_block(sha256_t *s, const uint8_t *p) {
    uint32_t w[64], a, b, c, d, e, f, g, h, t1, t2;
    int i;
    for (i = 0; i < 16; i++)
        w[i] = (uint32_t) p[4 * i] << 24 | (uint32_t) p[4 * i + 1] << 16 | (uint32_t) p[4 * i + 2] << 8 | p[4 * i + 3];
    for (i = 16; i < 64; i++)
        w[i] = w[i - 16] + (ROR(w[i - 15], 7) ^ ROR(w[i - 15], 18) ^ (w[i - 15] >> 3))
             + w[i - 7] + (ROR(w[i - 2], 17) ^ ROR(w[i - 2], 19) ^ (w[i - 2] >> 10));
    a = s->h[0]; b = s->h[1]; c = s->h[2]; d = s->h[3]; e = s->h[4]; f = s->h[5]; g = s->h[6]; h = s->h[7];
    for (i = 0; i < 64; i++) {
        t1 = h + (ROR(e, 6) ^ ROR(e, 11) ^ ROR(e, 25)) + ((e & f) ^ (~e & g)) + K[i] + w[i];
        t2 = (ROR(a, 2) ^ ROR(a, 13) ^ ROR(a, 22)) + ((a & b) ^ (a & c) ^ (b & c));
        h = g; g = f; f = e; e = d + t1; d = c; c = b; b = a; a = t1 + t2;
    }
    s->h[0] += a; s->h[1] += b; s->h[2] += c; s->h[3] += d; s->h[4] += e; s->h[5] += f; s->h[6] += g; s->h[7] += h;
}

static void sha256_init(sha256_t *s) {
    static const uint32_t iv[8] = {0x6a09e667,0xbb67ae85,0x3c6ef372,0xa54ff53a,0x510e527f,0x9b05688c,0x1f83d9ab,0x5be0cd19};
    memcpy(s->h, iv, sizeof iv);
    s->len = 0;
    s->n = 0;
}

static void sha256_update(sha256_t *s, const uint8_t *p, size_t len) {
    s->len += len;
    while (len > 0) {
        size_t take = 64 - s->n < len ? 64 - s->n : len;
        memcpy(s->buf + s->n, p, take);
        s->n += take; p += take; len -= take;
        if (s->n == 64) { sha256_block(s, s->buf); s->n = 0; }
    }
}

static void sha256_hex(sha256_t *s, char out[65]) {
    uint64_t bits = s->len * 8;
    uint8_t pad = 0x80, zero = 0, lenb[8];
    int i;
    sha256_update(s, &pad, 1);
    while (s->n != 56) sha256_update(s, &zero, 1);
    for (i = 0; i < 8; i++) lenb[i] = (uint8_t) (bits >> (56 - 8 * i));
    sha256_update(s, lenb, 8);
    for (i = 0; i < 32; i++) sprintf(out + 2 * i, "%02x", (s->h[i / 4] >> (24 - 8 * (i % 4))) & 0xff);
}

/* ---- signature list ---- */
static void list_free(list_t *l) {
    size_t i;
    for (i = 0; i < l->count; i++) free(l->items[i].name);
    free(l->items);
    memset(l, 0, sizeof *l);
}

/* Parses a list file; returns 0 on success, -1 when it cannot be read or a line is malformed. */
static int list_read(const char *path, list_t *l) {
    char line[1024];
    FILE *f = fopen(path, "r");
    memset(l, 0, sizeof *l);
    if (f == NULL) return -1;
    while (fgets(line, sizeof line, f) != NULL) {
        char *p = line, *end = line + strlen(line), *name;
        int i;
        while (end > p && isspace((unsigned char) end[-1])) *--end = 0;
        while (isspace((unsigned char) *p)) p++;
        if (*p == 0 || *p == '#') continue;
        if (l->version[0] == 0) {
            snprintf(l->version, sizeof l->version, "%s", p);
            continue;
        }
        for (i = 0; i < 64 && isxdigit((unsigned char) p[i]); i++) ;
        if (i != 64 || !isspace((unsigned char) p[64])) { fclose(f); list_free(l); return -1; }
        for (name = p + 64; isspace((unsigned char) *name); name++) ;
        l->items = realloc(l->items, (l->count + 1) * sizeof(entry_t));
        for (i = 0; i < 64; i++) l->items[l->count].hash[i] = (char) tolower((unsigned char) p[i]);
        l->items[l->count].hash[64] = 0;
        l->items[l->count].name = strdup(name);
        l->count++;
    }
    fclose(f);
    if (l->version[0] == 0) { list_free(l); return -1; }
    return 0;
}

static void list_path(char *out, size_t size, const char *dir) {
    size_t n = strlen(dir);
    snprintf(out, size, "%s%s%s", dir, (n > 0 && dir[n - 1] == '/') ? "" : "/", LIST_FILE);
}

JNIEXPORT void JNICALL Java_com_jalsafen_padvish_APScaner_ApplicationStart(JNIEnv *env, jobject self, jstring dirName) {
    char path[4200];
    list_t l;
    const char *dir;
    if (dirName == NULL) return;
    dir = (*env)->GetStringUTFChars(env, dirName, NULL);
    pthread_mutex_lock(&lock);
    snprintf(dataDir, sizeof dataDir, "%s", dir);
    list_path(path, sizeof path, dataDir);
    if (list_read(path, &l) == 0) {
        list_free(&current);
        current = l;
        loaded = 1;
    }
    pthread_mutex_unlock(&lock);
    (*env)->ReleaseStringUTFChars(env, dirName, dir);
}

/* Returns 0 when the payload was installed and loaded, -1 otherwise (the old list stays). */
JNIEXPORT jint JNICALL Java_com_jalsafen_padvish_APScaner_OfflineUpdate(JNIEnv *env, jobject self, jstring updatePath) {
    char target[4200], tmp[4300], buf[4096];
    const char *src;
    list_t l;
    FILE *in, *out;
    size_t n;
    int rc = -1;
    if (updatePath == NULL) return -1;
    src = (*env)->GetStringUTFChars(env, updatePath, NULL);
    pthread_mutex_lock(&lock);
    if (list_read(src, &l) == 0) {
        if (dataDir[0] == 0) {
            /* No ApplicationStart yet: install beside the payload. */
            const char *slash = strrchr(src, '/');
            snprintf(dataDir, sizeof dataDir, "%.*s", slash ? (int) (slash - src) : 1, slash ? src : ".");
        }
        list_path(target, sizeof target, dataDir);
        snprintf(tmp, sizeof tmp, "%s.tmp", target);
        in = fopen(src, "rb");
        out = fopen(tmp, "wb");
        if (in != NULL && out != NULL) {
            rc = 0;
            while ((n = fread(buf, 1, sizeof buf, in)) > 0)
                if (fwrite(buf, 1, n, out) != n) rc = -1;
        }
        if (in != NULL) fclose(in);
        if (out != NULL && fclose(out) != 0) rc = -1;
        if (rc == 0 && rename(tmp, target) != 0) rc = -1;
        if (rc == 0) {
            list_free(&current);
            current = l;
            loaded = 1;
        } else {
            remove(tmp);
            list_free(&l);
        }
    }
    pthread_mutex_unlock(&lock);
    (*env)->ReleaseStringUTFChars(env, updatePath, src);
    return rc;
}

/* {"result":2,...} for a listed hash, result 0 for a clean file, result -1 when it cannot be read. */
JNIEXPORT jstring JNICALL Java_com_jalsafen_padvish_APScaner_ScanFile(JNIEnv *env, jobject self, jstring sFn) {
    char hex[65], json[1200], esc[1024];
    uint8_t buf[65536];
    const char *path;
    const char *name = NULL;
    sha256_t s;
    FILE *f;
    size_t n, i, j = 0;
    if (sFn == NULL) return (*env)->NewStringUTF(env, "{\"result\":-1,\"flags\":0,\"malwareName\":\"\"}");
    path = (*env)->GetStringUTFChars(env, sFn, NULL);
    f = fopen(path, "rb");
    (*env)->ReleaseStringUTFChars(env, sFn, path);
    if (f == NULL) return (*env)->NewStringUTF(env, "{\"result\":-1,\"flags\":0,\"malwareName\":\"\"}");
    sha256_init(&s);
    while ((n = fread(buf, 1, sizeof buf, f)) > 0) sha256_update(&s, buf, n);
    fclose(f);
    sha256_hex(&s, hex);
    pthread_mutex_lock(&lock);
    for (i = 0; loaded && i < current.count; i++)
        if (strcmp(current.items[i].hash, hex) == 0) { name = current.items[i].name; break; }
    if (name != NULL)
        for (i = 0; name[i] != 0 && j < sizeof esc - 2; i++) {
            if (name[i] == '"' || name[i] == '\\') esc[j++] = '\\';
            esc[j++] = name[i];
        }
    esc[j] = 0;
    pthread_mutex_unlock(&lock);
    if (name != NULL)
        snprintf(json, sizeof json, "{\"result\":2,\"flags\":1,\"malwareName\":\"%s\"}", esc);
    else
        snprintf(json, sizeof json, "{\"result\":0,\"flags\":0,\"malwareName\":\"\"}");
    return (*env)->NewStringUTF(env, json);
}

/* The version line of the loaded list, "0.0.0" while none is loaded. */
JNIEXPORT jstring JNICALL Java_com_jalsafen_padvish_APScaner_getBundleInfo(JNIEnv *env, jobject self) {
    char version[64];
    pthread_mutex_lock(&lock);
    snprintf(version, sizeof version, "%s", loaded ? current.version : "0.0.0");
    pthread_mutex_unlock(&lock);
    return (*env)->NewStringUTF(env, version);
}
