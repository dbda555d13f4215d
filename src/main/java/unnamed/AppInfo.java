package unnamed;

/** A library the app uses, for the licences list of the about screen. */
public final class AppInfo {
    public final String name;
    public final String version;
    public final String license;
    public final String website;

    public AppInfo(String name, String version, String license, String website) {
        this.name = name;
        this.version = version;
        this.license = license;
        this.website = website;
    }
}
