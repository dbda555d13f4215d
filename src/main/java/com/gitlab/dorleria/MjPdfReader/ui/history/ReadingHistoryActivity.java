/*
 * Shows the stored reading records newest first and lets the user reopen or remove them. reload()
 * takes the repository from the view model and reads all records on a single background thread. It
 * sorts them by lastOpened descending and posts the list to the main thread, where show() fills
 * HistoryAdapter and toggles the empty text. onResume calls reload(), so the list refreshes each
 * time the screen comes back. Deletion runs on the same one-thread executor, so a delete and the
 * reload it triggers run in the order they were submitted.
 */
package com.gitlab.dorleria.MjPdfReader.ui.history;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gitlab.dorleria.MjPdfReader.R;
import com.gitlab.dorleria.MjPdfReader.ui.reader.MainActivity;
import com.google.android.material.materialswitch.MaterialSwitch;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import unnamed.AppPreferences;
import unnamed.BackupRecord;
import unnamed.CacheDatabase;
import unnamed.CacheDeleteTask;
import unnamed.CallbackDispatcher;
import unnamed.HistoryDates;
import unnamed.ReadingHistoryProvider;
import unnamed.ReadingHistoryViewModel;

/**
 * The reading history: the PDFs the reader has records of, most recently opened first. A switch
 * turns the history on and off (preference "historyEnabled"); a row opens its PDF, and its delete
 * button removes the record after a confirmation.
 */
public final class ReadingHistoryActivity extends AppCompatActivity {
    /** Read by the lazy factories before they run; they need nothing from it. */
    public static int initMarker;

    /**
     * Both lazies come from the same provider class, told apart by the index 0 or 1. Each value is
     * created on its first getValue().
     */
    public final Lazy<CacheDatabase> cacheDatabase = LazyKt.lazy((Function0) new ReadingHistoryProvider(this, 0));
    public final Lazy<ReadingHistoryViewModel> viewModel = LazyKt.lazy((Function0) new ReadingHistoryProvider(this, 1));

    /**
     * One worker thread, so reads and deletes never overlap and each runs after the tasks queued
     * before it.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Results are posted back to the UI thread, because the views and adapter may only be touched
     * there.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private HistoryAdapter adapter;
    private TextView emptyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reading_history);
        setTitle(R.string.reading_history);

        SharedPreferences preferences = new AppPreferences(this).sharedPreferences;
        MaterialSwitch enabledSwitch = findViewById(R.id.readingHistoryEnabledSwitch);
        // The switch is on when the preference was never written. Each change is stored at once
        // with apply(), which writes asynchronously.
        enabledSwitch.setChecked(preferences.getBoolean("historyEnabled", true));
        enabledSwitch.setOnCheckedChangeListener((button, checked) -> preferences.edit().putBoolean("historyEnabled", checked).apply());

        emptyText = findViewById(R.id.readingHistoryEmptyText);
        RecyclerView recyclerView = findViewById(R.id.readingHistoryRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The delete button asks first: CallbackDispatcher kind 25 shows the confirmation.
        Function1 onDelete = new CallbackDispatcher(1, this, ReadingHistoryActivity.class, "confirmDelete", "confirmDelete(Lunnamed/BackupRecord;)V", 0, 0, 25);
        adapter = new HistoryAdapter(this, onDelete);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here picks up records changed while another screen was in front, and also
        // covers the first start, since onResume follows onCreate.
        reload();
    }

    @Override
    protected void onDestroy() {
        // After shutdown, a running task finishes but execute() throws RejectedExecutionException.
        // That is why deleteRecord's posted step checks isShutdown() before calling reload(), and
        // show() drops results through isDestroyed().
        executor.shutdown();
        super.onDestroy();
    }

    /** Reads the records off the main thread and shows them, most recently opened first. */
    public void reload() {
        CacheDatabase repository = viewModel.getValue().repository;
        executor.execute(() -> {
            // Copied into an ArrayList so the sort below has a list it can reorder.
            List<BackupRecord> records = new ArrayList<>(repository.allRecordsBlocking());
            // Comparing b to a sorts descending: a record opened later comes before one opened
            // earlier.
            Collections.sort(records, (a, b) -> b.lastOpened.compareTo(a.lastOpened));
            mainHandler.post(() -> show(records));
        });
    }

    private void show(List<BackupRecord> records) {
        // The post can arrive after the activity is gone. Returning here keeps the adapter and
        // views from being touched after destruction.
        if (isDestroyed()) {
            return;
        }
        adapter.setRecords(records);
        emptyText.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** Removes a record from the history (confirmed by the user), then shows the list again. */
    public void deleteRecord(BackupRecord record) {
        CacheDatabase repository = viewModel.getValue().repository;
        executor.execute(() -> {
            // The record is removed by its hash, passed as a one-item list. The reload below is
            // queued only after invoke() returns on the worker.
            new CacheDeleteTask(repository, Collections.singletonList(record.hash), 1).invoke();
            mainHandler.post(() -> {
                if (!executor.isShutdown()) {
                    reload();
                }
            });
        });
    }

    /** Opens a record's PDF in the reader. */
    public void open(BackupRecord record) {
        Intent intent = MainActivity.readerIntent(this, record.uri);
        startActivity(intent);
    }

    /** The name a record shows: its document title, else its file name, else "Unknown Name". */
    public static String displayName(BackupRecord record) {
        // A title made only of whitespace counts as missing. With documentTitle "  " and fileName
        // "a.pdf", the name is a.pdf; with both null or blank, it is "Unknown Name".
        String name = record.documentTitle;
        if (name == null || StringsKt.isBlank(name)) {
            name = record.fileName;
        }
        return name == null || StringsKt.isBlank(name) ? "Unknown Name" : name;
    }

    /**
     * Starts with an empty list and shows whatever setRecords last received.
     */
    private static final class HistoryAdapter extends RecyclerView.Adapter<HistoryHolder> {
        private final ReadingHistoryActivity activity;
        private final Function1 onDelete;
        private List<BackupRecord> records = Collections.emptyList();

        HistoryAdapter(ReadingHistoryActivity activity, Function1 onDelete) {
            this.activity = activity;
            this.onDelete = onDelete;
        }

        void setRecords(List<BackupRecord> records) {
            this.records = records;
            // The whole list is replaced after each reload, so every row is rebound.
            notifyDataSetChanged();
        }

        @Override
        public HistoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new HistoryHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reading_history, parent, false));
        }

        @Override
        public void onBindViewHolder(HistoryHolder holder, int position) {
            BackupRecord record = records.get(position);
            holder.title.setText(displayName(record));
            holder.date.setText(HistoryDates.describe(activity, record.lastOpened));
            holder.itemView.setOnClickListener(v -> activity.open(record));
            // Each bind gives the listener the record now shown, so a recycled holder deletes the
            // record it displays, not an earlier one.
            holder.deleteButton.setOnClickListener(v -> onDelete.invoke(record));
        }

        @Override
        public int getItemCount() {
            return records.size();
        }
    }

    private static final class HistoryHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView date;
        final Button deleteButton;

        HistoryHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.readingHistoryTitle);
            date = itemView.findViewById(R.id.readingHistoryDate);
            deleteButton = itemView.findViewById(R.id.readingHistoryDeleteButton);
        }
    }
}
