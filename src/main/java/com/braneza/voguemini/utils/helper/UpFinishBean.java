/*
 * Data holder for an upload result made of file and path strings, a video flag and an int what.
 * Only filePath, isVideo and what are public, and toString prints all seven fields.
 */
package com.braneza.voguemini.utils.helper;

public final class UpFinishBean {

    public String filePath;
    String aliPath;
    String aliCompressPath;
    public boolean isVideo;
    String videoCover;
    String videoUrl;

    public int what;

    @Override
    public final String toString() {
        return "UpFinishBean{" +
                "filePath='" + filePath + '\'' +
                ", aliPath='" + aliPath + '\'' +
                ", aliCompressPath='" + aliCompressPath + '\'' +
                ", isVideo=" + isVideo +
                ", videoCover='" + videoCover + '\'' +
                ", videoUrl='" + videoUrl + '\'' +
                ", what=" + what +
                '}';
    }
}
