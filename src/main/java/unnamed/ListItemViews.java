/*
 * Looks up the views of one list row once, using the platform's text1, text2, icon1 and icon2 ids
 * plus the app's edit_query id, and keeps them in final fields for reuse.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gitlab.dorleria.MjPdfReader.R;

public final class ListItemViews {
    public final TextView title;

    public final TextView subtitle;

    public final ImageView icon1;

    public final ImageView icon2;

    public final ImageView editIcon;

    public ListItemViews(View view) {
        title = (TextView) view.findViewById(android.R.id.text1);
        subtitle = (TextView) view.findViewById(android.R.id.text2);
        icon1 = (ImageView) view.findViewById(android.R.id.icon1);
        icon2 = (ImageView) view.findViewById(android.R.id.icon2);
        editIcon = (ImageView) view.findViewById(R.id.edit_query);
    }
}
