// Stand-in for the platform's DataRowSet.
package kd.bos.print.core.data;

import java.util.HashMap;

import kd.bos.print.core.data.field.Field;

public class DataRowSet extends HashMap<String, Field> {

    public Field getField(String name) {
        return get(name);
    }
}
