/*
 * Binds the message fragment's action bar, text views, send image and editor holder to the fields
 * of the fragment, and routes clicks on the editor holder to onEditHolder(). The holder view is
 * also kept here so that unbind() can remove its listener after clearing the fragment's fields.
 * The constructor must run before unbind(), and unbind() may run only once.
 */
package com.velbeno.gifshow.message;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.widget.KwaiActionBar;

public class NewMessagesFragment_ViewBinding implements Unbinder
{
    private NewMessagesFragment target;

    /**
     * A private reference to the clickable holder. unbind() needs it to remove the listener even
     * after target.mEditorHolder has been set to null.
     */
    private View editorHolderView;

    public NewMessagesFragment_ViewBinding(final NewMessagesFragment target, View view)
    {
        this.target = target;

        target.mActionBar = Utils.findRequiredViewAsType(view, R.id.title_root, "field 'mActionBar'", KwaiActionBar.class);
        target.mEditorHolderView = Utils.findRequiredViewAsType(view, R.id.editor_holder_text, "field 'mEditorHolderView'", TextView.class);
        target.mPermissionDenyPromptView = Utils.findRequiredViewAsType(view, R.id.permission_deny_prompt_tv, "field 'mPermissionDenyPromptView'", TextView.class);
        target.mSendImage = Utils.findRequiredView(view, R.id.editor_send_image, "field 'mSendImage'");
        // The same view fills the mEditorHolder field and also takes the click listener, so a
        // missing editor_holder id fails the bind for both.
        View view1 = Utils.findRequiredView(view, R.id.editor_holder, "field 'mEditorHolder' and method 'onEditHolder'");
        target.mEditorHolder = view1;
        editorHolderView = view1;
        // ButterKnife's debouncing listener drops clicks that arrive too close together, so a
        // quick double tap calls onEditHolder() only once.
        view1.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public final void doClick(View p0)
            {
                target.onEditHolder();
            }
        });
    }

    @Override
    public void unbind()
    {
        NewMessagesFragment target = this.target;
        // A repeat call throws, because target was already cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mActionBar = null;
        target.mEditorHolderView = null;
        target.mPermissionDenyPromptView = null;
        target.mSendImage = null;
        target.mEditorHolder = null;

        // Removing the listener stops later clicks from reaching the detached fragment through the
        // anonymous class, which holds the final target.
        editorHolderView.setOnClickListener(null);
        editorHolderView = null;
    }
}
