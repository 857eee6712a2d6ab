/*
 * Holds the user's choices, the correct answers and vote statistics for a guess, keyed by question
 * number. Setters put into HashMaps, so setting the same question twice keeps only the last option
 * id, and getters return null for a question not yet set.
 */
package com.velbeno.plugin.guess.kcoin.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Result implements Serializable {
    private static final long serialVersionUID = -5816674715546462414L;
    /**
     * 用户所选选项的 map ，key 为 questionNumber, value 为所选选项的id
     */
    public Map<Integer, String> mSelectionMap = new HashMap<>();
    /**
     * 正确选项的 map
     */
    public Map<Integer, String> mCorrectMap = new HashMap<>();

    /**
     * Nothing in this class fills this list, so it stays empty until assigned from outside.
     */
    public List<OptionsStatistics> mStatList = new ArrayList<>();

    public void setCorrectAnswerToMap(int questionNumber, String optionId){
        mCorrectMap.put(questionNumber, optionId);
    }

    /**
     * The index is the question number used as a map key, not a list position: after
     * setCorrectAnswerToMap(1, "a"), index 1 gives "a" and index 0 gives null.
     */
    public String getCorrectAnswerWithIndex(int index) {
        return mCorrectMap.get(index);
    }

    public void setSelectedAnswerToMap(int questionNumber, String optionId){
        mSelectionMap.put(questionNumber, optionId);
    }

    public String getSelectedAnswerWithIndex(int index) {
        return mSelectionMap.get(index);
    }


}
