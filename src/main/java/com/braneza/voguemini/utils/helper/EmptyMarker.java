package com.braneza.voguemini.utils.helper;

// Marker interface without members.
public interface EmptyMarker {
}
