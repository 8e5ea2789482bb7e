// Stand-in for the token service's AIDL interface, in the Java form the AIDL compiler gives it: one call that returns a socket connected to the service.
package ru.ralvitor.rtpcscapi;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;
import android.os.RemoteException;

public interface RtPcscApi extends IInterface {

    /** A new socket connected to the service's PC/SC endpoint; the caller owns it. */
    ParcelFileDescriptor makeConnectedSocket() throws RemoteException;

    /** Base of a service-side implementation, and the client-side entry (asInterface). */
    abstract class Stub extends Binder implements RtPcscApi {
        private static final String DESCRIPTOR = "ru.ralvitor.rtpcscapi.RtPcscApi";
        static final int TRANSACTION_makeConnectedSocket = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The interface of a binder: the local object itself if it lives in this process, else a
         * proxy that makes the calls through transact. Null for a null binder.
         */
        public static RtPcscApi asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof RtPcscApi) {
                return (RtPcscApi) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_makeConnectedSocket: {
                    data.enforceInterface(DESCRIPTOR);
                    ParcelFileDescriptor result = makeConnectedSocket();
                    reply.writeNoException();
                    if (result != null) {
                        reply.writeInt(1);
                        result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements RtPcscApi {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public ParcelFileDescriptor makeConnectedSocket() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_makeConnectedSocket, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0 ? ParcelFileDescriptor.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
