// Stand-in for the platform's AppMetadataCache: an app's id is its number.
package kd.bos.entity;

public class AppMetadataCache {

    public static AppInfo getAppInfo(String appNumber) {
        return new AppInfo(appNumber);
    }

    public static class AppInfo {
        private final String id;

        AppInfo(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
