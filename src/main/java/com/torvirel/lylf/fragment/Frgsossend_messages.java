/*
 * Sends an SOS: holding the button fills a circular progress bar, and releasing it once full sends
 * the saved contacts' numbers with the current location to the server. Contacts come from the
 * sos_saveddata preference, read at the end of onCreateView. On a release at full progress, the
 * numbers are joined with commas and passed to sendFeedback. sendFeedback asks the fused location
 * client for the last known location, turns it into an address with getAddress, and posts user id,
 * numbers, address and coordinates through Retrofit. A server reply with a message opens the
 * dialer for the first saved contact.
 */
package com.torvirel.lylf.fragment;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torvirel.lylf.helper.API;
import com.torvirel.lylf.R;
import com.torvirel.lylf.activity.ActivityMyTravelKit;
import com.torvirel.lylf.activity.ActivitySelectContact;
import com.torvirel.lylf.api.LoginInterface;
import com.torvirel.lylf.api.ServiceGenerator;
import com.torvirel.lylf.helper.SharedPrefsManager;
import com.torvirel.lylf.model.CloseTrip;
import com.torvirel.lylf.model.SosContacts;
import com.torvirel.lylf.utility.Utilities;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Frgsossend_messages extends Fragment {
    @BindView(R.id.txtUpArrow)
    TextView txtUpArrow;
    @BindView(R.id.txt2)
    TextView txt2;
    @BindView(R.id.taphold)
    TextView taphold;
    @BindView(R.id.txtEditContact)
    TextView txtEditContact;
    @BindView(R.id.img1)
    ImageView img1;
    @BindView(R.id.progressWheel)
    ProgressWheel progressWheel;
    FusedLocationProviderClient mFusedLocationClient;
    /**
     * Milliseconds for the progress animation, both when filling to 100 on press and when draining
     * to 0 after an early release. Holding for this long is what arms the send.
     */
    int animationDuration=4000;
    /**
     * Saved SOS contacts, replaced by getSaveContacts and read on release and again when the
     * server replies.
     */
    public ArrayList<SosContacts> contactsArrayList=new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.d("test","View created for Holiday....");
        View view=inflater.inflate(R.layout.frgsos_sendmessage,container,false);
        ButterKnife.bind(this,view);


        txtUpArrow.setText(Utilities.setIconWithText(getActivity(),"\ue95d","icomoon.ttf","\ue95d",1.3f,0));
        taphold.setText(Html.fromHtml("<font color='#848488'>"+"In an emergency"+"</font>"+" <font color='#e52d27'>"+"TAP & HOLD\n"+"</font>"+"<font color='#848488'>"+" the button to send the above message\n as an SMS to added contacts"+"</font> "));
        txtEditContact.setText(Utilities.setIconWithText(getActivity(),"\ue908","icomoon.ttf","\ue908"+ "  "+"EDIT CONTACTS".toUpperCase(),0.8f,0));
        txtEditContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The contact list on this screen is read only in onCreateView, so changes made in
                // that activity reach this screen only when its view is created again.
                startActivity(new Intent(getActivity(),ActivitySelectContact.class));
            }
        });

        // The address text comes from the ActivityMyTravelKit instance. When it is empty, the line
        // is hidden rather than shown blank.
        if (!TextUtils.isEmpty(ActivityMyTravelKit.getInstance().address)){
            txt2.setText("My current location : "+ActivityMyTravelKit.getInstance().address);
            txt2.setVisibility(View.VISIBLE);
        }else{
            txt2.setVisibility(View.GONE);
        }



        final CircularProgressBar circularProgressBar=(CircularProgressBar)view.findViewById(R.id.progress);

        img1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {

                if(event.getAction()==MotionEvent.ACTION_UP){
                    Log.i("test","ACTION_UP");
                    // getProgress reports the animated value, so it equals 100 only when the press
                    // lasted the full animation. An earlier release drains the bar back to 0 and
                    // sends nothing.
                    if(circularProgressBar.getProgress()!=100){
                        circularProgressBar.setProgressWithAnimation(0, animationDuration);
                        img1.setImageDrawable(getResources().getDrawable(R.drawable.sos_btn_normal));
                    }else{
                        // Builds a comma-separated list: for example, numbers 111 and 222 give
                        // 111,222, then the trailing comma is cut. With no contacts the string
                        // stays empty and is sent as is.
                        String phonenoList="";
                           for(int i=0;i<contactsArrayList.size();i++){
                                phonenoList=phonenoList+(contactsArrayList.get(i).getPhoneno())+",";
                           }
                        if(!TextUtils.isEmpty(phonenoList)){
                            phonenoList=phonenoList.substring(0,phonenoList.length()-1);
                         }

                        // Reset without animation so the next press starts from 0.
                        circularProgressBar.setProgress(0);
                        img1.setImageDrawable(getResources().getDrawable(R.drawable.sos_btn_normal));
                        sendFeedback(phonenoList);
                    }
                }
                if(event.getAction()==MotionEvent.ACTION_DOWN){
                    // progress fills while held; releasing at full progress sends the message
                    Log.i("test","ACTION_DOWN");
                    circularProgressBar.setProgressWithAnimation(100, animationDuration);
                    img1.setImageDrawable(getResources().getDrawable(R.drawable.sos_btn_longpress));
                }
                // A cancelled gesture, for example one taken over by a parent view, never sends.
                // It resets the bar only when the bar is not yet full.
                if(event.getAction()==MotionEvent.ACTION_CANCEL){
                    Log.i("test","ACTION_CANCEL");
                    if(circularProgressBar.getProgress()!=100){
                        circularProgressBar.setProgressWithAnimation(0, animationDuration);
                        img1.setImageDrawable(getResources().getDrawable(R.drawable.sos_btn_normal));
                    }
                }
                // Consuming every event keeps the gesture with this view, so the matching
                // ACTION_UP or ACTION_CANCEL arrives here.
                return true;
            }
        });
        getSaveContacts();
        return  view;
    }

    private void getSaveContacts() {
        Gson gson = new Gson();
        String json = SharedPrefsManager.getString("sos_saveddata", "");
        java.lang.reflect.Type type = new TypeToken<ArrayList<SosContacts>>() {}.getType();
        // A missing, empty or unparsable value leaves the current list untouched.
        if(!TextUtils.isEmpty(json)){
            try {
                contactsArrayList = gson.fromJson(json, type);
            }catch (Exception e){}
        }
    }

    /**
     * Turns one coordinate pair into up to three newline-separated lines: address line, locality
     * and admin area. It returns an empty string when no address is found or the lookup throws
     * IOException.
     */
    public String getAddress(double latitude,double longitude) {

        StringBuilder result = new StringBuilder();
        try {
            Geocoder geocoder = new Geocoder(getActivity(), Locale.getDefault());
            // Asks the geocoder for at most one match.
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            if (addresses == null || addresses.isEmpty()) {
                return result.toString();
            }
            String address = addresses.get(0).getAddressLine(0);
            String city = addresses.get(0).getLocality();
            String state = addresses.get(0).getAdminArea();
            result.append(address).append("\n");
            result.append(city).append("\n");
            result.append(state);

        } catch (IOException e) {
            e.printStackTrace();
        }
        return result.toString();
    }

    private void sendFeedback(final String phonenoList) {
        // getLastLocation returns the cached fix and can report null when none is available, which
        // is handled below.
        mFusedLocationClient =LocationServices.getFusedLocationProviderClient(getActivity());
        mFusedLocationClient.getLastLocation()
                .addOnSuccessListener(getActivity(), new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        if (location == null) {
                            Utilities.showToast(getActivity(),"Unable to get your current location");
                            return;
                        }
                        double mLatitude =location.getLatitude();
                        double mLongitude=location.getLongitude();
                        // Coordinates go to the server as one string; for example, 12.5 and 77.25
                        // become 12.5,77.25.
                        final String latlong=mLatitude+ "," +mLongitude;
                        String complete_address=getAddress(mLatitude,mLongitude);

                        Utilities.hideKeyboard(getActivity());
                        // The network is checked only after the location lookup, so a missing fix
                        // produces the location toast first.
                        if(Utilities.isNetworkAvailable(getActivity())){
                            progressWheel.setVisibility(View.VISIBLE);
                            progressWheel.spin();
                            LoginInterface apiService =
                                    ServiceGenerator.createService(LoginInterface.class,API.BASE_URL);
                            Log.e("latlong",latlong);
                            // Arguments go in this order: user id from preferences, joined
                            // numbers, geocoded address, coordinates.
                            Call<CloseTrip> call = apiService.sosSendMessage(
                                    SharedPrefsManager.getString("userid", ""),phonenoList,complete_address,latlong
                            );
                            call.enqueue(new Callback<CloseTrip>() {
                                @Override
                                public void onResponse(Call<CloseTrip> call, Response<CloseTrip> response) {
                                    Log.d("tttt","onResponse: "+response.message());
                                    progressWheel.setVisibility(View.GONE);
                                    CloseTrip login = response.body();
                                    // Only a parsed body with a non-empty message counts as
                                    // success; otherwise the wheel simply hides.
                                    if(login != null && !TextUtils.isEmpty(login.getResponseMsg())){
                                        Utilities.showToast(getActivity(),login.getResponseMsg());
                                        if(contactsArrayList.size()>0){
                                            if(!TextUtils.isEmpty(contactsArrayList.get(0).getPhoneno())){
                                                try{
                                                    Uri number = Uri.parse("tel:"+contactsArrayList.get(0).getPhoneno());
                                                    // ACTION_DIAL opens the dialer with the first
                                                    // contact's number filled in; the user still has to
                                                    // place the call.
                                                    Intent dial = new Intent(Intent.ACTION_DIAL, number);
                                                    startActivity(dial);
                                                }catch (Exception e){
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    }
                                }
                                @Override
                                public void onFailure(Call<CloseTrip> call, Throwable t) {
                                    // Log error here since request failed
                                    Log.d("tttt", "Holiday response Error............. "+call.toString());
                                    // A failed request only hides the wheel; the user sees no
                                    // toast.
                                    progressWheel.setVisibility(View.GONE);
                                }
                            });
                        }else{
                            Utilities.showToast(getActivity(),"Please check your network connection");
                        }
                    }
                });
    }


}
