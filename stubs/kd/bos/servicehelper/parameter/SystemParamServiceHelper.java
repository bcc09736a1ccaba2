// Stand-in for the platform's SystemParamServiceHelper.
package kd.bos.servicehelper.parameter;

import java.util.HashMap;
import java.util.Map;

import kd.bos.entity.param.AppCustomParam;

public class SystemParamServiceHelper {
    public static final Map<String, Map<String, String>> PARAMS = new HashMap<>();

    public static Map<String, String> loadAppCustomParameterFromCache(AppCustomParam param) {
        Map<String, String> found = new HashMap<>(PARAMS.getOrDefault(param.appId, new HashMap<>()));
        found.keySet().retainAll(param.keys);
        return found;
    }
}
