package com.braneza.voguemini.bean.eventObj;

/**
 * An event posted on the app's bus: a code, a position and a payload.
 */
public class BaseEvent {
    /** The code of a file row checked in the PDF list (PdfHolder); the row is in position. */
    public static final int POSITION = 1030;

    public int what;
    public int position;
    public Object obj;
}
