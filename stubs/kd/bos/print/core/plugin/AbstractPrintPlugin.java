// Stand-in for the platform's AbstractPrintPlugin.
package kd.bos.print.core.plugin;

import java.util.HashMap;
import java.util.Map;

import kd.bos.print.core.data.DataRowSet;
import kd.bos.print.core.plugin.event.BeforeOutputWidgetEvent;
import kd.bos.print.core.plugin.event.CustomDataLoadEvent;

public abstract class AbstractPrintPlugin {
    private final Map<String, Integer> totalPageMap = new HashMap<>();
    private final DataRowSet mainDataVisitor = new DataRowSet();

    public void loadCustomData(CustomDataLoadEvent evt) {
    }

    public void beforeOutputWidget(BeforeOutputWidgetEvent evt) {
    }

    public Map<String, Integer> getTotalPageMap() {
        return totalPageMap;
    }

    public DataRowSet getMainDataVisitor() {
        return mainDataVisitor;
    }
}
