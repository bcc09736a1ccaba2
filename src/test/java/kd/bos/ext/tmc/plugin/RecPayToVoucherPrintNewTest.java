/*
 * Tests RecPayToVoucherPrintNew through the PrintVoucherExample helpers. setUp stores a
 * payment-bill voucher with 320 receipt ids and wraps the receipt-URL service so that it records
 * the size of each call made with more than one parameter and can throw a chosen failure on a call
 * that returns 20 URLs. The tests check that there is one image row per receipt, fetched in calls
 * of 150, 150 and 20. They also check that the page text subtracts the receipt pages, that several
 * inputs give no rows and leave the page text at 330, and which failures lead to a fallback fetch
 * of all ids.
 */
package kd.bos.ext.tmc.plugin;

import static kd.bos.ext.tmc.plugin.PrintVoucherExample.*;
import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kd.bos.exception.KDBizException;
import kd.bos.exception.KDException;
import kd.bos.print.core.data.DataRowSet;
import kd.bos.servicehelper.DispatchServiceHelper;
import org.junit.Before;
import org.junit.Test;

public class RecPayToVoucherPrintNewTest {
    /**
     * Sizes of the multi-parameter service calls in call order; 320 ids give [150, 150, 20].
     */
    private final List<Integer> batches = new ArrayList<>();
    /**
     * Thrown only on a call that returns exactly 20 URLs, which is the last multi-parameter call;
     * a single-parameter call returns all 320 URLs and so never throws.
     */
    private RuntimeException failure;

    @Before
    public void setUp() {
        storeVoucher("cas_paybill");
        registerReceipts(320);
        // Must follow registerReceipts, which would otherwise overwrite this wrapper; a later
        // registerReceipts in a test removes the wrapper again.
        DispatchServiceHelper.register("tmc", "bei", "viewreceipt", "voucherPrintViewReceipts", params -> {
            List<String> urls = viewReceipts(params);
            if (params.length > 1) {
                batches.add(urls.size());
            }
            if (failure != null && urls.size() == 20) {
                throw failure;
            }
            return urls;
        });
    }

    @Test
    public void loadsOneImageRowPerReceiptInBatches() {
        assertAllReceiptsLoaded();
        // 150 + 150 + 20 = 320, so every receipt is fetched exactly once in these calls.
        assertEquals(Arrays.asList(150, 150, 20), batches);
    }

    @Test
    public void pageTextLeavesOutReceiptPages() {
        RecPayToVoucherPrintNew plugin = start(330);
        loadCustomData(plugin, "EleReceipt", "img");
        // 330 total pages minus 320 receipts at one page each gives 10.
        assertEquals("10", pageText(plugin));
        setReceiptPerPage("150");
        // Without reloading, 320 receipts at 150 per page take ceil(320 / 150) = 3 pages, and 330
        // − 3 gives 327.
        assertEquals("327", pageText(plugin));
        registerReceipts(0);
        loadCustomData(plugin, "EleReceipt", "img");
        // A reload that finds no receipts on the same plugin returns the full 330, so each load
        // replaces what the plugin kept from the previous one.
        assertEquals("330", pageText(plugin));
    }

    @Test
    public void loadsNoRowsAndKeepsPageText() {
        // The cases are, in turn: another data source name, no query fields, an empty source bill
        // type, a KDBizException on the last call (which gives no rows although it is a
        // KDException) and no receipt ids.
        assertNoRows("Other", "img");
        assertNoRows("EleReceipt");
        storeVoucher("");
        assertNoRows("EleReceipt", "img");
        storeVoucher("cas_paybill");
        failure = new KDBizException("none");
        assertNoRows("EleReceipt", "img");
        registerReceipts(0);
        assertNoRows("EleReceipt", "img");
    }

    @Test
    public void fallsBackByVoucherOnKDExceptionOrIllegalArgument() {
        // A KDException, or a RuntimeException caused by IllegalArgumentException, on the 20-id
        // call still yields all 320 rows through the single-parameter call for the whole voucher.
        for (RuntimeException e : Arrays.asList(new KDException("down"), new RuntimeException(new IllegalArgumentException()))) {
            failure = e;
            assertAllReceiptsLoaded();
        }
        failure = new IllegalStateException();
        // Any other failure propagates wrapped in a RuntimeException whose cause is the thrown
        // exception itself.
        assertSame(failure, assertThrows(RuntimeException.class, this::assertAllReceiptsLoaded).getCause());
    }

    private void assertAllReceiptsLoaded() {
        // The extra "name" query field must not stop loading; each call gets a fresh plugin with
        // 330 pages.
        List<DataRowSet> rows = loadCustomData(start(330), "EleReceipt", "img", "name");
        assertEquals(320, rows.size());
        // 320 distinct URLs show that the fallback fetch adds no duplicate rows.
        assertEquals(320, rows.stream().map(row -> row.getField("img").getValue()).distinct().count());
    }

    private void assertNoRows(String dsName, String... queryFields) {
        // One plugin serves both calls, so the page text reflects that plugin's empty load.
        RecPayToVoucherPrintNew plugin = start(330);
        assertTrue(loadCustomData(plugin, dsName, queryFields).isEmpty());
        assertEquals("330", pageText(plugin));
    }
}
