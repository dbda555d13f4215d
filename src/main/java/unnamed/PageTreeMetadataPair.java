/*
 * Immutable pairing of a PageTree with a DbSchemaUtils value, both set once.
 */
package unnamed;

public final class PageTreeMetadataPair {
    public final PageTree pageTree;
    public final DbSchemaUtils metadata;

    public PageTreeMetadataPair(PageTree pageTree, DbSchemaUtils metadata) {
        this.pageTree = pageTree;
        this.metadata = metadata;
    }
}
