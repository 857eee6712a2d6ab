package com.velbeno.plugin.guess.kshell.model.result;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A question on the result sheet with its options.
 */
public class ResultQuestion implements Serializable {
    private static final long serialVersionUID = 4466937026355051236L;
    public String mTitle;
    public List<ResultOption> mOptions = new ArrayList<>();
}
