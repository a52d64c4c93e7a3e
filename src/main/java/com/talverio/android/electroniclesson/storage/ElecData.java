/*
 * Records whether the button tip should still be shown. DEFAULT persists the flag in a named
 * storage file, opened afresh on each call through the app context. Until something is written,
 * the flag reads true.
 */
package com.talverio.android.electroniclesson.storage;

import com.smart.android.storage.DataStorageSystem;
import com.talverio.android.user.Frame;

/**
 * <p>
 * describe：电子教案数据
 * </p>
 */
public interface ElecData {

    /**
     * 按钮提示是否显示
     */
    boolean isButtonTipShown();

    void setButtonTipShown(boolean shown);

    /**
     * 默认实现
     */
    ElecData DEFAULT = new ElecData() {
        @Override
        public boolean isButtonTipShown() {
            // Reader and writer must use the same file name and key, or the stored value would
            // never be read back.
            return DataStorageSystem.open(Frame.getInstance().getContext(), "shared_ElecData_config").getBoolean("_elec_btntip_show", true);
        }

        @Override
        public void setButtonTipShown(boolean shown) {
            DataStorageSystem.open(Frame.getInstance().getContext(), "shared_ElecData_config").put("_elec_btntip_show", shown);
        }
    };
}
