/*
 * Implements a two-argument callback whose behaviour is fixed at construction by an integer kind.
 * Kinds 0 to 5 are fold steps over coroutine context elements. They join the elements' text, merge
 * an element in while keeping any continuation interceptor at the outer end, hand a flag back
 * unchanged, add an element, or count. Every other kind treats the first argument as the settings
 * screen's HideDelayOptions and the second as a group string, and builds one settings row from
 * string resources and stored preferences. The row's text passes through
 * HideDelayOptions.summaryFor or a HideDelayOptions helper together with that group.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.text.format.Formatter;

import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;

import com.gitlab.dorleria.MjPdfReader.R;

import java.io.File;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.CombinedContext;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

// Two-argument callbacks selected by kind: context folding (0-5) and settings rows (6 and up).
public final class PreferenceFactory implements Function2 {
	/**
	 * Selects the branch that apply runs; any value outside 0 to 28, negatives included, reaches
	 * the default full-screen buttons row.
	 */
	public final int kind;

	public PreferenceFactory(int kind) {
		this.kind = kind;
	}

	@Override
	public final Object invoke(Object obj, Object other) {
		// Delegates straight to apply, so both entry points give the same result for the same
		// kind.
		return apply(obj, other);
	}

	public final Object apply(Object obj, Object other) {
		// Fallback translation mode, used when a stored mode string comes back null.
		String appsTranslationMode = "apps";

		switch (kind) {
			case 0:
				String acc = (String) obj;
				CoroutineContext.Element element = (CoroutineContext.Element) other;
				// Folds elements into one comma-separated string: the first element is written
				// alone and each later one is appended after ", ", so elements A then B give "A,
				// B".
				return acc.length() == 0
						? (Object) element.toString()
						: (Object) (acc + ", " + element);

			case 1:
				CoroutineContext existingKey = (CoroutineContext) obj;
				CoroutineContext.Element elem = (CoroutineContext.Element) other;
				// Removing the new element's key first means an element already stored under that
				// key is replaced, not duplicated.
				CoroutineContext leftRemoved = existingKey.minusKey(elem.getKey());
				// If nothing else remains, the new element alone is the result.
				if (leftRemoved == EmptyCoroutineContext.INSTANCE) return elem;
				// An interceptor in the remaining context is pulled out so that it ends up as the
				// outermost, right-hand part of the combined context.
				ContinuationInterceptor median = (ContinuationInterceptor) leftRemoved.get(ContinuationInterceptor.Key);
				if (median == null) {
					return new CombinedContext(leftRemoved, elem);
				} else {
					CoroutineContext minusMedian = leftRemoved.minusKey(ContinuationInterceptor.Key);
					if (minusMedian == EmptyCoroutineContext.INSTANCE) {
						// Only the interceptor was left, so the result pairs the new element with
						// the interceptor after it.
						return new CombinedContext(elem, median);
					} else {
						// Other elements go on the left, then the new element, then the
						// interceptor; e.g. {A, interceptor} plus B gives ((A, B), interceptor).
						return new CombinedContext(new CombinedContext(minusMedian, elem), median);
					}
				}

			case 2:
				Boolean p = (Boolean) obj;
				CoroutineContext.Element query = (CoroutineContext.Element) other;
				return p;

			case 3:
				// Adds the element through CoroutineContext.plus; kind 4 does exactly the same.
				return ((CoroutineContext) obj).plus((CoroutineContext.Element) other);

			case 4:
				return ((CoroutineContext) obj).plus((CoroutineContext.Element) other);

			case 5:
				int sum = (int) obj;
				CoroutineContext.Element ignored = (CoroutineContext.Element) other;
				// Counts elements: each call returns the accumulator plus one, so a fold from 0
				// over three elements gives 3.
				return sum + 1;

			case 6:
				HideDelayOptions options6 = (HideDelayOptions) obj;
				String group6 = (String) other;
				Preference pref6 = new Preference(options6.host.getContext(), null);
				pref6.setTitle(options6.getString(R.string.highlight_colors));
				pref6.setKey("highlightColors");
				pref6.setSummary(HideDelayOptions.summaryFor(group6, options6.getString(R.string.highlight_colors_summary)));
				pref6.setIconSpaceReserved(false);
				// The click action gets both the row and the options, with selector 0; kind 26 and
				// the default row use the same action type with 2 and 3.
				pref6.setOnPreferenceClickListener(new PreferenceClickAction(pref6, options6, 0));
				return pref6;

			case 7:
				HideDelayOptions options7 = (HideDelayOptions) obj;
				String group7 = (String) other;
				BackupPresenter host7 = options7.host;
				Preference pref7 = new Preference(host7.getContext(), null);
				pref7.setTitle(options7.getString(R.string.backup_import_title));
				pref7.setKey("backupImport");
				pref7.setSummary(HideDelayOptions.summaryFor(group7, options7.getString(R.string.backup_import_summary)));
				pref7.setIconSpaceReserved(false);
				// Import goes through the host's fragment action with selector 5; the snapshot
				// restore row uses selector 4.
				pref7.setOnPreferenceClickListener(new FragmentClickAction(host7, 5));
				return pref7;

			case 8:
				HideDelayOptions options8 = (HideDelayOptions) obj;
				String group8 = (String) other;
				BackupPresenter bp = options8.host;
				// Only the first file of the snapshot list is read; with no snapshot in the backup
				// directory, first is null and msg stays null.
				File first = (File) CollectionsKt.firstOrNull(BackupFiles.findSnapshots(BackupFiles.backupDirectory(bp.getContext())));
				String msg = null;
				if (first != null) {
					// The file's modification time is shown in the device's time zone, using the
					// locale's short date-time format.
					String day = Instant.ofEpochMilli(first.lastModified()).atZone(ZoneId.systemDefault()).format(DateTimeFormatter.ofLocalizedDateTime(FormatStyle.SHORT));
					msg = bp.getString(R.string.backup_restore_snapshot_summary, day);
				}
				Preference pref8 = new Preference(bp.getContext(), null);
				pref8.setTitle(options8.getString(R.string.backup_restore_snapshot_title));
				pref8.setKey("backupRestoreSnapshot");
				pref8.setSummary(HideDelayOptions.summaryFor(group8, msg));
				boolean snapshotAvailable = true;
				// The row is hidden when no snapshot exists.
				if (first == null) {
					snapshotAvailable = false;
				}
				// Visibility change; an attached adapter is asked to resync its rows.
				pref8.setVisible(snapshotAvailable);
				pref8.setIconSpaceReserved(false);
				pref8.setOnPreferenceClickListener(new FragmentClickAction(bp, 4));
				return pref8;

			case 9:
				HideDelayOptions options9 = (HideDelayOptions) obj;
				String group9 = (String) other;
				BackupPresenter host9 = options9.host;
				// Each pair maps a stored mode id to its label resource; the same list goes to the
				// picker, so the summary and the picker share one set of choices.
				Pair appsEntry = new Pair("apps", Integer.valueOf(R.string.translation_mode_installed_apps));
				Pair webEntry = new Pair("web", Integer.valueOf(R.string.translation_mode_web_translator));
				Iterable modes = CollectionsKt.listOf(new Pair[]{appsEntry, webEntry});
				String rawMode = options9.settings.getString("translationMode", "apps");
				if (rawMode == null) rawMode = appsTranslationMode;
				// Linear search for the pair whose id equals the stored mode; next stays null when
				// none matches.
				Iterator iterator = modes.iterator();
				Object next;
				while (true) {
					if (!iterator.hasNext()) {
						next = null;
						break;
					}
					next = iterator.next();
					Pair current = (Pair) next;
					if (Intrinsics.areEqual(current.getFirst(), rawMode)) break;
				}
				Pair currentEntry = (Pair) next;
				// An unknown stored mode, e.g. "x", matches no pair and shows the installed-apps
				// label.
				int summaryRes = currentEntry != null ? ((Number) currentEntry.getSecond()).intValue() : R.string.translation_mode_installed_apps;
				Preference pref9 = new Preference(host9.getContext(), null);
				pref9.setTitle(options9.getString(R.string.translate_with_title));
				pref9.setKey("translationMode");
				pref9.setSummary(HideDelayOptions.summaryFor(group9, options9.getString(summaryRes)));
				pref9.setIconSpaceReserved(false);
				pref9.setOnPreferenceClickListener(new TranslationModePicker(options9, modes, host9));
				return pref9;

			case 10:
				HideDelayOptions options10 = (HideDelayOptions) obj;
				String group10 = (String) other;
				AppPreferences prefs = options10.settings;
				BackupPresenter host10 = options10.host;
				List engines = TranslationEngine.entries;
				EngineLookup lookup = TranslationEngine.Companion;
				String engineId = prefs.getString("translationEngine", "google");
				// The stored engine id, defaulting to "google", is resolved through the companion
				// lookup.
				TranslationEngine engine = lookup.forId(engineId != null ? engineId : "google");
				StringBuilder summary = new StringBuilder();
				// Engines flagged unstable have their title wrapped in the unstable-engine string.
				String display = engine.unstable ? host10.getString(R.string.translation_engine_unstable, options10.getString(engine.titleRes)) : options10.getString(engine.titleRes);
				summary.append(display);
				if (engine == TranslationEngine.CUSTOM) {
					String custom = prefs.getString("translationCustomUrl", "");
					if (custom == null) custom = "";
					// For the custom engine only, the host of the stored URL is appended in
					// parentheses, giving "Title (host)"; an empty URL or one without a host adds
					// nothing.
					String customHost = Uri.parse(custom).getHost();
					if (customHost != null && !StringsKt.isBlank(customHost)) {
						summary.append(" (").append(customHost).append(")");
					}
				}
				String rendered = summary.toString();
				Preference pref10 = new Preference(host10.getContext(), null);
				pref10.setTitle(options10.getString(R.string.translation_engine_title));
				pref10.setKey("translationEngine");
				pref10.setSummary(HideDelayOptions.summaryFor(group10, rendered));
				String mode10 = prefs.getString("translationMode", "apps");
				// Enabled only while the translation mode is "web"; the target-language row
				// applies the same test.
				pref10.setEnabled((mode10 != null ? mode10 : appsTranslationMode).equals("web"));
				pref10.setIconSpaceReserved(false);
				pref10.setOnPreferenceClickListener(new OptionPickerAction(options10, engines, host10, 2));
				return pref10;

			case 11:
				HideDelayOptions options11 = (HideDelayOptions) obj;
				String group11 = (String) other;
				AppPreferences prefs11 = options11.settings;
				BackupPresenter host11 = options11.host;
				// Languages are sorted by display name before being handed to the picker.
				List languages = CollectionsKt.sortedWith(LanguageRegistry.languages, LanguageRegistry.byDisplayName);
				String stored = prefs11.getString("translationTargetLanguage", "");
				if (stored == null) stored = "";
				// The default label names the device's current language; the picker receives it
				// too.
				String def = host11.getString(R.string.translation_device_language, LanguageRegistry.displayName(LanguageRegistry.currentLocale()));
				// A blank stored code means follow the device, so the default label is shown;
				// otherwise the stored code's display name is shown.
				String value = StringsKt.isBlank(stored) ? def : LanguageRegistry.displayName(stored);
				Preference pref11 = new Preference(host11.getContext(), null);
				pref11.setTitle(options11.getString(R.string.translation_target_language_title));
				pref11.setKey("translationTargetLanguage");
				pref11.setSummary(HideDelayOptions.summaryFor(group11, value));
				String mode11 = prefs11.getString("translationMode", "apps");
				pref11.setEnabled((mode11 != null ? mode11 : appsTranslationMode).equals("web"));
				pref11.setIconSpaceReserved(false);
				pref11.setOnPreferenceClickListener(new LanguagePicker(options11, def, languages, host11));
				return pref11;

			case 12:
				HideDelayOptions options12 = (HideDelayOptions) obj;
				String group12 = (String) other;
				BackupPresenter bp12 = options12.host;
				// With the dictionary file present, its real length is formatted into the
				// installed summary; otherwise a fixed byte count is formatted into the
				// not-installed summary.
				String status = DictionaryFiles.dictionaryFile(bp12.getContext()).exists()
						? bp12.getString(R.string.dictionary_summary_installed, Formatter.formatShortFileSize(bp12.getContext(), DictionaryFiles.dictionaryFile(bp12.getContext()).length()))
						: bp12.getString(R.string.dictionary_summary_not_installed, Formatter.formatShortFileSize(bp12.getContext(), 7398851L));
				Preference pref12 = new Preference(bp12.getContext(), null);
				pref12.setTitle(options12.getString(R.string.dictionary_title));
				pref12.setKey("offlineDictionary");
				pref12.setSummary(HideDelayOptions.summaryFor(group12, status));
				pref12.setIconSpaceReserved(false);
				pref12.setOnPreferenceClickListener(new IndexedAction(3, pref12, bp12));
				return pref12;

			case 13:
				HideDelayOptions options13 = (HideDelayOptions) obj;
				String group13 = (String) other;
				Preference pref13 = new SwitchPreferenceCompat(options13.host.getContext(), null);
				pref13.setTitle(options13.getString(R.string.dictionary_define_words_title));
				pref13.setKey("dictionaryDefineWords");
				// Defaults to on; SwitchPreferenceCompat stores its own value under its key, so no
				// click listener is attached.
				pref13.setDefaultValue(Boolean.TRUE);
				pref13.setSummary(HideDelayOptions.summaryFor(group13, options13.getString(R.string.dictionary_define_words_summary)));
				Context context13 = pref13.getContext();
				// The switch can be used only once the dictionary file exists.
				pref13.setEnabled(DictionaryFiles.dictionaryFile(context13).exists());
				pref13.setIconSpaceReserved(false);
				return pref13;

			case 14:
				HideDelayOptions options14 = (HideDelayOptions) obj;
				String group14 = (String) other;
				BackupPresenter host14 = options14.host;
				Preference pref14 = new Preference(host14.getContext(), null);
				pref14.setTitle(options14.getString(R.string.reading_mode_title));
				pref14.setKey("readingMode");
				// The summary puts the current mode's title and description on two lines.
				ReadingModeOption current14 = CursorUtil.readingModeFor(options14.settings);
				pref14.setSummary(HideDelayOptions.summaryFor(group14, options14.getString(current14.titleRes) + "\n" + options14.getString(current14.descriptionRes)));
				pref14.setIconSpaceReserved(false);
				pref14.setOnPreferenceClickListener(new OptionPickerAction(options14, ReadingModeOption.entries, host14, 0));
				return pref14;

			case 15:
				HideDelayOptions options15 = (HideDelayOptions) obj;
				String group15 = (String) other;
				AppPreferences prefs15 = options15.settings;
				BackupPresenter host15 = options15.host;
				Preference pref15 = new Preference(host15.getContext(), null);
				pref15.setTitle(options15.getString(R.string.tap_to_turn_title));
				pref15.setKey("tapToTurnPages");
				pref15.setSummary(HideDelayOptions.summaryFor(group15, options15.getString(prefs15.getTapToTurnMode().titleRes)));
				// Enabled only while single-page mode is on, which defaults to off.
				pref15.setEnabled(prefs15.getBoolean("singlePageMode", false));
				pref15.setIconSpaceReserved(false);
				pref15.setOnPreferenceClickListener(new OptionPickerAction(options15, TapToTurnMode.entries, host15, 3));
				return pref15;

			case 16:
				HideDelayOptions options16 = (HideDelayOptions) obj;
				String group16 = (String) other;
				BackupPresenter host16 = options16.host;
				Preference pref16 = new Preference(host16.getContext(), null);
				pref16.setTitle(options16.getString(R.string.page_fit_title));
				pref16.setKey("pageFitPolicy");
				pref16.setSummary(HideDelayOptions.summaryFor(group16, options16.getString(options16.settings.getPageFitPolicy().titleRes)));
				pref16.setIconSpaceReserved(false);
				pref16.setOnPreferenceClickListener(new OptionPickerAction(options16, PageFitPolicy.entries, host16, 4));
				return pref16;

			case 17:
				HideDelayOptions options17 = (HideDelayOptions) obj;
				String group17 = (String) other;
				BackupPresenter host17 = options17.host;
				Preference pref17 = new Preference(host17.getContext(), null);
				pref17.setTitle(options17.getString(R.string.home_progress_style_title));
				pref17.setKey("homeProgressStyle");
				ProgressStyle style = options17.settings.getHomeProgressStyle();
				String summary17;
				// Only the first two ordinals have labels. Any other style reports an unexpected
				// branch.
				switch (style.ordinal()) {
					case 0:
						summary17 = options17.getString(R.string.home_progress_style_ring);
						break;
					case 1:
						summary17 = options17.getString(R.string.home_progress_style_bar);
						break;
					default:
						throw new NoWhenBranchMatchedException();
				}
				pref17.setSummary(HideDelayOptions.summaryFor(group17, summary17));
				pref17.setIconSpaceReserved(false);
				pref17.setOnPreferenceClickListener(new OptionPickerAction(options17, ProgressStyle.entries, host17, 6));
				return pref17;

			case 18:
				HideDelayOptions options18 = (HideDelayOptions) obj;
				String group18 = (String) other;
				List<Integer> delays = options18.delays;
				BackupPresenter host18 = options18.host;
				// One label per configured delay, in the same order, so list positions line up
				// with the delays.
				ArrayList<String> labels = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(delays, 10));
				Iterator<Integer> it = delays.iterator();
				while (it.hasNext()) {
					int delayMs = ((Number) it.next()).intValue();
					Resources resources = host18.getContext().getResources();
					// Milliseconds are truncated to whole seconds for the plural label, e.g. 3000
					// gives 3 and 1500 gives 1.
					int seconds = delayMs / 1000;
					labels.add(resources.getQuantityString(R.plurals.hide_delay_seconds, seconds, Integer.valueOf(seconds)));
				}
				int current18 = options18.settings.getInt(3000, "hideDelay");
				Preference pref18 = new Preference(host18.getContext(), null);
				pref18.setTitle(options18.getString(R.string.hide_delay_title));
				pref18.setKey("hideDelay");
				// A stored delay missing from the list gives indexOf -1, so getOrNull yields null
				// and the summary text is null.
				pref18.setSummary(HideDelayOptions.summaryFor(group18, (String) CollectionsKt.getOrNull(labels, delays.indexOf(current18))));
				pref18.setIconSpaceReserved(false);
				pref18.setOnPreferenceClickListener(new HideDelayPreferenceListener(options18, labels, current18, host18));
				return pref18;

			case 19:
				HideDelayOptions options19 = (HideDelayOptions) obj;
				String group19 = (String) other;
				BackupPresenter host19 = options19.host;
				Preference pref19 = new Preference(host19.getContext(), null);
				pref19.setTitle(options19.getString(R.string.keep_shared_copies_title));
				pref19.setKey("sharedCopyMode");
				StoragePolicy mode = options19.settings.getSharedCopyMode();
				pref19.setSummary(HideDelayOptions.summaryFor(group19, options19.getString(mode.titleRes) + "\n" + options19.getString(mode.descriptionRes)));
				pref19.setIconSpaceReserved(false);
				pref19.setOnPreferenceClickListener(new OptionPickerAction(options19, StoragePolicy.entries, host19, 5));
				return pref19;

			case 20:
				HideDelayOptions options20 = (HideDelayOptions) obj;
				String group20 = (String) other;
				Preference pref20 = new Preference(options20.host.getContext(), null);
				pref20.setTitle(options20.getString(R.string.reading_history));
				pref20.setKey("readingHistory");
				pref20.setSummary(HideDelayOptions.summaryFor(group20, options20.getString(R.string.reading_history_row_summary)));
				pref20.setIconSpaceReserved(false);
				pref20.setOnPreferenceClickListener(new SimpleAction(11, pref20));
				return pref20;

			case 21:
				HideDelayOptions options21 = (HideDelayOptions) obj;
				String group21 = (String) other;
				// Each clear action goes through the shared actionRow helper with its own
				// dispatcher code and key; kinds 22 to 24 follow the same pattern.
				return options21.actionRow(R.string.clear_reading_history_title, R.string.clear_reading_history_summary,
						new ActionDispatcher(15), "clearReadingHistory", group21);

			case 22:
				HideDelayOptions options22 = (HideDelayOptions) obj;
				String group22 = (String) other;
				return options22.actionRow(R.string.clear_saved_passwords_title, R.string.clear_saved_passwords_summary,
						new ActionDispatcher(18), "clearSavedPasswords", group22);

			case 23:
				HideDelayOptions options23 = (HideDelayOptions) obj;
				String group23 = (String) other;
				return options23.actionRow(R.string.clear_bookmarks_title, R.string.clear_bookmarks_summary,
						new ActionDispatcher(17), "clearBookmarks", group23);

			case 24:
				HideDelayOptions options24 = (HideDelayOptions) obj;
				String group24 = (String) other;
				return options24.actionRow(R.string.clear_annotation_journals_title, R.string.clear_annotation_journals_summary,
						new ActionDispatcher(16), "clearAnnotationJournals", group24);

			case 25:
				HideDelayOptions options25 = (HideDelayOptions) obj;
				String group25 = (String) other;
				Context ctx25 = options25.host.getContext();
				// The summaryFor result is used as the seek row's text, falling back to the plain
				// dark-theme label when it is null; kind 27 does the same for the app theme.
				String d = HideDelayOptions.summaryFor(group25, options25.getString(R.string.dark_theme_for_pdf));
				return new SeekRow(ctx25, d != null ? d : options25.getString(R.string.dark_theme_for_pdf),
						options25.settings.getPdfDarkTheme(), new ThemeToggleAction(options25, 0));

			case 26:
				HideDelayOptions options26 = (HideDelayOptions) obj;
				String group26 = (String) other;
				Preference pref26 = new Preference(options26.host.getContext(), null);
				pref26.setTitle(options26.getString(R.string.shortcut_bar_buttons));
				pref26.setKey("shortcutBarActions");
				pref26.setSummary(HideDelayOptions.summaryFor(group26, options26.getString(R.string.shortcut_bar_buttons_summary)));
				pref26.setIconSpaceReserved(false);
				pref26.setOnPreferenceClickListener(new PreferenceClickAction(pref26, options26, 2));
				return pref26;

			case 27:
				HideDelayOptions options27 = (HideDelayOptions) obj;
				String group27 = (String) other;
				Context ctx27 = options27.host.getContext();
				String d27 = HideDelayOptions.summaryFor(group27, options27.getString(R.string.dark_theme_for_app));
				return new SeekRow(ctx27, d27 != null ? d27 : options27.getString(R.string.dark_theme_for_app),
						options27.settings.getAppDarkTheme(), new ThemeToggleAction(options27, 1));

			case 28:
				HideDelayOptions options28 = (HideDelayOptions) obj;
				String group28 = (String) other;
				AppPreferences settings28 = options28.settings;
				// Reads the stored title line count, defaulting to 2, and writes changes back
				// through a reference to the settings' setHomeGridTitleLines setter.
				return options28.seekRow(R.string.home_grid_title_lines_title, settings28.getInt(2, "homeGridTitleLines"),
						new ScrollToPageReference(1, settings28, AppPreferences.class, "setHomeGridTitleLines", "setHomeGridTitleLines(I)V", 0, 0, 1),
						"homeGridTitleLines", group28);

			default:
				HideDelayOptions optionsDefault = (HideDelayOptions) obj;
				String groupDefault = (String) other;
				// Reached by every kind not listed above and builds the full-screen buttons row.
				Preference prefDefault = new Preference(optionsDefault.host.getContext(), null);
				prefDefault.setTitle(optionsDefault.getString(R.string.fullscreen_buttons));
				prefDefault.setKey("fullScreenOverlayActions");
				prefDefault.setSummary(HideDelayOptions.summaryFor(groupDefault, optionsDefault.getString(R.string.fullscreen_buttons_summary)));
				prefDefault.setIconSpaceReserved(false);
				prefDefault.setOnPreferenceClickListener(new PreferenceClickAction(prefDefault, optionsDefault, 3));
				return prefDefault;
		}
	}
}
