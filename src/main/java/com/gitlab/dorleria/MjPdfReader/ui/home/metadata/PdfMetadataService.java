/*
 * An Android bound service that holds a Pdfium-backed PdfMetadataReader and reports memory figures
 * to a registered listener. onCreate creates the reader and records the process's native PSS as a
 * baseline. readMemorySnapshot and dispatchSample then pass that baseline along with system memory
 * info, the process id and the service start time. Binding returns a PdfMetadataBinder built
 * around this service. Unbinding resets the shared state holder and kills the whole process, while
 * onDestroy resets it and stops both executors.
 */
package com.gitlab.dorleria.MjPdfReader.ui.home.metadata;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Intent;
import android.os.Debug;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.SystemClock;

import com.shockwave.pdfium.PdfiumCore;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import unnamed.CallbackReference;
import unnamed.MemorySnapshot;
import unnamed.MetadataServiceListener;
import unnamed.PdfMetadataBinder;
import unnamed.PdfMetadataReader;
import unnamed.SamplerState;
import unnamed.StateHolder;

public final class PdfMetadataService extends Service {

    public static final int DEFAULT_FLAG = 0;

    /**
     * A single worker thread; shutdownNow in onDestroy interrupts a running task and discards
     * queued ones.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final ScheduledThreadPoolExecutor scheduler;

    public final StateHolder sampleBuffer;
    /**
     * Monotonic time, counting deep sleep, at which the instance was created; it is sent unchanged
     * with every callback.
     */
    public final long startTimeNanos = SystemClock.elapsedRealtimeNanos();
    public final PdfMetadataBinder binder = new PdfMetadataBinder(this);
    public PdfMetadataReader pdfium;
    public long baselinePss;
    public MetadataServiceListener listener;

    public PdfMetadataService() {
        // Cancelled scheduled tasks are removed from the queue at once rather than staying until
        // their delay expires.
        scheduler = new ScheduledThreadPoolExecutor(1);
        scheduler.setRemoveOnCancelPolicy(true);
        // Starts in the IDLE state and is reset in both stopAndKill and onDestroy.
        final StateHolder holder = new StateHolder(12);
        holder.value = SamplerState.IDLE;
        sampleBuffer = holder;
    }

    /**
     * Takes a fresh snapshot and forwards it to the listener together with the two PSS values the
     * caller gives. It returns quietly when no listener is set, and a RemoteException from the
     * callback passes to the caller.
     */
    public static void dispatchSample(
            PdfMetadataService pdfMetadataService, long startPss, long endPss, boolean isReady)
            throws RemoteException {

        final MemorySnapshot
                fetchMemoryInfo =
                        pdfMetadataService.readMemorySnapshot();

        final MetadataServiceListener l = pdfMetadataService.listener;
        if (l == null) {
            return;
        }

        // The ready flag chooses which callback reference is built; the switch below then picks
        // the call by the reference's kind, onReady for kind 0 and onMemorySample for any other
        // kind.
        final CallbackReference event =
                isReady
                        ? new CallbackReference(10, l, MetadataServiceListener.class, "onReady", "onReady(JJIJJJJJJZ)V", 0, 0, 0)
                        : new CallbackReference(
                                10,
                                l,
                                MetadataServiceListener.class,
                                "onMemorySample",
                                "onMemorySample(JJIJJJJJJZ)V",
                                0,
                                0,
                                1);

        int i = event.kind;
        Object obj = event.receiver;
        Long l2 = startPss;
        Long l3 = endPss;
        Integer num = android.os.Process.myPid();
        long j = pdfMetadataService.startTimeNanos;
        long j2 = pdfMetadataService.baselinePss;
        long j3 = fetchMemoryInfo.nativePss;
        Long l4 = fetchMemoryInfo.availMem;
        long j4 = fetchMemoryInfo.threshold;
        long j5 = fetchMemoryInfo.totalMem;
        boolean z = fetchMemoryInfo.lowMemory;

        switch (i) {
            case 0:
                long j6 = l2.longValue();
                long j7 = l3.longValue();
                int iValue = num.intValue();
                long jValue = j;
                long jValue2 = j2;
                long jValue3 = j3;
                long jValue4 = j4;
                long jValue5 = j5;
                boolean zA = z;
                ((MetadataServiceListener) obj).onReady(j6, j7, iValue, jValue, jValue2, jValue3, l4.longValue(), jValue4, jValue5, zA);
                break;
            default:
                long j62 = l2.longValue();
                long j72 = l3.longValue();
                int iValue2 = num.intValue();
                long jValue6 = j;
                long jValue7 = j2;
                long jValue8 = j3;
                long jValue9 = j4;
                long jValue10 = j5;
                boolean zA2 = z;
                ((MetadataServiceListener) obj).onMemorySample(j62, j72, iValue2, jValue6, jValue7, jValue8, l4.longValue(), jValue9, jValue10, zA2);
                break;
        }
    }

    /**
     * Resets the state holder first, because the process is killed right after and nothing further
     * runs in it.
     */
    public void stopAndKill() {
        sampleBuffer.reset();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public MemorySnapshot readMemorySnapshot() {
        // Combines system-wide memory from ActivityManager with this process's native PSS. Debug
        // reports PSS in kilobytes, so it is multiplied by 1024 to give bytes; for example, 2048
        // kB becomes 2097152.
        final ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        Object systemService = getSystemService("activity");
        ((ActivityManager) systemService).getMemoryInfo(memoryInfo);
        final Debug.MemoryInfo debugMemoryInfo = new Debug.MemoryInfo();
        Debug.getMemoryInfo(debugMemoryInfo);

        return new MemorySnapshot(
                memoryInfo.availMem,
                memoryInfo.threshold,
                memoryInfo.totalMem,
                memoryInfo.lowMemory,
                baselinePss,
                debugMemoryInfo.nativePss * 1024L);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        pdfium = new PdfMetadataReader(new PdfiumCore(this));
        final Debug.MemoryInfo debugMemoryInfo = new Debug.MemoryInfo();
        Debug.getMemoryInfo(debugMemoryInfo);
        // Native PSS right after the reader is created, in bytes, kept as the reference point sent
        // with every sample.
        baselinePss = debugMemoryInfo.nativePss * 1024L;
    }

    @Override
    public void onDestroy() {
        sampleBuffer.reset();
        scheduler.shutdownNow();
        executor.shutdownNow();
        super.onDestroy();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Returning false means onRebind is not called for later binds, although the process is
        // killed here anyway.
        stopAndKill();
        return false;
    }
}
