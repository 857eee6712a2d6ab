/*
 * Dialog that lets the user pick the automatic bet cutoff time on a wheel. The view starts on the
 * value stored in LivePartnerPrefs, the wheel listener tracks the current choice in cutoffMinutes,
 * and the finish button logs a click event, saves that value and closes. Cancel closes without
 * saving.
 */
package com.kwai.livepartner.guess.kshell.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kwai.android.gzone.R;
import com.kwai.livepartner.live.util.LivePartnerPrefs;
import com.velbeno.gifshow.fragment.ThemedDialogFragment;
import com.velbeno.gifshow.log.ClientLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LivePartnerBetCutoffTimerPickerFragment extends ThemedDialogFragment {

    @BindView(R.id.options1)
    WheelView mWheelView;
    @BindView(R.id.title)
    TextView mTitleText;

    View rootView;

    /**
     * Parallel to optionMinutes: the label at each index names the minute value at the same index,
     * and the last label pairs with 0.
     */
    List<String> optionLabels = new ArrayList<>(Arrays.asList("5分钟","10分钟","15分钟","20分钟","30分钟","60分钟","手动封盘"));
    List<Integer> optionMinutes = new ArrayList<>(Arrays.asList(5,10,15,20,30,60,0));
    /**
     * Index of the stored value in optionMinutes, used to position the wheel when it opens.
     */
    private int selectedIndex;
    /**
     * Minutes currently chosen on the wheel; the only value saved on confirm.
     */
    int cutoffMinutes;

    public static LivePartnerBetCutoffTimerPickerFragment newInstance() {
        LivePartnerBetCutoffTimerPickerFragment fragment = new LivePartnerBetCutoffTimerPickerFragment();
        return fragment;
    }

    @Override
    public final View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.pickerview_custom_options, container, false);
        ButterKnife.bind(this, rootView);

        // Set before prepareDialogContent so the dialog content is prepared for portrait, full
        // screen.
        landscape = false;
        setFullScreen(true);

        prepareDialogContent();

        mTitleText.setText(R.string.live_bet_cutoff_time);
        mWheelView.setCyclic(false);
        mWheelView.setTextColorCenter(0xffffffff);
        mWheelView.setTextColorOut(0x4dffffff);
        mWheelView.setDividerColor(0x1affffff);

        int savedCutoffTime = LivePartnerPrefs.getAutoCutoffTime();
        // Finds the index of the stored value by linear scan; a stored 15 stops the loop at i = 2,
        // which shows "15分钟".
        int i = 0;
        for (Integer optionValue : optionMinutes) {
            if (savedCutoffTime == optionValue) {
                break;
            } else {
                i++;
            }
        }
        selectedIndex = i;


        mWheelView.setAdapter(new com.bigkoo.pickerview.adapter.ArrayWheelAdapter<>(optionLabels));
        mWheelView.setCurrentItem(selectedIndex);
        // Seeds the choice with the stored value, so confirming without scrolling saves it again.
        cutoffMinutes = optionMinutes.get(selectedIndex);
        mWheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public final void onItemSelected(int index) {
                int tempIndex = index;
                // An index outside the label list falls back to 0; an index of 9 would select 5
                // minutes.
                if (tempIndex < 0 || tempIndex >= optionLabels.size()) {
                    tempIndex = 0;
                }

                cutoffMinutes = optionMinutes.get(tempIndex);
            }
        });
        return rootView;
    }

    @OnClick(R.id.finish)
    void conformOption() {
        //埋点
        ClientEvent.UrlPackage page = new ClientEvent.UrlPackage();
        // Fixed page and action codes of the click log; the element value carries the chosen
        // minutes.
        page.page = 216;

        ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
        elementPackage.action = 30339;
        elementPackage.value = cutoffMinutes;

        ClientContent.PhotoPackage photo = new ClientContent.PhotoPackage();
        photo.type = 2;

        ClientContent.ContentPackage contentPackage = new ClientContent.ContentPackage();
        contentPackage.photoPackage = photo;
        ClientLogger.logClickEvent(page, "自动封盘", elementPackage, contentPackage);

        // Saved only after logging; dismiss then closes the dialog.
        LivePartnerPrefs.setAutoCutoffTime(cutoffMinutes);
        dismiss();
    }

    @OnClick(R.id.cancel)
    void cancel() {
        // Closes without writing prefs, so any wheel change is discarded.
        dismiss();
    }
}
