// Stand-in for the platform's QFilter.
package kd.bos.orm.query;

public class QFilter {
    public final String property;
    public final Object value;

    /**
     * Ignores compare and matches by equality, unlike the platform's QFilter.
     */
    public QFilter(String property, String compare, Object value) {
        this.property = property;
        this.value = value;
    }
}
