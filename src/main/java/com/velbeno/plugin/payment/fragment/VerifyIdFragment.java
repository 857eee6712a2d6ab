/*
 * Identity-verification screen: the confirm button reads the name and ID fields, rejects empty
 * input with a toast, shows a progress dialog and sends both values to the pay service's
 * verifyIdCard call. The fields are package-visible so VerifyIdSuccessConsumer and
 * VerifyIdErrorConsumer can dismiss progressFragment. On success the activity finishes with result
 * -1 (RESULT_OK). On error the dialog is dismissed before the error is handled. Both consumers act
 * only while the fragment is added.
 */
package com.velbeno.plugin.payment.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.fragment.ProgressFragment;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;
import com.velbeno.gifshow.util.ToastUtil;
import com.velbeno.gifshow.widget.KwaiActionBar;
import com.velbeno.retrofit.function.ResponseMapper;

public final class VerifyIdFragment extends BaseRecyclerFragment {
    EditText idEdit;
    EditText nameEdit;
    ProgressFragment progressFragment;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.verify_id_fragment, container, false);
        ((KwaiActionBar) root.findViewById(R.id.title_root)).setup(R.drawable.nav_btn_back_black, -1, R.string.id_verify);
        this.nameEdit = (EditText) root.findViewById(R.id.enter_name_edit);
        this.idEdit = (EditText) root.findViewById(R.id.enter_id_edit);
        root.findViewById(R.id.confirm_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                VerifyIdFragment verifyIdFragment = VerifyIdFragment.this;
                String name = verifyIdFragment.nameEdit.getText().toString();
                String idNumber = verifyIdFragment.idEdit.getText().toString();
                // TextUtils.isEmpty is true for null or zero-length text, so whitespace-only input
                // still passes.
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idNumber)) {
                    ToastUtil.alert(R.string.name_or_id_invalid, new Object[0]);
                    return;
                }
                // The dialog is created once and reused on later taps.
                if (verifyIdFragment.progressFragment == null) {
                    verifyIdFragment.progressFragment = new ProgressFragment();
                    verifyIdFragment.progressFragment.setTitle(verifyIdFragment.getString(R.string.model_loading));
                }
                verifyIdFragment.progressFragment.show(verifyIdFragment.getFragmentManager(), "verify");
                // Each response goes through ResponseMapper before it reaches the consumers.
                GifshowApplication.getPayService().verifyIdCard(name, idNumber).map(new ResponseMapper<>()).subscribe(new VerifyIdSuccessConsumer(verifyIdFragment), new VerifyIdErrorConsumer(verifyIdFragment));
            }
        });
        return root;
    }
}
