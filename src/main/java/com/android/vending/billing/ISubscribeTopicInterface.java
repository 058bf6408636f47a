package com.android.vending.billing;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The binder interface TopicSubscribeService serves: interface ISubscribeTopicInterface { void
 * handleTopicSubscription(); }. The service runs in the app's own process, so its binder is the stub itself.
 */
public interface ISubscribeTopicInterface extends IInterface {

    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends Binder implements ISubscribeTopicInterface {
        private static final String DESCRIPTOR = "com.android.vending.billing.ISubscribeTopicInterface";

        public Stub() {
            // The descriptor must match the one asInterface looks up.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static ISubscribeTopicInterface asInterface(IBinder binder) {
            // queryLocalInterface finds the stub only in the same process; there is no proxy, so
            // any other binder gives null.
            return binder == null ? null : (ISubscribeTopicInterface) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }

    void handleTopicSubscription() throws RemoteException;
}
