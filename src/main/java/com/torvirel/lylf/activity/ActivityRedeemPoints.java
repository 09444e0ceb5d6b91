/*
 * Shows a grid of redeemable items fetched from the server and lets the user spend their point
 * balance on one of them. onCreate reads the starting balance from the launching intent, registers
 * a logout receiver that closes the screen, and starts callRedeemPoints, which fills
 * redeemResponses and the grid adapter. A grid click checks the balance against the item's cost.
 * It then opens showDialog, whose confirm button calls redeemPoint. On a successful response,
 * redeemPoint lowers points and shows, saves and pushes the new balance. The fields points, bal,
 * title and redeemResponses carry state between these steps.
 */
package com.torvirel.lylf.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torvirel.lylf.helper.API;
import com.torvirel.lylf.R;
import com.torvirel.lylf.adapter.Reedemadapter;
import com.torvirel.lylf.api.APIError;
import com.torvirel.lylf.api.ErrorUtils;
import com.torvirel.lylf.api.LoginInterface;
import com.torvirel.lylf.api.ServiceGenerator;
import com.torvirel.lylf.helper.BaseActivity;
import com.torvirel.lylf.helper.SharedPrefsManager;
import com.torvirel.lylf.model.RedeemResponse;
import com.torvirel.lylf.model.Redeempoint;
import com.torvirel.lylf.utility.Utilities;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class ActivityRedeemPoints extends BaseActivity {
    @BindView(R.id.toolbarEarnPoints)
    Toolbar toolbar;
    @BindView(R.id.txtStar)
    TextView txtStar;
    @BindView(R.id.txtMypoints)
    TextView txtMypoints;
    @BindView(R.id.txtMypointsValues)
    TextView txtMypointsValues;
    @BindView(R.id.txtRedeemPoint)
    TextView txtRedeemPoint;
    @BindView(R.id.gridView)
    GridView gridView;
    @BindView(R.id.progressWheelEarnPoints)
    ProgressWheel progressWheelMyTrip;
    /**
     * Created and registered in onCreate and unregistered in onDestroy, so the receiver lives only
     * as long as this screen.
     */
    BroadcastReceiver broadcastReceiver;
    Reedemadapter reedemadapter;
    /**
     * Stays null until the list request succeeds. The click handler indexes it by grid position,
     * which matches because the adapter is built from this same list.
     */
    ArrayList<RedeemResponse> redeemResponses;

    /**
     * points is the current balance. bal is the balance that a pending redemption would leave; the
     * item's cost is taken off points only after the server accepts.
     */
    long points;
    long bal;
    /**
     * Overwritten on every item click and read later by the success dialog in redeemPoint, so it
     * names the most recently clicked item.
     */
    String title;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redeem_points);
        ButterKnife.bind(this);
        setUPActioBar();
        // The "points" extra must be present and hold a decimal integer within int range; a
        // missing or non-numeric value makes Integer.valueOf throw, and the result is widened into
        // the long field.
        String point = getIntent().getExtras().getString("points");
        points = Integer.valueOf(point);
        txtMypointsValues.setText(""+points);
        // Builds the star label with Utilities.setIconWithText using the icomoon.ttf font bundled
        // with the app.
        txtStar.setText(Utilities.setIconWithText(this, "\ue92c", "icomoon.ttf", "\ue92c", 1f, 0));
        // Close this screen when the user logs out
        IntentFilter filter = new IntentFilter();
        // Only broadcasts sent with exactly this action string reach the receiver below.
        filter.addAction("com.package.ACTION_LOGOUT");
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.i("test", "onReceive");
                ActivityRedeemPoints.this.finish();
            }
        };
        registerReceiver(broadcastReceiver, filter);
        // The grid has no adapter until this request succeeds, so item clicks can only happen once
        // redeemResponses is filled.
        callRedeemPoints();
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item's cost arrives as a string and is parsed with Long.valueOf, so a
                // non-numeric cost throws here.
                long point = Long.valueOf(redeemResponses.get(position).getPoints());
                title = redeemResponses.get(position).getTitle();
                // A balance equal to the cost is accepted. For example, 500 points can redeem an
                // item costing 500.
                if (points >= point) {
                    showDialog(point,redeemResponses.get(position).getItem_id());
                } else {
                    Utilities.showToast(ActivityRedeemPoints.this,"You have less points. Do more to earn more points.");
                }
                String td = redeemResponses.get(position).getItem_id();
            }
        });
    }

    /**
     * Computes bal only for the confirmation message and leaves points untouched until the server
     * accepts. For example, points 800 and a cost of 500 give "remaining points will be 300". The
     * dialog cannot be dismissed by tapping outside it, so the user must press one of its two
     * buttons.
     */
    private void showDialog(long point,String itemID) {
        bal =points-point;
        Log.i("android","bal is "+bal);
        String description = "Are you sure want to redeem your "+ point +" points?\nThe remaining points will be "+bal;
        new MaterialDialog.Builder(ActivityRedeemPoints.this)
                .content(description)
                .positiveText("REDEEM")
                .negativeText("NOT NOW")
                .cancelable(false)
                .typeface(Utilities.setFonts(this, "fonts/Gravity-Regular.otf"), Utilities.setFonts(this, "fonts/Gravity-Regular.otf"))
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        dialog.cancel();
                        redeemPoint(point, itemID);
                        Log.i("android","bal is "+bal);
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        dialog.cancel();

                    }
                }).show();
    }

    /**
     * Turns the toolbar into the action bar with a custom back arrow; presses on that arrow arrive
     * in onOptionsItemSelected as android.R.id.home.
     */
    private void setUPActioBar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setLogo(null);
        getSupportActionBar().setTitle("REDEEM POINTS");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_button);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; catching it keeps teardown from crashing and only logs the trace.
        try {
            unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the stored user id (empty string if none is saved) and the item id to the server while
     * the progress wheel spins. The cost parameter is kept so the balance can be lowered once the
     * response arrives.
     */
    private void redeemPoint(final long cost, String itemId) {
        String url = API.BASE_URL;
        LoginInterface service = ServiceGenerator.createService(LoginInterface.class, url);
        Call call = service.redeemPoints(SharedPrefsManager.getString("userid",""), itemId);
        progressWheelMyTrip.setVisibility(View.VISIBLE);
        progressWheelMyTrip.spin();
        call.enqueue(new retrofit2.Callback() {

            @Override
            public void onResponse(Call call, Response response) {
                progressWheelMyTrip.setVisibility(View.GONE);
                int responseCode = response.code();
                // A response counts as success only with status exactly 200 and a non-null body.
                // Anything else shows the parsed error message as a toast if it is non-empty, and
                // errors while parsing are only logged.
                if (!response.isSuccessful() || response.body() == null || responseCode != 200) {
                    {
                        try {
                            APIError error = ErrorUtils.parseError(response);
                            if (!TextUtils.isEmpty(error.message()))
                                Utilities.showToast(ActivityRedeemPoints.this, error.message());
                        } catch (Exception w) {
                            w.printStackTrace();
                        }
                    }

                } else {
                    Log.i("android","bal is "+bal);
                    // The new balance is computed locally from the item's cost, not a value read
                    // from the response body.
                    points -= cost;
                    // Resetting bal to the lowered points makes the label, the dialog text and the
                    // saved value all agree. For example, 800 points minus a cost of 500 leaves
                    // 300 in both fields.
                    bal = points;
                    txtMypointsValues.setText(""+bal);
                    String description = "You have successfully redeemed points against "+title+" \nRemaining points: "+bal;
                    new MaterialDialog.Builder(ActivityRedeemPoints.this)
                            .content(description)
                            .positiveText("OK")
                            .typeface(Utilities.setFonts(ActivityRedeemPoints.this, "fonts/Gravity-Regular.otf"), Utilities.setFonts(ActivityRedeemPoints.this, "fonts/Gravity-Regular.otf"))
                            .cancelable(false)
                            .callback(new MaterialDialog.ButtonCallback() {
                                @Override
                                public void onPositive(MaterialDialog dialog) {
                                    dialog.cancel();
                                    // Runs only when OK is pressed: it writes the new balance into
                                    // the home screen's label through
                                    // ActivityHomeScreen.getInstance() and saves it as a string
                                    // under "userpoints".
                                    ActivityHomeScreen.getInstance().mtxtUserNumber.setText("Points Earned:"+bal);
                                    SharedPrefsManager.putString("userpoints",""+ bal);
                                }
                            }).show();

                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                // A network failure only hides the spinner; no message is shown and the balance
                // stays as it was.
                progressWheelMyTrip.setVisibility(View.GONE);
            }

        });

    }

    /**
     * Loads the catalogue of redeemable items using the same progress wheel and the same error
     * handling as redeemPoint.
     */
    private void callRedeemPoints() {
        String url = API.BASE_URL;
        LoginInterface service = ServiceGenerator.createService(LoginInterface.class, url);
        Call call = service.getRedeemPoints();
        progressWheelMyTrip.setVisibility(View.VISIBLE);
        progressWheelMyTrip.spin();
        call.enqueue(new retrofit2.Callback() {

            @Override
            public void onResponse(Call call, Response response) {
                progressWheelMyTrip.setVisibility(View.GONE);
                int responseCode = response.code();
                if (!response.isSuccessful() || response.body() == null || responseCode != 200) {
                    {
                        try {
                            APIError error = ErrorUtils.parseError(response);
                            if (!TextUtils.isEmpty(error.message()))
                                Utilities.showToast(ActivityRedeemPoints.this, error.message());
                        } catch (Exception w) {
                            w.printStackTrace();
                        }
                    }

                } else {
                     Redeempoint redeempoint = (Redeempoint)response.body();
                    redeemResponses = redeempoint.getRedeemitems();
                    // An empty list is still stored in redeemResponses, but the grid gets no
                    // adapter and so stays blank.
                    if(redeemResponses.size() > 0) {
                        reedemadapter = new Reedemadapter(ActivityRedeemPoints.this, redeemResponses);
                        gridView.setAdapter(reedemadapter);
                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                progressWheelMyTrip.setVisibility(View.GONE);
            }

        });

    }

    /**
     * Consumes every menu selection by returning true, but only the home arrow does anything: it
     * behaves like the back key.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item)  {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }
    /**
     * Returns true without inflating anything, so the options menu has no items.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }
}
