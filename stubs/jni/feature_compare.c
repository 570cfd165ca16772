/*
 * Stand-in for the vendor's native feature search engine (libFS_FaceFeatureCompare), with the JNI
 * names of BaseFeatureSearchEngine's natives. Features are kept in memory as init's four values
 * say and searched by cosine similarity, as the face engine's stand-in compares them. The Java
 * natives are synchronized, so no lock is taken here.
 */
#include <stdio.h>
#include "cosine.h"

#define FN(name) JNICALL Java_net_obvaria_sdk_fse_BaseFeatureSearchEngine_##name

struct entry {
	char *id;
	jbyte *feature;
	jsize len;
	double score;
};

static struct entry *entries;
static int count, capacity, max_rows, search_rows;
static float load_factor;

JNIEXPORT void FN(init)(JNIEnv *env, jclass cls, jint maxRows, jint initialCapacity, jfloat loadFactor, jint searchRows)
{
	max_rows = maxRows;
	capacity = initialCapacity > 0 ? initialCapacity : 16;
	load_factor = loadFactor > 0 ? loadFactor : 0.75f;
	search_rows = searchRows;
	entries = calloc(capacity, sizeof *entries);
}

static int find(const char *id)
{
	for (int i = 0; i < count; i++)
		if (!strcmp(entries[i].id, id))
			return i;
	return -1;
}

JNIEXPORT jboolean FN(nativeAddFeature)(JNIEnv *env, jclass cls, jstring jid, jbyteArray feature)
{
	const char *id = (*env)->GetStringUTFChars(env, jid, NULL);
	int i = find(id);
	if (i < 0) {
		if (max_rows > 0 && count >= max_rows) {
			(*env)->ReleaseStringUTFChars(env, jid, id);
			return JNI_FALSE;
		}
		if (count + 1 > capacity * load_factor) {
			capacity *= 2;
			entries = realloc(entries, capacity * sizeof *entries);
		}
		i = count++;
		entries[i].id = strdup(id);
	} else {
		free(entries[i].feature);
	}
	(*env)->ReleaseStringUTFChars(env, jid, id);
	entries[i].len = (*env)->GetArrayLength(env, feature);
	entries[i].feature = malloc(entries[i].len + 1);
	(*env)->GetByteArrayRegion(env, feature, 0, entries[i].len, entries[i].feature);
	return JNI_TRUE;
}

JNIEXPORT jboolean FN(nativeRemoveFeature)(JNIEnv *env, jclass cls, jstring jid)
{
	const char *id = (*env)->GetStringUTFChars(env, jid, NULL);
	int i = find(id);
	(*env)->ReleaseStringUTFChars(env, jid, id);
	if (i < 0)
		return JNI_FALSE;
	free(entries[i].id);
	free(entries[i].feature);
	entries[i] = entries[--count];
	return JNI_TRUE;
}

static int by_score(const void *a, const void *b)
{
	double d = ((const struct entry *)b)->score - ((const struct entry *)a)->score;
	return d > 0 ? 1 : d < 0 ? -1 : 0;
}

JNIEXPORT jobjectArray FN(nativeSearchFeatures)(JNIEnv *env, jclass cls, jbyteArray feature, jdouble similarity, jint rows)
{
	jsize len = (*env)->GetArrayLength(env, feature);
	jbyte *probe = (*env)->GetByteArrayElements(env, feature, NULL);
	struct entry *found = malloc((count + 1) * sizeof *found);
	int n = 0;
	for (int i = 0; i < count; i++) {
		found[n] = entries[i];
		found[n].score = cosine_bytes(probe, len, entries[i].feature, entries[i].len);
		if (found[n].score >= similarity)
			n++;
	}
	(*env)->ReleaseByteArrayElements(env, feature, probe, JNI_ABORT);
	qsort(found, n, sizeof *found, by_score);
	if (rows < 0)
		rows = 0;
	if (search_rows > 0 && rows > search_rows)
		rows = search_rows;
	if (n > rows)
		n = rows;
	jobjectArray ids = (*env)->NewObjectArray(env, n, (*env)->FindClass(env, "java/lang/String"), NULL);
	for (int i = 0; i < n; i++)
		(*env)->SetObjectArrayElement(env, ids, i, (*env)->NewStringUTF(env, found[i].id));
	free(found);
	return ids;
}
