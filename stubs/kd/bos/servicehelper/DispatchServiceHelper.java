// Stand-in for the platform's DispatchServiceHelper: calls the services registered here.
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
        String name = cloud + "/" + app + "/" + service + "/" + method;
        if (!SERVICES.containsKey(name)) {
            throw new KDException("No service " + name);
        }
        return SERVICES.get(name).apply(params);
    }
}
