package unnamed;

import android.os.Binder;
import android.os.Bundle;
import android.os.Debug;
import android.os.IBinder;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import com.gitlab.dorleria.MjPdfReader.ui.home.metadata.PdfMetadataService;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

/**
 * The binder PdfMetadataService returns from onBind. Transactions: READ reads a document's metadata
 * (the reads run one at a time on the service's worker thread, Pdfium is not thread-safe) and
 * replies with a Bundle; SET_LISTENER sets the client's MetadataServiceListener. While a read runs
 * the listener gets a memory sample every SAMPLE_PERIOD_MS, and onReady when it ends. Clients use
 * the static helpers.
 */
public final class PdfMetadataBinder extends Binder {
    public static final String DESCRIPTOR = "com.gitlab.dorleria.MjPdfReader.ui.home.metadata.PdfMetadataService";
    public static final int TRANSACTION_READ = IBinder.FIRST_CALL_TRANSACTION;
    public static final int TRANSACTION_SET_LISTENER = IBinder.FIRST_CALL_TRANSACTION + 1;
    public static final long SAMPLE_PERIOD_MS = 250L;

    public final PdfMetadataService service;

    public PdfMetadataBinder(PdfMetadataService service) {
        this.service = service;
    }

    private static long nativePss() {
        Debug.MemoryInfo info = new Debug.MemoryInfo();
        Debug.getMemoryInfo(info);
        return info.nativePss * 1024L;
    }

    /** Reads on the worker thread, sampling memory meanwhile; the listener gets onReady at the end. */
    private Bundle read(ParcelFileDescriptor fd, String password) throws RemoteException {
        PdfMetadataService service = this.service;
        long startPss = nativePss();
        StateHolder sampler = service.sampleBuffer;
        synchronized (sampler) {
            sampler.reset();
            sampler.value = SamplerState.SAMPLING;
            sampler.future = service.scheduler.scheduleAtFixedRate(() -> {
                try {
                    PdfMetadataService.dispatchSample(service, startPss, nativePss(), false);
                } catch (RemoteException e) {
                    // The client is gone; unbinding ends the service.
                }
            }, SAMPLE_PERIOD_MS, SAMPLE_PERIOD_MS, TimeUnit.MILLISECONDS);
        }
        Bundle result;
        try {
            result = service.executor.submit(() -> service.pdfium.read(fd, password)).get();
        } catch (ExecutionException e) {
            result = new Bundle();
            result.putString("error", String.valueOf(e.getCause()));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            result = new Bundle();
            result.putString("error", "interrupted");
        } finally {
            sampler.reset();
        }
        PdfMetadataService.dispatchSample(service, startPss, nativePss(), true);
        return result;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case TRANSACTION_READ: {
                data.enforceInterface(DESCRIPTOR);
                ParcelFileDescriptor fd = data.readFileDescriptor();
                String password = data.readString();
                Bundle result = read(fd, password);
                if (reply != null) {
                    reply.writeNoException();
                    reply.writeBundle(result);
                }
                return true;
            }
            case TRANSACTION_SET_LISTENER: {
                data.enforceInterface(DESCRIPTOR);
                this.service.listener = MetadataServiceListener.Stub.asInterface(data.readStrongBinder());
                if (reply != null) {
                    reply.writeNoException();
                }
                return true;
            }
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }

    /** Client side: the metadata of the document behind fd, read by the service behind remote. */
    public static Bundle readMetadata(IBinder remote, ParcelFileDescriptor fd, String password) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeFileDescriptor(fd.getFileDescriptor());
            data.writeString(password);
            remote.transact(TRANSACTION_READ, data, reply, 0);
            reply.readException();
            return reply.readBundle(PdfMetadataBinder.class.getClassLoader());
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /** Client side: the listener that gets the memory samples and onReady (null stops them). */
    public static void setListener(IBinder remote, MetadataServiceListener listener) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeStrongBinder(listener != null ? listener.asBinder() : null);
            remote.transact(TRANSACTION_SET_LISTENER, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
