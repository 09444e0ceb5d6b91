package com.torvirel.lylf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.torvirel.lylf.R;
import com.torvirel.lylf.fragment.FrgAddDosDonts;
import com.torvirel.lylf.fragment.FrgAddNewPlaces;
import com.torvirel.lylf.fragment.FrgAddNotes;
import com.torvirel.lylf.fragment.FrgAddPlace;
import com.torvirel.lylf.helper.BaseActivity;

/**
 * Hosts one add screen picked by the "position" extra: 1 places along the route (or nearby), 2
 * notes, 3 do's and don'ts, 4 a new place of the user's own. All extras go on as its arguments.
 */
public class ActivityAddData extends BaseActivity {
    public static String tripid;
    public ProgressWheel progressWheel;
    int position;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_data);
        progressWheel = (ProgressWheel) findViewById(R.id.progressWheelAddData);
        tripid = getIntent().getStringExtra("tripid");
        position = getIntent().getIntExtra("position", 1);
        getSupportActionBar().setTitle(new String[]{"", "ADD PLACES", "ADD NOTES", "DO'S & DON'TS", "ADD NEW PLACE"}[position]);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (savedInstanceState == null) {
            Fragment fragment = position == 2 ? new FrgAddNotes() : position == 3 ? new FrgAddDosDonts()
                    : position == 4 ? new FrgAddNewPlaces() : new FrgAddPlace();
            fragment.setArguments(getIntent().getExtras());
            addFragment(R.id.containerAddData, fragment, "FRG_ADD_DATA_" + position);
        }
    }

    /**
     * Back ends like the fragments' up button: RESULT_OK with the ActivityEditTrip tab to show,
     * 1 for places, 2 for notes and do's and don'ts.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_OK, new Intent().putExtra("pagernumber", position == 2 || position == 3 ? 2 : 1));
        super.onBackPressed();
    }
}
