// Stand-in for the platform's DispatchServiceHelper.
package kd.bos.servicehelper;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import kd.bos.exception.KDException;

public class DispatchServiceHelper {
    private static final Map<String, Function<Object[], Object>> SERVICES = new HashMap<>();

    public static void register(String cloud, String app, String service, String method, Function<Object[], Object> call) {
        SERVICES.put(cloud + "/" + app + "/" + service + "/" + method, call);
    }

    public static Object invokeBizService(String cloud, String app, String service, String method, Object... params) {
        Function<Object[], Object> call = SERVICES.get(cloud + "/" + app + "/" + service + "/" + method);
        if (call == null) {
            throw new KDException("No service " + method);
        }
        return call.apply(params);
    }
}
