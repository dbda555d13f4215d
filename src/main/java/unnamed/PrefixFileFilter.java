/*
 * Accepts files whose names begin, case-sensitively, with the prefix followed by "-w". For prefix
 * "a", "a-w1" passes and "a-x" does not.
 */
package unnamed;

import java.io.File;
import java.io.FileFilter;

public final class PrefixFileFilter implements FileFilter {

	public final String prefix;

	public PrefixFileFilter(String prefix) {
		this.prefix = prefix;
	}

	@Override
	public final boolean accept(File file) {
		String name = file.getName();
		return kotlin.text.StringsKt.startsWith(name, this.prefix + "-w", false);
	}
}
