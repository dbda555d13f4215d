/*
 * Lets callers test for an entry by string key and remove it.
 */
package unnamed;

public interface KeyStore {
	public boolean contains(String key);

	public void remove(String key);
}
