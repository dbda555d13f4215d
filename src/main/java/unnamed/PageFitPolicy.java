package unnamed;

import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.gitlab.dorleria.MjPdfReader.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** How the reader scales pages to the screen: to its width, its height, or so both fit. */
public enum PageFitPolicy {
    WIDTH(R.string.page_fit_width, FitPolicy.WIDTH),
    HEIGHT(R.string.page_fit_height, FitPolicy.HEIGHT),
    BOTH(R.string.page_fit_both, FitPolicy.BOTH);

    public static final List<PageFitPolicy> entries = Collections.unmodifiableList(Arrays.asList(values()));

    public final int titleRes;
    /** The PDF view's policy for this one. */
    public final FitPolicy fitPolicy;

    PageFitPolicy(int titleRes, FitPolicy fitPolicy) {
        this.titleRes = titleRes;
        this.fitPolicy = fitPolicy;
    }
}
