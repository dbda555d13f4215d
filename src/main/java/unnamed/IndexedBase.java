/*
 * Final subclass of AbstractIndexed whose constructor passes its int to super.
 */
package unnamed;

public final class IndexedBase extends AbstractIndexed {
  public IndexedBase(int i) {
    super(i);
  }
}
