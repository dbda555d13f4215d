/*
 * Binder interface through which a service pushes two kinds of memory report to a client, both
 * carrying the same ten values. Stub is extended on the receiving side: it unpacks incoming
 * transactions into onReady or onMemorySample. Proxy is used by the sender: it packs the values
 * into a Parcel under the same descriptor and fires a one-way transaction. asInterface chooses
 * between them and returns the Stub itself when sender and listener share a process.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The client's callback of PdfMetadataService (an IPC interface, as AIDL would generate it):
 * onReady when a metadata read finished, onMemorySample while one runs. Both get the native PSS at
 * the start and now, the service's pid, its start time (elapsedRealtimeNanos), its baseline PSS and
 * native PSS, and the system's available memory, low-memory threshold, total memory and low-memory
 * flag (bytes).
 */
public interface MetadataServiceListener extends IInterface {
    /**
     * Interface token written by Proxy and checked by Stub; both sides must use the same string or
     * enforceInterface rejects the call.
     */
    String DESCRIPTOR = "com.gitlab.dorleria.MjPdfReader.ui.home.metadata.MetadataServiceListener";
    /**
     * Stub and Proxy must agree on both codes; these are the only two that Stub handles itself.
     */
    int TRANSACTION_ON_READY = IBinder.FIRST_CALL_TRANSACTION;
    int TRANSACTION_ON_MEMORY_SAMPLE = IBinder.FIRST_CALL_TRANSACTION + 1;

    void onReady(long startPss, long endPss, int pid, long startTimeNanos, long baselinePss, long nativePss,
            long availMem, long threshold, long totalMem, boolean lowMemory) throws RemoteException;

    void onMemorySample(long startPss, long endPss, int pid, long startTimeNanos, long baselinePss, long nativePss,
            long availMem, long threshold, long totalMem, boolean lowMemory) throws RemoteException;

    /** The client side: its callbacks, received over the binder. */
    abstract class Stub extends Binder implements MetadataServiceListener {
        /**
         * Registering this object under DESCRIPTOR lets queryLocalInterface find it in the same
         * process.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The listener behind a binder: the local object in the same process, else a proxy. */
        public static MetadataServiceListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // In the same process the Stub itself is returned, so calls stay direct method calls
            // with no parceling.
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof MetadataServiceListener) {
                return (MetadataServiceListener) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Other codes, such as the interface query, fall through to Binder's own handling.
            if (code != TRANSACTION_ON_READY && code != TRANSACTION_ON_MEMORY_SAMPLE) {
                return super.onTransact(code, data, reply, flags);
            }
            // Throws SecurityException when the token written by the sender is not DESCRIPTOR.
            data.enforceInterface(DESCRIPTOR);
            // Reads must follow send's write order exactly: two longs, the int pid, six longs,
            // then the flag as an int; any shift scrambles every later value.
            long startPss = data.readLong();
            long endPss = data.readLong();
            int pid = data.readInt();
            long startTimeNanos = data.readLong();
            long baselinePss = data.readLong();
            long nativePss = data.readLong();
            long availMem = data.readLong();
            long threshold = data.readLong();
            long totalMem = data.readLong();
            // The flag travels as an int: 1 for true, 0 for false.
            boolean lowMemory = data.readInt() != 0;
            if (code == TRANSACTION_ON_READY) {
                onReady(startPss, endPss, pid, startTimeNanos, baselinePss, nativePss, availMem, threshold, totalMem, lowMemory);
            } else {
                onMemorySample(startPss, endPss, pid, startTimeNanos, baselinePss, nativePss, availMem, threshold, totalMem, lowMemory);
            }
            // No reply is written, since the sender uses FLAG_ONEWAY and passes no reply parcel.
            return true;
        }
    }

    /** The service side: sends the callbacks to the client's binder (one-way). */
    final class Proxy implements MetadataServiceListener {
        private final IBinder remote;

        Proxy(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public IBinder asBinder() {
            return this.remote;
        }

        private void send(int code, long startPss, long endPss, int pid, long startTimeNanos, long baselinePss,
                long nativePss, long availMem, long threshold, long totalMem, boolean lowMemory) throws RemoteException {
            // Parcel from the pool, handed back by recycle in finally even when transact throws.
            Parcel data = Parcel.obtain();
            try {
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeLong(startPss);
                data.writeLong(endPss);
                data.writeInt(pid);
                data.writeLong(startTimeNanos);
                data.writeLong(baselinePss);
                data.writeLong(nativePss);
                data.writeLong(availMem);
                data.writeLong(threshold);
                data.writeLong(totalMem);
                data.writeInt(lowMemory ? 1 : 0);
                // FLAG_ONEWAY returns without waiting for the receiver to run the callback, so a
                // slow client does not block the sender.
                this.remote.transact(code, data, null, IBinder.FLAG_ONEWAY);
            } finally {
                data.recycle();
            }
        }

        @Override
        public void onReady(long startPss, long endPss, int pid, long startTimeNanos, long baselinePss, long nativePss,
                long availMem, long threshold, long totalMem, boolean lowMemory) throws RemoteException {
            send(TRANSACTION_ON_READY, startPss, endPss, pid, startTimeNanos, baselinePss, nativePss, availMem, threshold, totalMem, lowMemory);
        }

        @Override
        public void onMemorySample(long startPss, long endPss, int pid, long startTimeNanos, long baselinePss, long nativePss,
                long availMem, long threshold, long totalMem, boolean lowMemory) throws RemoteException {
            send(TRANSACTION_ON_MEMORY_SAMPLE, startPss, endPss, pid, startTimeNanos, baselinePss, nativePss, availMem, threshold, totalMem, lowMemory);
        }
    }
}
