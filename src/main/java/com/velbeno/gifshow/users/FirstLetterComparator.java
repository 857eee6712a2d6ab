/*
 * Sorts ContactTargetItem entries by mFirstLetter through one shared instance; any other element
 * type fails the cast with ClassCastException.
 */
package com.velbeno.gifshow.users;

import java.util.Comparator;

public final class FirstLetterComparator implements Comparator {
    private FirstLetterComparator() {
    }

    public static final Comparator INSTANCE = new FirstLetterComparator();

    /*
     * Entries filed under "#" sort after the lettered ones.
     */
    @Override
    public final int compare(Object contactFriend, Object contactFriend2) {
        ContactTargetItem contactTargetItem = (ContactTargetItem) contactFriend;
        ContactTargetItem contactTargetItem2 = (ContactTargetItem) contactFriend2;
        // Reversing the comparison when either side is "#" works because '#' (35) is below 'A'
        // (65): "#" against "B" yields "B".compareTo("#") = 31, so "#" sorts last.
        if ("#".equals(contactTargetItem.mFirstLetter) || "#".equals(contactTargetItem2.mFirstLetter)) {
            return contactTargetItem2.mFirstLetter.compareTo(contactTargetItem.mFirstLetter);
        }
        return contactTargetItem.mFirstLetter.compareTo(contactTargetItem2.mFirstLetter);
    }
}
