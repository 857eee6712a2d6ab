/*
 * Gson-mapped picker request made of a callback name and a PickerParam. The PickerParam holds the
 * option lists of PickerItem, the default selections, header text and column widths. PickerItem
 * gives its display text to the picker view through IPickerViewData, and it can nest a subGroup of
 * further items.
 */
package com.velbeno.gifshow.webview;

import com.contrarywind.interfaces.IPickerViewData;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class JsPickerInfoParams implements Serializable {
    private static final long serialVersionUID = 7760709342488705922L;

    @SerializedName("param")
    public PickerParam mParam;

    @SerializedName("callback")
    public String mCallback;

    public static class PickerParam implements Serializable {
        private static final long serialVersionUID = -4620515400334495354L;

        @SerializedName("column")
        public int mColumn;

        @SerializedName("group")
        public boolean mGroup;

        /**
         * A list of lists: each inner list is one set of PickerItem options, read together with
         * mColumn and mGroup.
         */
        @SerializedName("data")
        public List<List<PickerItem>> mDatas;

        @SerializedName("default")
        public List<PickerItem> mDefault;

        @SerializedName("headerText")
        public String mHeaderText;

        @SerializedName("columnWidth")
        public float[] mColumnWidth;
    }

    public static class PickerItem implements IPickerViewData, Serializable {
        private static final long serialVersionUID = -5763543892829662835L;

        @SerializedName("text")
        public String mItemText;

        @SerializedName("value")
        public String mValue;

        @SerializedName("subGroup")
        public List<PickerItem> mSubGroup;

        @Override
        public boolean equals(Object obj) {
            // Equality looks only at the value strings, so text and subGroup are ignored. For
            // example, items with value "a" and texts "A" and "Apple" compare equal.
            if (obj instanceof PickerItem) {
                return ((PickerItem) obj).mValue.equals(mValue);
            }
            return false;
        }

        @Override
        public String getPickerViewText() {
            return mItemText;
        }
    }
}
