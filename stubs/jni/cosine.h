/* Cosine similarity shared by the two engine stand-ins. */
#include <jni.h>
#include <math.h>
#include <stdlib.h>
#include <string.h>

/* Cosine similarity of two vectors of n doubles; 0 when either is all zeros. */
static double cosine(const double *a, const double *b, size_t n)
{
	double ab = 0, aa = 0, bb = 0;
	for (size_t i = 0; i < n; i++) {
		ab += a[i] * b[i];
		aa += a[i] * a[i];
		bb += b[i] * b[i];
	}
	return aa > 0 && bb > 0 ? ab / sqrt(aa * bb) : 0;
}

/* Byte features read as doubles in native byte order; 0 for unequal lengths. */
static double cosine_bytes(const jbyte *a, jsize alen, const jbyte *b, jsize blen)
{
	if (alen != blen)
		return 0;
	size_t n = alen / sizeof(double);
	double *da = malloc(n * sizeof(double) + 1), *db = malloc(n * sizeof(double) + 1);
	memcpy(da, a, n * sizeof(double));
	memcpy(db, b, n * sizeof(double));
	double s = cosine(da, db, n);
	free(da);
	free(db);
	return s;
}
