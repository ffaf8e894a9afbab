/*
 * Stand-in for the MathView TeX renderer, which no registry serves here: a text view that shows
 * the text it is given as it is.
 */
package io.github.kexanie.library;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MathView extends AppCompatTextView {
    public MathView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
