package com.torvirel.lylf.utility;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.NotificationCompat;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.text.style.MetricAffectingSpan;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rengwuxian.materialedittext.MaterialAutoCompleteTextView;
import com.torvirel.lylf.R;
import com.torvirel.lylf.helper.DistanceUtil;
import com.torvirel.lylf.helper.ListUtils;
import com.torvirel.lylf.helper.SharedPrefsManager;
import com.torvirel.lylf.model.UpcomingTrip;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Static helpers shared by the screens: messages, network state, fonts and icon text, dates,
 * distances, map markers, keyboard, images and the stored running trip.
 */
public class Utilities {

    /** Place types the server sends, in the order of the marker arrays below. */
    private static final List<String> PLACE_TYPES = Arrays.asList("atm", "gas_station", "car_repair", "hospital",
            "restaurant", "toilet", "mahindra_centre", "cafe", "club_mahindra", "place_to_see");
    private static final int[] ALL_PINS = {R.drawable.pin_atm, R.drawable.pin_gas_station, R.drawable.pin_car_repair,
            R.drawable.pin_hospital, R.drawable.pin_restaurant, R.drawable.pin_toilet, R.drawable.pin_mahindra_centre,
            R.drawable.pin_cafe, R.drawable.pin_club_mahindra, R.drawable.pin_place_to_see};
    private static final int[] SAVED_PINS = {R.drawable.pin_atm_saved, R.drawable.pin_gas_station_saved,
            R.drawable.pin_car_repair_saved, R.drawable.pin_hospital_saved, R.drawable.pin_restaurant_saved,
            R.drawable.pin_toilet_saved, R.drawable.pin_mahindra_centre_saved, R.drawable.pin_cafe_saved,
            R.drawable.pin_club_mahindra_saved, R.drawable.pin_place_to_see_saved};
    private static final int[] USER_PINS = {R.drawable.pin_atm_user, R.drawable.pin_gas_station_user,
            R.drawable.pin_car_repair_user, R.drawable.pin_hospital_user, R.drawable.pin_restaurant_user,
            R.drawable.pin_toilet_user, R.drawable.pin_mahindra_centre_user, R.drawable.pin_cafe_user,
            R.drawable.pin_club_mahindra_user, R.drawable.pin_place_to_see_user};

    private static final Map<String, Typeface> TYPEFACES = new HashMap<>();

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Message dialog with an OK button. */
    public static void alert(Context context, String message) {
        new MaterialDialog.Builder(context)
                .title(R.string.app_name)
                .content(message)
                .positiveText("OK")
                .typeface(setFonts(context, "fonts/Gravity-Regular.otf"), setFonts(context, "fonts/Gravity-Regular.otf"))
                .show();
    }

    /** The last ten digits of a phone number given as digits, dropping any country prefix. */
    public static String getNo(String phone) {
        return phone.substring(phone.length() - 10);
    }

    /** Upper-cases the first letter of every word: "gas station" gives "Gas Station". */
    public static String capitalize(String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (i == 0 || Character.isWhitespace(chars[i - 1])) {
                chars[i] = Character.toUpperCase(chars[i]);
            }
        }
        return new String(chars);
    }

    /** Drops the trailing separator of a joined list: "a|b|" gives "a|b"; "" stays "". */
    public static String removeLastChar(String text) {
        return text.isEmpty() ? text : text.substring(0, text.length() - 1);
    }

    /** Loads a font from assets once and keeps it; path as in "fonts/Gravity-Regular.otf". */
    public static Typeface setFonts(Context context, String path) {
        Typeface typeface = TYPEFACES.get(path);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), path);
            TYPEFACES.put(path, typeface);
        }
        return typeface;
    }

    /** Sets an icon font from assets/fonts, e.g. "icomoon.ttf", on the view. */
    public static void setTypeface(TextView textView, String fontName) {
        textView.setTypeface(setFonts(textView.getContext(), "fonts/" + fontName));
    }

    /**
     * Text in which the first occurrence of the icon glyph is drawn in the icon font (from
     * assets/fonts), scaled by size and, unless color is 0, coloured with that colour resource.
     */
    public static CharSequence setIconWithText(Context context, String icon, String fontName, String text, float size, int color) {
        SpannableString spannable = new SpannableString(text);
        int start = text.indexOf(icon);
        if (start >= 0) {
            int end = start + icon.length();
            spannable.setSpan(new FontSpan(setFonts(context, "fonts/" + fontName)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new RelativeSizeSpan(size), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (color != 0) {
                spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(color)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }

    /** Text in which the first occurrence of part is scaled by size. */
    public static CharSequence setDifferentTextSize(String part, String text, float size) {
        SpannableString spannable = new SpannableString(text);
        int start = text.indexOf(part);
        if (start >= 0) {
            spannable.setSpan(new RelativeSizeSpan(size), start, start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /** Duration in seconds as days, hours and minutes, e.g. "1 Day 2 Hrs 5 Mins"; "" under a minute. */
    public static String timeConversion(long seconds) {
        long days = seconds / 86400, hours = seconds % 86400 / 3600, minutes = seconds % 3600 / 60;
        StringBuilder sb = new StringBuilder();
        appendUnit(sb, days, "Day");
        appendUnit(sb, hours, "Hr");
        appendUnit(sb, minutes, "Min");
        return sb.toString().trim();
    }

    private static void appendUnit(StringBuilder sb, long value, String unit) {
        if (value > 0) {
            sb.append(value).append(' ').append(unit).append(value > 1 ? "s " : " ");
        }
    }

    /** Short name of a month numbered from 1. */
    public static String getMonth(int month) {
        return Constants.MONTHS_SHORT[month - 1];
    }

    /** Ordinal suffix of a day of the month: 1 "st", 2 "nd", 3 "rd", 11 "th", 22 "nd". */
    public static String getDateData(int day) {
        if (day % 100 >= 11 && day % 100 <= 13) {
            return "th";
        }
        switch (day % 10) {
            case 1:
                return "st";
            case 2:
                return "nd";
            case 3:
                return "rd";
            default:
                return "th";
        }
    }

    /** Parking time (epoch ms as text) as "12 Mar, 02:05 pm". */
    public static String getParkedDate(String millis) {
        return new SimpleDateFormat("dd MMM, hh:mm a", Locale.ENGLISH).format(new Date(Long.valueOf(millis)));
    }

    /** Distance in km. */
    public static double getDist(double lat1, double lng1, double lat2, double lng2) {
        return DistanceUtil.distance(lat1, lng1, lat2, lng2);
    }

    /** Distance in km. */
    public static double getDistance(double lat1, double lng1, double lat2, double lng2) {
        return DistanceUtil.distance(lat1, lng1, lat2, lng2);
    }

    public static double getDistanceInMeter(Double lat1, Double lng1, double lat2, double lng2) {
        return DistanceUtil.distance(lat1, lng1, lat2, lng2) * 1000;
    }

    private static int pin(int[] pins, String type) {
        int index = PLACE_TYPES.indexOf(String.valueOf(type).toLowerCase());
        return index < 0 ? R.drawable.default_pin : pins[index];
    }

    /** Marker of a place found nearby (not saved to the trip). */
    public static BitmapDescriptor getAllMarker(String type) {
        return BitmapDescriptorFactory.fromResource(pin(ALL_PINS, type));
    }

    /** Marker of a place saved to the trip. */
    public static BitmapDescriptor getSaveType(String type) {
        return BitmapDescriptorFactory.fromResource(getSaveTypeBitmap(type));
    }

    /** Marker of a place added by a user. */
    public static BitmapDescriptor getUserType(String type) {
        return BitmapDescriptorFactory.fromResource(getUserTypeBitmap(type));
    }

    public static int getSaveTypeBitmap(String type) {
        return pin(SAVED_PINS, type);
    }

    public static int getUserTypeBitmap(String type) {
        return pin(USER_PINS, type);
    }

    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** Makes the field run its validators when it loses focus. */
    public static void validateEditext(MaterialAutoCompleteTextView editText) {
        editText.setValidateOnFocusLost(true);
    }

    /** Limits the field to maxLength characters. */
    public static void validateEditext(EditText editText, int maxLength) {
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public static void hideSoftKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    /** The view's bounds in screen coordinates. */
    public static Rect locateView(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }

    public static void setListViewHeightBasedOnItems(ListView listView) {
        ListUtils.setDynamicHeight(listView);
    }

    /** The running trip stored by saveTrip, or null. */
    public static List<UpcomingTrip> getTrip() {
        return new Gson().fromJson(SharedPrefsManager.getString("upComingTrips", null), new TypeToken<List<UpcomingTrip>>() {
        }.getType());
    }

    public static void saveTrip(List<UpcomingTrip> trips) {
        SharedPrefsManager.putString("upComingTrips", new Gson().toJson(trips));
    }

    /** Tells the user, in the status bar, that the new trip can now be shared with friends. */
    public static void shareTripNotification(Activity activity) {
        PendingIntent open = PendingIntent.getActivity(activity, 0,
                activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName()), PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(activity)
                .setSmallIcon(activity.getApplicationInfo().icon)
                .setContentTitle(activity.getString(R.string.app_name))
                .setContentText("Your trip is created. Invite your friends and share it.")
                .setContentIntent(open)
                .setAutoCancel(true);
        ((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).notify(1, builder.build());
    }

    /** Path of a picked image: the file path itself, or the MediaStore DATA column of a content Uri. */
    public static String getPathFromUri(Uri uri, Context context) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path;
    }

    /** Decodes the image file with the largest power-of-two reduction that keeps it at least reqWidth x reqHeight. */
    public static Bitmap decodeSampledBitmapFromResource(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        while (options.outHeight / (sampleSize * 2) >= reqHeight && options.outWidth / (sampleSize * 2) >= reqWidth) {
            sampleSize *= 2;
        }
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /** Decodes the image file sampled to about the screen size. */
    public static Bitmap getBitmap(String path, Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return decodeSampledBitmapFromResource(path, metrics.widthPixels, metrics.heightPixels);
    }

    /** Rewrites a camera photo upright according to its EXIF orientation. */
    public static void getRoated(String path) throws IOException {
        int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        int degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        if (degrees == 0) {
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        FileOutputStream out = new FileOutputStream(path);
        rotated.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
    }

    /** Saves the parking photo as imageDir/profile.jpg in the app's private storage. */
    public static void saveToInternalStorage(Bitmap bitmap, Activity activity) throws IOException {
        File file = new File(new ContextWrapper(activity.getApplicationContext()).getDir("imageDir", Context.MODE_PRIVATE), "profile.jpg");
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        out.close();
    }

    /** Saves a halt photo as a new JPEG in Pictures/halts and returns the file, or null if it cannot be written. */
    public static File createDirectoryAndSaveFile(Bitmap bitmap) {
        File directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "halts");
        directory.mkdirs();
        File file = new File(directory, "IMG_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Draws text in the given typeface. */
    private static class FontSpan extends MetricAffectingSpan {
        private final Typeface typeface;

        FontSpan(Typeface typeface) {
            this.typeface = typeface;
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            paint.setTypeface(typeface);
            paint.setFlags(paint.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        }

        @Override
        public void updateMeasureState(TextPaint paint) {
            paint.setTypeface(typeface);
        }
    }
}
