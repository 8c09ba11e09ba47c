/*
 * Reads the newline-joined string stored under urls in the private history preferences. It shows
 * each entry as one row of a plain ListView that is built in code, with no layout resource.
 */
package com.welnevel.vkdownload.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Lists the pages that BrowserFragment opened, newest first.
 */
public class HistoryActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String urls = getSharedPreferences("history", MODE_PRIVATE).getString("urls", "");
        ListView list = new ListView(this);
        // An empty string is mapped to zero rows, because "".split("\n") would give one empty
        // entry and so one blank row.
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, urls.isEmpty() ? new String[0] : urls.split("\n")));
        setContentView(list);
    }
}
