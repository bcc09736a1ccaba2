// Stand-in for the platform's DynamicObject.
package kd.bos.dataentity.entity;

import java.util.HashMap;

public class DynamicObject extends HashMap<String, Object> {

    public DynamicObject getDynamicObject(String name) {
        return (DynamicObject) get(name);
    }

    public String getString(String name) {
        return (String) get(name);
    }
}
