/*
 * Decides whether the running process is the ACRA crash-reporting process. It reads the process
 * command line from /proc/self/cmdline, trims padding from both ends and tests the result for a
 * ":acra" suffix. The class also holds a proxy ErrorReporter whose calls all go to a
 * ReporterInvocationHandler.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Proxy;

import org.acra.ErrorReporter;

public abstract class AcraProcessGuard {
    /**
     * Every ErrorReporter method called on this proxy is routed to the handler's invoke().
     */
    public static ErrorReporter errorReporter = (ErrorReporter) Proxy.newProxyInstance(AbstractBase.class.getClassLoader(), new Class[]{ErrorReporter.class}, new ReporterInvocationHandler());

    public static final boolean isAcraProcess() {
        String processName;
        processName = null;

        try {
            TextFileReader rdr = new TextFileReader(new File("/proc/self/cmdline"));
            String cmdLine = rdr.read();

            int startPos = 0;
            int endPos = cmdLine.length() - 1;

            // trim spaces and control characters from both ends
            int which = 0;
            String value;
            char ch;
            // The loop runs in two phases. While which is 0 the start skips chars up to 32, which
            // covers spaces and the NULs that separate arguments; after that the end moves back
            // instead. Empty or all-padding input ends the loop with startPos = endPos + 1, giving
            // an empty string.
            while (startPos <= endPos) {
                if (which == 0) {
                    ch = cmdLine.charAt(startPos);
                } else {
                    ch = cmdLine.charAt(endPos);
                }

                boolean padding = ch <= 32;
                if (which == 0) {
                    if (padding) {
                        startPos++;
                    } else {
                        which = 1;
                    }
                } else {
                    if (!padding) {
                        break;
                    }

                    endPos--;
                }
            }

            value = cmdLine.subSequence(startPos, endPos + 1).toString();
            processName = value;
        } catch (IOException ignored) {
        }

        // A read failure leaves processName null, so the answer is false.
        return processName != null && StringSuffixUtils.endsWith(processName, ":acra", false);
    }
}
