/*
 * True for null or zero-length strings; a string of spaces is not empty.
 */
package kd.bos.ext.tmc.utils.commitToBe.helper;

public class EmptyUtil {

    public static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
