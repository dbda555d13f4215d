package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.documentfile.provider.DocumentFile;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;

import java.util.Locale;

import com.gitlab.dorleria.MjPdfReader.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

/**
 * The settings screen: one fragment shows either the list of settings pages, one page's rows, or
 * (while a search query is set) the rows of every page that match it, each headed by its page.
 */
public final class BackupPresenter extends PreferenceFragmentCompat {
    public static final String ARG_PAGE = "settingsPage";

    public AppPreferences appPreferences;
    /** What the next backup run includes; set by the export dialog before the run starts. */
    public BackupCallback callback;
    public final Lazy viewModelLazy = LazyKt.lazy(new ServiceFactory(this, 6));
    public final Lazy backupManagerLazy = LazyKt.lazy(new ServiceFactory(this, 0));
    /** The search query; blank shows the page (or the page list) instead of search results. */
    public String query = "";
    /** Picks the backup folder (a document tree the app keeps access to). */
    public final ActivityResultLauncher<Uri> folderLauncher =
            registerForActivityResult(new ActivityResultContracts.OpenDocumentTree(), this::onFolderChosen);
    /** Picks a backup file to restore, starting in the folder the backups go to. */
    public final ActivityResultLauncher<String[]> importLauncher =
            registerForActivityResult(new ActivityResultContracts.OpenDocument() {
                @Override
                public Intent createIntent(Context context, String[] input) {
                    DocumentFile folder = SettingsJobsKt.backupFolder(context, appPreferences);
                    Intent intent = super.createIntent(context, input);
                    return folder == null ? intent : intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, folder.getUri());
                }
            }, this::onImportFileChosen);

    public static BackupPresenter newInstance(SettingsPage page) {
        BackupPresenter fragment = new BackupPresenter();
        Bundle arguments = new Bundle();
        arguments.putString(ARG_PAGE, page != null ? page.name() : null);
        fragment.setArguments(arguments);
        return fragment;
    }

    /** The page this fragment shows, or null for the list of pages. */
    public final SettingsPage page() {
        Bundle arguments = getArguments();
        String name = arguments != null ? arguments.getString(ARG_PAGE) : null;
        if (name == null) {
            return null;
        }
        try {
            return SettingsPage.valueOf(name);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.appPreferences = new AppPreferences(context);
    }

    @Override
    public void onResume() {
        super.onResume();
        // An import's result is shown here while the screen is up; one that finished while it was
        // not is kept under "importResultPending" and shown now.
        BackupRestart.listener = (message, failedBackup) -> {
            showImportResult(message);
            return Boolean.TRUE;
        };
        String pending = appPreferences.getString("importResultPending", null);
        if (pending != null) {
            appPreferences.sharedPreferences.edit().remove("importResultPending").apply();
            showImportResult(pending);
        }
    }

    @Override
    public void onPause() {
        BackupRestart.listener = null;
        super.onPause();
    }

    private void showImportResult(String message) {
        if (getContext() == null) {
            return;
        }
        new MaterialAlertDialogBuilder(requireContext())
                .setTitle(R.string.backup_import_title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
        refreshViews();
    }

    private void onFolderChosen(Uri tree) {
        if (tree == null) {
            return;
        }
        requireContext().getContentResolver().takePersistableUriPermission(tree,
                Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        appPreferences.sharedPreferences.edit().putString("backupFolderTreeUri", tree.toString()).apply();
        onSettingsChanged();
    }

    /** Asks before a restore replaces the data; the replace button unlocks after a countdown. */
    private void onImportFileChosen(Uri file) {
        if (file == null) {
            return;
        }
        AlertDialog dialog = new MaterialAlertDialogBuilder(requireContext())
                .setTitle(R.string.backup_import_title)
                .setMessage(R.string.backup_import_confirm_message)
                .setPositiveButton(R.string.backup_import_wipe_action, (d, which) -> SettingsJobsKt.startImport(this, file))
                .setNegativeButton(R.string.cancel, null)
                .create();
        dialog.setOnShowListener(new DialogShowListener2(dialog, this, 0));
        dialog.show();
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        if (getActivity() instanceof com.gitlab.dorleria.MjPdfReader.ui.settings.SettingsActivity) {
            this.query = ((com.gitlab.dorleria.MjPdfReader.ui.settings.SettingsActivity) getActivity()).query;
        }
        setPreferenceScreen(buildScreen());
    }

    /** Builds the rows for the current page and query. */
    public final PreferenceScreen buildScreen() {
        Context context = requireContext();
        PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(context);
        HideDelayOptions options = new HideDelayOptions(this, appPreferences);
        String trimmed = query == null ? "" : query.trim();
        if (!trimmed.isEmpty()) {
            String needle = trimmed.toLowerCase(Locale.getDefault());
            for (SettingsPage page : SettingsPage.values()) {
                String group = getString(page.titleRes);
                for (Function2<Object, Object, Object> row : page.rows) {
                    Preference preference = (Preference) row.invoke(options, group);
                    if (preference != null && matches(preference, needle)) {
                        screen.addPreference(preference);
                    }
                }
            }
            if (screen.getPreferenceCount() == 0) {
                Preference empty = new Preference(context);
                empty.setTitle(getString(com.gitlab.dorleria.MjPdfReader.R.string.settings_search_no_results, trimmed));
                empty.setSelectable(false);
                empty.setIconSpaceReserved(false);
                screen.addPreference(empty);
            }
            return screen;
        }
        SettingsPage current = page();
        if (current == null) {
            for (SettingsPage page : SettingsPage.values()) {
                Preference entry = new Preference(context);
                entry.setTitle(page.titleRes);
                entry.setKey("page_" + page.name());
                entry.setIconSpaceReserved(false);
                entry.setOnPreferenceClickListener(clicked -> {
                    openPage(page);
                    return true;
                });
                screen.addPreference(entry);
            }
            return screen;
        }
        PreferenceCategory category = new PreferenceCategory(context);
        category.setTitle(current.titleRes);
        category.setIconSpaceReserved(false);
        screen.addPreference(category);
        for (Function2<Object, Object, Object> row : current.rows) {
            Preference preference = (Preference) row.invoke(options, null);
            if (preference != null) {
                category.addPreference(preference);
            }
        }
        return screen;
    }

    private static boolean matches(Preference preference, String needle) {
        CharSequence title = preference.getTitle();
        CharSequence summary = preference.getSummary();
        return (title != null && title.toString().toLowerCase(Locale.getDefault()).contains(needle))
                || (summary != null && summary.toString().toLowerCase(Locale.getDefault()).contains(needle));
    }

    /** Shows page in place of this fragment; Back returns here. */
    public final void openPage(SettingsPage page) {
        getParentFragmentManager().beginTransaction()
                .replace(getId(), newInstance(page))
                .addToBackStack(page.name())
                .commit();
    }

    /** The search query changed: rebuilds the rows for it. */
    public final void setQuery(String query) {
        this.query = query;
        refreshViews();
    }

    /** Rebuilds the rows, so summaries show the current settings. */
    public final void refreshViews() {
        if (getContext() != null && !isDetached()) {
            setPreferenceScreen(buildScreen());
        }
    }

    /**
     * A setting that an open reader uses changed: the settings activity reports RESULT_OK, so the
     * reader re-applies its settings when it returns; the rows are rebuilt.
     */
    public final void onSettingsChanged() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.setResult(Activity.RESULT_OK);
        }
        refreshViews();
    }

    public final String formatString(int resId, Object argument) {
        return getString(resId, argument);
    }

    /** An import may start now: none is running. */
    public final boolean canImport() {
        return !BackupImportKt.getImportRunning();
    }

    /** Starts the import of the backup file whose Uri is name, announcing it with titleRes. */
    public final void importBackup(int titleRes, String name) {
        Toast.makeText(requireContext(), titleRes, Toast.LENGTH_SHORT).show();
        SettingsJobsKt.startImport(this, Uri.parse(name));
    }

    /** Runs a suspending block (suspend () -> Any?) in this fragment's lifecycle scope. */
    public final Job launch(Function1<? super kotlin.coroutines.Continuation<Object>, ?> block) {
        return BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> ((Function1) block).invoke(continuation));
    }
}
