/*
 * Creates one shared LoadDoor when the class first loads and exposes it.
 */
package app.security;

import com.jd.sec.startId.LoadDoor;

public abstract class LoadDoorHolder {
    public static final LoadDoor loadDoor = new LoadDoor();
}
