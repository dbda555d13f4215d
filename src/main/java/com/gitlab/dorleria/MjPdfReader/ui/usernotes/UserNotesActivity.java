package com.gitlab.dorleria.MjPdfReader.ui.usernotes;

import unnamed.BaseActivity;
import unnamed.UserAnnotationsAdapter;

/**
 * The screen listing the notes of a document's highlights (extras filePathKey and password).
 */
public final class UserNotesActivity extends BaseActivity {
    public final UserAnnotationsAdapter adapter = new UserAnnotationsAdapter(true, position -> null);
}
