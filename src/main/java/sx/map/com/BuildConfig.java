package sx.map.com;

/** What the Android build would generate for this app: the member the code reads. */
public final class BuildConfig {
    public static final String BUILD_TYPE = "release";
}
