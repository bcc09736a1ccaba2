// Stand-in for the platform's BeforeOutputWidgetEvent.
package kd.bos.print.core.plugin.event;

import kd.bos.print.core.data.field.Field;

public class BeforeOutputWidgetEvent {
    private final String widgetKey;
    private Field outputValue;

    public BeforeOutputWidgetEvent(String widgetKey, Field outputValue) {
        this.widgetKey = widgetKey;
        this.outputValue = outputValue;
    }

    public String getWidgetKey() {
        return widgetKey;
    }

    public Field getOutputValue() {
        return outputValue;
    }

    public void setOutputValue(Field outputValue) {
        this.outputValue = outputValue;
    }
}
