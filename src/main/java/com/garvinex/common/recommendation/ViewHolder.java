package com.garvinex.common.recommendation;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one recommendation card, kept as the card's tag so a recycled card is not searched
 * again.
 */
class ViewHolder {
    TextView title;
    TextView brief;
    TextView detail;
    ImageView cover;
    ImageView icon;
    Button downloadButton;
}
