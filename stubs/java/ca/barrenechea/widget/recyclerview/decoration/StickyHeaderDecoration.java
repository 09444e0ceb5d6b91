// Stand-in for header-decor's StickyHeaderDecoration (only used as a field type).
package ca.barrenechea.widget.recyclerview.decoration;

import android.support.v7.widget.RecyclerView;

public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {
}
