/*
 * Shows an option picker with one to three columns, as described by the page, and returns the
 * chosen values. In grouped mode mDatas.get(0) is a tree in which each item's mSubGroup holds the
 * next column's choices. In flat mode mDatas holds one independent list per column. handle builds
 * a PickerOptions whose listener maps the chosen wheel indices back to items, seeds the start
 * position from mDefault, and builds the view with OptionsPickerBuilder. It then loads the column
 * data and shows the picker. Cancelling sends error code 0 with an empty message.
 */
package com.velbeno.gifshow.webview;

import android.app.Activity;
import android.view.ViewGroup;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.fragment.PickerDismissListener;
import com.velbeno.gifshow.fragment.PickerOptions;
import com.velbeno.gifshow.fragment.PickerOptionsChangeListener;
import com.velbeno.gifshow.fragment.PickerOptionsSelectListener;
import com.velbeno.gifshow.fragment.PickerViewBinder;
import com.velbeno.gifshow.webview.jsmodel.component.JsSelectPickerDataResult;
import com.velbeno.utility.CollectionUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

final class SelectPickerJsHandler extends WebJsHandler<JsPickerInfoParams> {
  SelectPickerJsHandler(WebViewJsBridge bridge, WebViewActivity activity) {
    super(activity);
    this.bridge = bridge;
  }

  private final WebViewJsBridge bridge;

  @Override public final void handle(JsPickerInfoParams serializable) {
    JsPickerInfoParams params = serializable;
    if (getActivity() != null) {
      // The listener gets one index per wheel. Each index is resolved against the same params the
      // picker was built from.
      PickerOptions pickerOptions = new PickerOptions(new PickerOptions.PickerListener() {
        @Override public void onCancel() {
          invokeCallback(params.mCallback, new JsErrorResult(0, ""));
        }

        @Override public void onOptionsSelected(int option1, int option2, int option3) {
          List<List<JsPickerInfoParams.PickerItem>> mDatas = params.mParam.mDatas;
          List<JsSelectPickerDataResult.SelectPickerData> valueList = new ArrayList<>();
          // In grouped mode each column walks one level deeper. For example, indices (2, 1, 0)
          // take the third top item, then its second child, then that child's first child.
          if (params.mParam.mGroup) {
            for (int i = 0; i < params.mParam.mColumn; i++) {
              JsSelectPickerDataResult.SelectPickerData data =
                  new JsSelectPickerDataResult.SelectPickerData();
              JsPickerInfoParams.PickerItem item;
              if (i == 0) {
                item = mDatas.get(0).get(option1);
              } else if (i == 1) {
                item = mDatas.get(0).get(option1).mSubGroup.get(option2);
              } else if (i == 2) {
                item = mDatas.get(0).get(option1).mSubGroup.get(option2).mSubGroup.get(option3);
              } else {
                // Columns past the third stop the loop, so at most three values are returned.
                break;
              }
              data.mValue = item.mValue;
              data.mText = item.mItemText;
              valueList.add(data);
            }
          } else {
            // In flat mode each column indexes its own list. If mColumn is above 3, the extra
            // iterations add SelectPickerData entries with no value or text set.
            for (int i = 0; i < params.mParam.mColumn; i++) {
              JsSelectPickerDataResult.SelectPickerData data =
                  new JsSelectPickerDataResult.SelectPickerData();
              if (i == 0) {
                data.mValue = mDatas.get(i).get(option1).mValue;
                data.mText = mDatas.get(i).get(option1).mItemText;
              } else if (i == 1) {
                data.mValue = mDatas.get(i).get(option2).mValue;
                data.mText = mDatas.get(i).get(option2).mItemText;
              } else if (i == 2) {
                data.mValue = mDatas.get(i).get(option3).mValue;
                data.mText = mDatas.get(i).get(option3).mItemText;
              }
              valueList.add(data);
            }
          }
          invokeCallback(params.mCallback, new JsSelectPickerDataResult(valueList));
        }
      });

      Activity activity = bridge.activity;
      if (pickerOptions.pickerView == null) {
        // Defaults are located with indexOf, which uses PickerItem equality. A default not present
        // in its list gives index -1.
        if (!CollectionUtils.isEmpty(params.mParam.mDefault)) {
          if (!params.mParam.mGroup) {
            switch (params.mParam.mColumn) {
              case 1: {
                pickerOptions.selectedOption1 =
                    params.mParam.mDatas.get(0).indexOf(params.mParam.mDefault.get(0));
                break;
              }
              // Case 3 falls through into case 2 on purpose, so three columns set option3 and then
              // also option2 and option1.
              case 3: {
                pickerOptions.selectedOption3 =
                    params.mParam.mDatas.get(2).indexOf(params.mParam.mDefault.get(2));
              }
              case 2: {
                pickerOptions.selectedOption2 =
                    params.mParam.mDatas.get(1).indexOf(params.mParam.mDefault.get(1));
                pickerOptions.selectedOption1 =
                    params.mParam.mDatas.get(0).indexOf(params.mParam.mDefault.get(0));
                break;
              }
              default:
                break;
            }
          } else {
            // Grouped defaults are searched level by level. With mDefault [A, B], A is found in
            // the top list and B among A's mSubGroup. mDefault needs one entry per column.
            for (int i = 0; i < params.mParam.mColumn; i++) {
              if (i == 0) {
                pickerOptions.selectedOption1 =
                    params.mParam.mDatas.get(0).indexOf(params.mParam.mDefault.get(i));
              } else if (i == 1) {
                pickerOptions.selectedOption2 = params.mParam.mDatas.get(0)
                    .get(pickerOptions.selectedOption1).mSubGroup
                    .indexOf(params.mParam.mDefault.get(i));
              } else if (i == 2) {
                pickerOptions.selectedOption3 = params.mParam.mDatas.get(0)
                    .get(pickerOptions.selectedOption1).mSubGroup
                    .get(pickerOptions.selectedOption2).mSubGroup
                    .indexOf(params.mParam.mDefault.get(i));
              }
            }
          }
        }
        // The picker uses a custom layout bound by PickerViewBinder, has a black background, and
        // is attached to the activity's content view.
        com.bigkoo.pickerview.builder.OptionsPickerBuilder pickerBuilder =
            new com.bigkoo.pickerview.builder.OptionsPickerBuilder(activity, new PickerOptionsChangeListener(pickerOptions))
                .setLayoutRes(R.layout.pickerview_custom_options,
                    new PickerViewBinder(pickerOptions, params))
                .setOutSideCancelable()
                .setTextColorCenter()
                .setTextColorOut()
                .setDividerColor().setBgColor(0xFF000000).setContentTextSize()
                .setLineSpacingMultiplier()
                .setDecorView((ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content));
        // The seeded indices are copied into the builder before build() so the wheels open on the
        // defaults.
        int option1 = pickerOptions.selectedOption1;
        int option2 = pickerOptions.selectedOption2;
        int option3 = pickerOptions.selectedOption3;
        pickerBuilder.mPickerOptions.option1 = option1;
        pickerBuilder.mPickerOptions.option2 = option2;
        pickerBuilder.mPickerOptions.option3 = option3;
        // The select-change listener and the dismiss listener share the same pickerOptions as the
        // selection listener.
        pickerOptions.pickerView =
            pickerBuilder.setOptionsSelectChangeListener(new PickerOptionsSelectListener(pickerOptions)).build();
        pickerOptions.pickerView.onDismissListener = new PickerDismissListener(pickerOptions);
        // The label lets an unsupported column count skip data loading while the picker is still
        // shown below.
        groupData:
        if (params.mParam.mGroup) {
          List<JsPickerInfoParams.PickerItem> option1Items;
          List<List<JsPickerInfoParams.PickerItem>> options2Items;
          List<List<List<JsPickerInfoParams.PickerItem>>> options3Items;
          // The column count sets how deep the lists go. One column loads only the top list. Two
          // also load each item's mSubGroup. Three also load, for each item, its children's
          // subgroups.
          switch (params.mParam.mColumn) {
            case 1:
              options2Items = null;
              options3Items = null;
              break;
            case 2:
              options2Items = new ArrayList<>();
              options3Items = null;
              break;
            case 3:
              options2Items = new ArrayList<>();
              options3Items = new ArrayList<>();
              break;
            default:
              // unsupported column count: the picker is still shown, without data
              break groupData;
          }
          option1Items = params.mParam.mDatas.get(0);
          // Example: top items [A, B] where A has children [A1, A2]. This gives options2Items
          // [[A1, A2], B's children] and options3Items [[A1's children, A2's children], ...].
          for (JsPickerInfoParams.PickerItem item : option1Items) {
            if (options2Items != null) {
              options2Items.add(item.mSubGroup);
            }
            if (options3Items != null) {
              List<List<JsPickerInfoParams.PickerItem>> option3List = new ArrayList<>();
              for (JsPickerInfoParams.PickerItem innerItem : item.mSubGroup) {
                option3List.add(innerItem.mSubGroup);
              }
              options3Items.add(option3List);
            }
          }
          pickerOptions.pickerView.setPicker(option1Items, options2Items, options3Items);
        } else {
          List<JsPickerInfoParams.PickerItem> option1Items;
          List<JsPickerInfoParams.PickerItem> option2Items;
          List<JsPickerInfoParams.PickerItem> option3Items = null;
          switch (params.mParam.mColumn) {
            case 1:
              option3Items = null;
              option2Items = null;
              option1Items = params.mParam.mDatas.get(0);
              pickerOptions.pickerView.setNPicker(option1Items, option2Items, option3Items);
              break;
            // Case 3 falls through so option3Items is set and the first two lists are loaded as
            // well. A column count other than 1 to 3 loads no data.
            case 3:
              option3Items = params.mParam.mDatas.get(2);
            case 2:
              option2Items = params.mParam.mDatas.get(1);
              option1Items = params.mParam.mDatas.get(0);
              pickerOptions.pickerView.setNPicker(option1Items, option2Items, option3Items);
              break;
            default:
              break;
          }
        }
      }
      // Whenever an activity is present, the picker is shown on every path.
      pickerOptions.pickerView.show();
    }
  }
}
