/*
 * Stateless shared consumer that ignores the emitted value and shows the added-to-blacklist toast;
 * use INSTANCE, as the constructor is private.
 */
package com.velbeno.gifshow.detail;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.util.ToastUtil;

import io.reactivex.functions.Consumer;

final class BlacklistSuccessConsumer implements Consumer {
    static final Consumer INSTANCE = new BlacklistSuccessConsumer();

    private BlacklistSuccessConsumer() {
    }

    @Override
    public final void accept(Object obj) {
        ToastUtil.notify(R.string.add_to_blacklist_successfully, new Object[0]);
    }
}
