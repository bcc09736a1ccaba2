// The start: plays the print engine for one voucher.
package kd.bos.ext.tmc.plugin;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.LongStream;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.AppMetadataCache;
import kd.bos.print.core.data.DataRowSet;
import kd.bos.print.core.data.datasource.CustomDataSource;
import kd.bos.print.core.data.field.Field;
import kd.bos.print.core.plugin.event.BeforeOutputWidgetEvent;
import kd.bos.print.core.plugin.event.CustomDataLoadEvent;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.DispatchServiceHelper;
import kd.bos.servicehelper.parameter.SystemParamServiceHelper;

/**
 * Runs RecPayToVoucherPrintNew by hand against the stub services: it stores one voucher and its
 * receipt ids, calls loadCustomData on the plugin and then beforeOutputWidget, and prints the
 * resulting image rows and page text.
 */
public class PrintVoucherExample {
    /**
     * One key shared by the stored voucher, the plugin's main data row, the total-page map and the
     * receipt-id map, so all four lookups stay in agreement.
     */
    static final Long VOUCHER_ID = 1001L;
    /**
     * Read at call time by both services that registerReceipts registers, so each registerReceipts
     * call changes what those services return.
     */
    private static Set<Long> receiptIds;

    /**
     * args[0] is the receipt count, args[1] the total page count and the optional args[2] the
     * receipts per page; fewer than two arguments give ArrayIndexOutOfBoundsException, and
     * non-numeric counts give NumberFormatException.
     */
    public static void main(String[] args) {
        storeVoucher("cas_paybill");
        registerReceipts(Integer.parseInt(args[0]));
        if (args.length > 2) {
            setReceiptPerPage(args[2]);
        }
        RecPayToVoucherPrintNew plugin = start(Integer.parseInt(args[1]));
        // Asks for the query field "image" and reads it back under that same name; with args "3
        // 10" this prints three URLs ending in 1, 2 and 3, in set order.
        for (DataRowSet row : loadCustomData(plugin, "EleReceipt", "image")) {
            System.out.println("image: " + row.getField("image").getValue());
        }
        System.out.println("pageText: " + pageText(plugin));
    }

    /**
     * Replaces the whole "gl_voucher" list with this single voucher, so a second call drops the
     * first; the stub loadSingle then matches the voucher by its map keys.
     */
    static void storeVoucher(String billType) {
        DynamicObject sourceBillType = new DynamicObject();
        sourceBillType.put("number", billType);
        DynamicObject voucher = new DynamicObject();
        voucher.put("id", VOUCHER_ID);
        voucher.put("sourcebilltype", sourceBillType);
        BusinessDataServiceHelper.STORE.put("gl_voucher", Collections.singletonList(voucher));
    }

    /**
     * rangeClosed(1, count) gives ids 1..count, so a count of 0 leaves an empty set;
     * re-registering replaces any earlier function under the same service name, including a
     * wrapper a test has put there.
     */
    static void registerReceipts(int count) {
        receiptIds = LongStream.rangeClosed(1, count).boxed().collect(Collectors.toSet());
        // Ignores its params and maps VOUCHER_ID to the current id set.
        DispatchServiceHelper.register("tmc", "bei", "viewreceipt", "getReceiptIdByIds", params -> Collections.singletonMap(VOUCHER_ID, receiptIds));
        DispatchServiceHelper.register("tmc", "bei", "viewreceipt", "voucherPrintViewReceipts", PrintVoucherExample::viewReceipts);
    }

    /**
     * With more than one param, the first is taken as a map from voucher id to receipt ids and the
     * set under VOUCHER_ID is used; with fewer, every registered id is used; one URL is made per
     * id, e.g. {1001→{4,7}} gives two URLs.
     */
    @SuppressWarnings("unchecked")
    static List<String> viewReceipts(Object[] params) {
        Set<Long> ids = params.length > 1 ? ((Map<Long, Set<Long>>) params[0]).get(VOUCHER_ID) : receiptIds;
        return ids.stream().map(id -> "https://bei.example/" + id).collect(Collectors.toList());
    }

    /**
     * Replaces every custom parameter of the "bei" app with this single receiptPerPage entry; the
     * count is stored as a string.
     */
    static void setReceiptPerPage(String count) {
        SystemParamServiceHelper.PARAMS.put(AppMetadataCache.getAppInfo("bei").getId(), Collections.singletonMap("receiptPerPage", count));
    }

    /**
     * Gives the new plugin a main row whose id is VOUCHER_ID and a total page count under the
     * voucher id as a string key, the form in which pageText later looks it up.
     */
    static RecPayToVoucherPrintNew start(int pages) {
        RecPayToVoucherPrintNew plugin = new RecPayToVoucherPrintNew();
        plugin.getMainDataVisitor().put("id", new Field(VOUCHER_ID));
        plugin.getTotalPageMap().put(String.valueOf(VOUCHER_ID), pages);
        return plugin;
    }

    /**
     * With no query fields the event carries an empty field list; the returned list holds only the
     * rows the plugin added to the event.
     */
    static List<DataRowSet> loadCustomData(RecPayToVoucherPrintNew plugin, String dsName, String... queryFields) {
        CustomDataLoadEvent evt = new CustomDataLoadEvent(new CustomDataSource(dsName, plugin.getMainDataVisitor(), Arrays.asList(queryFields)));
        plugin.loadCustomData(evt);
        return evt.getCustomDataRows();
    }

    /**
     * The output value starts as the stored total page count and is returned as whatever the
     * plugin set; the test shows it depends on receipts found by an earlier loadCustomData on the
     * same plugin.
     */
    static String pageText(RecPayToVoucherPrintNew plugin) {
        BeforeOutputWidgetEvent evt = new BeforeOutputWidgetEvent("pageText", new Field(plugin.getTotalPageMap().get(String.valueOf(VOUCHER_ID))));
        plugin.beforeOutputWidget(evt);
        return String.valueOf(evt.getOutputValue().getValue());
    }
}
