/*
 * Multi-role helper with three untyped slots: context, source and extra. What the slots hold
 * depends on the constructor used, and each method casts them to the types it needs, so a method
 * works only on an instance built for its role. The roles here are reading styled attributes,
 * querying and inserting WorkManager tags, measuring and laying out constraint widgets, running
 * report interactions, sending stored reports, back handling, and night mode for a PDF view.
 * Calling a method on an instance built for another role fails at that method's first cast.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatDrawableManager;
import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.core.widgets.ConstraintWidget.DimensionBehaviour;
import androidx.constraintlayout.core.widgets.ConstraintWidgetContainer;
import androidx.constraintlayout.core.widgets.analyzer.BasicMeasure;
import androidx.core.content.res.ResourcesCompat;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.work.impl.WorkDatabase_Impl;
import androidx.work.impl.model.WorkTag;

import com.gitlab.dorleria.MjPdfReader.App;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.acra.ACRA;
import org.acra.ACRAConstants;
import org.acra.config.CoreConfiguration;
import org.acra.file.ReportLocator;
import org.acra.interaction.ReportInteraction;
import org.acra.log.ACRALog;
import org.acra.sender.NullSender;
import org.acra.sender.ReportDistributor;
import org.acra.sender.ReportSender;
import org.acra.sender.ReportSenderFactory;

import com.google.android.material.motion.MaterialBackHandler;
import com.google.android.material.motion.MaterialBackOrchestrator;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class ContextHelper {
    public static ContextHelper INSTANCE;
    /**
     * First slot: a Context, database, back orchestrator or widget list, depending on the
     * constructor; it is read only through casts.
     */
    public Object context;
    /**
     * Second slot: a TypedArray, CoreConfiguration, insertion adapter, Measure object, binding or
     * back handler, depending on the role.
     */
    public Object source;
    /**
     * Third slot: a ReportLocator, interaction list, TypedValue, view or widget container; it
     * stays null in the styled-attribute role until getFont fills it.
     */
    public Object extra; // Nullable


    public ContextHelper() {

    }

    public ContextHelper(MaterialBackHandler tw, View view) {
        super();
        // The library's back-callback orchestrator, which picks the API 34 or 33 delegate itself.
        this.context = new MaterialBackOrchestrator(tw, view);
        this.source = tw;
        this.extra = view;
    }

    /**
     * Reporting role for sendReports: a ReportLocator over the same context goes into extra. A
     * null configuration throws before any field is set.
     */
    public ContextHelper(Context a, CoreConfiguration p) {
        super();
        p.getClass();
        this.context = a;
        this.source = p;
        this.extra = (new ReportLocator(a));
    }

    /**
     * Interaction role for runInteractions: extra receives every ReportInteraction plugin the
     * configuration enables, loaded once here rather than on each call.
     */
    public ContextHelper(final App context, final CoreConfiguration c) {
        super();
        this.context = context;
        this.source = c;
        this.extra = c.getPluginLoader().loadEnabled(c, ReportInteraction.class);
    }

    /**
     * Lets a caller fill all three slots directly, as the database and layout methods expect.
     */
    public ContextHelper(final Object context, final Object source, final Object extra) {
        this.context = context;
        this.source = source;
        this.extra = extra;
    }

    /**
     * Styled-attribute role; extra stays null, so getFont allocates its TypedValue only when first
     * needed.
     */
    public ContextHelper(final Context context2, final TypedArray source) {
        super();
        this.context = context2;
        this.source = source;
    }

    /**
     * Wraps the TypedArray from Context.obtainStyledAttributes; call recycle2 once reading is
     * done, and call no attribute getter after that.
     */
    public static ContextHelper obtainStyledAttributes(int defStyleAttr, int defStyleRes, Context context, AttributeSet set, int[] attrs) {
        return new ContextHelper(context, context.obtainStyledAttributes(set, attrs, defStyleAttr, defStyleRes));
    }

    /*
     * @param nm true for night mode
     * @param flag whether the view is redrawn right away
     */
    public void applyNightMode(final boolean nm, boolean flag) {
        ((ActivityBinding) this.source).pdfView.setNightMode(nm);
        final View pageGrid = ((ActivityBinding) this.source).pdfView;
        // A fixed background color for each mode is set on the same view whose night mode just
        // changed.
        if (!nm) {
            pageGrid.setBackgroundColor(-3223858);
        } else {
            pageGrid.setBackgroundColor(-13487566);
        }
        if (flag) {
            pageGrid.invalidate();
        }
    }

    public ColorStateList getColorStateList(int index) {
        final TypedArray source = (TypedArray) this.source;
        // Resource ids are resolved through AppCompatResources. The code falls back to the
        // TypedArray when the attribute is missing, when it holds a plain color (resource id 0),
        // or when AppCompat returns null.
        if (source.hasValue(index)) {
            final int resourceId = source.getResourceId(index, 0);
            if (resourceId != 0) {
                final ColorStateList o = AppCompatResources.getColorStateList((Context) this.context, resourceId);
                if (o != null) {
                    return o;
                }
            }
        }
        return source.getColorStateList(index);
    }

    public Drawable getDrawable(int index) {
        final TypedArray source = (TypedArray) this.source;
        // Works like getColorStateList, except that a null from AppCompatResources is returned as
        // is rather than falling back to the TypedArray.
        if (source.hasValue(index)) {
            final int resourceId = source.getResourceId(index, 0);
            if (resourceId != 0) {
                return AppCompatResources.getDrawable((Context) this.context, resourceId);
            }
        }
        return source.getDrawable(index);
    }

    public Drawable getCachedDrawable(int index) {
        Drawable result = null;
        // Returns null when the attribute is absent or is not a resource reference; there is no
        // TypedArray fallback here.
        if (((TypedArray) this.source).hasValue(index)) {
            int resourceId = ((TypedArray) this.source).getResourceId(index, 0);
            if (resourceId != 0) {
                AppCompatDrawableManager cache = AppCompatDrawableManager.get();
                Context context2 = (Context) this.context;
                // The drawable manager is a process-wide singleton, so the lookup holds its lock.
                synchronized (cache) {
                    result = cache.getDrawable(context2, resourceId);
                }
            }
        }
        return result;
    }

    public Typeface getFont(final int n, final int n2, final ResourcesCompat.FontCallback callback) {
        Typeface typeface = null;
        // Returns null when the attribute holds no resource id or the context is restricted; n2 is
        // the style passed through to ResourcesCompat.getFont, and callback receives the
        // asynchronous font result.
        final int resourceId = ((TypedArray) this.source).getResourceId(n, 0);
        if (resourceId != 0) {
            // One TypedValue is created on the first call and reused by later calls as scratch
            // space for the resource lookup.
            if ((TypedValue) this.extra == null) {
                this.extra = new TypedValue();
            }

            final Context context2 = (Context) this.context;
            final TypedValue typedValue = (TypedValue) this.extra;
            if (!context2.isRestricted()) {
                typeface = ResourcesCompat.getFont(context2, resourceId, typedValue, n2, callback);
            }
        }
        return typeface;
    }

    public ArrayList getTagsForWorkSpec(String arg) {
        // DISTINCT drops repeated tags; the single placeholder is bound to arg at index 1.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?", 1);
        statement.bindString(1, arg);
        final RoomDatabase db = (WorkDatabase_Impl) this.context;
        // Room throws here if called on the main thread, before any query runs.
        db.assertNotMainThread();

        final Cursor cursor = DBUtil.query(db, statement, false, null);
        try {
            // Sized to the row count; when no rows match, the result is an empty list.
            final ArrayList list = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                list.add(cursor.getString(0));
            }
            return list;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /*
     * @param arg0 id of the work spec
     * @param set names of tags
     */
    public void insertWorkTags(final String arg0, final Set set) {
        // A null id or set throws before anything is inserted; an empty set inserts nothing.
        arg0.getClass();
        set.getClass();
        for (final String tag : (Set<String>) set) {
            final WorkTag workTagEntry = new WorkTag(tag, arg0);
            final RoomDatabase db = (WorkDatabase_Impl) this.context;
            db.assertNotMainThread();
            // Each tag gets its own transaction, so if one insert throws, the tags before it stay
            // committed and the exception ends the loop.
            db.beginTransaction();
            try {
                ((EntityInsertionAdapter<WorkTag>) this.source).insert(workTagEntry);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
    }

    public boolean measure(final int n /* measure strategy */, final BasicMeasure.Measurer helper, final ConstraintWidget widget) {
        // The Measure object in source is shared by every call, so calls must not interleave; each
        // call first overwrites all the inputs it uses.
        final BasicMeasure.Measure params = (BasicMeasure.Measure) this.source;
        final DimensionBehaviour[] behaviors = widget.mListDimensionBehaviors;
        final int[] t = widget.mResolvedMatchConstraintDefault;

        params.horizontalBehavior = behaviors[0];
        params.verticalBehavior = behaviors[1];
        params.horizontalDimension = widget.getWidth();
        params.verticalDimension = widget.getHeight();

        // Reset so that the returned flag reflects only this measurement.
        params.measuredNeedsSolverPass = false;
        params.measureStrategy = n;

        final boolean b = params.horizontalBehavior == DimensionBehaviour.MATCH_CONSTRAINT;
        final boolean b2 = params.verticalBehavior == DimensionBehaviour.MATCH_CONSTRAINT;
        final boolean b3 = b && widget.mDimensionRatio > 0.0f;
        final boolean b4 = b2 && widget.mDimensionRatio > 0.0f;

        // A match-constraint side with a positive dimension ratio and resolved default 4 is
        // measured as FIXED at its current size. For example, a 120-wide widget with t[0] == 4 is
        // passed as a fixed width of 120.
        if (b3 && t[0] == 4) {
            params.horizontalBehavior = DimensionBehaviour.FIXED;
        }
        if (b4 && t[1] == 4) {
            params.verticalBehavior = DimensionBehaviour.FIXED;
        }

        // The measurer's outputs are copied back onto the widget, and measureStrategy then returns
        // to 0 so the shared object does not carry it into the next call.
        helper.measure(widget, params);
        widget.setWidth(params.measuredWidth);
        widget.setHeight(params.measuredHeight);
        widget.setHasBaseline(params.measuredHasBaseline);
        widget.setBaselineDistance(params.measuredBaseline);
        params.measureStrategy = 0;

        return params.measuredNeedsSolverPass;
    }

    /*
     * Runs every report interaction in parallel; the result is true only if all of them returned true.
     */
    public boolean runInteractions(final File file) {
        file.getClass();

        // Each call creates a new cached thread pool and submits one task per interaction, so
        // every task starts before any result is awaited.
        final ExecutorService executor = Executors.newCachedThreadPool();
        final List interactions = (List) this.extra;
        ArrayList reportInteractions = new ArrayList(CollectionsKt.collectionSizeOrDefault((Iterable) interactions, 10));
        final Iterator iterator = interactions.iterator();
        boolean boolean1;

        while (true) {
            final boolean hasNext = iterator.hasNext();
            // This only resets boolean1 to true; the results are combined in the second loop.
            boolean1 = true;
            if (!hasNext) {
                break;
            }
            final ReportInteraction relation2 = (ReportInteraction) iterator.next();
            final Future submit = executor.submit(
                () -> relation2.performInteraction((Context) this.context, (CoreConfiguration) this.source, file));

            reportInteractions.add(submit);
        }

        for (final Object pending : reportInteractions) {

            final Future future = (Future) pending;
            do {
                try {
                    // Results are combined with a non-short-circuit &, so true then false gives
                    // false; an interrupted get is retried while the future is unfinished.
                    boolean1 = (((Boolean) future.get()).booleanValue() & boolean1);
                }
                catch (InterruptedException ignored) {}
                catch (ExecutionException ex) {
                    ACRALog log = ACRA.log;
                    // An interaction that threw is logged and skipped, leaving the result
                    // unchanged, so true plus a throwing interaction gives true; an empty
                    // interaction list also gives true.
                    Log.w("a", "Report interaction threw exception, will be ignored.", (Throwable) ex);
                    break;
                }
            }
            while (!future.isDone());
        }

        return boolean1;
    }

    /**
     * Returns the TypedArray to the system; the attribute getters must not be used on this
     * instance afterwards.
     */
    public void recycle2() {
        ((TypedArray) this.source).recycle();
    }

    public void sendReports(final boolean foreground, final Bundle bundle) {
        final Context c = (Context) this.context;
        final CoreConfiguration config = (CoreConfiguration) this.source;
        final ACRALog log = ACRA.log;

        try {
            config.getClass();
            // Senders are created on each call from every enabled ReportSenderFactory plugin.
            final List reportSenders = config.getPluginLoader().loadEnabled(config, ReportSenderFactory.class);
            final ArrayList factories = new ArrayList(CollectionsKt.collectionSizeOrDefault((Iterable) reportSenders, 10));

            for (final Object next : reportSenders) {
                final ReportSenderFactory factory = (ReportSenderFactory) next;
                final ReportSender create = factory.create(c, config);
                final ACRALog log2 = ACRA.log;
                factories.add((Object) create);
            }

            final ArrayList filteredSenders = new ArrayList();

            for (Object senderwatch : factories) {
                senderwatch.getClass();
                // Only senders whose foreground requirement equals the foreground argument are
                // kept.
                if (foreground == ((ReportSender) senderwatch).requiresForeground()) {
                    filteredSenders.add(senderwatch);
                }
            }

            final ArrayList senders = new ArrayList(filteredSenders);

            // When no sender matches, a NullSender is added so distribution still runs over the
            // approved reports.
            if (senders.isEmpty()) {
                final ACRALog loger = ACRA.log;
                senders.add(new NullSender());
            }

            final ReportLocator whitelist = (ReportLocator) this.extra;
            final File[] listApprovedFiles = whitelist.getApprovedReports();
            final ReportDistributor pageRenderQueue =
                        new ReportDistributor(c, config, senders, bundle);

            int count = 0;
            boolean send = false;
            // Reports are walked in the order getApprovedReports returns them; when
            // onlySendSilentReports is set, only names containing the silent suffix are processed.
            for (File file : listApprovedFiles) {
                final String name = file.getName();
                name.getClass();
                boolean matching = StringsKt.contains(name, ACRAConstants.SILENT_SUFFIX, false);
                boolean notSilent = !matching;

                if (bundle.getBoolean("onlySendSilentReports") && !matching) {
                    continue;
                }

                // send records that a non-silent report was reached, even one the cap then stops.
                // For example, seven non-silent reports that all distribute give count 5 and send
                // true.
                send |= notSilent;
                // at most five reports are sent per run
                if (count >= 5) {
                    break;
                }
                // Only successful distributions count toward the cap, so a failed file does not
                // use up one of the five.
                if (pageRenderQueue.distribute(file)) {
                    count += 1;
                }
            }
            String s;
            // if a report was sent
            if (count > 0) {
                s = config.getReportSendSuccessToast();
            }
            else {
                s = config.getReportSendFailureToast();
            }
            // The toast is skipped when only silent reports were reached or the chosen message is
            // null or empty; otherwise it goes through a Handler on the main looper.
            if (send && s != null && s.length() != 0) {
                final Handler handler = new Handler(Looper.getMainLooper());
                final TaskRunnable cache = new TaskRunnable(12, this, s);
                final ACRALog LOG = ACRA.log;
                final boolean posted = handler.post(cache);
            }
        }
        catch (Exception ex) {
            final ACRALog LOG2 = ACRA.log;
            // Any exception during the pass is logged here instead of propagating, so the caller
            // never sees the failure.
            Log.e("a", "", (Throwable) ex);
        }

        final ACRALog log3 = ACRA.log;
    }

    /*
     * Collects the children that match constraints in either direction.
     */
    public void collectChildren(final ConstraintWidgetContainer container) {
        // The list in context is cleared first, so after the loop it holds only this container's
        // matching children.
        final ArrayList list = (ArrayList) this.context;
        list.clear();
        final int size = container.mChildren.size();
        for (int i = 0; i < size; ++i) {
            final ConstraintWidget constraintWidget = (ConstraintWidget) container.mChildren.get(i);
            final DimensionBehaviour[] behaviors = constraintWidget.mListDimensionBehaviors;
            if (behaviors[0] == DimensionBehaviour.MATCH_CONSTRAINT || behaviors[1] == DimensionBehaviour.MATCH_CONSTRAINT) {
                list.add(constraintWidget);
            }
        }

        // The dependency graph is invalidated after the collection pass.
        container.mDependencyGraph.invalidateGraph();
    }

    public void layoutWidget(final ConstraintWidgetContainer layoutContainer, final int n, final int n2, final int n3) {
        layoutContainer.getClass();
        final int minWidth = layoutContainer.getMinWidth();
        final int minHeight = layoutContainer.getMinHeight();
        // The minimums are zeroed while n2 and n3 are applied, so a stored minimum cannot enlarge
        // the new size; they are then restored, with negative values clamped to 0.
        layoutContainer.setMinWidth(0);
        layoutContainer.setMinHeight(0);
        layoutContainer.setWidth(n2);
        layoutContainer.setHeight(n3);
        if (minWidth < 0) {
            layoutContainer.setMinWidth(0);
        }
        else {
            layoutContainer.setMinWidth(minWidth);
        }
        if (minHeight < 0) {
            layoutContainer.setMinHeight(0);
        }
        else {
            layoutContainer.setMinHeight(minHeight);
        }

        // Layout runs on the container held in extra, with optimization level n; that container
        // need not be layoutContainer, which this method only resizes.
        final ConstraintWidgetContainer layoutContainer2 = (ConstraintWidgetContainer) this.extra;
        layoutContainer2.setOptimizationLevel(n);

        layoutContainer2.layout();
    }
}
