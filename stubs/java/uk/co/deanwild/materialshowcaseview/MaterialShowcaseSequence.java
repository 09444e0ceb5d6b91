// Stand-in for MaterialShowcaseView's MaterialShowcaseSequence: shows its steps once per sequence id, one after another.
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class MaterialShowcaseSequence {
    /** Stored step value once the whole sequence has been dismissed. */
    private static final int FINISHED = -1;
    private final Activity mActivity;
    private final SharedPreferences mPrefs;
    private final String mKey;
    private final List<Object[]> mItems = new ArrayList<>();
    private ShowcaseConfig mConfig = new ShowcaseConfig();

    public MaterialShowcaseSequence(Activity activity, String sequenceId) {
        mActivity = activity;
        mPrefs = activity.getSharedPreferences("material_showcaseview_prefs", Activity.MODE_PRIVATE);
        mKey = "status_" + sequenceId;
    }

    public void setConfig(ShowcaseConfig config) {
        mConfig = config;
    }

    public MaterialShowcaseSequence addSequenceItem(View target, String content, String dismissText) {
        mItems.add(new Object[]{target, content, dismissText});
        return this;
    }

    /** Resumes at the first step not yet dismissed; a finished sequence is not shown again. */
    public void start() {
        int step = mPrefs.getInt(mKey, 0);
        if (step != FINISHED) show(step);
    }

    private void show(final int step) {
        if (step >= mItems.size()) {
            mPrefs.edit().putInt(mKey, FINISHED).apply();
            return;
        }
        final ViewGroup root = (ViewGroup) mActivity.getWindow().getDecorView();
        root.postDelayed(() -> {
            if (!mActivity.isFinishing()) root.addView(overlay(root, step));
        }, mConfig.delay);
    }

    /** A mask with a hole around the target, the content text beside it and the dismiss button. */
    private View overlay(final ViewGroup root, final int step) {
        View target = (View) mItems.get(step)[0];
        int[] at = new int[2];
        target.getLocationInWindow(at);
        final float cx = at[0] + target.getWidth() / 2f, cy = at[1] + target.getHeight() / 2f;
        final float radius = Math.max(target.getWidth(), target.getHeight()) / 2f + 8 * root.getResources().getDisplayMetrics().density;
        final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);
        clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        final FrameLayout overlay = new FrameLayout(mActivity) {
            @Override
            protected void dispatchDraw(Canvas canvas) {
                canvas.drawColor(mConfig.maskColor);
                canvas.drawCircle(cx, cy, radius, clear);
                super.dispatchDraw(canvas);
            }
        };
        overlay.setWillNotDraw(false);
        overlay.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        overlay.setClickable(true);

        LinearLayout block = new LinearLayout(mActivity);
        block.setOrientation(LinearLayout.VERTICAL);
        block.setGravity(Gravity.CENTER_HORIZONTAL);
        TextView text = new TextView(mActivity);
        text.setText((String) mItems.get(step)[1]);
        // Only delay, mask colour and content text colour are read from the config; the real view
        // also applies dismiss text colour, shape and fade animations.
        text.setTextColor(mConfig.contentTextColor);
        text.setTextSize(18);
        text.setGravity(Gravity.CENTER);
        block.addView(text);
        Button dismiss = new Button(mActivity);
        dismiss.setText((String) mItems.get(step)[2]);
        dismiss.setOnClickListener(v -> {
            root.removeView(overlay);
            mPrefs.edit().putInt(mKey, step + 1).apply();
            show(step + 1);
        });
        block.addView(dismiss);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (cy < root.getHeight() / 2f) {
            lp.gravity = Gravity.TOP;
            lp.topMargin = (int) (cy + radius);
        } else {
            lp.gravity = Gravity.BOTTOM;
            lp.bottomMargin = (int) (root.getHeight() - cy + radius);
        }
        overlay.addView(block, lp);
        return overlay;
    }
}
