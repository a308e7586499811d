/*
 * Holds a list reply of code and codedesc pairs that a picker wheel can show directly, since each
 * entry implements IPickerViewData.
 */
package com.briterel.nchechem.vo;

import com.bigkoo.pickerview.model.IPickerViewData;
import java.util.List;

public class MineWithdrawBankBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements IPickerViewData {
        private String code;
        private String codedesc;

        /**
         * Declaring the two-argument constructor removes Java's implicit one, so this keeps new
         * DataBean() available.
         */
        public DataBean() {
        }

        /**
         * Builds an entry without a reply; its codedesc becomes the wheel text.
         */
        public DataBean(String code, String codedesc) {
            this.code = code;
            this.codedesc = codedesc;
        }

        public String getCode() {
            return code;
        }

        public String getCodedesc() {
            return codedesc;
        }

        // The picker wheel shows the bank name.
        @Override
        public String getPickerViewText() {
            return codedesc;
        }
    }
}
