package com.sytavel.obmeza.rxEvents;

import androidx.annotation.Keep;

@Keep
/** auto ship 预约下单成功事件 */
public class AutoShipBookingSuccessEvent {
    /** auto ship plan id */
    public int plan_id;
    /** 更新 SKU 的参数 */
    public UpdateSkuIdParams update_sku_id_params;

    @Keep
    public static class UpdateSkuIdParams {
        public Long event_id;

        /** 原 SKU id */
        public Long old_sku_id;

        /** 修改后的SKU id */
        public Long new_sku_id;

        /** quantity */
        public int quantity;

        /** size option value id */
        public int size_option_value_id;
    }

    /** 是否修改过数据 */
    public int is_edit;

    public long sku_id;
}
