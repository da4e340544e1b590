package com.galvotor.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

public class UIUtils {

    /**
     * The activity a view is shown in, found through its context's wrappers; null when there is none.
     */
    public static Activity getActivity(View view) {
        Context context = view.getContext();
        // Unwraps wrappers such as theme wrappers until an Activity is found. A base context that
        // is no wrapper ends the search with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
