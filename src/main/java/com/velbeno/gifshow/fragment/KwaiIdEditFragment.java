/*
 * Screen for entering a new Kwai ID. As the user types, onTextChanged checks the text against
 * length and pattern rules, recolors the format hint and switches the done and clear buttons on or
 * off. Tapping done opens a confirmation dialog showing the entered ID, handled by
 * KwaiIdDialogClickListener, and logs a task event with the current user's ID, the entered ID and
 * a fresh requestId. ButterKnife wires the views and handlers through
 * KwaiIdEditFragment_ViewBinding, bound in onCreateView before onViewCreated uses them.
 */
package com.velbeno.gifshow.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.log.page.LogPackages.ContentEventInfo;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;
import com.velbeno.gifshow.util.ListAlertDialogBuilder;
import com.velbeno.gifshow.widget.KwaiActionBar;
import com.velbeno.utility.UiUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.regex.Pattern;

public class KwaiIdEditFragment extends BaseRecyclerFragment {
    /**
     * idPattern checks inputs of 8 or more characters, and shortIdPattern checks shorter ones.
     */
    private static final Pattern idPattern = Pattern.compile("");
    private static final Pattern shortIdPattern = Pattern.compile("");
    /**
     * Latest text from the input; onRightBtnClicked uses it for the dialog title and the log
     * event.
     */
    String inputText;
    @BindView(2131494157)
    KwaiActionBar mActionBar;
    @BindView(2131493038)
    View mClearView;
    @BindView(2131493450)
    TextView mHintView;
    @BindView(2131493495)
    EditText mInputView;
    @BindView(2131493896)
    ImageButton mRightBtn;
    /**
     * Makes the setup in onInputClicked run on the first tap only.
     */
    private boolean firstInput = true;
    /**
     * Regenerated on every done click and sent as the logged event's referrer.
     */
    String requestId;

    @Override
    public final String getPageName() {
        return "";
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.kwai_id_edit, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public final void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        this.mActionBar.setup(R.drawable.nav_btn_back_black, R.drawable.nav_btn_done_black, R.string.kwai_identity);
        this.mActionBar.rightButtonEnabled = true;
        // Done stays disabled until onTextChanged sees a valid ID.
        this.mRightBtn.setEnabled(false);
    }

    @OnTextChanged(callback = OnTextChanged.Callback.TEXT_CHANGED, value = {2131493495})
    void onTextChanged(CharSequence s, int start, int before, int count) {
        this.inputText = s.toString();
        this.mHintView.setText(R.string.kwai_id_format_tip);
        // Under 8 characters, done is always disabled, and the hint turns red only if
        // shortIdPattern fails. For example, 5 characters matching shortIdPattern keep the neutral
        // colour with done off, while 10 characters matching idPattern enable done.
        if (this.inputText.length() < 8) {
            this.mRightBtn.setEnabled(false);
            if (this.inputText.length() == 0) {
                // Empty text hides the clear view with visibility 4 (View.INVISIBLE) and returns
                // early, skipping the show at the end.
                UiUtils.setVisibilityWithAnimation(this.mClearView, 4, true);
                this.mHintView.setTextColor(getResources().getColor(R.color.text_black_light));
                return;
            } else if (shortIdPattern.matcher(this.inputText).matches()) {
                this.mHintView.setTextColor(getResources().getColor(R.color.text_black_light));
            } else {
                this.mHintView.setTextColor(getResources().getColor(R.color.red_button_normal_color));
            }
        } else if (idPattern.matcher(this.inputText).matches()) {
            this.mHintView.setTextColor(getResources().getColor(R.color.text_black_light));
            this.mRightBtn.setEnabled(true);
        } else {
            this.mHintView.setTextColor(getResources().getColor(R.color.red_button_normal_color));
            this.mRightBtn.setEnabled(false);
        }
        // Any non-empty text shows the clear view again with visibility 0 (View.VISIBLE).
        UiUtils.setVisibilityWithAnimation(this.mClearView, 0, true);
    }

    @OnClick({2131493038})
    void onClear() {
        // Setting the text fires onTextChanged through the watcher, which takes the length-0
        // branch: done is disabled and the clear view hidden.
        this.mInputView.setText("");
    }

    @OnClick({2131493896})
    void onRightBtnClicked() {
        List<ListAlertDialogBuilder.Item> items = new ArrayList<>();
        items.add(new ListAlertDialogBuilder.Item(R.string.ok, R.color.red_button_normal_color));
        ListAlertDialogBuilder builder = new ListAlertDialogBuilder(getContext());
        builder.title = getString(R.string.kwai_id_confirm_tip, this.inputText);
        // The title colour is applied together with four paddings of 15, 7, 15 and 11 dp, each
        // converted to pixels with the application context.
        builder.setTitleStyle(getResources().getColor(R.color.text_black_light),
                new int[]{UiUtils.dpToPx(GifshowApplication.getAppContext(), 15.0f), UiUtils.dpToPx(GifshowApplication.getAppContext(), 7.0f),
                        UiUtils.dpToPx(GifshowApplication.getAppContext(), 15.0f), UiUtils.dpToPx(GifshowApplication.getAppContext(), 11.0f)});
        builder.addItemCollection(items);
        builder.clickListener = new KwaiIdDialogClickListener(this);
        builder.show();
        // After the dialog is shown, the attempt is logged; the user package carries the current
        // user's ID and the entered text.
        ClientContent.UserPackage userPackage = new ClientContent.UserPackage();
        userPackage.identity = GifshowApplication.currentUser.getId();
        userPackage.kwaiId = this.inputText;
        ClientContent.ContentPackage contentPackage = new ClientContent.ContentPackage();
        contentPackage.userPackage = userPackage;
        ContentEventInfo contentEventInfo = ContentEventInfo.of(1, 101);
        // A fresh UUID per click; the same value is kept in requestId and set as the event's
        // referrer.
        this.requestId = UUID.randomUUID().toString();
        contentEventInfo.referrer = this.requestId;
        contentEventInfo.contentPackage = contentPackage;
        ClientLogger.logTaskEvent(contentEventInfo);
    }

    @OnClick({2131493495})
    void onInputClicked() {
        // Only the first tap resets the hint to the neutral format tip and shows the cursor.
        if (this.firstInput) {
            this.mHintView.setText(R.string.kwai_id_format_tip);
            this.mHintView.setTextColor(getResources().getColor(R.color.text_black_light));
            this.mInputView.setCursorVisible(true);
            this.firstInput = false;
        }
    }
}
