/*
 * Turns a list of member ids into one comma-joined string for storage and splits it back into a
 * list when a row is loaded.
 */
package com.kwai.chat.group.db;

import android.text.TextUtils;

import org.greenrobot.greendao.converter.PropertyConverter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stores a group's member ids in one TEXT column, comma separated.
 */
public class MemberListConverter implements PropertyConverter<List<String>, String> {
    @Override
    public List<String> convertToEntityProperty(String databaseValue) {
        if (TextUtils.isEmpty(databaseValue)) {
            return new ArrayList<>();
        }
        // Copying into an ArrayList makes the list growable; split drops trailing empty pieces, so
        // "a,b," reads back as [a, b].
        return new ArrayList<>(Arrays.asList(databaseValue.split(",")));
    }

    @Override
    public String convertToDatabaseValue(List<String> entityProperty) {
        return entityProperty == null ? null : TextUtils.join(",", entityProperty);
    }
}
