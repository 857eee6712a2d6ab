/*
 * Base fragment that inflates a shared frame and lets subclasses fill its content container.
 * onCreateView stores the inflater and finds the container and title bar before calling initViews,
 * so a subclass can call addContentView, findView and findClickableView from inside initViews. All
 * lookups search the container only, including the one for the title bar. Clicks on views found
 * through findClickableView go to this fragment's onClick, which does nothing unless a subclass
 * overrides it.
 */
package com.webank.facelight.ui.preview;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.kwai.android.gzone.R;
import com.webank.facelight.ui.component.TitleBar;

public abstract class BaseVerifyFragment extends Fragment implements View.OnClickListener
{
    private LinearLayout contentLayout;
    private LayoutInflater inflater;
    private TitleBar titleBar;


    public void onClick(View view)
    {
    }


    public abstract void initViews();


    public final <T extends View> T findView(int id)
    {
        return contentLayout.findViewById(id);
    }


    public final <T extends View> T findClickableView(int id)
    {
        View view = contentLayout.findViewById(id);
        // The id must exist under the container, since a missing view makes this call throw.
        view.setOnClickListener(this);
        return (T) view;
    }


    public final View addContentView(int layoutId)
    {
        // Inflated with no parent, so the full-size layout params are set by hand before adding.
        View view = inflater.inflate(layoutId, null);
        ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(layoutParams);
        contentLayout.addView(view);
        // Returns the container rather than the new view, so id lookups on the result cover every
        // child added so far.
        return contentLayout;
    }


    public final void hideTitleBar()
    {
        titleBar.setVisibility(View.GONE);
    }


    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        this.inflater = inflater;
        View view = inflater.inflate(R.layout.wbcf_base_fragment_layout, container, false);
        contentLayout = (LinearLayout) view.findViewById(R.id.wbcf_contain);
        titleBar = (TitleBar) findView(R.id.wbcf_title_bar);
        initViews();
        return view;
    }
}
