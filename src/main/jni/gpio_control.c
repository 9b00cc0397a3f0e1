#include <jni.h>
#include <fcntl.h>
#include <unistd.h>

#ifndef GPIO_DEVICE
#define GPIO_DEVICE "/dev/gpio_control"
#endif
#define FDC "java/io/FileDescriptor"
#ifdef __ANDROID__
#define FD "descriptor"
#else
#define FD "fd"
#endif

static jfieldID fdField(JNIEnv *env)
{
	return (*env)->GetFieldID(env, (*env)->FindClass(env, FDC), FD, "I");
}

static int fdOf(JNIEnv *env, jobject thiz)
{
	jobject mFd = (*env)->GetObjectField(env, thiz, (*env)->GetFieldID(env, (*env)->GetObjectClass(env, thiz), "mFd", "L" FDC ";"));
	return (*env)->GetIntField(env, mFd, fdField(env));
}

JNIEXPORT jobject JNICALL Java_garrimex_GpioControl_open(JNIEnv *env, jclass cls)
{
	int fd = open(GPIO_DEVICE, O_RDWR);
	if (fd < 0)
		return NULL;
	jclass c = (*env)->FindClass(env, FDC);
	jobject o = (*env)->NewObject(env, c, (*env)->GetMethodID(env, c, "<init>", "()V"));
	(*env)->SetIntField(env, o, fdField(env), fd);
	return o;
}

JNIEXPORT void JNICALL Java_garrimex_GpioControl_set(JNIEnv *env, jobject thiz, jint command)
{
	write(fdOf(env, thiz), &command, 4);
}

JNIEXPORT void JNICALL Java_garrimex_GpioControl_close(JNIEnv *env, jobject thiz)
{
	close(fdOf(env, thiz));
}
