package com.drarivo.ui.color;

import android.content.Context;
import android.content.res.Resources;

/**
 * Resolves a colour name, such as "bubble_white", to the colour resource of that name.
 */
public class ColorPalette {

    private final Context context;

    private ColorPalette(Context context) {
        this.context = context;
    }

    public static ColorPalette getInstance(Context context) {
        return new ColorPalette(context);
    }

    /**
     * Throws Resources.NotFoundException for a name that is not a colour resource.
     */
    public int getColor(String name) {
        Resources res = context.getResources();
        return res.getColor(res.getIdentifier(name, "color", context.getPackageName()));
    }
}
