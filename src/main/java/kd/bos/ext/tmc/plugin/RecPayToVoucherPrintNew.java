/*
 * Loads the electronic receipt images linked to a printed voucher as extra image rows, then
 * corrects the voucher's printed page count so the receipt pages are not included in it.
 * loadCustomData fills the EleReceipt data source and records how many images it added in
 * receiptPrintPage. beforeOutputWidget later reads that count when the pageText widget is output.
 * The page text is adjusted only if the count is above zero, so loading must run before output.
 */
package kd.bos.ext.tmc.plugin;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.AppMetadataCache;
import kd.bos.entity.param.AppCustomParam;
import kd.bos.exception.KDBizException;
import kd.bos.exception.KDException;
import kd.bos.ext.tmc.utils.commitToBe.helper.EmptyUtil;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.print.core.data.DataRowSet;
import kd.bos.print.core.data.datasource.CustomDataSource;
import kd.bos.print.core.data.field.Field;
import kd.bos.print.core.data.field.ImageField;
import kd.bos.print.core.data.field.TextField;
import kd.bos.print.core.execute.ExecuteLife;
import kd.bos.print.core.plugin.AbstractPrintPlugin;
import kd.bos.print.core.plugin.event.BeforeOutputWidgetEvent;
import kd.bos.print.core.plugin.event.CustomDataLoadEvent;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.DispatchServiceHelper;
import kd.bos.servicehelper.parameter.SystemParamServiceHelper;

/**
 * 凭证打印插件：加载凭证关联的电子回单图片，并修正凭证页码
 */
public class RecPayToVoucherPrintNew extends AbstractPrintPlugin {

    private static final Log logger = LogFactory.getLog(RecPayToVoucherPrintNew.class);
    private static final String VOUCHER = "gl_voucher";
    /**
     * Shared between the two overrides: zero means no receipt images were added, and then the page
     * text is left unchanged.
     */
    private int receiptPrintPage = 0;
    /**
     * 电子回单每批次打印数量
     */
    private int onceCount = 150;

    /**
     * 将打印凭证关联的电子回单加载进来，分批获取回单图片
     *
     * @param evt 自定义数据加载事件
     */
    @Override
    public void loadCustomData(CustomDataLoadEvent evt) {
        super.loadCustomData(evt);
        CustomDataSource dataSource = evt.getDataSource();
        DataRowSet mainDataRow = dataSource.getMainDataRow();
        // The voucher id is read from the main row before the data source name is checked, so it
        // is read for every custom data source.
        Long voucherPk = (Long) mainDataRow.getField ("id").getValue ();
        if ("EleReceipt".equals(dataSource.getDsName())) {
            // Reset before any early return, so a voucher without receipts does not reuse the
            // count from an earlier voucher.
            receiptPrintPage = 0;
            DynamicObject voucher = BusinessDataServiceHelper.loadSingle(VOUCHER, "id, sourcebilltype, sourcebill",
                    new QFilter[] {new QFilter("id", "=", voucherPk)});
            DynamicObject voucherSource = voucher.getDynamicObject("sourcebilltype");
            // If the voucher has no source bill type, the method returns without adding any rows.
            if (voucherSource == null || EmptyUtil.isEmpty(voucherSource.getString("number"))) {
                logger.error("凭证" + voucherPk + "源单类型为空。");
                return;
            }
            List<DataRowSet> customDataRows = evt.getCustomDataRows();
            List<String> queryField = dataSource.getQueryField();
            if (queryField.isEmpty()) {
                return;
            }
            // Only the first query field of the data source is used; it becomes the image column
            // of every added row.
            String imageFieldName = queryField.get(0);
            String errMessage = ResManager.loadKDString("当前凭证关联的单据没有对应电子回单。", "RecPayToVoucherPrintNew_0", "bos-ext-tmc");
            List<String> resultUrlList;
            try {
                // receiptMap 去重
                @SuppressWarnings({"unchecked"})
                Map<Long, Set<Long>> receiptMap = (Map<Long, Set<Long>>) DispatchServiceHelper.invokeBizService("tmc",
                    "bei", "viewreceipt", "getReceiptIdByIds",
                    new Object[] {VOUCHER, new HashSet<>(Collections.singletonList(voucherPk))});
                // An empty map or an empty id set for this voucher ends loading with a warning and
                // adds no rows.
                if (receiptMap.isEmpty() || receiptMap.get(voucherPk).isEmpty()) {
                    logger.warn(errMessage);
                    return;
                }
                List<Long> receiptIds = new ArrayList<>(receiptMap.get(voucherPk));
                logger.info("receiptIds.size " + receiptIds.size());
                // The ids are split into batches of onceCount, so 320 ids become batches of 150,
                // 150 and 20, which means three service calls.
                List<List<Long>> receiptPart = Lists.partition(receiptIds, onceCount);
                resultUrlList = new ArrayList<>(receiptIds.size());
                for (List<Long> receipts : receiptPart) {
                    // 电子回单过多耗时过长更新定时器时间
                    ExecuteLife.getOrCreate().doHeartBeat();
                    @SuppressWarnings({"unchecked"})
                    List<String> result = (List<String>) DispatchServiceHelper.invokeBizService("tmc", "bei",
                        "viewreceipt", "voucherPrintViewReceipts",
                        new Object[] {Collections.singletonMap(voucherPk, new HashSet<>(receipts)), false});
                    resultUrlList.addAll(result);
                }
            } catch (KDBizException e) {
                logger.warn(e.getMessage());
                return;
            } catch (RuntimeException re) {
                logger.warn("RuntimeException: " + re.getMessage());
                // Only a failure whose cause is an IllegalArgumentException, or a KDException
                // itself, falls through to the fallback; any other runtime failure is wrapped and
                // rethrown.
                if (!(re.getCause() instanceof IllegalArgumentException) && !(re instanceof KDException)) {
                    throw new RuntimeException(re);
                }
                // 回退为按凭证直接获取回单图片
                // 不再重试 getReceiptIdByIds
                try {
                    @SuppressWarnings({"unchecked"})
                    List<String> result = (List<String>) DispatchServiceHelper.invokeBizService("tmc", "bei",
                        "viewreceipt", "voucherPrintViewReceipts", new Object[] {new HashSet<>(Collections.singletonList(voucherPk))});
                    resultUrlList = result;
                } catch (KDBizException e) {
                    logger.warn(e.getMessage());
                    return;
                }
            }
            logger.info("resultUrlList.size " + resultUrlList.size());
            if (resultUrlList.isEmpty()) {
                logger.warn(errMessage);
                return;
            }
            // 记录回单页数
            receiptPrintPage = resultUrlList.size ();

            for (String currentPath : resultUrlList) {
                DataRowSet rowSet = new DataRowSet ();
                rowSet.put (imageFieldName, new ImageField (currentPath));
                customDataRows.add (rowSet);
            }
        }
    }
    /**
     * 在每个打印组件输出之前触发，可以通过事件获取组件 Key、上下文信息等
     *
     * @param evt 事件参数
     */
    @Override
    public void beforeOutputWidget(BeforeOutputWidgetEvent evt) {
        super.beforeOutputWidget(evt);

        // 获取单据总页数
        Map<String, Integer> totalPageMap = getTotalPageMap ();
        String widgetKey = evt.getWidgetKey ();
        // The correction applies only to the page text widget, only when total pages are known,
        // and only when receipts were loaded for this voucher.
        if ("pageText".equals (widgetKey) && (!totalPageMap.isEmpty ()) && receiptPrintPage > 0) {
            logger.info ("pageTextInfo receiptPrintPage: " + receiptPrintPage + " totalPageMap.size(): " + totalPageMap.size ());
            Field pkId = getMainDataVisitor ().getField ("id");
            // The total page map is keyed by the voucher id as a string.
            Integer page = totalPageMap.get (String.valueOf ((Object) pkId.getValue ()));
            // 多页，存在电子回单
            if (page != null && page > 1) {
                // 获取 每页回单数设置
                AppCustomParam appCustomParam = new AppCustomParam (AppMetadataCache.getAppInfo ("bei").getId (),
                        Collections.singleton ("receiptPerPage"));
                Map<String, String> paramMap = SystemParamServiceHelper.loadAppCustomParameterFromCache (appCustomParam);
                // If the bei app parameter is not set, each receipt is treated as taking one page.
                String receiptPerPage = paramMap.getOrDefault ("receiptPerPage", "1");
                // 计算出真实凭证页数
                String newPageText = Integer.toString ((int) (page - Math.ceil ((double) receiptPrintPage / Integer.parseInt (receiptPerPage))));
                // 设置
                evt.setOutputValue (new TextField(newPageText));
            }
        }
    }

}
