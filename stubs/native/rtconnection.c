/* Stand-in for the token library's librtconnection.so: keeps the application context and passes a socket descriptor to a local client. */
#include <errno.h>
#include <jni.h>
#include <string.h>
#include <sys/socket.h>
#include <sys/uio.h>

/* Global reference to the Application given by RtPcsc.setAppContext; replaced on a later call. */
static jobject app_context = NULL;

/* ru.ralvitor.rtpcsc.RtPcsc: private static native void setNativeAppContext(Application) */
JNIEXPORT void JNICALL
Java_ru_ralvitor_rtpcsc_RtPcsc_setNativeAppContext(JNIEnv *env, jclass cls, jobject context)
{
    (void) cls;
    if (app_context != NULL) {
        (*env)->DeleteGlobalRef(env, app_context);
        app_context = NULL;
    }
    if (context != NULL) {
        app_context = (*env)->NewGlobalRef(env, context);
    }
}

/*
 * ru.ralvitor.rtserviceconnection.LocalServer: private native int sendRemoteSocketFD(int, int)
 * Sends remoteSocketFd over the connected Unix socket socketFd as SCM_RIGHTS ancillary data with a
 * one-byte payload. Returns 0 on success, -1 on failure (errno is left set).
 */
JNIEXPORT jint JNICALL
Java_ru_ralvitor_rtserviceconnection_LocalServer_sendRemoteSocketFD(JNIEnv *env, jobject self,
                                                                   jint socketFd, jint remoteSocketFd)
{
    (void) env;
    (void) self;
    char payload = 0;
    struct iovec iov = { .iov_base = &payload, .iov_len = 1 };
    union {
        struct cmsghdr header;
        char buf[CMSG_SPACE(sizeof(int))];
    } control;
    struct msghdr msg;
    struct cmsghdr *cmsg;
    int fd = remoteSocketFd;
    ssize_t sent;

    if (socketFd < 0 || remoteSocketFd < 0) {
        errno = EBADF;
        return -1;
    }
    memset(&msg, 0, sizeof msg);
    memset(&control, 0, sizeof control);
    msg.msg_iov = &iov;
    msg.msg_iovlen = 1;
    msg.msg_control = control.buf;
    msg.msg_controllen = sizeof control.buf;
    cmsg = CMSG_FIRSTHDR(&msg);
    cmsg->cmsg_level = SOL_SOCKET;
    cmsg->cmsg_type = SCM_RIGHTS;
    cmsg->cmsg_len = CMSG_LEN(sizeof(int));
    memcpy(CMSG_DATA(cmsg), &fd, sizeof(int));

    do {
        sent = sendmsg(socketFd, &msg, MSG_NOSIGNAL);
    } while (sent < 0 && errno == EINTR);
    return sent == 1 ? 0 : -1;
}
