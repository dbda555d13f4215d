/*
 * Storage bound to a Source, sharing one EmojiProcessor built with 7.
 */
package unnamed;

public final class DefaultStorage extends BaseStorage {

    public DefaultStorage(Source src) {
        super(src);
    }

    public static final EmojiProcessor DEFAULT = new EmojiProcessor(7);

}
