/*
 * Declares a Custom Tabs binder interface with three calls, and a client proxy that turns each
 * call into a synchronous binder transaction. Every proxy method obtains a request parcel and a
 * reply parcel, then writes the interface token and its arguments. It sends them under a fixed
 * transaction code (2 for warmUp, 3 for registerSession, 4 for prefetchUrl), rethrows any
 * exception sent back, reads an int as the boolean result and recycles both parcels. The proxy
 * keeps no state besides the remote binder.
 */
package app.customtabs;

import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public interface CustomTabsService extends IInterface {

    boolean warmUp(long flag) throws RemoteException;

    boolean registerSession(android.support.customtabs.ICustomTabsCallback callback) throws RemoteException;

    boolean prefetchUrl(android.support.customtabs.ICustomTabsCallback callback, Uri url,
                        Bundle extras, List<Bundle> otherLikelyUrls) throws RemoteException;

    abstract class Stub extends Binder implements CustomTabsService {

        public static final int NO_FLAGS = 0;

        // Client side: sends each call as a transaction to the remote binder
        public static class Proxy implements CustomTabsService {

            /**
             * Every transaction goes to this binder, and asBinder() returns it, so passing this
             * proxy back across binder hands over the remote object itself.
             */
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public boolean prefetchUrl(android.support.customtabs.ICustomTabsCallback callback, Uri uri, Bundle params,
                                       List<Bundle> otherLikelyBundles) throws RemoteException {

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The remote side checks this descriptor before it reads any arguments, so it
                    // must be written first and must match exactly.
                    data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    // A non-null callback must be an android.support.customtabs.ICustomTabsCallback.Stub, or the cast throws
                    // ClassCastException; a null callback writes a null binder.
                    data.writeStrongBinder(((callback != null) ? (android.support.customtabs.ICustomTabsCallback.Stub) callback : null));
                    // A 1 or 0 flag comes before each optional object so the reader knows whether
                    // a Uri follows; a null uri writes only the 0.
                    if (uri != null) {
                        data.writeInt(1);
                        uri.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (params != null) {
                        data.writeInt(1);
                        params.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // writeTypedList writes -1 for a null list, otherwise the count followed by
                    // each element.
                    data.writeTypedList(otherLikelyBundles);

                    remote.transact(4, data, reply, 0);
                    // Rethrows an exception that the remote reported before the result is read;
                    // the finally block still recycles both parcels.
                    reply.readException();
                    return (reply.readInt() != 0);
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public boolean warmUp(long flag) throws RemoteException {

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    data.writeLong(flag);
                    remote.transact(2, data, reply, 0);
                    reply.readException();
                    return (reply.readInt() != 0);
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            @Override
            public boolean registerSession(android.support.customtabs.ICustomTabsCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    // Unlike prefetchUrl, there is no null test here; a null callback still casts
                    // to null, but any implementation that is not a Stub throws
                    // ClassCastException.
                    data.writeStrongBinder(((android.support.customtabs.ICustomTabsCallback.Stub) callback));
                    remote.transact(3, data, reply, 0);
                    reply.readException();
                    return (reply.readInt() != 0);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
