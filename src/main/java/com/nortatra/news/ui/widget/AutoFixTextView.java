/*
 * A TextView that, whenever its width or text changes, picks a pixel text size from the view width
 * divided by a target characters-per-line count, clamped between a minimum and a maximum. It then
 * estimates the laid-out width and height of the text by walking the characters and wrapping lines
 * itself. onSizeChanged and onTextChanged both call refitText, which writes textWidthEnd and
 * textHeightEnd; callers read those through getTextWidth and getViewHeight. tvMaxline both limits
 * the visible lines and caps the height estimate.
 */
package com.nortatra.news.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.nortatra.news.R;
import com.nortatra.news.util.CharUtils;

import org.json.JSONArray;

public class AutoFixTextView extends TextView {

	// Minimum text size for this text view

	private float minTextSize = getResources().getDimensionPixelSize(R.dimen.font_18);

	// Maximum text size for this text view

	private float maxTextSize = getResources().getDimensionPixelSize(R.dimen.font_22);



	// number of characters a line is sized for


	private int lineNum = 17;

	/**
	 * Maximum visible lines. It is applied with setMaxLines in initialise and is also used as the
	 * cap when refitText estimates height.
	 */
	private int tvMaxline = 2;

	private Paint testPaint;
	private String text;
	private float textWidthEnd;

	/**
	 * Holds the estimated text height. refitText overwrites it with either the measured height or
	 * a multiple of the line height.
	 */
	private float textHeightEnd = this.getHeight();

	private float textSize;

	private int textColor;

	private Paint paintColor = new Paint();

	private float textShowWidth;

	private float paddingLeft;

	private float paddingRight;

	private float marginLeft;

	private float marginRight;

	private JSONArray colorIndex;

	private float Spacing = 0;

	private float LineSpacing = (float) 1.3;

	private Paint paint1 = new Paint();

	public AutoFixTextView(Context context) {
		super(context);
		initialise();
	}

	private void initialise() {

		testPaint = new Paint();

		// Copying the view's paint lets the measurements use its current typeface and size without
		// changing the paint that draws the text.
		testPaint.set(this.getPaint());

		this.setMaxLines(tvMaxline);

	}

	/**
	 * Re size the font so the specified text fits in the text box assuming the
	 * text box is the specified width.
	 **/
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void refitText(String text, int textViewWidth, int wScreen) {

		// Before layout the width is 0, so nothing is recomputed and the previous estimates stay.
		if (textViewWidth > 0) {

			String strWholeHeight = text;

			// Get the text width with in this text view
			textWidthEnd = testPaint.measureText(strWholeHeight);

			// The measured height remains the result when the text has no more than wScreen
			// characters.
			float tempTextHeight = (float) getMeasuredHeight();


			textHeightEnd = tempTextHeight;
			// Get the real line
			if (strWholeHeight.length() > wScreen) {
				// line number after formatting
				int availableWidth = textViewWidth - this.getPaddingLeft()
						- this.getPaddingRight();
				// Integer division gives pixels per character. For example, 340 px available and
				// 17 characters gives 20 px, which the next lines clamp to
				// minTextSize..maxTextSize.
				float result = (float) (availableWidth / wScreen);

				// 获取视图宽度 根据宽度设置字体大小。

				if (result > maxTextSize) {
					result = maxTextSize;
				} else if (result < minTextSize) {
					result = minTextSize;
				}

				this.setTextSize(TypedValue.COMPLEX_UNIT_PX, result);

				// Set the paint for this text view

				// 获取字体大小 改变画笔属性
				float fontSize = result;
				// The size is set before the paint is copied, so the width measured next reflects
				// the new size.
				testPaint.set(this.getPaint());

				// 实际的文本宽度预算
				textWidthEnd = testPaint.measureText(strWholeHeight);

				// Text wider than tvMaxline full lines will be cut off. The width becomes a
				// nominal fontSize times wScreen, and the height is capped at tvMaxline lines.
				if (textWidthEnd > tvMaxline * availableWidth) {
					// 当文本真实宽度大于最大行数的宽度时,赋予当前文本宽度为平均宽度


					textWidthEnd = fontSize * wScreen;
					// 取最大行数的高度
					textHeightEnd = getLineHeight() * tvMaxline;
				} else {


					// This counts whole lines by raw width. A result of 0 means the text fits on
					// one line, so the measured height is kept and the wrap walk is skipped.
					int currentLineNum = (int) textWidthEnd / availableWidth;
					// 换算得出一行，则使用终大结果
					if (currentLineNum == 0) {
						textHeightEnd = (float) (this.getMeasuredHeight());
						return;
					}
					// 做自动换行用
					textWidthEnd = 0;
					// 判断起点匹配数字
					int string_num_start = -1;

					// Simulates wrapping by adding each character's width and starting a new line
					// on overflow. string_num_start marks where the current run of letters or
					// digits began. After the loop, textWidthEnd holds the width of the last
					// simulated line.
					for (int i = 0; i < strWholeHeight.length(); i++) {
						char currentChart = strWholeHeight.charAt(i);

						if (CharUtils.isLetter(currentChart) || CharUtils.isDigit(currentChart)) {
							if (string_num_start == -1) {
								string_num_start = i;
							}
						} else {
							string_num_start = -1;
						}

						// Get the text width in this line
						textWidthEnd = textWidthEnd
								+ testPaint.measureText(strWholeHeight, i, i + 1);

						if (textWidthEnd > availableWidth) {
							// 当已满一行时，换行，累加文本起始位移，重置中间值
							if ((i + 1) < strWholeHeight.length()
									&& ((CharUtils.isLetter(currentChart)
									&& CharUtils.isLetter(strWholeHeight.charAt(i + 1)))
									|| (CharUtils.isDigit(currentChart)
									&& CharUtils.isDigit(strWholeHeight.charAt(i + 1))))) {
								// 断实英文或者数字类文本时，从起始数字提取字体宽度
								float extrenWith = fontSize / 3;
								// A break inside a letter or digit run carries the run onto the
								// new line. That line starts with the run's width, from one
								// character before its start up to i, plus a third of the font
								// size.
								textWidthEnd = extrenWith
										+ testPaint.measureText(strWholeHeight,
										Math.max(0, string_num_start - 1), i);
								string_num_start = -1;
							} else {
								// Otherwise the overflowing character alone starts the new line.
								textWidthEnd = 0;
								textWidthEnd = textWidthEnd
										+ testPaint.measureText(strWholeHeight, i, i + 1);
							}

						}

					}

					// Get the real line height depend on current line number and max line number

					if (currentLineNum < tvMaxline) {

						// For fewer lines than the limit, the height is one line per full line
						// plus one for the partial line; for example, currentLineNum 1 gives two
						// line heights.
						textHeightEnd = getLineHeight()
								* (currentLineNum + 1);
					} else {

						textHeightEnd = getLineHeight() * tvMaxline;
					}
				}


			}

		}

	}

	public JSONArray getColorIndex() {
		return colorIndex;
	}

	public void setColorIndex(JSONArray colorIndex) {
		this.colorIndex = colorIndex;
	}

	public float getMaxTextSize() {
		return maxTextSize;
	}

	public float getMinTextSize() {
		return minTextSize;
	}

	public float getTextWidth() {
		return textWidthEnd;
	}

	public float getViewHeight() {
		return textHeightEnd;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Only a width change triggers a refit, since the chosen size depends on width and not on
		// height.
		if (w != oldw) {

			refitText(this.getText().toString(), w, lineNum);
		}
	}

	@Override
	protected void onTextChanged(final CharSequence text, final int start,
			final int before, final int after) {
		refitText(text.toString(), this.getWidth(), lineNum);
	}

	public void setLineNum(int lineNum) {
		this.lineNum = lineNum;
	}

	public void setMaxTextSize(int maxTextSizeId) {
		// Sets both limits to the same value, so the clamp in refitText fixes the size regardless
		// of width.
		minTextSize = maxTextSize = getResources().getDimensionPixelSize(
				maxTextSizeId);
	}

	public void setMinTextSize(int minTextSizeId) {
		this.minTextSize = getResources().getDimensionPixelSize(minTextSizeId);
	}

	public AutoFixTextView(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.AutoFixTextView);

		// Attributes are read by position in the AutoFixTextView styleable. Any attribute missing
		// from XML keeps the resource default loaded by the field initializers.
		minTextSize = a.getDimensionPixelSize(3,
				(int) minTextSize);

		maxTextSize = a.getDimensionPixelSize(2,
				(int) maxTextSize);

		lineNum = a.getInt(1, lineNum);
		tvMaxline = a.getInt(0, tvMaxline);
		initialise();
	}

}
