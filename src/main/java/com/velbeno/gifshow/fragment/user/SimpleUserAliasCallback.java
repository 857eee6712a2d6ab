package com.velbeno.gifshow.fragment.user;

import com.velbeno.gifshow.entity.QUser;
import com.velbeno.utility.StringUtils;

import io.reactivex.functions.Consumer;

/**
 * Receives the alias loaded for a row's user: the row shows it in place of the name, unless the
 * alias is empty or the row has since been bound to another user.
 */
final class SimpleUserAliasCallback implements Consumer<String> {
    private final SimpleUserPresenter presenter;
    private final QUser user;

    SimpleUserAliasCallback(SimpleUserPresenter presenter, QUser user) {
        this.presenter = presenter;
        this.user = user;
    }

    @Override
    public final void accept(String alias) {
        if (!StringUtils.isEmpty((CharSequence) alias) && this.presenter.model == this.user) {
            this.presenter.mNameView.setText(alias);
        }
    }
}
