/*
 * Value key for a search: two keys are equal only when file hash, query and accent flag all match,
 * and the hash code and string use the same three fields.
 */
package unnamed;

public final class SearchKey
{
    public final String fileHash;

    public final String query;

    public final boolean ignoreAccents;

    public SearchKey(String fileHash, String query, boolean ignoreAccents)
    {
        this.fileHash = fileHash;
        this.query = query;
        this.ignoreAccents = ignoreAccents;
    }

    @Override
    public final boolean equals(Object o)
    {
        if(this != o)
        {
            if((o instanceof SearchKey) == false || ((SearchKey)o).fileHash.equals(fileHash) == false || ((SearchKey)o).query.equals(query) == false|| ((SearchKey)o).ignoreAccents != ignoreAccents)
            {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode()
    {
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false; fileHash and
        // query must be non-null, since both are dereferenced here and in equals.
        return CommonUtils.hashCombine((fileHash.hashCode() * 31), query, 31) + (ignoreAccents ? 1231 : 1237);
    }

    @Override
    public final String toString()
    {
        return "Key(fileHash=" + fileHash + ", query=" + query + ", ignoreAccents=" + ignoreAccents + ")";
    }
}
