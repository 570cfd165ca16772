/*
 * Stand-in for the vendor's native face engine (libFS_AndroidFaceSDK), with the JNI names of
 * CasAndroidArmBridge's natives. The vendor's licence service can't be had here, so this engine
 * knows no valid licence code: FDInit and FFInit refuse every code, no handle is ever made, and
 * detection and extraction answer "uninitialized". Serials and similarities are computed for real.
 */
#include <stdio.h>
#include "cosine.h"

#define SDK_UNINITIALIZED (-1)
#define SDK_DETECT_PARAM_ERROR (-2)
#define LICENSE_ERROR (-401)
#define FN(name) JNICALL Java_net_obvaria_cassdk_CasAndroidArmBridge_##name

/* Device serial: FNV-1a of this machine's id and the company name, as 16 hex digits. */
JNIEXPORT jint FN(FSGetDevicesSerial)(JNIEnv *env, jclass cls, jbyteArray serial, jbyteArray company)
{
	char id[64] = "", out[17];
	jsize len = (*env)->GetArrayLength(env, company);
	jbyte *name = (*env)->GetByteArrayElements(env, company, NULL);
	FILE *f = fopen("/etc/machine-id", "r");
	if (f) {
		if (!fgets(id, sizeof id, f))
			id[0] = 0;
		fclose(f);
	}
	unsigned long long h = 14695981039346656037ULL;
	for (char *p = id; *p && *p != '\n'; p++)
		h = (h ^ (unsigned char)*p) * 1099511628211ULL;
	for (jsize i = 0; i < len && name[i]; i++)
		h = (h ^ (unsigned char)name[i]) * 1099511628211ULL;
	int ok = id[0] && id[0] != '\n' && len > 0 && name[0];
	(*env)->ReleaseByteArrayElements(env, company, name, JNI_ABORT);
	if (!ok || (*env)->GetArrayLength(env, serial) < 16)
		return 0;
	snprintf(out, sizeof out, "%016llx", h);
	(*env)->SetByteArrayRegion(env, serial, 0, 16, (const jbyte *)out);
	return 16;
}

JNIEXPORT jint FN(FDInit)(JNIEnv *env, jclass cls, jbyteArray code, jbyteArray company, jbyteArray path,
		jint processMinl, jint processMaxl, jdouble threshold, jlongArray handle)
{
	if (processMinl <= 0 || processMaxl < processMinl || threshold <= 0 || threshold > 1)
		return SDK_DETECT_PARAM_ERROR;
	return LICENSE_ERROR;
}

JNIEXPORT jint FN(FFInit)(JNIEnv *env, jclass cls, jbyteArray code, jbyteArray company, jbyteArray path, jlongArray handle)
{
	return LICENSE_ERROR;
}

JNIEXPORT void FN(FDDestroy)(JNIEnv *env, jclass cls, jlong handle) {}

JNIEXPORT void FN(FFDestroy)(JNIEnv *env, jclass cls, jlong handle) {}

JNIEXPORT jint FN(FDDetect)(JNIEnv *env, jclass cls, jlong handle, jbyteArray frame, jint width, jint height, jdoubleArray faces)
{
	return SDK_UNINITIALIZED;
}

JNIEXPORT jint FN(FFFeaExtract)(JNIEnv *env, jclass cls, jlong handle, jbyteArray frame, jint width, jint height,
		jdoubleArray face, jdoubleArray feature)
{
	return SDK_UNINITIALIZED;
}

JNIEXPORT jint FN(FFFeaExtractByte)(JNIEnv *env, jclass cls, jlong handle, jbyteArray frame, jint width, jint height,
		jbyteArray feature, jdoubleArray face)
{
	return SDK_UNINITIALIZED;
}

JNIEXPORT jdouble FN(FFSimilarity)(JNIEnv *env, jclass cls, jdoubleArray a, jdoubleArray b)
{
	jsize n = (*env)->GetArrayLength(env, a);
	if (n != (*env)->GetArrayLength(env, b))
		return 0;
	jdouble *da = (*env)->GetDoubleArrayElements(env, a, NULL), *db = (*env)->GetDoubleArrayElements(env, b, NULL);
	double s = cosine(da, db, n);
	(*env)->ReleaseDoubleArrayElements(env, a, da, JNI_ABORT);
	(*env)->ReleaseDoubleArrayElements(env, b, db, JNI_ABORT);
	return s;
}

JNIEXPORT jdouble FN(FFSimilarityByte)(JNIEnv *env, jclass cls, jbyteArray a, jbyteArray b)
{
	jbyte *ba = (*env)->GetByteArrayElements(env, a, NULL), *bb = (*env)->GetByteArrayElements(env, b, NULL);
	double s = cosine_bytes(ba, (*env)->GetArrayLength(env, a), bb, (*env)->GetArrayLength(env, b));
	(*env)->ReleaseByteArrayElements(env, a, ba, JNI_ABORT);
	(*env)->ReleaseByteArrayElements(env, b, bb, JNI_ABORT);
	return s;
}

JNIEXPORT jstring FN(FDgetVersion)(JNIEnv *env, jclass cls)
{
	return (*env)->NewStringUTF(env, "face detect stand-in 1.0");
}

JNIEXPORT jstring FN(FFgetVersion)(JNIEnv *env, jclass cls)
{
	return (*env)->NewStringUTF(env, "face feature stand-in 1.0");
}
