package com.velbeno.gifshow.login.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.QPreInfo;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;

/**
 * Base of the login pages: keeps where the login was asked for (the SOURCE_* arguments, handed on
 * to the next login page) and logs the page's clicks under its page id.
 */
public abstract class AbstractLoginFragment extends BaseRecyclerFragment implements View.OnClickListener {
    protected QPhoto sourcePhoto;
    protected QPreInfo sourcePreInfo;
    protected int sourceLogin;
    protected String sourceUser;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            sourcePhoto = (QPhoto) arguments.getSerializable("SOURCE_PHOTO");
            sourcePreInfo = (QPreInfo) arguments.getSerializable("SOURCE_PRE_INFO");
            sourceLogin = arguments.getInt("SOURCE_LOGIN", 0);
            sourceUser = arguments.getString("SOURCE_USER");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(inflater, container, savedInstanceState);
    }

    /** The page's view; pages that override onCreateView themselves leave this alone. */
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /** The log page id of this page. */
    public int getPageId() {
        return 0;
    }

    /** The page code click logs carry; the page id unless a page names another. */
    public int getPageCode() {
        return getPageId();
    }

    public int getCategory() {
        return getPageCategory();
    }

    @Override
    public void onClick(View v) {
    }

    public final void logClick(String name) {
        logClick(name, 0, 0);
    }

    public final void logClick(String name, int action) {
        logClick(name, action, 0);
    }

    /** A click on the element "name" with the given action; index carries the platform type. */
    public final void logClick(String name, int action, int index) {
        ClientEvent.ElementPackage element = new ClientEvent.ElementPackage();
        element.name = name;
        element.action = action;
        element.index = index;
        ClientEvent.UrlPackage urlPackage = new ClientEvent.UrlPackage();
        urlPackage.page = getPageCode();
        urlPackage.category = getCategory();
        ClientEvent.ClickEvent clickEvent = new ClientEvent.ClickEvent();
        clickEvent.elementPackage = element;
        clickEvent.urlPackage = urlPackage;
        clickEvent.type = 1;
        GifshowApplication.getLogManager().logClickEvent(clickEvent);
    }

    /** The element "name" was shown on this page with the given action. */
    public final void logShow(String name, int action) {
        ClientEvent.ElementPackage element = new ClientEvent.ElementPackage();
        element.name = name;
        element.action = action;
        ClientEvent.UrlPackage urlPackage = new ClientEvent.UrlPackage();
        urlPackage.page = getPageCode();
        urlPackage.category = getCategory();
        ClientEvent.ShowEvent showEvent = new ClientEvent.ShowEvent();
        showEvent.elementPackage = element;
        showEvent.urlPackage = urlPackage;
        showEvent.type = 1;
        ClientLogger.logShowEvent(showEvent);
    }
}
