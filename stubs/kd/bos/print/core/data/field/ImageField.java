// Stand-in for the platform's ImageField.
package kd.bos.print.core.data.field;

public class ImageField extends Field {

    public ImageField(String url) {
        super(url);
    }
}
