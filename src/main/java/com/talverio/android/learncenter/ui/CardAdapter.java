/*
 * Exposes the card count, base elevation and the CardView at each position.
 */
package com.talverio.android.learncenter.ui;

import androidx.cardview.widget.CardView;

public interface CardAdapter {

    float getBaseElevation();

    CardView getCardViewAt(int position);

    int getCount();
}
