/*
 * Lists the accounts from the serialized response in the arguments and logs in as the one the user
 * taps. createView fills mAccounts and a list of display labels in the same order, so a list
 * position picks the account directly. loginAs requests a key pair and, once it arrives, a token
 * login for that account's id with the response's passToken. On success it runs the shared
 * after-login step and ends the activity with RESULT_OK.
 */
package com.velbeno.gifshow.login.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.entity.UserInfo;
import com.velbeno.gifshow.model.response.LoginUserResponse;
import com.velbeno.gifshow.users.loader.LoginHelper;
import com.velbeno.gifshow.util.ExceptionHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Code login found several accounts on one phone (answer 711): the accounts of
 * "KEY_LOGIN_MULTI_USER_RESPONSE" are listed under the phone ("KEY_LOGIN_MULTI_USER_FULL_PHONE");
 * the picked one logs in with the answer's passToken and the page closes with RESULT_OK.
 */
public class MultiLoginAccountSelectFragment extends AbstractLoginFragment {
    /**
     * Set in createView from the arguments and may stay null. When it is null the list is empty,
     * so loginAs, which reads its passToken, can't be reached.
     */
    LoginUserResponse mResponse;
    /**
     * Kept in the same order as the adapter's labels, so a tapped item's position indexes this
     * list.
     */
    final List<UserInfo> mAccounts = new ArrayList<>();

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.multi_login_account_select, container, false);
        Bundle arguments = getArguments();
        mResponse = arguments == null ? null : (LoginUserResponse) arguments.getSerializable("KEY_LOGIN_MULTI_USER_RESPONSE");
        String phone = arguments == null ? null : arguments.getString("KEY_LOGIN_MULTI_USER_FULL_PHONE");
        ((TextView) view.findViewById(R.id.login_title_tv)).setText(getString(R.string.multi_account_title, phone == null ? "" : phone));
        List<String> names = new ArrayList<>();
        // Missing arguments, a missing response or a response with no user list all leave both
        // lists empty.
        if (mResponse != null && mResponse.mUserInfos != null) {
            for (UserInfo userInfo : mResponse.mUserInfos) {
                mAccounts.add(userInfo);
                // A label is the name followed by the id in brackets. For example, an account
                // named Ann with id 42 shows as "Ann (42)".
                names.add(userInfo.mName + " (" + userInfo.mId + ")");
            }
        }
        ListView listView = (ListView) view.findViewById(R.id.account_list);
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener((parent, itemView, position, id) -> loginAs(mAccounts.get(position)));
        return view;
    }

    @Override
    public int getPageId() {
        return 36;
    }

    void loginAs(UserInfo account) {
        logClick("select_account");
        final LoginHelper helper = new LoginHelper();
        final Map<String, String> params = new HashMap<>();
        params.put("passToken", mResponse.mPassToken);
        // tokenLogin starts only after fetchKeyPair emits. An error from either step goes to
        // ExceptionHandler, and the list stays open so another account can be tried.
        helper.fetchKeyPair()
            .flatMap(keyPair -> helper.tokenLogin(params, account.mId))
            .subscribe(response -> {
                LoginHelper.onLoginSuccess(response);
                // The answer may arrive after the fragment is detached. The after-login step still
                // runs, but no activity is finished.
                if (getActivity() != null) {
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                }
            }, throwable -> ExceptionHandler.handleException(getContext(), throwable));
    }
}
