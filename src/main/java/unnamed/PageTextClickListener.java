/*
 * Dialog button handler that passes a page's text to ColorUtils.copyText and then closes the
 * dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.gitlab.dorleria.MjPdfReader.R;
import com.gitlab.dorleria.MjPdfReader.ui.reader.MainActivity;

public final class PageTextClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final int pageNumber;
    public final String text;

    public PageTextClickListener(MainActivity activity, int pageNumber, String text) {
        this.activity = activity;
        this.pageNumber = pageNumber;
        this.text = text;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MainActivity mainActivity = this.activity;
        // The label is the localized page string, then " #", the page number and " Text".
        ColorUtils.copyText(mainActivity, mainActivity.getString(R.string.page) + " #" + pageNumber + " Text", text);
        dialog.dismiss();
    }
}
