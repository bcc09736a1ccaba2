// Stand-in for the platform's BusinessDataServiceHelper.
package kd.bos.servicehelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;

public class BusinessDataServiceHelper {
    public static final Map<String, List<DynamicObject>> STORE = new HashMap<>();

    /**
     * Ignores fields, unlike the platform, which loads only those.
     */
    public static DynamicObject loadSingle(String entity, String fields, QFilter[] filters) {
        return STORE.getOrDefault(entity, new ArrayList<>()).stream()
                .filter(object -> Arrays.stream(filters).allMatch(filter -> filter.value.equals(object.get(filter.property))))
                .findFirst().orElse(null);
    }
}
