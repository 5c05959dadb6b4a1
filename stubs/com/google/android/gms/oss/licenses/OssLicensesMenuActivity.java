/*
 * Stand-in for com.google.android.gms.oss.licenses.OssLicensesMenuActivity from Google's
 * play-services-oss-licenses library, which no registry reachable here serves. Like the real one it
 * is a plain screen that lists the third-party libraries the app ships and their licences.
 */
package com.google.android.gms.oss.licenses;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

public class OssLicensesMenuActivity extends AppCompatActivity {

    /** The libraries the app ships (the build's compile dependencies) and their licences. */
    static final String[] LIBRARIES = {
            "AndroidX AppCompat 1.2.0 - Apache License 2.0",
            "AndroidX Activity, Core, Fragment, Lifecycle and their support libraries - Apache License 2.0",
            "AndroidX ConstraintLayout 1.1.3 - Apache License 2.0",
            "Gson 2.10.1 - Apache License 2.0",
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Open source licences");
        ListView listView = new ListView(this);
        // Fixed lines that do nothing when tapped, unlike the library's menu, whose entries open
        // each licence's full text.
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, LIBRARIES));
        setContentView(listView);
    }
}
