/*
 * Fills a plain ListView with each country entry shown as name and code. A tap returns the parsed
 * code, name and flag of that entry and finishes.
 */
package com.velbeno.gifshow.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.kwai.android.gzone.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The country picker of the phone fields: lists R.array.countrys ("#flag Name +code" entries) and
 * answers RESULT_OK with the picked "COUNTRY_CODE" ("+86"), "COUNTRY_NAME" and "COUNTRY_FLAG".
 */
public class SelectCountryActivity extends GifshowActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String[] countries = getResources().getStringArray(R.array.countrys);
        List<String> names = new ArrayList<>();
        for (String entry : countries) {
            names.add(nameOf(entry) + " " + codeOf(entry));
        }
        ListView listView = new ListView(this);
        listView.setId(R.id.country_list);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The tap position indexes the original array, which lines up with names because both
            // hold the entries in the same order.
            String entry = countries[position];
            Intent data = new Intent();
            data.putExtra("COUNTRY_CODE", codeOf(entry));
            data.putExtra("COUNTRY_NAME", nameOf(entry));
            // The flag is the text after the leading '#' at index 0, up to the first space.
            data.putExtra("COUNTRY_FLAG", entry.substring(1, entry.indexOf(' ')));
            setResult(Activity.RESULT_OK, data);
            finish();
        });
        setContentView(listView);
    }

    /**
     * Trace for "#cn China +86": codeOf takes what follows the last space, "+86", and nameOf takes
     * what lies between the first and last spaces, "China", so multiword names stay whole.
     */
    static String codeOf(String entry) {
        return entry.substring(entry.lastIndexOf(' ') + 1);
    }

    static String nameOf(String entry) {
        return entry.substring(entry.indexOf(' ') + 1, entry.lastIndexOf(' ')).trim();
    }

    @Override
    public String getPageUrl() {
        return "ks://select_country";
    }
}
