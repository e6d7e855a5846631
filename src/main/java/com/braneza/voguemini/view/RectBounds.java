/*
 * Mutable box of left, top, width and height floats; clone copies all four through Object.clone,
 * which succeeds because the class implements Cloneable.
 */
package com.braneza.voguemini.view;

import androidx.annotation.NonNull;

public final class RectBounds implements Cloneable {
	public float left;
	public float top;
	public float width;
	public float height;

	@NonNull
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	@NonNull
	@Override
	public String toString() {
		return "[left:" + left + " top:" + top + " width:" + width + " height:" + height + "]";
	}
}
