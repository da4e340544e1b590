/*
 * Stand-in for recyclerview-v7's RecyclerView, which no reachable registry serves: only the
 * ViewHolder that the section items and view holders extend.
 */
package android.support.v7.widget;

import android.view.View;

public class RecyclerView {

    public static abstract class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }
    }
}
