package com.fenvavex.partsmart_040615.utility;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.fenvavex.partsmart_040615.R;

/** A textview with the ability to change the font from xml.*/
public class MyTextView extends TextView {

	public MyTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs);
	}

	public MyTextView(Context context, AttributeSet attrs) {
		super(context,attrs);
		init(attrs);
	}

	public MyTextView(Context context) {
		super(context);
		init(null);
	}

	/**Initializes the text views and sets the font to the one specified in xml.*/
	private void init(AttributeSet attrs){
		if (attrs!=null) {
			TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.MyTextView);
			String fontName = a.getString(0);
			if (fontName!=null) {
				Typeface myTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/" + fontName);
				setTypeface(myTypeface);
			}
			// The attribute array must be recycled after reading.
			a.recycle();
		}
	}

}
