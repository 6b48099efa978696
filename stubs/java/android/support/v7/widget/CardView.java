/*
 * Stand-in for android.support.v7.widget.CardView (support library v7, not served by any registry
 * here): a plain FrameLayout; the card attributes (corner radius, elevation) are not drawn.
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CardView extends FrameLayout {

    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
