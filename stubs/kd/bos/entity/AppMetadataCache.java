// Stand-in for the platform's AppMetadataCache.
package kd.bos.entity;

public class AppMetadataCache {
    private final String id;

    private AppMetadataCache(String id) {
        this.id = id;
    }

    public static AppMetadataCache getAppInfo(String appNumber) {
        return new AppMetadataCache(appNumber);
    }

    public String getId() {
        return id;
    }
}
