package model;

/**
 * Model side of a passport request: the request code and the phone it is for.
 */
public class PassportModel {
    public int requestCode;
    public String phone;
}
