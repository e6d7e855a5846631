/*
 * A text resource of an ad space with its styling, filled field by field through setters that
 * store each value unchecked.
 */
package com.xxx.ads;

/**
 * 文字资源：广告位上显示的一段文字及其样式
 */
public final class TextInfo extends AdResource {
    public String text;
    public int textSize;       // sp，0=默认
    public int textColor;
    public int bold;
    public int italic;
    public int underline;
    public int lineSpacing;    // 行间距 dp
    public String fontPath;    // assets 中的字体文件
    public int align;          // 1-6 对齐方式，其他=左上

    /**
     * A null content is stored as it is.
     */
    public final void setContent(String content) {
        this.text = content;
    }

    public final void setSize(int size) {
        this.textSize = size;
    }

    public final void setColor(int color) {
        this.textColor = color;
    }

    public final void setBold(int bold) {
        this.bold = bold;
    }

    public final void setItalic(int italic) {
        this.italic = italic;
    }

    public final void setUnderline(int underline) {
        this.underline = underline;
    }

    public final void setSpacing(int spacing) {
        this.lineSpacing = spacing;
    }

    /**
     * setExtra fills fontPath, the font file name in assets.
     */
    public final void setExtra(String fontPath) {
        this.fontPath = fontPath;
    }

    /**
     * There is no range check, so values outside 1 to 6 are stored as they are.
     */
    public final void setAlignment(int alignment) {
        this.align = alignment;
    }
}
