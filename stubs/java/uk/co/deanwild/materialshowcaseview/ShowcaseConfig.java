// Stand-in for MaterialShowcaseView's ShowcaseConfig: delay and colours of a showcase sequence.
package uk.co.deanwild.materialshowcaseview;

import android.graphics.Color;

public class ShowcaseConfig {
    long delay;
    int maskColor = Color.parseColor("#dd335075");
    int contentTextColor = Color.WHITE;

    public void setDelay(long delay) {
        this.delay = delay;
    }

    public void setMaskColor(int maskColor) {
        this.maskColor = maskColor;
    }

    public void setContentTextColor(int contentTextColor) {
        this.contentTextColor = contentTextColor;
    }
}
