package com.gitlab.dorleria.MjPdfReader.ui.gotopage;

import unnamed.BaseActivity;

/**
 * The page grid of a document (extras "filePathKey", "password", "pageNumber", "incognito"). A
 * chosen page is returned with result code 48214 and the int extra "chosenPageIndexKey"
 * (DispatchFunction kind 2 delivers it).
 */
public final class GoToPageActivity extends BaseActivity {
}
