/*
 * Changes card elevation, and optionally scale, while a ViewPager scrolls, reaching each page's
 * CardView and the base elevation through CardAdapter. The constructor registers this object as
 * the pager's page change listener. onPageScrolled then finds the card being left and the card
 * being approached and moves each between the base elevation and eight times the base as the drag
 * goes on. setEnlarged switches a 10 percent scale on the centred card, and page selection is
 * passed to the OnSelectItem listener.
 */
package com.talverio.android.learncenter.ui;

import android.annotation.TargetApi;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

public class ShadowTransformer implements ViewPager.OnPageChangeListener, ViewPager.PageTransformer {

    private ViewPager viewPager;
    private CardAdapter cardAdapter;
    private float lastPositionOffset;
    /**
     * Whether the centred card is scaled up; onPageScrolled changes scale only while this is true.
     */
    private boolean enlarged;

    OnSelectItem onSelectItemListener;

    public ShadowTransformer(ViewPager viewPager, CardAdapter adapter, OnSelectItem listener) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        this.cardAdapter = adapter;
        onSelectItemListener = listener;
    }

    @TargetApi(12)
    public void setEnlarged(boolean enlarged) {
        // Acts only when the state changes, animating the current card to scale 1 or 1.1; a call
        // with the same value only stores it.
        if (this.enlarged && !enlarged) {
            CardView currentCard = cardAdapter.getCardViewAt(viewPager.getCurrentItem());
            if (currentCard != null) {
                currentCard.animate().scaleY(1);
                currentCard.animate().scaleX(1);
            }
        } else if (!this.enlarged && enlarged) {
            CardView currentCard = cardAdapter.getCardViewAt(viewPager.getCurrentItem());
            if (currentCard != null) {
                currentCard.animate().scaleY(1.1f);
                currentCard.animate().scaleX(1.1f);
            }
        }
        this.enlarged = enlarged;
    }

    @Override
    @TargetApi(11)
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        int realCurrentPosition;
        int nextPosition;
        float baseElevation = cardAdapter.getBaseElevation();
        float realOffset;
        // The direction comes from comparing with the previous offset; the first call compares
        // with 0.
        boolean goingLeft = lastPositionOffset > positionOffset;

        if (goingLeft) {
            // When going left, position is the incoming page and position + 1 the one being left,
            // so the offset is flipped; for example, offset 0.25 gives realOffset 0.75.
            realCurrentPosition = position + 1;
            nextPosition = position;
            realOffset = 1 - positionOffset;
        } else {
            nextPosition = position + 1;
            realCurrentPosition = position;
            realOffset = positionOffset;
        }

        // On the last page, position + 1 is past the end, so no card is changed.
        if (nextPosition > cardAdapter.getCount() - 1
                || realCurrentPosition > cardAdapter.getCount() - 1) {
            return;
        }

        CardView currentCard = cardAdapter.getCardViewAt(realCurrentPosition);


        if (currentCard != null) {
            if (enlarged) {
                // The scale falls from 1.1 at realOffset 0 to 1 at realOffset 1, the reverse of
                // the next card.
                currentCard.setScaleX((float) (1 + 0.1 * (1 - realOffset)));
                currentCard.setScaleY((float) (1 + 0.1 * (1 - realOffset)));
            }
            // Example with base 2 and realOffset 0.25: the current card gets 2 + 14 * 0.75 = 12.5
            // and the next card 2 + 14 * 0.25 = 5.5; a fully focused card reaches 16, eight times
            // the base.
            currentCard.setCardElevation((baseElevation + 7 * baseElevation * (1 - realOffset)));
        }

        CardView nextCard = cardAdapter.getCardViewAt(nextPosition);

        if (nextCard != null) {
            if (enlarged) {
                nextCard.setScaleX((float) (1 + 0.1 * (realOffset)));
                nextCard.setScaleY((float) (1 + 0.1 * (realOffset)));
            }
            nextCard.setCardElevation((baseElevation + 7 * baseElevation * (realOffset)));
        }

        // Stored after both cards are updated so the next call can tell the direction.
        lastPositionOffset = positionOffset;
    }

    @Override
    public void transformPage(View page, float position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        // With no listener set, a page selection does nothing.
        if (onSelectItemListener != null) {
            onSelectItemListener.onItemSelected(position);
        }
    }

    public interface OnSelectItem {
        void onItemSelected(int position);
    }
}
