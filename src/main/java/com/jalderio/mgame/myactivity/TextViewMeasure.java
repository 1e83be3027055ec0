/*
 * A TextView that replaces its measured height with one estimated from the screen width. The line
 * count comes from dividing the text's pixel width by the available width: display width minus the
 * parent's left and right padding, read only for RelativeLayout or LinearLayout parents, minus the
 * view's own compound padding. The width measured by super is kept. Reading the display through a
 * cast of getContext() to Activity requires the view to be created with an Activity context.
 */
package com.jalderio.mgame.myactivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class TextViewMeasure extends TextView {

	public TextViewMeasure(Context context) {
		super(context);
	}

	public TextViewMeasure(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TextViewMeasure(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	// 按屏幕宽度减去父布局和自身的padding来计算内容所需的高度
	private float getMaxLineHeight(String content) {
		// 由于textview会自动处理换行，所以需要自行计算行数
		float width = ((Activity) getContext()).getWindowManager()
				.getDefaultDisplay().getWidth();
		// 这里需要找到parent然后计算去掉parent的padding后的宽度。
		float lpadding = 0;
		float rpadding = 0;
		if (this.getParent() instanceof RelativeLayout) {
			lpadding = ((RelativeLayout) this.getParent()).getPaddingLeft();
			rpadding = ((RelativeLayout) this.getParent()).getPaddingRight();
		} else if (this.getParent() instanceof LinearLayout) {
			lpadding = ((LinearLayout) this.getParent()).getPaddingLeft();
			rpadding = ((LinearLayout) this.getParent()).getPaddingRight();
		}

		// 再减去自身的paddding得到用于显示的实际宽度。
		width -= lpadding;
		width -= rpadding;
		width -= this.getCompoundPaddingLeft();
		width -= this.getCompoundPaddingRight();

		// 这里，width是在一行内的宽度，而content宽度则可能是多行，因此，需要做除法，上取整。
		int lineCount = (int) Math.ceil(this.getPaint().measureText(content)
				/ width);
		// ascent is negative, so each line is its full height plus 2px; with ascent -30 and
		// descent 8 a line is 40px, so 3 lines give 120px.
		float height = lineCount
				* (getPaint().getFontMetrics().descent
						- getPaint().getFontMetrics().ascent + 2);
		return height;
	}

	@SuppressLint("FloatMath")
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// getLayout() is null before the text is laid out, and then the height from super stands.
		if (null != getLayout()) {
			// 按计算出的行数重新设置高度，宽度保持不变
			String content = getText().toString();
			// The float height is truncated to an int before the top and bottom compound padding
			// is added.
			int height = (int) getMaxLineHeight(content)
					+ getCompoundPaddingTop() + getCompoundPaddingBottom();
			setMeasuredDimension(getMeasuredWidth(), height);
		}
	}
}
