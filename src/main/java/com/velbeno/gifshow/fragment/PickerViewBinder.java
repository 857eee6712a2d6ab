/*
 * Fills the picker's custom layout from web picker parameters: header text, cancel and finish
 * buttons wired to PickerOptions, and optional column width weights.
 */
package com.velbeno.gifshow.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.CustomListener;
import com.kwai.android.gzone.R;
import com.velbeno.gifshow.webview.JsPickerInfoParams;

public final class PickerViewBinder
        implements CustomListener
{
    private final PickerOptions options;
    private final JsPickerInfoParams params;

    public PickerViewBinder(PickerOptions paramPickerOptions, JsPickerInfoParams paramJsPickerInfoParams)
    {
        this.options = paramPickerOptions;
        this.params = paramJsPickerInfoParams;
    }

    @Override
    public final void customLayout(View paramView)
    {
        PickerOptions localPickerOptions = this.options;
        JsPickerInfoParams localJsPickerInfoParams = this.params;
        TextView localTextView = (TextView)paramView.findViewById(R.id.title);
        localTextView.setText(localJsPickerInfoParams.mParam.mHeaderText);
        paramView.findViewById(R.id.cancel).setOnClickListener(new PickerCancelListener(localPickerOptions));
        paramView.findViewById(R.id.finish).setOnClickListener(new PickerFinishListener(localPickerOptions));
        // Weights apply only when a width is given for every column; a null array or a length
        // differing from mColumn leaves the layout's own weights.
        float[] arrayOfFloat = localJsPickerInfoParams.mParam.mColumnWidth;
        if ((arrayOfFloat != null) && (arrayOfFloat.length == localJsPickerInfoParams.mParam.mColumn))
        {
            // Example: widths {1, 2, 1} with 3 columns set options3 to 1 and options2 to 2 by
            // falling through, then options1 to 1 after the switch.
            switch (arrayOfFloat.length)
            {
                // One column: only options1 gets its weight, after the switch.
                case 1:
                    break;
                case 3:
                    ((LinearLayout.LayoutParams)paramView.findViewById(R.id.options3).getLayoutParams()).weight = arrayOfFloat[2];
                    // fall through
                case 2:
                    ((LinearLayout.LayoutParams)paramView.findViewById(R.id.options2).getLayoutParams()).weight = arrayOfFloat[1];
                    break;
                // Four or more columns, or none, return before any weight is set.
                default:
                    return;
            }
            ((LinearLayout.LayoutParams)paramView.findViewById(R.id.options1).getLayoutParams()).weight = arrayOfFloat[0];
        }
    }
}
