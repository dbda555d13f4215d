/*
 * Wraps an editor's InputConnection so that deletions are offered to EmojiTextProcessor first and
 * reach the wrapped connection only when the processor declines them. When the emoji support
 * singleton exists and its load state equals 1, the constructor also writes the metadata version
 * and a replaceAll flag of false into the EditorInfo extras, where the input method can read them.
 */
package unnamed;

import android.os.BaseBundle;
import android.os.Bundle;
import android.text.Editable;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

import java.nio.ByteBuffer;

public final class EmojiCompatInputConnection extends InputConnectionWrapper {
    public final EditText editText;
    public final EmojiTextProcessor emojiProcessor;

    public EmojiCompatInputConnection(EditText editText, InputConnection inputConnection, EditorInfo editorInfo) {
        // Passing false makes the wrapper immutable, so setTarget cannot swap the wrapped
        // connection later.
        super(inputConnection, false);
        EmojiTextProcessor emojiProcessor = new EmojiTextProcessor(2);
        this.editText = editText;
        this.emojiProcessor = emojiProcessor;
        // Checking instance first means a missing singleton simply skips the extras and get() is
        // not called.
        if (EmojiCompatSupport.instance != null) {
            EmojiCompatSupport emojiCompat = EmojiCompatSupport.get();
            if (emojiCompat.getLoadState() == 1) {
                // Without an EditorInfo there is nothing to write, and both fields are already
                // set.
                if (editorInfo == null) {
                    return;
                }
                if (editorInfo.extras == null) {
                    editorInfo.extras = new Bundle();
                }
                EmojiMetadataSource metadataSource = emojiCompat.metadataSource;
                BaseBundle bundle = editorInfo.extras;
                EmojiTable emojiTable = (EmojiMetadataList) metadataSource.metadataRepo.metadataList;
                // fieldOffset returns 0 when the field is absent from the table, and then version
                // 0 is stored. Otherwise the int is read at the table's position plus that offset.
                int offset = emojiTable.fieldOffset(4);
                bundle.putInt("android.support.text.emoji.emojiCompat_metadataVersion", offset != 0 ? ((ByteBuffer) emojiTable.buffer).getInt(offset + emojiTable.position) : 0);
                editorInfo.extras.putBoolean("android.support.text.emoji.emojiCompat_replaceAll", false);
            }
        }
    }

    @Override
    public final boolean deleteSurroundingText(int beforeLength, int afterLength) {
        Editable editableText = this.editText.getEditableText();
        // The processor gets the first chance, and only if it returns false does the wrapped
        // connection's normal deletion run. The final argument is false here for char lengths and
        // true in the code-point variant.
        return EmojiTextProcessor.handleDeleteSurroundingText(this, editableText, beforeLength, afterLength, false) || super.deleteSurroundingText(beforeLength, afterLength);
    }

    @Override
    public final boolean deleteSurroundingTextInCodePoints(int beforeLength, int afterLength) {
        Editable editableText = this.editText.getEditableText();
        return EmojiTextProcessor.handleDeleteSurroundingText(this, editableText, beforeLength, afterLength, true) || super.deleteSurroundingTextInCodePoints(beforeLength, afterLength);
    }
}
