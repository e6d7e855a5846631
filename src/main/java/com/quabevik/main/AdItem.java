/*
 * Plain holder for one ad slot's code, name and pixel size.
 */
package com.quabevik.main;

public class AdItem{
    public String code;
    public String name;
    public int width;
    public int height;
}
