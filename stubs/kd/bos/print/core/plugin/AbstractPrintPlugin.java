// Stand-in for the platform's AbstractPrintPlugin: what the print engine set for one print job.
package kd.bos.print.core.plugin;

import java.util.HashMap;
import java.util.Map;

import kd.bos.print.core.data.DataRowSet;
import kd.bos.print.core.plugin.event.BeforeOutputWidgetEvent;
import kd.bos.print.core.plugin.event.CustomDataLoadEvent;

public abstract class AbstractPrintPlugin {
    private final Map<String, Integer> totalPageMap = new HashMap<>();
    private DataRowSet mainDataVisitor;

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

    public void setMainDataVisitor(DataRowSet mainDataVisitor) {
        this.mainDataVisitor = mainDataVisitor;
    }
}
