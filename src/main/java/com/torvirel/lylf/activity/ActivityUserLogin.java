package com.torvirel.lylf.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvirel.lylf.R;
import com.torvirel.lylf.fragment.FrgSocialLogin;
import com.torvirel.lylf.helper.SharedPrefsManager;

/**
 * Launcher and sign-in host. A FragmentActivity, not an AppCompatActivity: FrgUserPersonalInfo
 * looks itself up by tag when its host is not one. A user signed in with details goes straight on.
 */
public class ActivityUserLogin extends FragmentActivity {
    @BindView(R.id.loginContainer)
    FrameLayout frameLayout;

    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerReceiver(broadcastReceiver, new IntentFilter("com.package.ACTION_LOGOUT"));
        // details_flag "1" is written once the user's details are known; SEASON_TERRAIN once the
        // interests are sent. A user without interests still has to pick them.
        if (SharedPrefsManager.checkString("userid") && "1".equals(SharedPrefsManager.getString("details_flag", ""))) {
            Intent i;
            if (SharedPrefsManager.getBoolean("SEASON_TERRAIN", false)) {
                i = new Intent(this, ActivityHomeScreen.class);
            } else {
                i = new Intent(this, ActivitySeasonTerrain.class);
                i.putExtra("type", "false");
            }
            startActivity(i);
            finish();
            return;
        }
        setContentView(R.layout.activity_user_login);
        ButterKnife.bind(this);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.loginContainer, new FrgSocialLogin(), "FRG_SOCIAL_LOGIN").commit();
        }
    }

    /**
     * Shows fragment in place of the current one; Back returns to the previous one.
     */
    public void addFragment(Fragment fragment, String tag) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.loginContainer, fragment, tag)
                .addToBackStack(tag)
                .commit();
    }

    /**
     * super delivers the results of requests a fragment started. Requests started on the activity
     * itself (Twitter's authorize) carry no fragment index and are passed to the fragments here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode >> 16) == 0) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(broadcastReceiver);
    }
}
