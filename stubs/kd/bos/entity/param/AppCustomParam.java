// Stand-in for the platform's AppCustomParam.
package kd.bos.entity.param;

import java.util.Set;

public class AppCustomParam {
    public final String appId;
    public final Set<String> keys;

    public AppCustomParam(String appId, Set<String> keys) {
        this.appId = appId;
        this.keys = keys;
    }
}
