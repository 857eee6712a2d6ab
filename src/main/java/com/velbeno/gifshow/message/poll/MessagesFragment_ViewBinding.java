/*
 * Connects the views of the fragment's layout to MessagesFragment's fields and routes clicks on
 * editor_holder to onEditHolder. The constructor looks up each required view by id, and the lookup
 * fails if a view is missing or has the wrong type. unbind nulls those fields, detaches the click
 * listener and can be called only once.
 */
package com.velbeno.gifshow.message.poll;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.widget.KwaiActionBar;

public class MessagesFragment_ViewBinding implements Unbinder
{
    private MessagesFragment target;
    private View editorHolder;

    public MessagesFragment_ViewBinding(final MessagesFragment target, View source)
    {
        this.target = target;

        // The description strings only appear in the exception thrown when a required view is
        // missing or has the wrong type.
        target.mActionBar = Utils.findRequiredViewAsType(source, R.id.title_root, "field 'mActionBar'", KwaiActionBar.class);
        target.mEditorHolderView = Utils.findRequiredViewAsType(source, R.id.editor_holder_text, "field 'mEditorHolderView'", TextView.class);
        target.mPermissionDenyPromptView = Utils.findRequiredView(source, R.id.permission_deny_prompt_tv, "field 'mPermissionDenyPromptView'");
        editorHolder = Utils.findRequiredView(source, R.id.editor_holder, "method 'onEditHolder'");
        // DebouncingOnClickListener drops clicks that arrive right after another one, so a double
        // tap opens the editor only once.
        editorHolder.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onEditHolder();
            }
        });
    }

    @Override
    public void unbind()
    {
        MessagesFragment target = this.target;
        // A second call finds target already null and throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mActionBar = null;
        target.mEditorHolderView = null;
        target.mPermissionDenyPromptView = null;

        // Detaching the listener stops the view from keeping a reference to the fragment through
        // the anonymous class.
        editorHolder.setOnClickListener(null);
        editorHolder = null;
    }
}
