/* Stands in for the native game runtime behind com.mellanor.lgametest1.dfw: plays back
 * a game written as plain text in <game dir>game.txt, one item a line:
 * draw N N .. | event N N .. (up to 20 ints) | text I TEXT | pic ID PATH | wav ID PATH | net HOST PORT */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <pthread.h>

#define F(t, n) JNIEXPORT t JNICALL Java_com_mellanor_lgametest1_dfw_##n
#define MAXR 400
#define QMAX 65536

static int drw[MAXR][20], evt[MAXR][20], ndrw, nevt;
static char *txt[100], *pic[1000], *wav[1000], host[256], dir[1024] = "mnt/sdcard/dfw/game0/";
static int txtn[100], port, netflag, pending, gameid, qn;
static char q[QMAX];
static pthread_mutex_t mx = PTHREAD_MUTEX_INITIALIZER;

static char *dup(const char *s, int n)
{
	char *p = malloc(n + 1);
	memcpy(p, s, n);
	p[n] = 0;
	return p;
}

static void settext(int i, const char *a, int an, const char *b, int bn)
{
	free(txt[i]);
	txt[i] = malloc(an + bn + 1);
	memcpy(txt[i], a, an);
	memcpy(txt[i] + an, b, bn);
	txtn[i] = an + bn;
}

static void load(void)
{
	char path[1100], line[4096], *r, *a;
	int i, *rec;
	FILE *f;

	for (i = 0; i < 1000; i++) {
		if (i < 100) {
			free(txt[i]);
			txt[i] = NULL;
		}
		free(pic[i]);
		free(wav[i]);
		pic[i] = wav[i] = NULL;
	}
	ndrw = nevt = port = 0;
	host[0] = 0;
	snprintf(path, sizeof path, "%sgame.txt", dir);
	if (!(f = fopen(path, "rb")))
		return;
	while (fgets(line, sizeof line, f)) {
		line[strcspn(line, "\r\n")] = 0;
		if (!(r = strchr(line, ' ')))
			continue;
		*r++ = 0;
		i = atoi(r);
		a = strchr(r, ' ');
		a = a ? a + 1 : "";
		if (!strcmp(line, "draw") || !strcmp(line, "event")) {
			if ((line[0] == 'd' ? ndrw : nevt) >= MAXR)
				continue;
			rec = line[0] == 'd' ? drw[ndrw++] : evt[nevt++];
			memset(rec, 0, 20 * sizeof(int));
			for (i = 0; i < 20 && (a = strtok(i ? NULL : r, " ")); i++)
				rec[i] = atoi(a);
		} else if (!strcmp(line, "text") && i >= 0 && i < 100) {
			settext(i, a, strlen(a), "", 0);
		} else if (!strcmp(line, "pic") && i >= 0 && i < 1000) {
			free(pic[i]);
			pic[i] = dup(a, strlen(a));
		} else if (!strcmp(line, "wav") && i >= 0 && i < 1000) {
			free(wav[i]);
			wav[i] = dup(a, strlen(a));
		} else if (!strcmp(line, "net")) {
			sscanf(r, "%255s %d", host, &port);
		}
	}
	fclose(f);
}

/* a Java String made by new String(byte[]) */
static jstring mkstr(JNIEnv *e, const char *s, int n)
{
	jclass c = (*e)->FindClass(e, "java/lang/String");
	jbyteArray b = (*e)->NewByteArray(e, n);

	(*e)->SetByteArrayRegion(e, b, 0, n, (const jbyte *)s);
	return (*e)->NewObject(e, c, (*e)->GetMethodID(e, c, "<init>", "([B)V"), b);
}

static void put(JNIEnv *e, jintArray a, int (*r)[20], int n, int ev)
{
	jsize len = (*e)->GetArrayLength(e, a);
	jint *p = (*e)->GetIntArrayElements(e, a, NULL);
	int i, j, k = 20;

	for (i = 0; i < n + ev; i++, k += 20)
		for (j = 0; j < 20 && k + j < len; j++)
			p[k + j] = i < n ? r[i][j] : j ? 0 : 3;
	if (k < len)
		p[k] = 0;
	(*e)->ReleaseIntArrayElements(e, a, p, 0);
}

F(jint, ifastgamedraw)(JNIEnv *e, jclass c, jintArray a, jint x, jint y, jint w, jint h)
{
	int ev, ret = 0;

	if (x || y) {
		if (a)
			put(e, a, drw, ndrw, 0);
		return 0;
	}
	pthread_mutex_lock(&mx);
	ev = pending;
	pending = 0;
	pthread_mutex_unlock(&mx);
	if (a)
		put(e, a, evt, nevt, ev);
	if (netflag)
		ret = 101;
	netflag = 0;
	return ret;
}

F(jint, ifastgamerun)(JNIEnv *e, jclass c, jint id, jbyteArray d)
{
	jsize n;

	if (d) {
		n = (*e)->GetArrayLength(e, d);
		n = n < (jsize)sizeof dir - 1 ? n : (jsize)sizeof dir - 1;
		(*e)->GetByteArrayRegion(e, d, 0, n, (jbyte *)dir);
		dir[n] = 0;
	}
	pthread_mutex_lock(&mx);
	load();
	pthread_mutex_unlock(&mx);
	gameid = id;
	netflag = host[0] != 0;
	return 0;
}

F(jint, ifastgamemouse)(JNIEnv *e, jclass c, jint ime, jint x, jint y)
{
	char b[64];
	int n = snprintf(b, sizeof b, "touch %d %d,%d", ime, x, y);

	pthread_mutex_lock(&mx);
	settext(0, b, n, "", 0);
	pending = 1;
	pthread_mutex_unlock(&mx);
	return 0;
}

F(jint, GetStrifast)(JNIEnv *e, jclass c, jbyteArray b, jint size, jint i)
{
	jsize len, n = 0;
	jbyte *p;

	if (!b)
		return 0;
	len = (*e)->GetArrayLength(e, b);
	p = (*e)->GetByteArrayElements(e, b, NULL);

	pthread_mutex_lock(&mx);
	if (i >= 0 && i < 100 && txt[i]) {
		n = txtn[i] < len ? txtn[i] : len;
		memcpy(p, txt[i], n);
	}
	pthread_mutex_unlock(&mx);
	memset(p + n, 0, len - n);
	(*e)->ReleaseByteArrayElements(e, b, p, 0);
	return n;
}

F(jstring, getrecpath)(JNIEnv *e, jclass c, jint type, jint id)
{
	char *s = id >= 0 && id < 1000 ? (type == 1 ? pic : wav)[id] : NULL;

	if (!s && type == 1)
		return NULL;
	return s ? mkstr(e, s, strlen(s)) : mkstr(e, "", 0);
}

F(jstring, getnetip)(JNIEnv *e, jclass c, jint i) { return mkstr(e, host, strlen(host)); }
F(jint, getnetport)(JNIEnv *e, jclass c, jint i) { return port; }
F(jint, getnetuserid)(JNIEnv *e, jclass c, jint i) { return 1; }
F(jint, getgameid)(JNIEnv *e, jclass c) { return gameid; }
F(jint, getmousedownobj)(JNIEnv *e, jclass c) { return 1; }
F(jint, dfwziptest)(JNIEnv *e, jclass c, jstring a, jstring b) { return 0; }
F(jint, gamecharge)(JNIEnv *e, jclass c) { return 0; }
F(jint, getdrawtime)(JNIEnv *e, jclass c) { return 50; }
F(jint, lagmegameh)(JNIEnv *e, jclass c) { return 480; }
F(jint, lagmegamew)(JNIEnv *e, jclass c) { return 800; }
F(jint, ifastgamemove)(JNIEnv *e, jclass c) { return 0; }

F(jstring, bytes2string)(JNIEnv *e, jobject o, jbyteArray d, jint len)
{
	jsize n = d ? (*e)->GetArrayLength(e, d) : 0, i = 0;
	jbyte *p;
	jstring s;

	if (!n)
		return mkstr(e, "", 0);
	if (len > 0 && len < n)
		n = len;
	p = (*e)->GetByteArrayElements(e, d, NULL);
	while (i < n && p[i])
		i++;
	s = mkstr(e, (char *)p, i);
	(*e)->ReleaseByteArrayElements(e, d, p, JNI_ABORT);
	return s;
}

F(jint, dfwiosetread)(JNIEnv *e, jobject o, jbyteArray b, jint len)
{
	jsize n = b ? (*e)->GetArrayLength(e, b) : 0, i = 0;
	jbyte *p;

	if (len < n)
		n = len < 0 ? 0 : len;
	p = n ? (*e)->GetByteArrayElements(e, b, NULL) : (jbyte *)"";
	while (i < n && p[i])
		i++;
	pthread_mutex_lock(&mx);
	settext(0, "net ", 4, (char *)p, i);
	pending = 1;
	if (i > QMAX - qn)
		i = QMAX - qn;
	memcpy(q + qn, p, i);
	qn += i;
	pthread_mutex_unlock(&mx);
	if (n)
		(*e)->ReleaseByteArrayElements(e, b, p, JNI_ABORT);
	return 0;
}

F(jint, dfwiogetsend)(JNIEnv *e, jobject o, jbyteArray b, jint len)
{
	jsize n = b ? (*e)->GetArrayLength(e, b) : 0;

	pthread_mutex_lock(&mx);
	if (n > qn)
		n = qn;
	if (n)
		(*e)->SetByteArrayRegion(e, b, 0, n, (jbyte *)q);
	memmove(q, q + n, qn - n);
	qn -= n;
	pthread_mutex_unlock(&mx);
	return n;
}

F(jint, dfwiogetsendfirst)(JNIEnv *e, jobject o, jbyteArray b, jint len)
{
	pthread_mutex_lock(&mx);
	if (qn + 5 <= QMAX) {
		memcpy(q + qn, "beat\n", 5);
		qn += 5;
	}
	pthread_mutex_unlock(&mx);
	return 0;
}
