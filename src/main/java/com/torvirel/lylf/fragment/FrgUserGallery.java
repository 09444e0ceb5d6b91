/*
 * Shows the user's trip photos as one grid split into titled sections, one per trip. onCreateView
 * starts getUserGalleryAPICall when the network is available. The callback flattens every trip's
 * comma-separated photo string into stringsArray, records in mHeaderPositions where each trip's
 * photos start and in mHeaderNames each trip's title. It then wraps ImageAdapter in a
 * SimpleSectionedGridAdapter built from those sections. ImageAdapter reads the shared
 * stringsArray, and a tap opens the full-screen gallery with the three lists and the tapped
 * position.
 */
package com.torvirel.lylf.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.torvirel.lylf.helper.API;
import com.torvirel.lylf.R;
import com.torvirel.lylf.activity.ActivityFullScreenGalleryImages;
import com.torvirel.lylf.api.APIError;
import com.torvirel.lylf.api.ErrorUtils;
import com.torvirel.lylf.api.LoginInterface;
import com.torvirel.lylf.api.ServiceGenerator;
import com.torvirel.lylf.helper.RoundedCornersTransform;
import com.torvirel.lylf.helper.SharedPrefsManager;
import com.torvirel.lylf.model.Gallery;
import com.torvirel.lylf.model.ListOfUserGallery;
import com.torvirel.lylf.utility.Utilities;
import com.squareup.picasso.Picasso;

import dev.dworks.libs.astickyheader.SimpleSectionedGridAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FrgUserGallery extends Fragment {

    /**
     * Rebuilt on each successful response; it holds no data itself and reads the fragment's
     * stringsArray.
     */
    private ImageAdapter mAdapter;
    private GridView grid;

    List<Gallery> galleryList;
    /**
     * Parallel data: mHeaderNames and mHeaderPositions have one entry per trip, while stringsArray
     * has one entry per valid photo URL across all trips.
     */
    ArrayList<String> mHeaderNames = new ArrayList<>();
    ArrayList<Integer> mHeaderPositions = new ArrayList<>();
    ArrayList<String> stringsArray = new ArrayList<>();

    private ArrayList<SimpleSectionedGridAdapter.Section> sections = new ArrayList<>();
    String Images = "";


    public FrgUserGallery() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        galleryList = new ArrayList<>();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_user_gallery, container, false);
        grid = (GridView) view.findViewById(R.id.grid);

        if (Utilities.isNetworkAvailable(getActivity())) {
            // Offline, only a toast is shown and the grid gets no adapter.
            getUserGalleryAPICall();
        } else {
            Utilities.showToast(getActivity(), "Please check your network connection");
        }


        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public void getUserGalleryAPICall() {

        LoginInterface loginInterface = ServiceGenerator.createService(LoginInterface.class, API.BASE_URL);

        Call<ListOfUserGallery> call = loginInterface.getUserGallery(SharedPrefsManager.getString("userid", ""));
        Log.d("test", "user id is " + SharedPrefsManager.getString("userid", ""));

        call.enqueue(new Callback<ListOfUserGallery>() {
            @Override
            public void onResponse(Call<ListOfUserGallery> call, Response<ListOfUserGallery> response) {
                try {
                    int statusCode = response.code();
                    if (response.isSuccessful() && response.body() != null && statusCode == 200) {
                        ListOfUserGallery listOfUserGallery = response.body();
                        galleryList = listOfUserGallery.getGallery();

                        Log.d("test", "galleryList  " + galleryList.size());

                        mAdapter = new ImageAdapter(getActivity());
                        // All four lists are cleared first, so a repeated response rebuilds the
                        // sections instead of appending to them.
                        mHeaderNames.clear();
                        mHeaderPositions.clear();
                        stringsArray.clear();
                        sections.clear();
                        for (int i = 0; i < galleryList.size(); i++) {

                            // A null photo string throws at contains, and the outer catch stops
                            // the rebuild before the new adapter is attached.
                            Images = galleryList.get(i).getPhotos();
                            if (Images.contains(",")) {
                                // split drops trailing empty pieces, and isValidUrl below filters
                                // any other piece that is not a URL. So the number of photos added
                                // can be smaller than the number of commas plus one.
                                final String[] elements = Images.split("\\,");

                                // Records where this trip's photos start in the flat list.
                                // Example: trip A with two valid URLs and trip B with one give
                                // positions [0, 2] and three entries in stringsArray. A trip with
                                // no valid URL gets the same position as the trip after it.
                                mHeaderPositions.add(i, stringsArray.size());

                                for (int j = 0; j < elements.length; j++) {
                                    if (URLUtil.isValidUrl(elements[j])) {
                                        stringsArray.add(elements[j]);
                                    }
                                }
                            } else {
                                mHeaderPositions.add(i, stringsArray.size());

                                if (URLUtil.isValidUrl(galleryList.get(i).getPhotos())) {
                                    stringsArray.add(galleryList.get(i).getPhotos());
                                }

                            }
                            // mHeaderNames gets an entry for every trip, even when none of its
                            // URLs were kept.
                            mHeaderNames.add(galleryList.get(i).getTripTitle());
                        }
                        Log.d("test", "data stringsArray sizes are  " + stringsArray.size());
                        Log.d("test", "data mHeaderPositions sizes are  " + mHeaderPositions.size());

                        // Each section pairs a trip's start index in stringsArray with its title,
                        // in trip order.
                        for (int i = 0; i < mHeaderPositions.size(); i++) {
                            sections.add(new SimpleSectionedGridAdapter.Section(mHeaderPositions.get(i), mHeaderNames.get(i)));
                            Log.d("test", " mHeaderPositions   " + mHeaderPositions.get(i));
                        }

                        try {
                            SimpleSectionedGridAdapter mSectionedAdapter = new
                                    SimpleSectionedGridAdapter(getActivity(), mAdapter,
                                    R.layout.grid_item_header_ser_gallery, R.id.header_layout, R.id.header);

                            mSectionedAdapter.setGridView(grid);


                            // The section list is copied into an array for the adapter; the
                            // surrounding try only prints exceptions from this setup.
                            mSectionedAdapter.setSections(sections.toArray(new SimpleSectionedGridAdapter.Section[0]));
                            grid.setAdapter(mSectionedAdapter);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            // On a non-200 or empty response the grid is left unchanged, and a
                            // toast appears only for a non-empty parsed message.
                            APIError error = ErrorUtils.parseError(response);
                            if (!TextUtils.isEmpty(error.message())) {
                                Utilities.showToast(getActivity(), error.message());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // Failures are ignored: nothing is logged or shown, and the grid keeps whatever
            // adapter it had.
            @Override
            public void onFailure(Call<ListOfUserGallery> call, Throwable t) {

            }
        });

    }

    private class ImageAdapter extends BaseAdapter {

        private LayoutInflater mInflater;

        public ImageAdapter(Context context) {
            super();
            mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // Counts photos, not trips; headers come from the sections given to the wrapping
            // adapter.
            return stringsArray.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as is; only a null convertView is inflated, without
            // attaching it to parent.
            if (convertView == null) {
                convertView = mInflater.inflate(
                        R.layout.grid_item_user_gallery,
                        parent,
                        false);
            }

            final ImageView image = ViewHolder.get(convertView, R.id.image);

            try {
                if (!TextUtils.isEmpty(stringsArray.get(position))) {
                    Picasso.with(getActivity())
                            .load(stringsArray.get(position))
                            .placeholder(R.drawable.gallery_placeholder)
                            .error(R.drawable.gallery_placeholder)
                            .fit()
                            .transform(new RoundedCornersTransform())
                            .into(image);
                }
                // The position is stored as a String tag on the image and rewritten on every bind,
                // so a click on a recycled row reads the position that row now shows.
                image.setTag(position + "");

                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Parses the tag back to an int. The extras carry it with the flat URL
                        // list and both header lists under "position", "images",
                        // "mHeaderPositions" and "mHeaderNames".
                        int p = Integer.valueOf(v.getTag().toString());
                        Intent intent = new Intent(getActivity(), ActivityFullScreenGalleryImages.class);
                        intent.putExtra("position", p);
                        intent.putStringArrayListExtra("images", stringsArray);
                        intent.putIntegerArrayListExtra("mHeaderPositions", mHeaderPositions);
                        intent.putStringArrayListExtra("mHeaderNames", mHeaderNames);
                        Log.d("test", "data stringsArray sizes are  " + stringsArray.size());
                        startActivity(intent);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            return convertView;
        }

    }


    /**
     * Caches child views by id in a SparseArray stored as the row view's own tag.
     */
    public static class ViewHolder {

        @SuppressWarnings("unchecked")
        public static <T extends View> T get(View view, int id) {
            // The row's tag must be unset or a SparseArray of views, or this cast throws
            // ClassCastException. The position tag goes on the child image, not on the row, so the
            // two tags do not clash.
            SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
            if (viewHolder == null) {
                viewHolder = new SparseArray<View>();
                view.setTag(viewHolder);
            }
            View childView = viewHolder.get(id);
            if (childView == null) {
                childView = view.findViewById(id);
                viewHolder.put(id, childView);
            }
            return (T) childView;
        }

    }
}
